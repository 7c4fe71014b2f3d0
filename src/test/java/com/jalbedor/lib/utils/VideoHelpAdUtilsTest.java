/*
 * Watches a reward video through VideoHelpAdUtils.initVideoAd, with IncentiveVideoData put after
 * sign-up so that CSJ comes first. With no callback, the reward gives one day of VIP and opens the
 * member centre. With a callback, the caller instead hears completion and a close result of 1, and
 * VIP stays off.
 */
package com.jalbedor.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.dallara.ad.sd.download.AdUtils;
import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** A reward video watched through VideoHelpAdUtils.initVideoAd (CSJ first in IncentiveVideoData). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoHelpAdUtilsTest {

    @After
    public void forget() throws Exception {
        AppState.reset();
    }

    private static Activity mainWithCsjFirst() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        // Written after newUserToMain, so it replaces any configuration stored at sign-up: sdktype
        // 3 comes first, then 2.
        SPUtils.getInstance().put("IncentiveVideoData", "[{\"sdktype\":3},{\"sdktype\":2}]");
        return main;
    }

    @Test
    public void aRewardWithoutCallbackGivesADayOfVipAndOpensTheVipCentre() throws Exception {
        Activity main = mainWithCsjFirst();

        // A null callback takes the path where the reward itself gives VIP.
        VideoHelpAdUtils.initVideoAd(null, "csj-slot", "gdt-slot", 0L);
        StartProgram.idle();

        assertTrue(AdUtils.isVip(main));
        long expires = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(AdUtils.getExpireTime(main)).getTime();
        // The expiry is 24 hours from now. The 5-minute tolerance absorbs time passed during the
        // run and the second-level parsing of the stored string.
        assertEquals(System.currentTimeMillis() + 24 * 3600 * 1000L, expires, 5 * 60 * 1000L);
        Intent vip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.jalbedor.login.ui.FreeNoteMemberVipActivity", vip.getComponent().getClassName());
        // The centre is told which class sent it, through the clsName extra.
        assertEquals(SlVideoSDKCallBack.class.getName(), vip.getStringExtra("clsName"));
    }

    @Test
    public void withACallbackTheCallerHearsCompletionAndResultOneInsteadOfVip() throws Exception {
        Activity main = mainWithCsjFirst();
        List<String> heard = new ArrayList<>();

        // With a callback, initVideoAd reports to the caller instead of granting VIP.
        VideoHelpAdUtils.initVideoAd(new VideoHelpAdUtils.OnClickCallBack() {
            @Override
            public void onVideoComplete() {
                heard.add("complete");
            }

            @Override
            public void onAdClose() {
                heard.add("close");
            }

            @Override
            public void onAdCloseForResult(int reward) {
                heard.add("result " + reward);
            }
        }, "csj-slot", "gdt-slot", 0L);
        StartProgram.idle();

        // Completion comes first, then a close result of 1. onAdClose is not called on this path.
        assertEquals(List.of("complete", "result 1"), heard);
        // A caller with a callback does not get VIP from the reward.
        assertFalse(AdUtils.isVip(main));
    }
}
