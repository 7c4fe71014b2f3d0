/*
 * Thread queued by RewardVideoManager. When started, it reports an event and then calls
 * loadGdtRewardVideo with its stored code.
 */
package app.ad.reward;

import com.jalbedor.lib.ui.splash.AdHttpHolderUtils;

final class GdtLoadThread extends Thread {
    final String adCode;

    GdtLoadThread (final String adCode) {
        this.adCode = adCode;
    }

    @Override
    public void run() {
        AdHttpHolderUtils.report(2, 6, 0);
        RewardVideoManager.loadGdtRewardVideo(adCode);
    }
}
