/*
 * Queries a NoteIndexInfo with a caller-supplied parameter map and passes it to a ResultCallback.
 * query hands the map and a NoteIndexQueryCallback to ApiClient.postParams. The callback keeps the
 * NoteApi supplied through onService and, on onMapRequest, calls getNoteIndex with the map it
 * receives. A value goes to onSuccess and a Throwable to onFailure without its details, while the
 * no-argument and b_2 overloads do nothing.
 */
package com.minetra.freenote.model.noteindex;

import com.minetra.freenote.bean.NoteIndexInfo;
import com.minetra.freenote.contract.NoteApi;
import com.minetra.freenote.model.BaseApi;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.support.ApiClient;

import d.a.i;

import java.util.Map;

import okhttp3.RequestBody;

public class NoteIndexQueryModel extends BaseApi<Map,NoteIndexInfo> {


    /**
     * 查询笔记索引
     */
    public void query(Map map, ResultCallback<NoteIndexInfo> callback) {
        // The anonymous subclass only adds onSuccess, bound to the query parameter, so a
        // NoteIndexInfo passed to it by ApiClient reaches the caller unchanged.
        ApiClient.getInstance().postParams(com.minetra.freenote.support.ServerConfig.url(), map, new NoteIndexQueryCallback(callback) {
            public void onSuccess(NoteIndexInfo noteIndexInfo) {
                callback.onSuccess(noteIndexInfo);
            }
        });
    }


    public abstract class NoteIndexQueryCallback implements ApiClient.ApiCallback<NoteIndexInfo>{
        private NoteApi api;
        private final ResultCallback<NoteIndexInfo> callback;

        public NoteIndexQueryCallback(ResultCallback<NoteIndexInfo> callback) {
            this.callback = callback;
        }

        @Override public void onService(NoteApi api) {
            this.api = api;
        }
        @Override public void onMapRequest(Map<String, Object> map) {
            // Requires onService to have run first; otherwise the request is skipped with no
            // callback to the caller.
            if (api != null) {
                api.getNoteIndex(map)
                        .b(d.a.s.b_2.b())
                        .a(d.a.l.b.a_2.a())
                        .a(new i<NoteIndexInfo>() {
                            @Override public void a(NoteIndexInfo o) {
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
        @Override public void onBodyRequest(RequestBody body) {
        }
        @Override public void onMapResponse(Map<String, Object> map) {
        }
    }


}
