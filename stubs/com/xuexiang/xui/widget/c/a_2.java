// Stand-in for XUI's XToast (com.xuexiang.xui.widget.toast.XToast, obfuscated as widget.c.a_2): a coloured toast with an optional icon.
package com.xuexiang.xui.widget.c;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class a_2 {
    /** custom(context, message, icon, tintColor, textColor, duration, withIcon, shouldTint) */
    public static Toast a(Context context, CharSequence message, Drawable icon, int tintColor, int textColor, int duration, boolean withIcon, boolean shouldTint) {
        float density = context.getResources().getDisplayMetrics().density;
        // The library inflates its own toast layout; this stub builds the view in code, so its
        // padding, corner radius, icon size and text size are its own.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * density);
        layout.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * density);
        background.setColor(shouldTint ? tintColor : 0xE6353535);
        layout.setBackground(background);
        if (withIcon && icon != null) {
            ImageView iconView = new ImageView(context);
            Drawable drawable = icon.mutate();
            drawable.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            iconView.setImageDrawable(drawable);
            int size = (int) (24 * density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = (int) (8 * density);
            layout.addView(iconView, lp);
        }
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(textColor);
        textView.setTextSize(16);
        layout.addView(textView);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(layout);
        return toast;
    }
}
