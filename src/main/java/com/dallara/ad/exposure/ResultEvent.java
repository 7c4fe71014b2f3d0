/*
 * Sends event type 1 with the number of returned ads. reportResult writes num into extraJson, adds
 * ecd and err when num is 0, then calls send. Because send runs once per object, a second
 * reportResult only overwrites extraJson.
 */
package com.dallara.ad.exposure;

import android.content.Context;
import android.view.View;

import com.dallara.ad.model.AdConfig2;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultEvent extends BaseEvent {

    public ResultEvent(View adView, AdConfig2 adInfo, String json) {
        super(adInfo,json);
        eventId = "1";
    }

    /**
     * @param num 广告数量
     * @param ecd 数量为0时写入的错误码
     * @param err 数量为0时写入的错误信息
     */
    public void reportResult(Context context, int num, int ecd, String err){
        JSONObject extra = new JSONObject();
        try {
            extra.put("num", num);
            if (num==0){
                extra.put("ecd", ecd);
                extra.put("err", err);
            }

        } catch (JSONException ignored) {
        }
        extraJson = extra.toString();
        send(context);
    }
}
