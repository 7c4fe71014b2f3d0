/*
 * Runs a reward video request through ad channels in a configured order until one delivers or the
 * list runs out. showRewardVideo sets the static isLoading flag, shows a progress dialog and,
 * after 400 ms, hands the config's sort list to loadRewardVideoFromChannels. That method removes
 * the first recognised channel name and starts that network's load with a listener from
 * createChainListener. The chain listener decides what happens next: an error re-enters
 * loadRewardVideoFromChannels with the same, now shorter, list, while completion or the last error
 * clears isLoading, reaches the caller's listener and dismisses the dialog.
 */
package com.sylavex.adrender;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dallara.shadow.mediation.MediationManager;
import com.dallara.shadow.mediation.api.MediationAdListener;
import com.dallara.shadow.mediation.source.IRewardVideoMaterial;
import com.dallara.shadow.mediation.source.SceneInfo;
import com.sylavex.ad.NewsDoneDialog;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.CallbackEntity;
import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoResult;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

import app.ad.loader.ProgressDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 激励视频加载器
 */

public class RewardVideoLoader {
    /**
     * Static, so it guards every caller at once: only one reward video chain runs at a time. It is
     * cleared only by onComplete, by the final onError in the chain, or by a sort list with no
     * recognised channel left.
     */
    public static boolean isLoading = false; // 用于标记是否正在请求广告

    /**
     * Returns at once, with no dialog and no callback, when activity is null or a chain is already
     * running; every later step needs callbackEntity.adConfig to be non-null.
     */
    public static void showRewardVideo(final Activity activity,
                                       final CallbackEntity callbackEntity,
                                       final IRewardVideoListener listener,
                                       final NewsDoneDialog newsDialog) {
        if (activity == null) return;

        // 检查是否正在请求中
        if (isLoading) {
            // A second tap while isLoading is set only shows a long toast, and the caller's
            // listener gets no callback for it.
            Toast.makeText(activity, "\u6b63\u5728\u52a0\u8f7d\u6fc0\u52b1\u89c6\u9891\uff0c\u8bf7\u4e0d\u8981\u91cd\u590d\u70b9\u51fb", Toast.LENGTH_LONG).show();
            return;
        }

        // 标记为正在加载
        isLoading = true;

        // 弹出加载的dialog
        final ProgressDialog progressDialog = new ProgressDialog(activity, "");
        // The whole chain shares this dialog; the chain listener dismisses it, or the error path
        // does when no channel is left.
        progressDialog.show();

        // 延迟400ms再开始请求广告
        Handler handler = new Handler(Looper.getMainLooper());

        // 延迟400毫秒执行Runnable中的run()方法
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取激励填充配置
                AdConfig videoFillConfig = callbackEntity.adConfig;
                // sort is the config's own list object, not a copy, so channel removals below
                // change adConfig.sort itself, and a later request with the same entity starts
                // from what is left.
                List<String> sort = videoFillConfig.sort;
                loadRewardVideoFromChannels(activity, videoFillConfig, progressDialog, newsDialog, listener, sort);
            }
        }, 400);
    }

    /**
     * 加载下一个广告
     */
    public static void loadRewardVideoFromChannels(final Activity activity,
                                                   final AdConfig videoFillConfig,
                                                   final ProgressDialog progressDialog,
                                                   final NewsDoneDialog newsDialog,
                                                   final IRewardVideoListener listener,
                                                   List<String> sort) {

        // 递归结束的条件，当数据为空认为加载不到
        if (null == sort || sort.size() <= 0) {
            // An empty or null list ends the chain: the flag is cleared, the dialog shows its
            // error state and the caller gets error -1.
            isLoading = false;//标记加载结束
            progressDialog.showErrorAndDismiss();
            if (listener != null) {
                listener.onError(new RewardVideoError(-1, "\u6ca1\u6709\u5e7f\u544a\u586b\u5145\u4e86"));
            }
            return;
        }

        // 按顺序尝试不同平台的激励视频，未知的平台跳过
        for (String channel : sort) {
            // Each call uses only the first recognised name. Names that match no branch stay in
            // the list and are skipped, so with sort = ["abc", "gdt"] the loader tries gdt and
            // leaves ["abc"]; a gdt error then re-enters here, finds no known name and ends at the
            // -1 error below.
            if ("ks".equals(channel)) {
                // Removing inside the for-each works only because every branch returns right after
                // it, before the iterator advances; the chain listener is built after the removal
                // so its size check sees the remaining list.
                sort.remove(channel);
                IRewardVideoListener interceptorListener = createChainListener(activity,
                        videoFillConfig,
                        progressDialog,
                        newsDialog,
                        listener,
                        sort
                );
                KsRewardVideoListener ksRewardVideoListener = new KsRewardVideoListener(activity, videoFillConfig, interceptorListener);
                long advertId = ksRewardVideoListener.advertId;
                if (advertId == 0) return; // no ks slot: its listener has already moved the chain on (-2)

                KsScene scene = new KsScene.Builder(advertId).build();

                // 加载广告
                KsAdSDK.getLoadManager().loadRewardVideoAd(scene, ksRewardVideoListener);

                return;
            } else if ("gdt".equals(channel)) {
                sort.remove(channel);
                IRewardVideoListener interceptorListener = createChainListener(activity,
                        videoFillConfig,
                        progressDialog,
                        newsDialog,
                        listener,
                        sort
                );
                GdtRewardVideoListener gdtRewardVideoListener = new GdtRewardVideoListener();
                gdtRewardVideoListener.listener = interceptorListener;
                gdtRewardVideoListener.rewarded = false;
                try {
                    RewardVideoAD rewardVideoAD = new RewardVideoAD(activity,
                            videoFillConfig.gdt.configVideo.advertId,
                            gdtRewardVideoListener);
                    gdtRewardVideoListener.rewardVideoAd = rewardVideoAD;
                    rewardVideoAD.loadAD();
                } catch (Exception e) {
                    // A throw from building or loading the GDT ad, including one from a null gdt
                    // or configVideo, becomes error -3 sent through the chain listener, which then
                    // tries the next channel or ends the chain.
                    interceptorListener.onError(new RewardVideoError(-3, e.getMessage()));
                }
                return;
            } else if ("csj".equals(channel)) {
                sort.remove(channel);
                IRewardVideoListener interceptorListener = createChainListener(activity,
                        videoFillConfig,
                        progressDialog,
                        newsDialog,
                        listener,
                        sort
                );
                RewardVideoSession session = new RewardVideoSession(activity, videoFillConfig, interceptorListener);
                if (session.advertId == null) return; // no csj slot: the session has already moved the chain on (-8)
                // Loads through the ads SDK for session.activity; RewardVideoAdListener is given
                // the session, which carries the chain listener for the outcome.
                TTAdSdk.getAdManager().createAdNative(session.activity)
                        .loadRewardVideoAd(
                                new AdSlot.Builder().setCodeId(session.advertId)
                                        .setRewardName("\u91d1\u5e01")
                                        .setRewardAmount(3)
                                        .setUserID("user123")
                                        .setMediaExtra("media_extra")
                                        .setOrientation(1)
                                        .build(),
                                new RewardVideoAdListener(session)
                        );
                return;
            } else if ("df".equals(channel)) {
                //上海广告
                sort.remove(channel);
                IRewardVideoListener interceptorListener = createChainListener(activity,
                        videoFillConfig,
                        progressDialog,
                        newsDialog,
                        listener,
                        sort
                );
                // loadDfRewardVideo reports config and load errors to the chain listener itself,
                // so this branch returns at once.
                loadDfRewardVideo(activity, videoFillConfig, interceptorListener);
                return;
            } else if ("pj".equals(channel)) {
                sort.remove(channel);
                IRewardVideoListener interceptorListener = createChainListener(activity,
                        videoFillConfig,
                        progressDialog,
                        newsDialog,
                        listener,
                        sort
                );
                // The adapter object is not kept; the chain moves on only if the adapter calls
                // interceptorListener.
                new NativeAdAdapter(activity, videoFillConfig, interceptorListener);
                return;
            } else if ("smb".equals(channel)) {
                sort.remove(channel);
                IRewardVideoListener interceptorListener = createChainListener(activity,
                        videoFillConfig,
                        progressDialog,
                        newsDialog,
                        listener,
                        sort
                );
                // The sigmob config is checked after the removal, so error -7 still passes through
                // the chain listener and the next channel is tried.
                if (videoFillConfig == null ||
                        videoFillConfig.smb == null ||
                        videoFillConfig.smb.configVideo == null ||
                        TextUtils.isEmpty(videoFillConfig.smb.configVideo.advertId)) {
                    interceptorListener.onError(new RewardVideoError(-7, "sigmob\u5e7f\u544a\u4f4d\u672a\u914d\u7f6e"));
                    return;
                }
                HashMap<String, String> options = new HashMap<>();
                WindRewardAdRequest request = new WindRewardAdRequest(videoFillConfig.smb.configVideo.advertId,
                        "",
                        options
                );

                // 获取WindRewardedVideoAd单例对象
                final WindRewardedVideoAd rewardedVideoAd = WindRewardedVideoAd.sharedInstance();
                // The listener is set on the shared SDK instance before loadAd, so this attempt's
                // callbacks reach this step's chain listener.
                rewardedVideoAd.setWindRewardedVideoAdListener(new SigmobRewardListener(rewardedVideoAd, request, activity, interceptorListener));
                rewardedVideoAd.loadAd(activity, request);

                return;
            }
        }
        // Reached when the list holds only unrecognised names; ends the chain exactly like the
        // empty case above.
        isLoading = false;//标记加载结束
        progressDialog.showErrorAndDismiss();
        if (listener != null) {
            listener.onError(new RewardVideoError(-1, "\u6ca1\u6709\u5e7f\u544a\u586b\u5145\u4e86"));
        }
    }

    /**
     * 开始加载上海广告联盟
     */
    public static void loadDfRewardVideo(final Activity activity, final AdConfig videoFillConfig, final IRewardVideoListener listener) {
        // When the df slot identifier is absent or empty, the listener gets error -6 and nothing
        // is requested.
        if (videoFillConfig == null || videoFillConfig.df == null || videoFillConfig.df.configVideo == null || TextUtils.isEmpty(videoFillConfig.df.configVideo.advertIdentify)) {
            if (listener != null) {
                listener.onError(new RewardVideoError(-6, "\u4e0a\u6d77\u5e7f\u544a\u672a\u914d\u7f6e"));
            }
            return;
        }
        // 1. 初始化场景
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setAdvSlotType(2); // 设置广告位类型
        // The same advertIdentify is both the scene's page type and the load key below.
        sceneInfo.setPgtype(videoFillConfig.df.configVideo.advertIdentify);
        sceneInfo.setOrientation(1); // 设置横竖屏

        // 2. 加载广告
        MediationManager.getInstance().loadRewardVideoMaterial(videoFillConfig.df.configVideo.advertIdentify, false, sceneInfo, new MediationAdListener<IRewardVideoMaterial>() {

            // Only a null or empty material list is reported, as error -6; a non-empty list makes
            // no listener call in this method.
            @Override
            public void onADLoaded(List<IRewardVideoMaterial> iRewardVideoMaterials) {
                if ((iRewardVideoMaterials == null || iRewardVideoMaterials.isEmpty()) && listener != null) {
                    listener.onError(new RewardVideoError(-6, "\u4e0a\u6d77\u5e7f\u544a\u65e0\u586b\u5145"));
                }
            }

            @Override
            public void onAdRequestFailed(String errorCode, String errorMessage) {
                if (listener != null) {
                    // The failure text is the error code and the message joined by one space.
                    listener.onError(new RewardVideoError(-6, errorCode + " " + errorMessage));
                }
            }

            @Override
            public void onToClick(String typeExt) {
            }
        });
    }

    /**
     * 创建 上一个回调  和 下一个回调的代理衔接
     *
     * @param activity           上下文
     * @param videoFillConfig    此广告的配置
     * @param progressDialog     加载弹窗
     * @param newsDialog         广告完成弹窗
     * @param listener           外部的监听器
     * @param sort               此广告剩余排序配置
     */
    public static IRewardVideoListener createChainListener(Activity activity,
                                                           AdConfig videoFillConfig,
                                                           ProgressDialog progressDialog,
                                                           NewsDoneDialog newsDialog,
                                                           IRewardVideoListener listener,
                                                           List<String> sort) {
        // Each attempt gets a fresh listener, but all of them share the caller's listener, the
        // dialogs and the same sort list object, so removals made by a later attempt are visible
        // through earlier ones too.
        return new IRewardVideoListener() {
            @Override
            public void onComplete(RewardVideoResult result) {
                // isLoading is cleared before the result is forwarded, so the caller may start a
                // new request from inside onComplete.
                Log.d("RewardVideo", "onComplete = " + result.isVerified());
                isLoading = false;// 标记加载结束
                if (listener != null) listener.onComplete(result);

                // 切换为主线程 关闭加载框
                Handler handler = new Handler(Looper.getMainLooper());
                // Posted to the main looper so the dialog is touched on the UI thread, whatever
                // thread delivers the callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onError(RewardVideoError error) {
                // Errors are not passed on while channels remain; the chain retries with the
                // shorter list, and only the error from the last channel tried reaches the caller.
                // For example, sort ["gdt","ks"] becomes ["ks"] when gdt starts; a gdt error sees
                // size 1 and loads ks, which leaves the list empty, so a ks error ends the chain.
                if (sort.size() <= 0) {
                    isLoading = false;// 标记加载结束
                    if (listener != null) listener.onError(error);
                    // 切换为主线程 关闭加载框
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                    Log.d("RewardVideo", "onError = 1" + error.getMessage());
                } else {
                    Log.d("RewardVideo", "onError = 0" + error.getMessage());
                    loadRewardVideoFromChannels(activity, videoFillConfig, progressDialog, newsDialog, listener, sort);
                }
            }

            // Clicks stop here and are not forwarded to the caller.
            @Override
            public void onAdClick() {

            }

            // isLoading stays set while the video plays; only onComplete or the final error clears
            // it.
            @Override
            public void onAdShow() {
                Log.d("RewardVideo", "onAdShow");
                if (listener != null) {
                    listener.onAdShow();
                }

                // 切换为主线程 关闭加载框
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // While the video is up, the news dialog's content and its close button
                        // are hidden, but only if that dialog is open.
                        if (newsDialog != null && newsDialog.isShowing()) {
                            newsDialog.contentLayout.setVisibility(View.INVISIBLE);
                            newsDialog.findViewById(R.id.hh_iv_close).setVisibility(View.INVISIBLE);
                        }
                        progressDialog.dismiss();
                    }
                });
            }
        };
    }
}
