/*
 * Verifies a phone number by SMS. sendVerifyCode delivers the server's MsgInfo to the view.
 * verifyUserId sends the number and code through the login endpoint and reports only a yes or no
 * to onFinished. The login reply is used as a check alone: UserSession is read but never written
 * here.
 */
package com.minetra.freenote.presenter;

import com.minetra.freenote.base.BasePresenter;
import com.minetra.freenote.bean.LoginInfo;
import com.minetra.freenote.bean.MsgInfo;
import com.minetra.freenote.bean.MsgReqInfo;
import com.minetra.freenote.bean.UserInfo;
import com.minetra.freenote.contract.MsgListener;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.model.user.MsgSendModel;
import com.minetra.freenote.model.user.UserLoginModel;
import com.minetra.freenote.session.UserSession;

/**
 * SMS check of the user's phone number (gesture password reset).
 */
public class MsgPresenter extends BasePresenter<MsgListener> {

    public MsgPresenter() {
    }

    @Override
    public void init() {
    }

    /**
     * A failed request is reported as a null MsgInfo.
     */
    public void sendVerifyCode(MsgReqInfo reqInfo) {
        new MsgSendModel().sendMsg(reqInfo, new ResultCallback<MsgInfo>() {
            @Override
            public void onSuccess(MsgInfo msgInfo) {
                if (isViewAttached()) {
                    getView().onMsgReceived(msgInfo);
                }
            }

            @Override
            public void onFailure() {
                if (isViewAttached()) {
                    getView().onMsgReceived(null);
                }
            }
        });
    }

    /**
     * The phone number and code are checked by the server's sign-in; when someone is signed in,
     * the number must also be theirs.
     */
    public void verifyUserId(final LoginInfo loginInfo) {
        new UserLoginModel().login(loginInfo, new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A reply counts as verified only with code 200.
                boolean verified = userInfo != null && userInfo.getCode() == 200;
                UserInfo current = UserSession.getInstance().getUser();
                // isLoggedIn is tested before current is used, and it requires a non-null user and
                // detail, so no null is dereferenced. Example: signed in with mobile A, a valid
                // code for mobile B gets code 200 but ends as false. When logged out, any number
                // with a valid code passes.
                if (verified && UserSession.getInstance().isLoggedIn() && current.getDetail() != null
                        && current.getDetail().getMobile() != null) {
                    verified = current.getDetail().getMobile().equals(loginInfo.getMobile());
                }
                if (isViewAttached()) {
                    getView().onFinished(verified);
                }
            }

            @Override
            public void onFailure() {
                if (isViewAttached()) {
                    getView().onFinished(false);
                }
            }
        });
    }
}
