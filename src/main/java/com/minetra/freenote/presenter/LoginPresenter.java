/*
 * Sends SMS codes and signs in through the user models, passing each reply to the attached view. A
 * sign-in reply with code 200 and a detail stores the user in UserSession, then asks UserSyncModel
 * to move data from FreenoteApplication.userId to the account's user id, and LoginCallback takes
 * over from there. Any other reply reaches the view at once. Every view call here is guarded by
 * isViewAttached, because replies can arrive after the screen is gone.
 */
package com.minetra.freenote.presenter;

import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.base.BasePresenter;
import com.minetra.freenote.bean.LoginInfo;
import com.minetra.freenote.bean.MsgInfo;
import com.minetra.freenote.bean.MsgReqInfo;
import com.minetra.freenote.bean.SyncUserBean;
import com.minetra.freenote.bean.UserInfo;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.model.user.MsgSendModel;
import com.minetra.freenote.model.user.UserLoginModel;
import com.minetra.freenote.model.user.UserSyncModel;
import com.minetra.freenote.session.ResultListener;
import com.minetra.freenote.session.UserSession;

/**
 * SMS login: sends the verification code, signs in with it, stores the user and joins the
 * device's notes to the account before the view hears of the user.
 */
public class LoginPresenter extends BasePresenter<ResultListener> {

    /**
     * Made once per presenter and shared by every login call; its presenter field is
     * package-visible, so LoginCallback in this package can reach the presenter.
     */
    private final LoginHelper helper;

    public LoginPresenter() {
        helper = new LoginHelper(this);
    }

    @Override
    public void init() {
    }

    public void sendVerifyCode(MsgReqInfo reqInfo) {
        new MsgSendModel().sendMsg(reqInfo, new ResultCallback<MsgInfo>() {
            @Override
            public void onSuccess(MsgInfo msgInfo) {
                if (isViewAttached()) {
                    getView().onInfo(msgInfo);
                }
            }

            @Override
            public void onFailure() {
                if (isViewAttached()) {
                    // A failed request reaches the view as a fixed error text, not as a MsgInfo.
                    getView().onError("验证码发送失败");
                }
            }
        });
    }

    /**
     * A reply other than code 200 goes straight to the view, which shows its message.
     */
    public void login(LoginInfo loginInfo) {
        new UserLoginModel().login(loginInfo, new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // All three checks are needed before the sync, because the detail supplies the
                // target user id. A reply with code 200 but no detail takes the else path, so the
                // user goes to the view without being stored in the session.
                if (userInfo != null && userInfo.getCode() == 200 && userInfo.getDetail() != null) {
                    // The user is stored before the sync request is sent.
                    UserSession.getInstance().login(userInfo);
                    SyncUserBean syncUserBean = new SyncUserBean();
                    syncUserBean.setUserId(FreenoteApplication.userId);
                    syncUserBean.setTargetUserId(userInfo.getDetail().getUserId());
                    new UserSyncModel().syncUser(syncUserBean, new LoginCallback(helper, userInfo));
                } else {
                    // userInfo may be null here, and it then reaches onUser as null.
                    onLoginSuccess(userInfo);
                }
            }

            @Override
            public void onFailure() {
                if (isViewAttached()) {
                    getView().onError("登录失败");
                }
            }
        });
    }

    public void onLoginSuccess(UserInfo userInfo) {
        if (isViewAttached()) {
            getView().onUser(userInfo);
        }
    }

    /**
     * Carries the presenter into LoginCallback, which finishes the login after the data sync.
     */
    public static class LoginHelper {
        final LoginPresenter presenter;

        LoginHelper(LoginPresenter presenter) {
            this.presenter = presenter;
        }
    }
}
