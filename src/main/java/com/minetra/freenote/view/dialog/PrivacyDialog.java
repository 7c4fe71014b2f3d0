/*
 * Shows a modal dialog that back presses and outside touches can't dismiss, so the user has to tap
 * one of its two buttons. Each button closes the dialog first and then calls the matching listener
 * method. With a null listener, either button only closes it.
 */
package com.minetra.freenote.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.sf.jiduoduo.R;

/**
 * First-run privacy consent: a modal dialog with a refuse (left) and an agree (right) button. A tap
 * on either dismisses it and tells the listener.
 */
public class PrivacyDialog extends Dialog {
    private final OnChoiceListener listener;

    public interface OnChoiceListener {
        void onLeftClick();

        void onRight();
    }

    public PrivacyDialog(@NonNull Context context, OnChoiceListener listener) {
        super(context);
        this.listener = listener;
        // With both flags off, the dialog can close only through the refuse or agree buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because window features can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        Window window = getWindow();
        if (window != null) {
            // Stretches the dialog to the full screen width and fits its height to the layout.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.privacy_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A null listener is allowed, and a tap then only dismisses the dialog.
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        findViewById(R.id.privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onRight();
                }
            }
        });
    }
}
