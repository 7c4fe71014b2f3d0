package com.minetra.freenote.activity.home;

import static com.minetra.freenote.StartProgram.findText;
import static com.minetra.freenote.StartProgram.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The columns screen, reached from the home tab's column button, as a new user uses it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColumnActivityTest {

    @After
    public void forget() throws Exception {
        NoteWriter.closeAll();
        AppState.reset();
    }

    /** Two columns added (a blank name refused, a taken name numbered); they show as home tabs. */
    @Test
    public void addColumnsFromTheHomeTab() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        Intent request = openColumns(main);
        ColumnActivity columns = (ColumnActivity) StartProgram.open(request);

        addColumn(columns, "   ");
        assertEquals("分类名不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.column_name_cancel).performClick();
        addColumn(columns, "读书");
        addColumn(columns, "旅行");
        addColumn(columns, "读书");
        idle();
        assertNotNull(findText(list(columns), "读书(1)"));
        StartProgram.shot(columns, "issue7-columns");

        cellOf(list(columns), "旅行").performClick();
        back(main, request, columns);
        assertEquals(List.of("全部", "随记", "工作", "待办", "读书", "旅行", "读书(1)"), homeTabs(main));
        assertEquals("旅行", homeTabs(main).get(pager(main).getCurrentItem()));
    }

    /** A column dragged in edit mode keeps its place: the home tabs follow, also after a restart. */
    @Test
    public void reorderedColumnsOrderTheHomeTabsAfterARestart() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        Intent request = openColumns(main);
        ColumnActivity columns = (ColumnActivity) StartProgram.open(request);
        addColumn(columns, "读书");
        idle();

        drag(list(columns), "读书", "随记");
        assertEquals("完成", ((android.widget.TextView) columns.findViewById(R.id.column_edit_btn)).getText().toString());
        columns.findViewById(R.id.close_column_ac).performClick();
        back(main, request, columns);
        List<String> order = List.of("全部", "读书", "随记", "工作", "待办");
        assertEquals(order, homeTabs(main));

        main.finish();
        idle();
        Activity again = StartProgram.followTo(StartProgram.launch(), StartProgram.MAIN);
        assertEquals(order, homeTabs(again));
    }

    /** Long-press on a column, confirm: the column goes, and its notes with it. */
    @Test
    public void deleteColumnWithItsNote() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        Intent request = openColumns(main);
        ColumnActivity columns = (ColumnActivity) StartProgram.open(request);
        addColumn(columns, "读书");
        idle();
        cellOf(list(columns), "读书").performClick();
        back(main, request, columns);
        NoteIndex note = NoteWriter.write(main, "三体", "黑暗森林");
        assertEquals("读书", note.getCategoryName());

        request = openColumns(main);
        columns = (ColumnActivity) StartProgram.open(request);
        View cell = cellOf(list(columns), "读书");
        cell.performLongClick();
        cell.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(findText(confirm.getWindow().getDecorView(), "删除后，该分类下的所有笔记都将删除"));
        confirm.findViewById(R.id.sure_exit).performClick();
        idle();
        assertNull(findText(list(columns), "读书"));
        columns.findViewById(R.id.column_edit_btn).performClick();
        columns.findViewById(R.id.close_column_ac).performClick();
        back(main, request, columns);

        assertEquals(List.of("全部", "随记", "工作", "待办"), homeTabs(main));
        NoteIndex gone = NoteWriter.find(note.getNoteId());
        assertTrue(gone.getIsDel());
        assertEquals("随记", gone.getCategoryName());
    }

    // --- the user's steps ---

    /** The home tab's column button; returns the request it sent. */
    static Intent openColumns(Activity main) throws Exception {
        main.findViewById(R.id.column_list_detail).performClick();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ColumnActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The add cell, the name typed, OK. */
    static void addColumn(ColumnActivity columns, String name) throws Exception {
        list(columns).findViewById(R.id.column_add).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.column_name_edit)).setText(name);
        dialog.findViewById(R.id.column_name_sure).performClick();
        idle();
    }

    /** The columns screen's result goes back to the home tab, as Android hands it on. */
    static void back(Activity main, Intent request, Activity columns) throws Exception {
        NoteWriter.returnTo(main, request, columns);
    }

    /** Press on one cell, hold until the long press, move onto another cell, let go. */
    static void drag(RecyclerView list, String from, String to) {
        View a = cellOf(list, from);
        View b = cellOf(list, to);
        float x0 = a.getLeft() + a.getWidth() / 2f, y0 = a.getTop() + a.getHeight() / 2f;
        float x1 = b.getLeft() + b.getWidth() / 2f, y1 = b.getTop() + b.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    static RecyclerView list(Activity columns) {
        return columns.findViewById(R.id.column_list);
    }

    static View cellOf(RecyclerView list, String name) {
        View text = findText(list, name);
        return list.findContainingItemView(text);
    }

    static ViewPager pager(Activity main) {
        return main.findViewById(R.id.home_pager);
    }

    static List<String> homeTabs(Activity main) {
        PagerAdapter adapter = pager(main).getAdapter();
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            tabs.add(String.valueOf(adapter.getPageTitle(i)));
        }
        return tabs;
    }
}
