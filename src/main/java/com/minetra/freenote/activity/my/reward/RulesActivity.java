/*
 * Activity whose getLayout returns 0 and whose initViews does nothing.
 */
package com.minetra.freenote.activity.my.reward;

import com.minetra.freenote.base.BaseActivity;

public class RulesActivity extends BaseActivity {
    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void initViews() {

    }
}
