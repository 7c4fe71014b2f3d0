/*
 * Fetches an ad slot's list of ad sources from the ad server and turns each entry into an
 * AdController. load stores the slot id and posts a signed request. The HTTP callback then either
 * fills ads through parse and toConfig or sets error. In both cases it ends in finish, which hands
 * this loader to callback, so the outcome lives in the inherited ads and error fields, not in a
 * return value.
 */
package ad.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.dallara.ad.core.Encryptor;
import com.dallara.ad.exposure2.ShowRule;
import com.dallara.ad.loader.AdLoadListener;
import com.dallara.ad.loader.StringAdLoader;
import com.dallara.ad.model.AdConfig2;
import com.dallara.ad.model.AdController;
import com.dallara.ad.model.AdResult;
import com.dallara.ad.request.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

import ad.net.HttpCallback;
import ad.net.HttpClient;

/**
 * Loads the configuration of an ad slot from the ad server: the list of ad sources to try
 * (one AdController each). The callback gets this loader; its ads or error hold the outcome.
 *
 * Request: POST to Encryptor.slotConfigUrl with the signed body {n, p: slotId, t: slotType, c:
 * loadCount, ts}. Response: {"ec": "0", "msg": "...", "slots": [{type, platform, appKey,
 * placementId, appId, channelId, sourceId, sourceType, maxDailyRequests, maxHourlyRequests,
 * maxDailyShows, maxHourlyShows, requestInterval, errorInterval, cacheSeconds, downloadSource,
 * items: [{minInterval, maxInterval, probability}]}]}.
 */
public class SimpleAdLoader extends StringAdLoader {

    public final String slotType;
    /**
     * Sent as "c"; callers must set it before load, which reads it while building the request, and
     * it stays 0 if never set.
     */
    public int loadCount;

    public SimpleAdLoader(Activity activity, String slotType, AdLoadListener listener) {
        super(activity, listener);
        this.slotType = slotType;
    }

    @Override
    public String getType() {
        return slotType;
    }

    public void load(String slotId) {
        // The slot id is stored before the context check, and with a null context no request is
        // made and callback is never invoked.
        setResult(slotId);
        if (context == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addParam("n", UUID.randomUUID().toString());
        params.addParam("p", slotId);
        params.addParam("t", slotType);
        params.addParam("c", String.valueOf(loadCount));
        params.addParam("ts", String.valueOf(System.currentTimeMillis()));
        // The same params feed both the encrypted URL query and the JSON body, so a param must be
        // added before these two lines to reach either.
        String url = new Encryptor(context).slotConfigUrl(params.buildQuery(context));
        String body = params.buildJson(context).toString();
        new HttpClient().postWithBody(context, url, body, new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                parse(response);
                finish();
            }

            @Override
            public void onFailure(Throwable t, int status, String msg) {
                // Transport failures get code 1004, and an empty or null message falls back to a
                // fixed text.
                error = new AdResult(1004, TextUtils.isEmpty(msg) ? "网络错误" : msg);
                finish();
            }
        });
    }

    private void finish() {
        // Set on success and failure alike, before the callback runs, so the listener always sees
        // it set.
        pending = true;
        if (callback != null) {
            callback.onLoaded(this);
        }
    }

    private void parse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing "ec" defaults to "0" and counts as success; any other value, e.g. "1",
            // gives error 1005 with the server's msg and adds no ads.
            if (!"0".equals(json.optString("ec", "0"))) {
                error = new AdResult(1005, json.optString("msg"));
                return;
            }
            JSONArray slots = json.optJSONArray("slots");
            // A missing or empty slots array becomes a default AdResult error rather than an empty
            // success.
            if (slots == null || slots.length() == 0) {
                error = new AdResult();
                return;
            }
            for (int i = 0; i < slots.length(); i++) {
                JSONObject s = slots.optJSONObject(i);
                // Non-object entries are skipped, so ads can hold fewer controllers than slots has
                // entries, in array order.
                if (s != null) {
                    ads.add(new AdController(toConfig(s)));
                }
            }
        } catch (Exception e) {
            // Any exception, such as a non-JSON body, becomes code 1003, and controllers added
            // before it remain in ads.
            error = new AdResult(1003, "数据解析错误");
        }
    }

    private AdConfig2 toConfig(JSONObject s) {
        AdConfig2 config = new AdConfig2();
        // Every read uses opt*, so an absent or non-numeric key yields 0 or an empty string
        // instead of throwing.
        config.type = s.optInt("type");
        config.platform = s.optInt("platform");
        config.appKey = s.optString("appKey");
        config.placementId = s.optString("placementId");
        config.appId = s.optString("appId");
        config.channelId = s.optString("channelId");
        config.sourceId = s.optString("sourceId");
        config.sourceType = s.optInt("sourceType");
        config.maxDailyRequests = s.optInt("maxDailyRequests");
        config.maxHourlyRequests = s.optInt("maxHourlyRequests");
        config.maxDailyShows = s.optInt("maxDailyShows");
        config.maxHourlyShows = s.optInt("maxHourlyShows");
        config.requestInterval = s.optInt("requestInterval");
        config.errorInterval = s.optInt("errorInterval");
        config.cacheSeconds = s.optInt("cacheSeconds");
        config.downloadSource = s.optInt("downloadSource");
        JSONArray items = s.optJSONArray("items");
        // With no items array, config.items is left as AdConfig2 created it; otherwise it becomes
        // a new list with one ShowRule per object entry.
        if (items != null) {
            config.items = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject it = items.optJSONObject(i);
                if (it == null) {
                    continue;
                }
                ShowRule rule = new ShowRule();
                rule.minInterval = it.optInt("minInterval");
                rule.maxInterval = it.optInt("maxInterval");
                rule.probability = it.optInt("probability");
                config.items.add(rule);
            }
        }
        return config;
    }
}
