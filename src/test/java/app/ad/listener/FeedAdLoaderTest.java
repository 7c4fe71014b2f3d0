/*
 * Drives the store's detain dialog and its reward popup through the JavaScript bridge with an ad
 * order whose earlier networks are forced to fail. It checks that the feed ad comes from the ad
 * server's pj platform, that its exposure is reported, and that the page is told the outcome. A
 * second case has the server return no ad, and checks that the ad area is hidden and an error
 * event is reported. All servers are stopped and app state is reset after each test.
 */
package app.ad.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.sylavex.cooperativestorelib.main.WebviewActivity;
import com.sylavex.cooperativestorelib.main.WebviewActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import adnet.AdNetworks;
import notes.server.NotesServer;
import pxad.server.AdServer;
import store.server.StoreServer;

/** The store's detain dialog takes the own platform's ("pj") feed ad from the ad server when the networks before it fail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedAdLoaderTest {

    /**
     * Holds the network order and the feed slot id per network. pj's id, 5002, shows up in the ad
     * title asserted below.
     */
    static final String AD = "{\"advertConfigAll\":{\"sort\":[\"ks\",\"gdt\",\"csj\",\"df\",\"pj\"],"
            + "\"ks\":{\"configFlow\":{\"advertId\":\"1002\"}},\"gdt\":{\"configFlow\":{\"advertId\":\"2002\"}},"
            + "\"cjs\":{\"configFlow\":{\"advertId\":\"3002\"}},\"pj\":{\"configFlow\":{\"advertId\":\"5002\"}}}}";

    @After
    public void forget() throws Exception {
        AppState.reset();
        NotesServer.stop();
        StoreServer.stop();
        AdServer.stop();
    }

    @Test
    public void theDetainDialogAndThePopupShowThePjFeedAdAndTheAdServerGetsItsExposure() throws Exception {
        AdServer server = AdServer.start();
        WebviewActivity store = WebviewActivityTest.openStore();
        // Failing ks, gdt and csj moves the dialog's ad request down the order to pj.
        for (String network : new String[] {AdNetworks.KS, AdNetworks.GDT, AdNetworks.CSJ}) AdNetworks.fail(network);
        WebviewActivityTest.bridge(store).flsShowDetainHomeTask("{\"detainTaskMsgTop\":\"再做一个任务\"}", AD);
        // Waits up to ten passes for the show hit. The extra idle lets the dialog finish laying
        // out the ad before the checks.
        for (int i = 0; i < 10 && server.hits("show").isEmpty(); i++) StartProgram.idle();
        StartProgram.idle();

        // The first ad request carries "4" in its "t" field; the banner request in the ad page
        // test carries "5".
        assertEquals("4", server.adRequests().get(0).get("t").getAsString());
        FrameLayout ad = store.flsStayDialog.adContainer;
        assertNotNull(StartProgram.findText(ad, "信息流广告 5002"));
        assertNotNull(StartProgram.findText(ad, "随记广告"));
        JsonObject shown = null;
        // Keeps the last "3" event that has an "m" payload and skips bare ones. If there is none,
        // shown stays null and the next line throws.
        for (JsonObject e : server.events("3")) if (e.has("m")) shown = e.getAsJsonObject("m");
        assertEquals("信息流广告 5002", shown.get("ti").getAsString());
        assertFalse(server.hits("show").isEmpty());
        StartProgram.shot(store.flsStayDialog.getWindow().getDecorView(), "14-stay-pj-feed");

        // the reward popup loads a pj feed ad too and tells the page it loaded
        WebviewActivityTest.bridge(store).flsMoneyPopButtonFree("{\"money\":\"88\",\"hasButton\":1}", AD);
        StartProgram.idle();
        // The popup adds its ad view asynchronously, so the test polls until adFrame has a child.
        for (int i = 0; i < 10 && store.doneDialog.adFrame.getChildCount() == 0; i++) StartProgram.idle();
        assertNotNull(StartProgram.findText(store.doneDialog.adFrame, "信息流广告 5002"));
        String page = shadowOf(store.webView).getLastLoadedUrl();
        // The page is told through the clientBackDataInfoFlowEnter callback, carried in the last
        // loaded URL, with a success status.
        assertTrue(page, page.contains("clientBackDataInfoFlowEnter(") && page.contains("\"status\":\"success\""));
    }

    @Test
    public void whenTheAdServerHasNoAdThePjLoadFailsAndTheAdAreaGoes() throws Exception {
        // The server answers with no ads, so pj's load fails after the earlier networks are failed
        // too.
        AdServer.start().failAds(true);
        WebviewActivity store = WebviewActivityTest.openStore();
        for (String network : new String[] {AdNetworks.KS, AdNetworks.GDT, AdNetworks.CSJ}) AdNetworks.fail(network);
        WebviewActivityTest.bridge(store).flsShowDetainHomeTask("{}", AD);
        StartProgram.idle();
        // Polls until the container stops being visible, then requires GONE, not just INVISIBLE.
        for (int i = 0; i < 10 && store.flsStayDialog.adContainer.getVisibility() == View.VISIBLE; i++) StartProgram.idle();
        assertEquals(View.GONE, store.flsStayDialog.adContainer.getVisibility());
        // The failure must also reach the server as a "7" event within 2000 ms.
        assertTrue(AdServer.running().awaitEvents("7", 1, 2000));
    }
}
