/*
 * Common contract for reports that are sent with a Context, as EventDispatcher does.
 */
package com.dallara.ad.exposure;

import android.content.Context;

public interface Event {

    void send(Context context);
}
