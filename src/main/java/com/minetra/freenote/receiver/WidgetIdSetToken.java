/*
 * Gson type token for Set<Integer>, used when the provider restores stored widget ids.
 */
package com.minetra.freenote.receiver;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

class WidgetIdSetToken extends TypeToken<Set<Integer>> {
    WidgetIdSetToken(FreenoteWidgetProvider freenoteWidgetProvider) {
        
    }
}
