package com.jalbedor.lib.ad;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalbedor.lib.R;

/**
 * Exit-confirm dialog (the message-ad dialog) over the top activity: left stays, right leaves,
 * back dismisses. No message-ad SDK is linked into this build, so it is a plain dialog.
 */
public class MessageADUtils {
    private static volatile MessageADUtils instance;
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
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final boolean[] answered = {false};
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_dialog_message)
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
                .create();
        dialog.show();
    }

    /** Closes the dialog shown last, if any. */
    public void closeView() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
