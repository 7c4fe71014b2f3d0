/*
 * Sends one analytics event per object: send builds a RequestBuilder from eventId, adInfo and
 * extraJson, posts to the encrypted query with a JSON body of the parameters plus device info,
 * then calls each tracking URL. Subclasses set eventId and trackUrls in their constructors, and
 * send reads both, so they must be set before it runs. The sent flag lets the body of send run at
 * most once per object.
 */
package com.dallara.ad.exposure;

import android.content.Context;

import ad.net.HttpCallback;
import ad.net.HttpClient;

import com.dallara.ad.core.log.AdLog;
import com.dallara.ad.model.AdConfig2;
import com.dallara.ad.request.RequestBuilder;

import java.util.List;

public class BaseEvent implements Event {

    /**
     * Set to true before any request starts, so every later send on this object returns at once.
     */
    public boolean sent = false;
    public String eventId;
    public AdConfig2 adInfo;
    public String extraJson;
    public List<String> trackUrls;

    public BaseEvent(AdConfig2 adInfo,String json) {
        long nowTime = System.currentTimeMillis();
        this.adInfo = adInfo;
        this.extraJson = json;
    }

    @Override
    public void send(Context context) {
        if (sent) {
            return;
        }

        // A null context returns before sent is set, so a later call that has a context can still
        // send the event.
        if (context == null) {
            return;
        }
        sent = true;

        AdLog.log("事件 =========================>" + eventId);

        // encryptQuery must run before buildJson because it fills builder.params, which buildJson
        // then serializes with device info as the body, while the encrypted query is the post
        // target.
        RequestBuilder builder = new RequestBuilder(eventId, adInfo, extraJson);
        String encryptQuery = builder.encryptQuery(context);
        new HttpClient().postWithBody(context, encryptQuery, builder.params.buildJson(context).toString(), new HttpCallback() {


            @Override
            public void onSuccess(Object stringHttpResult) {
                String resultJson = (String) stringHttpResult;
            }

            @Override
            public void onFailure(Throwable cause, int statusCode, String responseString) {
            }
        });
        List<String> urls = trackUrls;
        // Without tracking URLs, only the main event goes out.
        if (urls == null) {
            return;
        }
        for (final String url : urls) {
            // Ads whose version is 2 call tracking URLs with GET and all others use POST, and the
            // responses are ignored either way.
            if(adInfo.getVersion() != 2) {
                new HttpClient().post(context, url, new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onFailure(Throwable cause, int statusCode, String responseString) {
                    }
                });
            }else {
                new HttpClient().get(context, url, new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onFailure(Throwable cause, int statusCode, String responseString) {
                    }
                });
            }
        }
    }
}
