/*
 * Fetches a NoteInfo for a caller-supplied parameter map and reports it through a ResultCallback.
 * query passes the map to ApiClient.postParams along with a NoteQueryCallback. That callback
 * stores the NoteApi handed to onService and, when onMapRequest arrives, calls getNoteInfo with
 * the map it receives. A NoteInfo goes to onSuccess and any Throwable to onFailure, so the caller
 * never sees the cause of a failure.
 */
package com.minetra.freenote.model.note;

import com.minetra.freenote.bean.NoteInfo;
import com.minetra.freenote.contract.NoteApi;
import com.minetra.freenote.model.BaseApi;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.support.ApiClient;

import d.a.i;

import java.util.Map;

import okhttp3.RequestBody;

public class NoteQueryModel extends BaseApi<Map,NoteInfo> {


    /**
     * 查询笔记
     */
    public void query(Map map, ResultCallback<NoteInfo> callback) {
        // onSuccess here uses the query parameter callback, the same object the superclass stores,
        // so a result given to it by ApiClient and one from the observer both reach the same
        // caller.
        ApiClient.getInstance().postParams(com.minetra.freenote.support.ServerConfig.url(), map, new NoteQueryCallback(callback) {
            public void onSuccess(NoteInfo noteInfo) {
                callback.onSuccess(noteInfo);
            }
        });
    }


    public abstract class NoteQueryCallback implements ApiClient.ApiCallback<NoteInfo>{
        private NoteApi api;
        private final ResultCallback<NoteInfo> callback;

        public NoteQueryCallback(ResultCallback<NoteInfo> callback) {
            this.callback = callback;
        }

        @Override public void onService(NoteApi api) {
            this.api = api;
        }
        @Override public void onMapRequest(Map<String, Object> map) {
            // If onService has not run yet, api is null, the request is skipped and the callback
            // is never called.
            if (api != null) {
                api.getNoteInfo(map)
                        .b(d.a.s.b_2.b())
                        .a(d.a.l.b.a_2.a())
                        .a(new i<NoteInfo>() {
                            @Override public void a(NoteInfo o) {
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
