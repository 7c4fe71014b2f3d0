package com.minetra.freenote.view.dialog;

import android.util.Log;

import java.util.TimerTask;

/**
 * Advances the owning ProgressDialog by one tick per run, on the Timer's own thread.
 */
class ProgressTimerTask extends TimerTask {
    final ProgressDialog owner;

    ProgressTimerTask(ProgressDialog progressDialog) {
        owner = progressDialog;
    }

    @Override
    public void run() {
        Log.d("ZH_FreeNote", "Timer");
        owner.elapsed++;
        // Tick 5001 is the first past the limit: it stops the timer and closes the dialog.
        if(owner.elapsed <= ProgressDialog.DATA_TIME){
            owner.progressBar.setProgress(owner.elapsed);
        }else{
            owner.timer.cancel();
            owner.dismiss();
        }
    }
}
