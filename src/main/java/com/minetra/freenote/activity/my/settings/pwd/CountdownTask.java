/*
 * One tick of the vcode countdown in ForgetPwdActivity, run on its handler.
 */
package com.minetra.freenote.activity.my.settings.pwd;

import android.util.Log;
import android.view.View;

class CountdownTask implements Runnable {

    final ForgetPwdActivity activity;

    CountdownTask(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each run decrements the count and reposts itself a second later; at 0 it hides the
        // label, resets the count to 60 and stops reposting, which allows a new request.
        activity.countdownSeconds--;
        if (activity.countdownSeconds == 0) {
            activity.forget_second_num.setText(activity.countdownSeconds + "s");
            activity.forget_second_num.setVisibility(View.INVISIBLE);

            activity.countdownSeconds = 60;
            activity.forget_second_num.setText(activity.countdownSeconds + "s");

            activity.canRequestVcode = true;
            Log.d("ZH_FreeNote", "doTimer" + activity.canRequestVcode);
        } else {
            activity.forget_second_num.setText(activity.countdownSeconds + "s");
            activity.countdownView.postDelayed(this, 1000);
        }

    }
}
