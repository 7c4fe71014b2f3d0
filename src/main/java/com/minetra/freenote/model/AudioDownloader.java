/*
 * Fetches an audio file from the server by its file name. download keeps only the last path
 * segment of the URL, stores it under audioName and hands the map with a new ApiCallback to
 * ApiClient.postParams. The callback keeps the NoteApi given to onService, and onMapRequest passes
 * the name to api.downloadImage. The handler's result and error branches call onSuccess or
 * onFailure, which download overrides to reach the caller's ResultCallback.
 */
package com.minetra.freenote.model;

import com.minetra.freenote.contract.NoteApi;
import com.minetra.freenote.support.ApiClient;

import d.a.i;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 音频文件下载
 */
public class AudioDownloader {

    public void download(String url, final ResultCallback<ResponseBody> callback) {
        Map<String, Object> map = new HashMap<>();
        // Only the text after the last slash is sent: "a/b/c.mp3" splits into [a, b, c.mp3], so
        // audioName is c.mp3. A URL with no slash is sent whole, and a null URL throws before any
        // request.
        String[] arr = url.split("/");
        map.put("audioName", arr[arr.length-1]);
        ApiClient.getInstance().postParams(com.minetra.freenote.support.ServerConfig.url(), map, new ApiCallback() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // If the caller's onSuccess throws, the exception is caught and onFailure runs as
                // well, so one download can reach both callbacks.
                try {
                    callback.onSuccess(responseBody);
                } catch (Exception e) {
                    callback.onFailure();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }


    public abstract class ApiCallback implements ApiClient.ApiCallback<ResponseBody> {
        private NoteApi api;

        @Override
        public void onService(NoteApi api) {
            this.api = api;
        }

        @Override
        public void onMapRequest(Map<String, Object> map) {
            try {
                // Reads the key download stored. If onService has not set api yet, the call
                // throws, the catch below only prints it, and neither callback runs.
                String audioName = (String)map.get("audioName");
                            api.downloadImage(audioName)
                                    .b(d.a.s.b_2.b())
                                    .a(d.a.s.b_2.b())
                                    .a(new i<ResponseBody>() {
                                        @Override
                                        public void a(d.a.m.b_2 bVar) {

                                        }

                                        @Override
                                        public void a(ResponseBody responseBody) {
                                            onSuccess(responseBody);
                                        }

                                        @Override
                                        public void a(Throwable e) {
                                            onFailure();
                                        }

                                        @Override
                                        public void a() {

                                        }
                                    });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBodyRequest(RequestBody body) {

        }

        @Override
        public void onMapResponse(Map<String, Object> map) {

        }

        public void onSuccess(ResponseBody responseBody) {

        }

        public void onFailure() {

        }
    }
}
