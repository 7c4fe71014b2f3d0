/*
 * Reports an app event for the current user to the server. reportEvent gathers the user id, app
 * version code and name, package, app name, a millisecond timestamp, a device id, the event type
 * and the device maker into one map. It passes the map with a NewUserCallback to
 * ApiClient.postParams. The inner ApiCallback keeps the NoteApi from onService, and onMapRequest
 * sends the map through uploadEventLog. Results go to the callback's onResponse and errors go to
 * its onFailure.
 */
package com.minetra.freenote.model;

import android.os.Build;
import android.text.TextUtils;

import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.contract.NoteApi;
import com.minetra.freenote.support.ApiClient;

import d.a.i;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 新用户信息记录
 */
public class NewUserRecorder extends BaseApi<String, ResponseBody> {


    public NewUserRecorder() {

    }

    public void reportEvent(String eventType) {
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", FreenoteApplication.userId);
        map.put("vCode", com.blankj.utilcode.util.AppUtils.getAppVersionCode());
        map.put("vName", com.blankj.utilcode.util.AppUtils.getAppVersionName());
        map.put("pkg", com.blankj.utilcode.util.AppUtils.getAppPackageName());
        map.put("ts", System.currentTimeMillis());
        map.put("appName", com.blankj.utilcode.util.AppUtils.getAppName());
        String oaid = com.blankj.utilcode.util.SPStaticUtils.getString("freenote_oaid");
        // Uses the stored freenote_oaid when present. TextUtils.isEmpty is true for null or an
        // empty value, and in that case the id from DeviceUtils is sent instead.
        map.put("deviceId", TextUtils.isEmpty(oaid) ? com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId() : oaid);
        map.put("eventType", eventType);
        map.put("brand", Build.MANUFACTURER);
        ApiClient.getInstance().postParams(com.minetra.freenote.support.ServerConfig.url(), map, new NewUserCallback(this));
    }


    public abstract class ApiCallback implements ApiClient.ApiCallback<ResponseBody> {
        private NoteApi api;

        @Override
        public void onService(NoteApi api) {
            this.api = api;
        }

        @Override
        public void onMapRequest(Map<String, Object> map) {
            // With no api stored, nothing is sent and no callback runs.
            if (api != null) {
                api.uploadEventLog(map).b(d.a.s.b_2.b())
                        .a(d.a.l.b.a_2.a())
                        .a(new i<ResponseBody>() {
                            @Override
                            public void a(d.a.m.b_2 bVar) {

                            }

                            // The outer instance is cast to NewUserCallback, so any other subclass
                            // of ApiCallback fails here with ClassCastException.
                            @Override
                            public void a(ResponseBody responseBody) {
                                ((NewUserCallback) ApiCallback.this).onResponse(responseBody);
                            }

                            @Override
                            public void a(Throwable e) {
                                ((NewUserCallback) ApiCallback.this).onFailure();
                            }

                            @Override
                            public void a() {

                            }
                        });
            }
        }

        @Override
        public void onBodyRequest(RequestBody body) {

        }

        @Override
        public void onMapResponse(Map<String, Object> map) {

        }
    }
}
