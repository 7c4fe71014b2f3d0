/*
 * Exercises pictures, drawings, voice blocks and sharing in the note editor, each test opening a
 * fresh editor from a new user's main screen. The camera is answered by writing a JPEG to the
 * editor's EXTRA_OUTPUT Uri, and the gallery by the Gallery provider registered under the media
 * authority. The drawing board gets dispatched touch strokes, and voice goes through the
 * Microphone shadow, whose recorded length also sets the MediaPlayer shadow's duration. images and
 * players find the editor's blocks under the first child of rich_editor. After each test open
 * screens are finished, AppState is reset and FileProvider's cached roots are cleared.
 */
package com.minetra.freenote.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.view.FnImageView;
import com.minetra.freenote.view.player_view.PlayerView;
import com.sf.jiduoduo.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pictures, drawings and voice in a note, and sharing a note as a picture, from the program's
 * start as a new user. The camera and gallery apps are played by this test (it answers their intents
 * with pictures it made), the microphone by {@link Microphone} (what was recorded lands in the output
 * file) and the media player by Robolectric's MediaPlayer shadow (it plays what the microphone took down).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = NewNoteMediaTest.Microphone.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewNoteMediaTest {

    @Before
    public void devices() {
        // utilcode keeps the application of the test before (AppState does not forget it): hand it this one.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // Camera and recording permissions are granted before any screen starts, so the camera and
        // record buttons can go ahead.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The lambda reads Microphone.recordedMs each time a player asks, so a clip recorded
        // during the test plays for its own length. The second MediaInfo argument, the preparation
        // delay, is 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Microphone.recordedMs, 0));
    }

    @After
    public void forget() throws Exception {
        // The process ends: its screens go (utilcode's activity stack would otherwise keep them for the next test).
        for (ActivityController<? extends Activity> controller : new ArrayList<>(StartProgram.OPEN)) {
            // A copy of OPEN is walked so that finishing screens cannot upset the loop.
            controller.get().finish();
        }
        StartProgram.idle();
        AppState.reset();
        // and FileProvider's roots, which name this test's storage folders
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void cameraPhotoGoesIntoTheNote() throws Exception {
        NewNoteActivity editor = newNote();
        answerCamera(editor);
        assertEquals(1, images(editor).size());
        // The photo written through EXTRA_OUTPUT must end up as a real file at the image block's
        // localPath.
        assertTrue(new File(images(editor).get(0).editData.localPath).isFile());
    }

    @Test
    public void galleryPhotoGoesIntoTheNote() throws Exception {
        NewNoteActivity editor = newNote();
        // answerGallery returns the file it placed in external files, which is then compared with
        // the block's path.
        File picked = answerGallery(editor, R.id.ct_photos_btn);
        assertEquals(1, images(editor).size());
        // compressed into a file of its own
        assertNotEquals(picked.getPath(), images(editor).get(0).editData.localPath);
    }

    @Test
    public void drawingWithTwoStrokesGoesIntoTheNote() throws Exception {
        NewNoteActivity editor = newNote();
        draw(editor);
        assertEquals(1, images(editor).size());
        Bitmap drawing = BitmapFactory.decodeFile(images(editor).get(0).editData.localPath);
        // The point is the middle of the first stroke, from (50,100) to (300,150), taken as a
        // share of the 720 by 1280 pixel screen (360 by 640 dp at xhdpi). On a bitmap of that size
        // it is pixel (175,125), and the shares keep it on the stroke if the saved bitmap is
        // scaled.
        assertTrue(isDark(drawing.getPixel(drawing.getWidth() * 175 / 720, drawing.getHeight() * 125 / 1280)));
        // the saved drawing is put in the gallery once, by scanning its file: no DCIM copy is broadcast
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .noneMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
    }

    @Test
    public void voiceBlockIsRecordedAndPlays() throws Exception {
        NewNoteActivity editor = newNote();
        record(editor);
        PlayerView block = players(editor).get(0);
        // The recording slept 2.1 seconds, so Microphone stores about 2100 ms and the duration
        // reads two whole seconds.
        assertEquals("00:00:02", ((TextView) block.findViewById(R.id.duration_text)).getText().toString());
        play(block);
        // A second tap pauses. After another simulated second the progress must not have moved.
        block.findViewById(R.id.player_btn).performClick();
        int pausedAt = ((ProgressBar) block.findViewById(R.id.player_progressbar)).getProgress();
        // idleFor moves the main looper's clock forward, running what the player posted in that
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(pausedAt, ((ProgressBar) block.findViewById(R.id.player_progressbar)).getProgress());
    }

    /** Done when: all four, saved, reopened from the list with all four, and the voice block plays. */
    @Test
    public void noteKeepsItsMediaAfterSaveAndReopen() throws Exception {
        NewNoteActivity editor = newNote();
        answerCamera(editor);
        answerGallery(editor, R.id.ct_photos_btn);
        draw(editor);
        record(editor);
        editor.ct_task_container.scrollTo(0, 0);
        StartProgram.shot(editor, "editor-media");
        StartProgram.shot(editor.rich_editor.getChildAt(0), "editor-media-all");
        // After saving, reopen expects the editor to be finishing and finds main in OPEN to bring
        // it back.
        editor.findViewById(100001).performClick(); // 保存
        NewNoteActivity reopened = reopen(editor);
        // The camera photo, the gallery picture and the drawing make three image blocks; the
        // recording makes one player.
        assertEquals(3, images(reopened).size());
        for (FnImageView image : images(reopened)) assertTrue(new File(image.editData.localPath).isFile());
        assertEquals(1, players(reopened).size());
        play(players(reopened).get(0));
        StartProgram.idle();
        // Once the clip has played and pending work has run, the progress bar must be hidden
        // again.
        assertEquals(View.GONE, players(reopened).get(0).findViewById(R.id.player_progressbar).getVisibility());
    }

    @Test
    public void shareSendsTheNotePictureToWeChat() throws Exception {
        NewNoteActivity editor = newNote();
        answerCamera(editor);
        List<Object> handed = new ArrayList<>();
        IWXAPI sdk = FreenoteApplication.api;
        // The proxy records the argument of each sendReq and then forwards every call to the real
        // api. The test sees what is handed to WeChat while the app's calls still go through.
        FreenoteApplication.api = (IWXAPI) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) handed.add(args[0]);
                    return method.invoke(sdk, args);
                });
        editor.findViewById(100002).performClick(); // share icon in the title bar
        Activity share = StartProgram.followTo(editor, ShareWXActivity.class.getName());
        StartProgram.shot(share, "share");
        // The share screen gets the picture made of the note as a path in its intent, and that
        // path must be a real file.
        String picture = share.getIntent().getStringExtra("share_src_path");
        assertTrue(new File(picture).isFile());

        share.findViewById(R.id.friend).performClick();
        assertEquals(1, handed.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) handed.get(0);
        // WXSceneSession is the chat scene, the one the friend button sends to.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);
        assertTrue(req.message.thumbData.length > 0);

        // With no active network the second button must send nothing: the count stays at 1 and a
        // toast is shown instead.
        shadowOf(StartProgram.connectivity()).setActiveNetworkInfo(null);
        StartProgram.idle();
        share.findViewById(R.id.cir_friend).performClick();
        assertEquals(1, handed.size());
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
    }

    /** shareToWx shrinks a picture of MB size, and ends for a missing or tiny file (it looped for ever). */
    @Test
    public void shareToWxShrinksBigPicturesAndEndsForSmallOnes() throws Exception {
        NewNoteActivity editor = newNote();
        File big = new File(RuntimeEnvironment.getApplication().getFilesDir(), "big.png");
        Bitmap noise = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        java.util.Random random = new java.util.Random(5);
        // Random pixels from a fixed seed compress poorly, so the 800 by 800 PNG exceeds 1 MB,
        // which the next line confirms. The same seed gives the same file on every run.
        for (int x = 0; x < 800; x++) for (int y = 0; y < 800; y++) noise.setPixel(x, y, random.nextInt() | 0xFF000000);
        try (OutputStream out = new FileOutputStream(big)) {
            noise.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(big.length() > 1024 * 1024);
        editor.shareToWx(big.getPath());
        // shareToWx rewrote the file at the same path with a smaller one.
        assertTrue(big.length() < 1024 * 1024);

        File tiny = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tiny.jpg");
        try (OutputStream out = new FileOutputStream(tiny)) {
            out.write(new byte[100]);
        }
        // A 100-byte file and a path with no file behind it must both return instead of looping.
        editor.shareToWx(tiny.getPath());
        editor.shareToWx(new File(tiny.getParent(), "missing.jpg").getPath());
        int opened = 0;
        Intent next;
        // Drains the application's queue of started activities and counts the share screens. One
        // each for big, tiny and missing makes 3.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (ShareWXActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) opened++;
        }
        assertEquals(3, opened);
    }

    // ---- the user's steps ----

    static NewNoteActivity newNote() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        main.findViewById(R.id.add_btn_main).performClick();
        return (NewNoteActivity) StartProgram.followTo(main, NewNoteActivity.class.getName());
    }

    /** Camera button; the camera app writes its photo where EXTRA_OUTPUT says and answers OK. */
    static void answerCamera(NewNoteActivity editor) throws Exception {
        editor.findViewById(R.id.ct_camera_btn).performClick();
        // The camera button may start permission screens first; startedForResult skips to the
        // capture intent.
        ShadowActivity.IntentForResult camera = startedForResult(editor, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // openOutputStream on the EXTRA_OUTPUT Uri writes where the editor expects the photo, as a
        // camera app would.
        try (OutputStream out = editor.getContentResolver().openOutputStream(output)) {
            picture(Color.rgb(70, 130, 180)).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        StartProgram.idle();
    }

    /** The screen's gallery button; the gallery answers with a media-store Uri of a picture it holds. */
    public static File answerGallery(Activity editor, int button) throws Exception {
        // The picture sits in external files, and Gallery.path names it, so the provider's _data
        // column points at this file.
        File picked = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "IMG_0001.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            picture(Color.rgb(200, 120, 60)).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.path = picked.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        editor.findViewById(button).performClick();
        ShadowActivity.IntentForResult pick = startedForResult(editor, Intent.ACTION_PICK);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        StartProgram.idle();
        return picked;
    }

    /** The next activity the screen started for a result with this action (the permission requests go by). */
    static ShadowActivity.IntentForResult startedForResult(Activity activity, String action) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (started != null && !action.equals(started.intent.getAction()));
        assertNotNull(action + " was not started", started);
        return started;
    }

    /** Drawing board: two strokes, 保存, and its result goes back to the editor. */
    static void draw(NewNoteActivity editor) throws Exception {
        editor.findViewById(R.id.drawing_board).performClick();
        ShadowActivity.IntentForResult start = shadowOf(editor).getNextStartedActivityForResult();
        while (start.intent.getComponent() == null) start = shadowOf(editor).getNextStartedActivityForResult();
        Activity paint = StartProgram.followTo(editor, "com.minetra.freenote.view.paintview.PaintActivity");
        View board = paint.findViewById(R.id.fnpaint_view);
        // Coordinates are board pixels; each stroke is drawn by stroke below.
        stroke(board, 50, 100, 300, 150);
        stroke(board, 80, 300, 250, 450);
        paint.findViewById(100001).performClick(); // 保存
        // Saving must finish the paint screen. Its result code and data are then handed to the
        // editor by hand.
        assertTrue(paint.isFinishing());
        shadowOf(editor).receiveResult(start.intent, shadowOf(paint).getResultCode(), shadowOf(paint).getResultIntent());
        StartProgram.idle();
    }

    /** Voice button: 开始录音, two seconds, 停止, 完成. */
    static void record(NewNoteActivity editor) throws Exception {
        editor.findViewById(R.id.ct_record_btn).performClick();
        StartProgram.idle();
        editor.findViewById(R.id.record_start_btn).performClick();
        // A real 2.1 second sleep, because Microphone measures with System.currentTimeMillis and
        // not with the looper clock.
        Thread.sleep(2100);
        StartProgram.idle();
        editor.findViewById(R.id.record_stop_btn).performClick();
        editor.findViewById(R.id.record_sure).performClick();
        StartProgram.idle();
    }

    /** Plays a voice block for a second: the button turns to pause and the progress moves. */
    static void play(PlayerView block) {
        block.findViewById(R.id.player_btn).performClick();
        ProgressBar progress = block.findViewById(R.id.player_progressbar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // After 1100 ms of main-looper time the progress must have reached at least 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(progress.getProgress() >= 1000);
    }

    /** As Android does when the editor closes: the main screen gets its result and resumes; then the card is tapped. */
    static NewNoteActivity reopen(NewNoteActivity editor) throws Exception {
        StartProgram.idle();
        assertTrue(editor.isFinishing());
        Activity main = null;
        for (ActivityController<? extends Activity> controller : new ArrayList<>(StartProgram.OPEN)) {
            // Only the main screen is taken through pause to resume, as its return to the front.
            // If it is missing from OPEN, main stays null and the list lookup throws.
            if (controller.get().getClass().getName().equals(StartProgram.MAIN)) {
                main = controller.get();
                controller.pause().stop().restart().start().resume();
            }
        }
        StartProgram.idle();
        // Empties the started-activity queue so that the activity started by the tap below is the
        // next one recorded.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // forget what was started before
        }
        // With one note saved, the first row of task_list is that note.
        RecyclerView list = main.findViewById(R.id.task_list);
        list.getChildAt(0).performClick();
        NewNoteActivity reopened = (NewNoteActivity) StartProgram.followTo(main, NewNoteActivity.class.getName());
        StartProgram.idle();
        return reopened;
    }

    static List<FnImageView> images(NewNoteActivity editor) {
        List<FnImageView> found = new ArrayList<>();
        ViewGroup blocks = (ViewGroup) editor.rich_editor.getChildAt(0);
        for (int i = 0; i < blocks.getChildCount(); i++) {
            // Inside each block the image is the view with id 100001; blocks without one are
            // skipped.
            View image = blocks.getChildAt(i).findViewById(100001);
            if (image instanceof FnImageView) found.add((FnImageView) image);
        }
        return found;
    }

    static List<PlayerView> players(NewNoteActivity editor) {
        List<PlayerView> found = new ArrayList<>();
        ViewGroup blocks = (ViewGroup) editor.rich_editor.getChildAt(0);
        for (int i = 0; i < blocks.getChildCount(); i++) {
            // Player blocks are direct children of the block container, unlike images, which sit
            // inside their block.
            if (blocks.getChildAt(i) instanceof PlayerView) found.add((PlayerView) blocks.getChildAt(i));
        }
        return found;
    }

    static void stroke(View board, float x0, float y0, float x1, float y1) {
        // Each stroke is one down event, ten moves at even steps, then one up event, all timed
        // from the same down time. From (50,100) to (300,150) the fifth move lands at (175,125).
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    static boolean isDark(int pixel) {
        // A pixel counts as dark only when all three channels are under 80. So the white circle,
        // the blue photo and the orange picture do not count.
        return Color.red(pixel) < 80 && Color.green(pixel) < 80 && Color.blue(pixel) < 80;
    }

    static Bitmap picture(int color) {
        // A 480 by 320 fill of the given colour with a white circle of radius 100 in its centre,
        // so the picture is not one flat colour.
        Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawCircle(240, 160, 100, paint);
        return bitmap;
    }

    /** The gallery app's media store: answers a picked picture's _data column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so answerGallery can set it before Robolectric creates the provider. query reads
         * it on each call.
         */
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // _data is the only column, holding the picked file's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The device's microphone: when MediaRecorder stops, what it took down is in its output file, 16 bytes a millisecond. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Static so the MediaPlayer info provider set in devices can read it. It keeps the value
         * of the last stop.
         */
        static int recordedMs;
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            // Wall-clock start time, paired with stop's reading.
            started = System.currentTimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // Milliseconds from start to stop. The file then gets 16 bytes per millisecond, so
            // about 2100 ms gives about 33600 bytes.
            recordedMs = (int) (System.currentTimeMillis() - started);
            try (OutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[recordedMs * 16]);
            } catch (IOException e) {
                // stop declares no checked exceptions, so the IOException is wrapped in an
                // unchecked one and fails the test.
                throw new IllegalStateException(e);
            }
        }
    }
}
