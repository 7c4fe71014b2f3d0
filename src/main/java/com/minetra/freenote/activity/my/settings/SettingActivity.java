/*
 * Settings screen whose layout comes from getLayout and whose views are wired in initViews. It
 * reflects two pieces of state: the gesture-lock switch, read from Const.GESTURE_LOCK_ON_OFF in
 * the "app_data" preferences, and the login button label, read from UserSession. Both are
 * refreshed in onResume, so changes made on other screens show on return. Clicks are handed to
 * separate listener classes, each given this activity.
 */
package com.minetra.freenote.activity.my.settings;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.sf.jiduoduo.R;
import com.minetra.freenote.activity.my.personal_data.RecycleBinActivity;
import com.minetra.freenote.base.BaseActivity;
import com.minetra.freenote.manager.BadgeStub;
import com.minetra.freenote.manager.TaskManager;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.other.Const;
import com.minetra.freenote.view.freenote_bar.AbsFreenoteBar;
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;
import com.minetra.freenote.session.UserSession;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.switch_btn)
    SwitchButton switchButton;
    @BindView(R.id.login_out_btn)
    TextView login_out_btn;
    @BindView(R.id.suggest_back)
    FreenoteNavigationBar suggest_back;
    @BindView(R.id.data_restore)
    RelativeLayout data_restore;
    @BindView(R.id.day_mode_title)
    TextView day_mode_title;

    @BindView(R.id.day_mode)
    RelativeLayout day_mode;
    @BindView(R.id.day_mode_img)
    ImageView day_mode_img;
    BadgeStub helper;

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    private void updateLoginButton() {
        if (UserSession.getInstance().isLoggedIn()) {
            login_out_btn.setText("退出登录");
        } else {
            login_out_btn.setText("登录");
        }

    }

    private void updateGestureSwitch() {
        // Defaults to off when the key has never been written.
        boolean isGestureLockOn = DensityUtils.getShareValue(this, "app_data", Const.GESTURE_LOCK_ON_OFF, false);
        switchButton.setChecked(isGestureLockOn);
    }

    @Override
    public void initViews() {
        TaskManager.getInstance();
        updateGestureSwitch();
        // A click listener is used rather than a checked-change callback, so the setChecked calls
        // in updateGestureSwitch and onResume do not fire it.
        switchButton.setOnClickListener(new SettingActivityGestureLockClickListener(this));
        updateLoginButton();

        login_out_btn.setOnClickListener(new SettingActivityLogoutClickListener2(this));
        data_restore.setOnClickListener(new SettingActivityLogoutClickListener(this));
        day_mode.setOnClickListener(new DayModeClickListener(this));
        suggest_back.setmOnActionListener(new AbsFreenoteBar.OnActionListener() {
            @Override
            public void onSaveClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    // 数据恢复: deleted notes are restored from the recycle bin.
    void openDataRestore() {
        startActivity(new Intent(this, RecycleBinActivity.class));
    }

    /**
     * Re-reads login state and the lock flag, because screens such as GestureLockActivity may have
     * changed them while this one was paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateLoginButton();
        boolean isGestureLockOn = DensityUtils.getShareValue(this, "app_data", Const.GESTURE_LOCK_ON_OFF, false);
        switchButton.setChecked(isGestureLockOn);
    }
}
