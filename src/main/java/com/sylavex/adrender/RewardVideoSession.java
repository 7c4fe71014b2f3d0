/*
 * Checks the reward video config and holds the state shared by one reward playback. If the config
 * chain down to configVideo.advertId is missing or empty, it reports error -8 to the listener and
 * leaves activity and advertId null. Otherwise it stores both, while rewarded starts false and is
 * set later by RewardVideoAdListener.
 */
package com.sylavex.adrender;

import android.app.Activity;
import android.text.TextUtils;

import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;

public class RewardVideoSession {

    public Activity activity;
    public IRewardVideoListener listener;
    public boolean rewarded;//是否奖励发放
    public String advertId;//广告ID

    public RewardVideoSession(Activity activity, AdConfig config, IRewardVideoListener listener) {
        this.listener = listener;
        // Each link is null-checked in order, so a missing cjs or configVideo is reported the same
        // way as an empty id.
        if (config == null || config.cjs == null || config.cjs.configVideo == null || TextUtils.isEmpty(config.cjs.configVideo.advertId)) {
            if (this.listener != null) {
                listener.onError(new RewardVideoError(-8, "穿山甲广告未配置"));
            }
        } else {
            // activity is stored only on the valid path, so a failed session holds just the
            // listener.
            this.activity = activity;
            advertId = config.cjs.configVideo.advertId;
        }
    }
}
