/*
 * Builds a stay dialog whose ad config lists ks, gdt and csj with feed slots. It fails networks
 * one by one and checks which one fills the ad container. With all three failing, the container
 * must be hidden.
 */
package app.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.entity.FLSStayConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import adnet.AdNetworks;

/** The stay dialog's feed-ad listeners: each network that answers no ad hands on to the next in the order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedAdListenersTest {

    @After
    public void forget() throws Exception {
        AppState.reset();
    }

    /**
     * Every network gets the same slot id, so the content description, not the id, tells which
     * network answered. The csj entry is stored in the cjs field.
     */
    private static FLSStayConfig config() {
        AdConfig ads = new AdConfig();
        ads.sort = new ArrayList<>(Arrays.asList("ks", "gdt", "csj"));
        for (String network : ads.sort) {
            AdConfig.Platform platform = new AdConfig.Platform();
            platform.configFlow = new AdConfig.Slot();
            platform.configFlow.advertId = "1001";
            if (network.equals("ks")) ads.ks = platform;
            if (network.equals("gdt")) ads.gdt = platform;
            if (network.equals("csj")) ads.cjs = platform;
        }
        FLSStayConfig config = new FLSStayConfig();
        config.adConfig = ads;
        return config;
    }

    @Test
    public void failingNetworksHandOnToTheNextAndNoneLeftHidesTheAdArea() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        AdNetworks.fail(AdNetworks.KS);
        AdNetworks.fail(AdNetworks.GDT);
        // With ks and gdt failing, csj is the first network left in the order and should fill the
        // container.
        StayDialog dialog = new StayDialog(main, config(), null, null);
        StartProgram.idle();
        assertNotNull(StartProgram.findText(dialog.adContainer, AdNetworks.LABEL));
        // The label view's content description names the network that supplied the ad.
        assertEquals("csj ad", StartProgram.findText(dialog.adContainer, AdNetworks.LABEL).getContentDescription());

        AdNetworks.fail(AdNetworks.CSJ);
        // A fresh dialog is built, because the first one already holds csj's ad.
        StayDialog none = new StayDialog(main, config(), null, null);
        StartProgram.idle();
        // With no network left in the order, the container goes to GONE.
        assertEquals(View.GONE, none.adContainer.getVisibility());
    }
}
