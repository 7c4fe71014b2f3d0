/*
 * Asks the user whether to give up unclaimed coins. onCreate builds a message with the amount in
 * colour, shows the ll_type_1 block, wires the exit and stay buttons, and loads a banner ad into
 * the container frame. Each button reports its tap through ApiUtils, calls its listener method,
 * then dismisses. show() makes the window 325 dp wide with a transparent background and reports
 * the display; these window changes are made after super.show().
 */
package com.jalbedor.sm_fl.c;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPStaticUtils;
import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.lib.utils.DpiUtils;
import com.jalbedor.sm_fl.R;
import com.jalbedor.sm_fl.d.CsjBannerLoader;
import com.jalbedor.sm_fl.d.GdtBannerLoader;

public class UnclaimedCoinDialog extends Dialog {
    private Context context;
    private ConfirmListener listener;
    private int mode;
    private FrameLayout container;
    private String coinAmount;

    /**
     * listener and coinAmount must be non-null, because both buttons call the listener and the
     * message reads the amount's length.
     */
    public UnclaimedCoinDialog(@NonNull Context context, String coinAmount, int mode, ConfirmListener listener) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.listener = listener;
        this.mode = mode;
        this.coinAmount = coinAmount;
    }

    public interface ConfirmListener {
        void onLeftClick();

        void onRight();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_ad, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        TextView exit = view.findViewById(R.id.bt_left);
        TextView stay = view.findViewById(R.id.bt_right);
        container = view.findViewById(R.id.container);
        LinearLayout type_1 = view.findViewById(R.id.ll_type_1);
        type_1.setVisibility(View.VISIBLE);
        // The message reads "You still have N coins to claim, are you sure you want to give them
        // up?". origin is 3 characters long, so for coinAmount "50" the span covers indices 3 to 5
        // and colours only "50".
        String origin = "您还有";
        String content = origin + coinAmount + "金币待领取，确定要放弃领取吗？";
        SpannableString textSpannable = new SpannableString(content);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F86040"));
        textSpannable.setSpan(colorSpan, origin.length(), origin.length() + coinAmount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        TextView mytext = view.findViewById(R.id.content);
        mytext.setText(textSpannable);

        // The left button is the exit choice and maps to onLeftClick; the right button, stay, maps
        // to onRight.
        exit.setOnClickListener(v -> {
            ApiUtils.report("未领金币  btn_exit");
            listener.onLeftClick();
            super.dismiss();
        });
        stay.setOnClickListener(v -> {
            ApiUtils.report("未领金币 btn_stay");
            listener.onRight();
            super.dismiss();
        });
        mode = 3;
        if (mode == 2) {
            CsjBannerLoader.loadBanner(context, container);
        } else {
            GdtBannerLoader.loadBanner(context, container);
        }
    }


    @Override
    public void show() {
        super.show();
        // Only the width is changed, set in pixels converted from 325 dp; the height in the
        // attributes is left as it was.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = DpiUtils.dip2px(getContext(), 325);
        getWindow().setAttributes(attributes);
        // These soft input flags ask for the keyboard to be shown and for the window to pan rather
        // than resize.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // With a transparent window background, only the inflated layout draws the dialog's look.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ApiUtils.report("未领金币 btn_exited_dialog");
        Log.d("mtta", SPStaticUtils.getInt("is_ad_order") + "");
        Log.d("mtta", SPStaticUtils.getInt("is_ad_order") + "");

    }
}
