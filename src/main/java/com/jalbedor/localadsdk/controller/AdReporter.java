/*
 * Records ad show and click events as AdStub entries and delivers them to the server's AddDot
 * endpoint. Undelivered entries are kept as a JSON list in the "AdReport" preferences under
 * "reportlist". init must run first, because every other method reads the context it stores.
 * logEvent posts a single event right away when online, and appends it to the stored list when
 * offline or when that post fails; upload later sends the whole stored list and trims what was
 * sent. queueStub, logEvent and upload's trimming step all lock this same instance, so their
 * read-modify-write updates of the stored list never interleave.
 */
package com.jalbedor.localadsdk.controller;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalbedor.localadsdk.model.VersionInfo;
import com.jalbedor.localadsdk.model.placeholder.AdStub;
import com.jalbedor.localadsdk.network.HttpUtil;
import com.jalbedor.localadsdk.network.NetworkMonitor;
import com.jalbedor.localadsdk.network.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class AdReporter {
    private Context context;


    /**
     * Holder-class idiom: the instance is created when AdReporterHolder is first loaded, which the
     * JVM does once and thread-safely.
     */
    public static AdReporter getInstance() {
        return AdReporterHolder.adReporter;
    }

    private static class AdReporterHolder {
        private static AdReporter adReporter = new AdReporter();
    }

    private AdReporter() {

    }


    /**
     * Stores the context for all later calls. If nothing is stored yet, it seeds the list with an
     * empty JSON array so later reads parse to an empty list; any exception is printed and
     * ignored.
     */
    public void init(Context context) {
        try {
            this.context = context;
            String reportlist = PrefsStore.getString(this.context, "AdReport", "reportlist", "");
            if (TextUtils.isEmpty(reportlist)) {
                Gson gson = new Gson();
                List<AdStub> adStubList = new ArrayList<>();
                reportlist = gson.toJson(adStubList, new TypeToken<List<AdStub>>() {
                }.getType());
                PrefsStore.putString(this.context, "AdReport", "reportlist", reportlist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void upload() {
        // The list is read on the calling thread, so the POST sends a snapshot; events queued
        // while the request is in flight are not part of it.
        final String reportList = PrefsStore.getString(this.context, "AdReport", "reportlist", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = HttpUtil.getInstance().postJson(com.jalbedor.baselibrary.utils.AdServerConfig.url() + "api/Dot/AddDot", reportList);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        VersionInfo versionInfo = gson.fromJson(result, VersionInfo.class);
                        // Only a response whose version field equals 200 counts as delivered. An
                        // empty body, another value or any exception leaves the stored list
                        // untouched, so it is sent again next time.
                        if (200 == versionInfo.getVersion()) {
                            // Locks the same monitor as the synchronized queueStub and logEvent,
                            // so no append can land between re-reading and rewriting the list.
                            synchronized (AdReporter.this) {
                                String current = PrefsStore.getString(AdReporter.this.context, "AdReport", "reportlist", "");
                                List<AdStub> sent = TextUtils.isEmpty(reportList) ? null : gson.<List<AdStub>>fromJson(reportList, new TypeToken<List<AdStub>>() {
                                }.getType());
                                List<AdStub> now = TextUtils.isEmpty(current) ? null : gson.<List<AdStub>>fromJson(current, new TypeToken<List<AdStub>>() {
                                }.getType());
                                // Entries are only appended at the end, so the first sentCount
                                // entries of the current list are the ones just sent. Example: 3
                                // sent and 5 stored now keeps the last 2, while 3 sent and 3
                                // stored sets the key to an empty string.
                                int sentCount = sent == null ? 0 : sent.size();
                                if (now != null && now.size() > sentCount) {
                                    List<AdStub> rest = new ArrayList<>(now.subList(sentCount, now.size()));
                                    PrefsStore.putString(AdReporter.this.context, "AdReport", "reportlist", gson.toJson(rest, new TypeToken<List<AdStub>>() {
                                    }.getType()));
                                } else {
                                    PrefsStore.putString(AdReporter.this.context, "AdReport", "reportlist", "");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Appends one event to the stored list, treating an empty stored value as an empty list. It
     * runs on logEvent's background thread after a failed direct post, and is synchronized so it
     * cannot interleave with logEvent or upload's trim.
     */
    private synchronized void queueStub(AdStub adStub) {
        Gson gson = new Gson();
        String reportlist = PrefsStore.getString(context, "AdReport", "reportlist", "");
        List<AdStub> adStubList = TextUtils.isEmpty(reportlist) ? null : gson.<List<AdStub>>fromJson(reportlist, new TypeToken<List<AdStub>>() {
        }.getType());
        if (adStubList == null) {
            adStubList = new ArrayList<>();
        }
        adStubList.add(adStub);
        PrefsStore.putString(context, "AdReport", "reportlist", gson.toJson(adStubList, new TypeToken<List<AdStub>>() {
        }.getType()));
    }

    /**
     * Builds one event record from the package name, the time in milliseconds, the app label,
     * version and brand, then sends or stores it; the context set by init must be present.
     */
    public synchronized void logEvent(int event_type, String adType) {
        final AdStub adStub = new AdStub();
        String pkg = this.context.getPackageName();
        String ts = System.currentTimeMillis() + "";
        String appName = null;
        try {
            // Resolves the app label through its resource id; if that lookup throws, appName stays
            // null.
            int labelRes = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).applicationInfo.labelRes;
            appName = this.context.getResources().getString(labelRes);
        } catch (Exception e) {
            // 获取应用名称失败时保持为null
        }
        String vCode = PrefsStore.getVersionCode(this.context);
        String vName = PrefsStore.getVersionName(this.context);
        String brand = PrefsStore.getBrand();
        // event_type 2 maps to "adclick"; every other value, including 0 or a negative one, maps
        // to "adshow".
        String eventType = event_type == 2 ? "adclick" : "adshow";

        /**
         * 如果获取不到oaid 需要用DeviceId
         */
        String oaid = PrefsStore.getString(this.context, "ad_config", "oaid", "");
        String deviceID = PrefsStore.getDeviceId(this.context);
        oaid = TextUtils.isEmpty(oaid) ? PrefsStore.getDeviceId(this.context) : oaid;

        // The event-log query's values go to the tracker in the stub; the URL itself is not sent.
        String url = "http://l.events.example/" + "te/tk/appEventLog";
        url += "?pkg=" + pkg;
        url += "&ts=" + ts;
        url += "&appName=" + appName;
        url += "&vCode=" + vCode;
        url += "&vName=" + vName;
        url += "&brand=" + brand;
        url += "&deviceId=" + oaid;


        url += "&eventType=" + eventType;
        url += "&localAdType=" + adType;
        adStub.pkg = pkg; adStub.ts = ts; adStub.appName = appName; adStub.vCode = vCode; adStub.vName = vName;
        adStub.brand = brand; adStub.deviceId = oaid; adStub.eventType = eventType; adStub.localAdType = adType;

        try {
            Gson gson = new Gson();
            // Online: posts a one-element list on a new thread so the caller is not blocked. The
            // stub is queued only if that post returns empty, returns a version other than 200, or
            // throws.
            if (NetworkMonitor.getInstance(context).isConnected()) {
                List<AdStub> adStubList = new ArrayList<>();
                adStubList.add(adStub);
                final String json = gson.toJson(adStubList, new TypeToken<List<AdStub>>() {
                }.getType());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String result = HttpUtil.getInstance().postJson(com.jalbedor.baselibrary.utils.AdServerConfig.url() + "api/Dot/AddDot", json);
                            if (TextUtils.isEmpty(result) || 200 != new Gson().fromJson(result, VersionInfo.class).getVersion()) {
                                queueStub(adStub);
                            }
                        } catch (Exception e) {
                            queueStub(adStub);
                        }
                    }
                }).start();
            } else {
                // Offline: appends straight to the stored list while holding this instance's lock.
                // An exception in either branch is swallowed and the event is lost.
                String reportlist = PrefsStore.getString(context, "AdReport", "reportlist", "");
                List<AdStub> adStubList = null;
                if (!TextUtils.isEmpty(reportlist)) {
                    adStubList = gson.fromJson(reportlist, new TypeToken<List<AdStub>>() {
                    }.getType());
                    adStubList.add(adStub);
                } else {
                    adStubList = new ArrayList<>();
                    adStubList.add(adStub);
                }
                String json = gson.toJson(adStubList, new TypeToken<List<AdStub>>() {
                }.getType());
                PrefsStore.putString(context, "AdReport", "reportlist", json);
            }
        } catch (Exception e) {

        }
    }

}
