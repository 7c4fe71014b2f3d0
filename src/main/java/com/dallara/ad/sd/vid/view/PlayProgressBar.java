package com.dallara.ad.sd.vid.view;

import android.content.Context;
import android.util.AttributeSet;

/** The round play-time bar (sd.ps.vid.PlayProgressBar) under the name the reward controls use. */
public class PlayProgressBar extends com.dallara.ad.sd.ps.vid.PlayProgressBar {

    public PlayProgressBar(Context context) {
        super(context);
    }

    public PlayProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateTime(long position, long duration) {
        updateProgress((int) position, (int) duration);
    }
}
