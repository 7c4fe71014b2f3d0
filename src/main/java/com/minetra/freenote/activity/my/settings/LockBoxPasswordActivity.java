/*
 * Screen for setting the lock-box password by entering it twice in a PasswordView. The first entry
 * is held in memory and the field is cleared. The second entry must match it; then the MD5 of the
 * password is stored under "lock_box_pwd" in the "freenote_config" preferences and, for a
 * logged-in user, on the account as password2, after which RESULT_OK is returned and the screen
 * closes. A mismatch keeps the first entry and turns the title red. The reset button discards both
 * entries and restores the title.
 */
package com.minetra.freenote.activity.my.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.EncryptUtils;
import com.dallara.ad.sd.download.AdUtils;
import com.sf.jiduoduo.R;
import com.minetra.freenote.session.UserSession;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.view.freenote_bar.AbsFreenoteBar;
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;
import com.minetra.freenote.view.passwordview.PasswordView;

public class LockBoxPasswordActivity extends AppCompatActivity {

    @BindView(R.id.lock_box_pwd_input)
    PasswordView lock_box_pwd_input;
    @BindView(R.id.lock_box_pwd_title)
    TextView lock_box_pwd_title;
    @BindView(R.id.lock_box_pwd_reset_btn)
    TextView lock_box_pwd_reset_btn;
    @BindView(R.id.lock_pwd_bar)
    FreenoteNavigationBar lock_pwd_bar;

    /**
     * Null until the first entry. TextUtils.isEmpty treats null and the empty string set by reset
     * the same way, as "no first entry yet".
     */
    private String firstPassword;
    private String secondPassword;
    /**
     * Title colour taken from the layout, so it can be restored after the red mismatch colour.
     */
    private int defaultTitleColor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_box_pwd);
        ButterKnife.bind(this);
        setupListeners();
    }

    public void setupListeners() {
        lock_pwd_bar.setmOnActionListener(new AbsFreenoteBar.OnActionListener() {
            @Override
            public void onSaveClick() {
                // do nothing
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // This is captured before any listener has had a chance to recolour the title.
        defaultTitleColor = lock_box_pwd_title.getCurrentTextColor();
        lock_box_pwd_input.setPasswordListener(new PasswordView.InputListener() {
            @Override
            public void onPasswordChanged(String s) {
                Log.d("ZH_FreeNote", "lock pwd change");
            }

            @Override
            public void onPasswordEntered(String res) {
                Log.d("ZH_FreeNote", "lock pwd entered");
                // Empty results are ignored and leave both stored entries unchanged.
                if (TextUtils.isEmpty(res))
                    return;
                if (TextUtils.isEmpty(firstPassword)) {
                    firstPassword = res;
                    // The field is cleared so the same PasswordView can take the confirming entry.
                    lock_box_pwd_input.clearPassword();
                    lock_box_pwd_title.setText("请再次输入密码");
                } else {
                    secondPassword = res;
                    if (firstPassword.equals(secondPassword)) {
                        lock_box_pwd_title.setTextColor(defaultTitleColor);
                        lock_box_pwd_title.setText("设置隐私箱密码");
                        // The local copy is hashed here, and saveLockBoxPassword hashes the same
                        // raw password again for the account, so both places hold the same MD5
                        // string.
                        DensityUtils.putShareValue(getApplicationContext(), "freenote_config", "lock_box_pwd",
                                EncryptUtils.encryptMD5ToString(firstPassword));
                        saveLockBoxPassword(firstPassword);
                        AdUtils.showToast(getApplicationContext(), "隐私箱密码设置成功", Toast.LENGTH_SHORT);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // secondPassword is overwritten on the next attempt while firstPassword
                        // stays. The user must therefore either match the first entry or press
                        // reset.
                        lock_box_pwd_title.setTextColor(Color.RED);
                        lock_box_pwd_title.setText("\u5bc6\u7801\u548c\u7b2c\u4e00\u6b21\u4e0d\u540c");
                    }
                }
            }

            @Override
            public void onPasswordCheck(String s, boolean b) {
                //do nothing
            }

        });

        lock_box_pwd_reset_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chained assignment: both entries become empty, so the next entry is treated as a
                // first one again.
                firstPassword = secondPassword = "";
                lock_box_pwd_title.setText("设置隐私箱密码");
                lock_box_pwd_title.setTextColor(defaultTitleColor);
                lock_box_pwd_input.clearPassword();
            }
        });
    }

    /**
     * Does nothing when logged out. Otherwise it sets the hashed password on the user detail,
     * persists the user and calls verifyUser, whose callbacks are empty.
     */
    private void saveLockBoxPassword(String password) {
        if (UserSession.getInstance().isLoggedIn()) {
            String encPwd = EncryptUtils.encryptMD5ToString(password);
            UserSession.getInstance().getUser().getDetail().setPassword2(encPwd);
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
}
