package com.dallara.ad.c.model;

import java.io.Serializable;

/**
 * The creative of one own-platform ad ("mg" material of the ad response): texts, images, click
 * and download targets, app data and video.
 */
public class AdData implements Serializable {

    public String title = "";
    public String description = "";
    public String iconUrl = "";
    public String imageUrl = "";
    /** Image shown for the ad in a feed. */
    public String imageInfo = "";
    public String brandName = "";
    public String materialId = "";
    public String clickUrl = "";
    public String downloadUrl = "";
    public String deepLink = "";
    /** 1 link, 2 download, 3 deep link. */
    public int actionType;
    public String packageName = "";
    public String versionCode = "";
    public String versionName = "";
    public String videoUrl = "";
    /** Video length in seconds. */
    public int duration;
    public int width;
    public int height;
    public int slotWidth;
    public int refreshInterval;
    public int platform;
    public int type;
    public String appKey = "";
    public String placementId = "";
    public String bidFloor = "";
    public String creative = "";
}
