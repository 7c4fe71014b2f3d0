/*
 * Builds the signed, encrypted query for one ad event from an AdConfig2 and optional extra JSON.
 * encryptQuery signs id, t, p, pid, ts and n in sorted order and keeps sid, c and ab in the body
 * only. It nests extra under m and returns the output of Encryptor.encrypt on the query.
 */
package com.dallara.ad.request;

import android.content.Context;
import android.text.TextUtils;

import com.dallara.ad.core.Encryptor;
import com.dallara.ad.model.AdConfig2;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder implements RequestItem {

    public String type = "";

    public AdConfig2 info;
    public RequestParams params;
    public JSONObject extra;

    public RequestBuilder(String type, AdConfig2 adInfo, String extraJson) {
        this.type = type;
        this.info = adInfo;
        // Empty or unparsable extraJson leaves extra null, so no m key is sent.
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                this.extra = new JSONObject(extraJson);
            } catch (JSONException ignored) {

            }
        }
        this.params = new RequestParams();
    }

    public String encryptQuery(Context context) {
        // Entries build up in the shared params, so a second call appends another set to the
        // signed list.
        RequestParams params = this.params;
        params.addParam("id", info.appKey);
        params.addParam("t", type);
        params.addParam("p", info.placementId);
        params.addParam("pid", info.title);
        params.addParam("ts", String.valueOf(System.currentTimeMillis()));
        params.addParam("n", info.imageUrl);

        params.putParam("sid", info.requestId);
        params.putParam("c", String.valueOf(info.platform));
        params.putParam("ab", String.valueOf(info.type));

        JSONObject extra = this.extra;
        if (extra != null) {
            try {
                params.jsonParams.put("m", extra);
            } catch (JSONException ignored) {
            }
        }
        String query = params.buildQuery(context);
        String encryptQuery = "";
        // Any encryption failure returns the empty string instead of throwing.
        try {
            encryptQuery = new Encryptor(context).encrypt(query);
        } catch (Throwable ignored) {
        }
        return encryptQuery;
    }
}
