// Stand-in for blankj utilcode's TimeUtils under an obfuscated name (com.blankj.utilcode.util.t).
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public final class t {
    private t() {
    }

    public static SimpleDateFormat a(String pattern) {
        return TimeUtils.getSafeDateFormat(pattern);
    }

    public static String a(long millis, DateFormat format) {
        return TimeUtils.millis2String(millis, format);
    }

    public static long a(String time, DateFormat format) {
        return TimeUtils.string2Millis(time, format);
    }
}
