/*
 * Robolectric tests that drive a reward ad end to end against a local ad server. Each test builds
 * a RewardAdManager for the "px-reward" slot with the bridge listener, which logs every callback
 * into calls and shows the ad as soon as it loads. The tests then follow into
 * PxVeriticalRewardActivity and check its views, the order of the logged callbacks and the
 * requests the server received. The manager field must be set before loadAd, because onAdLoaded
 * reaches it. The @After stops the server and resets app state so that no test sees another's ad
 * or activities.
 */
package com.dallara.ad.clear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.config.AdErrorWrapper;
import app.ad.listener.RewardAdManager;
import app.ads.sdk.listener.RewardAdListener;
import pxad.server.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PxVeriticalRewardActivityTest {

    /**
     * A thread-safe list, so appends from any thread are visible to the test's reads. Its toString
     * is the ordered callback log that the asserts compare, for example "[loaded, exposed,
     * rewards]".
     */
    final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Assigned in each test before loadAd. onAdLoaded calls showAd on it, so it must be set before
     * any ad can load.
     */
    RewardAdManager manager;

    /** The H5 bridge's reward callbacks (AdEventForwarder): a loaded ad is shown at once. */
    final RewardAdListener bridge = new RewardAdListener() {
        public void onRewards() { calls.add("rewards"); }
        public void onAdError(AdErrorWrapper error) { calls.add("error"); }
        public void onAdExposed() { calls.add("exposed"); }
        // The error code goes into the log so that a test can tell one failure from another, as
        // with "failed 1004".
        public void onAdFailed(AdErrorWrapper error) { calls.add("failed " + error.getErrorCode()); }
        public void onAdClicked() { calls.add("clicked"); }
        public void onAdClosed() { calls.add("closed"); }
        // "loaded" is logged before showAd runs, so it always leads the log. Calling showAd here
        // is what opens the reward page without the test calling it.
        public void onAdLoaded() { calls.add("loaded"); manager.showAd(); }
    };

    @After
    public void forget() throws Exception {
        // Stops the server before the reset, so no request is still being answered while app state
        // is cleared.
        AdServer.stop();
        AppState.reset();
    }

    @Test
    public void rewardVideoFromTheAdServerPlaysToItsEndPaysAndCloses() throws Exception {
        AdServer server = AdServer.start();
        Activity main = StartProgram.newUserToMain(false);
        // the player plays the ad's "vc" video: Robolectric's MediaPlayer is told its length (12 s)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/px/video/reward-px-reward.mp4"),
                new ShadowMediaPlayer.MediaInfo(12000, 0));
        // The field is set before loadAd because the listener's onAdLoaded uses it.
        manager = new RewardAdManager(main, "px-reward", bridge);
        manager.loadAd();
        // Because the bridge shows the ad on load, the reward page is the activity started from
        // main.
        PxVeriticalRewardActivity page = (PxVeriticalRewardActivity) StartProgram.followTo(main, PxVeriticalRewardActivity.class.getName());
        // Runs the main looper so the video plays; by 5 s the bar is shown but the 12 s video has
        // not finished.
        StartProgram.idle();
        assertEquals("激励视频广告 px-reward", page.px_r_s_title.getText().toString());
        assertEquals(View.VISIBLE, page.px_r_s_bar.getVisibility()); // shown at 5 s
        // No reward is paid while the video is still playing.
        assertFalse(calls.contains("rewards"));
        StartProgram.shot(page, "reward-page-playing");
        // A second idle plays the rest of the video, which brings up the end card and pays the
        // reward.
        StartProgram.idle();
        assertEquals(View.VISIBLE, page.px_rd_layout.getVisibility()); // the end card
        // "closed" is absent: playing to the end rewards the user but leaves the page open.
        assertEquals("[loaded, exposed, rewards]", calls.toString());
        assertTrue(server.awaitEvents("3", 1, 2000)); // the exposure event
        // The hit list is the failure message, so a mismatch prints what the server actually
        // received.
        assertTrue(server.hits("show").toString(), server.hits("show").stream().anyMatch(h -> h.contains("code=101019")));
        assertTrue(server.hits("video").toString(), server.hits("video").stream().anyMatch(h -> h.contains("cp=75")));
        StartProgram.shot(page, "reward-page-end");
        // Closing the end card finishes the page and adds "closed" as the last callback.
        page.px_rd_c_close.performClick();
        StartProgram.idle();
        assertTrue(page.isDestroyed());
        assertEquals("[loaded, exposed, rewards, closed]", calls.toString());
    }
    @Test
    public void aRewardLoadWithNoAdFailsOnceAndOpensNoPage() throws Exception {
        AdServer server = AdServer.start();
        Activity main = StartProgram.newUserToMain(false);
        // Set before the manager is built, so the first load already gets the error answer.
        server.failAds(true);
        manager = new RewardAdManager(main, "px-reward", bridge);
        manager.loadAd();
        StartProgram.idle();
        // Exactly one failure and no "loaded": the error is passed on once, and showAd is never
        // reached through the bridge.
        assertEquals("[failed 1004]", calls.toString()); // the slot's one source answered an error, passed on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // past the 20 s timeout
        // After the timeout has passed, the log is unchanged, so the timeout does not report a
        // second failure.
        assertEquals("[failed 1004]", calls.toString());
        // Calling showAd after a failed load must not open the reward page.
        manager.showAd();
        // Drains every activity start recorded so far and checks that none of them targets the
        // reward page.
        for (android.content.Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), String.valueOf(started.getComponent()).contains("PxVeriticalRewardActivity"));
        }
    }
    @Test
    public void theEndCardOfADownloadAdStartsItsDownload() throws Exception {
        AdServer server = AdServer.start();
        // Set before the user and the load, so the ad that is served is the download kind this
        // test checks.
        server.interactionType(2);
        Activity main = StartProgram.newUserToMain(false);
        // With a 3 s video, the end card is already visible right after followTo, with no further
        // idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/px/video/reward-px-reward.mp4"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        manager = new RewardAdManager(main, "px-reward", bridge);
        manager.loadAd();
        PxVeriticalRewardActivity page = (PxVeriticalRewardActivity) StartProgram.followTo(main, PxVeriticalRewardActivity.class.getName());
        assertEquals(View.VISIBLE, page.px_rd_layout.getVisibility());
        // The end card's button starts a service instead of an activity.
        page.px_rd_c_btn.performClick();
        // The started intent carries a "type" extra (100 here) and the DownloadInfo2 as the
        // serializable "data" extra.
        android.content.Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(100, download.getIntExtra("type", 0));
        com.dallara.ad.sd.dl.model.DownloadInfo2 info = (com.dallara.ad.sd.dl.model.DownloadInfo2) download.getSerializableExtra("data");
        // The apk URL is built from the server's own base URL, so it matches whatever port the
        // server took.
        assertEquals(server.baseUrl() + "/px/dl/pxapp-px-reward.apk", info.uri);
        assertEquals("com.example.pxapp", info.pkgName);
        // The button click is also reported to the bridge as a click.
        assertTrue(calls.contains("clicked"));
    }
}
