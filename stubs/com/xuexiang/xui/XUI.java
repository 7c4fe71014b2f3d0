// Stand-in for XUI (com.xuexiang.xui.XUI): keeps the Application the UI library was initialised with.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

public class XUI {
    private static Application sContext;

    public static void init(Application context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
