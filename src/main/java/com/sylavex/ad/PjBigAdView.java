/*
 * Renders one large native ad from an AdData that must be an AdInfoAdapter. bindData sets the
 * title, description and action label, and attaches click and video listeners to the ad info that
 * only log. It then inflates a preview container, lets the ad bind it as a native view, and places
 * that view in a frame created in code. For show types other than 7 and 8 the frame is attached
 * under customContainer; for 7 and 8 the ad's custom view is requested instead. updateActionText
 * maps the app download status to a label.
 */
package com.sylavex.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.FLSManager;

import java.util.ArrayList;
import java.util.List;

import ad.config.AdErrorWrapper;
import ad.render.view.AdInfoAdapter;
import app.ad.listener.AdData;
import app.ad.listener.AdListener;
import app.ad.sdk.listener.VideoAdListener;

public class PjBigAdView extends AdItemLayout {

    public FrameLayout adFrame;
    public FrameLayout customContainer;
    public TextView titleView;
    public TextView descView;

    public TextView actionText;

    public PjBigAdView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.adv_pj_material_view_big, this);
        initViews();
    }

    public void initViews() {
        // adFrame is built in code rather than inflated, and it joins the hierarchy only when
        // bindData adds it to customContainer.
        adFrame = new FrameLayout(getContext());
        adFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleView = (TextView) findViewById(R.id.adv_title_view);
        descView = (TextView) findViewById(R.id.adv_desc_view);
        actionText = (TextView) findViewById(R.id.tv_adv_action_view);
        TextView clickView = (TextView) findViewById(R.id.tv_click);

        customContainer = findViewById(R.id.custom_container);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void bindData(AdData data) {
        // The cast throws ClassCastException for any AdData that is not an AdInfoAdapter; the same
        // holds in updateActionText.
        AdInfoAdapter adInfoAdapter = (AdInfoAdapter) data;
        // The source is preferred as the title and falls back to the ad title when the source is
        // empty; the ad title always fills the description.
        titleView.setText(TextUtils.isEmpty(adInfoAdapter.getSource()) ? adInfoAdapter.getTitle() : adInfoAdapter.getSource());
        descView.setText(adInfoAdapter.getTitle());

        updateActionText(data);

        // Each listener is set only when adInfo is present.
        if (adInfoAdapter.adInfo != null) {
            adInfoAdapter.adInfo.clickTarget = new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d("NativeAd","onExposure");
                }

                @Override
                public void onAdReceived(AdErrorWrapper ad) {
                    Log.d("NativeAd","onError");
                }

                @Override
                public void onClick() {
                    Log.d("NativeAd","onClick");
                }
            };
        }

        if (adInfoAdapter.adInfo != null) {
            adInfoAdapter.adInfo.videoTarget = new VideoAdListener() {
                @Override
                public void onAdLoaded(AdErrorWrapper adErrorWrapper) {
                    Log.d("NativeAd","onVideoError");
                }

                @Override
                public void onVideoPause() {
                    Log.d("NativeAd","onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    Log.d("NativeAd","onVideoResume");
                }

                @Override
                public void onVideoStart() {
                    Log.d("NativeAd","onVideoStart");
                }

                @Override
                public void onVideoComplete() {
                    Log.d("NativeAd","onVideoComplete");
                }
            };
        }
        // Inflated with a null parent, so the container has no parent until the ad binds it.
        ViewGroup adContainer = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.px_ad_container,null);

        ImageView mAdPreview = adContainer.findViewById(R.id.ad_preview);
        ViewGroup mVideoContainer = adContainer.findViewById(R.id.video_container);
        ImageView mAdTag = adContainer.findViewById(R.id.ad_tag);

        Log.d("宽高 = ","    weith = " + adInfoAdapter.getPlayedDuration() + "height = " + adInfoAdapter.getTotalDuration());
        // The preview, the whole container and the video container are all passed as clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(mAdPreview);
        clickableViews.add(adContainer);
        clickableViews.add(mVideoContainer);

        // The preview image comes from holder.ad.adData.imageUrl, and the tag image is loaded
        // using the getDescription value as its source.
        FLSManager.getInstance().getImageLoader()
                .loadImage(getContext(), mAdPreview, adInfoAdapter.holder.ad.adData.imageUrl);
        FLSManager.getInstance().getImageLoader().loadImage(getContext(), mAdTag, adInfoAdapter.getDescription());
        adFrame.requestLayout();

        // If the returned view already sits in adFrame nothing changes. Otherwise adFrame is
        // emptied, the view's current parent is cleared and the view is added. addView throws for
        // a child that still has a parent, so the parent must be cleared first.
        View mNativeView = adInfoAdapter.holder.ad.bindNativeView(adContainer, clickableViews, null);
        if (mNativeView.getParent() != adFrame) {
            adFrame.removeAllViews();
            if (mNativeView.getParent() != null) {
                ((ViewGroup) mNativeView.getParent()).removeAllViews();
            }
            adFrame.addView(mNativeView);
        }

        // Show types 7 and 8 only call getCustomView and leave adFrame and the video container
        // untouched. Other types hide the video container and show adFrame.
        if (adInfoAdapter.getShowTypeValue() == 7 || adInfoAdapter.getShowTypeValue() == 8) {
            adInfoAdapter.holder.ad.getCustomView(getContext());
        } else {
            mVideoContainer.setVisibility(View.GONE);
            adFrame.setVisibility(View.VISIBLE);
            // The parent check keeps a rebind from adding adFrame to customContainer a second
            // time.
            if (adFrame.getParent() == null) {
                customContainer.addView(adFrame);
            }
        }
    }

    /**
     * Logs the status and app name, then maps holder.ad's app status to a label. Status 0 gives
     * download, 1 open, 2 update, 8 install, 16 retry after failure, and anything else details.
     * Status 4 shows the progress, so 55 gives "55%".
     */
    public final void updateActionText(final AdData data) {
        AdInfoAdapter adInfoAdapter = (AdInfoAdapter) data;
        Log.d("派金广告", "应用status = " + adInfoAdapter.holder.ad.getAppStatus() + "   name = " + adInfoAdapter.holder.ad.getAppName());
        switch (adInfoAdapter.holder.ad.getAppStatus()) {
            case 0:
                actionText.setText("立即下载");
                break;
            case 1:
                actionText.setText("打开应用");
                break;
            case 2:
                actionText.setText("立即更新");
                break;
            case 4:
                actionText.setText(adInfoAdapter.holder.ad.getProgress() + "%");
                break;
            case 8:
                actionText.setText("立即安装");
                break;
            case 16:
                actionText.setText("下载失败，重新下载");
                break;
            default:
                actionText.setText("查看详情");
                break;
        }
    }
}
