package com.jalbedor.baselibrary.activity;

/**
 * What an activity tells the ad library about itself: whether ads may show on it, its name for ad
 * reports, and whether screen auto-sizing applies.
 */
public interface SmBaseActivity {
    boolean isOpenAd();

    String getName();

    void setAutoSizeEnable(boolean enable);
}
