/*
 * Walks the note editor through a new user's path: the main screen's "+", title and body, labels,
 * background colour and column, then back. After that it reads the saved note from
 * NoteIndexManager and NoteManager and what the home lists show. The public static steps are also
 * used from other tests, for example pickColumn from CalendarActivityTest. They drive the
 * ActivityControllers kept in StartProgram.OPEN, so the main screen pauses, stops, restarts and
 * receives the editor's result in the order Android uses. Before each test utilcode gets this
 * test's application and the server starts; after it closeAll ends open screens, stops the server
 * and deletes the database.
 */
package com.minetra.freenote.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.bean.NoteBean;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.minetra.freenote.note.manager.NoteManager;
import com.minetra.freenote.view.spinnerview.NiceSpinner;
import com.sf.jiduoduo.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import notes.server.NotesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The note editor as a new user reaches it: home "+", write, save with back, the lists, reopen and edit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewNoteActivityTest {

    @Before
    public void newProcess() {
        startAnew();
    }

    /** utilcode keeps the application of the test before (AppState does not forget it): hand it this one. */
    public static void startAnew() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        NotesServer.start();
    }

    /**
     * closeAll runs before AppState.reset, so the database is deleted while this test's
     * application is still the app's context, as the note inside closeAll explains.
     */
    @After
    public void forget() throws Exception {
        closeAll();
        AppState.reset();
    }

    @Test
    public void writtenNoteIsSavedWithBackAndShowsInItsColumnAndInAll() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        NewNoteActivity editor = openNewNote(main);
        write(editor, "周会", "第一行\n第二行");
        addLabel(editor, "工作", R.id.label_icon_2);
        addLabel(editor, "重要", R.id.label_icon_5);
        // renaming a label keeps its icon
        editor.label_container.getChildAt(1).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.label_name_edit)).setText("要紧");
        rename.findViewById(R.id.label_yes).performClick();
        assertEquals(4, editor.labelList.get(1).labelNum);
        pickColour(editor, 2);
        pickColumn(editor, "工作");
        StartProgram.shot(editor, "editor");
        // back saves through the editor's back handling and brings main to the front again. Every
        // check below reads storage or main's lists, so they see the note only if that save ran.
        back(editor, main);

        List<NoteIndex> work = NoteIndexManager.getInstance().getIndexesByCategory("工作");
        // Exactly one note was written, so exactly one index under 工作 shows it went into the
        // picked column and was stored once.
        assertEquals(1, work.size());
        // findNotes returns a list, and its first entry is taken as the stored note.
        NoteBean stored = NoteManager.getInstance().findNotes(work.get(0).getNoteId()).get(0);
        assertEquals("周会", stored.title);
        assertEquals("第一行\n第二行", stored.content);
        // Grid place 2 must be stored as this colour string.
        assertEquals("#C1FFC1", stored.bgColorStr);
        assertEquals(2, stored.labelBeanList.size());
        // Labels are stored in the order they were added, so index 1 holds the renamed one.
        assertEquals("要紧", stored.labelBeanList.get(1).title);
        assertEquals("周会", titleShownIn(showColumn(main, "工作")));
        // The same note must show both in the column it was put in and under 全部.
        assertEquals("周会", titleShownIn(showColumn(main, "全部")));
        StartProgram.shot(main, "list");
    }

    @Test
    public void aNoteReopenedFromTheListHasAllOfItAndIsSavedAgainAsTheSameNote() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        NewNoteActivity editor = openNewNote(main);
        write(editor, "购物", "牛奶\n面包");
        addLabel(editor, "生活", R.id.label_icon_3);
        addLabel(editor, "家", R.id.label_icon_4);
        pickColour(editor, 4);
        back(editor, main);

        RecyclerView list = showColumn(main, "全部");
        // The only row belongs to the one note written, so tapping it reopens that note.
        list.getChildAt(0).performClick();
        NewNoteActivity reopened = editorOpenedFrom(main);
        assertEquals("购物", ((EditText) reopened.findViewById(R.id.ct_sub_title)).getText().toString());
        assertEquals("牛奶\n面包", firstText(reopened.rich_editor).getText().toString());
        assertEquals(2, reopened.labelList.size());
        // The background is compared as a full ARGB int, alpha included, against the colour at
        // grid place 4.
        assertEquals(0xFFBFEFFF, ((ColorDrawable) reopened.ct_task_container.getBackground()).getColor());
        // No column was picked for this note, and the spinner shows 随记.
        assertEquals("随记", find(reopened.ct_title_bar, NiceSpinner.class).getText().toString());

        write(reopened, "购物清单", "牛奶\n面包\n鸡蛋");
        back(reopened, main);

        List<NoteIndex> all = NoteIndexManager.getInstance().getIndexesByCategory("随记");
        // Still one note under 随记: saving the reopened editor updated the same note instead of
        // adding a second.
        assertEquals(1, all.size());
        NoteBean stored = NoteManager.getInstance().findNotes(all.get(0).getNoteId()).get(0);
        assertEquals("购物清单", stored.title);
        assertEquals("牛奶\n面包\n鸡蛋", stored.content);
        assertEquals(2, stored.labelBeanList.size());
        assertEquals("购物清单", titleShownIn(showColumn(main, "全部")));
    }

    @Test
    public void aReopenedNoteWhosePicturePickIsCancelledIsNotSavedAgain() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        NewNoteActivity editor = openNewNote(main);
        write(editor, "购物", "牛奶");
        back(editor, main);
        String id = NoteIndexManager.getInstance().getIndexesByCategory("随记").get(0).getNoteId();
        // The version string is captured so the later check can tell whether any save happened in
        // between.
        String version = NoteManager.getInstance().findNotes(id).get(0).version;

        showColumn(main, "全部").getChildAt(0).performClick();
        NewNoteActivity reopened = editorOpenedFrom(main);
        reopened.findViewById(R.id.ct_photos_btn).performClick();
        // getNextStartedActivity takes the picker intent that the photos button started. Answering
        // it with RESULT_CANCELED and no data plays a user backing out of the picker.
        shadowOf(reopened).receiveResult(shadowOf(reopened).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        back(reopened, main);
        // An unchanged version means that leaving the editor after the cancelled pick wrote
        // nothing.
        assertEquals(version, NoteManager.getInstance().findNotes(id).get(0).version);
    }

    @Test
    public void anEmptyNoteIsNotSavedButANoteWithOnlyAPictureIsKeptWhenTheScreenIsLeft() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        // First an editor is left at once with back, then a second one is only paused and stopped.
        // Neither way of leaving may store an empty note.
        back(openNewNote(main), main);
        NewNoteActivity editor = openNewNote(main);
        controllerOf(editor).pause().stop();
        StartProgram.idle();
        assertEquals(0, NoteIndexManager.getInstance().getIndexesByCategory(null).size());

        controllerOf(editor).restart().start().resume();
        // A real 40 by 30 PNG in the app's files folder, so the editor can decode it when the pick
        // returns its file Uri.
        File picture = new File(editor.getFilesDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.ct_photos_btn).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        // The editor is stopped and restarted while the picker covers it. The result is delivered
        // after start and before resume, the order in which Android delivers onActivityResult.
        controllerOf(editor).pause().stop().restart().start();
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        controllerOf(editor).resume();
        StartProgram.idle();
        // Leaving the screen by stop alone, without back, must keep a note whose only content is
        // the picture.
        controllerOf(editor).pause().stop();
        StartProgram.idle();
        List<NoteIndex> all = NoteIndexManager.getInstance().getIndexesByCategory(null);
        assertEquals(1, all.size());
        NoteIndex kept = all.get(0);
        // No title was typed, and the kept note's title is expected to be 随记.
        assertEquals("随记", kept.getTitle());
        assertEquals(1, kept.getImgList().size());
    }

    // ---- the user's steps ----

    /** Ends the screens left open, so that the next test's start finds no main screen in the stack, and the notes. */
    public static void closeAll() throws Exception {
        // The loop walks a copy of StartProgram.OPEN, so it is unaffected if finishing a screen
        // changes that list.
        for (ActivityController<? extends Activity> open : new ArrayList<>(StartProgram.OPEN)) {
            open.get().finish();
        }
        StartProgram.idle();
        // The server is stopped here as well, because tests that call only closeAll still need it
        // stopped before the next test.
        NotesServer.stop();
        // AppState.reset makes NoteManager anew (its Holder) while this test's application is still the
        // app's context, so the next test would open this test's database: leave it nothing.
        RuntimeEnvironment.getApplication().deleteDatabase("freenote.db");
    }

    public static NewNoteActivity openNewNote(Activity main) throws Exception {
        main.findViewById(R.id.add_btn_main).performClick();
        return editorOpenedFrom(main);
    }

    /** Follows to the editor that the main screen started; the main screen goes to the background, as on Android. */
    public static NewNoteActivity editorOpenedFrom(Activity main) throws Exception {
        // followTo gives the editor that main started. Pausing and stopping main afterwards puts
        // it in the background state from which back later restarts it.
        NewNoteActivity editor = (NewNoteActivity) StartProgram.followTo(main, NewNoteActivity.class.getName());
        controllerOf(main).pause().stop();
        return editor;
    }

    /** Back in the editor: it saves and finishes, and the main screen comes back with its result, as on Android. */
    public static void back(NewNoteActivity editor, Activity main) throws Exception {
        // onBackPressed is where the editor saves and finishes. The work it posts is let run
        // before main comes back.
        editor.onBackPressed();
        ActivityController<? extends Activity> home = controllerOf(main);
        StartProgram.idle();
        // restart, start, receiveResult, then resume: Android hands onActivityResult to the
        // returning screen after onStart and before onResume.
        home.restart().start();
        // The editor's own intent is passed as the request being answered, together with the
        // result code and data the editor set when it finished.
        shadowOf(main).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        home.resume();
        StartProgram.idle();
    }

    public static ActivityController<? extends Activity> controllerOf(Activity activity) {
        // Matches by identity. An activity that was never opened through StartProgram, or is no
        // longer in OPEN, ends in an AssertionError rather than a null.
        for (ActivityController<? extends Activity> open : StartProgram.OPEN) {
            if (open.get() == activity) return open;
        }
        throw new AssertionError(activity + " is not open");
    }

    public static void write(NewNoteActivity editor, String title, String text) throws Exception {
        ((EditText) editor.findViewById(R.id.ct_sub_title)).setText(title);
        // The body goes into the first EditText under rich_editor, found depth first.
        firstText(editor.rich_editor).setText(text);
        StartProgram.idle();
    }

    public static void addLabel(NewNoteActivity editor, String name, int icon) throws Exception {
        editor.findViewById(R.id.ct_label_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.label_name_edit)).setText(name);
        // The icon is tapped before OK, so the new label carries that icon.
        dialog.findViewById(icon).performClick();
        dialog.findViewById(R.id.label_yes).performClick();
        StartProgram.idle();
    }

    /** Opens the background panel and taps the colour at that place of its grid. */
    public static void pickColour(NewNoteActivity editor, int position) throws Exception {
        editor.findViewById(R.id.edit_bg_btn).performClick();
        StartProgram.idle();
        GridView grid = editor.findViewById(R.id.eidt_bg_list);
        // position counts the grid's laid-out children from 0. A place past them makes getChildAt
        // return null, and the click then throws NullPointerException.
        grid.getChildAt(position).findViewById(R.id.edit_bg_color_item).performClick();
        StartProgram.idle();
    }

    /** Opens the column spinner of the title bar and taps the column. */
    public static void pickColumn(NewNoteActivity editor, String column) throws Exception {
        NiceSpinner spinner = find(editor.ct_title_bar, NiceSpinner.class);
        spinner.performClick();
        StartProgram.idle();
        // The entries are reached through the spinner's popupWindow field. Each entry is compared
        // with equals against the column name. If none matches, nothing is clicked and the editor
        // keeps its column.
        Field popupField = NiceSpinner.class.getDeclaredField("popupWindow");
        popupField.setAccessible(true);
        ListPopupWindow popup = (ListPopupWindow) popupField.get(spinner);
        for (int i = 0; i < popup.getListView().getCount(); i++) {
            if (column.equals(popup.getListView().getItemAtPosition(i))) {
                popup.performItemClick(i);
                break;
            }
        }
        StartProgram.idle();
    }

    /** Shows the home page of that column and gives its list. */
    public static RecyclerView showColumn(Activity main, String column) throws Exception {
        // The tab is matched by the text it draws. When no tab has that name, findTab returns null
        // and performClick throws NullPointerException.
        View tab = findTab(main.findViewById(R.id.note_indecator_M), column);
        tab.performClick();
        StartProgram.idle();
        Fragment home = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("home");
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page.isResumed() && page.getView() != null) {
                RecyclerView list = page.getView().findViewById(R.id.task_list);
                if (list == null) list = page.getView().findViewById(R.id.todo_task_list);
                return list;
            }
        }
        // Reached only when no child page is resumed with a view.
        throw new AssertionError("no page shown for " + column);
    }

    /** The column tabs draw their names themselves. */
    public static View findTab(View view, String column) {
        // Depth first, in child order: the first ClipPagerTitleView whose text equals the name
        // wins. Other leaf views are passed over.
        if (view instanceof ClipPagerTitleView && column.equals(((ClipPagerTitleView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTab(((ViewGroup) view).getChildAt(i), column);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static String titleShownIn(RecyclerView list) {
        View row = list.getChildAt(0);
        assertNotNull("the list is empty", row);
        // The title id comes from the library module's R class, not the app's.
        return ((TextView) row.findViewById(com.jalbedor.lib.R.id.item_title)).getText().toString();
    }

    public static EditText firstText(ViewGroup group) {
        return find(group, EditText.class);
    }

    public static <T extends View> T find(View view, Class<T> type) {
        // Returns the view itself when it already has the type. Otherwise it returns the first
        // match in a depth-first walk of its children, or null when there is none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
