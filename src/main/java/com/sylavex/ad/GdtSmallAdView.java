/*
 * Renders one small native ad from a NativeUnifiedADData into an inflated layout. The constructor
 * inflates the layout and caches the image, action label and ad container. bindAd then fills
 * title, description and image according to the ad's pattern type, registers clickable views with
 * the SDK and installs an event listener. The action label is derived from the ad's app download
 * status, both right after binding and whenever the SDK reports a status change, and clicks are
 * forwarded to the inherited itemClickListener.
 */
package com.sylavex.ad;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtSmallAdView extends AdItemLayout {
    private static final String TAG = "ContentValues";

    public ImageView adImage;
    public TextView actionView;
    public NativeAdContainer adContainer;

    public GdtSmallAdView(Context context) {
        super(context);
        // Inflate into this view before initViews, because every findViewById lookup depends on
        // the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.adv_material_view_small, this);
        initViews();
    }



    public void initViews() {
        adImage = (ImageView) findViewById(R.id.ks_ad_image);

        actionView = (TextView) findViewById(R.id.tv_adv_action_view);
        adContainer = (NativeAdContainer)findViewById(R.id.native_ad_container);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A null event is answered with false instead of being passed to the parent dispatcher.
        if (ev == null) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void bindContent(NativeUnifiedADData data) {
        // Pattern types 1 and 2 fill the image, title and description views. Type 4 fills the
        // image and writes the title into text_title. Any other type leaves the views as inflated.
        switch (data.getAdPatternType()) {
            case 1:
            case 2:

                adImage.setVisibility(View.VISIBLE);
                // Images go through the shared loader held by the FLSManager singleton.
                FLSManager.getInstance().getImageLoader().loadImage(getContext(), (ImageView) findViewById(R.id.ks_ad_image), data.getImgUrl());
                TextView titleText = (TextView) findViewById(R.id.adv_title_view);
                titleText.setText(data.getTitle());

                TextView descText = (TextView) findViewById(R.id.adv_desc_view);
                descText.setText(data.getDesc());
                break;
            case 4:
                adImage.setVisibility(View.VISIBLE);
                FLSManager.getInstance().getImageLoader().loadImage(getContext(), (ImageView) findViewById(R.id.ks_ad_image), data.getImgUrl());
                TextView descText2 = (TextView) findViewById(R.id.text_title);
                descText2.setText(data.getTitle());
                break;
        }
    }

    public void bindAd(final NativeUnifiedADData data) {
        // Make the container visible; bindContent then fills its children.
        findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
        bindContent(data);

        findViewById(R.id.tv_adv_action_view).setVisibility(View.VISIBLE);
        List<View> clickableViews = new ArrayList<>();
        // The lv_hh_container view is registered as clickable only for pattern types 1 and 4; for
        // other types an empty list is passed to bindAdToView.
        if (data.getAdPatternType() == 1 || data.getAdPatternType() == 4) {
            clickableViews.add(findViewById(R.id.lv_hh_container));
            adImage.setVisibility(View.VISIBLE);
        }
        // Register adContainer with the SDK, passing null as the third argument and the clickable
        // views collected above.
        data.bindAdToView(getContext(), adContainer, null, clickableViews);
        if (data.getAdPatternType() == 1 || data.getAdPatternType() == 4) {
            clickableViews.add(adImage);
        }

        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                Log.d(TAG, "onADExposed: ");
            }

            @Override
            public void onADStatusChanged() {
                Log.d(TAG, "onADStatusChanged: ");
                // Recompute the label from the ad's current status each time the SDK signals a
                // change.
                updateButtonText(actionView, data);
            }

            @Override
            public void onADError(AdError error) {
                Log.d(TAG, "onADError error code :" + error.getErrorCode() + "  error msg: " +
                        error.getErrorMsg());
            }

            @Override
            public void onADClicked() {
                if(itemClickListener!=null){
                    // The host is notified with null, null and 0 as arguments, and only when a
                    // listener has been set.
                    itemClickListener.clicked(null,null,0);
                }
                Log.d(TAG, "onADClicked:  clickUrl: " + NativeUnifiedADData.ext.get("clickUrl"));
            }
        });
        // Set the initial label without waiting for a status change.
        updateButtonText(actionView, data);
    }

    /**
     * Non-app ads always get the details label. App ads map status 0, 1, 2, 4, 8 and 16 to a
     * label, and any other status falls back to details. Status 4 shows the progress, so a
     * progress of 37 gives "37%".
     */
    public static void updateButtonText(TextView actionView, NativeUnifiedADData item) {
        String adButtonString = "立即下载";
        if (!item.isAppAd()) {
            adButtonString = "查看详情";
        } else {
            int status = item.getAppStatus();  // 应用广告下载状态
            switch (status) {
                case 0:
                    adButtonString = "立即下载";  // 下载
                    break;
                case 1:
                    adButtonString = "打开应用";  // 启动
                    break;
                case 2:
                    adButtonString = "立即更新";  // 更新
                    break;
                case 4:
                    adButtonString = item.getProgress()+"%";  // 下载中
                    break;
                case 8:
                    adButtonString = "立即安装";  // 安装
                    break;
                case 16:
                    adButtonString = "下载失败，重新下载";  // 下载失败
                    break;
                default:
                    adButtonString = "查看详情";
                    break;
            }
        }
        actionView.setText(adButtonString);
    }

    /**
     * Builds a new VideoOption on each call: autoplay policy 1, muted autoplay, an unmuted detail
     * page, cover image and progress bar on, detail page enabled, and user control off.
     */
    @Nullable
    public static VideoOption getVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1)
                .setAutoPlayMuted(true) // 自动播放时为静音
                .setDetailPageMuted(false)
                .setNeedCoverImage(true) // 需要封面图
                .setNeedProgressBar(true) // 需要播放进度
                .setEnableDetailPage(true) // 需要详情页
                .setEnableUserControl(false);
        return builder.build();
    }
}
