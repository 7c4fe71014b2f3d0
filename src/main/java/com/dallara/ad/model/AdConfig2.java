/*
 * Holds one ad slot's configuration and per-request state, and forwards event reporting to the
 * attached AdTraceReporter. copy() builds a new instance with a fresh random requestId and copies
 * the plain fields. It rebuilds the items list but leaves settings and trace null, so a copy's
 * replaceMacros returns URLs unchanged and its report methods do nothing until those two are set.
 * reportPendingTrace drains video-percent traces one key per call and posts each filled URL with a
 * SilentReportCallback.
 */
package com.dallara.ad.model;

import android.content.Context;

import ad.net.HttpClient;
import com.dallara.ad.exposure2.ShowRule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 广告配置
 */
public class AdConfig2 implements Serializable {
    public static final long serialVersionUID = 1L;

    public int type = 0; // 广告类型
    public String appKey = ""; // 应用key
    public String placementId = ""; // 广告位ID
    public int platform = 0; // 平台
    public String title = ""; // 标题
    public String description = ""; // 文本内容
    public String imageUrl = ""; // 默认图片URL
    public String requestId = ""; // 广告请求ID
    public int sourceType = 0; // 广告来源类型
    public int bidFloor = 0; // 竞价底价
    public String token = ""; // 竞价token
    public int errorCode = 0; // 错误编号

    /**
     * Rebuilt in copy() from each item's own copy() result; a null list stays null in the copy.
     */
    public List<ShowRule> items; // 子项
    public int minInterval;
    public int maxInterval;
    public int layoutType;
    public int sortIndex;
    public int orientation;
    public int videoDuration;
    public int videoProgress;
    public int videoPlayed;
    public int videoMuted;
    public int endCardShown;
    public int splashDelay;
    public int loadFlag;
    public int clickCount;
    public int showCount;
    public int downloadCount;
    public int installCount;
    public int playCount;
    public int closeCount;
    public int skipCount;
    public int rewardCount;
    /**
     * When null, replaceMacros passes URLs through unchanged and getVersion reports 2; copy() does
     * not carry it over.
     */
    public AdSettings settings; // 设置
    /**
     * Every report method below is a no-op while this is null, and copy() leaves it null.
     */
    public AdTraceReporter trace; // 轨迹记录

    public int retryCount;
    public int timeoutMs;
    public int cacheSeconds;
    public int priority;
    // Slot settings from the slot config: ids and request/show limits.
    public String appId = "";
    public String channelId = "";
    public String sourceId = "";
    public String adId = "";
    public int maxDailyRequests;
    public int maxHourlyRequests;
    public int maxDailyShows;
    public int maxHourlyShows;
    public int requestInterval;
    public int errorInterval;
    public int downloadSource;
    // Ad logo and ad mark images shown on the banner.
    public String logoUrl = "";
    public String markUrl = "";

    /**
     * 替换url中的宏
     */
    public String replaceMacros(String url) {
        // Delegates to the settings' macro replacer, so a non-null settings object needs its
        // replacer set before this is called.
        return settings != null ? settings.replacer.replaceMacros(url) : url;
    }

    /**
     * 获取版本,默认是2
     */
    public int getVersion() {
        if (settings == null) {
            return 2;
        }

        return settings.version;
    }

    /**
     * 上报一次等待上报的轨迹,用于分批上报
     */
    public void reportPendingTrace(Context context, int percentVideo) {
        if (null == trace) {
            return;
        }
        HttpClient client = new HttpClient();
        // SparseArray keeps its keys in ascending order, so the lowest matching key is the one
        // reported. The break after the removal limits each call to that one key, which also keeps
        // the loop from running on with shifted indexes.
        for (int i = 0; i < trace.videoPercentTraces.size(); i++) {
            int key = trace.videoPercentTraces.keyAt(i);
            // 达到某个百分比, 或低于某百分比误差在5以内也行.
            if (Math.abs(percentVideo - key) <= 5 || percentVideo >= key) {
                List<String> traces = trace.videoPercentTraces.get(key);
                if (null == traces || traces.size() <= 0) {
                    continue;
                }
                // The URLs get only video macros here; the settings replacer is not applied to
                // them.
                Iterator<String> itTraces = trace.videoTracker.fillVideoMacros(traces).iterator();

                while (itTraces.hasNext()) {
                    String url = itTraces.next();
                    client.post(context, url, new SilentReportCallback(trace));
                }
                // Removing the key means each percentage is posted at most once per trace object.
                trace.videoPercentTraces.remove(key);
                break;
            }
        }
    }

    /**
     * 复制内容, 生成新的请求ID
     */
    public AdConfig2 copy() {
        AdConfig2 config = new AdConfig2();

        config.appKey = this.appKey;
        config.placementId = this.placementId;
        config.imageUrl = this.imageUrl;
        // The copy never shares the source's request id; every call draws a new random UUID.
        config.requestId = UUID.randomUUID().toString();
        config.description = this.description;
        config.title = this.title;
        config.platform = this.platform;
        config.type = this.type;
        config.token = this.token;
        config.errorCode = this.errorCode;
        config.bidFloor = this.bidFloor;
        config.sourceType = this.sourceType;

        config.minInterval = this.minInterval;
        config.maxInterval = this.maxInterval;

        config.layoutType = this.layoutType;
        config.sortIndex = this.sortIndex;
        config.orientation = this.orientation;
        config.videoDuration = this.videoDuration;
        config.videoProgress = this.videoProgress;
        config.videoPlayed = this.videoPlayed;
        config.videoMuted = this.videoMuted;
        config.endCardShown = this.endCardShown;
        config.splashDelay = this.splashDelay;
        config.loadFlag = this.loadFlag;
        config.clickCount = this.clickCount;
        config.showCount = this.showCount;
        config.downloadCount = this.downloadCount;
        config.installCount = this.installCount;
        config.playCount = this.playCount;
        config.closeCount = this.closeCount;
        config.skipCount = this.skipCount;
        config.rewardCount = this.rewardCount;

        config.retryCount = this.retryCount;
        config.timeoutMs = this.timeoutMs;
        config.cacheSeconds = this.cacheSeconds;
        config.priority = this.priority;
        config.appId = this.appId;
        config.channelId = this.channelId;
        config.sourceId = this.sourceId;
        config.adId = this.adId;
        config.maxDailyRequests = this.maxDailyRequests;
        config.maxHourlyRequests = this.maxHourlyRequests;
        config.maxDailyShows = this.maxDailyShows;
        config.maxHourlyShows = this.maxHourlyShows;
        config.requestInterval = this.requestInterval;
        config.errorInterval = this.errorInterval;
        config.downloadSource = this.downloadSource;
        config.logoUrl = this.logoUrl;
        config.markUrl = this.markUrl;

        // A null items list stays null; otherwise the copy gets its own list with one
        // ShowRule.copy() result per source item.
        if (items != null) {
            config.items = new ArrayList<ShowRule>();
            for (ShowRule item : items) {
                config.items.add(item.copy());
            }
        }

        return config;
    }

    /**
     * 下载一次后, 调用上报轨迹
     */
    public void reportDownload(Context context) {
        // Forwards to the trace, which posts the download trace keys in turn; it is skipped
        // silently when no trace is attached.
        if (null != trace) {
            trace.reportDownload(context);
        }
    }

    /**
     * 开屏播放上报
     */
    public void reportPlay(Context context) {
        if (null != trace) {
            trace.reportPlay(context);
        }
    }

    /**
     * Same null-guarded forwarding as reportPlay, but to the trace's video-play key.
     */
    public void reportVideoPlay(Context context) {
        if (null != trace) {
            trace.reportVideoPlay(context);
        }
    }

    public void reportInstall(Context context) {
        if (null != trace) {
            trace.reportInstall(context);
        }
    }

}
