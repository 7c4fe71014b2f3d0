/*
 * Title bar actions for ForgetPwdActivity: back closes the screen.
 */
package com.minetra.freenote.activity.my.settings.pwd;

import com.minetra.freenote.view.freenote_bar.AbsFreenoteBar;

/**
 * 监听TitleBar点击事件
 */
class NavigationListener implements AbsFreenoteBar.OnActionListener {
    final ForgetPwdActivity activity;

    NavigationListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    /**
     * Save has no effect on this screen.
     */
    @Override
    public void onSaveClick() {

    }
}
