/*
 * Keeps one shared configuration for the SDK and opens its store page. initWith stores the
 * application, image loader and app credentials, then starts the ad SDK through AdSdkManager with
 * a fixed AdConfig2. launchFLS later checks the device identifier, builds the entry URL from the
 * stored key and secret, and opens it in WebviewActivity. initWith is expected to run before
 * launchFLS, since the toast and the URL read the fields it sets.
 */
package com.sylavex.cooperativestorelib.main;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import ad.config.AdConfig2;
import ad.config.AdSdkManager;

import com.dallara.fs.XMConfig;
import com.dallara.shadow.branch.source.xm.XMInjector;
import com.dallara.shadow.mediation.MediationConfig;
import com.dallara.shadow.mediation.MediationManager;
import com.sylavex.cooperativestorelib.main.interfaces.IImageLoader;
import com.sylavex.adrender.RewardCustomParams;
import com.sylavex.adrender.ImageLoaderAdapter;

public class FLSManager {


    /**
     * Created on the first getInstance call and kept afterwards, so every caller reads and writes
     * the same fields.
     */
    public static FLSManager flsManager;

    public boolean isDebug;

    /**
     * Set only by initWith and appended as-is to the entry URL by getUrl, together with appSecret.
     */
    public String appKey;

    public String appSecret;

    public Application application;

    /**
     * Filled by launchFLS with the identifier it was given, so getDeviceId returns null until a
     * launch gets past the empty check.
     */
    public String deviceId;

    public IImageLoader imageLoader;

    public String getDeviceId() {
        return deviceId;
    }

    public IImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static FLSManager getInstance() {
        if (flsManager == null) {
            flsManager = new FLSManager();
        }
        return flsManager;
    }

    public void initWith(Application application, IImageLoader imageLoader, String appKey, String appSecret) {
        this.application = application;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.imageLoader = imageLoader;

        initAd();
    }

    private void initAd() {
        initPx();
    }

    private void initPx() {
        // Read through the singleton, which is this object when initWith was called on
        // getInstance().
        Application application = getInstance().application;

        // 广告配置项
        AdConfig2 config = new AdConfig2();
        // 是否自动初始化
        config.enableAutoInit = false;
        // 是否使用本地缓存配置
        config.cacheEnabled = false;
        // 是否测试模式
        config.debugMode = true;

        // Only application is tested; a null one throws before AdSdkManager is created or
        // initialised.
        if (application == null) {
            throw new RuntimeException("application或者config为null");
        }
        // A repeated initWith reuses the existing AdSdkManager and calls init on it again with a
        // fresh config.
        if (AdSdkManager.instance == null) {
            AdSdkManager.instance = new AdSdkManager();
        }
        AdSdkManager.instance.init(application, config);
    }

    private void initDf(){
        // 自定义厂商参数（个别广告平台需要）
        RewardCustomParams customParams = new RewardCustomParams();
        // Builds a mediation config from the stored application and image loader, registers it,
        // then injects a default XMConfig into the resulting manager instance.
        MediationConfig manager = new MediationConfig.Builder()
                .setApplication(application)
                .setCustomParams(customParams) // 自定义厂商的参数
                .setImageLoader(new ImageLoaderAdapter(imageLoader)) // 图片加载器
                .build();
        MediationManager.init(manager);
        // 注入厂商
        XMInjector.inject(MediationManager.getInstance(), new XMConfig.Builder().build());
    }

    public void launchFLS(Activity activity, String userId, String phone, String nickName, String redirectUrl, String deviceIdentify, String title, String thirdPosition) {
        // A null or empty deviceIdentify shows a toast using the stored application context and
        // returns without opening anything or changing deviceId.
        if(TextUtils.isEmpty(deviceIdentify)) {
            Toast.makeText(this.application,"请填写deviceIdentify",Toast.LENGTH_LONG).show();
            return;
        }
        this.deviceId = deviceIdentify;
        String url = this.getUrl(phone, nickName, redirectUrl, userId, deviceIdentify, thirdPosition);
        WebviewActivity.launch(activity,url,title);
    }

    private String getUrl(String phone, String nickName, String redirectUrl, String userId, String deviceIdentify, String thirdPosition) {
        StringBuilder url = new StringBuilder();
        String main = StoreConfig.url(); // the store platform (sandbox or not) is the stand-in the setting names
        url.append(main);
        url.append("/transfer/sdk/into?");
        url.append("appKey="+appKey);
        url.append("&appSecret="+appSecret);
        // Falls back to the device identifier when no user id is given: userId "" with
        // deviceIdentify "d7" gives userId=d7.
        String finalUserId = TextUtils.isEmpty(userId) ?deviceIdentify:userId;
        url.append("&userId="+finalUserId);
        url.append("&deviceType=android");
        // Seconds, not milliseconds: 12345678 ms becomes 12345.
        long time = System.currentTimeMillis() / 1000;
        url.append("&time="+time);
        String version = "2.3.1";
        url.append("&version="+version);
        url.append("&advertTypesVideo=gdt,pj,smb");
        url.append("&advertTypesInfoFlow=gdt,pj");
        url.append("&thirdPosition="+thirdPosition);
        url.append("&deviceIdentify="+deviceIdentify);
        // Only redirectUrl and nickName are percent-encoded; the other values are appended raw,
        // and a null one appears as the text null.
        url.append("&redirectUrl="+Uri.encode(redirectUrl));
        url.append("&phone="+phone);
        url.append("&nickName="+Uri.encode(nickName));



        return url.toString();
    }
}
