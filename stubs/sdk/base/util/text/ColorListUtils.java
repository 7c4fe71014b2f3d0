// Stand-in for the obfuscated string helper sdk.base.util.text.ColorListUtils: builds "<start><package><suffix>".
package sdk.base.util.text;

import android.content.Context;

/**
 * Joins a start string, the app's package name and a suffix.
 */
public class ColorListUtils {

    public static StringBuilder start(String start) {
        return new StringBuilder(start);
    }

    public static String appendPackageName(Context context, StringBuilder builder, String suffix) {
        return builder.append(context.getPackageName()).append(suffix).toString();
    }
}
