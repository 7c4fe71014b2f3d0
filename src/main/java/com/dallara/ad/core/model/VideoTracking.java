package com.dallara.ad.core.model;

import android.util.SparseArray;

import com.dallara.ad.model.AdTraceReporter;

import java.util.List;
import java.util.Map;

/**
 * The video tracking of one ad as the response parser fills it: AdTraceReporter, whose event and
 * progress maps these names share.
 */
public class VideoTracking extends AdTraceReporter {

    public final Map<String, List<String>> eventUrls = actionTraces;
    public final transient SparseArray<List<String>> progressUrls = videoPercentTraces;
    public final Progress progress = new Progress();

    public class Progress implements java.io.Serializable {
        /** Video length in seconds, for the video macros. */
        public void setDuration(int seconds) {
            videoTracker.setVideoTime(seconds);
        }
    }
}
