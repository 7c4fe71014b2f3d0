package com.dallara.ad.core.startup;

import android.app.Application;

import com.dallara.ad.device.DeviceInfo;

/**
 * Main-process startup work, run on its own thread: collects the device block once so the
 * generated device id is stored before the first ad request.
 */
public class StartupTask implements Runnable {

    private final Application application;

    public StartupTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        try {
            if (DeviceInfo.instance == null) {
                DeviceInfo.instance = new DeviceInfo(application);
            }
            DeviceInfo.instance.toJson(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
