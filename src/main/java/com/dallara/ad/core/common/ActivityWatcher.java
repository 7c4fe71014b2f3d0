/*
 * Keeps one process-wide watcher that passes activity lifecycle events to registered reward ads:
 * each newly created activity is offered to every listener through attachView, and stopped and
 * destroyed activities are passed on as they arrive. getInstance creates the watcher lazily and
 * registers it with the Application that SdkInitializer holds, so SdkInitializer.init must have
 * run before the first getInstance call for any callbacks to arrive.
 */
package com.dallara.ad.core.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.dallara.ad.core.startup.SdkInitializer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.reward.VerticalRewardAd;

/**
 * Tells reward ads about the activities that host them: a new activity gets attachView, stopped
 * and destroyed activities are passed on. It registers itself with the application that
 * SdkInitializer keeps when first used.
 */
public class ActivityWatcher implements Application.ActivityLifecycleCallbacks {

    private static ActivityWatcher instance;

    /**
     * Copy-on-write list: each loop iterates a snapshot, so a listener can remove itself inside a
     * callback without a ConcurrentModificationException.
     */
    private final List<VerticalRewardAd> listeners = new CopyOnWriteArrayList<>();

    public static synchronized ActivityWatcher getInstance() {
        if (instance == null) {
            instance = new ActivityWatcher();
            SdkInitializer initializer = SdkInitializer.instance;
            Context context = initializer == null ? null : initializer.context;
            // Registration happens only here, on first creation; a watcher created while no
            // Application context is stored stays unregistered.
            if (context instanceof Application) {
                ((Application) context).registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    public void addListener(VerticalRewardAd listener) {
        // Adding the same ad twice leaves one entry, so it gets each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(VerticalRewardAd listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (VerticalRewardAd listener : listeners) {
            listener.attachView(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (VerticalRewardAd listener : listeners) {
            listener.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (VerticalRewardAd listener : listeners) {
            listener.onActivityDestroyed(activity);
        }
    }
}
