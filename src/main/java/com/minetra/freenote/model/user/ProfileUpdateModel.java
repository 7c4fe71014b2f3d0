/*
 * Sends a UserInfo.DetailBean as JSON to updateUserInfo and passes the MsgInfo reply to a
 * ResultCallback. updateProfile serialises the bean with Gson into an application/json UTF-8
 * RequestBody and hands it to ApiClient.postBody with a ProfileUpdateCallback. That callback
 * stores the NoteApi from onService and, in onBodyRequest, calls updateUserInfo with the body it
 * receives. A value goes to onSuccess and a Throwable to onFailure.
 */
package com.minetra.freenote.model.user;

import com.google.gson.Gson;
import com.minetra.freenote.bean.MsgInfo;
import com.minetra.freenote.bean.UserInfo;
import com.minetra.freenote.contract.NoteApi;
import com.minetra.freenote.model.BaseApi;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.support.ApiClient;

import d.a.i;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProfileUpdateModel extends BaseApi<UserInfo.DetailBean, MsgInfo> {

    /** 更新用户信息
     */
    public void updateProfile(UserInfo.DetailBean bean, ResultCallback<MsgInfo> callback){
        // An exception from serialisation or postBody is only printed; the caller's callback is
        // not called.
        try {
            Gson gson=new Gson();
            String json=gson.toJson(bean);
            RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            // The anonymous onSuccess forwards to the updateProfile parameter, giving ApiClient a
            // direct route to the caller alongside the observer.
            ApiClient.getInstance().postBody(com.minetra.freenote.support.ServerConfig.url(), body, new ProfileUpdateCallback(callback) {
                public void onSuccess(MsgInfo msgInfo) {
                    callback.onSuccess(msgInfo);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public abstract class ProfileUpdateCallback implements ApiClient.ApiCallback<MsgInfo>{
        private NoteApi api;
        private final ResultCallback<MsgInfo> callback;

        public ProfileUpdateCallback(ResultCallback<MsgInfo> callback) {
            this.callback = callback;
        }

        @Override public void onService(NoteApi api) {
            this.api = api;
        }
        @Override public void onMapRequest(Map<String, Object> map) {

        }
        @Override public void onBodyRequest(RequestBody body) {
            // The null check and the catch both stop a missing api or a failure while setting up
            // the call from propagating, and in either case the caller receives no callback.
            try {
                if (api != null) {
                    api.updateUserInfo(body)
                            .b(d.a.s.b_2.b())
                            .a(d.a.l.b.a_2.a())
                            .a(new i<MsgInfo>() {
                                @Override
                                public void a(MsgInfo o) {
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

        @Override  public void onMapResponse(Map<String, Object> map) {

        }

    }
}
