package ad.render.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.d_2;
import com.dallara.ad.c.N;
import com.dallara.ad.exposure2.AdConfigCache;
import com.dallara.ad.loader.AdItemLoader;
import com.dallara.ad.loader.AdLoadListener;
import com.dallara.ad.c.log.AdLog;
import com.dallara.ad.model.AdConfig2;
import com.dallara.ad.model.AdController;
import com.dallara.ad.model.AdResult;
import com.dallara.ad.c.report.ExposureReport;
import com.dallara.ad.request.RequestParams;
import ad.loader.ResponseParser;
import ad.net.HttpCallback;
import ad.net.HttpClient;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * 广告加载
 */
public class PlatformAdLoader extends AdItemLoader {
    public String slotId;

    public PlatformAdLoader(Context context, String slotId, AdLoadListener callback) {
        super(context, callback);
        timeoutMillis = 3000;
        this.slotId = slotId;
    }

    @Override
    public void setResult(Object o) {
        if (!pending) {
            finished = false;
            return;
        }
        super.setResult(o);

        // 每日/每小时请求上限
        AdConfig2 requestConfig = ad.config;
        String requestPlacementId = requestConfig.placementId;
        String requestSourceId = requestConfig.sourceId;
        Calendar requestCalendar = Calendar.getInstance();
        int requestHour = requestCalendar.get(Calendar.HOUR_OF_DAY);
        int requestDay = requestCalendar.get(Calendar.DAY_OF_YEAR);
        requestCalendar.get(Calendar.WEEK_OF_MONTH);
        SharedPreferences requestPrefs = context.getSharedPreferences(d_2.c_5(), d_2.b());
        int dailyRequests = requestPrefs.getInt(requestPlacementId + "_dr" + requestSourceId + "_" + requestDay, 0);
        int hourlyRequests = requestPrefs.getInt(
                requestPlacementId + "_hr" + requestSourceId + "_" + requestDay + "_" + requestHour, 0);
        int maxDailyRequests = requestConfig.maxDailyRequests;
        boolean canRequest;
        if (maxDailyRequests <= 0 || dailyRequests < maxDailyRequests) {
            int maxHourlyRequests = requestConfig.maxHourlyRequests;
            canRequest = maxHourlyRequests <= 0 || hourlyRequests < maxHourlyRequests;
        } else {
            canRequest = false;
        }
        if (!canRequest) {
            error = new AdResult(1006, "加载错误: 触及最大请求上限");
            pending = true;
            if (callback != null && !finished) {
                callback.onLoaded(this);
            }
            return;
        }

        // 每日/每小时展示上限
        AdConfig2 showConfig = ad.config;
        String showPlacementId = showConfig.placementId;
        String showSourceId = showConfig.sourceId;
        Calendar showCalendar = Calendar.getInstance();
        int showHour = showCalendar.get(Calendar.HOUR_OF_DAY);
        int showDay = showCalendar.get(Calendar.DAY_OF_YEAR);
        SharedPreferences showPrefs = context.getSharedPreferences(d_2.c_5(), d_2.b());
        int dailyShows = showPrefs.getInt(showPlacementId + "_ds" + showSourceId + "_" + showDay, 0);
        int hourlyShows = showPrefs.getInt(showPlacementId + "_hs" + showSourceId + "_" + showDay + "_" + showHour, 0);
        int maxDailyShows = showConfig.maxDailyShows;
        boolean canShow;
        if (maxDailyShows <= 0 || dailyShows < maxDailyShows) {
            int maxHourlyShows = showConfig.maxHourlyShows;
            canShow = maxHourlyShows <= 0 || hourlyShows < maxHourlyShows;
        } else {
            canShow = false;
        }
        if (!canShow) {
            error = new AdResult(1011, "加载错误: 触及最大展示上限");
            pending = true;
            if (callback != null && !finished) {
                callback.onLoaded(this);
            }
            return;
        }

        // 距上次请求的最小间隔（秒）
        AdConfig2 intervalConfig = ad.config;
        int secondsSinceRequest = (int) ((System.currentTimeMillis() - context.getSharedPreferences("pxsd.sp", d_2.b())
                .getLong(intervalConfig.appId + "_" + intervalConfig.channelId + "_" + intervalConfig.placementId
                        + "_rsl" + "_last", 0L)) / 1000L);
        int requestInterval = intervalConfig.requestInterval;
        if (requestInterval > 0 && secondsSinceRequest <= requestInterval) {
            error = new AdResult(1009, "加载错误: 请求过于频繁");
            pending = true;
            if (callback != null && !finished) {
                callback.onLoaded(this);
            }
            return;
        }

        // 请求失败后按失败次数退避
        AdConfig2 errorConfig = ad.config;
        long now = System.currentTimeMillis();
        int errorInterval = errorConfig.errorInterval;
        int backoffSeconds = context.getSharedPreferences("pxsd.sp", d_2.b())
                .getInt(errorConfig.appId + "_" + errorConfig.channelId + "_" + errorConfig.placementId
                        + "_esl" + "_ErrCounts", 0) * errorInterval;
        int secondsSinceError = (int) ((now - context.getSharedPreferences("pxsd.sp", d_2.b())
                .getLong(errorConfig.appId + "_" + errorConfig.channelId + "_" + errorConfig.placementId
                        + "_esl" + "_LastReqErrTime", 0L)) / 1000L);
        if (backoffSeconds > 0 && secondsSinceError <= backoffSeconds) {
            error = new AdResult(1010, "加载错误: 请求过于频繁");
            pending = true;
            if (callback != null && !finished) {
                callback.onLoaded(this);
            }
            return;
        }

        AdLog.log("平台9广告 广告加载---->");
        AdConfig2 config = ad.config;
        String placementId = config.placementId;
        String slotId = this.slotId;
        String sourceId = config.sourceId;
        RequestParams params = new RequestParams();
        params.addParam("n", String.valueOf(UUID.randomUUID()));
        params.addParam("p", placementId);
        params.addParam("t", slotId);
        params.putParam("s", sourceId);
        params.addParam("ts", String.valueOf(System.currentTimeMillis()));

        String result = params.buildQuery(context);
        String requestUrl = "";
        try {
            N en = new N(context);
            requestUrl = en.m(result);
        } catch (Throwable e) {
        }
        final HttpClient client = new HttpClient();
        Context context1 = context;
        String content = params.buildJson(context1).toString();
        client.postWithBody(context1, requestUrl, content, new HttpCallback() {
            @Override
            public void onSuccess(Object responseBody) {
                String response = (String) responseBody;
                AdLog.logRaw(response);
                AdLog.log("平台9广告 广告加载成功-->");
                PlatformAdLoader.deliverResponse(PlatformAdLoader.this, response);
            }

            @Override
            public void onFailure(Throwable exception, int statusCode, String responseBody) {
                AdLog.log("平台9广告 广告加载失败-->" + responseBody);
                error = new AdResult(statusCode, responseBody);
                countError(true);
                pending = true;
                if (callback != null && !finished) {
                    callback.onLoaded(PlatformAdLoader.this);
                }
            }
        });

        if (ad.config.cacheSeconds == 1) {
            AdConfigCache.getInstance().refresh(context, ad.config.placementId, "3");
        } else if (ad.config.cacheSeconds == 3) {
            AdConfigCache.getInstance().refresh(context, ad.config.placementId, "4");
            AdConfigCache.getInstance().refresh(context, ad.config.placementId, "5");
        }

        ExposureReport exposure = new ExposureReport(
                new View(context),
                ad.config, "");
        exposure.send(context);

        // 记录本次请求次数
        AdConfig2 countConfig = ad.config;
        String countPlacementId = countConfig.placementId;
        String countSourceId = countConfig.sourceId;
        Calendar countCalendar = Calendar.getInstance();
        int countHour = countCalendar.get(Calendar.HOUR_OF_DAY);
        int countDay = countCalendar.get(Calendar.DAY_OF_YEAR);
        countCalendar.get(Calendar.WEEK_OF_MONTH);
        SharedPreferences countPrefs = context.getSharedPreferences(d_2.c_5(), d_2.b());
        SharedPreferences.Editor editor = countPrefs.edit();
        int dayCount = countPrefs.getInt(countPlacementId + "_dr" + countSourceId + "_" + countDay, 0);
        int hourCount = countPrefs.getInt(
                countPlacementId + "_hr" + countSourceId + "_" + countDay + "_" + countHour, 0);
        editor.putInt(countPlacementId + "_dr" + countSourceId + "_" + countDay, dayCount + 1);
        editor.putInt(countPlacementId + "_hr" + countSourceId + "_" + countDay + "_" + countHour, hourCount + 1);
        editor.commit();

        // 记录本次请求时间
        AdConfig2 timeConfig = ad.config;
        long lastTime = System.currentTimeMillis();
        SharedPreferences.Editor timeEditor = context.getSharedPreferences("pxsd.sp", d_2.b()).edit();
        timeEditor.putLong(timeConfig.appId + "_" + timeConfig.channelId + "_" + timeConfig.placementId
                + "_rsl" + "_last", lastTime);
        timeEditor.commit();
    }

    /** Counts a failed request for the error back-off checked in setResult; a request with ads resets the count. */
    private void countError(boolean failed) {
        if (context == null) {
            return;
        }
        AdConfig2 config = ad.config;
        String key = config.appId + "_" + config.channelId + "_" + config.placementId + "_esl";
        SharedPreferences prefs = context.getSharedPreferences("pxsd.sp", d_2.b());
        prefs.edit().putInt(key + "_ErrCounts", failed ? prefs.getInt(key + "_ErrCounts", 0) + 1 : 0)
                .putLong(key + "_LastReqErrTime", failed ? System.currentTimeMillis() : 0L).commit();
    }

    public static void deliverResponse(PlatformAdLoader loader, String responseData) {
        loader.parseResponse(responseData);
    }

    @Override
    public String getType() {
        return "apiad";
    }

    private void parseResponse(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                ResponseParser parser = new ad.loader.AdResponseParser(new com.dallara.ad.core.model.AdSlot(ad.config));
                final List<AdController> ads = parser.parseAds(context, response);
                if (ads != null && ads.size() > 0) {
                    this.ads.addAll(ads);
                    this.pendingAds.addAll(ads);
                } else {
                    error = new AdResult(1001, "没有广告返回！");
                }
            }
        } catch (Throwable e) {
            error = new AdResult(1004, "服务端返回错误: " + e.getMessage());
        }
        countError(error != null);
        pending = true;
        if (callback != null && !finished) {
            callback.onLoaded(PlatformAdLoader.this);
        }
    }

}
