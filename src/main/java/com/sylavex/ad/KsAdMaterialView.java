/*
 * Shows one KsNativeAd in an inflated big-card layout, as an image or as a video depending on its
 * material type. bindAd is the entry point: it toggles the video container and image view, then
 * takes the image or video path. Each path first calls bindInteraction to register the click area
 * and fill the texts. App-download ads also get a download listener that keeps rewriting the
 * action button as the download proceeds. Clicks that the ad reports go to the inherited item
 * callback.
 */
package com.sylavex.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.task.AdClickTarget;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

public class KsAdMaterialView extends AdItemLayout {

    public FrameLayout videoContainer;
    public TextView titleView;
    public TextView descView;
    public ImageView imageView;
    public LinearLayout container;
    public TextView actionView;
    /**
     * The ad passed to the latest bindAd call.
     */
    public KsNativeAd nativeAd;


    public KsAdMaterialView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.adv_ks_material_view_big, this);
        initViews();
    }

    public void initViews() {
        videoContainer = findViewById(R.id.ks_view);
        titleView = findViewById(R.id.adv_title_view);
        descView = findViewById(R.id.adv_desc_view);
        imageView = findViewById(R.id.ks_ad_image);
        container = findViewById(R.id.container);
        actionView = findViewById(R.id.tv_adv_action_view);
    }

    /**
     * Registers container as the only clickable view, so only taps on it are reported to the ad.
     * The title view receives the ad description. Interaction type 1 also fills descView and
     * attaches a download listener, and type 2 gets a fixed action label. Other types leave
     * descView as it was.
     */
    public final void bindInteraction(KsNativeAd ksNativeAd) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(container);

        ksNativeAd.registerViewForInteraction(container, clickViews, new KsNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                // The callback must be an AdClickTarget, since it is cast; the arguments are
                // always null, null and 0.
                if (itemClickListener != null) {
                    ((AdClickTarget) itemClickListener).onItemClick(null, null, 0);
                }
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
            }
        });

        titleView.setText(ksNativeAd.getAdDescription());
        actionView.setText(ksNativeAd.getActionDescription());
        switch (ksNativeAd.getInteractionType()) {
            case 1: {
                actionView.setText(ksNativeAd.getActionDescription());
                descView.setText(ksNativeAd.getAdDescription());
                bindDownloadListener(ksNativeAd);
                break;
            }
            case 2: {
                actionView.setText("查看详情");
                descView.setText(ksNativeAd.getAdDescription());
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Each download stage overwrites the action label. Idle and failure restore the ad's own
     * action text, and progress 42 shows "42/100". The remaining stages set fixed labels.
     */
    public final void bindDownloadListener(KsNativeAd ksNativeAd) {
        KsAppDownloadListener mDownloadListener = new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                actionView.setText(ksNativeAd.getActionDescription());

            }

            @Override
            public void onDownloadStarted() {
                actionView.setText("立即下载");

            }

            @Override
            public void onProgressUpdate(int progress) {

                actionView.setText(String.format("%s/100", progress));

            }

            @Override
            public void onDownloadFinished() {
                actionView.setText("立即安装");

            }

            @Override
            public void onDownloadFailed() {
                actionView.setText(ksNativeAd.getActionDescription());

            }

            @Override
            public void onInstalled() {
                actionView.setText("立即打开");

            }
        };
        ksNativeAd.setDownloadListener(mDownloadListener);

    }


    /**
     * Uses only the first image of the ad, and only if it is non-null and valid; a null or empty
     * list leaves the image view as it was.
     */
    public void bindImage(KsNativeAd mKsNativeAd) {

        bindInteraction(mKsNativeAd);
        if (mKsNativeAd.getImageList() != null && !mKsNativeAd.getImageList().isEmpty()) {
            KsImage image = mKsNativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                FLSManager.getInstance().getImageLoader().loadImage(getContext(), imageView, image.getImageUrl());
            }

        }
    }

    /**
     * The video view is added only when it is non-null and has no parent; otherwise the container
     * keeps its previous content.
     */
    public void bindVideo(KsNativeAd mKsNativeAd) {
        bindInteraction(mKsNativeAd);

        mKsNativeAd.setVideoPlayListener(new EmptyVideoPlayListener());
        boolean dataFlowAutoStart = false;
        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(true)
                .dataFlowAutoStart(dataFlowAutoStart)
                .build();
        View contentVideoView = mKsNativeAd.getVideoView(getContext(), config);
        if (contentVideoView != null && contentVideoView.getParent() == null) {
            videoContainer.removeAllViews();
            videoContainer.addView(contentVideoView);
        }

    }


    public void bindAd(KsNativeAd mKsNativeAd) {
        nativeAd = mKsNativeAd;

        // Material type 1 takes the video path; every other type, including unknown ones, is shown
        // as an image.
        if (nativeAd.getMaterialType() != 1) {
            videoContainer.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            bindImage(nativeAd);
        } else {
            videoContainer.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
            bindVideo(nativeAd);
        }
    }


}
