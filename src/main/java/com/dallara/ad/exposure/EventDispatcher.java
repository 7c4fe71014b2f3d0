/*
 * Stores each non-null event in events and sends it at once. A null context or event is ignored
 * and not stored.
 */
package com.dallara.ad.exposure;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {

    public List<Event> events = new ArrayList<Event>();

    public void dispatch(Context context, Event event) {
        if (context == null || event == null) {
            return;
        }
        events.add(event);
        event.send(context);
    }
}
