// Stand-in for the ad SDK's reward-video player callbacks (sdk.core.ad.media.video.listener).
package sdk.core.ad.media.video.listener;

public interface RewardVideoListener {

    void onVideoError();

    void onVideoPrepared();

    void onVideoStart();

    void onVideoComplete();

    void onVideoPause();

    void onProgress(int percent, long positionMs, long durationMs);

    void onBufferingUpdate(int percent);

    void onVideoClick();
}
