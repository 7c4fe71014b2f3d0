/*
 * Chooses one PlaybackTarget to play by polling on the main looper once a second. Each tick
 * re-sorts every registered target into visible and hidden lists by isInView, orders the visible
 * ones by ascending getDistance, and selects the nearest one. onDeselected and onSelected fire
 * only when the choice changes, and the current target then gets onTick. Each tick schedules the
 * next, so polling keeps running after the first registration, and registered targets stay in the
 * lists.
 */
package com.dallara.ad.sd.ps.vid;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放调度
 */
public class VideoScheduler implements MoveeAdVideoPlayer.Updater {

    public List<PlaybackTarget> inView = new ArrayList<>();
    public List<PlaybackTarget> notInView = new ArrayList<>();
    public PlaybackTarget current;
    public static VideoScheduler instance;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 0x67 is the tick message.
            if (msg.what == 0x67) {
                // Both lists are rebuilt from their union, so a target that scrolls in or out of
                // view changes lists.
                List<PlaybackTarget> temp = new ArrayList<>();
                temp.addAll(inView);
                temp.addAll(notInView);
                inView.clear();
                notInView.clear();
                for (int i = 0; i < temp.size(); i++) {
                    PlaybackTarget item = temp.get(i);
                    if (item.isInView()) {
                        inView.add(item);
                    } else {
                        notInView.add(item);
                    }
                }
                //选择
                for (int i = 0; i < inView.size(); i++) {
                    for (int j = i + 1; j < inView.size(); j++) {
                        if (inView.get(i).getDistance() > inView.get(j).getDistance()) {
                            PlaybackTarget tempT = inView.get(i);
                            inView.set(i, inView.get(j));
                            inView.set(j, tempT);
                        }
                    }
                }

                if (inView.size() > 0) {
                    // A reference comparison means a target that stays nearest gets no select or
                    // deselect callbacks.
                    if (current != inView.get(0)) {
                        if (current != null) {
                            current.onDeselected();
                        }
                        current = inView.get(0);
                        if (current != null) {
                            current.onSelected();
                        }
                    }
                } else {
                    if (current != null) {
                        current.onDeselected();
                    }
                    current = null;
                }
                if (current != null) {
                    current.onTick();
                }

                // The tick schedules itself again one second later.
                handler.sendEmptyMessageDelayed(0x67, 1000);
            }
        }
    };

    public void register(PlaybackTarget target) {
        target.setUpdater(this);
        notInView.add(target);
        // Checking for a pending tick keeps several registrations from starting parallel polling
        // chains.
        if (!handler.hasMessages(0x67)) {
            handler.sendEmptyMessageDelayed(0x67, 1000);
        }
    }

}
