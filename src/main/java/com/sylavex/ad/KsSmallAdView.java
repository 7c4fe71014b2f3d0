/*
 * Shows one small native ad from a KsNativeAd. bindAd stores the ad and, depending on its material
 * type, either loads its first image and registers it or only registers it. Registration makes the
 * container the single click target, forwards clicks to itemClickListener and fills the text
 * views. For download ads it also attaches a download listener that rewrites the action label at
 * each stage of the download.
 */
package com.sylavex.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

public class KsSmallAdView extends AdItemLayout {
    public TextView titleView;
    public TextView descView;
    public ImageView imageView;
    public LinearLayout container;
    public TextView actionView;
    public KsNativeAd ksNativeAd;

    public KsSmallAdView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.adv_ks_material_view_small, this);
        // initViews must run after inflation so that its lookups find the inflated children.
        initViews();
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.adv_title_view);
        descView = (TextView) findViewById(R.id.adv_desc_view);
        imageView = (ImageView) findViewById(R.id.ks_ad_image);
        container = (LinearLayout) findViewById(R.id.container);
        actionView = (TextView) findViewById(R.id.tv_adv_action_view);

    }

    public final void registerAd(KsNativeAd ad) {
        List<View> clickViews = new ArrayList<>();
        // The container is both the view registered for interaction and the only clickable view.
        clickViews.add(container);
        ad.registerViewForInteraction(container, clickViews, new KsNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                if(itemClickListener!=null){
                    // The host is notified with null, null and 0, and only when a listener has
                    // been set.
                    itemClickListener.clicked(null,null,0);
                }
            }

            @Override
            public void onAdShow(KsNativeAd ad) {

            }
        });

        titleView.setText(ad.getAdDescription());
        // 交互类型，包括 1：下载类广告；2：浏览类广告
        int interactionType = ad.getInteractionType();
        // Only interaction types 1 and 2 set the description; other types leave descView and
        // actionView as inflated.
        switch (interactionType) {
            case 1:
                //下载类广告
                descView.setText(ad.getAdDescription());
                bindDownload(ad);
                break;
            case 2:
                //浏览类
                actionView.setText("查看详情");
                descView.setText(ad.getAdDescription());
                break;
            default:
                break;
        }
    }

    public final void bindDownload(KsNativeAd ad) {
        // Each callback overwrites actionView, so the label shows the latest event. Both the idle
        // state and a failure fall back to the ad's own action description.
        ad.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                actionView.setText(ad.getActionDescription());
            }

            @Override
            public void onDownloadStarted() {
                actionView.setText("立即下载");
            }

            @Override
            public void onDownloadFinished() {
                actionView.setText("立即安装");
            }

            @Override
            public void onProgressUpdate(int i) {
                // Progress is shown as a fraction of 100, so 42 becomes "42/100".
                actionView.setText(String.format("%s/100", i));
            }

            @Override
            public void onDownloadFailed() {
                actionView.setText(ad.getActionDescription());
            }

            @Override
            public void onInstalled() {
                actionView.setText("立即打开");
            }
        });
    }

    public void loadImages(KsNativeAd ad) {
        // Registration comes first, so the ad is wired up and its text filled even when no image
        // can be loaded.
        registerAd(ad);
        // If the image list is null or empty, or its first image is null or invalid, imageView is
        // left unloaded. Only the first image is ever used.
        if (ad.getImageList() == null || ad.getImageList().isEmpty()) {
            return;
        }
        KsImage ksImage = ad.getImageList().get(0);
        if (ksImage == null || !ksImage.isValid()) {
            return;
        }

        FLSManager.getInstance().getImageLoader().loadImage(getContext(), imageView, ksImage.getImageUrl());
    }

    public void bindAd(final KsNativeAd ad) {
        this.ksNativeAd = ad;
        // Material type 1 skips image loading; any other type shows imageView and loads the first
        // image.
        if (ksNativeAd.getMaterialType() != 1) {
            imageView.setVisibility(View.VISIBLE);
            loadImages(ksNativeAd);
        } else {
            registerAd(ksNativeAd);
        }
    }
}
