/*
 * Gesture-pattern screen whose behaviour is chosen by the "gestrue_lock_type" intent extra: "0"
 * sets a new pattern by drawing it twice, "1" checks the pattern to pass the lock, and "2" checks
 * it and then turns the lock off. GestureLockView hands each finished pattern to onPasswordSet.
 * There, patterns are compared as MD5 hex strings against the value under
 * Const.GESTURE_LOCK_PASSWORD in the "app_data" preferences. For a logged-in user, setting or
 * clearing writes to the session user's unlock password instead of those preferences. A successful
 * attempt clears Const.GESTURE_LOCK_IS_CHECK and finishes the screen.
 */
package com.minetra.freenote.activity.my.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.EncryptUtils;
import com.dallara.ad.sd.download.AdUtils;
import com.sf.jiduoduo.R;
import com.minetra.freenote.activity.my.settings.lock.GestureLockView;
import com.minetra.freenote.activity.my.settings.lock.b.PasswordListener;
import com.minetra.freenote.activity.my.settings.lock.d.GlowStyle;
import com.minetra.freenote.activity.my.settings.pwd.ForgetPwdActivity;
import com.minetra.freenote.session.UserSession;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.other.Const;
import com.minetra.freenote.view.freenote_bar.AbsFreenoteBar;
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;

public class GestureLockActivity extends AppCompatActivity implements PasswordListener {

    FreenoteNavigationBar navigationBar;
    TextView resetBtn;
    GestureLockView gestureLockView;
    TextView titleText;
    TextView forgetPwdBtn;
    /**
     * Mode taken from the intent extra in onCreate and compared against "0", "1" and "2". It must
     * be present, because onCreate and onPasswordSet call methods on it directly.
     */
    String lockType;
    /**
     * MD5 of the first drawing while a pattern is being set. Empty means the next drawing counts
     * as the first one. The reset button and every verify attempt set it back to empty.
     */
    String firstInput = "";

    @Override
    public void onPasswordSet(String password) {
        // The pattern is hashed before the empty check. After that only the hash is compared or
        // stored; the raw string is used just for the length check.
        String encPwd = EncryptUtils.encryptMD5ToString(password);
        if (TextUtils.isEmpty(password)) return;
        if (lockType.equals("2")) { // verify, then turn the lock off

            firstInput = "";
            // On a match the check flag is cleared and the lock is removed. For a logged-in user
            // this blanks the account's unlock password; otherwise it switches the local lock off
            // and empties the stored hash.
            if (encPwd.equals(DensityUtils.getShareValue(getApplicationContext(), "app_data", Const.GESTURE_LOCK_PASSWORD, ""))) {
                Const.GESTURE_LOCK_IS_CHECK = false;
                if (UserSession.getInstance().isLoggedIn()) {
                    saveUnlockPassword("");
                } else {
                    DensityUtils.putShareValue(getApplicationContext(), "app_data", Const.GESTURE_LOCK_ON_OFF, false);
                    DensityUtils.putShareValue(getApplicationContext(), "app_data", Const.GESTURE_LOCK_PASSWORD, "");
                }
                finish();
            } else {
                // On a wrong pattern the screen stays open with a red title, and the view is still
                // reset below so the user can draw again.
                titleText.setText("密码错误，请重新绘制");
                titleText.setTextColor(Color.RED);
            }
        } else if (lockType.equals("1")) { // unlock
            firstInput = "";
            DensityUtils.getShareValue(getApplicationContext(), "app_data", Const.GESTURE_LOCK_PASSWORD, "");
            if (encPwd.equals(DensityUtils.getShareValue(getApplicationContext(), "app_data", Const.GESTURE_LOCK_PASSWORD, ""))) {
                Const.GESTURE_LOCK_IS_CHECK = false;
                finish();
            } else {
                titleText.setText("密码错误，请重新绘制");
                titleText.setTextColor(Color.RED);
            }
        } else if (lockType.equals("0")) { // set a new pattern
            // A non-empty firstInput means this drawing is the confirmation of an earlier one.
            if (!TextUtils.isEmpty(firstInput)) {
                // second time
                if (firstInput.equals(encPwd)) {
                    AdUtils.showToast(GestureLockActivity.this, "\u8bbe\u7f6e\u5bc6\u7801\u6210\u529f", Toast.LENGTH_SHORT);
                    Const.GESTURE_LOCK_IS_CHECK = false;
                    firstInput = "";
                    if (UserSession.getInstance().isLoggedIn()) {
                        // login
                        saveUnlockPassword(encPwd);
                    } else {
                        DensityUtils.putShareValue(getApplicationContext(), "app_data", Const.GESTURE_LOCK_ON_OFF, true);
                        DensityUtils.putShareValue(getApplicationContext(), "app_data", Const.GESTURE_LOCK_PASSWORD, encPwd);
                    }
                    finish();
                } else {
                    // On a mismatch firstInput is kept, so later drawings keep being checked
                    // against the first one until the reset button clears it.
                    AdUtils.showToast(GestureLockActivity.this, "\u5bc6\u7801\u548c\u7b2c\u4e00\u6b21\u4e0d\u540c", Toast.LENGTH_SHORT);
                }
            } else {
                // first time
                if (TextUtils.isEmpty(password) || password.length() < 4) {
                    firstInput = "";
                    AdUtils.showToast(GestureLockActivity.this, "\u56fe\u6848\u8fde\u63a5\u70b9\u8981\u81f3\u5c114\u4e2a", Toast.LENGTH_SHORT);
                } else {
                    firstInput = encPwd;
                    AdUtils.showToast(GestureLockActivity.this, "请再次绘制图案", Toast.LENGTH_SHORT);
                }
            }
        }
        // This runs on every outcome, including after finish() on success, so the view is always
        // cleared for the next attempt.
        gestureLockView.resetView();
    }

    /**
     * Stores pwd (an MD5 hash, or empty to clear) on the logged-in user's detail, persists the
     * user and calls verifyUser. Both callbacks are empty, so the result of that call is not acted
     * on here. When no one is logged in it does nothing.
     */
    private void saveUnlockPassword(String pwd) {
        if (UserSession.getInstance().isLoggedIn()) {
            // logined
            UserSession.getInstance().getUser().getDetail().setUnlockPwd(pwd);
            UserSession.getInstance().persistUser();
            UserSession.getInstance().verifyUser(new UserSession.SessionCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    @Override
    public void onPasswordVerify(String password) {
    }

    @Override
    public void onReset() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdUtils.setFullScreenMode(this, true, true);
        setContentView(R.layout.activity_gesture_lock);
        navigationBar = findViewById(R.id.lock_bar);
        resetBtn = findViewById(R.id.reset_btn);
        forgetPwdBtn = findViewById(R.id.forget_pwd_lock);
        gestureLockView = findViewById(R.id.glv);
        // The view reports finished patterns to this activity through the PasswordListener
        // methods.
        gestureLockView.setPainter(new GlowStyle());
        gestureLockView.setGestureLockListener(this);
        navigationBar.setmOnActionListener(new AbsFreenoteBar.OnActionListener() {
            @Override
            public void onSaveClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Reset only drops the first drawing; it leaves the title and the view as they are.
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstInput = "";
            }
        });

        titleText = findViewById(com.jalbedor.lib.R.id.tv_title);

        lockType = getIntent().getStringExtra("gestrue_lock_type");
        Log.i("gestrue_lock_type", lockType);

        // Reset is offered only while a new pattern is being set.
        if (lockType.equals("0")) {
            resetBtn.setVisibility(View.VISIBLE);
        } else {
            resetBtn.setVisibility(View.INVISIBLE);
        }

        if (lockType.equals("1") || lockType.equals("2")) {
            titleText.setText("请绘制手势密码");
            titleText.setTextColor(Color.BLACK);
        }

        // The navigation bar, and with it the back button, appears only in modes "0" and "2". In
        // mode "1" the screen can be left only by drawing the correct pattern or by going to the
        // forgot-password screen.
        if (lockType.equals("2") || lockType.equals("0")) {
            navigationBar.setVisibility(View.VISIBLE);
        } else {
            navigationBar.setVisibility(View.INVISIBLE);
        }

        navigationBar.setmOnActionListener(new AbsFreenoteBar.OnActionListener() {
            @Override
            public void onSaveClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Forgot-password is shown only to logged-in users, and only in the two verify modes.
        if (UserSession.getInstance().isLoggedIn()) {
            if (lockType.equals("1") || lockType.equals("2")) {
                forgetPwdBtn.setVisibility(View.VISIBLE);
            } else {
                forgetPwdBtn.setVisibility(View.INVISIBLE);
            }
        } else {
            forgetPwdBtn.setVisibility(View.INVISIBLE);
        }
        forgetPwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GestureLockActivity.this, ForgetPwdActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Because the system back key is ignored here, mode "1" has no way to dismiss the lock without
     * passing it.
     */
    @Override
    public void onBackPressed() {
        // Back is disabled on this screen.
    }
}
