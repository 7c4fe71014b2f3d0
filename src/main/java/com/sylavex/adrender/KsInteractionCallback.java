/*
 * Empty native-ad interaction listener used by registerViewForInteraction, so shows and clicks are
 * accepted and ignored.
 */
package com.sylavex.adrender;

import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

public class KsInteractionCallback implements KsNativeAd.AdInteractionListener {

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {

    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {

    }
}
