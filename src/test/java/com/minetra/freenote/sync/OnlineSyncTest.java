/*
 * Runs the app against an in-process NotesServer. It covers notes written offline uploading once a
 * connectivity broadcast reports Wi-Fi, notes returning with their picture and voice after the
 * data is wiped, newer server versions winning while a local edit of the same version is kept as a
 * 【冲突】 copy, and a favourite reaching the server. Tests write notes either through the editor UI
 * (write, writeThreeNotes) or by handing a NoteBean and NoteIndex to NotePresenter (save). They
 * then poll with waitFor. A note counts as uploaded once its lastVersion is not "0" and equals its
 * version.
 */
package com.minetra.freenote.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.google.gson.JsonObject;
import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.bean.EditDataBean;
import com.minetra.freenote.bean.NoteBean;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.minetra.freenote.note.manager.NoteManager;
import com.minetra.freenote.other.Const;
import com.minetra.freenote.presenter.NotePresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import notes.server.NotesServer;

/** Notes go up to the notes-server stand-in and come back from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = OnlineSyncTest.App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineSyncTest {

    @After
    public void forget() throws Exception {
        StartProgram.idle(); // lets the app's background work finish before its singletons are forgotten
        // The server stops only after the looper has drained; the app state and then utilcode's
        // statics are forgotten last.
        NotesServer.stop();
        AppState.reset();
        forgetUtilcode();
    }

    /**
     * The app as the manifest names it, but for onTerminate, which Robolectric calls after each test
     * (a device never does): FreenoteApplication.onTerminate opens TaskManager and with it the
     * database again, after AppState.reset, and the next test would find that database.
     */
    public static class App extends FreenoteApplication {
        @Override
        public void onTerminate() {
        }
    }

    /**
     * utilcode keeps the application, its SharedPreferences and the network listeners in statics,
     * which a new process (and a new test's application) would not have.
     */
    static void forgetUtilcode() throws Exception {
        set("com.blankj.utilcode.util.Utils", null, "sApp", null);
        set("com.blankj.utilcode.util.SPStaticUtils", null, "sDefaultSPUtils", null);
        // The map is emptied in place rather than set to null, so SPUtils keeps a map it can fill
        // again.
        java.lang.reflect.Field map = Class.forName("com.blankj.utilcode.util.SPUtils").getDeclaredField("SP_UTILS_MAP");
        map.setAccessible(true);
        ((java.util.Map<?, ?>) map.get(null)).clear();
        // The receiver is the single instance held in LazyHolder.INSTANCE. Its listener set is
        // emptied and its mType set to null on that same instance.
        java.lang.reflect.Field holder = Class.forName("com.blankj.utilcode.util.NetworkUtils$NetworkChangedReceiver$LazyHolder")
                .getDeclaredField("INSTANCE");
        holder.setAccessible(true);
        Object receiver = holder.get(null);
        java.lang.reflect.Field listeners = receiver.getClass().getDeclaredField("mListeners");
        listeners.setAccessible(true);
        ((java.util.Set<?>) listeners.get(receiver)).clear();
        set(receiver.getClass().getName(), receiver, "mType", null);
        java.lang.reflect.Field life = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl").getDeclaredField("INSTANCE");
        life.setAccessible(true);
        Object lifecycle = life.get(null);
        // Each of these three fields holds either a Collection or a Map, and both are cleared in
        // place; any other type would fail the Map cast.
        for (String name : new String[]{"mActivityList", "mStatusListeners", "mActivityLifecycleCallbacksMap"}) {
            java.lang.reflect.Field f = lifecycle.getClass().getDeclaredField(name);
            f.setAccessible(true);
            Object held = f.get(lifecycle);
            if (held instanceof java.util.Collection) ((java.util.Collection<?>) held).clear();
            else ((java.util.Map<?, ?>) held).clear();
        }
    }

    /**
     * Sets a field declared on the named class, on the given object or, when on is null, as a
     * static. setAccessible lets it reach private fields, and a missing class or field throws.
     */
    static void set(String type, Object on, String field, Object value) throws Exception {
        java.lang.reflect.Field f = Class.forName(type).getDeclaredField(field);
        f.setAccessible(true);
        f.set(on, value);
    }

    /** Three notes written offline (one with a picture and a voice block) go up when the network comes on. */
    @Test
    public void notesWrittenOfflineAreUploadedWhenTheNetworkComesOn() throws Exception {
        // The network is down before the app starts, so the three notes are saved locally with
        // lastVersion "0".
        network(false);
        String token = writeThreeNotes(StartProgram.newUserToMain(false));
        for (NoteIndex index : NoteIndexManager.getInstance().getIndexesByCategory(null)) {
            assertEquals("not uploaded yet: " + index.getTitle(), "0", index.getLastVersion());
        }

        // The server only starts after the notes exist. Turning the network on sends
        // CONNECTIVITY_ACTION, and the uploads that the waits below expect happen after it.
        NotesServer server = NotesServer.start();
        network(true);
        // The first wait checks that the server holds three notes for this user. The second checks
        // that the app recorded each upload in its indexes, which the server count alone does not
        // show.
        waitFor(() -> server.store().notes(FreenoteApplication.userId).size() == 3);
        waitFor(() -> uploaded(3));

        JsonObject withMedia = kept(server, token);
        // netPath's last path segment is the name the server stores the file under. The voice
        // bytes must arrive unchanged, while the picture only has to exist.
        String picture = withMedia.getAsJsonArray("imgList").get(0).getAsJsonObject().get("netPath").getAsString();
        String voice = withMedia.getAsJsonArray("audioBeanList").get(0).getAsJsonObject().get("netPath").getAsString();
        assertNotNull(server.store().file(name(picture)));
        assertArrayEquals(VOICE, server.store().file(name(voice)).data);
    }

    /** After the app's data is wiped and it starts again online, the notes come back with their picture and voice. */
    @Test
    public void notesComeBackFromTheStandInAfterTheDataIsWiped() throws Exception {
        // The server runs from the start, so each note uploads right after it is saved.
        NotesServer server = NotesServer.start();
        String token = writeThreeNotes(StartProgram.newUserToMain(false));
        waitFor(() -> uploaded(3));

        // After the wipe the local index is empty. The kept freenote_userId is what ties the next
        // start to the server's notes.
        wipeAndRelaunch();
        assertTrue(NoteIndexManager.getInstance().getIndexesByCategory(null).isEmpty());
        Activity main = StartProgram.newUserToMain(false);
        // A new user reaching main on the wiped app must bring the three notes back, and waitFor
        // polls until the index holds three.
        waitFor(() -> NoteIndexManager.getInstance().getIndexesByCategory(null).size() == 3);
        StartProgram.idle();
        StartProgram.shot(main, "home-after-wipe");
        assertNotNull(StartProgram.findText(main.getWindow().getDecorView(), "第二条笔记"));

        // open() loads the full NoteBean, which carries the attachments' netPaths.
        NoteBean note = open(token);
        assertEquals("带图片和语音的笔记", note.title);
        // The downloaded picture must match the server's bytes exactly and decode to the 64 px
        // width that picture() drew.
        byte[] picture = download(true, note.imgList.get(0).netPath);
        assertArrayEquals(server.store().file(name(note.imgList.get(0).netPath)).data, picture);
        assertEquals(64, android.graphics.BitmapFactory.decodeByteArray(picture, 0, picture.length).getWidth());
        assertArrayEquals(VOICE, download(false, note.audioBeanList.get(0).netPath));
    }

    /** A newer version from the stand-in wins over the older local copy; two edits of one version keep both. */
    @Test
    public void newerServerNoteWinsAndTwoEditsOfOneVersionKeepBoth() throws Exception {
        // Both notes go up as version 1. editOnStandIn then stores version 2 of each on the
        // server, with lastVersion "1".
        NotesServer server = NotesServer.start();
        StartProgram.newUserToMain(false);
        NoteIndex a = save("甲", "甲的内容", false);
        NoteIndex b = save("乙", "乙的内容", false);
        waitFor(() -> uploaded(2));
        editOnStandIn(server, a.getNoteId(), "甲（别处改过）");
        editOnStandIn(server, b.getNoteId(), "乙（别处改过）");

        // The local edit of b also claims version 2, the same number the server now holds for b.
        // Syncing it must keep both: the server's 乙（别处改过） and the local one as 【冲突】乙（本机改过）.
        NotePresenter presenter = new NotePresenter(b.getNoteId());
        NoteBean local = presenter.findNote(b.getNoteId());
        local.title = "乙（本机改过）";
        local.version = "2";
        b.setTitle(local.title);
        b.setVersion("2");
        presenter.updateNote(b, local);
        presenter.syncIndex(b);
        // The third server note is the uploaded conflict copy. a had no local edit, so the
        // server's title must win for it.
        waitFor(() -> server.store().notes(FreenoteApplication.userId).size() == 3);

        // listTitles runs the same load the notes list refresh does, so the titles reflect the
        // merge.
        List<String> titles = listTitles();
        assertEquals(titles.toString(), 3, titles.size());
        assertTrue(titles.toString(), titles.contains("甲（别处改过）"));
        assertTrue(titles.toString(), titles.contains("乙（别处改过）"));
        assertTrue(titles.toString(), titles.contains("【冲突】乙（本机改过）"));
        assertEquals("甲（别处改过）", open(a.getNoteId()).title);
    }

    /** Favouriting a note online, as the list's star does, reaches the stand-in. */
    @Test
    public void favouriteOnlineReachesTheStandIn() throws Exception {
        NotesServer server = NotesServer.start();
        Activity main = StartProgram.newUserToMain(false);
        // write goes through the editor; one upload is awaited before the single index is read for
        // its note id.
        write(main, "收藏我", false);
        waitFor(() -> uploaded(1));
        NoteIndex index = NoteIndexManager.getInstance().getIndexesByCategory(null).get(0);
        main.finish(); // the new card shows once the app is opened again
        main = StartProgram.followTo(StartProgram.launch(), StartProgram.MAIN);
        // The star is found by its 收藏 text in the home list. Clicking it must set isFavourite both
        // on the server's copy and on the local index.
        android.view.View star = StartProgram.findText(main.getWindow().getDecorView(), "收藏");
        assertNotNull("the note's card in the home list", star);
        star.performClick();
        waitFor(() -> kept(server, index.getNoteId()).get("isFavourite").getAsBoolean());
        assertTrue(NoteIndexManager.getInstance().getIndexesByCategory(null).get(0).getIsFavourite());
    }

    /** The merge when the stand-in has more notes than the phone: a local edit of an older version is kept as the conflict copy. */
    @Test
    public void mergeWithMoreNotesOnTheStandInKeepsTheLocalEditAsConflictCopy() throws Exception {
        // The server ends up with two notes: a at version 2, and a copy of it under the token
        // another-device-note with the title 别处新写的.
        NotesServer server = NotesServer.start();
        StartProgram.newUserToMain(false);
        NoteIndex a = save("甲", "甲的内容", false);
        waitFor(() -> uploaded(1));
        editOnStandIn(server, a.getNoteId(), "甲（别处改过）");
        JsonObject other = kept(server, a.getNoteId()).deepCopy();
        other.addProperty("token", "another-device-note");
        other.addProperty("title", "别处新写的");
        server.store().saveNote(FreenoteApplication.userId, other.toString(), new ArrayList<>(), false);

        // The local edit again claims version 2 against the server's version 2 of a.
        NotePresenter presenter = new NotePresenter(a.getNoteId());
        NoteBean local = presenter.findNote(a.getNoteId());
        local.title = "甲（本机改过）";
        local.version = "2";
        a.setTitle(local.title);
        a.setVersion("2");
        presenter.updateNote(a, local); // saved while the upload could not go out

        // The server now has more notes than the phone. The load must add 别处新写的, keep the server's
        // 甲, and keep the local edit as the 【冲突】 copy, three titles in all.
        List<String> titles = listTitles();
        assertEquals(titles.toString(), 3, titles.size());
        assertTrue(titles.toString(), titles.contains("甲（别处改过）"));
        assertTrue(titles.toString(), titles.contains("【冲突】甲（本机改过）"));
        assertTrue(titles.toString(), titles.contains("别处新写的"));
    }

    // ------------------------------------------------------------------ helpers

    /** The list as a refresh of the notes list loads it (NoteIndexPresenter.refresh: sync mode 0, all categories). */
    static List<String> listTitles() throws Exception {
        // The anonymous callback can only write to effectively final locals, hence the one-element
        // holders; waitFor idles until done is set.
        final List<String> titles = new ArrayList<>();
        final boolean[] done = new boolean[1];
        NoteIndexManager.getInstance().setSyncMode(0);
        NoteIndexManager.getInstance().queryByCategory(null, new NoteIndexManager.IndexLoadCallback() {
            @Override public void onLoadSucceeded(List<NoteIndex> list) {
                for (NoteIndex index : list) titles.add(index.getTitle());
                done[0] = true;
            }
            // A failed load also ends the wait, returning no titles, so the size assertion fails
            // with the list printed.
            @Override public void onLoadFailed() { done[0] = true; }
        });
        waitFor(() -> done[0]);
        return titles;
    }


    /**
     * Wipes the app's data as "clear data" does (database, preferences, files) and starts the
     * process again; the stand-in keeps running. The install's own user id (SP freenote_userId) is
     * kept: the app has no other way to find its notes on the server (see the report).
     */
    static void wipeAndRelaunch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Iterates over a copy of StartProgram.OPEN, so finishing activities cannot disturb the
        // loop.
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : new ArrayList<>(StartProgram.OPEN)) {
            c.get().finish();
        }
        StartProgram.idle();
        AppState.reset();
        // AppState.reset runs first, before freenote.db is deleted.
        app.deleteDatabase("freenote.db");
        File prefs = new File(app.getApplicationInfo().dataDir, "shared_prefs");
        String[] names = prefs.list();
        // list() returns null if shared_prefs does not exist, which counts as no files. Each file
        // name loses .xml to give the preferences name, and commit writes the cleared file
        // synchronously.
        for (String file : names == null ? new String[0] : names) {
            String name = file.replace(".xml", "");
            if (!name.equals("freenote_userId")) app.getSharedPreferences(name, 0).edit().clear().commit();
        }
        // The pictures under DCIM and the whole voice cache directory go too, so any attachment
        // must come back from the server.
        delete(new File(Environment.getExternalStorageDirectory(), "DCIM"));
        delete(new File(Const.AUDIOCACHE).getParentFile());
        forgetUtilcode();
        ((android.app.Application) app).onCreate();
        StartProgram.idle();
    }

    /**
     * Removes children first, because File.delete does not remove a non-empty directory. listFiles
     * returns null for plain files and missing paths, which ends the recursion.
     */
    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    /** Opens a note as the editor does (NotePresenter.init → NoteManager.fetchNote). */
    static NoteBean open(String token) throws Exception {
        // onError leaves the holder null, so a failed fetch ends in waitFor's assertion.
        final NoteBean[] got = new NoteBean[1];
        NoteManager.getInstance().fetchNote(token, new NoteManager.NoteCallback() {
            @Override public void onLoaded(NoteBean bean) { got[0] = bean; }
            @Override public void onError(int code) { }
        });
        waitFor(() -> got[0] != null);
        return got[0];
    }

    /** Fetches an attachment as the editor does when only the stand-in has it (RichTextEditor.loadImage, RecordDownloadTask). */
    static byte[] download(boolean image, String netPath) throws Exception {
        // The callback cannot throw a checked exception, so an IOException from body.bytes() is
        // rethrown unchecked. onFailure leaves the result null and waitFor fails.
        final byte[][] got = new byte[1][];
        com.minetra.freenote.model.ResultCallback<okhttp3.ResponseBody> callback = new com.minetra.freenote.model.ResultCallback<okhttp3.ResponseBody>() {
            @Override public void onSuccess(okhttp3.ResponseBody body) {
                try { got[0] = body.bytes(); } catch (java.io.IOException e) { throw new RuntimeException(e); }
            }
            @Override public void onFailure() { }
        };
        // image picks ImageDownloader, otherwise AudioDownloader, with the same callback.
        if (image) new com.minetra.freenote.model.ImageDownloader().download(netPath, callback);
        else new com.minetra.freenote.model.AudioDownloader().download(netPath, callback);
        waitFor(() -> got[0] != null);
        return got[0];
    }

    /** Another device's edit of the kept version: an UpdateNote made on the note the stand-in keeps. */
    static void editOnStandIn(NotesServer server, String token, String title) {
        // Works on a deep copy of the kept note. For a note kept at version "1", it saves title
        // and content as the new title, lastVersion "1" and version "2".
        JsonObject note = kept(server, token).deepCopy();
        note.addProperty("title", title);
        note.addProperty("content", title);
        note.addProperty("lastVersion", note.get("version").getAsString());
        note.addProperty("version", String.valueOf(note.get("version").getAsInt() + 1));
        server.store().saveNote(FreenoteApplication.userId, note.toString(), new ArrayList<>(), true);
    }

    /**
     * The same bytes are written to every voice file and are expected back byte for byte after
     * upload and download.
     */
    static final byte[] VOICE = "#!AMR\n voice block".getBytes();

    /** Takes the network down or brings it up, as Android tells the app (CONNECTIVITY_ACTION). */
    static void network(boolean on) throws Exception {
        // on installs a connected Wi-Fi NetworkInfo and off installs none. The broadcast then lets
        // the app's receivers read the new state, and idle() delivers it.
        ConnectivityManager cm = StartProgram.connectivity();
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StartProgram.idle();
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(Condition condition) throws Exception {
        // Checks the condition and, while it is false, idles up to 20 times. The final check
        // asserts, so a condition still false after 20 passes fails the test.
        for (int i = 0; i < 20 && !condition.holds(); i++) {
            StartProgram.idle();
        }
        assertTrue("did not happen in time", condition.holds());
    }

    /**
     * A count of exactly count is required. For example, a note uploaded once has version "1" and
     * lastVersion "1" and counts, while a note saved offline has lastVersion "0" and does not.
     */
    static boolean uploaded(int count) {
        int done = 0;
        for (NoteIndex index : NoteIndexManager.getInstance().getIndexesByCategory(null)) {
            if (!"0".equals(index.getLastVersion()) && index.getVersion().equals(index.getLastVersion())) done++;
        }
        return done == count;
    }

    /**
     * A linear search by token among this user's server notes; a missing note fails the test
     * instead of returning null.
     */
    static JsonObject kept(NotesServer server, String token) {
        for (JsonObject note : server.store().notes(FreenoteApplication.userId)) {
            if (token.equals(note.get("token").getAsString())) return note;
        }
        throw new AssertionError("the stand-in has no note " + token);
    }

    static String name(String url) {
        // Returns the last path segment, so a/b/c.png gives c.png. With no slash, lastIndexOf
        // gives -1 and the whole string comes back.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Three notes written in the editor (home's add button, text typed, back saves); the first gets
     * a picture as the photo picker's result inserts it and a voice block as the recorder's "done"
     * inserts it. Returns the token of the first.
     */
    static String writeThreeNotes(Activity main) throws Exception {
        // Only the first note gets media, and its token is found afterwards by title in the index.
        write(main, "带图片和语音的笔记", true);
        write(main, "第二条笔记", false);
        write(main, "第三条笔记", false);
        for (NoteIndex index : NoteIndexManager.getInstance().getIndexesByCategory(null)) {
            if (index.getTitle().equals("带图片和语音的笔记")) return index.getNoteId();
        }
        throw new AssertionError("the editor did not save the note");
    }

    static void write(Activity main, String text, boolean media) throws Exception {
        // Each call opens NewNoteActivity from main's add button, and the back press saves and
        // returns to main. Calls must therefore run one after another.
        main.findViewById(com.sf.jiduoduo.R.id.add_btn_main).performClick();
        Activity editor = StartProgram.followTo(main, "com.minetra.freenote.activity.home.NewNoteActivity");
        com.minetra.freenote.view.richer_editor.RichTextEditor rich = editor.findViewById(com.sf.jiduoduo.R.id.rich_editor);
        firstEditText(rich).setText(text);
        if (media) {
            // nanoTime keeps the picture and voice file names distinct between calls.
            rich.insertImageFromPath(picture("pic_" + System.nanoTime() + ".png").getPath());
            File voice = new File(Const.AUDIOCACHE, "voice_" + System.nanoTime() + ".amr");
            // The audio cache directory may not exist yet, for example after wipeAndRelaunch
            // deleted it.
            voice.getParentFile().mkdirs();
            Files.write(voice.toPath(), VOICE);
            rich.insertAudio(com.dallara.ad.sd.download.AdUtils.createRecordAudioBean(System.currentTimeMillis(), 3000, voice.getPath()));
            StartProgram.idle();
        }
        editor.onBackPressed();
        StartProgram.idle();
    }

    /**
     * Searches depth-first in child order and returns the first EditText found, or null.
     */
    static android.widget.EditText firstEditText(android.view.View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = firstEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A note as the editor's save hands it on (NewNoteActivity.saveNote → NotePresenter.saveNote, syncIndex). */
    static NoteIndex save(String title, String text, boolean media) throws Exception {
        // Fills the same fields the editor's save does. Version "1" over lastVersion "0" is what
        // uploaded() treats as not yet uploaded.
        NoteBean note = new NoteBean();
        note.title = title;
        note.content = text;
        note.categoryName = "随记";
        note.makeTime = "2026/12/17 12:00";
        note.year = 2026;
        note.month = 12;
        note.day = 17;
        note.createTime = System.currentTimeMillis();
        note.setLastVersion("0");
        note.setVersion("1");
        note.setRootVersion(1);
        note.labelBeanList = new ArrayList<>();
        List<EditDataBean> blocks = new ArrayList<>();
        EditDataBean words = new EditDataBean();
        words.attachMentType = "txt";
        words.editTextStr = text;
        blocks.add(words);
        note.imgList = new ArrayList<>();
        note.audioBeanList = new ArrayList<>();
        if (media) {
            EditDataBean picture = new EditDataBean();
            picture.attachMentType = "image";
            // Reads note.token, so a new NoteBean must already carry a token of at least 8
            // characters, and its first 8 name the files.
            picture.localPath = picture("pic_" + note.token.substring(0, 8) + ".png").getPath();
            picture.attachName = new File(picture.localPath).getName();
            EditDataBean voice = new EditDataBean();
            voice.attachMentType = "audio";
            File voiceFile = new File(Const.AUDIOCACHE, "voice_" + note.token.substring(0, 8) + ".amr");
            voiceFile.getParentFile().mkdirs();
            Files.write(voiceFile.toPath(), VOICE);
            voice.localPath = voiceFile.getPath();
            voice.attachName = voiceFile.getName();
            voice.durationTime = 3000;
            note.imgList.add(picture);
            note.audioBeanList.add(voice);
            blocks.add(picture);
            blocks.add(voice);
        }
        note.editDataBeanList = blocks;
        NoteIndex index = new NoteIndex();
        index.setNoteId(note.token);
        index.setTitle(note.title);
        index.setContent(note.content);
        index.setImgList(note.imgList);
        index.setAudioBeanList(note.audioBeanList);
        index.setCategoryName(note.categoryName);
        index.setMakeTime(note.makeTime);
        index.setCreateTime(note.createTime);
        index.setYear(note.year);
        index.setMonth(note.month);
        index.setDay(note.day);
        index.setVersion(note.version);
        index.setLastVersion(note.lastVersion);
        index.setRootVersion(1);
        // The presenter gets an empty id, as for a note not yet saved. saveNote stores the note,
        // and after syncIndex the tests expect it to reach the server.
        NotePresenter presenter = new NotePresenter("");
        presenter.saveNote(index, note);
        presenter.syncIndex(index);
        return index;
    }

    /**
     * Draws a 64 by 48 PNG in one colour under DCIM. The 64 px width is what the wipe test checks
     * after the download.
     */
    static File picture(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
