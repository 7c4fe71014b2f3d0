/*
 * Shows a coin-reward dialog. onCreate inflates the layout, builds the message with the coin
 * amount in colour, wires the claim and close buttons, and asks HelpUtils to load an express ad
 * into the container frame. The claim button calls the listener, reports the tap, then dismisses;
 * the close button only dismisses. show() reports each display attempt through ApiUtils, even when
 * showing fails. The views exist only after onCreate, which the framework runs on the first
 * show().
 */
package com.jalbedor.sm_fl.c;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPStaticUtils;
import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.utils.HelpUtils;
import com.jalbedor.sm_fl.R;

public class RewardCoinDialog extends Dialog {
    private Context context;
    private RewardClickListener listener;
    private FrameLayout container;
    private ImageView closeButton;
    private TextView coinText;
    private String coinAmount;

    /**
     * The context must be an Activity, because onCreate casts it for the ad load. listener and
     * coinAmount must be non-null, since the claim tap calls the listener and the message reads
     * the amount's length.
     */
    public RewardCoinDialog(@NonNull Context context, String coinAmount, int mode, String type, RewardClickListener listener) {
        super(context, R.style.ad_custom_dialog);
        this.context = context;
        this.listener = listener;
        this.coinAmount = coinAmount;
    }

    public interface RewardClickListener {
        void onClick();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_get_coin_ad, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        container = view.findViewById(R.id.container);
        coinText = view.findViewById(R.id.tv_get);
        closeButton = view.findViewById(R.id.close_dialog_img);
        // The listener runs before the report and the dismissal, so the dialog is still showing
        // while it runs.
        coinText.setOnClickListener(view1 -> {
            listener.onClick();
            ApiUtils.report("领取金币 btn_getcoin_dialog");
            super.dismiss();
        });
        closeButton.setOnClickListener(view1 -> {
            super.dismiss();
        });
        String origin = "恭喜您，已获得";
        String content = origin + coinAmount + "金币，马上就可以提现喽";
        SpannableString textSpannable = new SpannableString(content);

        // The colour span starts right after origin, which is 7 characters, and ends after the
        // amount. For coinAmount "100" it covers indices 7 to 10, colouring only "100". The
        // exclusive-inclusive flag lets text inserted at the span's end take the colour too.
        int fontColor = Color.parseColor("#F86040");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan((fontColor));

        Log.d("spann", textSpannable.length() + " " + coinAmount.length());

        // 使用获取到的字符串长度
        textSpannable.setSpan(colorSpan, origin.length(), origin.length() + coinAmount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        TextView mytext = view.findViewById(R.id.content);
        mytext.setText(textSpannable); // 使用 SpannableString


        HelpUtils.loadExpressAd((Activity) context, ADConstant.CSJ_MESSAGE_CODE_ID, container, 0, 0);

    }

    @Override
    public void show() {
        // A failure in super.show() is printed and swallowed, so the report below still runs.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiUtils.report("领取金币 btn_exited_dialog");
        Log.d("mtta", SPStaticUtils.getInt("is_ad_order") + "");
        Log.d("mtta", SPStaticUtils.getInt("is_ad_order") + "");

    }

    /**
     * coinText is assigned in onCreate, so this works only after the dialog has been shown once.
     * It returns this for chaining.
     */
    public RewardCoinDialog setCoinText(CharSequence coinAnim) {
        this.coinText.setText(coinAnim);
        return this;
    }
}
