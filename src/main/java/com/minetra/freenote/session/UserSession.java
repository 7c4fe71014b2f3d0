package com.minetra.freenote.session;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.bean.MsgInfo;
import com.minetra.freenote.bean.UserInfo;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.model.user.ProfileUpdateModel;
import com.minetra.freenote.other.Const;
import com.minetra.freenote.support.DensityUtils;

/**
 * The signed-in user. It is kept as Gson JSON in SP "freenote_new_user"/"userinfo" (the value
 * LoginActivity reads back) and counts as logged in while SP "freenote_config"/"has_logined" holds
 * (logout writes it false). Persisting also copies the user's gesture password and lock-box
 * password into the local settings that the lock screens read.
 */
public class UserSession {
    private static final String SP_USER = "freenote_new_user";
    private static final String KEY_USER = "userinfo";
    private static final String SP_CONFIG = "freenote_config";
    private static final String KEY_LOGINED = "has_logined";

    private static volatile UserSession instance;
    private UserInfo user;

    public interface SessionCallback {
        void onSuccess();

        void onFailure();
    }

    private UserSession() {
    }

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    private static Context context() {
        return FreenoteApplication.getAppContext();
    }

    public boolean isLoggedIn() {
        Context ctx = context();
        return user != null && user.getDetail() != null && ctx != null
                && DensityUtils.getSpBoolean(ctx, SP_CONFIG, KEY_LOGINED, false);
    }

    public UserInfo getUser() {
        return user;
    }

    /** Sets the signed-in user and stores it. */
    public void login(UserInfo userInfo) {
        this.user = userInfo;
        persistUser();
        Context ctx = context();
        if (ctx != null && userInfo != null) {
            DensityUtils.putSpBoolean(ctx, SP_CONFIG, KEY_LOGINED, true);
        }
    }

    /** Loads the stored user at start-up. */
    public void restoreUser() {
        Context ctx = context();
        if (ctx == null) {
            return;
        }
        String json = DensityUtils.getSpString(ctx, SP_USER, KEY_USER, "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            user = new Gson().fromJson(json, UserInfo.class);
        } catch (Exception e) {
            user = null;
        }
    }

    /** Stores the current user and mirrors its passwords into the local lock settings. */
    public void persistUser() {
        Context ctx = context();
        if (ctx == null || user == null) {
            return;
        }
        DensityUtils.putSpString(ctx, SP_USER, KEY_USER, new Gson().toJson(user));
        UserInfo.DetailBean detail = user.getDetail();
        if (detail != null) {
            if (detail.getUnlockPwd() != null) {
                DensityUtils.putSpString(ctx, "app_data", Const.GESTURE_LOCK_PASSWORD, detail.getUnlockPwd());
                DensityUtils.putSpBoolean(ctx, "app_data", Const.GESTURE_LOCK_ON_OFF, !TextUtils.isEmpty(detail.getUnlockPwd()));
            }
            if (detail.getPassword2() != null) {
                DensityUtils.putSpString(ctx, SP_CONFIG, "lock_box_pwd", detail.getPassword2());
            }
        }
    }

    /** Sends the user's details to the server (user/UpdateUserInfo) and reports the outcome. */
    public void verifyUser(final SessionCallback callback) {
        if (user == null || user.getDetail() == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        new ProfileUpdateModel().updateProfile(user.getDetail(), new ResultCallback<MsgInfo>() {
            @Override
            public void onSuccess(MsgInfo msgInfo) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /** Entry of the account row: the avatar screen while logged in, the login screen while logged out. */
    public void navigateToEntry() {
        Context ctx = context();
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(ctx, isLoggedIn() ? "com.minetra.freenote.activity.my.user.UserIconSelectorActivity"
                : "com.minetra.freenote.activity.login.LoginActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
