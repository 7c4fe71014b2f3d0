/*
 * Sends a FeedBackBean as a JSON request body and reports the MsgBean reply through a
 * ResultCallback. sendFeedback serialises the bean with Gson, wraps it in an application/json
 * UTF-8 RequestBody and passes it to ApiClient.postBody with a FeedbackCallback. That callback
 * stores the NoteApi from onService and, in onBodyRequest, calls feedBack with the body it is
 * given. It forwards a MsgBean to onSuccess and a Throwable to onFailure, and its map hooks are
 * empty.
 */
package com.minetra.freenote.model.user;

import com.google.gson.Gson;
import com.minetra.freenote.bean.FeedBackBean;
import com.minetra.freenote.bean.MsgBean;
import com.minetra.freenote.contract.NoteApi;
import com.minetra.freenote.model.BaseApi;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.support.ApiClient;

import d.a.i;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedbackModel extends BaseApi<FeedBackBean, MsgBean> {

    /** 意见反馈
     * @param bean FeedBackBean类
     * @param callback 反馈回调
     */
    public void sendFeedback(FeedBackBean bean, ResultCallback<MsgBean> callback) {
        // Gson writes the bean's fields as JSON; a null bean becomes the literal null instead of
        // an object.
        Gson gson=new Gson();
        String json=gson.toJson(bean);
        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // onSuccess in this subclass targets the sendFeedback parameter, so a result given to it
        // by ApiClient reaches the caller without going through the observer.
        ApiClient.getInstance().postBody(com.minetra.freenote.support.ServerConfig.url(), body, new FeedbackCallback(callback) {
            public void onSuccess(MsgBean msgBean) {
                callback.onSuccess(msgBean);
            }
        });
    }

    public abstract class FeedbackCallback implements ApiClient.ApiCallback<MsgBean>{
        private NoteApi api;
        private final ResultCallback<MsgBean> callback;

        public FeedbackCallback(ResultCallback<MsgBean> callback) {
            this.callback = callback;
        }

        @Override public void onService(NoteApi api) {
            this.api = api;
        }
        @Override public void onMapRequest(Map<String, Object> map) {

        }
        @Override public void onBodyRequest(RequestBody body) {
            // No request is made if onService has not supplied api, and the caller is not told.
            if (api != null) {
                api.feedBack(body)
                        .b(d.a.s.b_2.b())
                        .a(d.a.l.b.a_2.a())
                        .a(new i<MsgBean>() {
                            @Override public void a(MsgBean msgBean) {
                                callback.onSuccess(msgBean);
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
        @Override public void onMapResponse(Map<String, Object> map) {
        }

    }
}
