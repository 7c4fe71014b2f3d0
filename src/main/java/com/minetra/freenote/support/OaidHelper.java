package com.minetra.freenote.support;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalbedor.localadsdk.oaid.OaidSdkLoader;

/**
 * The app's name for the OAID lookup of OaidSdkLoader (MSA SDK via reflection). When the device or
 * host has no MSA support, the callback gets an empty id.
 */
public class OaidHelper extends OaidSdkLoader {
    private final OaidCallback callback;

    public interface OaidCallback extends OaidSdkLoader.OaidListener {
        @Override
        void OnIdsAvalid(@NonNull String oaid);
    }

    public OaidHelper(OaidCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void init(Context context) {
        loadOaid(context, new OaidSdkLoader.OaidCallback() {
            @Override
            public void onSupported() {
            }

            @Override
            public void onUnsupported() {
                callback.OnIdsAvalid("");
            }
        });
    }
}
