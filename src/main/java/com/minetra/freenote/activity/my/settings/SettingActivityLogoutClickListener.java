package com.minetra.freenote.activity.my.settings;

import android.view.View;

/**
 * Hands the tap to SettingActivity.logout(); the listener keeps a reference to the activity for as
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
                activity.logout();
                // logout() 不会正常返回
                throw null;
            }
        };
