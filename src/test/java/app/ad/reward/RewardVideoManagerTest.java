/*
 * Runs the reward-video chain from the main screen with a stored network order. It records the
 * show, verify and error callbacks in order, and checks the set of reports the ad house server
 * receives. One case lets a failing network hand over to the next. The other shows that a VIP user
 * is not moved on.
 */
package app.ad.reward;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.dallara.ad.sd.download.AdUtils;
import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import adhouse.server.AdHouseServer;
import adnet.AdNetworks;

/** The reward-video queue in the order the server gave (IncentiveVideoData): CSJ, then GDT, then KS. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RewardVideoManagerTest {

    /**
     * Collects callback names in the order they fire, so list equality checks both which callbacks
     * fired and their order.
     */
    private final List<String> heard = new ArrayList<>();

    @After
    public void forget() throws Exception {
        AdHouseServer.stop();
        AppState.reset();
    }

    private void watchFromMain(Activity main) throws Exception {
        // sdktype 3, 2 and 6 correspond to CSJ, GDT and KS in the order the class comment names.
        SPUtils.getInstance().put("IncentiveVideoData", "[{\"sdktype\":3},{\"sdktype\":2},{\"sdktype\":6}]");
        // The callbacks are static fields, so each test sets them again before starting the task.
        RewardVideoManager.onShowCallback = () -> heard.add("shown");
        RewardVideoManager.onVerifyCallback = () -> heard.add("reward");
        RewardVideoManager.onErrorCallback = () -> heard.add("error");
        RewardVideoManager.startAdTask(main, "csj-slot", "gdt-slot", 7L);
        StartProgram.idle();
    }

    /** The reports received (waiting up to 3 s for `count`), each as "network type/action" (position is always 6). */
    public static TreeSet<String> reports(AdHouseServer server, int count) throws InterruptedException {
        for (int i = 0; i < 30 && server.requests("ad/report").size() < count; i++) {
            Thread.sleep(100);
        }
        TreeSet<String> seen = new TreeSet<>();
        for (Map<String, String> report : server.requests("ad/report")) {
            assertEquals("6", report.get("position"));
            seen.add(report.get("adType") + "/" + report.get("action"));
        }
        return seen;
    }

    @Test
    public void theFirstNetworkPlaysAndAFailingOneGivesWayToTheNext() throws Exception {
        AdHouseServer server = AdHouseServer.start();
        Activity main = StartProgram.newUserToMain(false);
        AdNetworks.fail(AdNetworks.CSJ);

        watchFromMain(main);

        // CSJ (3) is asked and has no ad; GDT (2), next in the order, is asked, caches, shows and
        // rewards; KS (6) is never asked.
        assertEquals(List.of("shown", "reward"), heard);
        // Six distinct reports: two for CSJ (3) and four for GDT (2). None for KS (6) shows that
        // the chain stopped once GDT rewarded.
        assertEquals(new TreeSet<>(List.of("3/0", "3/4", "2/0", "2/1", "2/5", "2/100")), reports(server, 6));
    }

    @Test
    public void aVipUserIsNotMovedOnToTheNextNetwork() throws Exception {
        AdHouseServer server = AdHouseServer.start();
        Activity main = StartProgram.newUserToMain(false);
        AdUtils.setVip(main, true);
        AdNetworks.fail(AdNetworks.CSJ);

        watchFromMain(main);

        // No callback fires and only CSJ's two reports arrive, so the chain stops after the first
        // network fails.
        assertEquals(List.of(), heard);
        assertEquals(new TreeSet<>(List.of("3/0", "3/4")), reports(server, 2));
    }
}
