/*
 * Reports an error as event type 7. The constructor packs the code and message into JSON under ecd
 * and err, and send parses that back and nests it under m beside id, t, p, pid, ts and a random
 * nonce n. The signed keys form a sorted query that d_2.d turns into the post target, and the body
 * adds a random sid plus device info. sent limits this to one send per object.
 */
package com.dallara.ad.exposure;

import android.content.Context;
import android.text.TextUtils;

import ad.net.HttpCallback;
import ad.net.HttpClient;

import com.dallara.ad.core.log.AdLog;
import com.dallara.ad.request.RequestParams;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorReportEvent implements Event {

    public String position;
    public String placementId;
    public String extraJson;

    public boolean sent = false;

    /**
     * A null errMessage makes put drop err, so the JSON then holds only ecd.
     */
    public ErrorReportEvent(String position, String placementId, int errCode, String errMessage) {
        this.position = position;
        this.placementId = placementId;
        JSONObject extra = new JSONObject();
        try {
            extra.put("ecd", errCode);
            extra.put("err", errMessage);
        } catch (JSONException ignored) {
        }
        extraJson = extra.toString();
    }

    @Override
    public void send(final Context context) {
        if (sent) {
            return;
        }

        if (context == null) {
            return;
        }
        sent = true;

        AdLog.log("事件 =========================> 7");

        String p = position;
        String pid = placementId;
        JSONObject extra = null;
        String extraJson = this.extraJson;
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                extra = new JSONObject(extraJson);
            } catch (JSONException ignored) {
            }
        }

        RequestParams params = new RequestParams();
        // addParam drops the empty id, so it is neither signed nor part of the body.
        params.addParam("id", "");
        params.addParam("t", "7");
        params.addParam("p", p);
        params.addParam("pid", pid);
        params.addParam("ts", String.valueOf(System.currentTimeMillis()));
        // n is a fresh UUID on each send, so two reports with equal fields still produce different
        // signed queries.
        params.addParam("n", UUID.randomUUID().toString());

        // sid goes through putParam, which keeps it out of the signed query, and putJson skips m
        // when extra is null.
        params.putParam("sid", UUID.randomUUID().toString());
        params.putJson("m", extra);

        String sign = params.buildQuery(context);
        String sign2 = com.blankj.utilcode.util.d_2.d(context, sign);
        // The callback overrides nothing, so the response is dropped.
        new HttpClient().postWithBody(context, sign2, params.buildJson(context).toString(), new HttpCallback<String>() {});
    }
}
