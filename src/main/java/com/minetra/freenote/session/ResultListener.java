package com.minetra.freenote.session;

import com.minetra.freenote.bean.MsgInfo;
import com.minetra.freenote.bean.UserInfo;

/**
 * View contract of the login screen: errors, verification-code answers and the signed-in user.
 */
public interface ResultListener {
    void onError(String errorMsg);

    void onInfo(MsgInfo msgInfo);

    void onUser(UserInfo userInfo);
}
