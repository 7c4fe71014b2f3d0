/*
 * Shows the privacy dialog while the value stored under privacy_file/KEY_IS_SHOW_PRIVACYDIALOG is
 * negative, and records the user's choice before relaying it to the PrivacyCallback. Choosing
 * onRight stores 1, so later calls skip the dialog; onLeftClick stores -1, so the dialog appears
 * again next time. When the dialog is skipped, no callback runs, and the same key in the default
 * preferences is only set to true.
 */
package com.minetra.freenote.support;

import android.content.Context;

import com.blankj.utilcode.util.SPStaticUtils;
import com.minetra.freenote.view.dialog.PrivacyDialog;

public class PrivacyDialogHelper {

    /**
     * callback must be non-null whenever the dialog is shown, because both button handlers call
     * it.
     */
    public static void showPrivacyDialog(final Context context, final PrivacyCallback callback){
        // the dialog is shown until the user has accepted once
        int privacy = DensityUtils.getInt(context, "privacy_file", "KEY_IS_SHOW_PRIVACYDIALOG", -1);
        if (privacy < 0) {
            PrivacyDialog privacyDialog = new PrivacyDialog(context,
                    new PrivacyDialog.OnChoiceListener() {
                        @Override
                        public void onLeftClick() {
                            DensityUtils.putInt(context, "privacy_file", "KEY_IS_SHOW_PRIVACYDIALOG", -1);
                            callback.onLeftClick();
                        }
                        @Override
                        public void onRight() {
                            DensityUtils.putInt(context, "privacy_file", "KEY_IS_SHOW_PRIVACYDIALOG", 1);
                            callback.onRight();
                        }
                    });

            privacyDialog.show();

        } else {
            if(!SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOG", false)){
                SPStaticUtils.put("KEY_IS_SHOW_PRIVACYDIALOG", true);
            }
        }
    }

    public interface PrivacyCallback{

        void onLeftClick();
        void onRight();
    }
}
