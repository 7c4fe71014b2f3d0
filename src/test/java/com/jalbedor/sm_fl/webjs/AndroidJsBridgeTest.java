/*
 * Drives AndroidJsBridge directly, the way the coin page's script would. Each test opens
 * HomaMainActivity after a new-user start and takes the bridge registered as "android" on its
 * WebView. It reads the bridge's answers from the last URL loaded into that WebView. The tests
 * cover the reading timer, task-coin spending, the two coin dialogs with and without ads, reward
 * videos, an apk download through the shadowed DownloadManager, and the app and device info. After
 * each test the apk HTTP server and the house-ad server are stopped, and then AppState.reset
 * clears static state.
 */
package com.jalbedor.sm_fl.webjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalbedor.sm_fl.R;
import com.jalbedor.sm_fl.activity.HomaMainActivity;
import com.jalbedor.sm_fl.c.RewardCoinDialog;
import com.jalbedor.sm_fl.c.UnclaimedCoinDialog;
import com.jalbedor.sm_fl.helper.DownloadHelper;
import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.home.NewNoteActivityTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.TreeSet;

import adhouse.server.AdHouseServer;
import app.ad.reward.RewardVideoManagerTest;

/** The coin page's bridge (AndroidJsBridge on HomaMainActivity), called as the page calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AndroidJsBridgeTest {

    /**
     * Set by openCoinPage; js() reads this WebView's last loaded URL.
     */
    private WebView page;
    /**
     * Only the download test creates this server, which is why forget checks for null.
     */
    private HttpServer server;

    @After
    public void forget() throws Exception {
        if (server != null) server.stop(0);
        AdHouseServer.stop();
        AppState.reset();
    }

    /** The app started; the coin page opened with the reward-video order its host configures. */
    private AndroidJsBridge openCoinPage() throws Exception {
        StartProgram.newUserToMain(false);
        // as the splash's ad-config bootstrap caches it: CSJ first, then GDT
        SPUtils.getInstance().put("IncentiveVideoData", "[{\"sdktype\":3},{\"sdktype\":2}]");
        Context app = RuntimeEnvironment.getApplication();
        Activity coin = StartProgram.open(new Intent(app, HomaMainActivity.class));
        page = NewNoteActivityTest.find(coin.getWindow().getDecorView(), WebView.class);
        // Takes the object registered under "android", the same one the page's script calls.
        return (AndroidJsBridge) shadowOf(page).getJavascriptInterface("android");
    }

    /**
     * Each bridge answer is a "javascript:..." URL loaded into the page, so the last loaded URL is
     * the latest answer. It is null while nothing has been loaded yet.
     */
    private String js() {
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void theReadingTimerTellsThePageTheSecondsRead() throws Exception {
        AndroidJsBridge bridge = openCoinPage();
        bridge.ReadNowEnd(); // an end with no start reads nothing
        assertEquals("javascript:readOver('0')", js());
        bridge.ReadNowStart();
        assertTrue(bridge.getIsReading());
        // Sleeping 1.5 s gives one full second of reading, and the expected '1' shows the seconds
        // are cut down, not rounded up.
        Thread.sleep(1500);
        bridge.ReadNowEnd();
        assertEquals("javascript:readOver('1')", js());
        assertFalse(bridge.getIsReading());
    }

    @Test
    public void spendingTaskCoinsTakesTheAmountFromTheBalanceAndStopsAtZero() throws Exception {
        openCoinPage();
        SPStaticUtils.put("TaskCoinAccount", 50);
        // reduceTaksCoin is static and works on the stored "TaskCoinAccount". 50 − 20 leaves 30,
        // and then 30 − 40 stops at 0 instead of going negative.
        AndroidJsBridge.reduceTaksCoin(20);
        assertEquals(30, SPStaticUtils.getInt("TaskCoinAccount", 0));
        AndroidJsBridge.reduceTaksCoin(40);
        assertEquals(0, SPStaticUtils.getInt("TaskCoinAccount", 0));
    }

    @Test
    public void theCoinDialogShowsTheCoinsWithItsAdAndClaimingTellsThePage() throws Exception {
        AndroidJsBridge bridge = openCoinPage();
        bridge.GetCoinDialog("120", "立即领取");
        StartProgram.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RewardCoinDialog);
        assertEquals("恭喜您，已获得120金币，马上就可以提现喽", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // The test treats a view with the text "广告" inside the container as proof that an ad was
        // rendered.
        assertNotNull("CSJ express ad", StartProgram.findText(dialog.findViewById(R.id.container), "广告"));
        StartProgram.shot(dialog.getWindow().getDecorView(), "coin-reward-dialog");

        // Claiming must both close the dialog and call CoinBtnAction on the page.
        dialog.findViewById(R.id.tv_get).performClick();
        StartProgram.idle();
        assertEquals("javascript:CoinBtnAction()", js());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theUnclaimedCoinDialogShowsItsBannerAndStayingKeepsThePage() throws Exception {
        AndroidJsBridge bridge = openCoinPage();
        bridge.ADialog("80");
        StartProgram.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UnclaimedCoinDialog);
        assertEquals("您还有80金币待领取，确定要放弃领取吗？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertNotNull("GDT banner", StartProgram.findText(dialog.findViewById(R.id.container), "广告"));
        StartProgram.shot(dialog.getWindow().getDecorView(), "coin-unclaimed-dialog");

        // After bt_right the dialog is gone, and no answer to the page is checked here.
        dialog.findViewById(R.id.bt_right).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theCoinDialogsStillShowWhenTheirNetworksHaveNoAd() throws Exception {
        AndroidJsBridge bridge = openCoinPage();
        // With both networks failing, each dialog still shows, but its ad container stays empty.
        adnet.AdNetworks.fail("csj");
        adnet.AdNetworks.fail("gdt");
        bridge.GetCoinDialog("120", "立即领取");
        StartProgram.idle();
        Dialog coins = ShadowDialog.getLatestDialog();
        assertTrue(coins.isShowing());
        assertEquals(0, ((ViewGroup) coins.findViewById(R.id.container)).getChildCount());
        // Closing with the image dismisses the dialog without any call to the page, so js() is
        // still null.
        coins.findViewById(R.id.close_dialog_img).performClick();
        assertFalse(coins.isShowing());
        assertNull("closing claims nothing", js());

        bridge.ADialog("80");
        StartProgram.idle();
        Dialog unclaimed = ShadowDialog.getLatestDialog();
        assertTrue(unclaimed.isShowing());
        assertEquals(0, ((ViewGroup) unclaimed.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void watchingAnAdEndsInTheRewardCallbackToThePage() throws Exception {
        AndroidJsBridge bridge = openCoinPage();
        AdHouseServer house = AdHouseServer.start(); // after the start's own ad-config fetch, which would reorder the networks
        bridge.watchAd2CB("onTaskAdDone");
        StartProgram.idle();
        assertEquals("javascript:onTaskAdDone()", js());
        // All five reports carry sdktype 3, the network that openCoinPage's cached order puts
        // first.
        assertEquals(new TreeSet<>(List.of("3/0", "3/1", "3/5", "3/31", "3/100")), RewardVideoManagerTest.reports(house, 5));

        // watchAd, a second later (quicker taps are ignored): the reward is handed to the page when the
        // video's screen has closed over the coin page
        Thread.sleep(1000);
        bridge.watchAd(5, "task-7");
        StartProgram.idle();
        // The coin activity is the last opened controller. Pausing and resuming it is what happens
        // when the video's screen closes over it, and that resume is when watchAdCallBack reaches
        // the page.
        ActivityController<? extends Activity> coin = StartProgram.OPEN.get(StartProgram.OPEN.size() - 1);
        coin.pause().resume();
        assertEquals("javascript:watchAdCallBack('5','task-7')", js());
    }

    @Test
    public void anApkDownloadReportsItsProgressAndEndsOfferedForInstall() throws Exception {
        // A 64 KiB body, so half of it (32768 of 65536 bytes) gives an even 50 percent.
        byte[] apk = new byte[64 * 1024];
        // Port 0 lets the system pick a free port, which is read back when building the download
        // link.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        AndroidJsBridge bridge = openCoinPage();
        // as on a device, the public folders (Download) are inside the external storage
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        bridge.download("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");

        // the system's download service: half the file, then all of it
        Application app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The request is looked up by the id DownloadHelper kept for the download the bridge
        // queued. Its shadow lets the test act as the download service.
        DownloadManager.Request request = downloads.getRequest(DownloadHelper.getDownloadId());
        ShadowDownloadManager.ShadowRequest state = shadowOf(request);
        state.setStatus(DownloadManager.STATUS_RUNNING);
        state.setTotalSize(apk.length);
        state.setBytesSoFar(apk.length / 2);
        // Runs main-looper tasks one at a time, at most 20, until a progress update has been sent.
        // String.valueOf keeps a null last URL from throwing in startsWith. 32768 of 65536 bytes
        // must come out as '50'.
        for (int i = 0; i < 20 && !String.valueOf(js()).startsWith("javascript:updateProgressCount"); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("javascript:updateProgressCount('50')", js());
        // The test does the service's work itself: it fetches the file to the request's
        // destination. It then marks the request successful with the full size, which the bridge
        // reports as '100'.
        File file = new File(state.getDestination().getPath());
        HttpURLConnection connection = (HttpURLConnection) new URL(state.getUri().toString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        state.setBytesSoFar(file.length());
        state.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        StartProgram.idle();
        assertEquals("javascript:updateProgressCount('100')", js());

        // installApk must offer the file through a content URI from the app's file provider, with
        // ACTION_VIEW.
        bridge.installApk();
        StartProgram.idle();
        Intent install = installOffered();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.sf.jiduoduo.pxfiles", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/app.apk"));
    }

    @Test
    public void nothingIsOfferedForInstallWithoutALinkOrBeforeTheDownloadSucceeded() throws Exception {
        AndroidJsBridge bridge = openCoinPage();
        Application app = RuntimeEnvironment.getApplication();
        // An empty link only shows a toast and queues no request.
        bridge.download("");
        assertEquals("下载链接未配置", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());

        bridge.download("http://127.0.0.1:9/app.apk");
        ShadowDownloadManager.ShadowRequest state = shadowOf(shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE))
                .getRequest(DownloadHelper.getDownloadId()));
        state.setStatus(DownloadManager.STATUS_RUNNING);
        // installApk is called once while the download is running and once after it has failed.
        // Neither call offers the installer, and the failure ends in a toast.
        bridge.installApk();
        state.setStatus(DownloadManager.STATUS_FAILED);
        state.setTotalSize(1);
        state.setBytesSoFar(1);
        StartProgram.idle();
        assertNull(installOffered());
        bridge.installApk();
        StartProgram.idle();
        assertNull(installOffered());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAppAndDeviceInfoGoBackToThePage() throws Exception {
        AndroidJsBridge bridge = openCoinPage();
        // The ANDROID_ID is set before asking, so getDevicedId has a known value to send back.
        Settings.Secure.putString(page.getContext().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        bridge.getPkg();
        assertEquals("javascript:getPackageName('com.sf.jiduoduo')", js());
        bridge.getVersionName();
        assertEquals("javascript:getVersionName('1.0')", js());
        bridge.getAppName();
        // The app name is only required to be non-empty, so the check does not depend on the
        // label.
        assertTrue(js(), js().startsWith("javascript:getAppName('") && !js().equals("javascript:getAppName('')"));
        bridge.getDevicedId();
        assertEquals("javascript:getDeviceid('9774d56d682e549c')", js());
    }

    /** The installer intent among the activities started since the last look, if any. */
    private static Intent installOffered() {
        // Reads the started-activity queue until it finds an apk-typed intent or reaches the end.
        // Every intent passed over is consumed, so a later call only sees newer starts.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if ("application/vnd.android.package-archive".equals(next.getType())) return next;
        }
        return null;
    }
}
