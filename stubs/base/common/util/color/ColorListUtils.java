// Stand-in for the obfuscated string helper base.common.util.color.ColorListUtils: path join and empty test.
package base.common.util.color;

import android.text.TextUtils;

public class ColorListUtils {

    public static String joinPath(String dir, String name) {
        return dir + name;
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}
