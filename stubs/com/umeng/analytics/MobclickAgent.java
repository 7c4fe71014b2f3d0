// Stand-in for Umeng analytics (MobclickAgent): events are recorded in memory, in order, and nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        EVENTS.add(eventId);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** The ids of the events recorded so far. */
    public static List<String> events() {
        return EVENTS;
    }
}
