/*
 * Returns the collected parameters as JSON without adding the device-info entry i.
 */
package com.dallara.ad.request;

import android.content.Context;

import org.json.JSONObject;

public class PlainRequestParams extends RequestParams {

    @Override
    public JSONObject buildJson(Context context) {
        return jsonParams;
    }
}
