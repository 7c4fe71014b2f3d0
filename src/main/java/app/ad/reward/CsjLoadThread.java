/*
 * Thread queued by RewardVideoManager. When started, it reports an event and then calls
 * loadCsjRewardVideo with its stored code.
 */
package app.ad.reward;

import com.jalbedor.lib.ui.splash.AdHttpHolderUtils;

final class CsjLoadThread extends Thread {
    final String adCode;

    CsjLoadThread(final String adCode) {
        this.adCode = adCode;
    }

    @Override
    public void run() {
        AdHttpHolderUtils.report(3, 6, 0);
        RewardVideoManager.loadCsjRewardVideo(adCode);
    }
}
