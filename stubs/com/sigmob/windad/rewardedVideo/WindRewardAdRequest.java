// Stand-in for the Sigmob ad SDK (com.sigmob.windad): reward video request.
package com.sigmob.windad.rewardedVideo;

import java.util.Map;

/**
 * Keeps placement id, user id and options as given, unchecked.
 */
public class WindRewardAdRequest {

    private final String placementId;
    private final String userId;
    private final Map<String, String> options;

    public WindRewardAdRequest(String placementId, String userId, Map<String, String> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, String> getOptions() {
        return options;
    }
}
