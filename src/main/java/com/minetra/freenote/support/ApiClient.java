/*
 * Holds one OkHttpClient and builds a new NoteApi service around it for each request. Each post
 * method builds the service for the given base URL and passes it to the caller's ApiCallback
 * through onService. It then calls one hook with the map or body: onMapResponse for postMultipart,
 * onMapRequest for postParams and onBodyRequest for postBody. A callback can therefore issue its
 * call only after onService has stored the service. Exceptions thrown while building or inside the
 * callback are caught here and never reach the caller.
 */
package com.minetra.freenote.support;

import com.google.gson.Gson;

import com.minetra.freenote.contract.NoteApi;

import h.p;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class ApiClient {

    /**
     * Shared by every service built in createService, so all requests reuse one client and its
     * 60-second limits.
     */
    private OkHttpClient httpClient;

    /**
     * Private, so the only instance comes from ApiClientHolder; connecting, reading and writing
     * each time out after 60 seconds.
     */
    private ApiClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(60L, TimeUnit.SECONDS);
        client.readTimeout(60L, TimeUnit.SECONDS);
        client.writeTimeout(60L, TimeUnit.SECONDS);
        this.httpClient = client.build();
    }

    public static ApiClient getInstance() {
        return ApiClientHolder.INSTANCE;
    }

    public void postMultipart(String url, Map<String, ?> photoBodyMap, ApiCallback callback) {

        try {
            NoteApi apiService = createService(url);

            callback.onService(apiService);
            callback.onMapResponse(photoBodyMap);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds a new object on every call, wiring in the shared client, a value built from a new
     * Gson, one from h.s.a.h_2 and baseUrl, and returns the NoteApi implementation obtained from
     * the built result.
     */
    public NoteApi createService(String baseUrl) {

        p.b_2 builder = new p.b_2();
        builder.a(httpClient);
        Gson gsonfactory = new Gson();
        builder.a(h.t.a.a_2.a(gsonfactory));
        builder.a(h.s.a.h_2.a());
        builder.a(baseUrl);

        return builder.a().a(NoteApi.class);
    }

    /**
     * Unlike postMultipart, a failure here prints its stack trace.
     */
    public void postParams(String baseUrl, Map<String, Object> params, final ApiCallback callback) {

        try {
            Gson gsonfactory = new Gson();
            NoteApi apiService = createService(baseUrl);
            callback.onService(apiService);
            callback.onMapRequest(params);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void postBody(String baseUrl, RequestBody body, final ApiCallback callback) {
        try {
            NoteApi apiService = createService(baseUrl);
            callback.onService(apiService);
            callback.onBodyRequest(body);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder idiom: the JVM initializes this class, and so the single ApiClient, once, the first
     * time INSTANCE is read, even under concurrent access.
     */
    static class ApiClientHolder {
        public static ApiClient INSTANCE = new ApiClient();
    }

    public interface ApiCallback<T> {

        void onService(NoteApi service);

        void onMapRequest(Map<String, Object> params);

        void onBodyRequest(RequestBody body);

        void onMapResponse(Map<String, Object> params);
    }
}
