package com.sylavex.cooperativestorelib.main;

/**
 * Where the welfare store's platform lives (the store page, its files and the news/task pages). The store
 * host the code names is an ad and task platform that is not rebuilt, so every store address is this one
 * setting: the system property {@value #PROPERTY}, read each time it is asked for; without it this machine,
 * {@value #DEFAULT_URL}. No "/" at the end: callers append their path.
 */
public final class StoreConfig {

    public static final String PROPERTY = "fls.store.server";

    public static final String DEFAULT_URL = "http://127.0.0.1:8097";

    private StoreConfig() {
    }

    /** The store platform's base URL, without a trailing "/". */
    public static String url() {
        return System.getProperty(PROPERTY, DEFAULT_URL);
    }
}
