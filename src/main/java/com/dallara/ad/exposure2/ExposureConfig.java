package com.dallara.ad.exposure2;

/** Exposure state of one shown ad; rewardState is 1 once the reward was granted. */
public class ExposureConfig {

    public int rewardState;
}
