/*
 * Receives the outcome of a login request and passes the user given at construction to the
 * presenter held by the LoginHelper. On success, the result object is cast to ResultInfo before
 * the user is passed on.
 */
package com.minetra.freenote.presenter;

import com.minetra.freenote.bean.ResultInfo;
import com.minetra.freenote.bean.UserInfo;
import com.minetra.freenote.model.ResultCallback;

class LoginCallback implements ResultCallback {

    final LoginPresenter.LoginHelper loginPresenter;

    /**
     * User handed to onLoginSuccess when the callback fires.
     */
    final UserInfo userInfo;

    LoginCallback(LoginPresenter.LoginHelper loginPresenter, UserInfo userInfo) {
        this.loginPresenter = loginPresenter;
        this.userInfo = userInfo;
    }

    @Override
    public void onSuccess(Object o) {
        ResultInfo result = (ResultInfo) o;
        loginPresenter.presenter.onLoginSuccess(userInfo);
    }

    @Override
    public void onFailure() {
        loginPresenter.presenter.onLoginSuccess(userInfo);
    }
}
