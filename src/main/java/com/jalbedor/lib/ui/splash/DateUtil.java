/*
 * Formats the current moment with a new SimpleDateFormat on every call, in the default locale, so
 * no formatter is shared between callers.
 */
package com.jalbedor.lib.ui.splash;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings of the current time.
 */
public class DateUtil {
    public static final String FORMAT_TYPE_DATE = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_TYPE_DATE2 = "yyyy-MM-dd";

    public static String getCurrentDateStr(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }
}
