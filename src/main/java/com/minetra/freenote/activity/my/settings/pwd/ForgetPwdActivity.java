/*
 * Screen where a user enters a phone number and a vcode to reset the gesture lock. Listener
 * classes in the same package read and write this activity's package-private fields: the text
 * watchers keep phone and vcode current, the vcode click listener sends a request through the
 * presenter and starts a countdown, and the submit listener sends a verify request. The presenter
 * answers through onMsgReceived and onFinished; success opens the gesture lock screen and closes
 * this one.
 */
package com.minetra.freenote.activity.my.settings.pwd;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dallara.ad.sd.download.AdUtils;
import com.sf.jiduoduo.R;
import com.minetra.freenote.activity.home.PresenterActivity;
import com.minetra.freenote.activity.my.settings.GestureLockActivity;
import com.minetra.freenote.bean.LoginInfo;
import com.minetra.freenote.bean.MsgInfo;
import com.minetra.freenote.bean.MsgReqInfo;
import com.minetra.freenote.contract.MsgListener;
import com.minetra.freenote.handler.ActivityHandler;
import com.minetra.freenote.presenter.MsgPresenter;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;

/**
 * The type Forget pwd activity. 忘记密码  输入手机号 更新密码
 */
public class ForgetPwdActivity extends PresenterActivity<MsgListener, MsgPresenter> implements MsgListener {

    @BindView(R.id.forget_pwd_bar)
    FreenoteNavigationBar forget_pwd_bar;
    @BindView(R.id.forget_input_phone)//手机号
            EditText forget_input_phone;
    @BindView(R.id.forget_error_phone_num)//错误
            TextView forget_error_phone_num;
    @BindView(R.id.forget_input_vcode)//验证码
            EditText forget_input_vcode;
    @BindView(R.id.forget_second_num)
    TextView forget_second_num;
    @BindView(R.id.forget_error_vcode_num)
    TextView forget_error_vcode_num;
    @BindView(R.id.forget_confirm_btn)//确定
            Button forget_confirm_btn;

    /**
     * Created in initViews before any listener is attached, since checkPhoneInvalid writes into
     * both.
     */
    MsgReqInfo msgReqInfo;
    LoginInfo loginInfo;

    String phone;
    String vcode;
    /**
     * Runs down from 60 while a request waits; CountdownTask sets it back to 60 on reaching 0.
     */
    int countdownSeconds;
    ActivityHandler countdownView;
    /**
     * Kept so onDestroy can cancel the pending tick.
     */
    Runnable countdownTask;
    /**
     * False from a vcode request until the countdown ends, so repeated requests are blocked.
     */
    boolean canRequestVcode;//是否可以重新请求验证码
    @BindView(R.id.forget_vcode_timer)//验证码倒计时按钮
            TextView forget_vcode_timer;
    /**
     * True only while phone has exactly 11 characters, updated on each edit.
     */
    boolean phoneValid;

    //手机号无效时提示并返回true 有效时填入请求信息
    boolean checkPhoneInvalid() {
        // Returns true when invalid, so callers stop on true. Only emptiness and length are
        // checked: a 10-character phone shows a toast and returns true, and an 11-character one is
        // copied into both request objects with the app name.
        boolean requestError = false;
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            msgReqInfo.setMobile(phone);
            msgReqInfo.setAppName(DensityUtils.getAppName(getApplicationContext()));
            loginInfo.setMobile(phone);
        } else {
            AdUtils.showToast(this, "无效手机号", Toast.LENGTH_SHORT);
            requestError = true;
        }
        return requestError;
    }

    //验证码倒计时开始
    void startCountdown() {
        forget_second_num.setVisibility(View.VISIBLE);
        countdownTask = new CountdownTask(this);
        // The first tick runs one second later; CountdownTask reposts itself after that.
        countdownView.postDelayed(countdownTask, 1000);
    }

    @Override
    protected MsgPresenter createPresenter() {
        return new MsgPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_forget_pwd_lock;
    }

    @Override
    public void initViews() {
        // The count, flag and handler are set before any listener is attached, since the listeners
        // read them.
        countdownSeconds = 60;//60s
        canRequestVcode = true;
        forget_second_num.setText(countdownSeconds + "s");
        countdownView = new ActivityHandler(this);

        loginInfo = new LoginInfo();
        msgReqInfo = new MsgReqInfo();

        forget_pwd_bar.setmOnActionListener(new NavigationListener(this));

        forget_error_phone_num.setVisibility(View.INVISIBLE);
        forget_error_vcode_num.setVisibility(View.INVISIBLE);

        forget_input_phone.addTextChangedListener(new PhoneTextWatcher(this));
        forget_input_phone.setOnFocusChangeListener(new PhoneFocusListener(this));

        forget_input_vcode.addTextChangedListener(new VcodeTextWatcher(this));
        forget_input_vcode.setOnFocusChangeListener(new VcodeFocusListener(this));

        forget_vcode_timer.setOnClickListener(new VcodeClickListener(this));

        forget_confirm_btn.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        // Removes a pending tick so it cannot update views once the activity is gone.
        if (countdownView != null && countdownTask != null) {
            countdownView.removeCallbacks(countdownTask);
        }
        super.onDestroy();
    }

    //短信验证监听接口
    @Override
    public void onMsgReceived(MsgInfo msgInfo) {
        // Only code 1 shows the returned message; null or any other code is ignored.
        if (msgInfo != null && msgInfo.getCode() == 1) {

            AdUtils.showToast(this, msgInfo.getMsg(), Toast.LENGTH_SHORT);

        }
    }

    @Override
    public void onFinished(boolean isSuccess) {
        if (isSuccess) {
            Intent intent = new Intent(ForgetPwdActivity.this, GestureLockActivity.class);
            intent.putExtra("gestrue_lock_type", "0");
            startActivity(intent);
            finish();
        } else {
            AdUtils.showToast(this, "用户名或验证码不正确", Toast.LENGTH_SHORT);
        }
    }

}
