package com.minetra.freenote.support;

/**
 * Where the app's servers live. Every base URL the code uses (notes, note index, columns, files,
 * events, user service, welfare switch and the feedback address) is this one address, read from the
 * system property {@value #PROPERTY} each time it is asked for; without the property it is this
 * machine, {@value #DEFAULT_URL}.
 */
public final class ServerConfig {

    public static final String PROPERTY = "freenote.server";

    public static final String DEFAULT_URL = "http://127.0.0.1:8096/";

    private ServerConfig() {
    }

    /**
     * The base URL every server call of the app is made against, ending in "/".
     */
    public static String url() {
        return System.getProperty(PROPERTY, DEFAULT_URL);
    }
}
