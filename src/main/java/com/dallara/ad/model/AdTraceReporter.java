/*
 * Keeps the tracking URLs for one ad and posts them when events happen. Action URLs are grouped by
 * string key in actionTraces, and each public report method names one or two keys. reportTrace
 * fills video macros into that key's URLs and posts each one, ignoring the outcome. Video-percent
 * URLs live in a SparseArray, which Java serialization cannot store, so writeObject and readObject
 * stream it by hand. AdConfig2.reportPendingTrace consumes those percent entries.
 */
package com.dallara.ad.model;

import android.content.Context;
import android.util.SparseArray;

import ad.net.HttpCallback;
import ad.net.HttpClient;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 轨迹类
 */
public class AdTraceReporter implements Serializable {
    public static final long serialVersionUID = 1L;

    public VideoReportParams videoTracker = new VideoReportParams(); // 视频埋点宏替换

    public Map<String, List<String>> actionTraces = new HashMap<String, List<String>>(); // 动作埋点
    /**
     * Keyed by playback percentage. It is transient because SparseArray is not Serializable, so
     * its content travels through the custom writeObject/readObject pair instead.
     */
    public transient SparseArray<List<String>> videoPercentTraces = new SparseArray<List<String>>(); // 视频完成百分比埋点

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // A size of -1 marks a null array, so readObject can restore null instead of an empty
        // array. For two entries keyed 25 and 50, the stream holds 2, 25, list, 50, list.
        int size = videoPercentTraces == null ? -1 : videoPercentTraces.size();
        out.writeInt(size);
        for (int i = 0; i < size; i++) {
            List<String> value = videoPercentTraces.valueAt(i);
            out.writeInt(videoPercentTraces.keyAt(i));
            // Each list is written as an ArrayList copy, so the stored List type does not need to
            // be serializable itself.
            out.writeObject(value == null ? null : new ArrayList<String>(value));
        }
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int size = in.readInt();
        // Entries are read back in the order writeObject wrote them, key before list; a size of -1
        // skips the loop and leaves the field null.
        videoPercentTraces = size < 0 ? null : new SparseArray<List<String>>();
        for (int i = 0; i < size; i++) {
            int key = in.readInt();
            videoPercentTraces.put(key, (List<String>) in.readObject());
        }
    }

    /**
     * 上报一个轨迹
     */
    private void reportTrace(Context context, final String traceType) {
        List<String> traces = actionTraces.get(traceType);
        // A key with no URLs, or an empty group, returns before any client is created.
        if (traces == null || traces.size() == 0) {
            return;
        }
        HttpClient client = new HttpClient();

        // Video macros are filled into every action URL, not only video ones, before posting.
        List<String> macros = videoTracker.fillVideoMacros(traces);
        Iterator<String> itTraces = macros.iterator();
        while (itTraces.hasNext()) { // 依次上报
            String url = itTraces.next();

            // Both handlers ignore the result, so a failed post is neither retried nor recorded.
            client.post(context, url, new HttpCallback() {

                @Override
                public void onSuccess(Object response) {
                    String responseText = (String) response;
                }

                @Override
                public void onFailure(Throwable exception, int errorCode, String message) {
                }
            });
        }

    }

    /**
     * 上报浏览
     */
    public void reportShow(Context context) {
        reportTrace(context, "101019");
    }

    /**
     * 上报开屏播放
     */
    /** The reward video's impression: the show trace. */
    public void reportImpression(Context context) {
        // An impression is reported under the same key as a show.
        reportShow(context);
    }

    // Reward-video traces; the server keys their URLs by these names.
    public void reportVideoCached(Context context) {
        reportTrace(context, "video_cached");
    }

    public void reportVideoComplete(Context context) {
        reportTrace(context, "video_complete");
    }

    public void reportReward(Context context) {
        reportTrace(context, "reward");
    }

    public void reportClick(Context context) {
        reportTrace(context, "click");
    }

    public void reportPlay(Context context) {
        reportTrace(context, "0");
    }

    public void reportVideoPlay(Context context) {
        reportTrace(context, "1");
    }

    /**
     * 上报下载完成的轨迹
     */
    public void reportDownload(Context context) {
        // Both keys are reported in turn, each with its own URL group; a missing group for one key
        // does not stop the other.
        reportTrace(context, "101017");
        reportTrace(context, "101018");
    }

    /**
     * 上报安装完成的轨迹
     */
    public void reportInstall(Context context) {
        reportTrace(context, "101002");
        reportTrace(context, "101004");
    }

    /**
     * 上报关闭的轨迹
     */
    public void reportClose(Context context) {
        reportTrace(context, "101000");
        reportTrace(context, "101001");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("action trace").append(actionTraces.size());
        sb.append(" video percent->").append(videoPercentTraces.size());
        return sb.toString();
    }
}
