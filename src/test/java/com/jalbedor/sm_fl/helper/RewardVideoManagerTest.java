/*
 * Starts the app as a new user, writes a one-byte "reward.mp4" into the files folder, caches a
 * reward-video order with only sdktype 2, and makes the network for sdktype 2 fail.
 * showRewardVideo must then fall back to RewardVideoWvActivity, started for result with request
 * code 10010, and rewardEarned must already be set. Opening that activity and completing its
 * VideoView must finish it with RESULT_OK.
 */
package com.jalbedor.sm_fl.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.blankj.utilcode.util.SPUtils;
import com.jalbedor.sm_fl.activity.RewardVideoWvActivity;
import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import adnet.AdNetworks;

/** The coin page's reward video when no network has one: the stand-by video kept on the device plays instead. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RewardVideoManagerTest {

    @After
    public void forget() throws Exception {
        AppState.reset();
    }

    @Test
    public void whenTheNetworkFailsTheKeptVideoPlaysAndEndsRewarded() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        // One byte is enough, because the test triggers the player's completion by hand, so the
        // file only has to exist.
        Files.write(new File(main.getFilesDir(), "reward.mp4").toPath(), new byte[]{0});
        SPUtils.getInstance().put("IncentiveVideoData", "[{\"sdktype\":2}]");
        AdNetworks.fail(AdNetworks.GDT);

        RewardVideoManager.showRewardVideo(main, null, 1, "task", "", "gdt-slot", 0L);
        StartProgram.idle();

        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RewardVideoWvActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(10010, started.requestCode);
        assertTrue(RewardVideoManager.rewardEarned);

        Activity video = StartProgram.open(started.intent);
        // The VideoView is taken as the first child of the content view, so the activity has to
        // make it its top-level content view.
        VideoView player = (VideoView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
    }
}
