/*
 * Application entry point that, in the main process, runs a fixed start-up order. It sets up the
 * user id and stored-password conversion, day/night mode, analytics, the WX API, lifecycle
 * tracking and local stores, and ad ids. Once the privacy flag is set, it also starts the ad and
 * push SDKs. It keeps ColumnManager, NoteIndexManager and NoteManager on the same store number: 1
 * when offline, and 2 or 3 by connection type through the NetworkUtils callbacks, with a full sync
 * on each connect. Lifecycle events from ApplicationHelper drive the return-to-foreground splash
 * screen, the gesture lock flag and the badge count.
 */
package com.minetra.freenote.application;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.dallara.ad.sd.download.AdUtils;
import com.google.gson.Gson;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.sdk_3.util.SDKHelper;
import com.minetra.freenote.activity.splash.SplashActivity;
import com.minetra.freenote.bean.UserBean;
import com.minetra.freenote.bean.UserInfo;
import com.minetra.freenote.manager.BadgeStub;
import com.minetra.freenote.manager.RewardManager;
import com.minetra.freenote.manager.TaskManager;
import com.minetra.freenote.column.repository.ColumnManager;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.minetra.freenote.note.manager.NoteManager;
import com.minetra.freenote.sync.SyncManager;
import com.minetra.freenote.other.Const;
import com.minetra.freenote.session.UserSession;
import com.minetra.freenote.support.AppInitializer;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.support.GlideImageLoader;
import com.minetra.freenote.support.OaidHelper;
import com.minetra.freenote.support.PushRegistrar;
import com.minetra.freenote.support.StatisticsReporter;
import com.minetra.freenote.view.badge.BadgeManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.XUI;

import java.util.List;
import java.util.UUID;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;

public class FreenoteApplication extends MultiDexApplication implements NetworkUtils.OnNetworkStatusChangedListener {
    /**
     * WX API handle created in initWX and registered again whenever the refresh broadcast arrives.
     */
    public static IWXAPI api;
    /**
     * Set only when the privacy flag is on and left null otherwise, which onCreate treats as the
     * main process.
     */
    public static String currentProcessName;
    /**
     * True while no activity is started, as reported by ApplicationHelper.
     */
    public static boolean isBackgroud;
    /**
     * Set in onCreate and cleared on the first onForeground, so the launch itself never opens the
     * splash screen.
     */
    public static boolean isFirstCreateApp;
    /**
     * One-shot flag read by checkInAppForBg. While it is set, the next foreground skips the splash
     * screen and clears it.
     */
    public static boolean outGotoFreenote;
    private static Context sContext;
    /**
     * A random UUID kept in preferences per install, set by initUserId.
     */
    public static String userId;
    private BadgeStub mBackupManager;
    private ColumnManager mColumnManager;
    private NoteIndexManager mNoteIndexManager;
    private NoteManager mNoteManager;

    private void backup() {
        getAppContext();
        throw null;
    }

    /**
     * Returns true when outGotoFreenote is clear. When it is set, this clears it and returns
     * false, so exactly one foreground event skips the splash screen.
     */
    private boolean checkInAppForBg() {
        if (!outGotoFreenote) {
            return true;
        }
        outGotoFreenote = false;
        return false;
    }

    private boolean checkOpen() {
        return checkInAppForBg();
    }

    /**
     * Maps the user info inside a UserBean JSON onto a UserInfo detail. It uses the mobile number
     * as both mobile and user name and takes this install's userId, then logs that user in through
     * UserSession.
     */
    private void compatibleUserBean(String json) {
        UserBean.DataBean.UserInfoBean userInfo = new Gson().fromJson(json, UserBean.class).getData().getUserInfo();
        UserInfo touristUserInfo = new UserInfo();
        UserInfo.DetailBean detailBean = new UserInfo.DetailBean();
        detailBean.setTName(userInfo.getUserTname());
        detailBean.setIcon(userInfo.getUserImg());
        detailBean.setUnlockPwd(userInfo.getUserUnlockPwd());
        detailBean.setMobile(userInfo.getUserMobile());
        detailBean.setUName(userInfo.getUserMobile());
        detailBean.setUserId(userId);
        touristUserInfo.setDetail(detailBean);
        UserSession.getInstance().login(touristUserInfo);
    }

    /**
     * Compares the stored "ver" with the current app version. On any difference, both new-function
     * flags are set to true and the current version is stored, so they are raised once per version
     * change.
     */
    private void configNewFunction() {
        String config = DensityUtils.getSpString(getApplicationContext(), "freenote_config", "ver", "");
        String fcVer = DensityUtils.getAppVersion(getApplicationContext());
        if (!config.equals(fcVer)) {
            DensityUtils.putSpBoolean(getApplicationContext(), "freenote_config", "isNewFunction", true);
            DensityUtils.putSpBoolean(getApplicationContext(), "freenote_config", "isEditNewFunction", true);
            DensityUtils.putSpString(getApplicationContext(), "freenote_config", "ver", fcVer);
        }
    }

    public static Context getAppContext() {
        return sContext;
    }

    private void getOaid() {
        // The lookup runs only while nothing is cached under "freenote_oaid". An empty result
        // stores the DeviceUtils.getUniqueDeviceId() value instead, so later launches skip the
        // lookup.
        if (TextUtils.isEmpty(SPStaticUtils.getString("freenote_oaid"))) {
            new OaidHelper(new OaidHelper.OaidCallback() {
                @Override
                public void OnIdsAvalid(@NonNull String oaid) {
                    Log.d("oaid_oaid", "oaid=" + oaid);
                    if (!TextUtils.isEmpty(oaid)) {
                        SPStaticUtils.put("freenote_oaid", oaid);
                        return;
                    }
                    DeviceUtils.getUniqueDeviceId();
                    SPStaticUtils.put("freenote_oaid", DeviceUtils.getUniqueDeviceId());
                }
            }).init(getAppContext());
        }
    }

    /**
     * Ad SDKs start only once is_do_privacy is true. Until then initAd does nothing.
     */
    private void initAd() {
        if (SPStaticUtils.getBoolean("is_do_privacy", false)) {
            AppInitializer.initSdks(getAppContext());
        }
    }

    /**
     * Copies ad ids from Const into ADConstant's static fields. initGlobalConfig calls this before
     * initAd.
     */
    private void initAdId() {
        ADConstant.GDT_APPID = Const.GDT_AppId;
        ADConstant.GDT_POSID = Const.GDT_PosId;
        ADConstant.CSJ_APPID = Const.CSJ_AppId;
        ADConstant.CSJ_CODEID = Const.CSJ_CodeId;
        ADConstant.SM_APPID = Const.SM_APPID;
        ADConstant.START_SCREEN = Const.START_SCREEN;
        ADConstant.LOCK_START_SCREEN = "YOUR_LOCK_START_SCREEN_ID";
        ADConstant.CONFIG_ID = "YOUR_CONFIG_ID";
        ADConstant.REGISTER_ID = "YOUR_REGISTER_ID";
        ADConstant.CSJ_MESSAGE_CODE_ID = "YOUR_CSJ_MESSAGE_CODE_ID";
        ADConstant.GDT_CLOSE_ID = "YOUR_GDT_CLOSE_ID";
        ADConstant.BANNER_ONE = "";
    }

    /**
     * Reads the saved night-mode choice into DensityUtils.isNightMode, defaulting to day, before
     * applying it.
     */
    private void initDayNight() {
        DensityUtils.isNightMode = getSharedPreferences("date_night_mode", 0).getBoolean("isNight", false);
        DensityUtils.applyDayNightMode();
    }

    /**
     * sContext is set first because initLocalData, initAd and getOaid pass getAppContext() on.
     * initNetWork comes after initLocalData, so the store managers are assigned before any network
     * callback can use them.
     */
    private void initGlobalConfig() {
        Log.d("ZH_FreeNote", "application oncreate");
        sContext = getApplicationContext();
        initUserId();
        initDayNight();
        initUM();
        initWX();
        initLocalData();
        configNewFunction();
        initAdId();
        initAd();
        initPush();
        initNetWork();
        XUI.init(this);
        getOaid();
    }

    private void initLocalData() {
        ApplicationHelper.getInstance().regist(this, new ApplicationHelper.OnApplicationHeplerListener() {
            @Override
            public void onForeground() {
                FreenoteApplication.isBackgroud = false;
                // The first foreground event is the launch itself and only clears
                // isFirstCreateApp. Later ones open SplashActivity with the backToForeground
                // extra, unless checkOpen consumes outGotoFreenote.
                if (!FreenoteApplication.isFirstCreateApp) {
                    if (FreenoteApplication.this.checkOpen()) {
                        Log.d("ZH_FreeNote", "isBackToForeground   foreground");
                        Intent splashIntent = new Intent(FreenoteApplication.getAppContext(), SplashActivity.class);
                        splashIntent.addFlags(268435456);
                        splashIntent.putExtra("backToForeground", true);
                        FreenoteApplication.this.startActivity(splashIntent);
                    }
                } else {
                    FreenoteApplication.isFirstCreateApp = false;
                }
            }

            @Override
            public void onBackground() {
                FreenoteApplication.isBackgroud = true;
                // Going to background sets Const.GESTURE_LOCK_IS_CHECK, unless the camera_file
                // isCamera flag is set. In that case the flag is cleared instead, so one camera
                // trip skips one lock check. The badge is refreshed each time.
                if (!DensityUtils.getSpBoolean(FreenoteApplication.this.getApplicationContext(), "camera_file", "isCamera", false)) {
                    Const.GESTURE_LOCK_IS_CHECK = true;
                } else {
                    DensityUtils.putSpBoolean(FreenoteApplication.this.getApplicationContext(), "camera_file", "isCamera", false);
                }
                FreenoteApplication.this.showBadge();
                Log.d("ZH_FreeNote", "background");
            }
        });
        AutoSizeConfig.getInstance().setCustomFragment(true).setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {
            }
        }).setBaseOnWidth(true);
        StatisticsReporter.getInstance().setEnabled(true);
        // The lock check flag starts true on every process start.
        Const.GESTURE_LOCK_IS_CHECK = true;
        this.mColumnManager = ColumnManager.getInstance();
        this.mNoteIndexManager = NoteIndexManager.getInstance();
        this.mNoteManager = NoteManager.getInstance();
        // Migrations run on every process start, before the store choice and restoreUser below.
        this.mColumnManager.migrate();
        this.mNoteIndexManager.migrate();
        this.mNoteManager.migrateLegacyData();
        // When NetworkUtils.isConnected() is false, store 1 is selected here. The network
        // callbacks may switch it later.
        if (!NetworkUtils.isConnected()) {
            this.mColumnManager.setSource(1);
            this.mNoteIndexManager.switchStore(1);
            this.mNoteManager.switchStore(1);
        }
        UserSession.getInstance().restoreUser();
        RewardManager.getInstance().init(getAppContext());
    }

    private void initNetWork() {
        NetworkUtils.registerNetworkStatusChangedListener(this);
    }

    /**
     * Push and FLSManager start only once is_do_privacy is true, the same gate as initAd.
     */
    private void initPush() {
        if (SPStaticUtils.getBoolean("is_do_privacy", false)) {
            PushRegistrar.initPush(getApplicationContext());
            FLSManager.getInstance().initWith(this, new GlideImageLoader(), "YOUR_FLS_APP_KEY", "YOUR_FLS_APP_SECRET");
            FLSManager.getInstance().setDebug(false);
        }
    }

    private void initUM() {
        AppInitializer.initAnalytics(this);
    }

    /**
     * Reuses the stored userId, or creates a random UUID and stores it the first time. The id
     * survives restarts but not a clear of app data.
     */
    private void initUserId() {
        String temp_userId = DensityUtils.getSpString(getApplicationContext(), "freenote_userId", "userId", "");
        if (!TextUtils.isEmpty(temp_userId)) {
            userId = temp_userId;
        } else {
            userId = UUID.randomUUID().toString();
            DensityUtils.putSpString(getApplicationContext(), "freenote_userId", "userId", userId);
        }
        // One-time conversion guarded by "gesture_compatible". Non-empty stored passwords are
        // rewritten through EncryptUtils.encryptMD5ToString. The flag is set afterwards, so no
        // value is converted twice.
        if (!DensityUtils.getSpBoolean(getApplicationContext(), "freenote_config", "gesture_compatible", false)) {
            String str = DensityUtils.getSpString(getApplicationContext(), "app_data", Const.GESTURE_LOCK_PASSWORD, "");
            if (!TextUtils.isEmpty(str)) {
                DensityUtils.putSpString(getApplicationContext(), "app_data", Const.GESTURE_LOCK_PASSWORD, EncryptUtils.encryptMD5ToString(str));
            }
            String str2 = DensityUtils.getSpString(getApplicationContext(), "freenote_config", "lock_box_pwd", "");
            if (!TextUtils.isEmpty(str2)) {
                DensityUtils.putSpString(getApplicationContext(), "freenote_config", "lock_box_pwd", EncryptUtils.encryptMD5ToString(str2));
            }
            DensityUtils.putSpBoolean(getApplicationContext(), "freenote_config", "gesture_compatible", true);
        }
        Log.d("ZH_FreeNote", "freenote Userid init: " + userId);
    }

    /**
     * Creates the WX API handle and registers the app again each time the refresh broadcast
     * arrives.
     */
    private void initWX() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                FreenoteApplication.api.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Counts pending reminders from NoteIndexManager for the launcher badge. Usually the count is
     * set through BadgeManager on a new thread. For the manufacturer matched below, it is attached
     * to a notification posted one second later on the main thread with id 10000, so each post
     * replaces the previous one.
     */
    private void showBadge() {
        final List remindTodoTaskList = this.mNoteIndexManager.getPendingReminders();
        if (remindTodoTaskList != null && remindTodoTaskList.size() >= 0) {
            if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        remindTodoTaskList.size();
                        BadgeManager.getInstance(FreenoteApplication.this.getApplicationContext()).setBadgeCount(remindTodoTaskList.size());
                        Log.d("ZH_FreeNote", "remindTodoTaskList");
                    }
                }).start();
            } else {
                // Xiaomi shows the badge count through a notification
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NotificationManager manager = (NotificationManager) FreenoteApplication.this.getApplicationContext().getSystemService("notification");
                        Notification.Builder builder = new Notification.Builder(FreenoteApplication.this.getApplicationContext()).setSmallIcon(FreenoteApplication.this.getApplicationContext().getApplicationInfo().icon).setWhen(System.currentTimeMillis()).setContentTitle("正在运行").setContentText("").setTicker("ticker").setAutoCancel(true);
                        // Channels exist from API 26 on. Creating a channel with an id that
                        // already exists is allowed by the platform, so this runs every time.
                        if (Build.VERSION.SDK_INT >= 26) {
                            String id = "com.freenote.test";
                            manager.createNotificationChannel(new NotificationChannel(id, "通知", 4));
                            builder.setChannelId(id);
                        }
                        Notification notification = builder.build();
                        AdUtils.setBadgeCount(notification, remindTodoTaskList.size());
                        manager.notify(10000, notification);
                    }
                }, 1000);
            }
        }
    }

    /**
     * Maps the connection type's ordinal to a store number: 0 and 1 select 2, 2 to 5 select 3, and
     * anything else selects 2. Every case switches all three managers and then calls syncAll.
     */
    @Override
    public void onConnected(NetworkUtils.NetworkType type) {
        switch (type.ordinal()) {
            case 0:
            case 1:
                this.mColumnManager.setSource(2);
                this.mNoteIndexManager.switchStore(2);
                this.mNoteManager.switchStore(2);
                SyncManager.getInstance().syncAll();
                return;
            case 2:
            case 3:
            case 4:
            case 5:
                this.mColumnManager.setSource(3);
                this.mNoteIndexManager.switchStore(3);
                this.mNoteManager.switchStore(3);
                SyncManager.getInstance().syncAll();
                return;
            default:
                this.mColumnManager.setSource(2);
                this.mNoteIndexManager.switchStore(2);
                this.mNoteManager.switchStore(2);
                SyncManager.getInstance().syncAll();
                return;
        }
    }

    /**
     * isFirstCreateApp is set before initGlobalConfig registers the lifecycle tracker, so the
     * first foreground is ignored. The process name is read only with the privacy flag on. Global
     * setup runs if that name stays empty or equals the package name, so other processes of the
     * app skip it once the flag is set.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        isFirstCreateApp = true;
        if (SPStaticUtils.getBoolean("is_do_privacy", false)) {
            currentProcessName = DensityUtils.getCurrentProcessName(this);
        }
        if (TextUtils.isEmpty(currentProcessName) || getPackageName().equals(currentProcessName)) {
            initGlobalConfig();
        }
    }

    /**
     * Losing the connection returns all three managers to store 1, the same as an offline start.
     */
    @Override
    public void onDisconnected() {
        this.mColumnManager.setSource(1);
        this.mNoteIndexManager.switchStore(1);
        this.mNoteManager.switchStore(1);
    }

    @Override
    public void onTerminate() {
        // The platform calls onTerminate only in emulated processes, so this cleanup doesn't run
        // on real devices.
        super.onTerminate();
        TaskManager.getInstance().refresh();
        SDKHelper.newInstance().unRegister();
    }
}
