/*
 * Sign-in reward popup. Callers set the day count, reward amount and an optional listener before
 * showing. onCreate inflates the layout, wires the close icon and the more-reward text, and
 * registers show and dismiss listeners that forward to SignDialogListener. show then writes
 * positive counts into the text views and sizes the window to 225 by 320 dp.
 */
package com.minetra.freenote.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.jiduoduo.R;
import com.minetra.freenote.support.DensityUtils;

public class SignDialog extends AlertDialog {

    private int signDays;
    private int rewardNum;
    private TextView textView;
    private TextView signDayView;
    private TextView rewardNumView;
    private ImageView closeButton;

    private SignDialogListener listener;

    public SignDialog(Context context) {
        super(context);
    }

    /**
     * Read only in show, so call it before showing; zero or less keeps the layout's text.
     */
    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(getContext(), R.layout.sign_dialog, null);
        setContentView(rootView);

        rewardNumView = rootView.findViewById(R.id.dialog_reward_num_txt);
        signDayView = rootView.findViewById(R.id.dialog_sign_day_txt);
        textView = rootView.findViewById(R.id.more_reward_txt);
        closeButton = rootView.findViewById(R.id.sign_dialog_close);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.dallara.ad.sd.dl.f_2.a(getContext(), "敬请期待", Toast.LENGTH_SHORT);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Registered in onCreate, which Dialog runs before it sends the first show event, so the
        // first show already reaches the listener. Any later setOnShowListener or
        // setOnDismissListener call replaces these and stops the SignDialogListener calls.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if(listener != null){
                    listener.onShow();
                }
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(listener != null){
                    listener.onDismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // For example, signDays 3 shows 3天 and rewardNum 10 shows +10; values of zero or below are
        // skipped.
        if(signDays > 0){
            signDayView.setText(new StringBuilder().append("").append(signDays).append("天").toString());
        }
        if(rewardNum > 0){
            rewardNumView.setText(new StringBuilder().append("+").append(rewardNum).toString());
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtils.dpToPx(getContext(), 225);
        lp.height = DensityUtils.dpToPx(getContext(), 320);
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setListener(SignDialogListener listener) {
        this.listener = listener;
    }

    /**
     * onDismiss also follows a tap on the close icon, since that tap dismisses the dialog.
     */
    public interface SignDialogListener{
        void onShow();
        void onDismiss();
    }
}
