/*
 * Collects request parameters in two forms: signList holds key=value strings for a sorted query,
 * and jsonParams holds the same values plus body-only ones. addParam writes to both, while
 * putParam and putJson write only to the JSON. buildJson adds device info under i.
 */
package com.dallara.ad.request;

import android.content.Context;
import android.text.TextUtils;

import com.dallara.ad.device.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {

    public List<String> signList = new ArrayList<String>();
    public JSONObject jsonParams = new JSONObject();
    
    public JSONObject buildJson(Context context) {
        try {
            // Creates the shared DeviceInfo on first use from the given context.
            if (DeviceInfo.instance == null) {
                DeviceInfo.instance = new DeviceInfo(context);
            }
            jsonParams.put("i", DeviceInfo.instance.toJson(context));
        } catch (JSONException ignored) {}
        return jsonParams;
    }

    public RequestParams putParam(String key, String value) {
        // Null or empty values are skipped entirely.
        if (TextUtils.isEmpty(value)) {
            return this;
        }
        try {
            jsonParams.put(key, value);
        } catch (JSONException ignored) {}
        return this;
    }

    public RequestParams putJson(String key, JSONObject value) {
        if (value == null) {
            return this;
        }
        try {
            jsonParams.put(key, value);
        } catch (JSONException ignored) {}
        return this;
    }

    public RequestParams addParam(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return this;
        }

        // sid 和 s 不参与签名
        if (!("sid".equals(key) || "s".equals(key))){
            // Adding the same key twice puts it twice in signList, while jsonParams keeps only the
            // last value.
            signList.add(key + "=" + value);
        }
        
        try {
            jsonParams.put(key, value);
        } catch (JSONException ignored) {}
        return this;
    }
    
    public String buildQuery(Context context) {
        // Sorts the list in place on the whole key=value string, so [ts=5, id=a, p=x] gives
        // id=a&p=x&ts=5. Nothing is URL-encoded, and an empty list gives an empty string.
        Collections.sort(signList);
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = signList.size(); i < size; i++) {
            if (i != 0) {
                sb.append("&");
            }
            sb.append(signList.get(i));
        }

        return sb.toString();
    }
}
