/*
 * Splash screen built on the library SplashActivity, filling in its hooks to decide what follows
 * the splash. When DensityUtils.a gives true for "load_guide_page", onCreate shows the privacy
 * dialog and a two-image guide, and their listeners call back into finishToMain or finish.
 * startMainOrLogin picks MainActivity or LoginActivity from the "isLogInApp" flag and the
 * UserSession login state. The isBackToForeground flag, read from the launching intent and any
 * later intent, decides in gotoMain whether the splash also finishes.
 */
package com.minetra.freenote.activity.splash;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.sf.jiduoduo.R;
import com.minetra.freenote.activity.MainActivity;
import com.minetra.freenote.activity.login.LoginActivity;
import com.minetra.freenote.session.UserSession;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.support.PrivacyDialogHelper;
import com.minetra.freenote.view.guideview.GuideView;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends com.jalbedor.lib.ui.splash.SplashActivity {
    RelativeLayout webMenuLayout;
    RelativeLayout startMenuLayout;
    /**
     * True when the intent carried "backToForeground". It is refreshed in onNewIntent so a reused
     * instance uses the latest value.
     */
    private boolean isBackToForeground;

    @Override
    protected void initCode() {

    }

    @Override
    protected boolean isShowBar() {
        return false;
    }

    /**
     * Back is swallowed: super is not called, so pressing it neither finishes the splash nor skips
     * the guide.
     */
    @Override
    public void onBackPressed() {
        //disable the back button.
    }

    /**
     * With "isLogInApp" false, the login state is ignored and MainActivity is opened. With it
     * true, a logged-out user is sent to LoginActivity marked as coming from "splash".
     * MainActivity is started only when it is not already in the activity stack, so an existing
     * one is not duplicated.
     */
    private void startMainOrLogin() {
        boolean isLogInApp = DensityUtils.a(this, "freenote_config", "isLogInApp", false);
        if (isLogInApp) {
            boolean isLoggedIn = UserSession.getInstance().isLoggedIn();
            if (isLoggedIn) {
                if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    ActivityUtils.startActivity(MainActivity.class);
                }
            }else{
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("comefrom", "splash");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                ActivityUtils.startActivity(MainActivity.class);
            }
        }
    }

    /**
     * Routes first and then closes the splash; used by the guide click, the VIP no-ad click and
     * gotoMain.
     */
    public void finishToMain() {
        startMainOrLogin();
        this.finish();
    }

    @Override
    protected void gotoMain() {
        Log.d("ZH_FreeNote", "isBackToForeground gotoMain");
        // When the splash was reopened from the background, the next screen is started but this
        // activity is not finished here.
        if (isBackToForeground) {
            startMainOrLogin();
            Log.d("ZH_FreeNote", "isBackToForeground  backToFore" + isBackToForeground);
        } else {
            finishToMain();
            Log.d("ZH_FreeNote", "isBackToForeground  gotoMain" + isBackToForeground);
        }
    }

    /**
     * Returns true only while DensityUtils.a gives true for "load_guide_page" and consent is not
     * yet stored under "is_do_privacy". For example, once the privacy dialog's right button stores
     * consent, this returns false even if the guide flag still reads true.
     */
    @Override
    protected boolean isTest() {
        Log.d("ZH_FreeNote", "isBackToForeground isTest");
        if (DensityUtils.a(this, "freenote_config", "load_guide_page", true)) {
            boolean privacyDone = SPStaticUtils.getBoolean("is_do_privacy", false);
            return !privacyDone;
        } else {
            return false;
        }
    }

    @Override
    protected boolean useForegroundBackground() {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        //full-screen immersive mode
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LOW_PROFILE);
        Log.d("ZH_FreeNote", "isBackToForeground oncreate");
        webMenuLayout = findViewById(R.id.web_menu);
        startMenuLayout = findViewById(com.jalbedor.lib.R.id.start_menu);
        // -1 is the ARGB int for opaque white; the start menu is then hidden.
        startMenuLayout.setBackgroundColor(-1);
        startMenuLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        isBackToForeground = intent.getBooleanExtra("backToForeground", false);
        boolean loadGuidePage = DensityUtils.a(this, "freenote_config", "load_guide_page", true);
        if (loadGuidePage) {
            // The privacy dialog and the guide are both set up in this one pass, and only when the
            // guide flag reads true, which is also the default when it is unset.
            PrivacyDialogHelper.showPrivacyDialog(this, new PrivacyConsentListener(this));
            //创建引导页
            List<Integer> imagesFirst = new ArrayList<>();
            imagesFirst.add(R.drawable.splash_guide_2);
            imagesFirst.add(R.drawable.splash_guide_3);
            GuideView.Builder builder = new GuideView.Builder();
            builder.setBackgroundColor(Color.rgb(98, 150, 231));//设置背景色
            builder.setText("立即体验");
            builder.setTextColor(Color.WHITE);
            builder.setHighlightColor(Color.rgb(98, 150, 231));
            builder.setDotColor(getResources().getColor(R.color.color_c2c6cc));
            builder.setImages(imagesFirst);
            builder.setParent(webMenuLayout);//设置依赖的布局
            builder.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));//设置layout参数
            // Skipping the guide hands control to GuideSkipClickListener, which calls
            // finishToMain.
            builder.setOnClickListener(new GuideSkipClickListener(this));
            GuideView guideView = builder.build();
            guideView.show(this, getSupportFragmentManager());
        }

        Log.d("ZH_FreeNote", "isBackToForeground oncreate end");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isBackToForeground = intent.getBooleanExtra("backToForeground", false);
        Log.d("ZH_FreeNote", "isBackToForeground onNewIntent" + isBackToForeground);

    }

    @Override
    protected void onVipNoAdClick() {
        finishToMain();
    }
}
