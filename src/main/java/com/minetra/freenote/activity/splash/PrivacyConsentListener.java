/*
 * Reacts to the two buttons of the privacy dialog that SplashActivity shows. The left button
 * passes true for "load_guide_page" and closes the splash. The right button records consent under
 * "is_do_privacy", which SplashActivity.isTest reads. It starts the Umeng, push and FLS SDKs only
 * in one case, then stores the dialog-shown markers in every case.
 */
package com.minetra.freenote.activity.splash;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.o;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.support.AppInitializer;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.support.GlideImageLoader;
import com.minetra.freenote.support.PrivacyDialogHelper;
import com.minetra.freenote.support.PushRegistrar;
import com.umeng.commonsdk.UMConfigure;

class PrivacyConsentListener implements PrivacyDialogHelper.PrivacyCallback {
    final SplashActivity activity;
    PrivacyConsentListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        DensityUtils.b(activity, "freenote_config", "load_guide_page", true);
        o.c("version_info", 0).a();
        // Finishing here skips finishToMain, so neither the main nor the login screen is opened.
        activity.finish();
    }

    @Override
    public void onRight() {
        SPStaticUtils.put("is_do_privacy", true);
        String packageName = DensityUtils.c(activity);
        // SDK setup runs only when DensityUtils.c returns this app's own package name. For any
        // other value, consent is still stored below but none of these SDKs are initialised.
        if (activity.getPackageName().equals(packageName)) {
            UMConfigure.init(activity.getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
            //友盟统计组件分进程
            UMConfigure.setProcessEvent(true);
            AppInitializer.initSdks(activity.getApplicationContext());
            PushRegistrar.initPush(activity.getApplicationContext());
            FLSManager.getInstance().initWith(activity.getApplication(), new GlideImageLoader(), "YOUR_FLS_APP_ID", "YOUR_FLS_APP_SECRET");
            FLSManager.getInstance().setDebug(false);
        }
        SPStaticUtils.put("KEY_IS_SHOW_PRIVACYDIALOG", true);
        DensityUtils.b(FreenoteApplication.getAppContext(), "privacy_file", "KEY_IS_SHOW_PRIVACYDIALOG", 1);
        DensityUtils.b(activity, "freenote_config", "load_guide_page", false);

    }
}
