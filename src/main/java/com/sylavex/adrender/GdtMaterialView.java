/*
 * Builds the card view for one unified native ad. The constructor inflates a layout and looks up
 * its child views. bindAd fills in the description, poster and title, registers the clickable
 * views with the ad data, starts an inline video for pattern type 2, and keeps the action button
 * label in step with app status. setActionText maps the ad's app status to a button label and is
 * called both at bind time and on each status change. Callers run bindAd before applyTitleStyle,
 * which only recolours the title.
 */
package com.sylavex.adrender;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sylavex.ad.AdItemLayout;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtMaterialView extends AdItemLayout {
    /**
     * 大视频播放器
     */
    public MediaView mediaView;
    /**
     * 图片或者视频封面
     */
    public ImageView posterView;

    /**
     * 按钮
     */
    public TextView actionView;

    /**
     * 广告容器
     */
    public NativeAdContainer adContainer;

    /**
     * 点击区域
     */
    public TextView clickView;

    /**
     * 按钮图标
     */
    public ImageView actionIconView;

    /**
     * Holds the ad description, which is set on every bind whatever the pattern type.
     */
    public TextView descView;

    public GdtMaterialView(Context context) {
        super(context);
        // Inflation must come before initViews, because the lookups there search this view's
        // children.
        LayoutInflater.from(this.getContext()).inflate(R.layout.gdt_material_view_common, this);
        initViews();
    }


    /**
     * Non-app ads show the browse label, and for app ads the status code picks the label.
     */
    public static void setActionText(TextView actionView, NativeUnifiedADData nativeUnifiedADAd) {
        if (!nativeUnifiedADAd.isAppAd()) {
            actionView.setText("浏览");
        } else {
            int appStatus = nativeUnifiedADAd.getAppStatus();
            String actionText;
            switch (appStatus) {
                case 0:
                    actionText = "下载";
                    break;
                case 1:
                    actionText = "启动";
                    break;
                case 2:
                    actionText = "更新";
                    break;
                case 4:
                    // Status 4 shows download progress as a percentage, for example a
                    // getProgress() of 35 becomes "35%". Unlisted codes fall back to the browse
                    // label.
                    actionText = nativeUnifiedADAd.getProgress() + "%";
                    break;
                case 8:
                    actionText = "安装";
                    break;
                case 16:
                    actionText = "下载失败，重新下载";
                    break;
                default:
                    actionText = "浏览";
                    break;
            }
            actionView.setText(actionText);
        }
    }

    @Nullable
    public static VideoOption getVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        // 设置视频自动播放策略
        builder.setAutoPlayPolicy(1);
        // 自动播放时静音
        builder.setAutoPlayMuted(true);
        // 详情页不静音
        builder.setDetailPageMuted(false);
        // 显示封面
        builder.setNeedCoverImage(true);
        // 展示进度条
        builder.setNeedProgressBar(true);
        // 启用详情页
        builder.setEnableDetailPage(true);
        // 不允许用户控制
        builder.setEnableUserControl(false);
        return builder.build();
    }

    /**
     * 关联View组件
     */
    public void initViews() {
        mediaView = findViewById(R.id.media_view);
        posterView = findViewById(R.id.img_poster);
        actionView = findViewById(R.id.adv_action_view);
        adContainer = findViewById(R.id.native_ad_container);
        clickView = findViewById(R.id.tv_click);
        actionIconView = findViewById(R.id.iv_adv_action_view);
        descView = findViewById(R.id.tv_desc);
    }

    public final void bindBasicInfo(NativeUnifiedADData data) {
        int mAdPatternType = data.getAdPatternType();
        // The description is set before the type check, so even pattern types that return early
        // get it.
        descView.setText(data.getDesc());

        // 类型 1、2 显示图片控件；类型 4 只加载图片；其他类型不处理
        switch (mAdPatternType) {
            case 1:
            case 2:
                posterView.setVisibility(View.VISIBLE);
                break;
            case 4:
                break;
            default:
                return;
        }

        // Looks up img_poster again, which is the same view as posterView. The image is loaded
        // through the shared FLSManager image loader.
        ImageView imageView = findViewById(R.id.img_poster);
        String url = data.getImgUrl();
        FLSManager.getInstance().getImageLoader().loadImage(this.getContext(), imageView, url);
        TextView titleView = findViewById(R.id.text_title);
        titleView.setText(data.getTitle());
    }

    public void applyTitleStyle() {
        TextView titleView = findViewById(R.id.text_title);
        titleView.setTextColor(Color.parseColor("#333333"));
    }

    public void bindAd(NativeUnifiedADData data) {
        bindBasicInfo(data);

        // Taps on the action icon are redirected to clickView, which is one of the views passed to
        // bindAdToView.
        actionIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView.performClick();
            }
        });
        // 注册到广点通的可点击 view
        List<View> clickableViewList = new ArrayList<>();
        List<View> customClickableViewList = new ArrayList<>();
        clickableViewList.add(clickView);
        clickableViewList.add(findViewById(R.id.native_ad_container));
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView.performClick();
            }
        });
        // Pattern types 1 and 4 also put the poster into the clickable list before registration.
        if (data.getAdPatternType() == 1 ||
                data.getAdPatternType() == 4) {

            clickableViewList.add(posterView);
        }
        // Registers the container with the clickable list built up to this point, with null as the
        // third argument.
        data.bindAdToView(this.getContext(), adContainer, null, clickableViewList);
        // For type 2 the poster is hidden and the media view is shown, then the video is bound
        // with the getVideoOption settings and a logging GdtVideoListener and started at once.
        if (data.getAdPatternType() == 2) {
            // 视频素材
            posterView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);

            VideoOption videoOption = getVideoOption();
            NativeADMediaListener listener = new GdtVideoListener();
            data.bindMediaView(mediaView, videoOption, listener);
            data.startVideo();
        } else if (data.getAdPatternType() == 1 || data.getAdPatternType() == 4) {
            clickableViewList.add(posterView);
            posterView.setVisibility(View.VISIBLE);
        }
        // 注册广告的行为监听器
        data.setNativeAdEventListener(new NativeADEventListener() {
            // 广告曝光
            @Override
            public void onADExposed() {
                Log.d("ContentValues", "onADExposed: ");
            }

            // 广告状态变化，包括应用下载/安装/启动
            @Override
            public void onADStatusChanged() {
                Log.d("ContentValues", "onADStatusChanged: ");
                //更新按钮文案
                setActionText(actionView, data);
            }

            // 广点通广告点击回调
            @Override
            public void onADClicked() {
                // Reads clickUrl from the static ext map on NativeUnifiedADData, only for the log
                // line.
                Log.d("ContentValues", "onADClicked:  clickUrl: " + NativeUnifiedADData.ext.get("clickUrl"));
            }

            // 广点通广告出错回调
            @Override
            public void onADError(AdError error) {
                Log.d("ContentValues", "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
            }
        });
        // Sets the first label here, and later changes come through onADStatusChanged.
        setActionText(actionView, data);
    }
}
