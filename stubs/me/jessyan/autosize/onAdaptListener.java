// Stand-in for AndroidAutoSize (onAdaptListener): called around the adaptation of an activity or fragment.
package me.jessyan.autosize;

import android.app.Activity;

public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
