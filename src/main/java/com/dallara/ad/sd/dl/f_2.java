package com.dallara.ad.sd.dl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dallara.ad.sd.download.AdUtils;

import java.io.File;

/**
 * The short names under which the app calls AdUtils' toast, image and size helpers.
 */
public class f_2 {

    /** Centered toast. */
    public static void a(Context context, String str, int duration) {
        AdUtils.showToast(context, str, duration);
    }

    /** dp to px. */
    public static int a(Context context, int dp) {
        return AdUtils.dpToPx(context, dp);
    }

    /**
     * Decodes an avatar kept on the device: a picture file at that path, otherwise the Base64
     * image data itself. Gives null when neither decodes.
     */
    public static Bitmap o(String path) {
        if (path != null && new File(path).isFile()) {
            return BitmapFactory.decodeFile(path);
        }
        return AdUtils.decodeBase64Bitmap(path);
    }
}
