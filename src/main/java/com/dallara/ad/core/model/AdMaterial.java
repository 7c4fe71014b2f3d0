package com.dallara.ad.core.model;

import com.dallara.ad.c.model.AdData;

import java.util.ArrayList;
import java.util.List;

/**
 * The creative of one ad as the response parser fills it: AdData plus the parser's own names,
 * which fill() copies to AdData's fields.
 */
public class AdMaterial extends AdData {

    public List<String> imageUrls = new ArrayList<>();
    public int imageWidth;
    public int imageHeight;
    /** 1 link, 2 download, 3 deep link. */
    public int interactionType;
    public int downloadType;
    public String appVersionName = "";
    public String appVersionCode = "";
    public int videoDuration;
    public int ih;

    public void fill() {
        actionType = interactionType;
        versionName = appVersionName;
        versionCode = appVersionCode;
        duration = videoDuration;
        width = imageWidth;
        height = imageHeight;
        if (imageInfo == null || imageInfo.isEmpty()) {
            imageInfo = imageUrl;
        }
    }
}
