/*
 * Two-button confirmation dialog. The setters store the title, message and button labels, and each
 * show copies them into the inflated views. The buttons only forward the click, with the tapped
 * button as argument, to the optional ConfirmCallback. Neither button dismisses the dialog, so the
 * callback must do it. The window is sized to 250 by 200 dp after showing.
 */
package com.minetra.freenote.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sf.jiduoduo.R;
import com.minetra.freenote.support.DensityUtils;

public class ConfirmDialog extends Dialog {

    private ConfirmCallback callback;

    private String title;
    private String content;
    private String cancelText;
    private String sureText;
    private Button sureButton;
    private Button cancelButton;
    private TextView titleView;
    private TextView contentView;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Like the other text setters, this takes effect on the next show; null or empty keeps the
     * layout's label.
     */
    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        View rootView = View.inflate(getContext(), R.layout.fn_dialog, null);
        setContentView(rootView);

        titleView = rootView.findViewById(R.id.fn_dialog_title);
        contentView = rootView.findViewById(R.id.fn_dialog_content);

        cancelButton = rootView.findViewById(R.id.cancel_back);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.onCancel(cancelButton);
                }
            }
        });

        sureButton = rootView.findViewById(R.id.sure_exit);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.onSure(sureButton);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The views exist only after onCreate, which Dialog runs inside the first show, so the
        // texts are copied after super.show. Empty values leave the layout's defaults in place.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        if(!TextUtils.isEmpty(content)){
            contentView.setText(content);
        }
        if(!TextUtils.isEmpty(cancelText)){
            cancelButton.setText(cancelText);
        }
        if(!TextUtils.isEmpty(sureText)){
            sureButton.setText(sureText);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtils.dpToPx(getContext(), 250);
        lp.height = DensityUtils.dpToPx(getContext(), 200);
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * This is an overload of Dialog.setTitle(CharSequence), not an override. A String argument
     * binds here, so the text is stored for titleView and the window title is left alone.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }


    /**
     * Both methods receive the clicked button view. With no callback set, taps do nothing and the
     * dialog stays open until it is touched outside or cancelled.
     */
    public interface ConfirmCallback{
        void onSure(View sure);
        void onCancel(View refuse);
    }
}
