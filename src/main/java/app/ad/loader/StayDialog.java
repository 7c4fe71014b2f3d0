/*
 * Shows a full-screen "stay" dialog that cannot be cancelled, filled with images and texts from an
 * FLSStayConfig, and fills its ad container with a native ad. Click helpers are attached to the
 * leave text and the continue button. Once the layout is ready, the constructor passes the
 * config's source order to loadAds. loadAds handles one ad network per call and removes each name
 * it handles from the list. It recurses when a source has no usable configuration, and stops when
 * a load request is sent or the list runs empty, at which point the container is hidden.
 */
package app.ad.loader;

import android.app.Activity;
import android.app.Dialog;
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

import app.ad.listener.FeedAdLoader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sylavex.adrender.NativeAdLoader;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.sylavex.cooperativestorelib.main.entity.FLSStayConfig;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class StayDialog extends Dialog {
    //使用控件
    public FrameLayout adContainer;
    public ImageView continueButton;
    public TextView leaveText;

    /**
     * Held on the dialog. The constructor gives the click helpers the dialog itself, not these
     * listeners.
     */
    public View.OnClickListener onLeaveClickListener;
    public View.OnClickListener onContinueClickListener;
    public Activity activity;
    /**
     * Source of every image value and text, and of the AdConfig whose sort list drives ad loading.
     */
    public FLSStayConfig stayConfig;

    public StayDialog(@NonNull Activity context, FLSStayConfig stayConfig, View.OnClickListener onLeaveClickListener, View.OnClickListener onContinueClickListener) {
        super(context);
        this.onContinueClickListener = onContinueClickListener;
        this.onLeaveClickListener = onLeaveClickListener;
        this.activity = context;
        this.stayConfig = stayConfig;
        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.layout_stay_flsdialog);
        // Applies the transparent, full-screen, non-cancelable window settings described at
        // setupWindow.
        setupWindow();
        setupWindow();
        
        adContainer = findViewById(R.id.fv_ad);
        LinearLayout rootView = (LinearLayout) findViewById(R.id.lv_content);
        continueButton = (ImageView) findViewById(R.id.iv_button);
        leaveText = (TextView) findViewById(R.id.tv_leave);
        // Both click helpers are built with the dialog itself rather than with the listeners
        // passed in.
        leaveText.setOnClickListener(new HostClickForwarder(this));
        continueButton.setOnClickListener(new HostClickDelegate(this));

        FLSStayConfig config = stayConfig;
        // Each picture comes from a config value through the shared FLSManager image loader. The
        // top background, both corner images and the continue button are all loaded this way.
        FLSManager.getInstance().getImageLoader().loadImage(activity, findViewById(R.id.iv_news_done_bg), config.detainTaskImgTopBg);
        FLSManager.getInstance().getImageLoader().loadImage(activity, findViewById(R.id.iv_left), config.detainTaskImgTopLeft);
        FLSManager.getInstance().getImageLoader().loadImage(activity, findViewById(R.id.iv_right), config.detainTaskImgTopRight);
        FLSManager.getInstance().getImageLoader().loadImage(activity, continueButton, config.detainTaskImgBtnContinue);

        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.hh_double_animation);
        anim.setInterpolator(new LinearInterpolator());
        // The animation is handed to AnimationStarter and posted to run 500 ms later on the main
        // thread, instead of starting during construction.
        new Handler(Looper.getMainLooper()).postDelayed(new AnimationStarter(this, anim), 500);

        ( (TextView)findViewById(R.id.tv_warm_tip) ).setText(config.detainTaskMsgTop);
        ( (TextView)findViewById(R.id.tv_warm_content) ).setText(config.detainTaskMsgMiddleOne + "\n" + config.detainTaskMsgMiddleTwo);
        List<String> tabList = new ArrayList<>();

        // The leave label uses the third middle message, separate from the two messages joined
        // with a newline above.
        leaveText.setText(config.detainTaskMsgMiddleThree);
        AdConfig adConfig = stayConfig.adConfig;
        List<String> sort = adConfig.sort;
        // adConfig.sort is passed itself, not a copy, so loadAds removes tried sources from the
        // config's own list. NoOpAdListener is the callback handed down to every ad listener.
        loadAds(adConfig, new NoOpAdListener(), sort);
    }

    //按sort顺序取出一个广告源加载，不可用时继续尝试下一个
    public final void loadAds(AdConfig config, MediationAdListener adListener, List<String> sort) {
        // An empty list hides the ad container, whether it was empty from the start or emptied by
        // earlier calls. Example: sort [gdt, df] with no gdt config. gdt is removed and the
        // recursion gets [df]; df is removed and the recursion gets []; the container is hidden.
        if (sort.size() <= 0) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        // Each call handles only the first recognized name: it removes it and breaks, so this loop
        // never iterates after the removal, and further attempts run in a fresh recursive call.
        // Names that match no branch are passed over and stay in the list.
        for (String s : sort) {
            if ("ks".equals(s)) {
                sort.remove(s);
                try {
                    // A missing ks config recurses to the next source. A non-numeric or empty
                    // advertId makes Long.parseLong throw, and the catch also moves on.
                    if (config != null && config.ks != null && config.ks.configFlow != null) {
                        KsScene scene = new KsScene.Builder(Long.parseLong(config.ks.configFlow.advertId))
                                .adNum(1)
                                .build();
                        //设置返回数量
                        scene.setAdNum(1);
                        // The listener receives the dialog, the config, the callback and the list
                        // that has already been shortened.
                        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsNativeAdLoadListener(this, config, adListener, sort));
                    } else {
                        loadAds(config, adListener, sort);
                    }
                } catch (Exception e) {
                    loadAds(config, adListener, sort);
                }
                break;
            } else if ("gdt".equals(s)) {
                sort.remove(s);
                NativeAdLoader nativeAdLoader = new NativeAdLoader();

                // Unlike the csj branch, the gdt and pj branches also treat an empty advertId as
                // unusable.
                if (config == null || config.gdt == null || config.gdt.configFlow == null || TextUtils.isEmpty(config.gdt.configFlow.advertId)) {
                    loadAds(config, adListener, sort);
                } else {
                    String codeId = config.gdt.configFlow.advertId;
                    nativeAdLoader.load(activity, codeId, new QqNativeAdLoadListener(this, adListener, config, sort));
                }
                break;
            } else if ("csj".equals(s)) {
                sort.remove(s);
                if (config == null || config.cjs == null || config.cjs.configFlow == null) {
                    loadAds(config, adListener, sort);
                } else {
                    Activity activity1 = activity;
                    String codeId = config.cjs.configFlow.advertId;
                    TtNativeExpressLoadListener listener = new TtNativeExpressLoadListener(this, config, adListener, sort);
                    // Each csj attempt creates a new TTAdNative from the activity and asks for a
                    // single express ad with deep links enabled, at an accepted size of 260 by
                    // 180.
                    TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity1);
                    //穿山甲
                    adNative.loadNativeExpressAd(new AdSlot.Builder()
                            .setCodeId(codeId)
                            .setSupportDeepLink(true)
                            .setAdCount(1)
                            .setExpressViewAcceptedSize(260f, 180f)
                            .build(), listener);
                }
                break;
            } else if ("df".equals(s)) {
                // df has no loader here. It is removed and the next source is tried at once.
                sort.remove(s);
                loadAds(config, adListener, sort);
                break;
            } else if ("pj".equals(s)) {
                sort.remove(s);
                // The FeedAdLoader is built before the config check, so it is created even when
                // the pj config is unusable and the recursion moves on.
                FeedAdLoader feedAdLoader = new FeedAdLoader(activity);
                if (config == null || config.pj == null || config.pj.configFlow == null || TextUtils.isEmpty(config.pj.configFlow.advertId)) {
                    loadAds(config, adListener, sort);
                } else {
                    String codeId = config.pj.configFlow.advertId;
                    feedAdLoader.load(codeId, new ExpressAdLoadListener(this, config, adListener, sort));
                }
                break;
            }
        }
    }

    /**
     * Static form that forwards to the given dialog's instance loadAds. The raw List is used
     * unchecked as a list of names.
     */
    public static void loadAds(StayDialog dialog, AdConfig config, MediationAdListener adListener, List sort) {
        dialog.loadAds(config, adListener, sort);
    }

    /**
     * Hides the title and the title divider when they exist. It then makes the window transparent,
     * centered, free of padding and full size in both directions. setCancelable(false) also stops
     * the back key from closing it.
     */
    public void setupWindow() {
        View titledivider = findViewById(android.R.id.title);
        if (titledivider != null) {
            titledivider.setVisibility(View.GONE);
        }


        View title = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (title != null) {
            title.setVisibility(View.GONE);
        }

        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
