/*
 * Wraps one API-served banner source behind the AdLoader interface that the banner waterfall
 * drives. The first load call builds a PlatformAdLoader. Its callback renders the first returned
 * ad into an ImgTextBanner inside the given container. It then reports code 24, or code 21 with
 * the stored error when no ads came back, to the listener that setActionListener installed. Later
 * load calls reuse that loader and only hand it the new ad.
 */
package com.dallara.ad.essent.module.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import ad.render.view.PlatformAdLoader;

import com.dallara.ad.clear.AdLayoutView;
import com.dallara.ad.loader.AdLoadListener;
import com.dallara.ad.core.log.AdLog;
import com.dallara.ad.model.AdActionListener;
import com.dallara.ad.model.AdController;
import com.dallara.ad.model.AdLoader;
import com.dallara.ad.model.AdResponse;
import com.dallara.ad.model.AdResult;

import java.util.List;

public class ApiBannerModule implements AdLoader {
    public Context context;
    public AdResult lastError;
    public ViewGroup container;

    public PlatformAdLoader loader;
    public AdLayoutView bannerView;

    public AdActionListener actionListener;

    public ApiBannerModule(Activity activity, ViewGroup vg) {
        this.context = activity;
        this.container = vg;
    }


    @Override
    public void load(AdController result) {
        // The platform loader and its callback are created once and then reused, so the callback
        // reads the actionListener field at the time a result arrives.
        if (loader == null) {
            loader = new PlatformAdLoader(context, "5", new AdLoadListener() {
                @Override
                public void onLoaded(com.dallara.ad.loader.AdLoader apiResponse) {
                    if (apiResponse == null) {
                        return;
                    }

                    apiResponse.onLoadFinished();

                    List<AdController> ads = apiResponse.getAds();
                    if (ads.size() > 0) {
                        AdLog.log("api banner加载成功--->" + ads.size());
                        // A new banner view is built on every successful result and only the first
                        // ad is rendered: with three ads returned, ads.get(0) is shown and the
                        // other two are not.
                        bannerView = new ImgTextBanner(context, container);

                        if (bannerView != null) {
                            bannerView.setActionListener(actionListener);
                            bannerView.load(ads.get(0));
                        }

                        if (actionListener != null) {
                            AdResponse response = new AdResponse();
                            // 渲染成功
                            response.code = 24;
                            actionListener.onResponse(response);
                        }

                    } else {
                        lastError = apiResponse.error;
                        AdLog.log("api banner加载失败--->" + (lastError != null ? lastError.message : null));
                        if (actionListener != null) {
                            AdResponse response = new AdResponse();
                            // 加载失败
                            response.code = 21;
                            // Falls back to an empty AdResult so the receiver of code 21 never
                            // gets a null result.
                            response.result = lastError != null ? lastError : new AdResult();
                            actionListener.onResponse(response);
                        }
                    }
                }
            });
        }

        // Hands the ad to the loader on every call, including the first; the listener above
        // receives the outcome.
        loader.setResult(result);

    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void setActionListener(AdActionListener bannerListener) {
        this.actionListener = bannerListener;
    }

    @Override
    public void setSubActionListener(AdActionListener call) {
        // Passes the listener up to whoever set the action listener; when that is
        // BannerController, its onNestedAction makes the passed listener its new forwarding
        // target.
        if (actionListener != null) {
            actionListener.onNestedAction(call);
        }
    }

    @Override
    public void setInterval(int interval) {

    }
}
