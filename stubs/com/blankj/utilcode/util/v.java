// Stand-in for blankj utilcode's ToastUtils under an obfuscated name (com.blankj.utilcode.util.v).
package com.blankj.utilcode.util;

public final class v {
    private v() {
    }

    public static void a(CharSequence text) {
        ToastUtils.showShort(text);
    }
}
