/*
 * Forwards ad SDK response codes 40 to 48 to an InterstitialCallback as load, reward, exposure,
 * click, failure, close and show events. Codes 42, 43 and any others fall through without a call,
 * as does every code when the target is null.
 */
package ad.config;

import app.ad.sdk.listener.InterstitialCallback;

import com.dallara.ad.model.AdActionListener;
import com.dallara.ad.model.AdResponse;
import com.dallara.ad.model.AdResult;

public class InterstitialAdListener implements AdActionListener {

    public InterstitialCallback target;

    public InterstitialAdListener(InterstitialCallback interstitialAdListener) {
        target = interstitialAdListener;
    }


    @Override
    public void onResponse(AdResponse adResponse) {

        // A null response is dropped here, so the switch below can always read its code.
        if (adResponse == null) {
            return;
        }
        switch (adResponse.code) {
            case 40:
                //开屏加载成功
                if (target != null) {
                    target.onAdLoaded();
                }
                break;
            case 41:
                if (target != null) {
                    // The reward callback receives the response's own result, wrapped so its code
                    // can be read.
                    target.onAdRewarded(new AdErrorWrapper(adResponse.result));
                }
                break;
            case 44:
                //开屏显示
                if (target != null) {
                    target.onAdExposed();
                }
                break;
            case 45:
                //开屏点击
                if (target != null) {
                    target.onAdClicked();
                }
                break;
            case 46:
                if (target != null) {
                    // The response's result is not forwarded here. The callback always gets a
                    // fixed result with code 1003.
                    target.onAdFailed(new AdErrorWrapper(new AdResult(1003, "视频错误 !")));
                }
                break;
            case 47:
                if (target != null) {
                    target.onAdClosed();
                }
                break;
            case 48:
                //开屏显示
                if (target != null) {
                    target.onAdShow();
                }
                break;

        }


    }

    @Override
    public void onNestedAction(AdActionListener adActionListener) {

    }


}
