// Stand-in for blankj utilcode's SPUtils under its obfuscated name (com.blankj.utilcode.util.o): hands on to the real SPUtils, so the default instance is the same file as SPUtils.getInstance()/SPStaticUtils.
package com.blankj.utilcode.util;

public final class o {
    private final SPUtils sp;

    private o(SPUtils sp) {
        this.sp = sp;
    }

    /** getInstance() */
    public static o b() {
        return new o(SPUtils.getInstance());
    }

    /** getInstance(name, mode) */
    public static o c(String name, int mode) {
        return new o(SPUtils.getInstance(name, mode));
    }

    /** put(key, value) */
    public void b(String key, boolean value) {
        sp.put(key, value);
    }

    /** getString(key) */
    public String c(String key) {
        return sp.getString(key);
    }

    /** clear() */
    public void a() {
        sp.clear();
    }
}
