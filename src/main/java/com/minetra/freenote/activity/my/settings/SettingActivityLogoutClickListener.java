package com.minetra.freenote.activity.my.settings;

import android.view.View;

/**
 * Hands the tap on the data-restore row to SettingActivity.openDataRestore(); the listener keeps a reference to the activity for as
 * long as it lives.
 */
class SettingActivityLogoutClickListener implements View.OnClickListener
        {
            final SettingActivity activity;

            SettingActivityLogoutClickListener(SettingActivity activity)
            {
                this.activity = activity;
            }

            @Override
            public void onClick(View v)
            {
                activity.openDataRestore();
            }
        };
