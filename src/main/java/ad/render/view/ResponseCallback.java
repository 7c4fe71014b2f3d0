/*
 * Handles the reply to ApiAd's click request: a non-empty body is parsed as JSON, searched for a
 * download URL, and if one was found the download hand-off runs with the clicked view's context.
 * Failures are ignored.
 */
package ad.render.view;

import android.text.TextUtils;
import android.view.View;

import ad.net.HttpCallback;

import org.json.JSONObject;

public class ResponseCallback extends HttpCallback {
    public final ApiAd owner;
    public final View view;

    public ResponseCallback(ApiAd ad, View view) {
        owner = ad;
        this.view = view;
    }

    @Override
    public void onSuccess(Object responseBody) {
        // The body is cast to String; a body that is not JSON throws in the constructor below and
        // only a stack trace is printed.
        String response = (String) responseBody;

        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject object = new JSONObject(response);
                ApiAd.parseJson(owner, object);
                // Checked after parsing so buildReport runs only when the reply supplied a URL.
                if (!TextUtils.isEmpty(owner.adData.downloadUrl)) {
                    ApiAd.reportEvent(owner, view.getContext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Throwable exception, int statusCode, String responseBody) {

    }
}
