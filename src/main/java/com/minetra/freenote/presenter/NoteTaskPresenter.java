/*
 * Loads timeline tasks from TaskManager on a new background thread each time init runs, then posts
 * them to the main thread for the TaskListener view.
 */
package com.minetra.freenote.presenter;

import android.os.Handler;
import android.os.Looper;

import com.minetra.freenote.base.BasePresenter;
import com.minetra.freenote.contract.TaskListener;
import com.minetra.freenote.manager.TaskManager;

import java.util.List;

public class NoteTaskPresenter extends BasePresenter<TaskListener> {

    private TaskManager taskManager;

    public NoteTaskPresenter() {
        taskManager = TaskManager.getInstance();
    }

    @Override
    public void init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Locking on the class object makes loads from any instance run one at a time. The
                // view check happens on the main thread when the result is delivered, so a
                // detached view gets nothing.
                synchronized (NoteTaskPresenter.class) {
                    final List tasks = taskManager.getTimelineTasks();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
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
