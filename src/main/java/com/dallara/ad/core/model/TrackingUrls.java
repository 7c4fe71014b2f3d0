package com.dallara.ad.core.model;

import com.dallara.ad.model.AdMacros;
import com.dallara.ad.model.AdSettings;

/**
 * The tracking URLs of one ad as the response parser fills them: AdSettings, whose lists these
 * names share.
 */
public class TrackingUrls extends AdSettings {

    public AdMacros macros;
    public final java.util.List<String> noticeUrls = trackShowSuccessUrls;
    public final java.util.List<String> clickUrls = trackClickUrls;
    public final java.util.List<String> downloadStartUrls = trackDownloadStartUrls;
    public final java.util.List<String> downloadFinishUrls = trackDownloadFinishUrls;
    public final java.util.List<String> installStartUrls = trackInstallStartUrls;
    public final java.util.List<String> installFinishUrls = trackInstallFinishUrls;
    public final java.util.List<String> startUrls = trackStartUrls;
}
