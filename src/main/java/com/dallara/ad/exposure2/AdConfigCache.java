package com.dallara.ad.exposure2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local record of slot configs and rewards, kept in SharedPreferences "pxsd.sp": when a slot's
 * config of a kind was last refreshed, and the reward state recorded per ad.
 */
public class AdConfigCache {

    private static final AdConfigCache INSTANCE = new AdConfigCache();
    private static final String SP_NAME = "pxsd.sp";

    public static AdConfigCache getInstance() {
        return INSTANCE;
    }

    /** Marks the config of placementId for kind as due: the time of the request is stored. */
    public void refresh(Context context, String placementId, String kind) {
        if (context == null) {
            return;
        }
        prefs(context).edit().putLong(placementId + "_cfg_" + kind, System.currentTimeMillis()).apply();
    }

    public long lastRefresh(Context context, String placementId, String kind) {
        return prefs(context).getLong(placementId + "_cfg_" + kind, 0L);
    }

    /** Stores the reward state of adId and returns the stored state. */
    public int recordReward(Context context, String adId, String state) {
        int value;
        try {
            value = Integer.parseInt(state);
        } catch (NumberFormatException e) {
            value = 0;
        }
        prefs(context).edit().putInt(adId + "_rs", value).commit();
        return prefs(context).getInt(adId + "_rs", 0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
