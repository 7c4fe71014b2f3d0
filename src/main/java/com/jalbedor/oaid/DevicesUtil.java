package com.jalbedor.oaid;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * Device ids for ad requests. The OAID is the one the app looked up and stored at start-up
 * (default SharedPreferences, key "freenote_oaid"); empty until then.
 */
public class DevicesUtil {
    public static String getOaid() {
        return SPStaticUtils.getString("freenote_oaid", "");
    }
}
