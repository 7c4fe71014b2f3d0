/*
 * Sends a parameter map with ApiClient.postMultipart and returns a ResultInfo through a
 * ResultCallback. Unlike the other models here, ResultQueryCallback does its work in
 * onMapResponse. There it calls updateNoteProperty on the stored NoteApi with the map it is given,
 * and forwards the value or failure to the caller. onMapRequest and onBodyRequest do nothing.
 */
package com.minetra.freenote.model.note;

import com.minetra.freenote.bean.ResultInfo;
import com.minetra.freenote.contract.NoteApi;
import com.minetra.freenote.model.BaseApi;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.support.ApiClient;

import d.a.i;

import java.util.Map;

import okhttp3.RequestBody;

public class ResultQueryModel extends BaseApi<Map,ResultInfo> {


    /** 查询结果
     */
    public void query(Map map, ResultCallback<ResultInfo> callback) {
        // The anonymous onSuccess forwards to the callback passed to query, giving ApiClient a
        // direct path to the caller alongside the observer below.
        ApiClient.getInstance().postMultipart(com.minetra.freenote.support.ServerConfig.url(), map, new ResultQueryCallback(callback) {
            public void onSuccess(ResultInfo resultInfo) {
                callback.onSuccess(resultInfo);
            }
        });
    }


    public abstract class ResultQueryCallback implements ApiClient.ApiCallback<ResultInfo>{
        private NoteApi api;
        private final ResultCallback<ResultInfo> callback;

        public ResultQueryCallback(ResultCallback<ResultInfo> callback) {
            this.callback = callback;
        }

        @Override public void onService(NoteApi api) {
            this.api = api;
        }
        @Override public void onMapRequest(Map<String, Object> map) {

        }
        @Override public void onBodyRequest(RequestBody body) {
        }
        @Override public void onMapResponse(Map<String, Object> map) {
            // onService must have stored a NoteApi before this runs, since api is used here
            // without a null check.
            api.updateNoteProperty(map)
                    .b(d.a.s.b_2.b())
                    .a(d.a.l.b.a_2.a())
                    .a(new i<ResultInfo>() {
                        @Override public void a(ResultInfo o) {
                            callback.onSuccess(o);
                        }

                        @Override public void a(Throwable t) {
                            callback.onFailure();
                        }

                        @Override public void a() {

                        }

                        @Override public void a(d.a.m.b_2 bb) {

                        }

                    });
        }

    }
}
