/*
 * Shows one NativeUnifiedADData ad in an inflated big-card layout and wires up its clicks, video
 * and action-button text. The constructor inflates the layout and caches the child views. bindAd
 * then fills the title and image, registers the clickable views with the ad, binds the media view
 * for video ads and installs an event listener. Clicks that the ad reports go to the inherited
 * item callback. Each status change reruns setActionText so the button label follows the ad's app
 * status.
 */
package com.sylavex.ad;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.task.AdClickTarget;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class AdMaterialBigView extends AdItemLayout {
    public MediaView mediaView;
    public ImageView posterImage;//封面
    public TextView actionView;//行动按钮
    /**
     * Handed to the ad as a clickable view in every bindAd call; actionView forwards its taps here
     * so the ad records them.
     */
    public TextView clickView;
    public NativeAdContainer adContainer;

    public AdMaterialBigView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.adv_material_view_big, this);
        initViews();
    }

    public void initViews() {
        mediaView = findViewById(R.id.media_view);
        posterImage = findViewById(R.id.img_poster);
        actionView = findViewById(R.id.tv_adv_action_view);
        adContainer = findViewById(R.id.native_ad_container);
        clickView = findViewById(R.id.tv_click);
    }

    /**
     * Types 1 and 2 write the title and description into the adv_ views, type 4 writes only the
     * title into text_title, and any other pattern type leaves the texts and poster unchanged.
     */
    public final void bindTitleAndImage(NativeUnifiedADData data) {
        switch (data.getAdPatternType()) {
            case 1:
            case 2:
                posterImage.setVisibility(VISIBLE);
                FLSManager.getInstance().getImageLoader().loadImage(getContext(), (ImageView) findViewById(R.id.img_poster), data.getImgUrl());
                ((TextView) findViewById(R.id.adv_title_view)).setText(data.getTitle());
                ((TextView) findViewById(R.id.adv_desc_view)).setText(data.getDesc());
                break;
            case 4:
                posterImage.setVisibility(VISIBLE);
                FLSManager.getInstance().getImageLoader().loadImage(getContext(), (ImageView) findViewById(R.id.img_poster), data.getImgUrl());
                ((TextView) findViewById(R.id.text_title)).setText(data.getTitle());
                break;
        }
    }

    /**
     * Call after construction with a loaded ad. The clickable list must be filled before
     * bindAdToView. The closing setActionText gives the button its first label before any status
     * change arrives.
     */
    public void bindAd(NativeUnifiedADData data) {
        findViewById(R.id.adv_media_view_container).setVisibility(GONE);
        findViewById(R.id.native_ad_container).setVisibility(VISIBLE);
        bindTitleAndImage(data);
        findViewById(R.id.tv_adv_action_view).setVisibility(VISIBLE);
        List<View> clickableViews = new ArrayList<>();
        List<View> customClickableViews = new ArrayList<>();
        clickableViews.add(clickView);
        // Taps on the action button are replayed as a click on clickView, so they reach the ad
        // through a registered view.
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView.performClick();
            }
        });
        // The poster is clickable only for pattern types 1 and 4.
        if (data.getAdPatternType() == 1 || data.getAdPatternType() == 4) {
            clickableViews.add(posterImage);
            posterImage.setVisibility(VISIBLE);
        }

        data.bindAdToView(getContext(), adContainer, null, clickableViews);

        // Type 2 swaps the poster for the media view, binds it with the shared video options and a
        // logging listener, then starts playback.
        if (data.getAdPatternType() == 2) {
            posterImage.setVisibility(GONE);
            mediaView.setVisibility(VISIBLE);

            VideoOption videoOption = getVideoOption();
            data.bindMediaView(mediaView, videoOption, new VideoLogListener());
            data.startVideo();
        } else if (data.getAdPatternType() == 1 || data.getAdPatternType() == 4) {
            clickableViews.add(posterImage);
        }
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                Log.d(TAG, "onADExposed: ");
            }

            @Override
            public void onADClicked() {
                // The callback must be an AdClickTarget, because it is cast before the call; the
                // arguments are always null, null and 0.
                if (itemClickListener != null) {
                    ((AdClickTarget) itemClickListener).onItemClick(null, null, 0);
                }
                Log.d(TAG, "onADClicked: " + " clickUrl: " + NativeUnifiedADData.ext.get("clickUrl"));
            }

            @Override
            public void onADError(AdError error) {
                Log.d(TAG, "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                Log.d(TAG, "onADStatusChanged: ");
                // Relabels the button whenever the ad's state changes, so values such as download
                // progress stay current.
                setActionText(actionView, data);
            }
        });
        setActionText(actionView, data);
    }

    /**
     * Builds a fresh VideoOption on each call: muted autoplay under policy 1, sound on the detail
     * page, cover image and progress bar shown, detail page enabled, user control off. It never
     * returns null.
     */
    @Nullable
    public static VideoOption getVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        builder.setNeedCoverImage(true);
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(true);
        builder.setEnableUserControl(false);

        return builder.build();
    }

    /**
     * Non-app ads get a fixed label. App ads map status codes 0, 1, 2, 8 and 16 to their own
     * labels, and code 4 shows the progress as a percentage (45 gives "45%"). Any other code falls
     * back to the non-app label.
     */
    public static void setActionText(TextView tv, NativeUnifiedADData data) {
        String result;
        if (!data.isAppAd()) {
            result = "查看详情";
        } else {
            // app下载类广告引导用户下载
            switch (data.getAppStatus()) {
                case 0:
                    result = "立即下载";
                    break;
                case 1:
                    result = "打开应用";
                    break;
                case 2:
                    result = "立即更新";
                    break;
                case 4:
                    result = data.getProgress() + "%";
                    break;
                case 8:
                    result = "立即安装";
                    break;
                case 16:
                    result = "下载失败，重新下载";
                    break;
                default:
                    result = "查看详情";
                    break;
            }
        }
        tv.setText(result);
    }

    /**
     * A null event returns false and never reaches the children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

}
