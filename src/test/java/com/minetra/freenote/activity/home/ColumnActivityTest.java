package com.minetra.freenote.activity.home;

import static com.minetra.freenote.StartProgram.findText;
import static com.minetra.freenote.StartProgram.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Before;
import notes.server.NotesServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The columns screen, reached from the home tab's column button, as a new user uses it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColumnActivityTest {

    @Before
    public void server() throws Exception {
        NotesServer.start();
    }

    @After
    public void forget() throws Exception {
        idle(); // the test's background work (database, server calls) ends within it
        NotesServer.stop();
        AppState.reset();
        NoteWriter.freshUtilcode();
    }

    /**
     * Columns added (a blank name refused, a taken name numbered) show as home tabs; the one tapped
     * becomes the current tab, and a note written there goes into it.
     */
    @Test
    public void addColumnsFromTheHomeTab() throws Exception {
        Activity main = NoteWriter.newUserToMain();
        ShadowActivity.IntentForResult request = openColumns(main);
        ColumnActivity columns = (ColumnActivity) StartProgram.open(request.intent);

        addColumn(columns, "   ");
        assertEquals("分类名不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.column_name_cancel).performClick();
        addColumn(columns, "旅行");
        addColumn(columns, "音乐");
        addColumn(columns, "音乐");
        idle();
        assertNotNull(findText(list(columns), "音乐(1)"));
        StartProgram.shot(columns, "columns");

        cellOf(list(columns), "旅行").performClick();
        back(main, request, columns);
        List<String> tabs = homeTabs(main);
        assertEquals(List.of("全部", "随记", "工作", "待办"), tabs.subList(0, 4));
        assertEquals(List.of("旅行", "音乐", "音乐(1)"), tabs.subList(tabs.size() - 3, tabs.size()));
        assertEquals("旅行", tabs.get(pager(main).getCurrentItem()));
        assertEquals("旅行", NoteWriter.write(main, "行程", "去海边看日出").getCategoryName());
    }

    /** A column dragged in edit mode keeps its place: the home tabs follow, also after a restart. */
    @Test
    public void reorderedColumnsOrderTheHomeTabsAfterARestart() throws Exception {
        Activity main = NoteWriter.newUserToMain();
        ShadowActivity.IntentForResult request = openColumns(main);
        ColumnActivity columns = (ColumnActivity) StartProgram.open(request.intent);
        addColumn(columns, "读书");
        idle();

        columns.findViewById(R.id.column_edit_btn).performClick();
        idle();
        drag(list(columns), "读书", "随记");
        assertEquals("完成", ((android.widget.TextView) columns.findViewById(R.id.column_edit_btn)).getText().toString());
        columns.findViewById(R.id.close_column_ac).performClick();
        back(main, request, columns);
        List<String> order = List.of("全部", "读书", "随记", "工作", "待办");
        assertEquals(order, homeTabs(main).subList(0, 5));

        main.finish();
        idle();
        Activity again = StartProgram.followTo(StartProgram.launch(), StartProgram.MAIN);
        assertEquals(order, homeTabs(again).subList(0, 5));
    }

    /** Long-press on a column, confirm: the column goes, and its notes with it. */
    @Test
    public void deleteColumnWithItsNote() throws Exception {
        Activity main = NoteWriter.newUserToMain();
        ShadowActivity.IntentForResult request = openColumns(main);
        ColumnActivity columns = (ColumnActivity) StartProgram.open(request.intent);
        addColumn(columns, "电影");
        idle();
        cellOf(list(columns), "电影").performClick();
        back(main, request, columns);
        NoteIndex note = NoteWriter.write(main, "三体", "黑暗森林");
        assertEquals("电影", note.getCategoryName());

        request = openColumns(main);
        columns = (ColumnActivity) StartProgram.open(request.intent);
        View cell = cellOf(list(columns), "电影");
        cell.performLongClick();
        cell.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(findText(confirm.getWindow().getDecorView(), "删除后，该分类下的所有笔记都将删除"));
        confirm.findViewById(R.id.sure_exit).performClick();
        // Read at once: the deletion's upload and the home tabs' server loads that follow it race,
        // and a load answered before the upload merges the server's older copy back.
        NoteIndex gone = NoteWriter.find(note.getNoteId());
        assertTrue(gone.getIsDel());
        assertEquals("随记", gone.getCategoryName());
        idle();
        assertNull(findText(list(columns), "电影"));
        columns.findViewById(R.id.column_edit_btn).performClick();
        columns.findViewById(R.id.close_column_ac).performClick();
        back(main, request, columns);

        assertFalse(homeTabs(main).contains("电影"));
    }

    // --- the user's steps ---

    /** The home tab's column button; returns the request it sent. */
    static ShadowActivity.IntentForResult openColumns(Activity main) throws Exception {
        main.findViewById(R.id.column_list_detail).performClick();
        ShadowActivity.IntentForResult next = NoteWriter.started(main);
        assertEquals(ColumnActivity.class.getName(), next.intent.getComponent().getClassName());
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
    static void back(Activity main, ShadowActivity.IntentForResult request, Activity columns) throws Exception {
        NoteWriter.returnTo(main, request, columns);
    }

    /**
     * Press and hold a cell (its long press picks it up), move it over another cell, let go: the
     * moves and the release are handed to the screen's ItemTouchHelper as its touch handling does.
     */
    static void drag(RecyclerView list, String from, String to) throws Exception {
        ItemTouchHelper helper = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) helper = (ItemTouchHelper) list.getItemDecorationAt(i);
        }
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        RecyclerView.ViewHolder picked = list.findContainingViewHolder(cellOf(list, from));
        RecyclerView.ViewHolder over = list.findContainingViewHolder(cellOf(list, to));
        picked.itemView.performLongClick();
        ((ItemTouchHelper.Callback) callback.get(helper)).onMove(list, picked, over);
        Method select = ItemTouchHelper.class.getDeclaredMethod("select", RecyclerView.ViewHolder.class, int.class);
        select.setAccessible(true);
        select.invoke(helper, null, ItemTouchHelper.ACTION_STATE_IDLE);
        idle();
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
