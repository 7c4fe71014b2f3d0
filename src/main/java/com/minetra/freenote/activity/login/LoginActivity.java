/*
 * Runs the phone-number login screen: the user enters an 11-character number, asks for a
 * verification code, ticks the agreement box and submits a 5-character code. Text watchers copy
 * both inputs into fields, and the two click listeners check those fields before calling the
 * presenter's sendVerifyCode or login. The presenter answers through onInfo, onUser and onError,
 * and a successful login stores the isLogInApp flag and moves on according to the comefrom extra.
 * Asking for a code starts a CountdownTask on the activity handler, which shares secondsLeft,
 * codeSendable and second_num with this class; onDestroy removes that task.
 */
package com.minetra.freenote.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.NetworkUtils;
import com.dallara.ad.sd.download.f_2;
import com.google.gson.Gson;
import com.sf.jiduoduo.R;
import com.minetra.freenote.activity.MainActivity;
import com.minetra.freenote.activity.home.CommonWebViewActivity;
import com.minetra.freenote.activity.home.PresenterActivity;
import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.bean.LoginBean;
import com.minetra.freenote.bean.LoginInfo;
import com.minetra.freenote.bean.MsgInfo;
import com.minetra.freenote.bean.MsgReqInfo;
import com.minetra.freenote.bean.UserInfo;
import com.minetra.freenote.handler.ActivityHandler;
import com.minetra.freenote.presenter.LoginPresenter;
import com.minetra.freenote.session.ResultListener;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.support.ServerConfig;

import java.util.UUID;

/**
 * Acts as its own ResultListener, so the LoginPresenter made by createPresenter reports back
 * through onInfo, onUser and onError.
 */
public class LoginActivity extends PresenterActivity<ResultListener, LoginPresenter> implements ResultListener {

    @BindView(R.id.input_phone_num)
    EditText input_phone_num;
    @BindView(R.id.input_vcode_num)
    EditText input_vcode_num;
    @BindView(R.id.get_vcode)
    TextView get_vcode;
    @BindView(com.jalbedor.lib.R.id.login_btn)
    TextView login_btn;
    @BindView(R.id.second_num)
    TextView second_num;
    @BindView(R.id.privacy_text)
    TextView privacy_text;

    @BindView(R.id.login_back)
    ImageView login_back;

    /**
     * Holds the comefrom extra; "splash" and "setting" change both back navigation and where a
     * successful login goes.
     */
    private String comeFrom;
    private String phone="";
    private String vcode="";
    private LoginInfo loginInfo;
    private MsgReqInfo msgReqInfo;
    /**
     * Set by the phone watcher when the text is exactly 11 characters; together with codeSendable
     * it gates the code request.
     */
    private boolean phoneValid;
    /**
     * Holds the latest countdown posted, so onDestroy can remove it.
     */
    private Runnable countdownTask;
    /**
     * Package-private, like codeSendable and handler, so CountdownTask can read and change them;
     * initViews sets it to 60.
     */
    int secondsLeft;
    /**
     * Becomes false when a code is requested and true again only when CountdownTask reaches zero,
     * so a second countdown cannot start while one runs.
     */
    boolean codeSendable;
    ActivityHandler handler;
    /**
     * Mirrors the checkbox; login is refused while it is false.
     */
    private boolean agreedPolicy;

    @BindView(R.id.activity_login_checkbox)
    CheckBox activityLoginCheckbox;

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown, so it no longer updates second_num or flips codeSendable once
        // the activity is gone.
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
        super.onDestroy();
    }
    /**
     * Coming from splash or setting, this opens the home screen in a new task instead of
     * finishing, so this activity is left in place; any other or missing comefrom just finishes.
     */
    private void goBack() {
        if(!TextUtils.isEmpty(comeFrom)){
            if("splash".equals(comeFrom)||"setting".equals(comeFrom)){
                Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
                mHomeIntent.addCategory(Intent.CATEGORY_HOME);
                mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mHomeIntent);
            }else {
                finish();
            }
        }else {
            finish();
        }

    }

    @Override
    public void initViews() {
        // May be null; null is treated like any origin other than splash or setting.
        comeFrom = getIntent().getStringExtra("comefrom");

        secondsLeft=60;
        codeSendable=true;
        second_num.setText(secondsLeft+"s");
        // Created before the click listeners that post CountdownTask on it.
        handler = new ActivityHandler(this);
        new LoginBean();
        loginInfo = new LoginInfo();
        msgReqInfo = new MsgReqInfo();
        input_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phone = s.toString();
                // Only the length is tested here; any 11 characters make the number valid and
                // switch the get_vcode text color.
                if(phone.length()==11){
                    phoneValid = true;
                    get_vcode.setTextColor(getResources().getColor(R.color.color_6296E8));
                }else {
                    phoneValid = false;
                    get_vcode.setTextColor(getResources().getColor(R.color.common_gray_cc));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        input_vcode_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                vcode = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        get_vcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing while the number isn't 11 characters long or a countdown is
                // running.
                if(phoneValid&&codeSendable){
                    boolean invalid=false;
                    if(TextUtils.isEmpty(phone)||phone.length()!=11){
                        invalid=true;
                        f_2.a(LoginActivity.this,"无效手机号",0);
                    }else {
                        msgReqInfo.setMobile(phone);
                        msgReqInfo.setAppName(DensityUtils.getAppName(getApplicationContext()));
                        loginInfo.setMobile(phone);
                    }
                    if(invalid){
                        return;
                    }
                    // The countdown starts right after the request is handed to the presenter,
                    // without waiting for a reply; the first tick comes one second later and shows
                    // 59s.
                    presenter.sendVerifyCode(msgReqInfo);
                    second_num.setVisibility(View.VISIBLE);
                    countdownTask = new CountdownTask(LoginActivity.this);
                    handler.postDelayed(countdownTask,1000);
                    codeSendable=false;
                    Log.d("ZH_FreeNote", "get_vcode" + codeSendable);
                }
            }
        });


        activityLoginCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                agreedPolicy=b;
            }
        });

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean invalid=false;
                // Checks run in order: phone number, then agreement, then code; each failure
                // passes its message to f_2.a and stops there.
                if(TextUtils.isEmpty(phone)||phone.length()!=11){
                    invalid=true;
                    f_2.a(LoginActivity.this,"无效手机号",0);
                }else {
                    msgReqInfo.setMobile(phone);
                    msgReqInfo.setAppName(DensityUtils.getAppName(getApplicationContext()));
                    loginInfo.setMobile(phone);
                }
                if(invalid){
                    return;
                }

                if(!agreedPolicy){
                    f_2.a(LoginActivity.this,"请同意隐私协议！",0);
                    return;
                }
                // The code must be exactly 5 characters, so "1234" or "123456" is rejected before
                // any request is made.
                if(TextUtils.isEmpty(vcode)||vcode.length()!=5){
                    f_2.a(LoginActivity.this,"验证码有误",0);
                }else {
                    loginInfo.setVcode(vcode);
                    loginInfo.setPkgName(getPackageName());
                    // Chooses the tId: if saved userinfo JSON exists and its mobile differs from
                    // the entered number, a fresh random UUID is used; if it matches, or nothing
                    // is saved, FreenoteApplication.userId is used.
                    String strValue = DensityUtils.getStringValue(FreenoteApplication.getAppContext(), "freenote_new_user", "userinfo", "");
                    if (!TextUtils.isEmpty(strValue)) {
                        Gson gson = new Gson();
                        UserInfo userBean = gson.fromJson(strValue, UserInfo.class);
                        String phone = userBean.getDetail().getMobile();
                        if (!loginInfo.getMobile().equals(phone)) {
                            loginInfo.setTId(UUID.randomUUID().toString());
                        } else {
                            loginInfo.setTId(FreenoteApplication.userId);
                        }
                    } else {
                        loginInfo.setTId(FreenoteApplication.userId);
                    }
                    presenter.login(loginInfo);
                }
            }
        });
        login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // "《用户服务协议" opens the user agreement, "及隐私政策》" the privacy policy.
        AgreementSpan clickSpan  = new AgreementSpan("用户协议", this);
        SpannableString spanString = new SpannableString("《用户服务协议及隐私政策》");
        // indexOf("及") is 7 in this 13-character text, so the first span covers indices 0 to 6 and
        // the second covers 7 to 12, the closing mark included.
        spanString.setSpan(clickSpan, 0, spanString.toString().indexOf("及"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AgreementSpan("隐私政策", this), spanString.toString().indexOf("及"), spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        privacy_text.setText(spanString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        privacy_text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onError(String errorMsg) {
        // Shows the presenter's message in one branch and a fixed text in the other, depending on
        // NetworkUtils.isConnected().
        if (NetworkUtils.isConnected()) {
            Toast.makeText(LoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(LoginActivity.this, "无网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    /**
     * 自定义 ClickableSpan
     */
    public class AgreementSpan  extends ClickableSpan {
        /**
         * Only tested in onClick to pick the page; the context is used both to start the web view
         * and to resolve the link color.
         */
        String title;
        Context context;
        public AgreementSpan(String title, Context context) {
            super();
            this.title = title;
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setClass(context, CommonWebViewActivity.class);
            // The page is chosen by whether the title contains this substring; any other title
            // opens the privacy page.
            if(title.contains("用户协议")){
                // ServerConfig.url() is joined to the path as is, so it must end with a slash for
                // this to form a valid address.
                intent.putExtra("url", ServerConfig.url() + "content/agreement/user_agreement.html");
            }else {
                intent.putExtra("url", ServerConfig.url() + "content/agreement/privacy_agreement.html");
            }
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set; since super.updateDrawState is not called, the default link
            // color and underline of ClickableSpan are not applied.
            ds.setColor(context.getResources().getColor(R.color.color_52ae71));
        }

    }


    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onInfo(MsgInfo msgInfo) {
        if(msgInfo!=null){
            // Only code 1 is shown; a null message or any other code is ignored without feedback.
            if(msgInfo.getCode()==1){
                f_2.a(this,msgInfo.getMsg(),0);
            }
        }
    }

    @Override
    public void onUser(UserInfo bean) {
        if(bean!=null){
            // Code 200 means success; any other code passes the server's message to f_2.a and
            // keeps the screen open.
            if (bean.getCode() == 200) {
                f_2.a(this, "登录成功", 0);
                Log.d("ZH_FreeNote", "userBean 登录成功" + bean.toString());
                DensityUtils.setBooleanValue(LoginActivity.this, "freenote_config", "isLogInApp", true);
                // From splash this opens MainActivity plainly, and from setting it adds
                // isLoginToMain=true; any other origin only finishes.
                if(!TextUtils.isEmpty(comeFrom)){
                    if("splash".equals(comeFrom)){
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    }else if("setting".equals(comeFrom)){
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.putExtra("isLoginToMain",true);
                        startActivity(intent);
                    }
                }
                finish();
            }else {
                f_2.a(this, bean.getMsg(), 0);
            }
        }
    }
}
