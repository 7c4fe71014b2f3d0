package app.ads.sdk.core.loader.reward;

/** A loading own-platform reward ad (app.reward.RewardAdLoader). */
public interface RewardAd {
}
