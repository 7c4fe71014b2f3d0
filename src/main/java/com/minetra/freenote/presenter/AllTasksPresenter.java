/*
 * Loads every task not in the recycle bin, newest first, on a new background thread and hands the
 * list to the view on the main thread.
 */
package com.minetra.freenote.presenter;

import android.os.Handler;
import android.os.Looper;

import com.minetra.freenote.base.BasePresenter;
import com.minetra.freenote.contract.TaskListener;
import com.minetra.freenote.manager.TaskManager;

import java.util.List;

public class AllTasksPresenter extends BasePresenter<TaskListener> {

    private TaskManager taskManager;

    public AllTasksPresenter() {
        taskManager = TaskManager.getInstance();
    }

    @Override
    public void init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Class-wide lock, so loads from any AllTasksPresenter run one at a time.
                synchronized (AllTasksPresenter.class) {
                    final List tasks = taskManager.getAllTasks();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The view may have detached during the load; in that case the result
                            // is dropped.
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
