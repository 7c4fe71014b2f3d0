/*
 * Turns a click on this ad into either an immediate download hand-off or an HTTP request whose
 * JSON reply is searched for a download URL. reportClick picks the path: with actionType 2 and no
 * download URL it fetches the macro-expanded click URL, and ResponseCallback passes the reply to
 * findClickUrl and then buildReport; otherwise buildReport runs at once. buildReport packs the
 * ad's metadata into a JSON string and gives it, with a lazily built DownloadInfo2, to d_2.a. The
 * downloadInfo and context fields are set during clicks and read back later by the size getters.
 */
package ad.render.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.d_2;
import com.dallara.ad.model.AdConfig2;
import com.dallara.ad.model.AdController;
import com.dallara.ad.c.model.AdData;
import com.dallara.ad.model.AdSettings;
import com.dallara.ad.sd.download.DownloadPrefs;
import com.dallara.ad.sd.dl.model.DownloadInfo2;
import ad.net.HttpClient;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * API广告
 */
public class ApiAd extends NativeRenderAd {

    /**
     * Built on the first buildReport that has a download URL and reused afterwards, so repeated
     * clicks hand the same task object, and the same taskId, to d_2.a.
     */
    public DownloadInfo2 downloadInfo;
    /**
     * Taken from the clicked view in reportClick; it stays null until a click arrives with a
     * non-null view, and while null the getters skip their preference reads.
     */
    public Context context;

    public ApiAd(AdConfig2 config, AdData ad) {
        super(config, ad);
    }

    /**
     * Static bridges that let ResponseCallback reach the private buildReport and findClickUrl on a
     * given ad.
     */
    public static void reportEvent(ApiAd ad, Context context) {
        ad.buildReport(context);
    }

    public static void parseJson(ApiAd ad, Object object) {
        ad.findClickUrl(object);
    }


    /**
     * Returns without doing anything when no download URL is known, so a click reply with no http
     * value never reaches d_2.a.
     */
    private void buildReport(Context context) {
        if (TextUtils.isEmpty(adData.downloadUrl)) {
            return;
        }
        // Macros are expanded in place, so the field keeps the expanded URL and the builder below
        // receives that form.
        adData.downloadUrl = config.replaceMacros(adData.downloadUrl);
        JSONObject object = new JSONObject();
        try {
            object.put("t", adData.title);
            object.put("d", adData.description);
            object.put("i", adData.iconUrl);
            object.put("c", adData.materialId);
            object.put("vc", adData.versionCode);
            object.put("vn", adData.versionName);
            object.put("dls", config.downloadSource);
            // Only the first call fills the download task; later calls reuse it even if the URL or
            // metadata have changed since.
            if (downloadInfo == null) {
                DownloadInfo2.Builder builder = new DownloadInfo2.Builder();
                builder.fileNamePrefix = config.placementId;
                builder.uri(adData.downloadUrl);
                builder.info.icon = adData.iconUrl;
                builder.info.title = adData.title;
                builder.info.pkgName = adData.packageName;
                builder.extra = d_2.a(context, (AdController) this);
                downloadInfo = builder.build();
            }
            d_2.a(context, downloadInfo, object.toString());
        } catch (Exception e) {
            Log.e("ApiAd", "download start failed", e);
        }
    }

    @Override
    public void reportClick(View reportView, String param) {
        super.reportClick(reportView, param);
        if (reportView != null) {
            context = reportView.getContext();
        }
        // With actionType 2 and no known download URL, the URL has to be fetched first; the
        // request is asynchronous, so buildReport runs in the callback only if the reply yields an
        // http value.
        if (adData.actionType == 2 && TextUtils.isEmpty(adData.downloadUrl)) {
            adData.clickUrl = config.replaceMacros(adData.clickUrl);
            HttpClient requestor = new HttpClient();
            requestor.get(context, adData.clickUrl, new ResponseCallback(this, reportView));
        } else {
            buildReport(reportView.getContext());
        }
    }

    @Override
    public int getSlotWidth() {
        if (downloadInfo != null) {
            Context context = this.context;
            String id = downloadInfo.taskId;
            if (context != null) {
                context.getSharedPreferences(DownloadPrefs.getName(),
                        DownloadPrefs.getMode())
                        .getInt(id + "_st", 0);
            }
        }
        return adData.slotWidth;
    }

    @Override
    public int getSlotHeight() {
        // Always 1, which ClickListener and ExposeTask turn into "isd" 1 in every report for this
        // ad.
        return 1;
    }

    @Override
    public int getRefreshInterval() {
        if (downloadInfo != null) {
            Context context = this.context;
            String id = downloadInfo.taskId;
            if (context != null) {
                context.getSharedPreferences(DownloadPrefs.getName(),
                        DownloadPrefs.getMode())
                        .getInt(id + "_pr", 0);
            }
        }
        return adData.refreshInterval;
    }

    private void findClickUrl(Object object) {
        try {
            if (object instanceof JSONObject) {
                JSONObject jsObject = (JSONObject) object;
                Iterator<String> iterator = jsObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object opt = jsObject.opt(key);
                    if (opt instanceof String) {
                        if (key.contains("clickid")) {
                            AdSettings settings = this.config.settings;
                            if (settings != null) {
                                settings.replacer.setClickId((String) opt);
                            }
                        }
                        if (((String) opt).startsWith("http")) {
                            adData.downloadUrl = (String) opt;
                            break;
                        }
                    } else {
                        findClickUrl(opt);
                    }
                }
            }
            if (object instanceof JSONArray) {
                JSONArray jsArray = (JSONArray) object;
                int index = 0;
                while (index < jsArray.length()) {
                    findClickUrl(jsArray.opt(index++));
                }
            }
        } catch (Exception e) {
        }
    }
}
