/*
 * Plays the rewarded video held by VerticalRewardAd's singleton and relays player events back to
 * it. onCreate fills the text and icon views from the singleton's offer, starts the player with a
 * PxSimpleController and wires the close and click listeners. The first onVideoStart reports one
 * exposure, progress callbacks unlock clicks and reveal the bottom bar at the fifth second, and
 * completion shows the end layer and notifies the reward. For interaction type 1, a one-second
 * Timer posts to uiHandler, which relabels the download buttons from the offer's download status.
 */
package com.dallara.ad.clear;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.render.view.NativeRenderAd;
import app.reward.VerticalRewardAd;
import ad.sdk.core.video.player.listener.RewardVideoListener;

import com.dallara.ad.clear.view.PxSimpleController;
import com.dallara.ad.clear.view.PxVideoController;
import com.dallara.ad.core.log.AdLog;
import com.dallara.ad.model.AdActionListener;
import com.dallara.ad.model.AdResponse;
import com.dallara.ad.exposure2.AdDataStore;
import com.dallara.ad.sd.ps.img.CompactImageView;
import com.dallara.ad.sd.ps.img.ImageShape;
import com.dallara.ad.sd.ps.img.ImageSource;
import com.dallara.ad.sd.vid.player.PxAdVideoPlayer;
import com.sylavex.cooperativestorelib.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 激励视频页面
 */
public class PxVeriticalRewardActivity extends Activity implements RewardVideoListener {

    /** 每秒刷新按钮状态的消息 */
    private final int reward = 0x359;
    /** video view */
    public PxAdVideoPlayer px_r_v;
    /** close button */
    public ImageView px_r_close;
    /**
     * Close button on the end layer.
     */
    public ImageView px_rd_c_close;
    /**
     * End-of-video layer, made visible in onVideoComplete.
     */
    public RelativeLayout px_rd_layout;
    /** bottom bar */
    public RelativeLayout px_r_s_bar;
    public CompactImageView px_r_s_icon;
    public CompactImageView px_r_s_mark;
    public TextView px_r_s_title;
    public TextView px_r_s_desc;
    public TextView px_r_s_btn;
    public TextView px_rd_c_name;
    public TextView px_rd_c_desc;
    public TextView px_rd_c_btn;
    public CompactImageView px_rd_c_icon;
    /**
     * The singleton's offer, read once in onCreate; when it is null the page shows only the close
     * button and no player.
     */
    public NativeRenderAd renderer;
    /** 标识用于第一次视频开始的通知. */
    public boolean pend = false;
    /** 播放满5秒后置为true. */
    public boolean flag = false;
    /**
     * Both are nulled by cancelCountdown because a cancelled Timer or TimerTask cannot be
     * scheduled again.
     */
    public Timer timer;
    public TimerTask timerTask;

    /**
     * Created during construction on the main thread, so messages posted from the Timer thread are
     * handled there and may touch views.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case reward:
                    if (null != renderer) {
                        // Status 0 and 16 both show the download labels, 1 the launch labels, 4
                        // the current progress (for example 42 shows as 42%), and 8 the install
                        // labels; any other status keeps the previous text.
                        switch (renderer.getDownloadStatus()) {
                            case 0:
                                px_r_s_btn.setText("下载");
                                px_rd_c_btn.setText("马上下载");
                                break;
                            case 1:
                                px_r_s_btn.setText("启动");
                                px_rd_c_btn.setText("启动");
                                break;
                            case 4:
                                px_r_s_btn.setText(renderer.getDownloadProgress() + "%");
                                px_rd_c_btn.setText(renderer.getDownloadProgress() + "%");
                                break;
                            case 8:
                                px_r_s_btn.setText("安装");
                                px_rd_c_btn.setText("安装");
                                break;
                            case 16:
                                px_r_s_btn.setText("下载");
                                px_rd_c_btn.setText("马上下载");
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 启动activity.
     */
    public static void launch(Context ctx) {
        // No extras are passed; the page reads everything from VerticalRewardAd's singleton, so
        // its offer must be set before launching.
        Intent it = new Intent(ctx, PxVeriticalRewardActivity.class);
        ctx.startActivity(it);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.o_reward);
        // Set before playback so that only the first onVideoStart reports an exposure.
        pend = true;
        // 获取广告实例.
        renderer = VerticalRewardAd.InstanceHolder.INSTANCE.offer;

        // 读取控件对象.
        px_r_v = (PxAdVideoPlayer) findViewById(R.id.px_rd_v);
        px_r_close = (ImageView) findViewById(R.id.px_rd_closed);
        px_r_s_bar = (RelativeLayout) findViewById(R.id.px_b_rl);
        px_r_s_icon = (CompactImageView) findViewById(R.id.px_b_icon);
        px_r_s_mark = (CompactImageView) findViewById(R.id.px_b_mark);
        px_r_s_title = (TextView) findViewById(R.id.px_b_tv_title);
        px_r_s_desc = (TextView) findViewById(R.id.px_b_tv_desc);
        px_r_s_btn = (TextView) findViewById(R.id.px_b_tv_btn);

        //播放结束后显示的弹层
        px_rd_layout = (RelativeLayout) findViewById(R.id.px_rd_c);
        px_rd_c_close = (ImageView) findViewById(R.id.px_rd_c_c);
        px_rd_c_name = (TextView) findViewById(R.id.px_rd_c_n);
        px_rd_c_desc = (TextView) findViewById(R.id.px_rd_c_d);
        px_rd_c_btn = (TextView) findViewById(R.id.px_rd_c_btn);
        RatingBar px_rd_c_rat = (RatingBar) findViewById(R.id.px_rd_c_rat);
        px_rd_c_icon = (CompactImageView) findViewById(R.id.px_rd_c_ic);

        //获取视频地址.
        String afile = null;
        // Without an ad, the close button is shown at once and the bottom bar is hidden; the
        // player is never configured.
        if (renderer == null) {
            px_r_close.setVisibility(View.VISIBLE);
            px_r_s_bar.setVisibility(View.GONE);
        } else {
            //设置控件.
            px_r_s_title.setText(renderer.adData.title);//标题
            px_r_s_desc.setText(renderer.adData.description);//描述
            px_rd_c_name.setText(renderer.adData.brandName);//品牌
            px_rd_c_desc.setText(renderer.adData.description);//描述
            // Both icon views load only when there is a URL, and only then is the bottom bar icon
            // made visible.
            if (!TextUtils.isEmpty(renderer.adData.iconUrl)) {//设置icon
                px_rd_c_icon.load(renderer.adData.iconUrl,
                        ImageSource.NET, ImageShape.ROUND_CORNER);
                px_r_s_icon.load(renderer.adData.iconUrl, ImageSource.NET,
                        ImageShape.ROUND_CORNER);
                px_r_s_icon.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(renderer.adInfo.markUrl)) {//角标
                px_r_s_mark.setImageUrl(renderer.adInfo.markUrl);
                px_r_s_mark.setVisibility(View.VISIBLE);
            }
        }

        //设置播放器.
        if (renderer != null) {
            // Its return value becomes the controller's video URL.
            afile = renderer.onLoadFinished();

            PxVideoController ctr = new PxSimpleController(this);
            ctr.setUrl(afile);
            ctr.getCoverView().setImageUrl(renderer.adData.imageUrl);
            // Registers this activity as the RewardVideoListener, which routes all the player
            // callbacks below.
            ctr.setOnPxVideoListener(this);
            px_r_v.setController(ctr);
            //开始播放
            px_r_v.start();
        }

        //设置控件动作.
        px_r_close.setOnClickListener(new RewardCloseListener(this));
        px_r_s_bar
                .setOnClickListener(new RewardCoverClickListener(this));
        px_rd_c_close.setOnClickListener(new RewardCornerCloseListener(this));
        px_rd_c_btn.setOnClickListener(new RewardClickListener(this));

        //每秒刷新下载按钮状态
        startCountdown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //释放播放器资源
        if (px_r_v != null) {
            // The player is released first, then the timer is cancelled before the handler is
            // cleared, so ticks already queued are dropped.
            px_r_v.release();
        }

        //关闭该页面倒计时
        cancelCountdown();

        //清理消息.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Back is ignored; leaving goes through the close listeners, which also call
     * VerticalRewardAd.close().
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        super.onPause();

        //若在播放、暂停播放器.
        if (px_r_v != null && px_r_v.isPlaying()) {
            px_r_v.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //若未在播放、恢复播放器.
        if (px_r_v != null && !px_r_v.isPlaying()) {
            // This also runs on the first resume after onCreate; the isPlaying check keeps it from
            // touching a player that start() already got going.
            px_r_v.resume();
        }
    }

    //----------------rewardVideoListener----------------
    @Override
    public void onVideoStart() {
        //仅处理第一次视频开始的通知.
        if (pend == true && null != px_r_v) {
            // notifyShow fires on the first start even when the exposure below is skipped because
            // adView or context is missing.
            VerticalRewardAd.InstanceHolder.INSTANCE.notifyShow();
            VerticalRewardAd rewardAd = VerticalRewardAd.InstanceHolder.INSTANCE;
            //发送一次曝光事件
            if (rewardAd.adView != null && rewardAd.context != null) {
                AdLog.log("平台api激励广告 曝光---->");
                // The singleton's adView serves as the data store here, as dataStore does in
                // AdLayoutView.
                String showParams = ((AdDataStore) rewardAd.adView).getShowParams();
                // Read before reporting; it gates only the code 49 callback.
                boolean success = ((AdDataStore) rewardAd.adView).isReported(showParams);
                JSONObject json = null;
                try {
                    // Invalid JSON falls back to the raw params; if a put fails, the fields added
                    // so far are kept.
                    json = new JSONObject(showParams);
                    try {
                        if (null != rewardAd.offer) {
                            // Interaction type 1 gives isd 1; any other type gives 0.
                            json.put("isd", rewardAd.offer.getInteractionType() != 1 ? 0 : 1);
                        }
                        if (null != rewardAd.offer) {
                            json.put("mi", rewardAd.offer.adData.imageUrl);
                        }
                        if (null != rewardAd.offer) {
                            json.put("ti", rewardAd.offer.adData.title);
                        }
                        if (null != rewardAd.offer) {
                            json.put("de", rewardAd.offer.adData.description);
                        }
                        if (null != rewardAd.offer) {
                            json.put("ic", rewardAd.offer.adData.iconUrl);
                        }
                        NativeRenderAd offer = rewardAd.offer;
                        if (null != offer && null != offer.adData) {
                            json.put("cu", null == offer.adData.creative ? "" : offer.adData.creative);
                        }
                        if (null != rewardAd.offer) {
                            json.put("pt", rewardAd.offer.release());
                        }
                    } catch (Exception e) {
                    }
                } catch (Exception je) {
                    json = null;
                }

                if (null != rewardAd.offer) {
                    // A new View created from rewardAd.context is passed, not one of this page's
                    // views.
                    rewardAd.offer.reportExposure(new View(rewardAd.context),
                            null == json ? showParams : json.toString());
                }

                AdActionListener listener = rewardAd.listener;
                if (null != listener && !success) {
                    AdResponse response = new AdResponse();
                    response.code = 49;
                    listener.onResponse(response);
                }
            }

            // Cleared whether or not an exposure was sent, so later starts, such as after a
            // resume, report nothing.
            pend = false;
        }
    }

    @Override
    public void onProgress(int currentPercent, long currentTimeMs, long totalTimeMs) {
        if (null == px_r_s_bar) {
            return;
        }
        if (null == renderer) {
            return;
        }

        // Integer division truncates, so the whole span from 5000 to 5999 ms reads as 5.
        final int sec = (int) (currentTimeMs / 1000);

        //播放满5秒后允许点击.
        if (sec == 5) {
            // Set only if a progress callback lands in that second while both the bar and the
            // renderer are present; until then onVideoClick ignores taps.
            flag = true;
        }

        //汇报数据.
        VerticalRewardAd.InstanceHolder.INSTANCE.onProgress(currentPercent);

        // Progress is still reported for other interaction types, but only type 1 gets the bottom
        // bar.
        if (renderer.getInteractionType() != 1) {
            return;
        }

        //5秒时显示底部栏.
        if (sec == 5) {
            px_r_s_bar.setVisibility(View.VISIBLE);
            // The bar starts transparent and fades to full opacity while moving down by its own
            // height.
            px_r_s_bar.setAlpha(0.0F);
            px_r_s_bar.animate().translationY(px_r_s_bar.getHeight()).alpha(1.0F).setListener(null);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onVideoComplete() {
        //显示结束页面组件.
        px_rd_layout.setVisibility(View.VISIBLE);
        //回调激励完成状态.
        VerticalRewardAd.InstanceHolder.INSTANCE.notifyReward();
        // Completion is sent after the reward notification, so listeners see the reward first.
        VerticalRewardAd.InstanceHolder.INSTANCE.notifyVideoComplete();
    }

    @Override
    public void onVideoError() {
        VerticalRewardAd.InstanceHolder.INSTANCE.notifyError();
    }

    @Override
    public void onVideoClick() {
        // Taps before the five-second mark are dropped; the flag never resets during this page's
        // life.
        if (flag == false) {
            return;
        }
        VerticalRewardAd.InstanceHolder.INSTANCE.onAdClick();
    }

    @Override
    public void onVideoPrepared() {
        VerticalRewardAd.InstanceHolder.INSTANCE.notifyVideoCached();
    }

    @Override
    public void onVideoPause() {
    }

    /**
     * 开启计时器.
     */
    public void startCountdown() {
        // There is no countdown without an ad, and none unless the interaction type is 1, so only
        // that type has its buttons relabelled.
        if (null == renderer) {
            return;
        }

        int m = renderer.getInteractionType();
        if (m != 1) {
            return;
        }

        //取消上次计时器.
        this.cancelCountdown();

        // Always true after the cancelCountdown call above, so each call starts a fresh Timer and
        // task.
        if (timer == null) {
            //秒计时器
            timer = new Timer();
        }

        //计时任务.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, so it only posts a message; the label work happens
                    // in uiHandler.
                    Message msg = Message.obtain();
                    msg.what = reward;

                    uiHandler.sendMessage(msg);
                }
            };
        }

        //每秒回调.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 取消计时器.
     */
    public void cancelCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
