/*
 * Robolectric tests of DownloadService and DownloadManager2 against AdFront, a local server that
 * serves a file slowly. startDownload asks the service to fetch a 200 KB file, and deliver hands
 * every started service intent to one ServiceController with a rising startId. await polls the
 * notification keyed by info.createAt until its text matches, and tap sends a notification's
 * PendingIntent and then delivers the command it produced. Downloads run on real threads, so the
 * tests sleep and poll rather than only idling the looper. The @After clears static state that
 * would otherwise outlive a test: the manager, the start throttle and the FileProvider cache.
 */
package com.dallara.ad.sd.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.dallara.ad.AdFront;
import com.dallara.ad.download.engine.DownloadManager2;
import com.dallara.ad.sd.dl.model.DownloadInfo2;
import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import pxad.server.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DownloadServiceTest {

    /**
     * Created lazily by deliver on the first intent. The restart test destroys it and sets it back
     * to null, so the next command builds a fresh service.
     */
    ServiceController<DownloadService> service;
    /**
     * Increases with every command across the test, so each startCommand gets a new id.
     */
    int startId;
    AdServer server;
    Activity main;
    /**
     * The last task built. await looks up notifications by its createAt, so after the queue test's
     * loop it watches the fourth download.
     */
    DownloadInfo2 info;

    @After
    public void forget() throws Exception {
        AdFront.stop();
        DownloadService.manager = null; // typed by its interface, so AppState does not see it
        // Reset so the next test's first start is not held back by the one-start-per-3 s limit
        // that the metered test waits out.
        DownloadService.lastStartTime = 0;
        // FileProvider keeps the roots of an authority for the process: this test's storage is a new folder
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        AppState.reset();
    }

    /** The H5 page's download listener (WebContainer) hands the 200 KB file of the ad server to the service. */
    private void startDownload() throws Exception {
        server = AdFront.start();
        // Slows the server's answers so the download is still running when a test pauses, cancels
        // or switches networks. The queue test lowers it to 40 to finish quickly.
        AdFront.delayMs = 300;
        main = StartProgram.newUserToMain(false);
        DownloadInfo2.Builder builder = new DownloadInfo2.Builder();
        builder.uri(AdFront.url("/px/dl/pxapp-1.apk"));
        // The title appears in the notification text that await matches, for example with "正在下载
        // 精彩内容".
        builder.info.title = "精彩内容";
        info = builder.build();
        DownloadService.startDownload(main, info);
        // startDownload only starts a service intent; deliver is what runs it through
        // onStartCommand.
        deliver();
    }

    /** Android runs the service's start commands: each started DownloadService intent reaches onStartCommand. */
    private void deliver() {
        // Repeats until no started intent is left, because one command can start another.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // Created once, so every command reaches the same service instance and its manager.
            if (service == null) service = Robolectric.buildService(DownloadService.class).create();
            // Flags are 0. The pre-increment gives the first command id 1.
            service.withIntent(next).startCommand(0, ++startId);
        }
    }

    /** Waits for the task's notification to read so (its text or title holding the given words). */
    private Notification await(String words, boolean moving) throws Exception {
        ShadowNotificationManager manager = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
        // At most 300 rounds with a 50 ms sleep each, which is roughly 15 s before the test fails.
        for (int i = 0; i < 300; i++) {
            // Runs posted main-thread work so that notification updates from download threads are
            // applied.
            shadowOf(Looper.getMainLooper()).idle();
            // The notification id is the task's createAt truncated to int, so each task has its
            // own notification.
            Notification n = manager.getNotification((int) info.createAt);
            if (n != null && (n.extras.getString(Notification.EXTRA_TITLE) + n.extras.getString(Notification.EXTRA_TEXT)).contains(words)
                    && (!moving || n.extras.getInt(Notification.EXTRA_PROGRESS) > 0)) {
                return n;
            }
            Thread.sleep(50);
        }
        Notification n = manager.getNotification((int) info.createAt);
        // The failure message carries the last extras and the ranges the server saw, to show where
        // the download stood.
        throw new AssertionError("no notification " + words + ": " + (n == null ? null : n.extras) + " " + server.downloadRanges());
    }

    private void tap(PendingIntent intent) throws Exception {
        Thread.sleep(600); // the manager takes one command per 500 ms
        // The PendingIntent only starts the service, so deliver must follow to run the command.
        intent.send();
        deliver();
    }

    private File file() {
        // The path the service writes to. The content URI in the install check maps to this same
        // file through FileProvider.
        return new File(Environment.getExternalStorageDirectory(), "pxfiles/pxapp-1.apk");
    }

    private static String sorted(List<String> list) {
        // A TreeSet sorts the ranges and removes duplicates. The two blocks are requested in
        // parallel, so their arrival order varies.
        return new java.util.TreeSet<>(list).toString();
    }

    @Test
    public void downloadShowsProgressIsPausedResumedAndOfferedForInstall() throws Exception {
        startDownload();
        // Lets the app request installs, so the finished notification can offer the install
        // intent.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        PackageInfo apk = new PackageInfo();
        apk.packageName = "com.example.pxapp";
        // Gives the package manager archive info for the file's path, as an install check would
        // read it.
        shadowOf(main.getPackageManager()).setPackageArchiveInfo(file().getPath(), apk);
        Notification running = await("正在下载 精彩内容", true);
        tap(running.contentIntent); // pause
        Notification paused = await("继续下载", false);
        Thread.sleep(300); // a block may take in the read it was in
        // File size taken after the pause has settled; it must not grow during the next 500 ms.
        long stopped = file().length();
        Thread.sleep(500);
        assertEquals(stopped, file().length());
        tap(paused.contentIntent); // resume
        Notification done = await("精彩内容 下载完成", false);
        // The bytes on disk equal the server's, so the paused and resumed parts joined with no gap
        // or overlap.
        assertArrayEquals(server.downloadBytes(), Files.readAllBytes(file().toPath()));
        // The saved intent behind the notification's content intent is the one checked as the
        // install action.
        Intent install = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.sf.jiduoduo.pxfiles/pxfiles/pxapp-1.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(shadowOf(done.contentIntent).isActivityIntent());
        // the probe, two blocks (from 0 and from half the file), then both again from where they stopped
        List<String> ranges = server.downloadRanges();
        // Five requests: the probe, the two blocks, then each block once more after the resume.
        assertEquals(5, ranges.size());
        // The file is 204800 bytes, so the halves are 0-102399 and 102400-204799. The probe asks
        // for bytes=0- with no end.
        assertEquals("[bytes=0-, bytes=0-102399, bytes=102400-204799]", sorted(ranges.subList(0, 3)));
        List<String> resumed = ranges.subList(3, 5);
        // The resumed requests start past each block's original start, so they continue from
        // partial offsets instead of refetching.
        assertTrue(resumed.toString(), resumed.stream().noneMatch(r -> r.startsWith("bytes=0-") || r.startsWith("bytes=102400-")));
    }
    @Test
    public void afterARestartAPausedDownloadGoesOnFromTheOffsetsItStored() throws Exception {
        startDownload();
        tap(await("正在下载 精彩内容", true).contentIntent); // pause
        PendingIntent resume = await("继续下载", false).contentIntent;
        // Gives the paused blocks time to stop and store their offsets before the service is torn
        // down.
        Thread.sleep(700);
        // the process ends; what is left is the task's rows in modload_info / modload_thread_info
        service.destroy();
        // Clearing the controller and the manager singleton forces the resume to build a new
        // manager, which has only the database to go on.
        service = null;
        DownloadManager2.instance = null;
        long[] stored = new long[2];
        try (android.database.Cursor c = main.openOrCreateDatabase("modloadlv2.db", 0, null)
                .rawQuery("SELECT start, progress FROM modload_thread_info ORDER BY start", null)) {
            // start + progress is the absolute offset where each block stopped. ORDER BY start
            // puts the first block in stored[0].
            for (int i = 0; c.moveToNext(); i++) stored[i] = c.getLong(0) + c.getLong(1);
        }
        // Each block stopped partway: the first between 0 and 102400, the second between 102400
        // and 204800.
        assertTrue(stored[0] > 0 && stored[0] < 102400 && stored[1] > 102400 && stored[1] < 204800);
        // The resume intent taken from the notification before the restart still works on the new
        // service.
        tap(resume);
        await("精彩内容 下载完成", false);
        assertArrayEquals(server.downloadBytes(), Files.readAllBytes(file().toPath()));
        List<String> ranges = server.downloadRanges();
        // The two requests after the restart begin exactly at the stored offsets and end at their
        // blocks' ends, for example bytes=51200-102399 if stored[0] were 51200.
        assertEquals(sorted(List.of("bytes=" + stored[0] + "-102399", "bytes=" + stored[1] + "-204799")), sorted(ranges.subList(3, 5)));
    }

    @Test
    public void onAMeteredNetworkDownloadsStopUntilTheUserConfirms() throws Exception {
        startDownload();
        await("正在下载 精彩内容", true);
        // the phone leaves Wi-Fi for a mobile network
        shadowOf(StartProgram.connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast is what tells the service that the network changed; setting the info alone
        // does not.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // On the mobile network the task is paused and its notification offers to continue.
        await("继续下载", false);
        // A confirmation activity opens and shows the dialog read on the next line.
        Activity confirm = StartProgram.followTo(main, "com.dallara.ad.clear.PxActivity");
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前非wifi，继续下载", shadowOf(dialog).getTitle().toString());
        while (System.currentTimeMillis() - DownloadService.lastStartTime < 3100) Thread.sleep(100); // one start per 3 s
        // Confirming continues the download over the metered network.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirm.isFinishing());
        // Confirming starts a service command, which deliver now runs.
        deliver();
        await("精彩内容 下载完成", false);
        assertArrayEquals(server.downloadBytes(), Files.readAllBytes(file().toPath()));
    }
    @Test
    public void aDownloadPastTheThreeRunningWaitsAndStartsWhenOneFinishes() throws Exception {
        startDownload();
        // Builds three more downloads, pxapp-2 to pxapp-4, for four in all.
        for (int i = 2; i <= 4; i++) {
            // Cleared before each start so that the one-start-per-3 s limit does not drop these
            // quick starts.
            DownloadService.lastStartTime = 0;
            DownloadInfo2.Builder builder = new DownloadInfo2.Builder();
            builder.uri(AdFront.url("/px/dl/pxapp-" + i + ".apk"));
            builder.info.title = "内容" + i;
            info = builder.build();
            DownloadService.startDownload(main, info);
            deliver();
        }
        // Exactly one of the four tasks has status 3, which the trailing comment marks as waiting,
        // so the other three run.
        assertEquals(1, DownloadManager2.instance.tasks.stream().filter(t -> t.status == 3).count()); // waiting
        // Speeds up the server so the running tasks finish and the waiting one can start.
        AdFront.delayMs = 40;
        // info is now the fourth task, so this waits until the queued download has run to
        // completion.
        await("内容4 下载完成", false);
        assertArrayEquals(server.downloadBytes(), Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "pxfiles/pxapp-4.apk").toPath()));
    }
    @Test
    public void aCancelledDownloadStopsAndLeavesNoFileAndNoTask() throws Exception {
        startDownload();
        await("正在下载 精彩内容", true);
        // the cancel command brings the task as its sender built it (the service gets a copy)
        DownloadInfo2.Builder builder = new DownloadInfo2.Builder();
        builder.uri(info.uri);
        // The cancel is type 103 and carries a new DownloadInfo2 holding only the uri, not the
        // service's running task object.
        Intent cancel = new Intent(main, DownloadService.class).putExtra("type", 103).putExtra("data", builder.build());
        // Sent straight to the service instead of through deliver, using the next startId.
        service.withIntent(cancel).startCommand(0, ++startId);
        // Gives the download threads time to stop and clean up.
        Thread.sleep(1500);
        assertTrue(!file().exists());
        try (android.database.Cursor c = main.openOrCreateDatabase("modloadlv2.db", 0, null).rawQuery("SELECT _id FROM modload_info", null)) {
            assertEquals(0, c.getCount());
        }
        // Still three requests (the probe and the two blocks), so nothing was requested after the
        // cancel.
        assertEquals(3, server.downloadRanges().size()); // nothing fetched again
    }
}
