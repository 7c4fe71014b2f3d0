/*
 * Runs a chain of reward-video requests across the csj, gdt and ks ad networks, in the order read
 * under IncentiveVideoData. The private constructor, reached through startAdTask, turns that order
 * into a static queue of one-shot loader threads and starts the first one. When a network reports
 * a load error, startNextTask pops and starts the next thread unless the user is VIP. Each ad is
 * shown as soon as it is ready, and playback events run the public static callbacks and send
 * reports. All state is static, so a new startAdTask replaces the current activity and, when order
 * data exists, the queue.
 */
package app.ad.reward;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.o;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dallara.ad.sd.download.AdUtils;
import com.google.gson.reflect.TypeToken;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.lib.bean.NewHttpResultBean;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.ui.splash.AdHttpHolderUtils;
import com.jalbedor.lib.ui.splash.TTAdManagerHolder;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RewardVideoManager {
    private static TTAdNative ttAdNative;
    private static TTRewardVideoAd ttRewardVideoAd;
    private static String adTag;
    private static KsRewardVideoAd ksRewardVideoAd;
    private static RewardVideoAD gdtRewardVideoAd;
    private static String gdtCodeId;
    /**
     * When set, it is run once by the csj no-argument cached callback and then cleared.
     */
    private static Runnable pendingCallback;
    /**
     * Guards csj loading. It is set before a request and reset on error or on the no-argument
     * cached callback, so a csj load attempted in between returns early.
     */
    private static AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * The four public hooks are optional and each is null-checked before it runs. onVerifyCallback
     * fires on a verified csj reward and on every gdt close.
     */
    @Nullable
    public static Runnable onVerifyCallback;
    @Nullable
    public static Runnable onShowCallback;
    @Nullable
    public static Runnable onErrorCallback;
    @Nullable
    public static Runnable onVideoCompleteCallback;

    /**
     * Pending loader threads in server order. Each one is popped before it starts, since a Thread
     * can be started only once.
     */
    private static final LinkedList<Thread> taskQueue = new LinkedList<>();

    /**
     * Orientation passed to the ks scene builder. It starts at 0.
     */
    private static int screenOrientation = 0;

    /**
     * Activity used to show csj, gdt and ks ads and for the VIP check. startAdTask sets it before
     * the queue is built.
     */
    private static Activity currentActivity;

    /**
     * Every effect lands in static fields, so the returned instance carries no state of its own.
     */
    private RewardVideoManager(String adTag, String csjCodeId, String gdtCodeId, long ksCodeId) {
        this.adTag = adTag;
        // When the string read for IncentiveVideoData is null or empty, nothing happens, not even
        // clearing the old queue.
        if (!TextUtils.isEmpty(o.b().c("IncentiveVideoData"))) {
            String jsonStr = o.b().c("IncentiveVideoData");
            Log.d("mrs", "=============jsonStr========" + jsonStr);
            // Parsed as a list of IsOrderData. Its order becomes the queue order.
            List<NewHttpResultBean.IsOrderData> data = GsonUtils.fromJson(jsonStr, new TypeToken<List<NewHttpResultBean.IsOrderData>>() {
            }.getType());
            taskQueue.clear();

            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    // A positive ADConstant.ad_type_test overrides every entry's type. For
                    // example, a value of 3 with three entries queues three csj threads when a csj
                    // code is set.
                    if(ADConstant.ad_type_test>0){
                        data.get(i).setSdktype(ADConstant.ad_type_test);
                    }

                    Log.d("mrs", "=============下发的激励视频顺序是============" + data.get(i).getSdktype());
                    // Type 1 maps to a thread that does nothing, 2 to gdt, 3 to csj and 6 to ks.
                    // Other types, and sources whose code is empty or 0, add nothing. Example:
                    // types [3, 2, 6] with an empty gdt code queue csj, then ks.
                    switch (data.get(i).getSdktype()) {
                        case 1:
                            taskQueue.add(new NoopThread());
                            break;

                        //广点通
                        case 2:
                            if (!TextUtils.isEmpty(gdtCodeId)) {
                                taskQueue.add(new GdtLoadThread(gdtCodeId));
                            }
                            break;

                        //穿山甲
                        case 3:
                            if (!TextUtils.isEmpty(csjCodeId)) {
                                taskQueue.add(new CsjLoadThread(csjCodeId));
                            }
                            break;
                        //快手
                        case 6:
                            if (ksCodeId != 0) {
                                taskQueue.add(new KsLoadThread(ksCodeId));
                            }
                            break;
                    }
                }

                // Only the first thread starts here. Later threads start only through
                // startNextTask.
                if (taskQueue.size() != 0) {
                    taskQueue.pop().start();
                }
            }

        }


    }

    /**
     * Shows the stored ks ad on the current activity only when one is loaded and still enabled;
     * otherwise it does nothing.
     */
    public static void showKsRewardVideo() {
        if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {
            ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardInteractionListener());
            ksRewardVideoAd.showRewardVideoAd(currentActivity, null);
        }
    }

    /**
     * Requests one vertical csj reward video. It returns early on an empty code, when there is no
     * top activity, or while a request is in progress. Because it is synchronized, concurrent
     * loader threads check and set isLoading one at a time.
     */
    public static synchronized void loadCsjRewardVideo(String adCode) {
        Log.d("mrs", "==================穿山甲激励视频开始请求========");
        if (TextUtils.isEmpty(adCode)) {
            Log.d("mrs", "adCode is Null");
            return;
        }
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) return;
        if (isLoading.get()) return;
        isLoading.set(true);
        // 步骤1:在获取广告前初始化SDK
        TTAdManagerHolder.init(activity);
        // 步骤2:创建TTAdNative对象
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        // 步骤3:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCode)
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .build();
        // 步骤4:请求广告，调用激励视频异步请求接口
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("mrs", code + message);
                isLoading.set(false);
                AdHttpHolderUtils.report(3, 6, 4);
                startNextTask();
            }

            @Override
            public void onRewardVideoCached() {
                if (null != pendingCallback) {
                    pendingCallback.run();
                    pendingCallback = null;
                }
                isLoading.set(false);
                AdHttpHolderUtils.report(3, 6, 31);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AdHttpHolderUtils.report(3, 6, 1);
                ttRewardVideoAd = ad;
                Log.d("mrs", "========穿山甲激励视频填充开始===========");
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (null != onShowCallback) onShowCallback.run();
                        Log.d("mrs", "===========穿山甲激励视频展示成功===========");
                        AdHttpHolderUtils.report(3, 6, 5);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdHttpHolderUtils.report(3, 6, 9);
                    }

                    @Override
                    public void onAdClose() {
                        ttRewardVideoAd = null;
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        if (null != onVideoCompleteCallback) onVideoCompleteCallback.run();
                        ApiUtils.report("ad_csj_video", "complete_"+adTag);
                    }

                    @Override
                    public void onVideoError() {
                        if (null != onErrorCallback) {
                            onErrorCallback.run();
                        }

                        ApiUtils.report("ad_csj_video", "perr_"+adTag);

                        AdHttpHolderUtils.report(3, 6, 6);
                    }

                    //视频广告奖励回调
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        if (rewardVerify && null != onVerifyCallback) onVerifyCallback.run();

                        ApiUtils.report("ad_csj_video", "verify_"+adTag);
                        AdHttpHolderUtils.report(3, 6, 100);
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdHttpHolderUtils.report(3, 6, 7);
                    }
                });
                // The play-again listener only logs and runs none of the public hooks.
                ttRewardVideoAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d("mrs", "Callback --> rewardPlayAgain show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("mrs", "Callback --> rewardPlayAgain bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("mrs", "Callback --> rewardPlayAgain close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("mrs", "Callback --> rewardPlayAgain complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e("mrs", "Callback --> rewardPlayAgain error");

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "rewardPlayAgain verify:" + rewardVerify + " amount:" +
                                rewardAmount + " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e("mrs", "Callback --> " + logString);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("mrs", "Callback --> rewardPlayAgain has onSkippedVideo");

                    }
                });
            }

            //视频缓存完成后直接展示
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                // Shows the ad stored by onRewardVideoAdLoad, not the argument, under a custom
                // scene name.
                RewardVideoManager.ttRewardVideoAd.showRewardVideoAd(currentActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            }

        });
    }

    /**
     * Stores the ad before loadAD because the gdt listener shows the ad through this static field
     * once it is cached.
     */
    public static synchronized void loadGdtRewardVideo(String adCode) {
        Log.d("mrs", "==================广点通激励视频开始请求========");
        gdtRewardVideoAd = obtainGdtAd(adCode);
        gdtRewardVideoAd.loadAD();
    }

    /**
     * Reuses the existing ad when the code matches the last one built; otherwise it creates one
     * for the current activity. The caller, not this method, stores the result in
     * gdtRewardVideoAd.
     */
    protected static RewardVideoAD obtainGdtAd(String ADCODE) {
        Log.d("mrs", "=============ADConstant.GDT_REWARD_VIP_CODE_ID===========" + ADCODE);
        if (gdtRewardVideoAd != null && ADCODE.equals(gdtCodeId)) {
            return gdtRewardVideoAd;
        }
        RewardVideoAD rewardVideoAD = new RewardVideoAD(currentActivity, ADCODE,
                new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        Log.i("mrs", "onADLoad");
                    }

                    @Override
                    public void onVideoCached() {
                        AdHttpHolderUtils.report(2, 6, 1);
                        Log.i("mrs", "onVideoCached");
                        // Shows the ad as soon as its video is cached, through the field that
                        // loadGdtRewardVideo filled.
                        gdtRewardVideoAd.showAD(currentActivity);

                    }

                    @Override
                    public void onADShow() {
                        if (null != onShowCallback) onShowCallback.run();

                        AdHttpHolderUtils.report(2, 6, 5);
                        Log.i("mrs", "onADShow");
                    }

                    @Override
                    public void onADExpose() {
                        Log.i("mrs", "onADExpose");
                    }

                    @Override
                    public void onReward() {

                    }

                    @Override
                    public void onADClick() {
                        AdHttpHolderUtils.report(2, 6, 9);
                        Log.i("mrs", "onADClick");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i("mrs", "onVideoComplete");
                    }

                    @Override
                    public void onADClose() {
                        Log.i("mrs", "onADClose");
                        // The gdt close runs the verify hook and reports every time, whether or
                        // not onReward fired.
                        if (null != onVerifyCallback) onVerifyCallback.run();

                        AdHttpHolderUtils.report(2, 6, 100);
                    }

                    @Override
                    public void onError(AdError adError) {
                        // Runs the error hook and moves the queue on before logging.
                        if (null != onErrorCallback) {
                            onErrorCallback.run();
                        }
                        AdHttpHolderUtils.report(2, 6, 2);
                        startNextTask();
                        Log.i("mrs", "onError, adError=" + adError.getErrorMsg());
                    }
                }, true);
        // Recorded after the ad is built, so a later call with the same code reuses that ad.
        gdtCodeId = ADCODE;
        return rewardVideoAD;
    }

    /**
     * Both entry points tag the run as "video". Here all three codes come from the caller.
     */
    public static RewardVideoManager startAdTask(Activity activity, String csjCodeId, String gdtCodeId, long ksCodeId) {
        currentActivity = activity;
        return new RewardVideoManager("video", csjCodeId, gdtCodeId, ksCodeId);
    }

    public static RewardVideoManager startAdTask(String adTag, Activity activity) {
        currentActivity = activity;
        // The adTag argument is used as the csj code, and the gdt and ks codes come from
        // ADConstant.
        return new RewardVideoManager("video", adTag, ADConstant.GDT_REWARD_VIP_CODE_ID, ADConstant.KS_REWARD_VIP_CODE_ID);
    }

    static void startNextTask() {
        // Pops and starts the next loader unless AdUtils.isVip is true for the current activity.
        // An empty queue ends the chain.
        if (!AdUtils.isVip(currentActivity) && taskQueue.size() != 0) {
            taskQueue.pop().start();
        }
    }

    public static void loadKsRewardVideo(long ksCodeId) {
        Log.d("mrs", "==================快手激励视频开始请求========");
        // Clears any previous ks ad, then shows the first ad returned right away. A null or empty
        // list neither shows an ad nor moves the queue on.
        ksRewardVideoAd=null;
        KsScene scene = new KsScene.Builder(ksCodeId).screenOrientation(screenOrientation).build();
        if (scene == null) return;
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {


            @Override
            public void onError(int i, String s) {
                // A load error reports and starts the next queued source.
                AdHttpHolderUtils.report(6, 6, 4);
                Log.d("mrs", "==================快手激励视频广告请求失败========");
                startNextTask();
            }

            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> AdList) {
                if (AdList != null && AdList.size() > 0) {

                    AdHttpHolderUtils.report(6, 6, 1);
                    ksRewardVideoAd = AdList.get(0);
                    RewardVideoManager.showKsRewardVideo();

                }
            }
        });

    }
}
