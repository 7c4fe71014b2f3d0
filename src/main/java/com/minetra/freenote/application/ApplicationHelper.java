/*
 * Tracks whether any activity of the app is started and reports switches between foreground and
 * background to one listener. regist hooks lifecycle callbacks onto the Application. count rises
 * in onActivityStarted and falls in onActivityStopped, so onForeground fires on the 0-to-1 step
 * and onBackground on the step back to 0. There is one helper, reached through getInstance, and it
 * holds one listener at a time.
 */
package com.minetra.freenote.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.minetra.freenote.activity.home.NewNoteActivity;

public class ApplicationHelper {
    private static ApplicationHelper sApplicationHepler;
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The check comes before the increment, so only the first started activity triggers
            // it. For example, going from activity A to B starts B before A stops, so count goes
            // 1, 2, then 1 and never reaches 0.
            if (ApplicationHelper.this.count == 0 && ApplicationHelper.this.applicationHeplerListener != null) {
                ApplicationHelper.this.applicationHeplerListener.onForeground();
            }
            ApplicationHelper.this.count = ApplicationHelper.this.count + 1;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ApplicationHelper.this.count = ApplicationHelper.this.count - 1;
            // A stop that brings count to 0 from a NewNoteActivity doesn't report background.
            if (ApplicationHelper.this.count == 0 && ApplicationHelper.this.applicationHeplerListener != null && !(activity instanceof NewNoteActivity)) {
                ApplicationHelper.this.applicationHeplerListener.onBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
    private Application application;
    private OnApplicationHeplerListener applicationHeplerListener;
    private int count;

    public interface OnApplicationHeplerListener {
        void onBackground();

        void onForeground();
    }

    private ApplicationHelper() {
    }

    public static ApplicationHelper getInstance() {
        if (sApplicationHepler == null) {
            synchronized (ApplicationHelper.class) {
                if (sApplicationHepler == null) {
                    sApplicationHepler = new ApplicationHelper();
                }
            }
        }
        return sApplicationHepler;
    }

    public void regist(Application application2, OnApplicationHeplerListener listener) {
        this.application = application2;
        application2.registerActivityLifecycleCallbacks(this.activityLifecycleCallbacks);
        this.applicationHeplerListener = listener;
    }

    /**
     * Needs an earlier regist, since application is set only there.
     */
    public void unRegist() {
        this.application.unregisterActivityLifecycleCallbacks(this.activityLifecycleCallbacks);
        this.applicationHeplerListener = null;
    }
}
