/*
 * Queries the server for a batch of columns for the current user and returns a ColumnInfo. query
 * fills a map with UserId and strEntity, which holds the Gson JSON of the batch's entity. It
 * passes the map with a new ApiCallback to ApiClient.postMultipart. The callback keeps the NoteApi
 * from onService, and the request goes out from onMapResponse, which sends the map to syncColumn.
 * The result goes to onSuccess and an error to onFailure, and query's anonymous subclass forwards
 * both to the caller.
 */
package com.minetra.freenote.model.h;

import com.google.gson.Gson;
import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.bean.ColumnBatch;
import com.minetra.freenote.bean.ColumnInfo;
import com.minetra.freenote.contract.NoteApi;
import com.minetra.freenote.model.BaseApi;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.support.ApiClient;

import d.a.i;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ColumnBatchRequest extends BaseApi<ColumnBatch, ColumnInfo> {

    public void query(ColumnBatch columnBatchQuery, final ResultCallback<ColumnInfo> callback) {
            HashMap<String,Object> map = new HashMap<>();

            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody body1 = RequestBody.create(mediaType, FreenoteApplication.userId);

            // UserId is read from the static field at call time; a null id is stored in the map as
            // null.
            map.put("UserId", FreenoteApplication.userId);

            Gson gson = new Gson();
            // Only getStrEntity() is serialized, not the whole batch, and the JSON goes into the
            // map as a String.
            String json = gson.toJson(columnBatchQuery.getStrEntity());
            RequestBody body2 = RequestBody.create(mediaType, json);
            map.put("strEntity", json);
                ApiClient.getInstance().postMultipart(com.minetra.freenote.support.ServerConfig.url(), map, new ApiCallback() {
                    @Override
                    public void onSuccess(ColumnInfo columnInfo) {
                        callback.onSuccess(columnInfo);
                    }

                    @Override
                    public void onFailure() {
                        callback.onFailure();
                    }
                });

    }


    public abstract class ApiCallback implements ApiClient.ApiCallback<ColumnInfo> {
        private NoteApi api;

        @Override
        public void onService(NoteApi api) {
            this.api = api;
        }

        /**
         * Both request hooks are empty; only onMapResponse talks to the server.
         */
        @Override
        public void onMapRequest(Map<String, Object> map) {

        }

        @Override
        public void onBodyRequest(RequestBody body) {

        }

        @Override
        public void onMapResponse(Map<String, Object> map) {
            try {
                // Without api nothing is sent and neither callback runs. Exceptions thrown while
                // issuing the call are only printed.
                if (api != null) {
                    api.syncColumn(map)
                            .b(d.a.s.b_2.b())
                            .a(d.a.l.b.a_2.a())
                            .a(new i<ColumnInfo>() {
                                @Override
                                public void a(d.a.m.b_2 bVar) {

                                }

                                @Override
                                public void a(ColumnInfo resultInfo) {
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onSuccess(ColumnInfo resultInfo) {

        }

        public void onFailure() {

        }
    }
}
