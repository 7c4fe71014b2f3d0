/*
 * Multiplies dp by display density and rounds to nearest; 10 dp at density 2.75 gives 27.5 + 0.5 =
 * 28 px.
 */
package com.jalbedor.lib.utils;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DpiUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
