package app.ad.sdk.listener;

/** The feed video callbacks (VideoPlayListener) under the name the ad views use. */
public interface VideoAdListener extends VideoPlayListener {
}
