package com.minetra.freenote.activity.home;

import static com.minetra.freenote.StartProgram.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.minetra.freenote.StartProgram;
import com.minetra.freenote.bean.EditDataBean;
import com.minetra.freenote.bean.LabelBean;
import com.minetra.freenote.bean.NoteBean;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.minetra.freenote.note.manager.NoteManager;
import com.sf.jiduoduo.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Writes notes for the column and search tests. */
final class NoteWriter {

    /** The home "+" opens the note editor on the current column: a title, a text, back saves it. */
    static NoteIndex write(Activity main, String title, String text) throws Exception {
        main.findViewById(R.id.add_btn_main).performClick();
        idle();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewNoteActivity.class.getName(), request.getComponent().getClassName());
        Activity editor = StartProgram.open(request);
        ((EditText) editor.findViewById(R.id.ct_sub_title)).setText(title);
        firstEdit(editor.findViewById(R.id.rich_editor)).setText(text);
        editor.onBackPressed();
        idle();
        returnTo(main, request, editor);
        for (NoteIndex index : NoteIndexManager.getInstance().getIndexesByCategory(null)) {
            if (title.equals(index.getTitle())) {
                return index;
            }
        }
        throw new AssertionError("the editor saved no note titled " + title);
    }

    /**
     * A note with labels, stored as the editor's save stores one (NotePresenter.saveNote: the index,
     * then the note).
     */
    static NoteBean store(String column, String title, String text, String... labels) {
        NoteBean note = new NoteBean();
        note.title = title;
        note.content = text;
        note.categoryName = column;
        note.makeTime = "2026/12/17 10:00";
        note.week = "星期四";
        note.createTime = System.currentTimeMillis();
        note.version = "1";
        note.lastVersion = "0";
        List<LabelBean> labelList = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            LabelBean label = new LabelBean();
            label.title = labels[i];
            label.labelNum = i;
            label.index = i;
            labelList.add(label);
        }
        note.labelBeanList = labelList;
        EditDataBean textPart = new EditDataBean();
        textPart.editTextStr = text;
        List<EditDataBean> parts = new ArrayList<>();
        parts.add(textPart);
        note.editDataBeanList = parts;
        NoteIndex index = new NoteIndex();
        index.setNoteId(note.token);
        index.setTitle(title);
        index.setContent(text);
        index.setWeek(note.week);
        index.setMakeTime(note.makeTime);
        index.setCreateTime(note.createTime);
        index.setCategoryName(column);
        index.setLabelBeanList(labelList);
        index.setVersion(note.version);
        index.setLastVersion(note.lastVersion);
        NoteIndexManager.getInstance().restoreIndex(index);
        NoteManager.getInstance().saveNote(note);
        return note;
    }

    /** A finished screen's result goes back to the one under it, which then resumes, as Android does. */
    static void returnTo(Activity main, Intent request, Activity child) throws Exception {
        idle();
        org.junit.Assert.assertTrue(child.isFinishing());
        ActivityController<? extends Activity> under = controllerOf(main);
        under.pause();
        shadowOf(main).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        under.resume();
        idle();
    }

    static ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : StartProgram.OPEN) {
            if (controller.get() == activity) return controller;
        }
        throw new AssertionError(activity + " is not open");
    }

    /**
     * Closes what a test left open, so the next test starts with no activity in the app's stack
     * (utilcode's activity list outlives the test's application; the splash asks it whether the main
     * screen is open).
     */
    static void closeAll() throws Exception {
        Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        java.lang.reflect.Field instance = lifecycle.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        java.lang.reflect.Field list = lifecycle.getDeclaredField("mActivityList");
        list.setAccessible(true);
        ((List<?>) list.get(instance.get(null))).clear();
        for (ActivityController<? extends Activity> controller : new ArrayList<>(StartProgram.OPEN)) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished and destroyed by the app itself
            }
        }
    }

    static NoteIndex find(String noteId) {
        for (NoteIndex index : NoteIndexManager.getInstance().getIndexesByCategory(null)) {
            if (noteId.equals(index.getNoteId())) {
                return index;
            }
        }
        return null;
    }

    private static EditText firstEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
