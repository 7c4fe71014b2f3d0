// Stand-in for blankj utilcode's FileUtils under an obfuscated name (com.blankj.utilcode.util.i).
package com.blankj.utilcode.util;

import java.io.File;

public final class i {
    private i() {
    }

    public static File a(String filePath) {
        return FileUtils.getFileByPath(filePath);
    }

    public static String g(File file) {
        return FileUtils.getSize(file);
    }
}
