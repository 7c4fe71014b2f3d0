/*
 * Polls a view once a second on a Handler and tells a listener when its visibility changes. Each
 * message 100 asks VisibilityCalculator whether more than half the view shows and combines that
 * with screenOn and windowAttached. It calls onVisibilityChanged2 only on a change, then reposts
 * itself. Polling starts only when message 100 is sent to handler, and setting stopped ends it at
 * the next tick.
 */
package com.dallara.ad.exposure;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallara.ad.core.log.AdLog;

import java.lang.ref.WeakReference;

public class ExposureChecker {

    public boolean stopped = false;
    /**
     * Last state reported to the listener. It starts false, so the first qualifying tick reports
     * true.
     */
    public boolean visible = false;
    /**
     * No code here changes these flags, and while either is false every tick counts as not
     * visible.
     */
    public boolean screenOn = true;
    public boolean windowAttached = true;
    public VisibilityHandler handler;
    public View view;
    public VisibilityCalculator calculator;
    public VisibilityListener listener;

    public ExposureChecker(View view, VisibilityListener listener) {
        this.view = view;
        this.listener = listener;
        calculator = new VisibilityCalculator();
        handler = new VisibilityHandler(this);
    }

    public interface VisibilityListener {
        void onVisibilityChanged2(boolean visible);
    }

    public static class VisibilityHandler extends Handler {
        /**
         * Held weakly so that a pending delayed message does not keep the checker and its view
         * reachable.
         */
        public WeakReference<ExposureChecker> owner;

        public VisibilityHandler(ExposureChecker owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (owner == null) {
                return;
            }
            ExposureChecker host = owner.get();
            if (host == null) {
                return;
            }
            if (host.view == null) {
                return;
            }

            AdLog.logWithTag("EXAMPLE_ADS","自动检查 ===>"+host.stopped +" what==>"+ msg.what+" view==>"+host.view+" isvisible=>"+host.visible+" isScreenOn==>"+host.screenOn+" window=>"+host.windowAttached);


            // Returning here skips the repost, so polling ends until message 100 is sent again.
            if (host.stopped) {
                return;

            }

            switch (msg.what) {
                case 100: {
                    if (host.calculator.calculate(host.view) && host.screenOn && host.windowAttached) {
                        if (!host.visible) {
                            host.visible = true;
                            if (host.listener != null) {
                                host.listener.onVisibilityChanged2(true);
                            }
                        }
                    } else {
                        if (host.visible) {
                            host.visible = false;
                            if (host.listener != null) {
                                host.listener.onVisibilityChanged2(false);
                            }
                        }
                    }
                    // Reposts whatever the outcome, keeping a one-second cadence on the handler's
                    // looper.
                    host.handler.sendEmptyMessageDelayed(100, 1000);
                }
                break;
            }
        }
    }
}
