/*
 * Uploads a SyncUserBean as JSON through syncUserData and reports the ResultInfo reply to a
 * ResultCallback. syncUser serialises the bean with Gson, wraps it in an application/json UTF-8
 * RequestBody and passes it to ApiClient.postBody with a UserSyncCallback. The callback holds the
 * NoteApi from onService and issues the request from onBodyRequest. A value goes to onSuccess and
 * a Throwable to onFailure.
 */
package com.minetra.freenote.model.user;

import com.google.gson.Gson;
import com.minetra.freenote.bean.ResultInfo;
import com.minetra.freenote.bean.SyncUserBean;
import com.minetra.freenote.contract.NoteApi;
import com.minetra.freenote.model.BaseApi;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.support.ApiClient;

import d.a.i;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserSyncModel extends BaseApi<SyncUserBean, ResultInfo> {
    /** 同步用户数据
     */
    public void syncUser(SyncUserBean bean, ResultCallback<ResultInfo> callback){
        // Unlike login and profile update, syncUser has no try/catch, so an exception from Gson or
        // postBody propagates to whoever called syncUser.
        Gson gson=new Gson();
        String json=gson.toJson(bean);
        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // onSuccess here forwards to the syncUser parameter, the same callback the observer below
        // uses.
        ApiClient.getInstance().postBody(com.minetra.freenote.support.ServerConfig.url(), body, new UserSyncCallback(callback) {
            public void onSuccess(ResultInfo info) {
                callback.onSuccess(info);
            }
        });
    }

    public abstract class UserSyncCallback implements ApiClient.ApiCallback<ResultInfo>{
        private NoteApi api;
        private final ResultCallback<ResultInfo> callback;

        public UserSyncCallback(ResultCallback<ResultInfo> callback) {
            this.callback = callback;
        }

        @Override public void onService(NoteApi api) {
            this.api = api;
        }
        @Override public void onMapRequest(Map<String, Object> map) {

        }
        @Override public void onBodyRequest(RequestBody body) {
            // A null api skips the call and an exception during setup is printed; in both cases
            // the caller gets no callback.
            try {
                if (api != null) {
                    api.syncUserData(body)
                            .b(d.a.s.b_2.b())
                            .a(d.a.l.b.a_2.a())
                            .a(new i<ResultInfo>() {
                                @Override
                                public void a(ResultInfo o) {
                                    callback.onSuccess(o);
                                }

                                @Override
                                public void a(Throwable t) {
                                    callback.onFailure();
                                }

                                @Override
                                public void a() {

                                }

                                @Override
                                public void a(d.a.m.b_2 bb) {

                                }

                            });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onMapResponse(Map<String, Object> map) {

        }

    }
}
