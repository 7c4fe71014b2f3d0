package ad.sdk.core.video.player.listener;

/** The reward-video player callbacks under the name the reward page uses. */
public interface RewardVideoListener extends sdk.core.ad.media.video.listener.RewardVideoListener {
}
