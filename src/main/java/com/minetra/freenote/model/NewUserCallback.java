/*
 * After NewUserRecorder's upload succeeds, stores isNewUser as false in shared preferences; a
 * failed upload leaves the stored flag unchanged.
 */
package com.minetra.freenote.model;

import okhttp3.ResponseBody;

class NewUserCallback extends NewUserRecorder.ApiCallback{

    NewUserCallback(NewUserRecorder recorder) {
        recorder.super();
    }

    public void onResponse(ResponseBody body) {
        com.blankj.utilcode.util.SPStaticUtils.put("isNewUser", false);
    }

    public void onFailure() {

    }
}
