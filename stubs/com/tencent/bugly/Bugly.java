// Stand-in for Tencent Bugly (crash report/upgrade): settings are accepted, nothing is collected or sent.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void setAppChannel(Context context, String channel) {
    }

    public static void init(Context context, String appId, boolean debug) {
    }
}
