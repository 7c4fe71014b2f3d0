/*
 * Notice dialog that ignores touches outside and closes from its acknowledge button. show sizes
 * the window from the f_2.a results for 310 and 402 and makes the window background transparent.
 */
package com.minetra.freenote.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sf.jiduoduo.R;

public class SpaceDialog extends AlertDialog {
        TextView knownButton;

        public SpaceDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Outside touches are ignored, so the only ways to close it are the button and the
            // back key, because the dialog stays cancelable.
            setCanceledOnTouchOutside(false);
            View rootView = View.inflate(getContext(), R.layout.space_dialog, null);
            setContentView(rootView);

            knownButton = rootView.findViewById(R.id.space_known);
            knownButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        public void show() {
            super.show();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = com.dallara.ad.sd.dl.f_2.a(getContext(), 310);
            lp.height = com.dallara.ad.sd.dl.f_2.a(getContext(), 402);
            getWindow().setAttributes(lp);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
