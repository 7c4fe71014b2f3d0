/*
 * Base banner view that turns a click into a report. It asks the AdDataStore for an exposure mark
 * and for whether handleClick took over the click. It then adds the ad's action type and creative
 * fields to that mark as JSON, passes the result to the ad's reportClick, and sends a code 23
 * response to the action listener if the store did not take over. Subclasses set dataStore and
 * adInstance when they load.
 */
package com.dallara.ad.essent.module.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dallara.ad.clear.AdLayoutView;
import com.dallara.ad.exposure2.AdDataStore;
import com.dallara.ad.model.AdResponse;
import com.dallara.ad.sd.ps.img.CompactImageView;

import org.json.JSONObject;

public class BannerHolder extends AdLayoutView implements CompactImageView.ImageLoadListener, View.OnClickListener {

    public BannerHolder(Context context) {
        super(context);
    }

    public BannerHolder(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public void onClick(View v) {
        if (dataStore == null) {
            return;
        }
        // dataStore must be an AdDataStore; each subclass shown here stores one.
        String exMark = ((AdDataStore) dataStore).getExposureMark();
        boolean toDesc = ((AdDataStore) dataStore).handleClick(exMark);
        JSONObject marker = null;
        // If the mark is not valid JSON, marker stays null and the raw mark is reported instead;
        // if a later put throws, the keys added so far are kept.
        try {
            marker = new JSONObject(exMark);
            if (adInstance != null) {
                // isd is 1 only when the action type equals 1, and 0 otherwise.
                marker.put("isd", adInstance.getActionType() == 1 ? 1 : 0);
            }
            if (adInstance != null) {
                marker.put("mi", adInstance.creative.imageUrl);
            }
            if (adInstance != null) {
                marker.put("ti", adInstance.creative.title);
            }
            if (adInstance != null) {
                marker.put("de", adInstance.creative.description);
            }
            if (adInstance != null) {
                marker.put("ic", adInstance.creative.iconUrl);
            }
            if (adInstance != null && adInstance.creative != null) {
                marker.put("cu", adInstance.creative.clickUrl == null ? "" : adInstance.creative.clickUrl);
            }
            if (adInstance != null) {
                marker.put("pt", adInstance.release());
            }
        } catch (Exception e) {
        }
        if (adInstance != null) {
            adInstance.reportClick(v, marker != null ? marker.toString() : exMark);
        }
        if (actionListener != null && !toDesc) {
            AdResponse response = new AdResponse();
            response.code = 23;
            actionListener.onResponse(response);
        }
    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFailed() {

    }
}
