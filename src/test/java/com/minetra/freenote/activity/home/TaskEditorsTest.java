/*
 * Exercises the two legacy task editors and the label editor through Robolectric. Each editor is
 * started by an explicit intent checked against the manifest, then given a title, text, a label
 * picked in LabelActivity and a reminder two days ahead, and is left through the title bar's back
 * area. The saved task is then checked in three places: the TASK_BEAN table queried with SQL, the
 * event rows kept by CalendarRows, and the legacy tabs of the home pager. CalendarRows is a
 * content provider registered under the calendar authority that keeps inserted rows in a static
 * map. Before each test that map is emptied and the provider registered; after it all TASK_BEAN
 * rows are deleted and AppState is reset.
 */
package com.minetra.freenote.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.adapter.NoteColumnPagerAdapter;
import com.minetra.freenote.bean.LabelBean;
import com.minetra.freenote.greendao.gen.manager.GreenDaoManager;
import com.minetra.freenote.model.TaskType;
import com.minetra.freenote.view.picker.DateTimePickerView;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The legacy task editors, started by an intent with their extras: a title, some text, a label made in the
 * label editor and a reminder two days ahead end up in TASK_BEAN and in the system calendar, and the
 * legacy tabs list the task. The label editor's own rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskEditorsTest {

    @Before
    public void calendar() {
        // TABLES is static and outlives a test, so it is emptied first or eventStart could find an
        // event from an earlier test.
        CalendarRows.TABLES.clear();
        Robolectric.setupContentProvider(CalendarRows.class, "com.android.calendar");
    }

    @After
    public void forget() throws Exception {
        forgetTasks();
        AppState.reset();
    }

    @Test
    public void theTodoEditorSavesATaskWithALabelAndAReminderTwoDaysAhead() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        Activity editor = start(main, new Intent(main, TodoNoteActivity.class).putExtra("type", TaskType.TODO));

        ((EditText) editor.findViewById(R.id.ct_sub_title)).setText("交房租");
        // The text goes to the first EditText found inside the rich editor's view tree.
        firstEditText(editor.findViewById(R.id.rich_editor)).setText("记得带上收据");
        chooseLabel(editor, R.id.ct_label_btn, "生活");
        editor.findViewById(R.id.date_text).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.date_selector).getVisibility());
        // One Calendar value feeds both the picker and every assertion below.
        Calendar remind = twoDaysAhead();
        ((DateTimePickerView) editor.findViewById(R.id.date_picker)).setSelectedDate(remind);
        editor.findViewById(R.id.date_confirm).performClick();
        StartProgram.idle();
        StartProgram.shot(editor, "todo-editor");
        // Leaving through the back area is what saves the task, so the editor must be finishing
        // afterwards.
        back(editor, R.id.ct_title_bar);
        StartProgram.idle();

        assertTrue(editor.isFinishing());
        assertStored("交房租", "记得带上收据", "生活", remind);
        // Both sides are divided by 60000, which drops seconds, so the event start only has to
        // fall in the same minute: 125000 ms and 150000 ms both give minute 2.
        assertEquals(remind.getTimeInMillis() / 60000, eventStart("交房租") / 60000);
        // On leaving, the editor starts the main screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartProgram.MAIN, next.getComponent().getClassName());
        assertTrue(legacyTabRows(main, 0).contains("交房租"));
    }

    @Test
    public void theFavouriteEditorSavesATaskWithALabelAndAReminderTwoDaysAhead() throws Exception {
        // The calendar read and write permissions are granted to the application before the editor
        // starts.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Activity main = StartProgram.newUserToMain(false);
        Activity editor = start(main, new Intent(main, FavouriteNoteActivity.class).putExtra("type", TaskType.TODO));

        ((EditText) editor.findViewById(R.id.favour_sub_title)).setText("看牙医");
        firstEditText(editor.findViewById(R.id.favour_rich_editor)).setText("下午三点");
        chooseLabel(editor, R.id.favour_label_btn, "健康");
        editor.findViewById(R.id.favour_remind_container).performClick();
        StartProgram.idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.favour_date_selector).getVisibility());
        Calendar remind = twoDaysAhead();
        ((DateTimePickerView) editor.findViewById(R.id.favour_date_picker)).setSelectedDate(remind);
        editor.findViewById(R.id.favour_date_confirm).performClick();
        StartProgram.idle();
        StartProgram.shot(editor, "favourite-editor");
        back(editor, R.id.favour_title_bar);
        StartProgram.idle();

        assertTrue(editor.isFinishing());
        assertStored("看牙医", "下午三点", "健康", remind);
        assertEquals(remind.getTimeInMillis() / 60000, eventStart("看牙医") / 60000);
        assertTrue(legacyTabRows(main, 0).contains("看牙医"));
    }

    /** A stored label saved again without a tap keeps its icon; an empty name is refused; cancel answers 0. */
    @Test
    public void theLabelEditorKeepsTheIconRefusesAnEmptyNameAndCancels() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        // The stored label carries labelNum 5 and index 1 goes in as an extra; confirming without
        // tapping an icon must answer both unchanged.
        LabelBean stored = new LabelBean();
        stored.title = "工作";
        stored.labelNum = 5;
        Activity label = StartProgram.open(new Intent(main, LabelActivity.class)
                .putExtra("label_bean", stored).putExtra("index", 1));
        StartProgram.shot(label, "label-editor");
        label.findViewById(R.id.label_yes).performClick();
        LabelBean answer = (LabelBean) shadowOf(label).getResultIntent().getSerializableExtra("label");
        assertEquals(Activity.RESULT_OK, shadowOf(label).getResultCode());
        assertEquals(5, answer.labelNum);
        assertEquals(1, answer.index);

        // With no label_bean the name field stays empty, so confirming leaves the editor open and
        // only label_no finishes it.
        label = StartProgram.open(new Intent(main, LabelActivity.class).putExtra("index", 0));
        label.findViewById(R.id.label_yes).performClick();
        assertFalse(label.isFinishing());
        label.findViewById(R.id.label_no).performClick();
        assertTrue(label.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(label).getResultCode());
    }

    /**
     * The database outlives the test here, and the next start would migrate these tasks into notes:
     * drop them, as uninstalling does.
     */
    public static void forgetTasks() {
        // Deletes every row of the table through the DAO session's database.
        GreenDaoManager.getInstance().getDaoSession().getDatabase().execSQL("DELETE FROM TASK_BEAN");
    }

    /** Starts the activity the intent names as Android does: it must be declared in the manifest. */
    public static Activity start(Activity from, Intent intent) throws Exception {
        // resolveActivity returns null for a class missing from the manifest, so the assertion
        // fails and names it. Otherwise the start is only recorded, and followTo opens it.
        assertNotNull(intent.getComponent().getClassName() + " is not declared",
                from.getPackageManager().resolveActivity(intent, 0));
        from.startActivity(intent);
        return StartProgram.followTo(from, intent.getComponent().getClassName());
    }

    /** Taps the label button, names the label and picks the fourth icon in the label editor, and hands its answer back. */
    static void chooseLabel(Activity editor, int button, String name) throws Exception {
        // The label button starts LabelActivity for a result with request code 3; that recorded
        // request is opened by hand. Its result code and intent are then passed to receiveResult,
        // which delivers them to the editor as the answer to that request, and the idle lets the
        // editor apply the label.
        editor.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(3, request.requestCode);
        Activity label = StartProgram.open(request.intent);
        ((EditText) label.findViewById(R.id.label_name_edit)).setText(name);
        label.findViewById(R.id.label_icon_4).performClick();
        label.findViewById(R.id.label_yes).performClick();
        assertTrue(label.isFinishing());
        shadowOf(editor).receiveResult(request.intent, shadowOf(label).getResultCode(), shadowOf(label).getResultIntent());
        StartProgram.idle();
    }

    /** The back area of the editor's title bar. */
    static void back(Activity editor, int bar) {
        ((ViewGroup) editor.findViewById(bar)).getChildAt(0).performClick();
    }

    /**
     * add rolls into the next month when needed: day 30 of a 30-day month plus 2 gives day 2 of
     * the next. Zeroing seconds and milliseconds makes the value a whole minute.
     */
    static Calendar twoDaysAhead() {
        Calendar remind = Calendar.getInstance();
        remind.add(Calendar.DAY_OF_MONTH, 2);
        remind.set(Calendar.SECOND, 0);
        remind.set(Calendar.MILLISECOND, 0);
        return remind;
    }

    /**
     * Depth-first and in child order: returns the view itself if it is an EditText, otherwise the
     * first match in its subtree, or null when there is none.
     */
    static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The one TASK_BEAN row of that title, read with SQL. */
    static void assertStored(String title, String content, String label, Calendar remind) {
        // The title is bound as a query argument. Exactly one row must match, and the label is
        // only checked to be contained in the stored label list text.
        try (Cursor row = GreenDaoManager.getInstance().getDaoSession().getDatabase().rawQuery(
                "SELECT TITLE, CONTENT, LABEL_BEAN_LIST, REMIND_TIME_LONG FROM TASK_BEAN WHERE TITLE = ?",
                new String[] {title})) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(title, row.getString(0));
            assertEquals(content, row.getString(1));
            assertTrue(row.getString(2), row.getString(2).contains(label));
            assertEquals(remind.getTimeInMillis() / 60000, row.getLong(3) / 60000);
        }
    }

    /** Start of the calendar event of that title, as the calendar provider keeps it. */
    static long eventStart(String title) {
        // Reads every events row, since CalendarRows ignores projection and selection. The start
        // of the first row whose title matches is returned; when no event has that title, the
        // AssertionError below is thrown.
        try (Cursor events = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://com.android.calendar/events"), null, null, null, null)) {
            while (events.moveToNext()) {
                if (title.equals(events.getString(events.getColumnIndex("title")))) {
                    return events.getLong(events.getColumnIndex("dtstart"));
                }
            }
        }
        throw new AssertionError("no calendar event " + title);
    }

    /** Titles listed on a legacy tab when the home pager is given no columns. */
    public static List<String> legacyTabRows(Activity main, int page) throws Exception {
        // The list is measured and laid out at exactly 720 by 1200 pixels so RecyclerView creates
        // its visible rows. Only those rows are read, so a title placed below them would not be
        // listed.
        RecyclerView list = legacyTab(main, page).findViewById(R.id.task_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.legacy_task_title)).getText().toString());
        }
        return titles;
    }

    /** A legacy tab's view, the home pager given no columns and turned to that page. */
    public static View legacyTab(Activity main, int page) throws Exception {
        // Finds the fragment tagged home and gives its pager a new NoteColumnPagerAdapter with
        // null columns, whose fragments are resumed only when they are the current page.
        androidx.fragment.app.Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("home");
        ViewPager pager = home.getView().findViewById(R.id.home_pager);
        pager.setAdapter(new NoteColumnPagerAdapter(main, null, home.getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        pager.setCurrentItem(page);
        StartProgram.idle();
        return ((NoteColumnPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    /** The system calendar: keeps the rows it is given, per table (calendars, events, reminders). */
    public static class CalendarRows extends ContentProvider {
        /**
         * Rows per table, keyed by the first path segment of the URI: calendars, events or
         * reminders.
         */
        static final Map<String, List<ContentValues>> TABLES = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = rows(uri);
            ContentValues row = new ContentValues(values);
            row.put("_id", (long) rows.size() + 1);
            rows.add(row);
            return ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/" + uri.getPathSegments().get(0)), rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor's columns are every key seen in any row, kept in first-seen order, and a
            // row lacking a column gives null. Projection, selection and sort order are ignored.
            Set<String> columns = new LinkedHashSet<>();
            for (ContentValues row : rows(uri)) columns.addAll(row.keySet());
            MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
            for (ContentValues row : rows(uri)) {
                Object[] values = new Object[columns.size()];
                int i = 0;
                for (String column : columns) values[i++] = row.get(column);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The id comes from the URI's last segment; the result is 1 if any row with that _id
            // was removed and 0 otherwise.
            long id = ContentUris.parseId(uri);
            return rows(uri).removeIf(row -> row.getAsLong("_id") == id) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        private static List<ContentValues> rows(Uri uri) {
            // The first use of a table creates its empty list, so querying a table never written
            // gives a cursor with no columns and no rows.
            return TABLES.computeIfAbsent(uri.getPathSegments().get(0), t -> new ArrayList<>());
        }
    }
}
