// Stand-in for obfuscated blankj utilcode device helpers (com.blankj.utilcode.util.f_2): the unique device id from DeviceUtils.
package com.blankj.utilcode.util;

public final class f_2 {
    private f_2() {
    }

    /** DeviceUtils.getUniqueDeviceId() */
    public static String a() {
        return DeviceUtils.getUniqueDeviceId();
    }

    /** DeviceUtils.getUniqueDeviceId() */
    public static String c() {
        return DeviceUtils.getUniqueDeviceId();
    }
}
