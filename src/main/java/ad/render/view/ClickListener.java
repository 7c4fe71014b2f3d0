/*
 * On a tap, builds a click report by adding the ad's fields to the renderer's click JSON, sends it
 * through reportClick, and tells the listener with code 50 unless the click check says the limit
 * is exceeded. Afterwards, when the ad's reward timer holds an ad whose config has cacheSeconds 3
 * and a non-empty video source, it reports a play through that config.
 */
package ad.render.view;

import android.text.TextUtils;
import android.view.View;

import com.dallara.ad.exposure2.AdDataStore;
import com.dallara.ad.c.log.AdLog;
import com.dallara.ad.model.AdResponse;

import org.json.JSONObject;

/**
 * 视图控件监听器
 *
 */
public class ClickListener implements View.OnClickListener {
    public final NativeRenderAd ad;

    public ClickListener(NativeRenderAd adView) {
        this.ad = adView;
    }

    @Override
    public void onClick(View reportView) {
        // Without a renderer no click is reported at all, though the reward step below still runs.
        if (ad.renderer != null) {
            String exp = ((AdDataStore) ad.renderer).getClickData();
            final boolean isExceed = ((AdDataStore) ad.renderer).isClickExceeded(exp);
            {
                JSONObject exObject = null;
                    try {
                        // If exp is not valid JSON, exObject stays null and the raw exp is sent
                        // instead; if a later put fails, the partly filled object is sent.
                        exObject = new JSONObject(exp);
                        if (ad.adData != null) {
                            exObject.put("isd", ad.getSlotHeight() == 1 ? 1 : 0);
                        }
                        // Unlike the guarded puts, this line reads adData directly, so a null
                        // adData ends the try here and only the renderer's fields are sent.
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
                        // The timer state is added only for cacheSeconds 1 or 3.
                        if (ad.config != null &&
                                (ad.config.cacheSeconds == 1 || ad.config.cacheSeconds == 3)) {
                            if (ad.rewardTimer != null) {
                                exObject.put("rs", ad.rewardTimer.state);
                            }
                        }
                    } catch (Exception e) {
                    }
            ad.reportClick(reportView, exObject != null ? exObject.toString() : exp);
            if (ad.listener != null && !isExceed) {
                AdResponse response = new AdResponse();
                response.code = 50;
                ad.listener.onResponse(response);
            }
            }
        }
        // Uses the config of the timer's ad, not this ad's config, to decide whether to report a
        // play.
        if (ad.rewardTimer != null &&
                ad.rewardTimer.adView != null &&
                ad.rewardTimer.adView.config.cacheSeconds == 3) {
            String videoSource = ad.rewardTimer.adView.onLoadFinished();
            if (!TextUtils.isEmpty(videoSource)) {
                AdLog.logWithTag("PEXIN_SDK", "平台api广告 模拟激励 点击：");
                if (ad.rewardTimer.adView != null && ad.rewardTimer.context != null) {
                    ad.rewardTimer.adView.config.reportPlay(ad.rewardTimer.context);
                }
            }
        }
    }
}
