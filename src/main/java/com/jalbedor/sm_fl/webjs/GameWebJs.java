/*
 * Bridge for game pages shown in H5Activity. Simple queries return app and device facts directly
 * as return values. Other methods act through the top activity or post EventBus events. playVideo
 * shows a rewarded video and reports the result to the page by loading playVideoCallBack with 1 or
 * 2 into webView.
 */
package com.jalbedor.sm_fl.webjs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.jalbedor.baselibrary.CommonWebJs;
import com.jalbedor.lib.ad.InteractionExpressUtils;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.utils.VideoHelpAdUtils;
import com.jalbedor.sm_fl.activity.H5Activity;
import com.jalbedor.sm_fl.activity.HomaMainActivity;
import com.jalbedor.sm_fl.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class GameWebJs extends CommonWebJs {

    /**
     * Used only by the playVideo callbacks, so it must be set before a video result arrives.
     */
    WebView webView;

    /**
     * Passes null to CommonWebJs. Because the constructor is protected, instances can only be made
     * from this package or from subclasses.
     */
    protected GameWebJs() {
        super(null);
    }

    /**
     * 获取APP的包名
     */
    @JavascriptInterface
    public String appPackageName() {
        return AppUtils.getAppPackageName();
    }

    /**
     * 获取appversionCode
     */
    @JavascriptInterface
    public int appVersionCode() {
        return AppUtils.getAppVersionCode();
    }

    /**
     * 获取appversion
     */
    @JavascriptInterface
    public String appVersionName() {
        return AppUtils.getAppVersionName();
    }

    /**
     * 获取dInfo
     */
    @JavascriptInterface
    public String getDinfo() {
        // Returns the device id from DeviceUtils.getUniqueDeviceId rather than from the app's own
        // helper.
        return DeviceUtils.getUniqueDeviceId();
    }

    @JavascriptInterface
    public void hideFlow() {
        // Posts the plain string "hideFlow"; showFlow posts "showFlow" the same way.
        EventBus.getDefault().post("hideFlow");
    }

    @JavascriptInterface
    public void showFlow() {
        EventBus.getDefault().post("showFlow");
    }


    @JavascriptInterface
    public void playVideo() {

        VideoHelpAdUtils.initVideoAd(new VideoHelpAdUtils.OnClickCallBack() {
            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdCloseForResult(int type) {
                // Only close type 2 is reported, as playVideoCallBack(2). Any other close type
                // sends nothing to the page.
                if (type == 2) {
                    webView.loadUrl("javascript:playVideoCallBack(2)");

                }
            }

            @Override
            public void onVideoComplete() {
                // A completed video reports playVideoCallBack(1).
                webView.loadUrl("javascript:playVideoCallBack(1)");

            }
        }, ADConstant.CSJ_REWARD_GAME_CODE_ID, ADConstant.GDT_REWARD_GAME_CODE_ID, ADConstant.KS_REWARD_GAME_CODE_ID);
    }

    @JavascriptInterface
    public void updateGold(int coinCount) {
    }

    @JavascriptInterface
    public void watchAd(int id) {
    }

    @JavascriptInterface
    public void getMoney(int coinCount) {
        Context context = ActivityUtils.getTopActivity();
        Intent intent = new Intent(context, HomaMainActivity.class);
        intent.putExtra("getMoney", "getMoney");
        // The count travels as a string. For example, 300 becomes the extra "300".
        intent.putExtra("count", coinCount + "");
        ActivityUtils.startActivity(intent);
    }

    /**
     * 游戏退出处理
     */
    @JavascriptInterface
    public void quit() {
        // The top activity must be an H5Activity, or the cast throws before finish runs.
        Activity activity = (H5Activity) ActivityUtils.getTopActivity();
        activity.finish();
    }

    /**
     * 打开下一个游戏
     */
    @JavascriptInterface
    public void startH5(String url) {
        Context context = ActivityUtils.getTopActivity();
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("class", GameWebJs.class);
        // Opens the next game with this same bridge class, then posts "finishMain".
        ActivityUtils.getTopActivity().startActivity(intent);
        EventBus.getDefault().post(new MessageEvent("finishMain"));
    }

    @JavascriptInterface
    public void showInter() {
        // Passes the top activity, the fixed values 300, 200 and false, and three ADConstant
        // insert ids to InteractionExpressUtils.
        InteractionExpressUtils.showExpressAdByDay(ActivityUtils.getTopActivity(), 300, 200,
                false,ADConstant.CSJ_INSERT_GAME_CODE_ID,ADConstant.GDT_INSERT_GAME_CODE_ID,
                ADConstant.KS_INSERT_GAME_CODE_ID);
    }

    @JavascriptInterface
    public void getInitGold(int count) {
    }

}
