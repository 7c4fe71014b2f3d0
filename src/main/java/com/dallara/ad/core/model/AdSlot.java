package com.dallara.ad.core.model;

import com.dallara.ad.model.AdConfig2;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.UUID;

/**
 * The slot config of one ad as the response parser fills it: AdConfig2 plus its tracking and
 * video tracking, which a copy installs as the config's settings and trace.
 */
public class AdSlot extends AdConfig2 {

    public TrackingUrls tracking;
    public VideoTracking videoTracking;
    public int actionType;
    public int downloadType;
    public int downloadBlocked;

    public AdSlot() {
    }

    /** A slot with the values of config. */
    public AdSlot(AdConfig2 config) {
        copyFields(config, this);
    }

    /** A copy with a new request id; tracking becomes settings, videoTracking the trace. */
    @Override
    public AdSlot copy() {
        AdSlot slot = new AdSlot(this);
        slot.requestId = UUID.randomUUID().toString();
        slot.tracking = tracking;
        slot.videoTracking = videoTracking;
        slot.actionType = actionType;
        slot.downloadType = downloadType;
        slot.downloadBlocked = downloadBlocked;
        if (tracking != null) {
            tracking.replacer = tracking.macros;
            slot.settings = tracking;
        }
        if (videoTracking != null) {
            slot.trace = videoTracking;
        }
        return slot;
    }

    /** Installs tracking as the settings (its macros as their replacer) and videoTracking as the trace. */
    public void install() {
        if (tracking != null) {
            tracking.replacer = tracking.macros;
            settings = tracking;
        }
        if (videoTracking != null) {
            trace = videoTracking;
        }
    }

    private static void copyFields(AdConfig2 from, AdConfig2 to) {
        for (Field field : AdConfig2.class.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(to, field.get(from));
            } catch (IllegalAccessException ignored) {
            }
        }
    }
}
