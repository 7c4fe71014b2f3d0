/*
 * Saves FreenoteWidgetProvider.widgetIds as JSON under the "freenote_widget" group, along with its
 * size, for the provider's RESTART branch to read back. An empty set writes nothing.
 */
package com.minetra.freenote.receiver;

import android.content.Context;

import com.google.gson.Gson;
import com.minetra.freenote.support.DensityUtils;

class WidgetIdSaver implements Runnable {
    final Context context;

    WidgetIdSaver(FreenoteWidgetProvider freenoteWidgetProvider, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Reads the static field when the thread runs, so it saves whichever set is current at
        // that moment.
        if (FreenoteWidgetProvider.widgetIds.size() > 0) {
            String json = new Gson().toJson(FreenoteWidgetProvider.widgetIds);
            DensityUtils.putString(context, "freenote_widget", "widget_idset", json);
            DensityUtils.putInt(context,"freenote_widget", "widget_conut", FreenoteWidgetProvider.widgetIds.size());
        }
    }
}
