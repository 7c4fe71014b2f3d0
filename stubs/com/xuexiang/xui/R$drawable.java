// Stand-in for XUI's resource ids (com.xuexiang.xui.R.drawable): the drawables live in the app's resources.
package com.xuexiang.xui;

public final class R$drawable {
    public static final int xtoast_ic_clear_white_24dp = com.sf.jiduoduo.R.drawable.xtoast_ic_clear_white_24dp;
}
