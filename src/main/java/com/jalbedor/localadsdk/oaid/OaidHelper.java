/*
 * Passes the ids listener to an OaidSdkLoader at construction; getDeviceIds starts the lookup and
 * turns the loader's supported or unsupported answer into onSuccess or onFailure on the given
 * callback.
 */
package com.jalbedor.localadsdk.oaid;

import android.content.Context;

/** OAID lookup (OaidSdkLoader) under the names the ad manager uses. */
public class OaidHelper {

    public interface IdsListener extends OaidSdkLoader.OaidListener {
    }

    public interface InitCallback {
        void onSuccess();

        void onFailure();
    }

    private final OaidSdkLoader loader;

    public OaidHelper(IdsListener listener) {
        // The ids themselves reach the listener given here, not the InitCallback.
        loader = new OaidSdkLoader(listener);
    }

    public void getDeviceIds(Context context, final InitCallback callback) {
        loader.loadOaid(context, new OaidSdkLoader.OaidCallback() {
            @Override
            public void onSupported() {
                callback.onSuccess();
            }

            @Override
            public void onUnsupported() {
                callback.onFailure();
            }
        });
    }
}
