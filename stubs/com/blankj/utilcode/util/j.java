// Stand-in for blankj utilcode's GsonUtils under an obfuscated name (com.blankj.utilcode.util.j).
package com.blankj.utilcode.util;

import java.lang.reflect.Type;

public final class j {
    private j() {
    }

    public static String a(Object object) {
        return GsonUtils.toJson(object);
    }

    public static <T> T a(String json, Type type) {
        return GsonUtils.fromJson(json, type);
    }
}
