package com.jalbedor.login.ui.util;

import android.content.Context;

import com.dallara.ad.sd.download.AdUtils;

/**
 * dp to px for the member centre; the app's AdUtils does the conversion.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return AdUtils.dpToPx(context, dp);
    }
}
