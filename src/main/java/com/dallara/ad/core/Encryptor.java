package com.dallara.ad.core;

import android.content.Context;

/**
 * Turns a signed, sorted query into the URL of an ad-server endpoint. The only ad server this
 * build may reach is the local stand-in on 127.0.0.1 (base()).
 */
public class Encryptor {

    /** System property naming the root of the ad server (set by the ad-server stand-in). */
    public static final String PROPERTY = "pxad.server";

    /** Root of the ad server when the property is unset. */
    public static String baseUrl = "http://127.0.0.1:8089";

    /** The one URL setting of the SDK: the property, or baseUrl. */
    public static String base() {
        return System.getProperty(PROPERTY, baseUrl);
    }

    public final Context context;

    public Encryptor(Context context) {
        this.context = context;
    }

    /** Event report endpoint (result, click, exposure, error). */
    public String encrypt(String query) {
        return base() + "/px/event?" + query;
    }

    /** Callback-code endpoint. */
    public String encryptCallbackUrl(String query) {
        return base() + "/px/callback?" + query;
    }

    /** Slot-config endpoint. */
    public String slotConfigUrl(String query) {
        return base() + "/px/slot?" + query;
    }

    /** Ad request endpoint. */
    public String adRequestUrl(String query) {
        return base() + "/px/ad?" + query;
    }
}
