/*
 * Starts the ad SDK from an Application and a config object. init copies the config switches into
 * the static SdkConfig fields, registers the activity tracker and initializes the shared
 * SdkInitializer. It then works out which process it is running in. Only in the process whose name
 * equals the package name does it start the startup and preferences work on their own threads and
 * initialize the download service. getChannelName reads the manifest meta-data string stored under
 * a fixed key.
 */
package ad.config;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dallara.ad.core.SdkConfig;
import com.dallara.ad.device.PrefsCleaner;
import com.dallara.ad.core.lifecycle.ActivityTracker;
import com.dallara.ad.core.startup.SdkInitializer;
import com.dallara.ad.core.startup.StartupTask;
import com.dallara.ad.sd.download.DownloadService;

public class AdSdkManager {

    private static final String[] ANDROID_REQUIRED_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};


    public static AdSdkManager instance;

    public AdConfig2 config;

    /**
     * Returns the meta-data string under the key, or null when the key is absent. It returns an
     * empty string when there is no meta-data or when the package lookup throws.
     */
    public static String getChannelName(Context context) {
        String channelName = "";
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                channelName = applicationInfo.metaData.getString("PxName");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelName;
    }

    public void init(Application application, AdConfig2 adConfig) {


        if (application == null || adConfig == null) {
            throw new RuntimeException("application或者config为null！");
        }

        // The switches are copied into SdkConfig here once, so later changes to the config object
        // do not reach those static fields.
        config = adConfig;
        SdkConfig.SDK_VERSION = 183;
        SdkConfig.DEBUG = config.logEnabled;
        SdkConfig.ENCRYPTION = config.debugMode;

        boolean timerEnabled = config.enableAutoInit;
        boolean open = config.downloadEnabled;
        SdkConfig.INSTALL_ENABLED = config.installEnabled;

        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());

        // SdkInitializer is created lazily and then reused, so a second init call initializes the
        // same instance again.
        if (SdkInitializer.instance == null) {
            SdkInitializer.instance = new SdkInitializer();
        }
        SdkInitializer.instance.init(application, config.cacheEnabled);
        Context context = application.getApplicationContext();
        String mProcessName = context.getPackageName();

        // If the process lookup throws, the name keeps its initial value, no process matches, and
        // the block below is skipped.
        String currentProcessName = "";
        try {
            int curProcessId = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) application.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo amProcess : mActivityManager.getRunningAppProcesses()) {
                if (amProcess.pid == curProcessId) {
                    currentProcessName = amProcess.processName;
                }
            }
        } catch (Exception e) {
        }

        // Secondary processes of the same app get only the lifecycle tracking and SdkInitializer
        // setup done above.
        if (mProcessName.equals(currentProcessName)) {
            new Thread(new StartupTask(application)).start();
            // start() executes PrefsCleaner on a new thread, not on the calling one.
            new Thread(new PrefsCleaner(application)).start();
            DownloadService.initialize(application);
        }

    }
}
