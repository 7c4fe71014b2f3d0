/*
 * Inflates a fixed layout and fills it from a com.kwad native ad, choosing an image or a video
 * presentation by material type. bind is the entry point: it stores the ad, toggles which of
 * imageView and videoContainer is visible, then calls bindImage or bindVideo. Each of those first
 * calls bindAd, which sets the text and registers the container as the clickable view.
 */
package com.sylavex.adrender;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手信息流广告渲染组件。
 */
public class KsNativeAdView extends LinearLayout {

    public TextView descView;

    public ImageView imageView;

    public FrameLayout videoContainer;

    public TextView titleView;

    public FrameLayout container;

    /**
     * The last ad passed to bind. It is set before either bind path runs.
     */
    public KsNativeAd nativeAd;

    public KsNativeAdView(Context context) {
        super(context);

        LayoutInflater.from(getContext()).inflate(R.layout.ks_material_view, this);
        findViews();
    }

    /**
     * Must run after the inflate in the constructor, otherwise every lookup returns null.
     */
    public void findViews() {
        videoContainer = findViewById(R.id.ks_view);
        titleView = findViewById(R.id.text_title);
        imageView = findViewById(R.id.ks_ad_image);
        container = findViewById(R.id.container);
        descView = findViewById(R.id.tv_desc);
    }

    public final void bindAd(KsNativeAd ksad) {
        descView.setText(ksad.getAdDescription());

        List<View> views = new ArrayList<View>();
        // The container is both the root view and the only clickable view registered with the SDK,
        // and its callbacks go to an empty listener.
        final View view = container;
        views.add(view);
        ksad.registerViewForInteraction(view, views, new KsInteractionCallback());
        titleView.setText(ksad.getAdDescription());
    }

    public void applyTitleStyle() {
        titleView.setTextColor(Color.parseColor("#333333"));
    }

    public void bindImage(KsNativeAd ksad) {
        bindAd(ksad);

        if (ksad.getImageList() == null || ksad.getImageList().isEmpty()) {
            // 当前广告类型无图片
            return;
        }
        // Only the first image is used. A null or invalid entry returns early and leaves imageView
        // unchanged.
        KsImage image = ksad.getImageList().get(0);
        if (image == null || !image.isValid()) {
            return;
        }
        FLSManager.getInstance().getImageLoader().loadImage(getContext(), imageView, image.getImageUrl());
    }

    public void bindVideo(KsNativeAd ksad) {
        bindAd(ksad);

        ksad.setVideoPlayListener(new KsVideoPlayCallback());
        // The video view is built with sound enabled and autostart on mobile data disabled.
        KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                                                      .videoSoundEnable(true)
                                                      .dataFlowAutoStart(false)
                                                      .build();
        View videoView = ksad.getVideoView(getContext(), videoPlayConfig);
        // A video view that already has a parent is left where it is, and the container keeps its
        // old content. Otherwise the container is cleared first, so it holds a single video view.
        if (videoView != null && videoView.getParent() == null) {
            videoContainer.removeAllViews();
            videoContainer.addView(videoView);
        }
    }

    public void bind(KsNativeAd ksad) {
        this.nativeAd = ksad;
        // 素材类型 1 为视频
        if (nativeAd.getMaterialType() != 1) {
            videoContainer.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            bindImage(this.nativeAd);
        } else {
            videoContainer.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
            bindVideo(this.nativeAd);
        }
    }
}
