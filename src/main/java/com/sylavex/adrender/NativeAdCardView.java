/*
 * Renders a native ad from an AdInfoAdapter into a card inflated from a fixed layout. bindAd sets
 * the source and title text and attaches logging listeners for clicks and video events. It then
 * builds an ad container with preview and tag images, lets the ad SDK bind it into a native view,
 * and puts that view into adLayout. Finally adLayout is appended to adListContainer.
 */
package com.sylavex.adrender;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.sylavex.ad.AdItemLayout;
import app.ad.listener.AdData;
import ad.render.view.AdInfoAdapter;
import app.ad.sdk.core.AdCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * 派金信息流广告渲染组件。
 */
public class NativeAdCardView extends AdItemLayout {

    public TextView descView;
    public LinearLayout adListContainer;
    /**
     * Created in code rather than from the layout. It holds the bound ad view and is itself added
     * to adListContainer.
     */
    public RelativeLayout adLayout;

    /**
     * adData must be an AdInfoAdapter, or the cast throws ClassCastException.
     */
    public void bindAd(AdData adData) {
        TextView textView = (TextView) findViewById(R.id.text_title);
        AdInfoAdapter nativeAdAdapter = (AdInfoAdapter) adData;
        textView.setText(nativeAdAdapter.getSource());
        descView.setText(nativeAdAdapter.getTitle());
        NativeAdLogListener nativeAdLogListener = new NativeAdLogListener();
        // Each listener is attached only when adInfo is non-null, and both only write logs.
        AdCallbacks callbacks = nativeAdAdapter.adInfo;
        if (callbacks != null) {
            callbacks.clickTarget = nativeAdLogListener;
        }
        NativeVideoLogListener nativeAdLogListener2 = new NativeVideoLogListener();
        AdCallbacks callbacks2 = nativeAdAdapter.adInfo;
        if (callbacks2 != null) {
            callbacks2.videoTarget = nativeAdLogListener2;
        }

        // A fresh container is inflated on each call. The preview image, this container and the
        // video container are the views passed to bindNativeView.
        RelativeLayout rlAdContainer = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.px_ad_container, null);
        ImageView adPreview = (ImageView) rlAdContainer.findViewById(R.id.ad_preview);
        ViewGroup adVideoContainer = (ViewGroup) rlAdContainer.findViewById(R.id.video_container);
        ImageView adTag = (ImageView) rlAdContainer.findViewById(R.id.ad_tag);
        Log.d("宽高 = ", "    weith = " + nativeAdAdapter.getPlayedDuration() + "height = " + nativeAdAdapter.getTotalDuration());
        List<View> arrayList = new ArrayList<>();
        arrayList.add(adPreview);
        arrayList.add(rlAdContainer);
        arrayList.add(adVideoContainer);
        // Through the shared image loader, the preview comes from the ad's imageInfo and the tag
        // image from getDescription.
        FLSManager.getInstance().getImageLoader().loadImage(getContext(), adPreview, nativeAdAdapter.holder.ad.adData.imageInfo);
        FLSManager.getInstance().getImageLoader().loadImage(getContext(), adTag, nativeAdAdapter.getDescription());
        Log.d("PjLog", "pjmark = " + nativeAdAdapter.getDescription());

        adLayout.requestLayout();

        View adView = nativeAdAdapter.holder.ad.bindNativeView(rlAdContainer, arrayList, null);
        // The ad view is moved only when it is not already in adLayout. In that case adLayout is
        // cleared, any other parent is emptied, and then the view is added.
        if (adView.getParent() != adLayout) {
            adLayout.removeAllViews();
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeAllViews();
            }
            adLayout.addView(adView);
        }
        // Show types 7 and 8 also request the ad's custom view for this context.
        if (nativeAdAdapter.getShowTypeValue() == 7 || nativeAdAdapter.getShowTypeValue() == 8) {
            nativeAdAdapter.holder.ad.getCustomView(getContext());
        }
        // The video container is hidden and adLayout shown whatever the show type.
        adVideoContainer.setVisibility(View.GONE);
        adLayout.setVisibility(View.VISIBLE);
        adListContainer.addView(adLayout);
    }

    public NativeAdCardView(Context context) {
        super(context);

        LayoutInflater.from(getContext()).inflate(R.layout.px_material_view_common, this);
        initViews();
    }

    public void initViews() {
        adLayout = new RelativeLayout(getContext());
        // -1 and -2 are MATCH_PARENT for the width and WRAP_CONTENT for the height.
        adLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        adListContainer = findViewById(R.id.lv_ad_container);
        descView = findViewById(R.id.tv_desc);
    }
}
