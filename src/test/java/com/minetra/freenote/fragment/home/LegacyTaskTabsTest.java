/*
 * Stores four tasks directly through TaskManager, each with its own createTime, then reads the
 * first three legacy home tabs through TaskEditorsTest.legacyTabRows. On tab 0 the non-deleted
 * tasks must appear by descending createTime, and tabs 1 and 2 must hold only their own type.
 * mine() reduces each tab to this test's titles while keeping their order.
 */
package com.minetra.freenote.fragment.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.home.TaskEditorsTest;
import com.minetra.freenote.bean.TaskBean;
import com.minetra.freenote.manager.TaskManager;
import com.minetra.freenote.model.TaskType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** With no columns the home pager shows the legacy tabs: all tasks, then 随记 tasks, then 工作 tasks, leaving out deleted ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LegacyTaskTabsTest {

    @After
    public void forget() throws Exception {
        TaskEditorsTest.forgetTasks();
        AppState.reset();
    }

    @Test
    public void eachLegacyTabListsItsKindOfTaskNewestFirst() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        // createTime values of 1000, 2000 and 3000 give the tab 0 order 待办一, 工作一, 随记一. 已删除 has the
        // largest value, 4000, so if deleted tasks were shown it would head tab 0 and the 工作 tab.
        store("随记一", TaskType.FREENOTE, 1000, false);
        store("工作一", TaskType.WORK, 2000, false);
        store("待办一", TaskType.TODO, 3000, false);
        store("已删除", TaskType.WORK, 4000, true);

        assertEquals(Arrays.asList("待办一", "工作一", "随记一"), mine(TaskEditorsTest.legacyTabRows(main, 0)));
        assertEquals(Collections.singletonList("随记一"), mine(TaskEditorsTest.legacyTabRows(main, 1)));
        assertEquals(Collections.singletonList("工作一"), mine(TaskEditorsTest.legacyTabRows(main, 2)));
    }

    /** The rows this test stored (the database may hold other tests' tasks). */
    private static List<String> mine(List<String> rows) {
        // retainAll filters the list in place and keeps the remaining rows in their order, so the
        // newest-first check still holds after filtering.
        rows.retainAll(Arrays.asList("随记一", "工作一", "待办一", "已删除"));
        return rows;
    }

    /**
     * Writes through the TaskManager singleton rather than the UI, so the tabs must pick up tasks
     * added after main has opened.
     */
    private static void store(String title, TaskType type, long createTime, boolean deleted) {
        TaskBean task = new TaskBean();
        task.title = title;
        task.taskType = type;
        task.createTime = createTime;
        task.makeTime = "2026/12/17 10:00";
        task.isDel = deleted;
        TaskManager.getInstance().addTask(task);
    }
}
