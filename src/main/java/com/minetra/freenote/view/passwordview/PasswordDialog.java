/*
 * Shows a password prompt whose confirm button checks the entry against a stored value.
 * PasswordView callbacks keep passwordValid and the latest finished password. On confirm, the
 * EncryptUtils.encryptMD5ToString value of the entry is compared with the string
 * DensityUtils.getString returns for key lock_box_pwd, then the title text and colour change and
 * the Callback hears whether it matched. Cancel hides the keyboard and dismisses, and show() sizes
 * the window after the base show.
 */
package com.minetra.freenote.view.passwordview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.EncryptUtils;
import com.sf.jiduoduo.R;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.support.SoftKeyboardHelper;

public class PasswordDialog extends Dialog {
    private TextView titleView;
    private PasswordView passwordView;
    private Button sureButton;
    private Button cancelButton;
    /**
     * Gate for the confirm button; it starts false and only PasswordView callbacks change it.
     */
    private boolean passwordValid;
    private Callback listener;
    private String password;

    /**
     * Replaced in onCreate by the layout title's colour, so a correct entry can undo the red set
     * for a wrong one.
     */
    private int titleColor = 0xFFFFFFFF;


    public PasswordDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        final View view = View.inflate(getContext(), R.layout.password_dialog, null);
        setContentView(view);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // Posting to the content view delays the keyboard request to a later pass of the
                // UI thread, after the dialog has been shown.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        SoftKeyboardHelper.showKeyboard(passwordView);
                    }
                });
            }
        });


        titleView = findViewById(R.id.pwd_dialog_title);
        titleColor = titleView.getCurrentTextColor();
        passwordView = findViewById(R.id.dialog_pwd);
        passwordView.setPasswordListener(new PasswordView.InputListener() {
            @Override
            public void onPasswordChanged(String password) {
                // Only incomplete input clears validity. A finished entry is handled by
                // onPasswordEntered.
                if (!passwordView.isInputComplete()) {
                    passwordValid = false;
                    sureButton.setBackground(getContext().getResources().getDrawable(R.drawable.btn_unclick));
                }
            }

            @Override
            public void onPasswordEntered(String pwd) {
                passwordValid = true;
                password = pwd;
                sureButton.setBackground(getContext().getResources().getDrawable(R.drawable.fn_dialog_right_btn_selector));
            }

            @Override
            public void onPasswordCheck(String a, boolean b) {

            }
        });
        sureButton = findViewById(R.id.pwd_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button stays clickable while invalid; taps are simply ignored until a
                // complete entry has arrived.
                if (passwordValid) {

                    // With nothing stored this yields an empty string, which the check below
                    // treats as no match.
                    String spPwd = DensityUtils.getString(getContext(),
                            "freenote_config",
                            "lock_box_pwd",
                            ""
                    );

                    boolean rightPassword = false;
                    // An empty stored or entered password always counts as wrong. The stored value
                    // is compared with EncryptUtils.encryptMD5ToString of the entry, not with the
                    // raw text.
                    if (!TextUtils.isEmpty(spPwd) && !TextUtils.isEmpty(password)) {
                        rightPassword = spPwd.equals(EncryptUtils.encryptMD5ToString(password));
                    }

                    if (rightPassword) {
                        // With no Callback set, neither the title nor the keyboard changes, even
                        // for a correct entry.
                        if (listener != null) {
                            titleView.setText("密码正确");
                            titleView.setTextColor(titleColor);
                            SoftKeyboardHelper.hideKeyboard(passwordView);
                            listener.onPasswordCorrect();
                        }
                    } else {
                        if (listener != null) {
                            titleView.setText("密码不正确");
                            // Nothing dismisses the dialog on a wrong entry, so it stays open with
                            // the keyboard up for another try.
                            titleView.setTextColor(0xFFFF0000);
                            listener.onPasswordWrong();
                        }
                    }
                }
            }
        });
        // passwordValid is still false on first creation, so the confirm button starts with the
        // unclick background.
        if (!passwordValid) {
            sureButton.setBackground(getContext().getResources().getDrawable(R.drawable.btn_unclick));
        }
        cancelButton = findViewById(R.id.pwd_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyboardHelper.hideKeyboard(passwordView);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), which creates the dialog on first call, then fixes the window
        // at 250 by 200 dp converted to pixels by DensityUtils.dp2px.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtils.dp2px(getContext(), 250.0F);
        lp.height = DensityUtils.dp2px(getContext(), 200.0F);
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }


    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public interface Callback {
        void onPasswordCorrect();

        void onPasswordWrong();
    }


}
