// Stand-in for the obfuscated string helper base.app.util.text.ColorListUtils: plain concatenation.
package base.app.util.text;

public class ColorListUtils {

    public static String b(String prefix, int value) {
        return prefix + value;
    }
}
