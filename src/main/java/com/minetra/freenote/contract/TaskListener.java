/*
 * Callback that receives the list of TaskBean objects once they are loaded.
 */
package com.minetra.freenote.contract;

import com.minetra.freenote.bean.TaskBean;

import java.util.List;

public interface TaskListener {
    void onTasksLoaded(List<TaskBean> taskList);
}
