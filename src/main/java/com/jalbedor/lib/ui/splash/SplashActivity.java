package com.jalbedor.lib.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.jalbedor.lib.R;

/**
 * Base of the launcher splash. It shows the splash layout (start_menu for the logo/ad area,
 * web_menu for the app's own content such as the guide, a VIP "no ads" button), calls initCode,
 * and unless isTest() says the app drives routing itself, runs the splash: the start-screen ad
 * (LOCK_START_SCREEN when the app comes back from the background) and then gotoMain() exactly
 * once. The start-screen ad is the CSJ splash ad, shown in splash_container when the cached ad
 * configuration opens the ads (SPStatic is_open_ad, written by AdvertisingUtils.initSmConifg);
 * otherwise, or when no ad comes, the splash hands on after a short delay. A launch marked
 * backToForeground finishes itself after gotoMain so that it does not stay over the screen the user
 * came back to.
 */
public abstract class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    /** Time the splash stays when no ad is shown. */
    protected static final long SPLASH_DELAY_MS = 1000L;
    /** Time the splash waits for its ad. */
    protected static final int SPLASH_AD_TIMEOUT_MS = 3000;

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
            handler.removeCallbacks(handOn);
            startSplash();
        }
    }

    private void startSplash() {
        if (splashStarted) {
            return;
        }
        splashStarted = true;
        String posId = backToForeground ? ADConstant.LOCK_START_SCREEN : ADConstant.START_SCREEN;
        if (!SPStaticUtils.getBoolean("is_open_ad", false)) {
            Log.d(TAG, "splash ad " + posId + ": ads are off, handing on");
            handler.postDelayed(handOn, SPLASH_DELAY_MS);
            return;
        }
        // If the ad neither comes nor fails in time, the splash hands on by itself.
        handler.postDelayed(handOn, SPLASH_AD_TIMEOUT_MS);
        AdSlot slot = new AdSlot.Builder().setCodeId(posId).setSupportDeepLink(true)
                .setImageAcceptedSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels)
                .build();
        TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "splash ad " + code + " " + message);
                goOn();
            }

            @Override
            public void onTimeout() {
                goOn();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                ViewGroup container = findViewById(R.id.splash_container);
                if (ad == null || container == null || mainCalled || isFinishing()) {
                    goOn();
                    return;
                }
                handler.removeCallbacks(handOn);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        goOn();
                    }

                    @Override
                    public void onAdTimeOver() {
                        goOn();
                    }
                });
                container.removeAllViews();
                container.addView(ad.getSplashView());
            }
        }, SPLASH_AD_TIMEOUT_MS);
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
