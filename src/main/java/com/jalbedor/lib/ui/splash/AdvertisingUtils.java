package com.jalbedor.lib.ui.splash;

import com.jalbedor.lib.utils.SplashUtils;

/**
 * Ad set-up run once the user has consented.
 */
public class AdvertisingUtils {

    /** Fetches the server ad configuration and caches it (SplashUtils.initSpalshAdDate). */
    public static void initSmConifg() {
        SplashUtils.initSpalshAdDate();
    }
}
