// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): init succeeds; loads answer one ad (see KsLoadManager); no network.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static boolean initialized;

    public static boolean init(Context context, SdkConfig config) {
        initialized = true;
        return true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
