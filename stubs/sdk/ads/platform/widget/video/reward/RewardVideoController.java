// Stand-in for the ad SDK's reward-video controller (sdk.ads.platform.widget.video.reward): keeps the reward state.
package sdk.ads.platform.widget.video.reward;

import com.dallara.ad.exposure2.ExposureConfig;

public class RewardVideoController {

    public ExposureConfig exposureConfig = new ExposureConfig();

    public boolean rewardVerified;

    public void onRewardVerified(int state) {
        rewardVerified = state == 1;
        exposureConfig.rewardState = state;
    }
}
