/*
 * Startup helpers. initSdks sets up MMKV storage, adds one to the gonews preference counter on
 * each call and copies the stored freenote_oaid value into ADConstant before configuring ads.
 * initAnalytics pre-initializes Umeng analytics with the app's channel and fully starts it only
 * once the is_do_privacy flag is true.
 */
package com.minetra.freenote.support;

import android.content.Context;

import com.blankj.utilcode.util.SPStaticUtils;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.ui.splash.AdvertisingUtils;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;

public class AppInitializer {

    public static void initSdks(Context context) {
        MMKV.initialize(context);
        SPStaticUtils.put("gonews", SPStaticUtils.getInt("gonews", 0) + 1);

        ADConstant.APP_OAID = SPStaticUtils.getString("freenote_oaid");

        AdvertisingUtils.initSmConifg();
    }

    public static void initAnalytics(Context context) {

        UMConfigure.preInit(context, "", AnalyticsConfig.getChannel(context));

        boolean isPrivacy = SPStaticUtils.getBoolean("is_do_privacy", false);
        if (isPrivacy) {
            String key = "";
            UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, key);
            UMConfigure.setProcessEvent(true);
        }
    }
}
