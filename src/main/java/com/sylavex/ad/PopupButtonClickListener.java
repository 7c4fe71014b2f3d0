package com.sylavex.ad;

import android.view.View;

public class PopupButtonClickListener implements View.OnClickListener {

    public final NewsDoneDialog popup;

    public PopupButtonClickListener(NewsDoneDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        // The close listener runs where one is set. The dialog is dismissed only when twoBtnPopCloseStatus
        // is 1.
        if (popup.closeListener != null) popup.closeListener.onClick(view);
        if (popup.callback.twoBtnPopCloseStatus == 1) {
            popup.dismiss();
        }
    }
}
