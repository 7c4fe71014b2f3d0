/*
 * Starts a reward video ad through the ad library's class of the same name and keeps the outcome
 * in static fields that other code reads. showRewardVideo stores the reward type, the key and the
 * AgentWeb instance, starts the ad task and installs two static callbacks. On error, it opens a
 * fallback video screen when reward.mp4 exists in the app's files, and otherwise fetches data in
 * the background. On verification, it marks the reward earned. notifyOverlookVideo calls the page
 * function overlookVideo through the stored AgentWeb.
 */
package com.jalbedor.sm_fl.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;

import lib.common.util.color.ColorListUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.just.agentweb.AgentWeb;
import com.jalbedor.sm_fl.activity.RewardVideoWvActivity;

public class RewardVideoManager {
    public static int rewardType;
    public static String rewardKey;
    public static boolean rewardEarned;

    private static app.ad.reward.RewardVideoManager videoTask;
    private static AgentWeb agentWeb;

    private static long lastClickTime;


    public static void showRewardVideo(final Activity activity, AgentWeb agentWeb, int rewardType,
                                       String rewardKey, String adKey, String adSlot, long time) {
        RewardVideoManager.agentWeb = agentWeb;
        RewardVideoManager.rewardKey = rewardKey;
        RewardVideoManager.rewardType = rewardType;
        if (videoTask != null) {
            videoTask = null;
        }
        videoTask = app.ad.reward.RewardVideoManager.startAdTask(activity, adKey, adSlot, time);
        // Clears the static AgentWeb when this activity is destroyed, unless a later call has
        // replaced it, and then unregisters, so each call's listener lives only as long as its
        // activity.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    if (RewardVideoManager.agentWeb == agentWeb) {
                        RewardVideoManager.agentWeb = null;
                    }
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
        // The error callback is static and outlives this call, so it holds the activity weakly and
        // does nothing once the activity is gone.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        app.ad.reward.RewardVideoManager.onErrorCallback = () -> {
            Activity a = activityRef.get();
            if (a == null) {
                return;
            }
            String path = a.getFilesDir().getAbsolutePath() + "/reward.mp4";
            if (ColorListUtils.isFileExists(path)) {
                Log.d("aa", "========当前视频存在============");
                a.startActivityForResult(new Intent(a, RewardVideoWvActivity.class), 10010);
                rewardEarned = true;
            } else {
                Log.d("aa", "========当前视频不存在============");
                ThreadUtils.executeByIo(new RewardVideoFetchTask(a));
            }
        };

        app.ad.reward.RewardVideoManager.onVerifyCallback = () -> {
            videoTask = null;
            rewardEarned = true;
        };


    }


    /**
     * Returns true when at least 1000 ms have passed since the previous call. Every call resets
     * the timer, so taps every 500 ms keep returning false. The first call returns true because
     * lastClickTime starts at 0.
     */
    public static boolean isNotRapidClick() {
        long currentTime = System.currentTimeMillis();
        boolean notRapid = (currentTime - lastClickTime) >= 1000;
        lastClickTime = currentTime;
        return notRapid;
    }

    public static void notifyOverlookVideo() {
        if (ActivityUtils.getTopActivity() != null) {
            if (agentWeb != null) {
                agentWeb.getJsAccessEntrace().quickCallJs("overlookVideo");
            }
        }
    }
}
