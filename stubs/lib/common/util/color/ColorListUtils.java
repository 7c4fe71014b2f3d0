// Stand-in for the obfuscated file helper lib.common.util.color.ColorListUtils: file existence test.
package lib.common.util.color;

import java.io.File;

public class ColorListUtils {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }
}
