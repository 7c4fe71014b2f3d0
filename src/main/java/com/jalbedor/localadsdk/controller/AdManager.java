/*
 * Keeps one process-wide ad controller. It collects device and app details, asks an ad server for
 * ads on a background thread, caches the reply and its downloaded assets in shared storage, and
 * builds ad views inside a caller's container. init stores the context, app key and location id.
 * It then gets an OAID, from cache or fresh, before calling initAndLoad, which registers for
 * network events, starts the reporter and calls requestAds. When offline, requestAds falls back to
 * the last stored reply or a built-in default set. The click listeners in this package call back
 * into handleClick, which either opens the installer for a local package file or opens
 * LocalLinkActivity.
 */
package com.jalbedor.localadsdk.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.dallara.ad.sd.download.AdUtils;
import com.google.gson.Gson;
import com.jalbedor.localadsdk.R;
import com.jalbedor.localadsdk.model.ads.AdResponse;
import com.jalbedor.localadsdk.oaid.OaidHelper;
import com.jalbedor.localadsdk.ui.LocalLinkActivity;
import com.jalbedor.localadsdk.util.HttpUtils;
import com.jalbedor.localadsdk.util.NetworkMonitor;
import com.jalbedor.localadsdk.util.SdkUtils;
import com.jalbedor.localadsdk.view.FeedAdContainer;
import com.jalbedor.localadsdk.view.IntertitialAdContainer;
import com.jalbedor.localadsdk.view.SplashAdContainer;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class AdManager implements NetworkMonitor.NetworkListener {

    /**
     * Created lazily. It is volatile so the double-checked locking in getInstance gives other
     * threads a fully built object.
     */
    private static volatile AdManager instance = null;
    /**
     * Set by init and read by requestAds, showAds, handleClick and AdRequestTask on a worker
     * thread. It stays null until init runs, so those calls need init first.
     */
    Context context;
    /**
     * Replaced by requestAds when offline, or by AdRequestTask after a server reply. showAds and
     * downloadAssets do nothing while it is null.
     */
    AdResponse adResponse;
    /**
     * Set true once a request is sent while the network is up. onNetworkConnected only sends a new
     * request while it is false, and pause, stop and the offline branch of requestAds clear it.
     */
    private boolean started;
    /**
     * Kept, together with locationId, so onNetworkConnected can repeat the request with the same
     * values.
     */
    private String appKey;
    private String locationId;

    /**
     * The unsynchronized check skips the lock after the first creation. The second check inside
     * the lock stops two threads that both saw null from building two instances.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    private AdManager() {

    }

    /**
     * Network events delivered through this method are ignored; retries go through
     * onNetworkConnected.
     */
    @Override
    public void onEvent(int what) {
    }

    /**
     * Only clears started, so the next onNetworkConnected sends a fresh request; no thread or view
     * is stopped.
     */
    public void pause() {
        started = false;
    }

    /**
     * Same effect as pause.
     */
    public void stop() {
        started = false;
    }


    /**
     * The listener is registered before requestAds, so if that request finds no network, a later
     * connect can still reach onNetworkConnected and retry.
     */
    private void initAndLoad(Context context, String appKey, String locationId){
        NetworkMonitor.getInstance(context).addListener(this);
        //广告上报
        AdReporter.getInstance().init(context);
        //拉取广告数据,在返回结果后进行广告素材的缓存
        requestAds(appKey, locationId);
    }

    /**
     * The OAID is cached under "ad_config"/"oaid". When it is present, loading starts at once;
     * otherwise loading waits until OaidHelper reports an id or a failure. Every path, including
     * an exception, ends in initAndLoad, so ads are requested even without an id.
     */
    public void init(Context context, String appKey, String locationId) {
        this.context = context;
        this.appKey = appKey;
        this.locationId = locationId;

        try {
            String cacheOaid = SdkUtils.getString(context, "ad_config", "oaid", "");
            if(TextUtils.isEmpty(cacheOaid)){
                OaidHelper iIdentifierListener = new OaidHelper(new OaidHelper.IdsListener() {

                    @Override
                    public void OnIdsAvalid(@NonNull String id) {
                        // An empty id still goes on to load, just without caching, so the request
                        // is sent with no "oaid" field.
                        if (!TextUtils.isEmpty(id)) {
                            try {
                                Log.d("====AD====", "oaid=" + id);
                                // The id must be cached before initAndLoad, because requestAds
                                // reads the OAID back from storage, not from this callback.
                                SdkUtils.putString(AdManager.this.context,"ad_config", "oaid", id);
                                initAndLoad(context, appKey, locationId);
                            }catch (Exception e){
                                //缓存oaid出错
                                initAndLoad(context, appKey, locationId);
                                Log.d("oaid_oaid", "oaid=" + e.getMessage());
                                e.printStackTrace();
                            }
                        }else{
                            initAndLoad(context, appKey, locationId);
                        }
                    }
                });

                // The class is looked up by name, so this runs whether or not it is on the
                // classpath. Any lookup or call failure is printed and ignored, and the id lookup
                // below still runs.
                try {
                    Class<?> JLibrary = Class.forName("com.bun.miitmdid.core.JLibrary");
                    Object jlibrary = JLibrary.newInstance();
                    JLibrary.getMethod("InitEntry", Context.class).invoke(jlibrary, context);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // onSuccess is empty because the id itself arrives through
                // IdsListener.OnIdsAvalid, which starts loading.
                iIdentifierListener.getDeviceIds(context, new OaidHelper.InitCallback() {
                    @Override
                    public void onSuccess() {}

                    @Override
                    public void onFailure() {
                        //获取不到oaid,直接广告初始化
                        initAndLoad(context, appKey, locationId);
                    }

                });
            }else{
                //广告初始化
                initAndLoad(context, appKey, locationId);
            }
        } catch (Exception e) {
            //广告初始化
            initAndLoad(context, appKey, locationId);
        }
    }

    /**
     * Retries only when init has supplied both the key and the location and started is false.
     * started is set after the call, so later connect events do not repeat the request.
     */
    public void onNetworkConnected() {
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(locationId)) {
            if (!started) {
                Log.d("====AD====", "netConnected");
                requestAds(appKey, locationId);
                started = true;
            }
        }
    }

    //线程请求拉取广告位
    private void requestAds(String appKey, String locationId) {
        Context cxt = context;
        JSONObject json = new JSONObject();
        // An exception here stops filling further fields, but the JSON built so far is still sent
        // or dropped by the code below.
        try {
            //appKey
            json.put("appKey", appKey);
            //locationID
            json.put("locationID", locationId);
            //expandDataOne
            if (!TextUtils.isEmpty(SdkUtils.expandDataOne)) {
                json.put("expandDataOne", SdkUtils.expandDataOne);
            }
            //expandDataTwo
            if (!TextUtils.isEmpty(SdkUtils.expandDataTwo)) {
                json.put("expandDataTwo", SdkUtils.expandDataTwo);
            }
            //包名
            String packageName = cxt.getPackageName();
            // An empty package name is sent as "unknown".
            json.put("packagename", TextUtils.isEmpty(packageName) ? "unknown" : packageName);
            //vcode
            json.put("vCode", SdkUtils.getVersionCode(cxt));
            //vname
            json.put("vName", SdkUtils.getVersionName(cxt));
            //brand
            json.put("brand", SdkUtils.getBrand());
            //model
            json.put("model", android.os.Build.MODEL);
            //manufacture
            json.put("manufacturer", android.os.Build.MANUFACTURER);
            //android版本
            json.put("androidVersion", android.os.Build.VERSION.RELEASE);
            //语言
            json.put("language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
            //分辨率
            json.put("resolution", SdkUtils.getResolution(cxt));
            //density
            DisplayMetrics dm = cxt.getResources().getDisplayMetrics();
            // Sent as text, so a density of 2.75 becomes "2.75"; it is "unknown" when no metrics
            // are available.
            json.put("density", dm != null ? Float.toString(dm.density) : "unknown");
            //netWork
            json.put("netWork", SdkUtils.getNetworkType(cxt));
            //androidid
            json.put("androidid", Settings.Secure.getString(cxt.getContentResolver(), Settings.Secure.ANDROID_ID));
            //appversion
            String appVersionName = "";
            // If the lookup fails, appversion is still sent, as an empty string.
            try {
                PackageManager manager = cxt.getPackageManager();
                PackageInfo info = manager.getPackageInfo(cxt.getPackageName(), 0);
                appVersionName = info.versionName;
            } catch (Exception e) {
            }
            json.put("appversion", appVersionName);
            //OAID
            String oaid = SdkUtils.getString(cxt, "ad_config", "oaid", "");
            // Read from storage, so it carries the id cached by init's callback. The field is left
            // out when there is none.
            if (!TextUtils.isEmpty(oaid)) {
                json.put("oaid", oaid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When online, started is set and AdRequestTask runs on a new thread to encrypt, post,
        // store and parse the reply. The reporter upload starts right away and does not wait for
        // that reply.
        if (NetworkMonitor.getInstance(context).isNetworkAvailable()) {
            started = true;
            String jsonText = json.toString();
            new Thread(new AdRequestTask(this, jsonText)).start();

            //点击、曝光信息上传
            AdReporter.getInstance().upload();
        } else {
            // No request is sent offline; clearing started lets a reconnect trigger one.
            started = false;

            //本地存储的数据
            String ads = SdkUtils.getString(context, "adData", "ads", "");
            // The last stored reply is preferred. That is either the raw server reply or the copy
            // downloadAssets rewrote with downloaded values.
            if (!TextUtils.isEmpty(ads)) {
                adResponse = AdUtils.parseAdResponse(ads);
            }else{
                // Built-in fallback of three items of types "2", "5" and "4", the three types
                // showAds renders. Their src and link are "location_source", which showAds maps to
                // bundled drawables and handleClick maps to LocalLinkActivity with no path.
                adResponse = AdUtils.parseAdResponse("{\n" +
                        "  \"ads\": [\n" +
                        "    {\n" +
                        "      \"is_gdt\": \"0\",\n" +
                        "      \"adtype\": \"2\",\n" +
                        "      \"src\": \"location_source\",\n" +
                        "      \"page\": \"\",\n" +
                        "      \"width\": \"480\",\n" +
                        "      \"height\": \"320\",\n" +
                        "      \"pvid\": \"\",\n" +
                        "      \"link\": \"location_source\",\n" +
                        "      \"action\": 11,\n" +
                        "      \"ish\": 0,\n" +
                        "      \"gp\": 0,\n" +
                        "      \"expired\": \"1620806001306\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"is_gdt\": \"0\",\n" +
                        "      \"adtype\": \"5\",\n" +
                        "      \"src\": \"location_source\",\n" +
                        "      \"page\": \"\",\n" +
                        "      \"width\": \"1080\",\n" +
                        "      \"height\": \"1920\",\n" +
                        "      \"pvid\": \"\",\n" +
                        "      \"link\": \"location_source\",\n" +
                        "      \"action\": 11,\n" +
                        "      \"ish\": 0,\n" +
                        "      \"gp\": 0,\n" +
                        "      \"expired\": \"1620806001306\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"adtype\": \"4\",\n" +
                        "      \"is_gdt\": \"0\",\n" +
                        "      \"link\": \"location_source\",\n" +
                        "      \"dplink\": \"\",\n" +
                        "      \"src\": \"location_source\",\n" +
                        "      \"imglist\": [\n" +
                        "        \n" +
                        "      ],\n" +
                        "      \"title\": \"关注送礼\",\n" +
                        "      \"desc\": \"超值大奖送不停，隐藏福利等你来拿\",\n" +
                        "      \"action\": 11,\n" +
                        "      \"ish\": 0,\n" +
                        "      \"gp\": 0,\n" +
                        "      \"width\": 320,\n" +
                        "      \"height\": 250\n" +
                        "    }\n" +
                        "  ],\n" +
                        "  \"code\": 0,\n" +
                        "  \"msg\": \"SUCCESS\"\n" +
                        "}");
            }
        }
    }

    /**
     * Called by AdRequestTask after parsing. For each item it starts two downloads, one for src
     * and one for link. Each success replaces that field with the result string and rewrites the
     * whole response to "adData"/"ads", so the stored copy gains downloaded values one at a time.
     * A failure leaves the field unchanged.
     */
    public void downloadAssets(){
        if(adResponse != null){
            List<AdResponse.AdItem> ads = adResponse.getAds();
            if (ads != null && ads.size() > 0) {
                int size = ads.size();
                for (int i = 0; i < size; i++) {
                    final AdResponse.AdItem item = ads.get(i);
                    String oldImgSrc = item.getSrc();
                    HttpUtils.getInstance().download(context, oldImgSrc, new HttpUtils.DownloadCallback() {
                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onSuccess(String result) {
                            // Locking on the class makes completing callbacks take turns, so one
                            // callback's mutation and serialization of the shared response do not
                            // interleave with another's.
                            synchronized (AdManager.class) {
                                item.setSrc(result);
                                String adtext_1 = new Gson().toJson(adResponse);
                                SdkUtils.putString(context, "adData", "ads", adtext_1);
                            }
                        }
                    });

                    String oldLinkSrc = item.getLink();
                    HttpUtils.getInstance().download(context, oldLinkSrc, new HttpUtils.DownloadCallback() {
                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onSuccess(String result) {
                            synchronized (AdManager.class) {
                                item.setLink(result);
                                String adtext_2 = new Gson().toJson(adResponse);
                                SdkUtils.putString(context, "adData", "ads", adtext_2);
                                Log.d("====AD====", adtext_2);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Adds one view to the container for each item of type "5" (splash), "2" (interstitial) or "4"
     * (feed), in list order, and skips other types. With the built-in fallback, three views are
     * added. Each view is tagged "no_click" so its listener reports only the first click.
     */
    public void showAds(ViewGroup container) {
        if(adResponse != null){
            List<AdResponse.AdItem> ads = adResponse.getAds();
            if (ads != null && ads.size() > 0) {
                int size = ads.size();
                for (int i = 0; i < size; i++) {
                    final AdResponse.AdItem ad = ads.get(i);
                    String adtype = ad.getType();
                    if ("5".equals(adtype) || "2".equals(adtype) || "4".equals(adtype)) {
                        //开屏、插屏、feed流
                        String source_type = ad.getType();
                        int action = ad.getAction();
                        String imgSrc = ad.getSrc();
                        String linkSrc = ad.getLink();
                        // The params fill the container, and their class is chosen from the
                        // container's type before the view is added.
                        ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        if (container instanceof LinearLayout) {
                            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        } else if (container instanceof RelativeLayout) {
                            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                        // Every accepted type replaces this value below, so only the container
                        // built in the matching branch is added.
                        FrameLayout ad_content = new SplashAdContainer(context);
                        if ("5".equals(source_type)) {
                            ad_content = new SplashAdContainer(context);
                            ad_content.setLayoutParams(params);
                            View view = LayoutInflater.from(context).inflate(R.layout.local_splash, (ViewGroup) ad_content, true);
                            ImageView splash = view.findViewById(R.id.splash_img);
                            // An http address (not downloaded yet) or "location_source" shows the
                            // bundled drawable. Any other non-empty value is decoded as a local
                            // file path from downloadAssets. An empty value leaves the layout's
                            // default.
                            if (!TextUtils.isEmpty(imgSrc)) {
                                if (imgSrc.contains("http")) {
                                    splash.setBackgroundResource(R.drawable.local_splash_img);
                                } else {
                                    if ("location_source".equals(imgSrc)) {
                                        splash.setBackgroundResource(R.drawable.local_splash_img);
                                    } else {
                                        splash.setImageBitmap(BitmapFactory.decodeFile(imgSrc));
                                    }
                                }
                            }
                            // With attachToRoot true, inflate returns ad_content itself, so the
                            // tag and click listener cover the whole ad.
                            view.setTag("no_click");
                            view.setOnClickListener(new SplashClickListener(this, action, linkSrc));
                        } else if ("2".equals(source_type)) {
                            //插屏
                            ad_content = new IntertitialAdContainer(context);
                            ad_content.setLayoutParams(params);
                            View view = LayoutInflater.from(context).inflate(R.layout.local_interstitial, (ViewGroup) ad_content, true);
                            ImageView interstitial = view.findViewById(R.id.intertitial_img);
                            ImageView ad_close = view.findViewById(R.id.ad_close);
                            if (!TextUtils.isEmpty(imgSrc)) {
                                if (imgSrc.contains("http")) {
                                    interstitial.setBackgroundResource(R.drawable.local_interstitial_img);
                                } else {
                                    if ("location_source".equals(imgSrc)) {
                                        interstitial.setBackgroundResource(R.drawable.local_interstitial_img);
                                    } else {
                                        interstitial.setImageBitmap(BitmapFactory.decodeFile(imgSrc));
                                    }
                                }
                            }
                            view.setTag("no_click");
                            view.setOnClickListener(new InterstitialClickListener(this, action, linkSrc));
                            // The close button hides the caller's whole container, along with any
                            // other ads added to it.
                            ad_close.setOnClickListener(new CloseClickListener(this, container));
                        } else if ("4".equals(source_type)) {
                            //feed流
                            ad_content = new FeedAdContainer(context);
                            ad_content.setLayoutParams(params);
                            View view = LayoutInflater.from(context).inflate(R.layout.local_feed, (ViewGroup) ad_content, true);
                            ImageView feedIcon = view.findViewById(R.id.feed_img);
                            if (!TextUtils.isEmpty(imgSrc)) {
                                if (imgSrc.contains("http")) {
                                    feedIcon.setBackgroundResource(R.drawable.local_feed_img);
                                } else {
                                    if ("location_source".equals(imgSrc)) {
                                        feedIcon.setBackgroundResource(R.drawable.local_feed_img);
                                    } else {
                                        feedIcon.setImageBitmap(BitmapFactory.decodeFile(imgSrc));
                                    }
                                }
                            }
                            // Title and description keep the layout's text when the item's value
                            // is empty.
                            TextView feedTitle = view.findViewById(R.id.feed_title);
                            String title = ad.getTitle();
                            if (!TextUtils.isEmpty(title)) {
                                feedTitle.setText(title);
                            }
                            TextView feedDesc = view.findViewById(R.id.feed_desc);
                            String desc = ad.getDesc();
                            if (!TextUtils.isEmpty(desc)) {
                                feedDesc.setText(desc);
                            }
                            view.setTag("no_click");
                            view.setOnClickListener(new FeedClickListener(this, action, linkSrc));

                        }
                        container.addView(ad_content);
                        // Logs one display event per added view, always labelled "splash" whatever
                        // the type.
                        AdReporter.getInstance().logEvent(1, "splash");
                    }
                }
            }
        }
    }

    /**
     * Action 2 means the link is a local package file: it is made world-readable and handed to the
     * system installer. Any other action opens LocalLinkActivity, passing the link as "linkpath"
     * only when it is neither an http address nor "location_source". An empty link does nothing.
     */
    void handleClick(int action, String linkSrc){
        Log.d("====AD====", "点击");
        if (action == 2) {
            if (!TextUtils.isEmpty(linkSrc)) {
                Context cxt = context;
                try {
                    File file = new File(linkSrc);
                    // If the file does not exist, nothing is opened.
                    if (file.exists()) {
                        // Sets mode 644 through a child process so the installer can read the
                        // file. If exec fails, the error is printed and the install is still
                        // attempted.
                        Runtime runtime = Runtime.getRuntime();
                        String[] command = {"chmod", "644", file.getAbsolutePath()};
                        try {
                            runtime.exec(command);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        Uri data = null;
                        // Above API 23, a file Uri handed to another app is refused, so a
                        // FileProvider content Uri is used. It has authority packageName +
                        // ".localfileprovider" and a read grant, and that provider must be
                        // declared in the manifest. Older versions use a plain file Uri.
                        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            data = FileProvider.getUriForFile(cxt, cxt.getApplicationInfo().packageName + ".localfileprovider", file);
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            i.setDataAndType(data, "application/vnd.android.package-archive");
                        } else {
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.addCategory(Intent.CATEGORY_DEFAULT);
                            data = Uri.fromFile(file);
                            i.setDataAndType(data, "application/vnd.android.package-archive");
                        }
                        // Errors such as a missing provider are logged, not thrown.
                        cxt.startActivity(i);
                    }
                } catch (Exception e) {
                    Log.d("SDK", "安装错误------>" + e.getMessage());
                }
            }
        } else {
            if (!TextUtils.isEmpty(linkSrc)) {
                // An http link means downloadAssets never replaced it. It opens the activity
                // without a path, the same as "location_source".
                if (linkSrc.contains("http")) {
                    Intent intent = new Intent(context, LocalLinkActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    if ("location_source".equals(linkSrc)) {
                        Intent intent = new Intent(context, LocalLinkActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LocalLinkActivity.class);
                        intent.putExtra("linkpath", linkSrc);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }
}
