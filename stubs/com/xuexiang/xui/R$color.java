// Stand-in for XUI's resource ids (com.xuexiang.xui.R.color): the colours live in the app's resources.
package com.xuexiang.xui;

public final class R$color {
    public static final int toast_error_color = com.sf.jiduoduo.R.color.toast_error_color;
    public static final int toast_default_text_color = com.sf.jiduoduo.R.color.toast_default_text_color;
}
