/*
 * Fetches a UserSpaceInfo for one user id and reports it through a ResultCallback. query builds a
 * one-entry parameter map and sends it with ApiClient.postParams alongside a
 * UserSpaceQueryCallback. That callback keeps the NoteApi from onService and, in onMapRequest,
 * calls getUserInfo with the map it receives. A value goes to onSuccess and a Throwable to
 * onFailure.
 */
package com.minetra.freenote.model.user;

import com.minetra.freenote.bean.UserSpaceInfo;
import com.minetra.freenote.contract.NoteApi;
import com.minetra.freenote.model.BaseApi;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.support.ApiClient;

import d.a.i;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class UserSpaceQueryModel extends BaseApi<String,UserSpaceInfo> {

    /** 获取用户空间信息
     * @param userId 用户ID
     */
    public void query(String userId, ResultCallback<UserSpaceInfo> callback) {
        HashMap<String,Object> map=new HashMap<>();
        // The key is written as "UserId" with that exact capitalisation; a null userId is stored
        // as a null value, since HashMap accepts null values.
        map.put("UserId",userId);
        // The anonymous onSuccess sends a UserSpaceInfo given to it by ApiClient straight to the
        // query caller.
        ApiClient.getInstance().postParams(com.minetra.freenote.support.ServerConfig.url(), map, new UserSpaceQueryCallback(callback) {
            public void onSuccess(UserSpaceInfo spaceInfo) {
                callback.onSuccess(spaceInfo);
            }
        });
    }


    public abstract class UserSpaceQueryCallback implements ApiClient.ApiCallback<UserSpaceInfo>{
        private NoteApi api;
        private final ResultCallback<UserSpaceInfo> callback;

        public UserSpaceQueryCallback(ResultCallback<UserSpaceInfo> callback) {
            this.callback = callback;
        }

        @Override public void onService(NoteApi api) {
            this.api = api;
        }
        @Override public void onMapRequest(Map<String, Object> map) {
            // Skipped when onService has not run, with no callback to the caller.
            if (api != null) {
                api.getUserInfo(map)
                        .b(d.a.s.b_2.b())
                        .a(d.a.l.b.a_2.a())
                        .a(new i<UserSpaceInfo>() {
                            @Override public void a(UserSpaceInfo o) {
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
