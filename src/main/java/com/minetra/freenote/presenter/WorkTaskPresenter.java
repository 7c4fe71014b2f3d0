/*
 * Loads reminder tasks from TaskManager on a new background thread for each init call and posts
 * the list to the main thread for the TaskListener view.
 */
package com.minetra.freenote.presenter;

import android.os.Handler;
import android.os.Looper;

import com.minetra.freenote.base.BasePresenter;
import com.minetra.freenote.contract.TaskListener;
import com.minetra.freenote.manager.TaskManager;

import java.util.List;

public class WorkTaskPresenter extends BasePresenter<TaskListener> {

    private TaskManager taskManager;

    public WorkTaskPresenter() {
        taskManager = TaskManager.getInstance();
    }

    @Override
    public void init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (TodoTaskPresenter.class) {
                    final List tasks = taskManager.getReminderTasks();
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getView().onTasksLoaded(tasks);
                            }
                        }
                    });
                }
            }
        }).start();
    }

}
