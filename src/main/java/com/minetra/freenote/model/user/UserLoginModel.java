/*
 * Sends LoginInfo as a JSON body to mobileRegisterOrLogin and delivers the UserInfo reply through
 * a ResultCallback. login turns the bean into JSON with Gson, wraps it in an application/json
 * UTF-8 RequestBody and passes it with a UserLoginCallback to ApiClient.postBody. The callback
 * keeps the NoteApi passed to onService and uses it when onBodyRequest arrives, so onService must
 * come first. Its map-based hooks are empty.
 */
package com.minetra.freenote.model.user;

import com.google.gson.Gson;
import com.minetra.freenote.bean.LoginInfo;
import com.minetra.freenote.bean.UserInfo;
import com.minetra.freenote.contract.NoteApi;
import com.minetra.freenote.model.BaseApi;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.support.ApiClient;

import d.a.i;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserLoginModel extends BaseApi<LoginInfo, UserInfo> {

    /** 登录
     * @param info 登录信息bean
     * @param callback 返回回调
     */
    public void login(LoginInfo info, ResultCallback<UserInfo> callback){
        // Failures before the request is handed off are printed and swallowed, leaving the caller
        // without onSuccess or onFailure.
        try {
            Gson gson=new Gson();
            String json=gson.toJson(info);
            RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            // onSuccess here uses the login parameter callback, the same one the superclass holds,
            // so ApiClient and the observer both report to it.
            ApiClient.getInstance().postBody(com.minetra.freenote.support.ServerConfig.url(), body, new UserLoginCallback(callback) {
                public void onSuccess(UserInfo userInfo) {
                    callback.onSuccess(userInfo);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public abstract class UserLoginCallback implements ApiClient.ApiCallback<UserInfo>{
        private NoteApi api;
        private final ResultCallback<UserInfo> callback;

        public UserLoginCallback(ResultCallback<UserInfo> callback) {
            this.callback = callback;
        }

        @Override public void onService(NoteApi api) {
            this.api = api;
        }
        @Override public void onMapRequest(Map<String, Object> map) {

        }
        @Override public void onBodyRequest(RequestBody body) {
            try {
                if (api != null) {
                    api.mobileRegisterOrLogin(body)
                            .b(d.a.s.b_2.b())
                            .a(d.a.l.b.a_2.a())
                            .a(new i<UserInfo>() {
                                @Override
                                public void a(UserInfo userInfo) {
                                    callback.onSuccess(userInfo);
                                }

                                @Override
                                public void a(Throwable t) {
                                    // Every Throwable becomes a bare onFailure call, so the caller
                                    // cannot see which error occurred.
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
        @Override public void onMapResponse(Map<String, Object> map) {

        }

    }


}
