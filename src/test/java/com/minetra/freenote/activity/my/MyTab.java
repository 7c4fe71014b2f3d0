package com.minetra.freenote.activity.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.my.settings.lock.GestureLockView;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.minetra.freenote.view.passwordview.PasswordView;
import com.sf.jiduoduo.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What a user does on the way to the my-tab screens: the steps the my-tab tests share. */
public final class MyTab {

    private MyTab() {
    }

    /**
     * Opens the next started activity of the given class. Others started meanwhile are passed over: the
     * driver stops an activity before the next one starts, so the app sees itself leave and come back
     * (and starts the splash again) where a device would not.
     */
    public static Activity next(String className) throws Exception {
        StartProgram.idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(className)) {
                return StartProgram.open(next);
            }
        }
        throw new AssertionError(className + " was not started");
    }

    /**
     * Closes every screen the test opened, as the end of the process would: utilcode's activity list
     * (which the splash asks whether the main screen is open) otherwise outlives the test.
     */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(StartProgram.OPEN)) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // destroyed by the app itself
            }
        }
        StartProgram.OPEN.clear();
        // utilcode keeps the application and its SharedPreferences of the test that first asked;
        // a new process has neither.
        try {
            Field app = com.blankj.utilcode.util.Utils.class.getDeclaredField("sApp");
            app.setAccessible(true);
            app.set(null, null);
            Field prefs = com.blankj.utilcode.util.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            prefs.setAccessible(true);
            ((java.util.Map<?, ?>) prefs.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> controller : StartProgram.OPEN) {
            if (controller.get() == activity) return controller;
        }
        return null;
    }

    /** Opens the next started activity of the given class over FROM, which Android pauses and stops. */
    public static Activity open(Activity from, String className) throws Exception {
        Activity next = next(className);
        ActivityController<? extends Activity> under = controller(from);
        if (under != null && !from.isFinishing()) under.pause().stop();
        return next;
    }

    /**
     * After CHILD has finished: as Android does, PARENT gets its result (when it asked for one) and
     * comes back to the front before the child is destroyed.
     */
    public static void back(Activity child, Activity parent) throws Exception {
        try {
            shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                    shadowOf(child).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started without a request code
        }
        ActivityController<? extends Activity> under = controller(parent);
        if (under != null) under.restart().resume();
        StartProgram.idle();
    }

    /** The open activity of the given class. */
    public static Activity controllerActivity(String className) {
        for (ActivityController<? extends Activity> controller : StartProgram.OPEN) {
            if (controller.get().getClass().getName().equals(className)) return controller.get();
        }
        return null;
    }

    /** The home key: the last screen is paused and stopped, the app is in the background. */
    public static void toBackground(Activity top) throws Exception {
        controller(top).pause().stop();
        StartProgram.idle();
    }

    /** The app's icon again: the screen left last comes back. */
    public static void toForeground(Activity top) throws Exception {
        controller(top).restart().resume();
        StartProgram.idle();
    }

    /** The started intents left over, dropped (see next). */
    public static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    public static void tab(Activity main, int tab) throws Exception {
        main.findViewById(tab).performClick();
        StartProgram.idle();
    }

    /** The home tab's "+", a title typed into the note editor, back: the editor saves the note. */
    public static void writeNote(Activity main, String title) throws Exception {
        tab(main, R.id.rb_home);
        forgetStarted();
        main.findViewById(R.id.add_btn_main).performClick();
        Activity editor = open(main, "com.minetra.freenote.activity.home.NewNoteActivity");
        EditText titleField = editor.findViewById(R.id.ct_sub_title);
        titleField.setText(title);
        editor.onBackPressed();
        back(editor, main);
    }

    /** The list row (a RecyclerView's item) that shows the given text, or null. */
    public static View row(Activity activity, String text) {
        View found = StartProgram.findText(activity.getWindow().getDecorView(), text);
        if (found == null) return null;
        View view = found;
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof RecyclerView)) {
            view = (View) parent;
            parent = view.getParent();
        }
        return parent == null ? null : view;
    }

    /** A long press on the row with the given text, which opens its action panel. */
    public static View longPress(Activity activity, String text) throws Exception {
        View row = row(activity, text);
        row.performLongClick();
        StartProgram.idle();
        return row(activity, text);
    }

    public static boolean shows(Activity activity, String text) {
        View row = row(activity, text);
        return row != null && row.isShown() && row.getHeight() > 0;
    }

    /** Digits typed on the soft keyboard into a password view. */
    public static void type(PasswordView view, String digits) throws Exception {
        view.requestFocus();
        for (char c : digits.toCharArray()) {
            int code = KeyEvent.KEYCODE_0 + (c - '0');
            view.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
        StartProgram.idle();
    }

    /** The delete key pressed until the password view is empty. */
    public static void erase(PasswordView view) throws Exception {
        while (!view.getPassword().isEmpty()) {
            view.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
        StartProgram.idle();
    }

    /** The lock-box password set from the my tab (the lock-box row, the password typed twice). */
    public static void setLockBoxPassword(Activity main, String password) throws Exception {
        tab(main, R.id.rb_my);
        main.findViewById(R.id.fragment_my_hide).performClick();
        Activity screen = open(main, "com.minetra.freenote.activity.my.settings.LockBoxPasswordActivity");
        PasswordView input = screen.findViewById(R.id.lock_box_pwd_input);
        type(input, password);
        type(input, password);
        back(screen, main);
    }

    /** A finger drawn through the given cells (1..9, row by row) of the gesture grid. */
    public static void draw(GestureLockView view, int... cells) throws Exception {
        int w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int h = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        int side = Math.min(w, h);
        int cell = side / 3;
        int left = view.getPaddingLeft() + (w - side) / 2;
        int top = view.getPaddingTop() + (h - side) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = left + cell * ((cells[i] - 1) % 3) + cell / 2f;
            float y = top + cell * ((cells[i] - 1) / 3) + cell / 2f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        StartProgram.idle();
    }

    /** Every note index in the app's store, deleted ones included. */
    public static List<NoteIndex> stored() throws Exception {
        List<NoteIndex> all = new ArrayList<>();
        NoteIndexManager.getInstance().queryByCategory(null, new NoteIndexManager.IndexLoadCallback() {
            @Override
            public void onLoadSucceeded(List<NoteIndex> result) {
                all.addAll(result);
            }

            @Override
            public void onLoadFailed() {
            }
        });
        StartProgram.idle();
        return all;
    }

    public static NoteIndex stored(String title) throws Exception {
        for (NoteIndex index : stored()) {
            if (title.equals(index.getTitle())) return index;
        }
        return null;
    }
}
