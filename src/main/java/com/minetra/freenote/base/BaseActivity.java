/*
 * Base class for every screen. onCreate first closes a duplicate launch that was only brought to
 * the front. It then decides whether the page is a sub page and passes that to f_2.a, inflates
 * getLayout(), binds views with ButterKnife and finally calls initViews. onResume reports to
 * MobclickAgent and may open the gesture lock screen.
 */
package com.minetra.freenote.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dallara.ad.sd.download.f_2;
import com.minetra.freenote.activity.MainActivity;
import com.minetra.freenote.activity.home.CalendarActivity;
import com.minetra.freenote.activity.my.settings.GestureLockActivity;
import com.minetra.freenote.activity.my.settings.pwd.ForgetPwdActivity;
import com.minetra.freenote.other.Const;
import com.minetra.freenote.support.DensityUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Description:(Activity 基类)
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * False only for MainActivity and CalendarActivity, true for every other subclass.
     */
    private boolean isSubPage;

    //初始化事件监听
    public abstract void initViews();

    //布局文件
    public abstract int getLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 被带到前台的重复启动直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning here skips setContentView and initViews, so a closed duplicate never
            // builds its views.
            finish();
            return;
        }
        if ((this instanceof MainActivity) || (this instanceof CalendarActivity)) {
            isSubPage = false;
        } else {
            isSubPage = true;
        }

        f_2.a(this, true, isSubPage);
        setContentView(getLayout());
        // A binding failure is only printed, so initViews still runs even though bound fields may
        // be null.
        try{
            ButterKnife.bind(this);
        }catch(Exception e){e.printStackTrace();}
        initViews();
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (this instanceof ForgetPwdActivity) {
            return;
        }
        // login_no_lock is a one-shot flag. It is cleared as soon as it is read, so only this one
        // resume skips the lock.
        boolean noLock = DensityUtils.getBoolean(BaseActivity.this, "freenote_config", "login_no_lock", false);
        if (noLock) {
            DensityUtils.putBoolean(BaseActivity.this, "freenote_config", "login_no_lock", false);
            return;
        }
        // The lock screen opens only when both the global check and the stored switch are true.
        // SINGLE_TOP keeps a second lock screen from stacking on one already on top.
        if (Const.GESTURE_LOCK_IS_CHECK) {
            boolean isLock = DensityUtils.getBoolean(BaseActivity.this, "app_data", Const.GESTURE_LOCK_ON_OFF, false);
            if (isLock) {
                Intent intent = new Intent(BaseActivity.this, GestureLockActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("gestrue_lock_type", "1");
                BaseActivity.this.startActivity(intent);
            }
        }
    }
}
