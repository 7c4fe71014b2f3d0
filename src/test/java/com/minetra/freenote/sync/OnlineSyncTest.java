package com.minetra.freenote.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.minetra.freenote.greendao.gen.manager.GreenDaoManager;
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

/** Issue 12: notes go up to the notes-server stand-in and come back from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineSyncTest {

    @After
    public void forget() throws Exception {
        NotesServer.stop();
        AppState.reset();
    }

    /** Three notes written offline (one with a picture and a voice block) go up when the network comes on. */
    @Test
    public void notesWrittenOfflineAreUploadedWhenTheNetworkComesOn() throws Exception {
        network(false);
        StartProgram.newUserToMain(false);
        List<NoteIndex> written = writeThreeNotes();
        StartProgram.idle();
        for (NoteIndex index : NoteIndexManager.getInstance().getIndexesByCategory(null)) {
            assertEquals("not uploaded yet: " + index.getTitle(), "0", index.getLastVersion());
        }

        NotesServer server = NotesServer.start();
        network(true);
        waitFor(() -> server.store().notes(FreenoteApplication.userId).size() == 3);
        waitFor(() -> uploaded(3));

        JsonObject withMedia = kept(server, written.get(0).getNoteId());
        String picture = withMedia.getAsJsonArray("imgList").get(0).getAsJsonObject().get("netPath").getAsString();
        String voice = withMedia.getAsJsonArray("audioBeanList").get(0).getAsJsonObject().get("netPath").getAsString();
        assertNotNull(server.store().file(name(picture)));
        assertArrayEquals(VOICE, server.store().file(name(voice)).data);
    }

    // ------------------------------------------------------------------ helpers

    static final byte[] VOICE = "#!AMR\n voice block".getBytes();

    /** Takes the network down or brings it up, as Android tells the app (CONNECTIVITY_ACTION). */
    static void network(boolean on) throws Exception {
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
        for (int i = 0; i < 20 && !condition.holds(); i++) {
            StartProgram.idle();
        }
        assertTrue("did not happen in time", condition.holds());
    }

    static boolean uploaded(int count) {
        int done = 0;
        for (NoteIndex index : NoteIndexManager.getInstance().getIndexesByCategory(null)) {
            if (!"0".equals(index.getLastVersion()) && index.getVersion().equals(index.getLastVersion())) done++;
        }
        return done == count;
    }

    static JsonObject kept(NotesServer server, String token) {
        for (JsonObject note : server.store().notes(FreenoteApplication.userId)) {
            if (token.equals(note.get("token").getAsString())) return note;
        }
        throw new AssertionError("the stand-in has no note " + token);
    }

    static String name(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** Three notes as the editor saves them (NewNoteActivity.saveNote through NotePresenter); the first has a picture and a voice block. */
    static List<NoteIndex> writeThreeNotes() throws Exception {
        List<NoteIndex> list = new ArrayList<>();
        list.add(save("带图片和语音的笔记", "第一条", true));
        list.add(save("第二条笔记", "第二条", false));
        list.add(save("第三条笔记", "第三条", false));
        return list;
    }

    static NoteIndex save(String title, String text, boolean media) throws Exception {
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
        NotePresenter presenter = new NotePresenter("");
        presenter.saveNote(index, note);
        presenter.syncIndex(index);
        return index;
    }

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
