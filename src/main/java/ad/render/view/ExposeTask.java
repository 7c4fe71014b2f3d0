/*
 * Runs once an ad is shown: it records an exposure, sends the enriched exposure JSON through
 * reportContainerExposure, and tells the listener with code 51 unless the exposure check says the
 * limit is exceeded. It then starts the reward timer: state 3 and a new TimeoutHandler, then for
 * cacheSeconds 3 with a non-empty video source it reports a video play, stores the ad's duration
 * and posts message 17 after 1000 ms, while cacheSeconds 1 posts message 34 at once.
 */
package ad.render.view;

import android.os.Message;
import android.text.TextUtils;

import com.dallara.ad.exposure2.AdDataStore;
import com.dallara.ad.c.log.AdLog;
import com.dallara.ad.model.AdResponse;

import org.json.JSONObject;

/**
 * 曝光上报
 */
public class ExposeTask implements Runnable {
    public final NativeRenderAd ad;

    public ExposeTask(NativeRenderAd adView) {
        this.ad = adView;
    }

    @Override
    public void run() {
        // Container, renderer and config are all required before any exposure is recorded or
        // reported.
        if (ad.container != null && ad.renderer != null && ad.config != null) {
            ((AdDataStore) ad.renderer).recordExposure();
            String exp = ((AdDataStore) ad.renderer).getExposureData();
            // Checked after recordExposure, so the exposure just recorded is already counted in
            // exp.
            boolean isExceed = ((AdDataStore) ad.renderer).isExposureExceeded(exp);
            {
                JSONObject exObject = null;
                try {
                    // Same fallback as for clicks: invalid JSON sends the raw exp, and a failed
                    // put sends the partial object.
                    exObject = new JSONObject(exp);
                    exObject.put("isd", ad.getSlotHeight() == 1 ? 1 : 0);
                    exObject.put("mi", ad.adData.materialId);
                    exObject.put("ti", ad.adData.title);
                    exObject.put("de", ad.adData.description);
                    exObject.put("ic", ad.adData.iconUrl);
                    if (ad.adData != null) {
                        String clickUrl = ad.adData.clickUrl;
                        exObject.put("cu", clickUrl == null ? "" : clickUrl);
                    }
                    if (ad.adData != null) {
                        exObject.put("pt", ad.release());
                    }
                } catch (Exception e) {
                }
                if (ad.container != null) {
                    ad.reportContainerExposure(ad.container, exObject != null ? exObject.toString() : exp);
                }
                if (ad.listener != null && !isExceed) {
                    AdResponse response = new AdResponse();
                    response.code = 51;
                    ad.listener.onResponse(response);
                }
            }
        }
        if (ad.rewardTimer != null) {
            RewardTimer timer = ad.rewardTimer;
            {
                if (timer.adView == null) {
                    AdLog.logWithTag("PEXIN_SDK", "平台api广告 模拟激励 数据加载失败：");
                    // Returns before the timer is touched, so its state and handler stay as they
                    // were.
                    return;
                }
                timer.state = 3;
                // Each run replaces the timer's handler, so messages go to the handler created
                // here.
                timer.handler = new RewardTimer.TimeoutHandler(timer);
                final Message message = Message.obtain();
                if (timer.adView.config.cacheSeconds == 3) {
                    String videoSource = timer.adView.onLoadFinished();
                    if (!TextUtils.isEmpty(videoSource)) {
                        AdLog.logWithTag("PEXIN_SDK", "平台api广告 模拟激励 曝光：");
                        if (timer.adView != null && timer.context != null) {
                            timer.adView.config.reportVideoPlay(timer.context);
                        }
                        // Falls back to a duration of 0 when the timer's ad has no data.
                        timer.totalDuration = timer.adView.adData != null ?
                                timer.adView.adData.duration : 0;
                        message.what = 17;
                        // The first timer tick comes one second after the exposure.
                        timer.handler.sendMessageDelayed(message, 1000);
                    }
                } else if (timer.adView.config.cacheSeconds == 1) {
                    AdLog.logWithTag("PEXIN_SDK", "平台api广告 模拟开屏 曝光：");
                    timer.state = 3;
                    // Sent without delay; for cacheSeconds other than 1 or 3 the obtained message
                    // is never sent.
                    message.what = 34;
                    timer.handler.sendMessage(message);
                }
            }
        }
    }
}
