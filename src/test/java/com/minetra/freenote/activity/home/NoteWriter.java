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
import org.robolectric.shadows.ShadowActivity;
import java.lang.reflect.Method;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import java.lang.reflect.Field;
import java.util.Map;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Writes notes for the column and search tests. */
final class NoteWriter {

    /** The home "+" opens the note editor on the current column: a title, a text, back saves it. */
    static NoteIndex write(Activity main, String title, String text) throws Exception {
        main.findViewById(R.id.add_btn_main).performClick();
        ShadowActivity.IntentForResult request = started(main);
        assertEquals(NewNoteActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity editor = StartProgram.open(request.intent);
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
        NoteIndexManager.getInstance().saveIndex(index);
        NoteManager.getInstance().saveNote(note);
        return note;
    }

    /**
     * A new user up to the main screen, who answers the storage permission request the main screen
     * makes at its start (granted), as the system's dialog would: the fragment manager hands results
     * back in the order it asked for them, so an unanswered request would take the next result.
     */
    static Activity newUserToMain() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        if (asked != null) {
            int[] granted = new int[asked.requestedPermissions.length];
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            idle();
        }
        return main;
    }

    /** The screen the given one started for a result last (its intent and request code). */
    static ShadowActivity.IntentForResult started(Activity from) throws Exception {
        idle();
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        org.junit.Assert.assertNotNull(next);
        return next;
    }

    /** A finished screen's result goes back to the one under it, which then resumes, as Android does. */
    static void returnTo(Activity main, ShadowActivity.IntentForResult request, Activity child) throws Exception {
        idle();
        org.junit.Assert.assertTrue(child.isFinishing());
        ActivityController<? extends Activity> under = controllerOf(main);
        under.pause();
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(main, request.requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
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
     * utilcode's caches outlive the application that each test gets anew (its activity list, its
     * application, its SharedPreferences wrappers: the splash asks them whether privacy was agreed and
     * whether the main screen is open). Called after each test, before the next test's application
     * starts, this forgets them, as a new process would.
     */
    static void freshUtilcode() throws Exception {
        Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field instance = lifecycle.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Field list = lifecycle.getDeclaredField("mActivityList");
        list.setAccessible(true);
        ((List<?>) list.get(instance.get(null))).clear();
        Field prefs = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        prefs.setAccessible(true);
        ((Map<?, ?>) prefs.get(null)).clear();
        Field app = Utils.class.getDeclaredField("sApp");
        app.setAccessible(true);
        app.set(null, null);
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
