/*
 * Timer task that FreenoteRemindService runs on its timer thread once a second. Each run logs,
 * then has the service broadcast UPDATE_ALL to the widget provider.
 */
package com.minetra.freenote.service;

import android.util.Log;

import java.util.TimerTask;

class RemindTimerTask extends TimerTask {
    final FreenoteRemindService service;

    RemindTimerTask(FreenoteRemindService freenoteRemindService) {
        super();
        service = freenoteRemindService;
    }

    @Override
    public void run() {
        Log.d("ZH_FreeNote", "Timer");
        service.sendUpdateBroadcast();
    }
}
