/*
 * Image-only banner: load binds a fresh AdDataStore to the ad and loads its main image and logo,
 * and a layout listener added on attach keeps the main image's height at about one sixth of the
 * banner's width.
 */
package com.dallara.ad.essent.module.banner;

import android.view.View;
import android.widget.RelativeLayout;

import ad.render.view.NativeRenderAd;

import com.dallara.ad.exposure2.AdDataStore;
import com.dallara.ad.model.AdController;
import com.dallara.ad.sd.ps.img.CompactImageView;

public class ImgBanner extends BannerHolder {

    public CompactImageView mainImage;
    public CompactImageView logoImage;

    protected ImgBanner() {
        super(null);
    }

    @Override
    public void load(AdController response) {
        // Anything other than a NativeRenderAd is ignored, leaving the previous ad on screen.
        if(response == null || !(response instanceof NativeRenderAd)){
            return;
        }
        super.load(response);
        adInstance = (NativeRenderAd) response;
        // The old store is unbound before it is replaced, so only one store stays bound to this
        // view.
        if (dataStore != null) {
            ((AdDataStore) dataStore).unbind();
        }
        dataStore = new AdDataStore(getContext(), 3, adInstance.adInfo);
        ((AdDataStore) dataStore).setContainer(parentContainer);
        ((AdDataStore) dataStore).bind(getContext());
        if (mainImage != null) {
            mainImage.load(adInstance.creative.imageUrl,adInstance.release());
        }
        if (logoImage != null) {
            logoImage.setImageUrl(adInstance.adInfo.logoUrl);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only width changes trigger a resize, so the relayout this causes, which keeps
                // the same width, does not resize again.
                if (left != oldLeft || right != oldRight) {
                    int width = right - left;
                    // Width 1080 gives 1080 * 0.1667 = 180.04, truncated to 180.
                    int height = (int) (width * 0.1667f);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                    if (mainImage != null) {
                        mainImage.setLayoutParams(layoutParams);
                    }
                    ImgBanner.this.requestLayout();
                }
            }
        });
    }
}
