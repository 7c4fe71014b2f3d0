package com.minetra.freenote.manager;

import com.minetra.freenote.bean.TaskBean;
import com.minetra.freenote.greendao.gen.DaoSession;
import com.minetra.freenote.greendao.gen.manager.GreenDaoManager;
import com.minetra.freenote.model.TaskType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Legacy task store (TASK_BEAN). Tasks are kept in memory as well; refresh reloads them from the
 * database. The lists leave out tasks in the recycle bin.
 */
public class TaskManager {
    private static volatile TaskManager instance;

    private final DaoSession daoSession;
    private final List<TaskBean> tasks = new ArrayList<>();

    private TaskManager() {
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        refresh();
    }

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public synchronized void refresh() {
        tasks.clear();
        tasks.addAll(daoSession.loadAll(TaskBean.class));
    }

    /**
     * Inserts the task, or replaces the stored one with the same token.
     */
    public synchronized void addTask(TaskBean task) {
        daoSession.insertOrReplace(task);
        tasks.remove(task);
        tasks.add(task);
    }

    public synchronized int getTaskCount() {
        return tasks.size();
    }

    /** Every task, newest first. */
    public synchronized List<TaskBean> getAllTasks() {
        return newestFirst(select(null));
    }

    /** 随记 tasks, newest first. */
    public synchronized List<TaskBean> getTimelineTasks() {
        return newestFirst(select(TaskType.FREENOTE));
    }

    /** 工作 tasks, newest first. */
    public synchronized List<TaskBean> getReminderTasks() {
        return newestFirst(select(TaskType.WORK));
    }

    /** 待办 tasks, by reminder time, earliest first. */
    public synchronized List<TaskBean> getCalendarTasks() {
        List<TaskBean> list = select(TaskType.TODO);
        Collections.sort(list, new Comparator<TaskBean>() {
            @Override
            public int compare(TaskBean o1, TaskBean o2) {
                return Long.compare(o1.remindTimeLong, o2.remindTimeLong);
            }
        });
        return list;
    }

    private List<TaskBean> select(TaskType type) {
        List<TaskBean> list = new ArrayList<>();
        for (TaskBean task : tasks) {
            if (!task.isDel && (type == null || task.taskType == type)) {
                list.add(task);
            }
        }
        return list;
    }

    private static List<TaskBean> newestFirst(List<TaskBean> list) {
        Collections.sort(list, new Comparator<TaskBean>() {
            @Override
            public int compare(TaskBean o1, TaskBean o2) {
                return Long.compare(o2.createTime, o1.createTime);
            }
        });
        return list;
    }
}
