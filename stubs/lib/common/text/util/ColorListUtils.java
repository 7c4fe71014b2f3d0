// Stand-in for an obfuscated helper class (lib.common.text.util.ColorListUtils) the app calls; written from its callers.
package lib.common.text.util;

/**
 * String helper: joins two strings.
 */
public class ColorListUtils {
    public static String concat(String first, String second) {
        return first + second;
    }
}
