/*
 * Shows a full-screen, non-cancelable dialog with reward text and images taken from a
 * CallbackEntity, and fills an ad slot by trying ad sources in the order given by AdConfig.sort.
 * The constructor sets up the window and calls bindCallback, which posts the first loadAd call to
 * the main looper. Each loadAd call takes the first key, removes it from the list, and either
 * starts that source's request with a source-specific load listener holding the remaining list, or
 * recurses to the next key when that source's config is missing. When the list runs out, the close
 * icon is scheduled and an empty ad area is hidden.
 */
package com.sylavex.ad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sylavex.adrender.NativeAdLoader;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.CallbackEntity;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

import app.ad.listener.FeedAdLoader;

public class NewsDoneDialog extends Dialog {
    public ImageView button;
    public FrameLayout adFrame;
    public LinearLayout contentLayout;
    public Activity activity;
    public CallbackEntity callback;
    public AdConfig adConfig;
    public View.OnClickListener closeListener;
    public MediationAdListener adListener;

    public NewsDoneDialog(@NonNull Activity context, CallbackEntity callback) {
        super(context);
        this.activity = context;
        this.callback = callback;
        // callback must be non-null. Its adConfig is cached here because bindCallback reads the
        // field.
        adConfig = callback.adConfig;
        setContentView(R.layout.dialog_news_done);
        // Either of these platform title views may be absent, so both lookups are null-checked
        // before hiding.
        View titleDividerId = findViewById(android.R.id.title);
        if (titleDividerId != null) {
            titleDividerId.setVisibility(View.GONE);
        }
        View divider = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {

            divider.setVisibility(View.GONE);
        }
        // A transparent background, zero decor padding and MATCH_PARENT make the content fill the
        // screen; back presses and outside touches do not dismiss the dialog.
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);

        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        adFrame = findViewById(R.id.fv_ad);
        contentLayout = findViewById(R.id.lv_content);
        button = findViewById(R.id.iv_button);
        button.setOnClickListener(new PopupButtonClickListener(this));
        bindCallback(callback);
    }

    /**
     * Handles at most one key per call, because every branch breaks right after removing the
     * element it read, so the for-each never continues after a removal. The passed list is changed
     * in place, and for the posted call that list is adConfig.sort itself. Example: ["df","gdt"]
     * with no gdt advertId removes "df" and recurses, then removes "gdt" and recurses with an
     * empty list, which ends the chain.
     */
    public final void loadAd(final AdConfig adConfig, final MediationAdListener adListener, final List<String> list) {
        // An empty list ends the chain. The close icon appears after callback.twoCloseTime, and
        // the ad frame and guess section are hidden only if adFrame has no children.
        if (list.size() <= 0) {
            showCloseDelayed();
            if (adFrame.getChildCount() == 0) {
                //没有获取到广告或者被消耗掉了
                adFrame.setVisibility(View.GONE);
                findViewById(R.id.lv_guess).setVisibility(View.GONE);
            }
            return;
        }
        for (String key : list) {
            if ("ks".equals(key)) {
                list.remove(key);
                try {
                    if (adConfig == null || adConfig.ks == null
                            || adConfig.ks.configFlow == null) {
                        loadAd(adConfig, adListener, list);
                    } else {
                        // Long.parseLong throws on a non-numeric advertId. The catch then moves on
                        // to the next source, and it does the same for any other exception in this
                        // branch.
                        long posId = Long.parseLong(adConfig.ks.configFlow.advertId);
                        // One ad is requested, set both through the builder and again on the
                        // scene.
                        KsScene scene = new KsScene.Builder(posId).adNum(1).build();
                        scene.setAdNum(1);
                        KsAdSDK.getLoadManager().loadNativeAd(scene,
                                new KsNativeAdLoadListener(this, adConfig, adListener, list));
                    }
                } catch (Exception e) {
                    loadAd(adConfig, adListener, list);
                }
                break;
            } else if ("gdt".equals(key)) {
                list.remove(key);
                NativeAdLoader adLoader = new NativeAdLoader();
                // The gdt and pj branches require a non-empty advertId, while the csj branch
                // checks only that configFlow is non-null.
                if (adConfig == null || adConfig.gdt == null
                        || adConfig.gdt.configFlow == null
                        || TextUtils.isEmpty(adConfig.gdt.configFlow.advertId)) {
                    loadAd(adConfig, adListener, list);
                    break;
                }
                String advertId = adConfig.gdt.configFlow.advertId;
                adLoader.load(activity, advertId, new GdtNativeAdLoadListener(this, adListener, adConfig, list));
                break;
            } else if ("csj".equals(key)) {
                list.remove(key);
                if (adConfig == null
                        || adConfig.cjs == null
                        || adConfig.cjs.configFlow == null) {
                    loadAd(adConfig, adListener, list);
                    break;
                }
                String advertId = adConfig.cjs.configFlow.advertId;
                CsjNativeAdLoadListener mLoadListener = new CsjNativeAdLoadListener(this, adConfig, adListener, list);
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
                // Requests one express ad with deep links allowed and an accepted size of 260 by
                // 180.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(advertId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(260, 180)
                        .build();
                mTTAdNative.loadNativeExpressAd(adSlot, mLoadListener);
                break;
            } else if ("df".equals(key)) {
                // The "df" key has no loader here and is skipped straight to the next source.
                list.remove(key);
                loadAd(adConfig, adListener, list);
                break;
            } else if ("pj".equals(key)) {
                list.remove(key);
                FeedAdLoader loader = new FeedAdLoader(activity);
                if (adConfig == null || adConfig.pj == null
                        || adConfig.pj.configFlow == null
                        || TextUtils.isEmpty(adConfig.pj.configFlow.advertId)) {
                    loadAd(adConfig, adListener, list);
                    break;
                }
                String posId = adConfig.pj.configFlow.advertId;
                loader.load(posId, new PjNativeAdLoadListener(this, adConfig, adListener, list));
                break;
            } else {
                // Keys that are not recognised are dropped the same way, so a mistyped key only
                // costs one recursion.
                list.remove(key);
                loadAd(adConfig, adListener, list);
                break;
            }
        }
    }

    public void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads the five images and four texts from callback and shows the button only when
     * hasButton is 1. It starts the button animation after 500 ms, then posts the ad chain and
     * wires up the close icon.
     */
    public void bindCallback(CallbackEntity callback) {
        this.callback = callback;
        FLSManager.getInstance().getImageLoader().loadImage(activity, (ImageView) findViewById(R.id.iv_news_done_bg),callback.p2OneImgMainBg);
        FLSManager.getInstance().getImageLoader()
                .loadImage(activity, (ImageView) findViewById(R.id.iv_news_done_header), callback.p2OneImgTop);
        FLSManager.getInstance().getImageLoader()
                .loadImage(activity, (ImageView) findViewById(R.id.iv_news_done_left), callback.p2OnebelowLeftImg);
        FLSManager.getInstance().getImageLoader()
                .loadImage(activity, (ImageView) findViewById(R.id.iv_news_done_right), callback.p2OneBelowRightImg);
        FLSManager.getInstance().getImageLoader().loadImage(activity, button, callback.p2OneButtonImg);

        button.setVisibility(callback.hasButton == 1 ? View.VISIBLE : View.GONE);
        final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.hh_double_animation);
        animation.setInterpolator(new LinearInterpolator());
        //延迟执行动画
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any running animation is cleared first so that a repeated bind restarts it
                // cleanly.
                if (button.getAnimation() != null) {
                    button.clearAnimation();
                }
                button.startAnimation(animation);
            }
        }, 500);

        ((TextView) findViewById(R.id.tv_hh_money)).setText(callback.money);
        ((TextView) findViewById(R.id.tv_hh_money_tip)).setText(callback.twoMoneyTip);
        ((TextView) findViewById(R.id.tv_hh_money_unit)).setText(callback.twoMoneyUnit);
        ((TextView) findViewById(R.id.tv_hh_guess)).setText(callback.p2OneBelowMiddleMsg);
        new ArrayList<>();


        // Without an AdConfig, the posted loadAd receives an empty list and goes straight to the
        // close-icon path.
        final List<String> sort = adConfig != null ? adConfig.sort : new ArrayList<String>();
        // Posted: the caller sets adListener after the constructor (and after bindCallback) returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadAd(adConfig, adListener, sort);
            }
        });
        findViewById(R.id.hh_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close clicks are forwarded only when closeClickListener is set; the dialog does
                // not dismiss itself here.
                if (closeClickListener != null) closeClickListener.onClick(v);
            }
        });
    }

    /**
     * Static entry point that behaves exactly like calling loadAd on the given dialog.
     */
    public static void loadAdStatic(NewsDoneDialog dialog, AdConfig adConfig, MediationAdListener mediationAdListener, List<String> list) {
        dialog.loadAd(adConfig, mediationAdListener, list);
    }

    public void showCloseDelayed() {
        // twoCloseTime is the delay in milliseconds given to postDelayed, so 3000 shows the close
        // icon after three seconds.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.hh_iv_close).setVisibility(View.VISIBLE);
            }
        }, callback.twoCloseTime);
    }

    /**
     * The field is read at click time, so it may be assigned after the constructor has returned.
     */
    public View.OnClickListener closeClickListener;
}
