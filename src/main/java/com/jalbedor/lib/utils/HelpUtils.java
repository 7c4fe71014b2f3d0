package com.jalbedor.lib.utils;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Native express (feed) ads into a container. No express-ad SDK is linked into this build, so no
 * ad is loaded: the container stays empty and onADShow is not called.
 */
public class HelpUtils {
    public interface ADShow {
        void onADShow();
    }

    public static void loadExpressAd(Activity activity, String codeId, ViewGroup container, int width, int height) {
        loadExpressAd(activity, codeId, container, width, height, "", null);
    }

    public static void loadExpressAd(Activity activity, String codeId, ViewGroup container, int width, int height, String reportTag, ADShow adShow) {
        Log.d("HelpUtils", "express ad " + codeId + " (" + reportTag + "): no ad SDK linked");
    }
}
