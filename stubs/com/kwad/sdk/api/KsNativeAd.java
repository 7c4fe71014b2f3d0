// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): native feed ad (the stand-in loader hands out KsLoadManager.NativeAd).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * This only declares the ad's methods and int constants, so the behaviour comes from whichever
 * class implements it.
 */
public interface KsNativeAd {

    int MATERIAL_TYPE_VIDEO = 1;
    int MATERIAL_TYPE_SINGLE_IMAGE = 2;
    int MATERIAL_TYPE_GROUP_IMAGE = 3;
    int INTERACTION_TYPE_DOWNLOAD = 1;
    int INTERACTION_TYPE_H5 = 2;

    void registerViewForInteraction(View view, List<View> clickViews, AdInteractionListener listener);

    String getAdDescription();

    String getActionDescription();

    int getInteractionType();

    int getMaterialType();

    void setDownloadListener(KsAppDownloadListener listener);

    List<KsImage> getImageList();

    void setVideoPlayListener(VideoPlayListener listener);

    View getVideoView(Context context, KsAdVideoPlayConfig config);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayComplete();
    }
}
