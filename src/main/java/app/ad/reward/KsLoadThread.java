/*
 * Thread queued by RewardVideoManager. When started, it reports an event and then calls
 * loadKsRewardVideo with its code.
 */
package app.ad.reward;

import com.jalbedor.lib.ui.splash.AdHttpHolderUtils;

final class KsLoadThread extends Thread {
    final long codeId;

    KsLoadThread(long codeId) {
        this.codeId = codeId;
    }

    @Override
    public void run() {
        AdHttpHolderUtils.report(6, 6, 0);
        RewardVideoManager.loadKsRewardVideo(codeId);
    }
}
