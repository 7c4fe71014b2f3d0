/*
 * Result callback for the test screen's user space query. Success casts the result to
 * UserSpaceInfo, so a result of another type throws ClassCastException, and then calls getCode.
 */
package com.minetra.freenote.activity;

import com.minetra.freenote.bean.UserSpaceInfo;
import com.minetra.freenote.model.ResultCallback;

class TestUserInfoCallback implements ResultCallback {

    TestUserInfoCallback(TestActivity activity) {

    }

    @Override
    public void onSuccess(Object result) {
        ((UserSpaceInfo) result).getCode();
    }

    @Override
    public void onFailure() {
    }
}
