/*
 * Deletes a custom column on the server by its id. upload puts the current UserId and
 * column.columnId in a map and passes it with a new ApiCallback to ApiClient.postMultipart. The
 * callback keeps the NoteApi from onService, and onMapResponse sends the map to deleteColumn. The
 * ResultInfo goes to onSuccess and an error to onFailure, which upload overrides to reach the
 * caller.
 */
package com.minetra.freenote.model.h;

import com.google.gson.Gson;
import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.bean.Column;
import com.minetra.freenote.bean.ResultInfo;
import com.minetra.freenote.contract.NoteApi;
import com.minetra.freenote.model.BaseApi;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.support.ApiClient;

import d.a.i;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 自定义分类远程删除
 */
public class ColumnDeleteRemote extends BaseApi<Column, ResultInfo> {

    public void upload(final Column column , final ResultCallback<ResultInfo> callback) {
            HashMap<String,Object> map = new HashMap<>();

            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody body1 = RequestBody.create(mediaType, FreenoteApplication.userId);

            map.put("UserId", FreenoteApplication.userId);

            Gson gson = new Gson();
            String json = gson.toJson(column);
            RequestBody body2 = RequestBody.create(mediaType, json);
            // Only the id is sent; the column's other fields never go into the map. A null column
            // throws NullPointerException here, before any request.
            map.put("columnId", column.columnId);
                ApiClient.getInstance().postMultipart(com.minetra.freenote.support.ServerConfig.url(), map, new ApiCallback() {
                    @Override
                    public void onSuccess(ResultInfo resultInfo) {
                        callback.onSuccess(resultInfo);
                    }

                    @Override
                    public void onFailure() {
                        callback.onFailure();
                    }
                });
    }


    public abstract class ApiCallback implements ApiClient.ApiCallback<ResultInfo> {
        private NoteApi api;

        @Override
        public void onService(NoteApi api) {
            this.api = api;
        }

        /**
         * Both request hooks are empty; only onMapResponse reaches the server.
         */
        @Override
        public void onMapRequest(Map<String, Object> map) {

        }

        @Override
        public void onBodyRequest(RequestBody body) {

        }

        @Override
        public void onMapResponse(Map<String, Object> map) {
            // api must have been set by onService first. If it is null, the NullPointerException
            // propagates to whoever called onMapResponse, and neither callback runs.
            api.deleteColumn(map)
                    .b(d.a.s.b_2.b())
                    .a(d.a.l.b.a_2.a())
                    .a(new i<ResultInfo>() {
                        @Override
                        public void a(d.a.m.b_2 bVar) {

                        }

                        @Override
                        public void a(ResultInfo resultInfo) {
                            onSuccess(resultInfo);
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

        public void onSuccess(ResultInfo resultInfo) {

        }

        public void onFailure() {

        }
    }
}
