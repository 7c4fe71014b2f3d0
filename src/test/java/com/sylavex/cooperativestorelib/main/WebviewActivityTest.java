/*
 * Opens the store's web activity from the main screen and plays the store page's part by hand. It
 * fires WebViewClient callbacks itself, calls the object registered as flsBridge directly, and
 * reads the last URL loaded into the WebView to see which script the app sent back. openStore
 * starts the local notes and store servers in each test, and the @After hook stops them. Ad
 * networks are made to fail through adnet.AdNetworks so both outcomes of the reward and feed calls
 * are checked.
 */
package com.sylavex.cooperativestorelib.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebViewClient;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.sf.jiduoduo.R;
import com.dallara.ad.clear.PxVeriticalRewardActivity;
import com.sylavex.ad.NewsDoneDialog;
import com.sylavex.adrender.RewardVideoLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import notes.server.NotesServer;
import store.server.StoreServer;

/** The welfare store: opened from the main screen, its page's bridge calls and their answers to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebviewActivityTest {

    /** The page's ad configuration with one slot per network, in the order ks, gdt, csj, df, pj, smb. */
    static final String AD = "{\"advertConfigAll\":{\"sort\":[\"ks\",\"gdt\",\"csj\",\"df\",\"pj\",\"smb\"],"
            + "\"ks\":{\"configVideo\":{\"advertId\":\"1001\"},\"configFullScreen\":{\"advertId\":\"1003\"},\"configFlow\":{\"advertId\":\"1002\"}},"
            + "\"gdt\":{\"configVideo\":{\"advertId\":\"2001\"},\"configFlow\":{\"advertId\":\"2002\"}},"
            + "\"cjs\":{\"configVideo\":{\"advertId\":\"3001\"},\"configFlow\":{\"advertId\":\"3002\"}},"
            + "\"df\":{\"configVideo\":{\"advertIdentify\":\"df-1\"}},"
            + "\"pj\":{\"configVideo\":{\"advertId\":\"5001\"},\"configFlow\":{\"advertId\":\"5002\"}},"
            + "\"smb\":{\"configVideo\":{\"advertId\":\"6001\"},\"configFullScreen\":{\"advertId\":\"6003\"}}},\"pageTypeVideo\":\"sign\"}";

    /**
     * Resets app state, then stops both servers so the next test starts them afresh.
     */
    @After
    public void forget() throws Exception {
        AppState.reset();
        NotesServer.stop();
        StoreServer.stop();
    }

    /** A new user on the main screen taps the welfare button (opened by the notes server's switch). */
    public static WebviewActivity openStore() throws Exception {
        StoreServer.start();
        // The notes server's welfare switch for this app's package is set to open before the main
        // screen comes up.
        NotesServer.start().store().setWelfareSwitch(RuntimeEnvironment.getApplication().getPackageName(), "open");
        Activity main = StartProgram.newUserToMain(false);
        main.findViewById(R.id.welfare_btn_main).performClick();
        // followTo returns the store activity that the click started.
        WebviewActivity store = (WebviewActivity) StartProgram.followTo(main, WebviewActivity.class.getName());
        // Reporting the loaded page as started tells the activity which page is current, so bridge
        // calls that check the page's origin accept this one.
        shadowOf(store.webView).getWebViewClient().onPageStarted(store.webView, page(store), null);
        return store;
    }

    public static WebviewActivity.JsBridge bridge(WebviewActivity store) {
        // The bridge object is looked up by the name it was registered under and called directly,
        // as the page's script would call it.
        return (WebviewActivity.JsBridge) shadowOf(store.webView).getJavascriptInterface("flsBridge");
    }

    static String page(WebviewActivity store) {
        // The last loaded URL includes javascript: URLs, so after a bridge call it shows the app's
        // latest script call to the page.
        return shadowOf(store.webView).getLastLoadedUrl();
    }

    @Test
    public void theWelfareButtonOpensTheStoreOnTheStandInPage() throws Exception {
        WebviewActivity store = openStore();
        assertTrue(page(store), page(store).startsWith(StoreServer.running().baseUrl() + "/transfer/sdk/into?appKey="));
        assertTrue(page(store).contains("&deviceType=android&"));

        WebViewClient client = shadowOf(store.webView).getWebViewClient();
        client.onPageStarted(store.webView, page(store), null);
        // A started page shows the progress bar; a finished one hides it and shows the content.
        assertEquals(View.VISIBLE, store.progressBar.getVisibility());
        client.onPageFinished(store.webView, page(store));
        assertEquals(View.GONE, store.progressBar.getVisibility());
        assertEquals(View.VISIBLE, store.findViewById(R.id.content).getVisibility());
        StartProgram.shot(store, "14-store");

        // back and close on the store's page ask the page first (Robolectric's getUrl() is the last URL
        // loaded, a script too, so the page is loaded again in between)
        String url = page(store);
        store.findViewById(R.id.tv_back).performClick();
        assertTrue(page(store), page(store).contains("clientCallCanClose()"));
        store.webView.loadUrl(url);
        store.findViewById(R.id.tv_close).performClick();
        assertTrue(page(store), page(store).contains("clientCallCanClose()"));
        // Neither tap finishes the activity; closing is left to the page, which ends it through
        // flsClose below.
        assertFalse(store.isFinishing());

        // With no active network, the next finished page shows the no-network view in place of the
        // content.
        shadowOf(StartProgram.connectivity()).setActiveNetworkInfo(null);
        client.onPageFinished(store.webView, page(store));
        assertEquals(View.VISIBLE, store.findViewById(R.id.rv_network).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.content).getVisibility());

        // a link of another scheme goes to the system
        assertTrue(client.shouldOverrideUrlLoading(store.webView, "weixin://dl/business"));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("weixin://dl/business", view.getDataString());

        // the page copies, then asks for the clipboard back (text quoted for the script)
        bridge(store).clientCallPasteConChange("FLS code 42");
        ClipboardManager clip = (ClipboardManager) store.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("FLS code 42", clip.getPrimaryClip().getItemAt(0).getText().toString());
        bridge(store).getClip();
        // getClip's answer to the page appears only after the main looper runs.
        StartProgram.idle();
        assertTrue(page(store), page(store).contains("flsClip(\"FLS code 42\")"));

        // a page from elsewhere neither reads nor writes the clipboard
        client.onPageStarted(store.webView, "http://example.com/", null);
        String before = page(store);
        bridge(store).clientCallPasteConChange("other");
        bridge(store).getClip();
        StartProgram.idle();
        assertEquals("FLS code 42", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(before, page(store));

        // the page's own close
        bridge(store).flsClose();
        assertTrue(store.isFinishing());
    }

    @Test
    public void theRewardCallPlaysAVideoAndAnswersSuccessAndFailWhenEveryChannelFails() throws Exception {
        WebviewActivity store = openStore();
        // The page's parameters come back single-quoted as the first argument of
        // clientBackDataRewardEnter, with the outcome in a status field.
        bridge(store).flsShowRewardAd("{\"id\":1}", AD);
        StartProgram.idle();
        assertTrue(page(store), page(store).contains("clientBackDataRewardEnter('{\"id\":1}'"));
        assertTrue(page(store), page(store).contains("\"status\":\"success\""));

        // a second tap while a video is being fetched only gets a toast
        bridge(store).flsShowRewardAd("{\"id\":3}", AD);
        bridge(store).flsShowRewardAd("{\"id\":4}", AD);
        StartProgram.idle();
        assertTrue(ShadowToast.showedToast("正在加载激励视频，请不要重复点击"));
        assertTrue(page(store), page(store).contains("clientBackDataRewardEnter('{\"id\":3}'"));

        // The full-screen call answers through the same clientBackDataRewardEnter function.
        bridge(store).flsKsVideoFullScreen("{\"id\":5}", AD);
        StartProgram.idle();
        assertTrue(page(store), page(store).contains("clientBackDataRewardEnter('{\"id\":5}'"));
        assertTrue(page(store), page(store).contains("\"status\":\"success\""));

        // With ks, gdt, csj and smb made to fail, both reward calls answer fail and the progress
        // dialog is dismissed.
        for (String network : new String[] {"ks", "gdt", "csj", "smb"}) adnet.AdNetworks.fail(network);
        bridge(store).flsShowRewardAd("{\"id\":2}", AD);
        StartProgram.idle();
        assertTrue(page(store), page(store).contains("clientBackDataRewardEnter('{\"id\":2}'"));
        assertTrue(page(store), page(store).contains("\"status\":\"fail\""));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog
        bridge(store).flsKsVideoFullScreen("{\"id\":6}", AD);
        StartProgram.idle();
        assertTrue(page(store), page(store).contains("clientBackDataRewardEnter('{\"id\":6}'"));
        assertTrue(page(store), page(store).contains("\"status\":\"fail\""));

        // a page without ks and csj slots: each is passed over once, and the one answer stays "fail"
        adnet.AdNetworks.reset();
        bridge(store).flsShowRewardAd("{\"id\":7}", "{\"advertConfigAll\":{\"sort\":[\"ks\",\"csj\"]}}");
        StartProgram.idle();
        assertTrue(page(store), page(store).contains("clientBackDataRewardEnter('{\"id\":7}'"));
        assertTrue(page(store), page(store).contains("\"status\":\"fail\""));

        // a page whose only channel the app does not know: the one answer is "fail", and the next tap loads again
        bridge(store).flsShowRewardAd("{\"id\":9}", "{\"advertConfigAll\":{\"sort\":[\"xx\"]}}");
        StartProgram.idle();
        assertTrue(page(store), page(store).contains("clientBackDataRewardEnter('{\"id\":9}'"));
        assertTrue(page(store), page(store).contains("\"status\":\"fail\""));
        // isLoading is back to false after the fail, so the next tap loads instead of only showing
        // the repeat-click toast.
        assertFalse(RewardVideoLoader.isLoading);
    }

    @Test
    public void thePjChannelPlaysTheAdSdksRewardVideo() throws Exception {
        // The ad front server serves the pj channel's video and is stopped in finally even if an
        // assertion fails.
        pxad.server.AdServer server = com.dallara.ad.AdFront.start();
        try {
            // ShadowMediaPlayer plays only sources it has been told about, so the video's URL is
            // registered with a 12000 ms duration.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/px/video/reward-px-reward.mp4"),
                    new ShadowMediaPlayer.MediaInfo(12000, 0));
            WebviewActivity store = openStore();
            // Only pj is in the sort, and its advert id matches the name in the registered video
            // URL.
            bridge(store).flsShowRewardAd("{\"id\":8}",
                    "{\"advertConfigAll\":{\"sort\":[\"pj\"],\"pj\":{\"configVideo\":{\"advertId\":\"px-reward\"}}}}");
            PxVeriticalRewardActivity video = (PxVeriticalRewardActivity) StartProgram.followTo(store, PxVeriticalRewardActivity.class.getName());
            StartProgram.idle();
            StartProgram.idle();
            // Closing the video activity ends the reward, and the page is told success.
            video.px_rd_c_close.performClick();
            StartProgram.idle();
            assertTrue(page(store), page(store).contains("clientBackDataRewardEnter('{\"id\":8}'"));
            assertTrue(page(store), page(store).contains("\"status\":\"success\""));
        } finally {
            com.dallara.ad.AdFront.stop();
        }
    }

    @Test
    public void thePopupShowsAFeedAdAndItsButtonsAnswer() throws Exception {
        WebviewActivity store = openStore();
        bridge(store).flsMoneyPopButtonFree("{\"money\":\"88\",\"hasButton\":1,\"twoMoneyTip\":\"恭喜获得\","
                + "\"twoMoneyUnit\":\"金币\",\"twoBtnPopCloseStatus\":1}", AD);
        StartProgram.idle();
        NewsDoneDialog popup = store.doneDialog;
        assertTrue(popup.isShowing());
        // One child in the ad frame means a feed ad view was added, and the page hears success
        // through clientBackDataInfoFlowEnter.
        assertEquals(1, popup.adFrame.getChildCount());
        assertTrue(page(store), page(store).contains("clientBackDataInfoFlowEnter("));
        assertTrue(page(store), page(store).contains("\"status\":\"success\""));
        StartProgram.shot(popup.getWindow().getDecorView(), "14-store-popup");

        // The button asks the page for another video; the close icon tells the page and dismisses
        // the popup.
        popup.button.performClick();
        assertTrue(page(store), page(store).contains("clientCallLookVideoAgain("));
        popup.findViewById(R.id.hh_iv_close).performClick();
        assertTrue(page(store), page(store).contains("clientCallPopupClose("));
        assertFalse(popup.isShowing());

        // the detain dialog: continue, then leave
        bridge(store).flsShowDetainHomeTask("{\"detainTaskMsgTop\":\"再做一个任务\"}", AD);
        StartProgram.idle();
        store.flsStayDialog.continueButton.performClick();
        assertTrue(page(store), page(store).contains("clientCallDetainTaskGoContinueEnter("));
        bridge(store).flsShowDetainHomeTask("{}", AD);
        StartProgram.idle();
        // The dialog is kept before the tap so the check below is on the dialog that was shown,
        // whatever the field holds afterwards.
        Dialog stay = store.flsStayDialog;
        store.flsStayDialog.leaveText.performClick();
        assertTrue(page(store), page(store).contains("clientCallDetainTaskGoLeaveEnter()"));
        assertFalse(stay.isShowing());
    }

    @Test
    public void aDownloadFromTheStandInEndsWithItsDoneCallbackAndOffersTheApk() throws Exception {
        WebviewActivity store = openStore();
        // The file is written under external storage, so the write permission is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridge(store).flsDownload(StoreServer.running().baseUrl() + "/files/game.apk", "{\"task\":7}");
        // Up to 60 idles give the download time to finish and post its callback.
        for (int i = 0; i < 60 && !page(store).contains("clientCallDownloadFileReturn"); i++) StartProgram.idle();
        // A finished download answers '1' and 'success' as its first two arguments.
        assertTrue(page(store), page(store).contains("clientCallDownloadFileReturn('1','success'"));
        File file = new File(Environment.getExternalStorageDirectory(), "cooperative/game.apk");
        // The served file is 1536 KiB, or 1,572,864 bytes.
        assertEquals(1536 * 1024, file.length());
        int progress = com.sylavex.adrender.DownloadState.progress; // percent, pushed after the first MB
        // One MiB of 1536 KiB is 1024 / 1536, about 66 percent, which these bounds bracket.
        assertTrue("progress " + progress, progress > 60 && progress < 100);

        // Another idle lets the app start the install view intent for the saved file.
        StartProgram.idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is offered through a content URI built from the file provider's authority and
        // the path under external storage.
        assertEquals("content://com.sf.jiduoduo.HHFileProvider/cooperative/game.apk", install.getDataString());

        // A file missing on the server ends with '0' as the first argument.
        bridge(store).flsDownload(StoreServer.running().baseUrl() + "/gone/game.apk", "{\"task\":8}");
        for (int i = 0; i < 20 && !page(store).contains("('0'"); i++) StartProgram.idle();
        assertTrue(page(store), page(store).contains("clientCallDownloadFileReturn('0'"));
    }

    @Test
    public void theTaskStartOpensTheNewsListAndItsResultComesBackToThePage() throws Exception {
        WebviewActivity store = openStore();
        // The task start opens the news list for a result under request code 10000.
        bridge(store).clientCallTaskStartVersionTwo("{\"cid\":\"1\"}", "[]");
        ShadowActivity.IntentForResult started = shadowOf(store).getNextStartedActivityForResult();
        assertEquals("com.sylavex.cooperativestorelib.news.NewsListActivity", started.intent.getComponent().getClassName());
        assertEquals(10000, started.requestCode);

        Intent back = new Intent().putExtra("config", "{\"cid\":\"1\"}").putExtra("sourceType", "");
        // Robolectric delivers the result to the activity that started this intent; here 10000 is
        // passed as the result code.
        shadowOf(store).receiveResult(started.intent, 10000, back);
        // The config is handed back as is, and sourceType is wrapped in a JSON object as the
        // second argument.
        assertTrue(page(store), page(store).contains("clientCallWebviewBackClose('{\"cid\":\"1\"}','{\"sourceType\":\"\"}')"));
    }
}
