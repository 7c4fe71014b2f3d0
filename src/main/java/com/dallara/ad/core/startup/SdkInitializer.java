package com.dallara.ad.core.startup;

import android.app.Application;
import android.content.Context;

import com.dallara.ad.device.DeviceInfo;

/**
 * One-time SDK setup run by AdSdkManager.init: keeps the application context and the
 * cache setting, and creates the shared device snapshot.
 */
public class SdkInitializer {

    public static SdkInitializer instance;

    public Context context;

    /** Whether slot configs may be served from the local cache. */
    public boolean cacheEnabled;

    public void init(Application application, boolean cacheEnabled) {
        this.context = application.getApplicationContext();
        this.cacheEnabled = cacheEnabled;
        if (DeviceInfo.instance == null) {
            DeviceInfo.instance = new DeviceInfo(context);
        }
    }
}
