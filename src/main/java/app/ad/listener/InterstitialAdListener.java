package app.ad.listener;

import app.ad.sdk.listener.InterstitialCallback;

/** The reward / interstitial callbacks (InterstitialCallback) under the name the ad users use. */
public interface InterstitialAdListener extends InterstitialCallback {
}
