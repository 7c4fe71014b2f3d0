package app.util.log.text;

import android.util.Log;

/** String building and log helpers. */
public class ColorListUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder a(String start) {
        return newBuilder(start);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /** Logs prefix + value under tag. */
    public static void logConcat(String prefix, int value, String tag) {
        Log.d(tag, prefix + value);
    }

    /** Logs builder + value under tag. */
    public static void logAppend(StringBuilder builder, String value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }
}
