/*
 * Non-cancellable loading dialog whose bar fills over DATA_TIME ticks. A java.util.Timer runs
 * ProgressTimerTask, which shares the elapsed counter, the bar and the timer with this class and
 * dismisses the dialog once the count passes DATA_TIME.
 */
package com.minetra.freenote.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.sf.jiduoduo.R;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressDialog extends Dialog {
    /**
     * Serves as both the bar's maximum and the tick count at which the dialog closes. At the
     * nominal one tick per millisecond, that is about five seconds after the initial delay.
     */
    public static final int DATA_TIME = 5 * 1000;
    ProgressBar progressBar;
    int elapsed = 0;
    private TimerTask task;
    Timer timer;

    public ProgressDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        View root = View.inflate(getContext(), R.layout.data_loading_dialog, null);
        setContentView(root);
        progressBar = root.findViewById(com.jalbedor.lib.R.id.loading_progress);
        progressBar.setMax(DATA_TIME);
        timer = new Timer();
        task = new ProgressTimerTask(ProgressDialog.this);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = com.dallara.ad.sd.dl.f_2.a(getContext(), 259);
        lp.height = com.dallara.ad.sd.dl.f_2.a(getContext(), 269);
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Ticks once per millisecond after a one-second delay
        timer.cancel();
        // A cancelled Timer cannot schedule again and a TimerTask cannot be scheduled twice, so
        // each show creates fresh ones and resets elapsed.
        timer = new Timer();
        task = new ProgressTimerTask(ProgressDialog.this);
        elapsed = 0;
        timer.schedule(task, 1000, 1);
    }
}
