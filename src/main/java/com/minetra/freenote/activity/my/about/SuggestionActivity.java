/*
 * Collects a feedback text and an optional contact, builds a FeedBackBean from them plus the user
 * id, app name and version, and starts the SuggestPresenter with it. The presenter answers through
 * onMsgBeanReceived or onFailure. The submit button stays disabled from the start of a request
 * until one of those callbacks arrives, so a pending request cannot be doubled by a second tap.
 */
package com.minetra.freenote.activity.my.about;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.jiduoduo.R;
import com.minetra.freenote.activity.home.PresenterActivity;
import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.bean.FeedBackBean;
import com.minetra.freenote.bean.MsgBean;
import com.minetra.freenote.contract.MsgBeanListener;
import com.minetra.freenote.presenter.SuggestPresenter;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.view.freenote_bar.AbsFreenoteBar;
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;

/**
 * 意见反馈: the user writes a suggestion (and optionally a contact); it is sent through
 * SuggestPresenter. On success the screen closes with RESULT_OK and a result Intent, which the
 * task centre (request 202) takes as the suggestion task done.
 */
public class SuggestionActivity extends PresenterActivity<MsgBeanListener, SuggestPresenter> implements MsgBeanListener {

    FreenoteNavigationBar suggestion_bar;
    EditText suggestion_content;
    EditText suggestion_contact;
    TextView suggestion_submit;

    @Override
    public int getLayout() {
        return R.layout.activity_suggestion;
    }

    @Override
    public void initViews() {
        suggestion_bar = findViewById(R.id.suggestion_bar);
        suggestion_content = findViewById(R.id.suggestion_content);
        suggestion_contact = findViewById(R.id.suggestion_contact);
        suggestion_submit = findViewById(R.id.suggestion_submit);
        // Back closes without calling setResult, so the caller receives RESULT_CANCELED and does
        // not count the suggestion.
        suggestion_bar.setmOnActionListener(new AbsFreenoteBar.OnActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveClick() {

            }
        });
        suggestion_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The text is trimmed first, so input made only of spaces counts as empty and is rejected
        // before any request is built.
        String content = suggestion_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        FeedBackBean feedback = new FeedBackBean();
        feedback.setUserId(FreenoteApplication.userId);
        feedback.setContent(content);
        // The contact is optional; when left blank it is sent as an empty string, not null.
        feedback.setContact(suggestion_contact.getText().toString().trim());
        feedback.setAppName(DensityUtils.getAppName(getApplicationContext()));
        // If the package lookup fails, Version stays unset and the feedback is still sent.
        try {
            feedback.setVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Disabling happens before presenter.init(), so a quick second tap cannot start another
        // request.
        suggestion_submit.setEnabled(false);
        presenter.setFeedback(feedback);
        presenter.init();
    }

    @Override
    protected SuggestPresenter createPresenter() {
        return new SuggestPresenter();
    }

    /**
     * Nothing to load: the presenter sends only when the user submits.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onMsgBeanReceived(MsgBean msgBean) {
        // The button is re-enabled for both outcomes, and the sent feedback is dropped from the
        // presenter.
        suggestion_submit.setEnabled(true);
        presenter.setFeedback(null);
        if (msgBean != null && msgBean.isSuccess()) {
            Toast.makeText(this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
            // The result Intent carries no extras; RESULT_OK alone signals success to the caller.
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            // Falls back to the fixed failure text when the reply is null or its message is empty.
            Toast.makeText(this, msgBean != null && !TextUtils.isEmpty(msgBean.getMsg()) ? msgBean.getMsg() : "提交失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        // Unlike onMsgBeanReceived, this leaves the feedback set on the presenter until the next
        // submit replaces it.
        suggestion_submit.setEnabled(true);
        Toast.makeText(this, "无网络", Toast.LENGTH_SHORT).show();
    }
}
