// Stand-in for the Tencent GDT ad SDK (com.qq.e): reward video; loadAD answers one ad (onADLoad, onVideoCached) or onError when adnet.AdNetworks fails "gdt"; showAD runs shown, completed, reward, closed on the main looper.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import adnet.AdNetworks;

public class RewardVideoAD {

    private final RewardVideoADListener listener;
    public String posId;
    public boolean volumeOn;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
        this.volumeOn = volumeOn;
    }

    public void loadAD() {
        final boolean fail = AdNetworks.failing(AdNetworks.GDT);
        loaded = !fail;
        AdNetworks.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onError(AdError.noAd());
                    return;
                }
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /** Plays the loaded ad once; without a loaded ad there is nothing to show. */
    public void showAD() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdNetworks.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                listener.onReward();
                listener.onADClose();
            }
        });
    }

    public void showAD(Activity activity) {
        showAD();
    }
}
