/*
 * A lazily created singleton keeps a reference to the dialog it showed last. Each show closes that
 * dialog, builds a new one on the current top activity, shows it, and only then starts the express
 * ad load that fills the dialog's container. The three buttons and the cancel path report to one
 * OnClick, and the dismiss listener clears the stored reference so closeView and later shows see
 * no stale dialog.
 */
package com.jalbedor.lib.ad;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalbedor.lib.R;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.utils.HelpUtils;

/**
 * Exit-confirm dialog (the message-ad dialog) over the top activity, with the CSJ express ad of
 * ADConstant.CSJ_MESSAGE_CODE_ID under its message: left stays, right leaves, back dismisses.
 */
public class MessageADUtils {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile MessageADUtils instance;
    /**
     * Only the latest dialog is tracked; show and closeView replace or clear it, and the dismiss
     * listener clears it when the user closes it.
     */
    private AlertDialog dialog;

    public interface OnClick {
        void onLeftClick();

        void onBack();

        void onRight();
    }

    private MessageADUtils() {
    }

    public static MessageADUtils getInstance() {
        if (instance == null) {
            synchronized (MessageADUtils.class) {
                if (instance == null) {
                    instance = new MessageADUtils();
                }
            }
        }
        return instance;
    }

    public void show(final OnClick onClick) {
        Activity activity = ActivityUtils.getTopActivity();
        // With no usable activity nothing is shown and no OnClick method is called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A one-element array because the anonymous listeners can only capture effectively final
        // locals; it lets onCancel skip onBack when a button was already pressed.
        final boolean[] answered = {false};
        FrameLayout adContainer = new FrameLayout(activity);
        // The old dialog goes first, so at most one exit dialog is tracked at a time.
        closeView();
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_dialog_message)
                .setView(adContainer)
                .setNegativeButton(R.string.exit_dialog_stay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        answered[0] = true;
                        if (onClick != null) {
                            onClick.onLeftClick();
                        }
                    }
                })
                .setPositiveButton(R.string.exit_dialog_leave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        answered[0] = true;
                        if (onClick != null) {
                            onClick.onRight();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (!answered[0] && onClick != null) {
                            onClick.onBack();
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        // The old dialog's dismiss listener can run after the new dialog is
                        // stored; this check keeps it from clearing the reference to the new one.
                        if (dialog == d) {
                            dialog = null;
                        }
                    }
                })
                .create();
        dialog.show();
        // The ad loads after the dialog is shown, so its rendered view lands in a container
        // already on screen; width and height 0 are handed unchanged to the slot's accepted size.
        HelpUtils.loadExpressAd(activity, ADConstant.CSJ_MESSAGE_CODE_ID, adContainer, 0, 0);
    }

    /** Closes the dialog shown last, if any. */
    public void closeView() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The reference is dropped even when the dialog was no longer showing.
            dialog = null;
        }
    }
}
