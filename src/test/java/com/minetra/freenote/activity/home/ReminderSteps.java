package com.minetra.freenote.activity.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.minetra.freenote.StartProgram;
import com.minetra.freenote.view.picker.DateTimePickerView;
import com.minetra.freenote.view.picker.PickerView;
import com.sf.jiduoduo.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/** A user's steps towards a to-do note with a reminder, shared by the reminder tests. */
public final class ReminderSteps {

    /**
     * The system calendar provider as Robolectric lacks it: each table (calendars, events, reminders)
     * keeps its rows; content://com.android.calendar/events/ID deletes one row.
     */
    public static class CalendarRows extends ContentProvider {
        public static final Map<String, List<ContentValues>> TABLES = new LinkedHashMap<>();
        private static long nextId = 1;

        @Override public boolean onCreate() { return true; }

        static List<ContentValues> table(Uri uri) {
            return TABLES.computeIfAbsent(uri.getPathSegments().get(0), t -> new ArrayList<>());
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            long id = nextId++;
            row.put("_id", id);
            table(uri).add(row);
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<ContentValues> rows = table(uri);
            Set<String> columns = new LinkedHashSet<>();
            columns.add("_id");
            for (ContentValues row : rows) columns.addAll(row.keySet());
            MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
            for (ContentValues row : rows) {
                List<Object> values = new ArrayList<>();
                for (String column : columns) values.add(row.get(column));
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            long id = ContentUris.parseId(uri);
            List<ContentValues> rows = table(uri);
            int before = rows.size();
            rows.removeIf(row -> row.getAsLong("_id") == id);
            return before - rows.size();
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        @Override public String getType(Uri uri) { return null; }

        public static List<ContentValues> events() { return table(Uri.parse("content://com.android.calendar/events")); }
    }

    /**
     * The calendar permissions granted, a calendar provider that keeps rows, and the notes server. blankj's Utils is
     * pointed at this test's application (it keeps the first one it found, as a process would not).
     */
    public static void calendarReady() {
        Application app = RuntimeEnvironment.getApplication();
        com.blankj.utilcode.util.Utils.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        CalendarRows.TABLES.clear();
        notes.server.NotesServer.start(); // saving a note syncs it
        Robolectric.setupContentProvider(CalendarRows.class, "com.android.calendar");
    }

    /** Two days ahead at 10:00, as "yyyy/MM/dd HH:mm". */
    public static Calendar daysAhead(int days) {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, days);
        when.set(Calendar.HOUR_OF_DAY, 10);
        when.set(Calendar.MINUTE, 0);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        return when;
    }

    public static String text(Calendar when) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(when.getTime());
    }

    /** On the home tab, the to-do column, then "+": the new note screen. */
    public static NewNoteActivity newTodo(Activity main) throws Exception {
        ViewPager pager = main.findViewById(R.id.home_pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if ("待办".contentEquals(pager.getAdapter().getPageTitle(i))) pager.setCurrentItem(i);
        }
        StartProgram.idle();
        main.findViewById(R.id.add_btn_main).performClick();
        return (NewNoteActivity) over(main, NewNoteActivity.class);
    }

    static ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : StartProgram.OPEN) {
            if (controller.get() == activity) return controller;
        }
        return null;
    }

    /** The screen the last tap started opens over the given one, which Android then pauses and stops. */
    public static Activity over(Activity below, Class<? extends Activity> type) throws Exception {
        Activity next = StartProgram.followTo(below, type.getName());
        ActivityController<? extends Activity> controller = controllerOf(below);
        if (controller != null) controller.pause().stop();
        return next;
    }

    /** The top screen has finished: the one below gets its result (for a request code >= 0) and comes back. */
    public static void back(Activity top, Activity below, int requestCode) throws Exception {
        StartProgram.idle();
        if (requestCode >= 0) {
            shadowOf(below).callOnActivityResult(requestCode, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        }
        ActivityController<? extends Activity> controller = controllerOf(below);
        if (controller != null) controller.restart().resume();
        StartProgram.idle();
    }

    /** After a test: every screen still open finishes and is destroyed, as when the process ends. */
    public static void closeAll() throws Exception {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(StartProgram.OPEN)) {
            controller.get().finish();
        }
        StartProgram.idle();
        notes.server.NotesServer.stop();
        // the screens' worker threads (list loads, counts) end before the app's singletons are
        // forgotten: one still running would open this test's database again for the next test
        Thread.sleep(1000);
        // Robolectric ends the application after the test's own teardown, and its onTerminate
        // opens the database again through the forgotten singletons, with this test's context: the
        // next test would then start on this test's notes. Without the file it starts on none.
        RuntimeEnvironment.getApplication().deleteDatabase("freenote.db");
    }

    /** Taps the reminder row, turns the wheels to the given time and confirms. */
    public static void remind(Activity editor, Calendar when) throws Exception {
        editor.findViewById(R.id.remind_container).performClick();
        StartProgram.idle();
        if (when != null) {
            DateTimePickerView picker = editor.findViewById(R.id.date_picker);
            int[] values = {when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH),
                    when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE)};
            String[] shown = {values[0] + "年", (values[1] + 1) + "月", values[2] + "日",
                    String.format(Locale.US, "%02d时", values[3]), String.format(Locale.US, "%02d分", values[4])};
            for (int column = 0; column < picker.getChildCount(); column++) {
                turn((PickerView) picker.getChildAt(column), shown[column]);
                StartProgram.idle();
            }
        }
        editor.findViewById(R.id.date_confirm).performClick();
        StartProgram.idle();
    }

    /** Scrolls a wheel to the row showing the given text, as a fling ends there. */
    static void turn(PickerView wheel, String shown) {
        PickerView.ItemAdapter adapter = wheel.getAdapter();
        for (int row = 0; row < adapter.getCount(); row++) {
            String text = adapter.getItem(row).getText();
            if (text.equals(shown)) {
                wheel.setSelectedItemPosition(row);
                return;
            }
        }
        throw new AssertionError("no row " + shown);
    }

    /** Types the title and saves; back on the main screen. */
    public static Activity save(Activity editor, String title, Activity main, int requestCode) throws Exception {
        if (title != null) {
            ((android.widget.EditText) editor.findViewById(R.id.ct_sub_title)).setText(title);
        }
        StartProgram.findText(editor.findViewById(R.id.ct_title_bar), "保存").performClick();
        back(editor, main, requestCode);
        return main;
    }

    /** A new to-do note with a reminder at the given time, written as a new user does from the main screen. */
    public static NewNoteActivity todoWithReminder(Activity main, String title, Calendar when) throws Exception {
        NewNoteActivity editor = newTodo(main);
        ((android.widget.EditText) editor.findViewById(R.id.ct_sub_title)).setText(title);
        remind(editor, when);
        save(editor, null, main, 1);
        return editor;
    }

    /** The to-do tab's list (the tab is current after newTodo); a tap on the note's card opens it. */
    public static NewNoteActivity openFromTodoList(Activity main, String title) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.todo_task_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (StartProgram.findText(card, title) != null) {
                card.performClick();
                return (NewNoteActivity) over(main, NewNoteActivity.class);
            }
        }
        throw new AssertionError("the to-do list does not show " + title);
    }

    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
