/*
 * Submits a welfare request as a JSON body and returns the parsed WelfareoResp. upload serializes
 * the bean with Gson and wraps it as an application/json UTF-8 RequestBody. It passes the body
 * with a new ApiCallback to ApiClient.postBody. The callback keeps the NoteApi from onService, and
 * onBodyRequest sends the body to getRandomValue. A response goes to onSuccess and an error goes
 * to onFailure, and upload overrides both to reach the caller.
 */
package com.minetra.freenote.model;

import com.google.gson.Gson;
import com.minetra.freenote.bean.UploadWelfareoBean;
import com.minetra.freenote.bean.WelfareoResp;
import com.minetra.freenote.contract.NoteApi;
import com.minetra.freenote.support.ApiClient;

import d.a.i;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 申请福利
 */
public class WelfareRequester extends BaseApi<UploadWelfareoBean, WelfareoResp>{

    public void upload(final UploadWelfareoBean bean, final ResultCallback<WelfareoResp> callback) {
        // Anything thrown while building the body or calling postBody is only printed, and the
        // caller's callback is not told.
        try {
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(mediaType, json);
            ApiClient.getInstance().postBody(com.minetra.freenote.support.ServerConfig.url(), body, new ApiCallback() {
                @Override
                public void onSuccess(WelfareoResp welfareoResp) {
                    callback.onSuccess(welfareoResp);
                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public abstract class ApiCallback implements ApiClient.ApiCallback<WelfareoResp> {
        private NoteApi api;

        @Override
        public void onService(NoteApi api) {
            this.api = api;
        }

        @Override
        public void onBodyRequest(RequestBody body) {
                // Needs api from onService; if api is null this throws NullPointerException and
                // neither callback runs.
                api.getRandomValue(body)
                        .b(d.a.s.b_2.b())
                        .a(d.a.l.b.a_2.a())
                        .a(new i<WelfareoResp>() {
                            @Override
                            public void a(d.a.m.b_2 bVar) {

                            }

                            @Override
                            public void a(WelfareoResp response) {
                                onSuccess(response);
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
         * Map requests do nothing here; only onBodyRequest reaches the server.
         */
        @Override
        public void onMapRequest(Map<String, Object> map) {

        }



        @Override
        public void onMapResponse(Map<String, Object> map) {

        }

        public void onSuccess(WelfareoResp resp) {

        }

        public void onFailure() {

        }
    }
}
