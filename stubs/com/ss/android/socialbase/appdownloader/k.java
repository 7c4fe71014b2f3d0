// Stand-in for the Pangle downloader's UI utils (obfuscated as appdownloader.k): dp to pixel conversion.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

public class k {
    /** dp → px, rounded. */
    public static int a(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
