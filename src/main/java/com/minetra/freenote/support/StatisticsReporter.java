/*
 * Sends statistics maps to the server through ApiClient, but only after setEnabled(true); while
 * reporting is disabled, reportData does nothing. The nested ResponseCallback carries each
 * request: ApiClient passes it the service through onService, then onMapRequest calls uploadLog
 * and subscribes. The outcome goes to onSuccess or onFailure. The singleton is built lazily with
 * double-checked locking.
 */
package com.minetra.freenote.support;

import com.minetra.freenote.contract.NoteApi;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class StatisticsReporter {

    private static volatile StatisticsReporter instance;
    private boolean enabled = false;

    private StatisticsReporter() {
    }

    public static StatisticsReporter getInstance() {
        if (instance == null) {
            synchronized (StatisticsReporter.class) {
                if (instance == null) {
                    instance = new StatisticsReporter();
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean status) {
        enabled = status;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void reportData(Map<String, Object> data) {

        if (enabled) {
            // Both handlers only print a blank line, so the result of the upload is not acted on.
            ApiClient.ApiClientHolder.INSTANCE.postParams("", data, new ResponseCallback() {
                @Override
                public void onSuccess(ResponseBody data) {
                    System.out.println("");
                }

                @Override
                public void onFailure() {
                    System.out.println("");
                }
            });
        }
    }

    /**
     * Inner, non-static class, so each instance holds a reference to its StatisticsReporter.
     * service stays null until onService runs, and onMapRequest depends on that call order.
     */
    public abstract class ResponseCallback implements ApiClient.ApiCallback<ResponseBody> {

        private NoteApi service;

        public abstract void onSuccess(ResponseBody body);

        public abstract void onFailure();

        @Override
        public void onService(NoteApi service) {
            this.service = service;
        }

        @Override
        public void onMapRequest(Map<String, Object> params) {
            // The subscriber passes the response body to onSuccess and any Throwable to onFailure;
            // its other two handlers do nothing.
            service.uploadLog(params).b(d.a.s.b_2.b()).a(d.a.l.b.a_2.a())
                    .a(new d.a.i<ResponseBody>() {
                        @Override
                        public void a(d.a.m.b_2 disposable) {
                        }

                        @Override
                        public void a(ResponseBody responseBody) {
                            onSuccess(responseBody);
                        }

                        @Override
                        public void a(Throwable e) {
                            onFailure();
                        }

                        @Override
                        public void a() {
                        }
                    });
        }

        /**
         * With this callback, postBody and postMultipart send no request, because this hook and
         * onMapResponse do nothing.
         */
        @Override
        public void onBodyRequest(RequestBody body) {

        }

        @Override
        public void onMapResponse(Map<String, Object> params) {

        }


    }

}
