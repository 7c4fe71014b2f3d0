/*
 * Dispatches ad SDK response codes to two optional listeners. Codes 50 to 52 (click, loaded, load
 * failure) go to clickTarget, and 54 to 58 (pause, start, complete, failure, resume) go to
 * videoTarget. Each target is null-checked, so either can be left unset. Code 53 and unknown codes
 * do nothing.
 */
package ad.config;

import app.ad.listener.AdListener;
import app.ad.sdk.listener.VideoPlayListener;

import com.dallara.ad.model.AdActionListener;
import com.dallara.ad.model.AdResponse;
import com.dallara.ad.model.AdResult;

public class VideoAdListener implements AdActionListener {

    public VideoPlayListener videoTarget;
    public AdListener clickTarget;

    @Override
    public void onResponse(AdResponse adResponse) {
        if (adResponse == null) {
            return;
        }
        switch (adResponse.code) {
            case 50://点击
                if (clickTarget != null) {
                    clickTarget.onClick();
                }
                break;
            case 51://加载成功
                if (clickTarget != null) {
                    clickTarget.onAdLoaded();
                }
                break;
            case 52://加载失败
                if (clickTarget != null) {
                    AdResult adResult = adResponse.result;
                    // A load failure reaches clickTarget through onAdReceived, carrying the
                    // response's result in a wrapper.
                    clickTarget.onAdReceived(new AdErrorWrapper(adResult));
                }
                break;
            case 54://播放暂停
                if (videoTarget != null) {
                    videoTarget.onVideoPause();
                }
                break;
            case 55://播放开始
                if (videoTarget != null) {
                    videoTarget.onVideoStart();
                }
                break;
            case 56://播放完成
                if (videoTarget != null) {
                    videoTarget.onVideoComplete();
                }
                break;
            case 57://加载失败
                AdResult adResult = adResponse.result;
                if (videoTarget != null) {
                    // A video failure is reported through videoTarget.onAdLoaded with the wrapped
                    // result, not through a separate error method.
                    videoTarget.onAdLoaded(new AdErrorWrapper(adResult));
                }
                break;
            case 58://继续播放
                if (videoTarget != null) {
                    videoTarget.onVideoResume();
                }
                break;
            default:
                break;
        }


    }


    /**
     * Nested actions are not handled by this listener.
     */
    @Override
    public void onNestedAction(AdActionListener adActionListener) {

    }
}
