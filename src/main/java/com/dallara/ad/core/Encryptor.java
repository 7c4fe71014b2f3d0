package com.dallara.ad.core;

import android.content.Context;

/**
 * Turns a signed, sorted query into the URL of an ad-server endpoint. The only ad server this
 * build may reach is the local stand-in on 127.0.0.1 (baseUrl).
 */
public class Encryptor {

    /** Root of the ad server. */
    public static String baseUrl = "http://127.0.0.1:8089";

    public final Context context;

    public Encryptor(Context context) {
        this.context = context;
    }

    /** Event report endpoint (result, click, exposure, error). */
    public String encrypt(String query) {
        return baseUrl + "/px/event?" + query;
    }

    /** Callback-code endpoint. */
    public String encryptCallbackUrl(String query) {
        return baseUrl + "/px/callback?" + query;
    }

    /** Slot-config endpoint. */
    public String slotConfigUrl(String query) {
        return baseUrl + "/px/slot?" + query;
    }

    /** Ad request endpoint. */
    public String adRequestUrl(String query) {
        return baseUrl + "/px/ad?" + query;
    }
}
