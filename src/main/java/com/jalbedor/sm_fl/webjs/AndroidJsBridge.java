/*
 * Exposes native actions to JavaScript running in an AgentWeb page. The page calls these
 * @JavascriptInterface methods, and many of them answer by calling a named page function through
 * quickCallJs. Reading time is tracked through shared fields: ReadNowStart stamps readStartTime
 * and sets reading, and ReadNowEnd turns the elapsed time into whole seconds, sends it to readOver
 * and resets the stamps. A download started by download is polled by progressHandler, which passes
 * each progress value to updateProgressCount until it reaches 100. Several methods cast the held
 * Activity to HomaMainActivity, so the bridge must be built with that activity.
 */
package com.jalbedor.sm_fl.webjs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.dallara.ad.sd.download.f_2;
import com.just.agentweb.AgentWeb;
import com.jalbedor.baselibrary.utils.AppUtils;
import com.jalbedor.baselibrary.utils.ToastUtils;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.sm_fl.activity.H5Activity;
import com.jalbedor.sm_fl.activity.HomaMainActivity;
import com.jalbedor.sm_fl.activity.MyWebViewActivity;
import com.jalbedor.sm_fl.c.RewardCoinDialog;
import com.jalbedor.sm_fl.c.UnclaimedCoinDialog;
import com.jalbedor.sm_fl.event.MessageEvent;
import com.jalbedor.sm_fl.helper.DownloadHelper;
import com.jalbedor.sm_fl.helper.RewardVideoManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 金币阅读的js接口
 */
public class AndroidJsBridge {
    /**
     * Used both to load URLs and to call page functions; every quickCallJs call below checks it
     * for null first.
     */
    @NonNull
    private AgentWeb agentWeb;
    /**
     * Bound to the main looper, so work posted here runs on the UI thread rather than on the
     * thread the WebView uses for interface calls.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Also bound to the main looper; getPhoneBaseInfo posts to it.
     */
    private Handler workHandler = new Handler(Looper.getMainLooper());
    /**
     * The reward task started by watchAd2CB. It is null when none is pending, and the verify
     * callback clears it so the next call starts a new task.
     */
    private app.ad.reward.RewardVideoManager rewardAd;
    private boolean reading;
    /**
     * Both stamps are set back to -1 after ReadNowEnd, so a later end without a new start reports
     * 0 seconds.
     */
    private long readStartTime, readEndTime;
    private Activity activity;

    /**
     * Set and read only by the page through getInBaidu, setInBaiduTrue and setInInBaiduFalse.
     */
    private boolean inBaidu;

    private UnclaimedCoinDialog adDialog;

    private ReadCallback readCallback;
    private RewardCoinDialog coinDialog;

    /**
     * The context must be a HomaMainActivity, because hideAd, GetCoinDialog, ADialog, GoToWeb and
     * finish cast it to that type.
     */
    public AndroidJsBridge(AgentWeb agentWeb, Activity context) {
        this.agentWeb = agentWeb;
        activity = context;
        Log.d("mrs", "------------AndroidJavaScriptInterface----------------");
    }

    /**
     * Built with the no-argument Handler, so it uses the looper of the thread that constructs the
     * bridge. It drives a polling loop: a message with what 1 asks DownloadHelper for progress,
     * and any other message carries the percentage in arg1.
     */
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // DownloadHelper is given this same handler and the current download id, so its
                // progress reports come back into handleMessage.
                DownloadHelper.queryProgress(activity, progressHandler, DownloadHelper.getDownloadId());
            } else {
                if (agentWeb != null) {
                    // For example, arg1 40 calls updateProgressCount("40") in the page.
                    agentWeb.getJsAccessEntrace().quickCallJs("updateProgressCount", msg.arg1 + "");
                    Log.d("下载进度", msg.arg1 + "");
                }
                // Below 100 the loop queues another query. At exactly 100 polling stops.
                if (msg.arg1 != 100) {
                    sendEmptyMessage(1);

                }
            }
        }
    };


    /**
     * 阅读开始
     */
    @JavascriptInterface
    public void ReadNowStart() {
        try {
            readStartTime = System.currentTimeMillis();
            Log.d("timeCount", String.valueOf(readStartTime));

            // Also sets reading, so getIsReading returns true until ReadNowEnd.
            ReadNowing();
        } catch (Exception e) {
            Log.d("timeCount", e.toString());
        }

    }

    @JavascriptInterface
    public void ReadNowing() {
        reading = true;
    }

    /**
     * 阅读结束
     */
    @JavascriptInterface
    public void ReadNowEnd() {
        readEndTime = System.currentTimeMillis();
        Log.d("timeCount", String.valueOf(readEndTime));
        // Integer division truncates to whole seconds. For example, a start of 1000000 and an end
        // of 1012500 give 12500 / 1000 = 12. A start of 0 or -1 (never started, or already ended)
        // gives 0.
        long readCount = readStartTime > 0 ? (readEndTime - readStartTime) / 1000 : 0;
        Log.d("timeCount", String.valueOf(readCount) + " s");
        //String数组
        if (agentWeb != null)
            agentWeb.getJsAccessEntrace().quickCallJs("readOver", String.valueOf(readCount));

        // Resetting here makes a repeated ReadNowEnd report 0 instead of counting from the old
        // start.
        readEndTime = -1;
        readStartTime = -1;
        reading = false;


    }

    @JavascriptInterface
    public boolean getInBaidu() {
        return this.inBaidu;
    }

    @JavascriptInterface
    public void setInBaiduTrue() {
        this.inBaidu = true;
    }

    @JavascriptInterface
    public void setInInBaiduFalse() {
        this.inBaidu = false;
    }

    @JavascriptInterface
    public void gotoBaidu() {
        // Replaces the current page in the same web view with ADConstant.BAIDU_URL.
        if (agentWeb != null)
            agentWeb.getUrlLoader().loadUrl(ADConstant.BAIDU_URL);

    }

    @JavascriptInterface
    public boolean getIsReading() {
        return this.reading;
    }

    /**
     * 隐藏广告
     */
    @JavascriptInterface
    public void hideAd() {
        Log.d("mtta", "hideAd");
        final HomaMainActivity mainActivity = (HomaMainActivity) activity;

        // Interface calls arrive off the UI thread, so the overlay removal is moved onto it.
        mainActivity.runOnUiThread(() -> mainActivity.removeOverlay());
    }

    /**
     * 向原生申请奖励
     */
    @JavascriptInterface
    public void GetCoinDialog(final String goldCount, final String stepCount) {

        ((HomaMainActivity) activity).runOnUiThread(() -> {

            // The dialog gets the gold count, the stored "is_ad_order" int and the step count. Its
            // confirm action calls CoinBtnAction back in the page.
            coinDialog = new RewardCoinDialog(activity, goldCount, SPStaticUtils.getInt("is_ad_order"), stepCount, () -> {
                if (agentWeb != null)
                    agentWeb.getJsAccessEntrace().quickCallJs("CoinBtnAction");
            });

            coinDialog.show();
            // Runs after show, so the text is set on a dialog that is already displayed.
            coinDialog.setCoinText(stepCount);
        });
    }

    @JavascriptInterface
    public void startSeparateModule() {
    }

    @JavascriptInterface
    public void ADialog(final String params) {
        ((HomaMainActivity) activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The params string goes to the dialog unchanged, together with the same stored
                // "is_ad_order" value that GetCoinDialog uses.
                adDialog = new UnclaimedCoinDialog(activity, params, SPStaticUtils.getInt("is_ad_order"), new UnclaimedCoinDialog.ConfirmListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRight() {

                    }
                });
                adDialog.show();
            }
        });
    }

    @JavascriptInterface
    public void getOnPageScrollFlag(String id) {
        Log.d("zz", "getOnPageScrollFlag");
    }

    @JavascriptInterface
    public void appDownload(final String url) {
        Log.d("zz", "appDownload");
    }

    @JavascriptInterface
    public void ApkDownload(String s, String s1, String s2, String s3) {
    }

    @JavascriptInterface
    public void VueTest() {
        ToastUtils.allShow("vue Test ok");
    }

    /**
     * 获取allStep
     */
    @JavascriptInterface
    public void total() {
        try {
            // Reads the long stored under "total" (default 0L) and passes it to the page's total
            // function. Any exception, such as a failed cast, is only logged.
            long count = (long) f_2.a(activity, "total", 0L);
            Log.d("totalll", count + "");
            if (agentWeb != null)
                agentWeb.getJsAccessEntrace().quickCallJs("total", String.valueOf(count));
        } catch (Exception e) {
            Log.d("js", "js" + e.toString());
        }
    }


    /**
     * 签到接口
     *
     * @param day    天
     * @param coins  需要加的金币数
     */

    @Deprecated
    @JavascriptInterface
    public void sign(int day, int coins) {
        try {
            // Adds coins to the stored "total". For example, 120 stored plus coins 30 stores 150.
            long oldstep = (long) f_2.a(activity, "total", 0L);
            f_2.b(activity, "total", oldstep + coins);
            ToastUtils.allShow("签到成功" + coins);
        } catch (Exception e) {
            Log.d("js", "js" + e.toString());
        }
    }


    @JavascriptInterface
    public void getActivityFlag(String activityName) {
        Log.d("zz", "getActivityFlag" + activityName);
    }

    @JavascriptInterface
    public void watchAd(int counts, String taskId) {
        // Without an activity no video can be shown, so the call is dropped.
        if (activity == null) {
            return;
        }
        // isNotRapidClick throttles repeated taps, so a second call that comes too soon is
        // ignored.
        if (RewardVideoManager.isNotRapidClick()) {
            RewardVideoManager.showRewardVideo(activity, agentWeb,
                    counts,
                    taskId,
                    ADConstant.CSJ_REWARD_VIP_CODE_ID,
                    ADConstant.GDT_REWARD_VIP_CODE_ID,
                    ADConstant.KS_REWARD_VIP_CODE_ID
            );
        }
    }

    /**
     * 观看广告成功回调
     */
    @JavascriptInterface
    public void watchAd2CB(final String callback) {

        if (RewardVideoManager.isNotRapidClick()) {
            // A pending task is reused, so repeated calls before verification do not start a
            // second one.
            if (rewardAd == null)
                rewardAd = app.ad.reward.RewardVideoManager.startAdTask(ADConstant.CSJ_REWARD_TASK_CODE_ID_NEW_NUMBER, activity);

            // onVerifyCallback is a static field replaced on every call, so only the callback name
            // from the latest call is invoked once the reward is verified.
            app.ad.reward.RewardVideoManager.onVerifyCallback = () -> {
                if (agentWeb != null)
                    agentWeb.getJsAccessEntrace().quickCallJs(callback);

                rewardAd = null;
            };


        }


    }

    @JavascriptInterface
    public void watchAdById(String csj, String tx, String timeOut) {
        if (activity == null) {
            return;
        }
        if (RewardVideoManager.isNotRapidClick()) {
            Log.d("mrs", "============开始请求播放激励视频watchAd=========");

            // The timeout string is parsed with Long.parseLong, so a non-numeric value throws
            // NumberFormatException out of this method before anything is shown.
            RewardVideoManager.showRewardVideo(activity, agentWeb,
                    0, "",
                    csj,
                    tx,
                    Long.parseLong(timeOut)
            );
        }
    }

    @JavascriptInterface
    public void getUserSignStatus(String invitation) {
        Log.d("zz", "getUserSignStatus" + invitation);

    }

    @JavascriptInterface
    public void startFristActivity() {
        Log.d("zz", "startFristActivity");
    }

    @JavascriptInterface
    public void getPhoneBaseInfo() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("zz", "===>getPhoneBaseInfo=");

            }
        });
    }

    @JavascriptInterface
    public void loginByThirdParty(String invitation, String db) {
    }

    @JavascriptInterface
    public void getCaptcha(String step, String levelLiStr) {
    }

    @JavascriptInterface
    public void MsgLoadUserInfoData() {
        Log.d("zz", "===>MsgLoadUserInfoDate=");
    }

    @JavascriptInterface
    public void AppStartsmallProgram(String type, String id, int catType) {

    }

    @JavascriptInterface
    public void GoToWeb() {
        // Opens MyWebViewActivity from the held activity; the cast needs a HomaMainActivity.
        Activity activity1 = (HomaMainActivity) activity;
        Intent intent = new Intent(activity1, MyWebViewActivity.class);
        activity1.startActivity(intent);
    }

    @JavascriptInterface
    public static void reduceTaksCoin(int amount) {

        // Static, so it works only on the stored "TaskCoinAccount" value and not on instance
        // state.
        int addCoin = -1 * amount;

        int taskcoin = SPStaticUtils.getInt("TaskCoinAccount", 0);

        Log.i("appteste", "addCoin1----" + taskcoin);
        taskcoin = taskcoin + addCoin;

        // The balance is clamped at zero. For example, 50 stored and amount 80 give -30, so 0 is
        // stored. Amount 20 stores 30, and a negative amount raises the balance.
        if (taskcoin >= 0)
            SPStaticUtils.put("TaskCoinAccount", taskcoin);
        else
            SPStaticUtils.put("TaskCoinAccount", 0);

        Log.i("appteste", "addCoin2----" + SPStaticUtils.getInt("TaskCoinAccount", 0));

    }

    @JavascriptInterface
    public void finish() {
        HomaMainActivity mainActivity = (HomaMainActivity) activity;
        mainActivity.finish();
    }

    @JavascriptInterface
    public void reduceCoin(int num) {
        // Posts a plain string event such as "reduceCoin5", so subscribers must split the number
        // off the prefix.
        EventBus.getDefault().post("reduceCoin" + num);
    }

    /**
     * 获取包名
     */
    @JavascriptInterface
    public void getPkg() {
        if (agentWeb == null) return;
        // With userId empty, the else branch runs and the page's getPackageName receives the app
        // package name.
        String userId = "";
        if (!TextUtils.isEmpty(userId)) {
            agentWeb.getJsAccessEntrace().quickCallJs("getPackageName", userId);
        } else {
            String appPkg = com.blankj.utilcode.util.AppUtils.getAppPackageName();
            Log.d("getpkg", appPkg);
            agentWeb.getJsAccessEntrace().quickCallJs("getPackageName", appPkg);
        }
    }

    @JavascriptInterface
    public void login() {
    }

    /**
     * js调用打开安装界面
     */
    @JavascriptInterface
    public void installApk() {
        Log.d("installApk", "installApk");
        // Hands the finished download to DownloadHelper.handleDownloadResult with the held
        // activity.
        DownloadHelper.handleDownloadResult(activity);
    }

    @JavascriptInterface
    public void onStartGame() {
    }

    @JavascriptInterface
    public void setLogContent(String content) {
    }

    @JavascriptInterface
    public void payPhoneTopUp(String s, String s1, String s2) {
        Log.d("zz", "payPhoneTopUp");
    }

    @JavascriptInterface
    public void payQCoinTopUp(String s, String s1, String s2) {
        Log.d("zz", "payPhoneTopUp");
    }

    @JavascriptInterface
    public void openMiniProgram(String userName) {
    }

    @JavascriptInterface
    public static void gotoMiniProgram(String userName) {

        android.util.Log.i("apptest", "miniPropramId=" + userName);
        // Static, so the WeChat API is created against whichever activity is on top, with
        // ADConstant.WE_CHAT_ID as the app id.
        IWXAPI api = WXAPIFactory.createWXAPI(ActivityUtils.getTopActivity(), ADConstant.WE_CHAT_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        // An empty path opens the mini program without a specific page.
        req.path = "";
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);

    }

    /**
     * 下载功能直接调起下载
     */
    @JavascriptInterface
    public void download(String url) {
        Log.d("urlllll", url);
        // An empty or null url shows a toast and starts nothing.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.allShow("下载链接未配置");
            return;
        }
        ToastUtils.allShow("正在下载");
        try {
            DownloadHelper.DownloadConfig config = new DownloadHelper.DownloadConfig();
            config.setAllowedOverRoaming(false);
            String path = Environment.getExternalStorageState();
            // The file is always saved as "app.apk", so each download uses the same name.
            config.setFileName("app.apk");
            config.setUrl(url);
            config.setTitle("下载任务");
            DownloadHelper mDownloadHelper = new DownloadHelper(activity, config);
            mDownloadHelper.startDownload();
            // Sending what 1 starts the progressHandler loop, which runs until a progress report
            // reaches 100.
            progressHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            Log.d("errorrr", e.toString());
        }


    }


    @JavascriptInterface
    public void toMarket() {
        Context activity = this.activity;
        Uri uri = Uri.parse("market://details?id=" + AppUtils.getPackageName(activity));
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // When no installed app handles market URIs, the exception is only printed and nothing
        // opens.
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

        }
    }


    @JavascriptInterface
    public void useApp(String v) {
        Log.d("zz", "useApp");
    }

    @JavascriptInterface
    public void startNews() {

    }

    @JavascriptInterface
    public void startH5(String url, int initGold) {
        // H5Activity receives the url and GameWebJs.class under the extra "class".
        Intent intent = new Intent(ActivityUtils.getTopActivity(), H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("class", GameWebJs.class);
        // initGold is stored only when positive, so 0 or less leaves any earlier value in place.
        if (initGold > 0) {
            SPStaticUtils.put("initGold", initGold);
        }
        ActivityUtils.startActivity(intent);
        // After the new screen starts, a "finishMain" MessageEvent is posted on EventBus.
        EventBus.getDefault().post(new MessageEvent("finishMain"));
    }

    @JavascriptInterface
    public void getAppName() {
        if (agentWeb == null) return;
        String appName = AppUtils.getAppName(activity);
        Log.d("getappname", appName);
        // The app name is passed to the page's getAppName function.
        agentWeb.getJsAccessEntrace().quickCallJs("getAppName", appName);
    }

    @JavascriptInterface
    public void getDevicedId() {
        String diceId = AppUtils.getDevicedId(activity);
        Log.d("getDevicedId", diceId);
        if (agentWeb != null)
            agentWeb.getJsAccessEntrace().quickCallJs("getDeviceid", diceId);
    }

    @JavascriptInterface
    public void getVersionName() {
        String versionName = AppUtils.getVersionName(activity);
        Log.d("getVersionName", versionName);
        if (agentWeb != null)
            agentWeb.getJsAccessEntrace().quickCallJs("getVersionName", versionName);
    }

    /**
     * 点击分享
     */
    @JavascriptInterface
    public void callAndroid(String type, String url, String img, String title, final int shareType) {
        // Posted to mainHandler so the sharing work runs on the UI thread. An empty type or url
        // makes the posted task return without doing anything.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(type) || TextUtils.isEmpty(url)) {
                    return;
                }
                // shareWechat and shareMoments both go to shareContent and differ only in the
                // isFriend flag (true, then false).
                if ("shareWechat".equals(type)) {//分享到微信
                    shareContent(url, img, true, title, shareType);
                } else if ("shareMoments".equals(type)) {
                    shareContent(url, img, false, title, shareType);
                } else if ("shareQQ".equals(type)) {
                    if (readCallback != null) {
                    }
                } else if ("shareQzone".equals(type)) {
                    if (readCallback != null) {
                    }
                } else if ("shareWeibo".equals(type)) {
                    try {
                        if (readCallback != null) {
                        }
                    } catch (Exception ex) {
                        Toast.makeText(activity, "检查到您手机没有安装微博客户端，请安装后使用该功能", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public static void handleEditBtnText(String editBtnText) {
        // Static; shows the given text as a short toast.
        com.blankj.utilcode.util.ToastUtils.showShort(editBtnText);
    }


    /**
     * 分享文章
     */
    private void shareContent(String img, String desc, boolean isFriend, String title, final int shareType) {
    }

    public interface ReadCallback {
    }

}
