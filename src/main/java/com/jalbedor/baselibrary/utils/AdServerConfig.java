package com.jalbedor.baselibrary.utils;

/**
 * Where the ad-side services live: the splash ad configuration and ad reports (AdHttpHolderUtils),
 * the house-ad service and its tracker (localadsdk) and the report service (SmReport). Read from the
 * system property {@value #PROPERTY} each time it is asked for; without it, this machine,
 * {@value #DEFAULT_URL}.
 */
public final class AdServerConfig {

    public static final String PROPERTY = "adhouse.server";

    public static final String DEFAULT_URL = "http://127.0.0.1:8099/";

    private AdServerConfig() {
    }

    /** The base URL, ending in "/". */
    public static String url() {
        return System.getProperty(PROPERTY, DEFAULT_URL);
    }
}
