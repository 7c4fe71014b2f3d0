/*
 * After the base click handling, opens the macro-expanded deep link with an ACTION_VIEW intent,
 * and if starting the activity throws, expands the click URL and passes this ad to d_2.a.
 */
package ad.render.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.d_2;
import com.dallara.ad.model.AdConfig2;
import com.dallara.ad.c.model.AdData;

public class UrlAd extends NativeRenderAd {
    public UrlAd(AdConfig2 config, AdData ad) {
        super(config, ad);
    }

    @Override
    public void reportClick(View view, String url) {
        super.reportClick(view, url);
        adData.deepLink = config.replaceMacros(adData.deepLink);
        Uri uri = Uri.parse(adData.deepLink);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The view's context need not be an Activity, and starting an activity from a non-Activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (Exception ignored) {
            adData.clickUrl = config.replaceMacros(adData.clickUrl);
            d_2.a(view.getContext(), this);
        }
    }
}
