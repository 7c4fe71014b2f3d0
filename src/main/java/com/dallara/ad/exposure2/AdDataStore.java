package com.dallara.ad.exposure2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.dallara.ad.model.AdConfig2;

import com.blankj.utilcode.util.d_2;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.ads.platform.widget.video.reward.RewardVideoController;

/**
 * Show/click bookkeeping of one shown ad: when it was shown, whether the exposure was reported,
 * and the parameters sent with exposure and click reports. kind is 2 for a reward video, 3 for a
 * banner, 4 for a feed ad. The callers use several names for the same operation (markShowTime = recordExposure,
 * getShowParams = getExposureData = getExposureMark, isReported = isExposureExceeded,
 * getClickParams = getClickData, handleClick = interceptClick = isClickExceeded).
 */
public class AdDataStore implements ExposureMarker {

    public Context context;
    public final int kind;
    public AdConfig2 adConfig;
    public RewardVideoController rewardController;
    public ViewGroup container;

    public long startTime;
    public long showTime;
    public boolean exposureReported;
    public int clickCount;

    public AdDataStore(Context context, int kind, AdConfig2 adConfig) {
        this.context = context;
        this.kind = kind;
        this.adConfig = adConfig;
        if (kind == 2) {
            rewardController = new RewardVideoController();
        }
    }

    public void bind(Context context) {
        this.context = context;
    }

    public void unbind() {
        container = null;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void initView(ViewGroup container) {
        setContainer(container);
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Records when the ad was first shown, and counts the show for the daily and hourly show caps
     * the platform loader checks (same preferences and keys).
     */
    public void markShowTime() {
        if (showTime == 0) {
            showTime = System.currentTimeMillis();
            if (context != null && adConfig != null) {
                Calendar now = Calendar.getInstance();
                int day = now.get(Calendar.DAY_OF_YEAR);
                String daily = adConfig.placementId + "_ds" + adConfig.sourceId + "_" + day;
                String hourly = adConfig.placementId + "_hs" + adConfig.sourceId + "_" + day + "_" + now.get(Calendar.HOUR_OF_DAY);
                SharedPreferences prefs = context.getSharedPreferences(d_2.c_5(), d_2.b());
                prefs.edit().putInt(daily, prefs.getInt(daily, 0) + 1).putInt(hourly, prefs.getInt(hourly, 0) + 1).commit();
            }
        }
    }

    public void recordExposure() {
        markShowTime();
    }

    /** Parameters of the exposure report, as JSON text. */
    public String getShowParams() {
        JSONObject json = base();
        try {
            json.put("ts", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public String getExposureData() {
        return getShowParams();
    }

    public String getExposureMark() {
        return getClickParams();
    }

    /** Parameters of the click report, as JSON text. */
    public String getClickParams() {
        JSONObject json = base();
        try {
            json.put("ct", System.currentTimeMillis());
            json.put("cc", clickCount + 1);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public String getClickData() {
        return getClickParams();
    }

    /**
     * Whether the exposure was already reported; the exposure counts as reported, and the ad as
     * shown, from now on (the reward page reports its exposure without marking the show).
     */
    public boolean isReported(String params) {
        markShowTime();
        boolean reported = exposureReported;
        exposureReported = true;
        return reported;
    }

    public boolean isExposureExceeded(String params) {
        return isReported(params);
    }

    /** Counts the click; a click on an ad that was never shown is intercepted (true). */
    public boolean handleClick(String params) {
        clickCount++;
        return showTime == 0;
    }

    public boolean interceptClick(String params) {
        return handleClick(params);
    }

    public boolean isClickExceeded(String params) {
        return handleClick(params);
    }

    public void clear() {
        showTime = 0;
        exposureReported = false;
        clickCount = 0;
    }

    public void destroy() {
        clear();
        container = null;
    }

    private JSONObject base() {
        JSONObject json = new JSONObject();
        try {
            json.put("k", kind);
            json.put("st", showTime);
            if (adConfig != null) {
                json.put("p", adConfig.placementId);
                json.put("sid", adConfig.requestId);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
