/*
 * Runs a rewarded-video waterfall across three ad SDKs (RewardVideoAD, TTAdNative and
 * KsLoadManager), following the order cached under IncentiveVideoData. initVideoAd reads that
 * list, and loadAdList turns each entry into a Thread in AdTask according to its sdktype, then
 * starts the first one. Each SDK's error callback calls nextAd to start the next loader, so one
 * loader is started per step. All state is static and shared across the three paths: the activity,
 * the callback, the loaded ad objects and the isComplete and isGoToVIP flags. Without an
 * OnClickCallBack, a finished ad can open the VIP screen through goToVIP; with one, completion and
 * close results go to the callback.
 */
package com.jalbedor.lib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dallara.ad.sd.download.f_2;
import com.google.gson.reflect.TypeToken;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.jalbedor.lib.R;
import com.jalbedor.lib.bean.NewHttpResultBean;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.ui.splash.AdHttpHolderUtils;
import com.jalbedor.lib.ui.splash.TTAdManagerHolder;
import com.jalbedor.login.ui.FreeNoteMemberVipActivity;
import com.minetra.freenote.bean.UserInfo;
import com.minetra.freenote.session.UserSession;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VideoHelpAdUtils {

    /**
     * Set by initVideoAd from the top activity. The ad constructors, the show calls and nextAd all
     * read it.
     */
    private static Activity mActivity;

    /**
     * Position id of the last RewardVideoAD built. getRewardVideoAD compares against it to decide
     * whether mRewardVideoAD can be reused.
     */
    private static String mCurrentPosId;

    private static RewardVideoAD mRewardVideoAD;
    private static TTAdNative mTTAdNative;
    private static TTRewardVideoAd mttRewardVideoAd;
    private static KsRewardVideoAd mRewardVideoAd;

    private static boolean mIsLoadSuccess;
    /**
     * Loaders still waiting, in the order the server gave. loadAdList refills it, and nextAd or
     * loadAdList pops the head, so each Thread is started at most once.
     */
    private static final LinkedList<Thread> AdTask = new LinkedList<>();
    /**
     * Set when a completed ad should lead to the VIP screen. The close or reward handler reads the
     * flag and clears it before opening the screen.
     */
    public static boolean isGoToVIP = false;
    /**
     * Reset to false by each initVideoAd and set true when the video completes or its reward is
     * verified. The close handlers pass 1 to onAdCloseForResult when it is set, and 2 otherwise.
     */
    public static boolean isComplete = false;
    /**
     * Passed to KsScene. Nothing in this class changes it from 0.
     */
    private static int screenOrientation = 0;

    /**
     * Returns mRewardVideoAD when the id matches the last one built. Otherwise it builds a new ad
     * whose listener handles reporting, auto-show, fall-through and closing, and records the id.
     * The caller must store the result in mRewardVideoAD, as initGDTRewardVideo does, because the
     * listener shows and reads that field. When a cached ad exists, gdtId is dereferenced, so a
     * null id throws at that point.
     */
    protected static RewardVideoAD getRewardVideoAD(String gdtId) {
        Log.d("mrs", "=============ADConstant.GDT_REWARD_VIP_CODE_ID===========" + gdtId);
        if (mRewardVideoAD != null && gdtId.equals(mCurrentPosId)) {
            return mRewardVideoAD;
        } else {
            RewardVideoAD rewardVideoAD = new RewardVideoAD(mActivity, gdtId, new RewardVideoADListener() {

                @Override
                public void onADLoad() {
                    Log.i("mrs", "onADLoad");
                }

                @Override
                public void onVideoCached() { //广告素材视频资源下载完成,下载完后自动播放广告
                    report(2,6,1);
                    Log.i("mrs", "onVideoCached");
                    // Showing the ad as soon as its video is cached means that calling loadAD
                    // alone leads all the way to display.
                    mRewardVideoAD.showAD(mActivity);
                }

                @Override
                public void onADExpose() {
                    Log.i("mrs", "onADExpose");
                }

                @Override
                public void onADClick() {
                    report(2,6,9);
                    Log.i("mrs", "onADClick");
                }

                @Override
                public void onADClose() {
                    Log.i("mrs", "onADClose");
                    report(2,6,100);
                    // Without a callback, f_2.c gets the time one day ahead (1 × 1000·60·60·24 =
                    // 86,400,000 ms after now, formatted yyyy/MM/dd HH:mm:ss). When f_2.d is
                    // false, f_2.a is called and isGoToVIP is set, which opens the VIP screen
                    // right away. This listener does all of this on close, while the other two SDK
                    // paths decide it on completion.
                    if (mOnClickCallBack == null) {
                        f_2.c(Utils.getApp(), TimeUtils.getStringByNow(1L, TimeUtils.getSafeDateFormat("yyyy/MM/dd HH:mm:ss"), 1000 * 60 * 60 * 24));
                        if (!f_2.d(Utils.getApp())) {
                            f_2.a(Utils.getApp(), true);
                            isGoToVIP = true;
                        }

                        if (isGoToVIP) {
                            isGoToVIP = false;
                            Activity c = ActivityUtils.getTopActivity();
                            if (c != null) {
                                goToVIP(c, true);
                            }
                        }
                    } else {
                        // With a callback, the result is 1 if onVideoComplete fired since the last
                        // initVideoAd, and 2 otherwise.
                        if (isComplete) {
                            mOnClickCallBack.onAdCloseForResult(1);
                        } else {
                            mOnClickCallBack.onAdCloseForResult(2);
                        }
                    }
                }

                @Override
                public void onADShow() { //广告展示的回调
                    report(2,6,5);
                    Log.i("mrs", "onADShow");
                }

                @Override
                public void onError(AdError adError) {
                    report(2,6,2);
                    // A failed load falls through to the next queued SDK loader.
                    nextAd();
                    Log.i("mrs", "onError, adError=" + adError.getErrorMsg());
                }

                @Override
                public void onReward() {
                }

                @Override
                public void onVideoComplete() {//广告播放完成的回调
                    Log.i("mrs", "onVideoComplete");
                    isComplete = true;
                    if (mOnClickCallBack != null) {
                        mOnClickCallBack.onVideoComplete();
                    }
                }
            }, true);
            mCurrentPosId = gdtId;
            return rewardVideoAD;
        }
    }

    /**
     * Opens FreeNoteMemberVipActivity with the login state and, for a logged-in user, token,
     * nickname, VIP expiry and icon. It also passes the three ADConstant values set by
     * SplashUtils.init and the SlVideoSDKCallBack class name. A null context returns before
     * anything is started.
     */
    protected static void goToVIP(Context context, boolean isShowDialog) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FreeNoteMemberVipActivity.class);
        // The signed-in user, as the member centre reads it from its extras.
        intent.putExtra("isUserLogin", UserSession.getInstance().isLoggedIn());
        if (UserSession.getInstance().isLoggedIn()) {
            UserInfo.DetailBean user = UserSession.getInstance().getUser().getDetail();
            intent.putExtra("userToken", user.getToken());
            intent.putExtra("userNickName", user.getTName());
            intent.putExtra("userVIPExpired", user.getVIPExpired());
            // The icon goes in as String.valueOf of the value, or as null when there is none.
            intent.putExtra("userImg", user.getIcon() == null ? null : String.valueOf(user.getIcon()));
        }
        intent.putExtra("user_WxAppid", ADConstant.WE_CHAT_ID);
        intent.putExtra("AuthSDKInfoStr", ADConstant.ONE_LOGIN);
        intent.putExtra("kfNumber", ADConstant.KF_NUMBER);
        intent.putExtra("clsName", SlVideoSDKCallBack.class.getName());
        context.startActivity(intent);
        // The dialog is built 1000 ms later on the UI thread, on the activity
        // ActivityUtils.getTopActivity() returns at that moment, and is kept in mCacheDialog.
        if (isShowDialog)
            ThreadUtils.runOnUiThreadDelayed(() -> {
                Activity context1 = ActivityUtils.getTopActivity();
                Dialog dialog = new Dialog(context1, R.style.ad_message_dialog);
                dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.layout_finish_video_task_dialog);
                dialog.findViewById(R.id.bt_ok).setOnClickListener(view -> dialog.dismiss());
                // Dismissing removes the dialog from mCacheDialog, so the list never keeps a
                // closed dialog.
                dialog.setOnDismissListener(d -> mCacheDialog.remove(dialog));
                dialog.show();
                // Clearing the list before adding keeps only the newest dialog in it.
                mCacheDialog.clear();
                mCacheDialog.add(dialog);
            }, 1000L);
    }

    /**
     * Holds the latest finish-task dialog shown by goToVIP, with at most one entry because each
     * show clears the list first.
     */
    private static final ArrayList<Dialog> mCacheDialog = new ArrayList<>();


    /**
     * If ActivityUtils.getTopActivity() is null this returns without calling nextAd, so the chain
     * stops here.
     */
    public static synchronized void initCSJAd(String cSjId) {
        Log.d("mrs", "==================穿山甲激励视频开始请求========");
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        // The SDK holder is initialised with the current top activity on every call, before
        // createAdNative.
        TTAdManagerHolder.init(activity);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(cSjId) //此处设置广告ID即可，当当前App中只有一个RewardVideo广告位时，便可使用此广告ID
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        mTTAdNative.loadRewardVideoAd(
                adSlot,
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.d("mrs", code + message);
                        report(3,6,4);
                        nextAd();
                    }

                    @Override
                    public void onRewardVideoCached() {
                        report(3,6,31);
                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                        // Shows through the mttRewardVideoAd field set in onRewardVideoAdLoad, not
                        // through the parameter, and uses mActivity as the host.
                        mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) { //广告数据加载成功，在该回调中记录广告对象
                        report(3,6,1);
                        mttRewardVideoAd = ttRewardVideoAd;
                        Log.d("mrs", "========穿山甲激励视频填充开始===========");
                        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() { //广告互动监听回调
                            @Override
                            public void onAdShow() {
                                Log.d("mrs", "===========穿山甲激励视频展示成功===========");
                                report(3,6,5);
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                report(3,6,9);
                            }

                            @Override
                            public void onAdClose() {
                                //成功播放获得奖励or提前取消or播放失败导致关闭
                                if (mOnClickCallBack == null) {
                                    // On this path onVideoComplete decides isGoToVIP, and
                                    // onAdClose only acts on the flag and clears it.
                                    if (isGoToVIP) {
                                        isGoToVIP = false;
                                        Activity context = ActivityUtils.getTopActivity();
                                        if (context != null) {
                                            goToVIP(context, true);
                                        }
                                    }
                                } else {
                                    if (isComplete) {
                                        mOnClickCallBack.onAdCloseForResult(1);
                                    } else {
                                        mOnClickCallBack.onAdCloseForResult(2);
                                    }
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                isComplete = true;
                                if (mOnClickCallBack == null) {
                                    // Runs the same one-day f_2 sequence as the RewardVideoAD
                                    // close handler, but here it happens when playback completes.
                                    f_2.c(Utils.getApp(), TimeUtils.getStringByNow(1L, TimeUtils.getSafeDateFormat("yyyy/MM/dd HH:mm:ss"), 1000 * 60 * 60 * 24));
                                    if (!f_2.d(Utils.getApp())) {
                                        f_2.a(Utils.getApp(), true);
                                        isGoToVIP = true;
                                    }
                                } else {
                                    mOnClickCallBack.onVideoComplete();
                                }
                            }

                            @Override
                            public void onVideoError() {
                                report(3,6,6);
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {//视频广告奖励回调，rewardVerify(boolean)- true为有效
                                //奖励校验回调
                                report(3,6,100);
                            }

                            @Override
                            public void onSkippedVideo() {
                                report(3,6,7);
                            }
                        });
                        // The play-again listener only logs. It changes no flags and reports
                        // nothing.
                        mttRewardVideoAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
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

                            //视频播放完成回调
                            @Override
                            public void onVideoComplete() {
                                Log.d("mrs", "Callback --> rewardPlayAgain complete");

                            }

                            @Override
                            public void onVideoError() {
                                Log.e("mrs", "Callback --> rewardPlayAgain error");

                            }

                            //视频广告播放达到激励的奖励点触发回调
                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                String logString = "rewardPlayAgain verify:" + rewardVerify + " amount:" + rewardAmount +
                                        " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                                Log.e("mrs", "Callback --> " + logString);
                            }

                            @Override
                            public void onSkippedVideo() {
                                Log.e("mrs", "Callback --> rewardPlayAgain has onSkippedVideo");

                            }
                        });
                    }

                });
    }

    public static synchronized void initGDTRewardVideo(String gdtId) {
        // The ad, reused or newly built, is stored before loadAD because the listener's
        // onVideoCached shows it through this field.
        mRewardVideoAD = getRewardVideoAD(gdtId);
        mIsLoadSuccess = false;
        mRewardVideoAD.loadAD();
    }

    /**
     * Requests rewarded videos for the numeric position id and shows the first ad of a non-empty
     * result at once through realShowPortrait. A null or empty list neither reports nor calls
     * nextAd, so the waterfall stops there.
     */
    public static void initKS(long ksId) {
        Log.d("mrs", "==================快手激励视频开始请求========");
        KsScene scene = new KsScene.Builder(ksId).screenOrientation(screenOrientation).build();
        if (scene == null) {
            return;
        }
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                report(6,6,4);
                Log.d("mrs", "==================快手激励视频广告请求失败========");
                nextAd();
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                if (list != null && list.size() > 0) {
                    report(6,6,1);
                    mRewardVideoAd = list.get(0);
                    realShowPortrait();
                }
            }

        });

    }

    /**
     * Returns without starting anything when f_2.d(mActivity) is true. Otherwise it starts the
     * next queued loader on its own new thread, and an empty queue simply ends the waterfall.
     */
    private static void nextAd() {
        if (f_2.d(mActivity)) {
            return;
        }
        if (AdTask.size() != 0) {
            AdTask.pop().start();
        }
    }

    public static void initVideoAd() {
        // Uses the ADConstant default ids with no callback, so completion follows the VIP path.
        initVideoAd(null, ADConstant.CSJ_REWARD_VIP_CODE_ID, ADConstant.GDT_REWARD_VIP_CODE_ID, ADConstant.KS_REWARD_VIP_CODE_ID);
    }

    public static void initVideoAd(String cSjId, String gDtId, long kSId) {
        initVideoAd(null, cSjId, gDtId, kSId);
    }

    /**
     * onAdCloseForResult receives 1 when the video completed, or its reward was verified on the
     * KsRewardVideoAd path, and 2 otherwise.
     */
    public interface OnClickCallBack {

        void onVideoComplete();

        void onAdClose();

        void onAdCloseForResult(int reward);

    }

    /**
     * Replaced on every initVideoAd call, including with null. While it is null, the handlers skip
     * delivery, and the completion or close paths take the VIP flow instead.
     */
    static OnClickCallBack mOnClickCallBack;

    public static void initVideoAd(OnClickCallBack onClickCallBack) {
        initVideoAd(onClickCallBack, ADConstant.CSJ_REWARD_VIP_CODE_ID, ADConstant.GDT_REWARD_VIP_CODE_ID, ADConstant.KS_REWARD_VIP_CODE_ID);

    }

    public static void initVideoAd(OnClickCallBack onClickCallBack, String cSjId, String gDtId, long kSId) {
        // isComplete and the callback are reset before the top-activity check, so they change even
        // when the method returns early.
        isComplete = false;
        mOnClickCallBack = onClickCallBack;
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        mActivity = activity;
        // Nothing is loaded while IncentiveVideoData is empty, for example before SplashUtils has
        // cached a non-empty IncentiveVideo list.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("IncentiveVideoData"))) {
            String dataStr = SPUtils.getInstance().getString("IncentiveVideoData");
            Log.d("mrs", "=============jsonStr========" + dataStr);
            // The TypeToken keeps the generic element type, so Gson builds IsOrderData objects and
            // not maps.
            Type listType = new TypeToken<List<NewHttpResultBean.IsOrderData>>() {
            }.getType();
            List<NewHttpResultBean.IsOrderData> mInterstitialData = GsonUtils.fromJson(dataStr, listType);
            loadAdList(mInterstitialData, cSjId, gDtId, kSId);
        }
    }


    /**
     * Rebuilds AdTask from scratch in server order and then starts the first task. For example,
     * sdktypes [3, 2, 6] with all ids set queue the TTAdNative, RewardVideoAD and Ks loaders in
     * that order. The first one starts, and each onError moves on to the next. An entry whose id
     * is empty, or 0 for Ks, adds nothing, and neither does an unknown type.
     */
    private static void loadAdList(List<NewHttpResultBean.IsOrderData> isOrderData, String cSjId, String gDtId, long kSId) {
        AdTask.clear();
        if (isOrderData != null && isOrderData.size() > 0) {
            for (int i = 0; i < isOrderData.size(); i++) {
                // A positive ad_type_test forces every entry to that sdktype, so a value of 2
                // makes every queued loader a RewardVideoAD one.
                if (ADConstant.ad_type_test > 0) {
                    isOrderData.get(i).setSdktype(ADConstant.ad_type_test);
                }
                Log.d("mrs", "=============下发的激励视频顺序是============" + isOrderData.get(i).getSdktype());
                switch (isOrderData.get(i).getSdktype()) {
                    case 1:
                        //自有
                        AdTask.add(new Thread() {
                            @Override
                            public void run() {
                            }

                        });
                        break;
                    case 2:
                        //广点通
                        if (!TextUtils.isEmpty(gDtId))
                            AdTask.add(new Thread() {
                                @Override
                                public void run() {
                                    report(2,6,0);
                                    initGDTRewardVideo(gDtId);
                                }

                            });
                        break;
                    case 3:
                        //穿山甲
                        if (!TextUtils.isEmpty(cSjId))
                            AdTask.add(new Thread() {
                                @Override
                                public void run() {
                                    report(3,6,0);
                                    initCSJAd(cSjId);
                                }

                            });
                        break;
                    case 6:
                        //快手
                        if (kSId != 0)
                            AdTask.add(new Thread() {
                                @Override
                                public void run() {
                                    report(6,6,0);
                                    initKS(kSId);
                                }
                            });
                        break;
                }
            }
            if (AdTask.size() != 0) {
                AdTask.pop().start();
            }
        }
    }

    public static void realShowPortrait() {
        showRewardVideoAd(null);
    }

    /**
     * Acts only when a Ks ad is loaded and isAdEnable returns true. Otherwise it neither reports
     * nor calls nextAd.
     */
    private static void showRewardVideoAd(KsVideoPlayConfig videoPlayConfig) {
        if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable()) {

            mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {


                @Override
                public void onPageDismiss() {
                    report(6,6,100);
                    // Without a callback, closing the page does nothing more here, because the VIP
                    // flow runs in onRewardVerify instead.
                    if (mOnClickCallBack == null) {
                        return;
                    }
                    if (isComplete) {
                        mOnClickCallBack.onAdCloseForResult(1);
                    } else {
                        mOnClickCallBack.onAdCloseForResult(2);
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    report(6,6,6);
                }

                @Override
                public void onVideoPlayEnd() {

                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    report(6,6,7);
                }

                @Override
                public void onRewardVerify() {
                    // On this path reward verification, not the end of playback, sets isComplete
                    // and may open the VIP screen through the one-day f_2 sequence.
                    isComplete = true;
                    if (mOnClickCallBack == null) {
                        f_2.c(Utils.getApp(), TimeUtils.getStringByNow(1L, TimeUtils.getSafeDateFormat("yyyy/MM/dd HH:mm:ss"), 1000 * 60 * 60 * 24));
                        if (!f_2.d(Utils.getApp())) {
                            f_2.a(Utils.getApp(), true);
                            isGoToVIP = true;
                        }
                        if (isGoToVIP) {
                            isGoToVIP = false;
                            Activity activity = ActivityUtils.getTopActivity();
                            if (activity != null) {
                                goToVIP(activity, true);
                            }
                        }
                    } else {
                        mOnClickCallBack.onVideoComplete();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    report(6,6,5);
                }

                @Override
                public void onAdClicked() {
                    report(6,6,9);
                }
            });
            mRewardVideoAd.showRewardVideoAd(mActivity, videoPlayConfig);
        }
    }

    /**
     * Forwards to AdHttpHolderUtils.report. In every call here the first argument is the sdktype
     * that chose the SDK (2, 3 or 6) and the second is 6.
     */
    private static void report(int addType, int adPosition, int ac) {
        AdHttpHolderUtils.report(addType, adPosition, ac);
    }
}
