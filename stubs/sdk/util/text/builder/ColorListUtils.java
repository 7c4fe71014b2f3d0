// Stand-in for the obfuscated string helper sdk.util.text.builder.ColorListUtils: concatenation and builders.
package sdk.util.text.builder;

public class ColorListUtils {

    public static String concat(String a, String b) {
        return a + b;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
