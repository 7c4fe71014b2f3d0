// Stand-in for the Sigmob ad SDK (com.sigmob.windad): reward video callbacks.
package com.sigmob.windad.rewardedVideo;

import com.sigmob.windad.WindAdError;

/**
 * WindRewardedVideoAd calls only load result, play start, play end and closed.
 */
public interface WindRewardedVideoAdListener {

    void onVideoAdPreLoadSuccess(String placementId);

    void onVideoAdPreLoadFail(String placementId);

    void onVideoAdLoadSuccess(String placementId);

    void onVideoAdPlayStart(String placementId);

    void onVideoAdLoadError(WindAdError error, String placementId);

    void onVideoAdPlayError(WindAdError error, String placementId);

    void onVideoAdPlayEnd(String placementId);

    void onVideoAdClosed(WindRewardInfo info, String placementId);

    void onVideoAdClicked(String placementId);
}
