/*
 * Counts down the resend timer for the verification code, one second per run, through
 * LoginActivity's counter, label and send flag. Each run reschedules itself until the count
 * reaches zero.
 */
package com.minetra.freenote.activity.login;

import android.util.Log;
import android.view.View;

class CountdownTask implements Runnable {
    final LoginActivity activity;
    CountdownTask(LoginActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.secondsLeft--;
        // At zero the label is hidden, the counter is reset to 60 and sending is re-enabled; the
        // return skips the repost below, which ends the chain.
        if(activity.secondsLeft==0){
            activity.second_num.setText(activity.secondsLeft+"s");
            activity.second_num.setVisibility(View.INVISIBLE);
            activity.secondsLeft=60;
            activity.second_num.setText(activity.secondsLeft+"s");
            activity.codeSendable=true;
            Log.d("ZH_FreeNote", "doTimer" + activity.codeSendable);
            return;
        }else {
            activity.second_num.setText(activity.secondsLeft+"s");
        }
        activity.handler.postDelayed(this,1000);
    }
}
