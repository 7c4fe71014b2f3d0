package com.jalbedor.lib.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.jalbedor.lib.R;

/**
 * Base of the launcher splash. It shows the splash layout (start_menu for the logo/ad area,
 * web_menu for the app's own content such as the guide, a VIP "no ads" button), calls initCode,
 * and unless isTest() says the app drives routing itself, runs the splash: the start-screen ad
 * (LOCK_START_SCREEN when the app comes back from the background) and then gotoMain() exactly
 * once. No splash-ad SDK is linked into this build, so the splash hands on without an ad after a
 * short delay. A launch marked backToForeground finishes itself after gotoMain so that it does not
 * stay over the screen the user came back to.
 */
public abstract class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    /** Time the splash stays when no ad is shown. */
    protected static final long SPLASH_DELAY_MS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable handOn = new Runnable() {
        @Override
        public void run() {
            goOn();
        }
    };
    private boolean mainCalled;
    private boolean splashStarted;
    private boolean backToForeground;

    protected void initCode() {
    }

    /** False hides the status bar. */
    protected boolean isShowBar() {
        return true;
    }

    /** Called once the splash is done: route to the next screen. */
    protected abstract void gotoMain();

    /** True when the app drives routing itself (no splash flow, no gotoMain from here). */
    protected boolean isTest() {
        return false;
    }

    /** True asks the splash to show its ad again when the app returns from the background. */
    protected boolean useForegroundBackground() {
        return false;
    }

    /** The VIP "no ads" button. */
    protected void onVipNoAdClick() {
        goOn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isShowBar()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_splash);
        backToForeground = getIntent().getBooleanExtra("backToForeground", false);
        View vip = findViewById(R.id.vip_no_ad);
        if (vip != null) {
            vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.removeCallbacks(handOn);
                    onVipNoAdClick();
                }
            });
        }
        initCode();
        if (!isTest()) {
            startSplash();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        backToForeground = intent.getBooleanExtra("backToForeground", false);
        if (mainCalled && !isFinishing() && !isTest()) {
            // Already handed on once: a new launch runs the splash again.
            mainCalled = false;
            splashStarted = false;
            startSplash();
        }
    }

    private void startSplash() {
        if (splashStarted) {
            return;
        }
        splashStarted = true;
        String posId = backToForeground ? ADConstant.LOCK_START_SCREEN : ADConstant.START_SCREEN;
        Log.d(TAG, "splash ad " + posId + ": no splash-ad SDK, handing on");
        handler.postDelayed(handOn, SPLASH_DELAY_MS);
    }

    private void goOn() {
        if (mainCalled || isFinishing()) {
            return;
        }
        mainCalled = true;
        gotoMain();
        if (backToForeground && !isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(handOn);
        super.onDestroy();
    }
}
