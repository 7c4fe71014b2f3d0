/*
 * Parses an ad server JSON reply into renderable ad objects. parseAds reads the status and page
 * token, and it reports and throws on a non-zero status. Otherwise it builds one ad per entry of
 * the "ads" array: it copies the template slot, takes the first material, fills its fields and
 * decides the interaction type. It then attaches click, download, install and video tracking URLs
 * and picks a UrlAd, DownloadAd or DeepLinkAd. Entries lacking required data are skipped rather
 * than failing the whole reply.
 */
package ad.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.ad.sdk.config.loader.render.DeepLinkAd;
import app.ad.sdk.config.loader.render.DownloadAd;
import ad.render.view.NativeRenderAd;
import ad.render.view.UrlAd;

import com.blankj.utilcode.util.d_2;
import com.dallara.ad.exposure.ErrorReportEvent;
import com.dallara.ad.exposure2.ShowRule;
import com.dallara.ad.model.AdController;
import com.dallara.ad.model.AdMacros;
import com.dallara.ad.core.model.AdMaterial;
import com.dallara.ad.core.model.AdSlot;
import com.dallara.ad.model.ScreenMacros;
import com.dallara.ad.core.model.TrackingUrls;
import com.dallara.ad.core.model.VideoTracking;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResponseParser implements ResponseParser {

    /**
     * 错误上报时附带的页号，默认为空
     */
    public String pageToken = "";

    /**
     * Template slot, copied once per ad. It must be non-null whenever the reply contains at least
     * one ad object, because copy() is called on it.
     */
    public AdSlot adFactory;

    /**
     * Returns null for text that is not a JSON object, and throws after reporting when the status
     * is not zero. Otherwise it returns a list that may be empty.
     */
    @Override
    public List<AdController> parseAds(Context context, String data) {
        List<AdController> result = new ArrayList<AdController>();
        JSONObject resource = null;
        try {
            resource = new JSONObject(data);
        } catch (Exception e) {
        }
        if (resource == null) {
            return null;
        }

        // 解析是否成功
        String adCode = resource.optString("ec", "0");
        String network = resource.optString("n", "");
        String message = resource.optString("msg");
        // The page token is replaced by this reply's "p" value before any error report, so the
        // report carries the current page, or an empty token when "p" is absent.
        pageToken = resource.optString("p", "");

        List<ShowRule> showRules = new ArrayList<ShowRule>();
        JSONArray pfs = resource.optJSONArray("pf");
        if (null != pfs) {
            for (int i = 0; i < pfs.length(); i++) {
                JSONObject jo = pfs.optJSONObject(i);
                if (jo != null) {

                    ShowRule rule = new ShowRule();
                    rule.minInterval = jo.optInt("st", 0);
                    rule.maxInterval = jo.optInt("ed", 0);
                    rule.probability = jo.optInt("fd", 0);
                    if (rule.minInterval >= rule.maxInterval || rule.probability < 0 || rule.probability > 100) {
                        continue;
                    }
                    showRules.add(rule);
                }
            }
        }

        // A missing "ec" counts as success. Any other value, e.g. "1001", sends an error event
        // with code 1005 and the server message, then aborts parsing with an exception the caller
        // must handle.
        if (!"0".equals(adCode)) {
            new ErrorReportEvent(pageToken, "", 1005, "code:" + adCode
                    + " message:" + message).send(context);
            throw new RuntimeException("code:" + adCode + " message:" + message);
        }

        AdSlot baseSlot = adFactory;
        JSONArray adsData = resource.optJSONArray("ads");
        List<NativeRenderAd> ads = new ArrayList<NativeRenderAd>();
        if (adsData != null) {
            for (int i = 0; i < adsData.length(); i++) {
                JSONObject adJson = adsData.optJSONObject(i);
                // A non-object entry in "ads" is skipped.
                if (adJson == null) {
                    continue;
                }
                // Each ad gets its own copy of the slot, so the action, download and tracking
                // fields set below stay with that ad.
                AdSlot slot = baseSlot.copy();
                JSONArray materials = adJson.optJSONArray("mg");
                // Only the first material group is used. An ad with no group, or whose first group
                // is not an object, is skipped.
                if (materials == null || materials.length() < 1) {
                    continue;
                }
                JSONObject materialJson = materials.optJSONObject(0);
                if (materialJson == null) {
                    continue;
                }
                AdMaterial material = new AdMaterial();
                adJson.optString("ao", "");
                adJson.optString("at", "");
                adJson.optString("bg", "");
                adJson.optLong("et", 0L);
                material.imageWidth = materialJson.optInt("mw", 0);
                material.imageHeight = materialJson.optInt("mh", 0);
                JSONArray images = materialJson.optJSONArray("cs");
                // An ad needs at least one image, and its first image becomes the main one. For
                // example, ["a.jpg","b.jpg"] gives imageUrl "a.jpg", and both URLs are kept in
                // imageUrls.
                if (images == null || images.length() < 1) {
                    continue;
                }
                for (int k = 0; k < images.length(); k++) {
                    material.imageUrls.add(images.optString(k));
                }
                material.imageUrl = material.imageUrls.get(0);
                // Only the first description and the first icon are kept.
                JSONArray descriptions = materialJson.optJSONArray("ds");
                if (descriptions != null && descriptions.length() > 0) {
                    material.description = descriptions.optString(0);
                }
                JSONArray icons = materialJson.optJSONArray("is");
                if (icons != null && icons.length() > 0) {
                    material.iconUrl = icons.optString(0);
                }
                material.clickUrl = materialJson.optString("cu", "");
                // When "cu" is missing or empty, "cu2" is used as the click URL.
                if (TextUtils.isEmpty(material.clickUrl)) {
                    material.clickUrl = materialJson.optString("cu2", "");
                }
                materialJson.optInt("ct", 0);
                material.interactionType = materialJson.optInt("it", 0);
                material.downloadType = materialJson.optInt("dt", 0);
                material.packageName = materialJson.optString("pn", "");
                materialJson.optInt("az", 0);
                materialJson.optString("am", "");
                // Missing version fields default to the name "1.0.1" and the code "101".
                material.appVersionName = materialJson.optString("av", "1.0.1");
                material.appVersionCode = materialJson.optString("v", "101");
                materialJson.optInt("ci", 0);
                material.brandName = materialJson.optString("bn", "");
                material.title = materialJson.optString("ti", "");
                material.downloadUrl = materialJson.optString("du", "");
                material.deepLink = materialJson.optString("dl", "");
                materialJson.optInt("ft", 0);
                materialJson.optString("fl", "");
                materialJson.optString("sl", "");
                materialJson.optDouble("sc", 0.0);
                materialJson.optInt("cc", 0);
                material.ih = materialJson.optInt("ih", 0);
                // Interaction type 2 marks a download: the slot gets action type 2 and download
                // type 1. A direct download (material type 1) without its own URL reuses the click
                // URL. Every other type, including a missing one read as 0, gets action type 1.
                if (material.interactionType != 2) {
                    slot.actionType = 1;
                } else {
                    slot.actionType = 2;
                    slot.downloadType = 1;
                    if (material.downloadType == 1 && TextUtils.isEmpty(material.downloadUrl)) {
                        material.downloadUrl = material.clickUrl;
                    }
                }
                // deeplink 可被处理时改为唤起类型
                Uri uri = Uri.parse(material.deepLink);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // When d_2.a accepts the view intent for the deep link, the type becomes 3
                // whatever "it" said. This runs after the action type was set, so a download ad
                // promoted this way keeps action type 2.
                if (d_2.a(context, intent)) {
                    material.interactionType = 3;
                }
                material.videoUrl = materialJson.optString("vc", "");
                material.videoDuration = materialJson.optInt("vd", 0);
                materialJson.optInt("vs", 0);
                materialJson.optInt("vh", 0);
                materialJson.optInt("vw", 0);
                materialJson.optString("ve", "");

                TrackingUrls tracking = new TrackingUrls();
                int sourceType = slot.sourceType;
                // Slots with source type 1 or 3 use ScreenMacros; all other source types use
                // AdMacros.
                tracking.macros = sourceType != 1 && sourceType != 3 ? new AdMacros() : new ScreenMacros();
                // Each tracking list below keeps only the non-empty strings from its array. The
                // arrays are "tnu" for notice URLs, "tcu" for click URLs, "tdsu" and "tdfu" for
                // download start and finish, "tisu" and "tifu" for install start and finish, and
                // "tsu" for start URLs. A missing array adds nothing to its list.
                JSONArray noticeUrls = materialJson.optJSONArray("tnu");
                if (noticeUrls != null) {
                    for (int k = 0; k < noticeUrls.length(); k++) {
                        String url = noticeUrls.optString(k, "");
                        if (!TextUtils.isEmpty(url)) {
                            tracking.noticeUrls.add(url);
                        }
                    }
                }
                JSONArray clickUrls = materialJson.optJSONArray("tcu");
                if (clickUrls != null) {
                    for (int k = 0; k < clickUrls.length(); k++) {
                        String url = clickUrls.optString(k, "");
                        if (!TextUtils.isEmpty(url)) {
                            tracking.clickUrls.add(url);
                        }
                    }
                }
                JSONArray downloadStartUrls = materialJson.optJSONArray("tdsu");
                if (downloadStartUrls != null) {
                    for (int k = 0; k < downloadStartUrls.length(); k++) {
                        String url = downloadStartUrls.optString(k, "");
                        if (!TextUtils.isEmpty(url)) {
                            tracking.downloadStartUrls.add(url);
                        }
                    }
                }
                JSONArray downloadFinishUrls = materialJson.optJSONArray("tdfu");
                if (downloadFinishUrls != null) {
                    for (int k = 0; k < downloadFinishUrls.length(); k++) {
                        String url = downloadFinishUrls.optString(k, "");
                        if (!TextUtils.isEmpty(url)) {
                            tracking.downloadFinishUrls.add(url);
                        }
                    }
                }
                JSONArray installStartUrls = materialJson.optJSONArray("tisu");
                if (installStartUrls != null) {
                    for (int k = 0; k < installStartUrls.length(); k++) {
                        String url = installStartUrls.optString(k, "");
                        if (!TextUtils.isEmpty(url)) {
                            tracking.installStartUrls.add(url);
                        }
                    }
                }
                JSONArray installFinishUrls = materialJson.optJSONArray("tifu");
                if (installFinishUrls != null) {
                    for (int k = 0; k < installFinishUrls.length(); k++) {
                        String url = installFinishUrls.optString(k, "");
                        if (!TextUtils.isEmpty(url)) {
                            tracking.installFinishUrls.add(url);
                        }
                    }
                }
                JSONArray startUrls = materialJson.optJSONArray("tsu");
                if (startUrls != null) {
                    for (int k = 0; k < startUrls.length(); k++) {
                        String url = startUrls.optString(k, "");
                        if (!TextUtils.isEmpty(url)) {
                            tracking.startUrls.add(url);
                        }
                    }
                }
                slot.tracking = tracking;

                // Video event tracking comes from the ad object, not the material, and is attached
                // only when the "t" array exists.
                JSONArray trackEvents = adJson.optJSONArray("t");
                if (trackEvents != null) {
                    VideoTracking videoTracking = new VideoTracking();
                    for (int k = 0; k < trackEvents.length(); k++) {
                        JSONObject eventJson = trackEvents.optJSONObject(k);
                        if (eventJson == null) {
                            continue;
                        }
                        String eventType = eventJson.optString("t", "");
                        JSONArray eventUrls = eventJson.optJSONArray("tus");
                        if (eventUrls != null) {
                            List<String> urls = new ArrayList<String>();
                            for (int m = 0; m < eventUrls.length(); m++) {
                                String url = eventUrls.optString(m, "");
                                if (!TextUtils.isEmpty(url)) {
                                    urls.add(url);
                                }
                            }
                            // An event's "tus" list is stored under its type even when every URL
                            // was empty and the list ends up empty.
                            videoTracking.eventUrls.put(eventType, urls);
                        }
                        JSONArray progressItems = eventJson.optJSONArray("tpus");
                        if (progressItems != null) {
                            for (int m = 0; m < progressItems.length(); m++) {
                                JSONObject progressJson = progressItems.optJSONObject(m);
                                if (progressJson == null) {
                                    continue;
                                }
                                double percent = progressJson.optDouble("cp", 0.0);
                                JSONArray progressUrls = progressJson.optJSONArray("us");
                                // A progress item with no "us" array, or with only empty URLs,
                                // adds nothing.
                                if (progressUrls != null) {
                                    List<String> urls = new ArrayList<String>();
                                    for (int n = 0; n < progressUrls.length(); n++) {
                                        String url = progressUrls.optString(n, "");
                                        if (!TextUtils.isEmpty(url)) {
                                            urls.add(url);
                                        }
                                    }
                                    // An event without its own "tus" list reports the last non-empty
                                    // progress list; its own list is never replaced.
                                    if (urls.size() != 0) {
                                        if (eventUrls == null) {
                                            videoTracking.eventUrls.put(eventType, urls);
                                        }
                                        // The "cp" fraction is scaled to a whole percent by
                                        // truncation: 0.25 gives key 25 and 0.333 gives 33. A
                                        // missing "cp" gives key 0.
                                        videoTracking.progressUrls.put((int) (percent * 100.0), urls);
                                    }
                                }
                            }
                        }
                    }
                    int videoDuration = material.videoDuration;
                    // The progress tracker gets the material's "vd" duration, or 0 when it is
                    // absent.
                    videoTracking.progress.setDuration(videoDuration);
                    slot.videoTracking = videoTracking;
                }

                int interactionType = material.interactionType;
                NativeRenderAd ad;
                // Type 1 yields a UrlAd, and 2 yields a DownloadAd unless the slot has
                // downloadBlocked set to 1. Type 3 yields a DeepLinkAd. Any other type, like a
                // blocked download, drops the ad.
                if (interactionType == 1) {
                    ad = new UrlAd(slot, material);
                } else if (interactionType == 2) {
                    if (slot.downloadBlocked != 1) {
                        ad = new DownloadAd(slot, material);
                    } else {
                        ad = null;
                    }
                } else if (interactionType == 3) {
                    ad = new DeepLinkAd(slot, material);
                } else {
                    ad = null;
                }
                if (ad != null) {
                    ads.add(ad);
                }
            }
        }

        if (ads.size() > 0) {
            result.addAll(ads);
        }

        // The list holds only the ads that passed every check above, in reply order.
        return result;
    }


    /**
     * The parser keeps the given slot as the template for every ad it builds.
     */
    public AdResponseParser(AdSlot adFactory) {
        this.adFactory = adFactory;
    }
}
