/*
 * Opens H5Activity on a server-hosted page and calls the WebView's "device" bridge directly to
 * load a banner. One case checks the request, the load and exposure events, the single show hit,
 * and a click that opens a landing page and reports once. The other case checks the error events:
 * 1005 when the server has no ad, and 1007 when a hidden page asks. In that second case the hidden
 * page's request never reaches the server.
 */
package com.dallara.ad.clear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dallara.ad.essent.module.banner.ImgTextBanner;
import com.google.gson.JsonObject;
import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.home.NewNoteActivityTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import ad.webview.browser.JsAdBridge;
import pxad.server.AdServer;

/** The ad page: its script asks the bridge for a banner, which the ad server fills. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5ActivityTest {

    private AdServer server;

    @Before
    public void serve() {
        server = AdServer.start();
    }

    @After
    public void forget() throws Exception {
        AdServer.stop();
        AppState.reset();
    }

    /** The ad page as the SDK opens it, after the user agreed to the privacy terms; its bridge "device". */
    private JsAdBridge openAdPage(Activity[] page) throws Exception {
        // Runs the new-user flow first, since the SDK opens the page only after privacy is agreed.
        StartProgram.newUserToMain(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("type", "h5").putExtra("interactive", 1)
                .putExtra("json", "{\"url\":\"" + server.baseUrl() + "/px/land\",\"tag\":\"url\"}");
        // The caller gets the activity back through the one-element array, while the bridge is the
        // return value.
        page[0] = StartProgram.open(intent);
        WebView web = NewNoteActivityTest.find(page[0].getWindow().getDecorView(), WebView.class);
        return (JsAdBridge) shadowOf(web).getJavascriptInterface("device");
    }

    @Test
    public void theBridgeShowsABannerFromTheServerAndReportsItsExposureAndClick() throws Exception {
        Activity[] page = new Activity[1];
        JsAdBridge bridge = openAdPage(page);

        bridge.loadBanner("{\"externalAdCode\":\"b100\",\"adShowType\":1,\"activeNodeType\":1}");
        StartProgram.idle();
        View title = null;
        // The banner is added asynchronously, so the test searches the decor view for its title
        // for up to ten passes.
        for (int i = 0; i < 10 && title == null; i++) {
            StartProgram.idle();
            title = StartProgram.findText(page[0].getWindow().getDecorView(), "横幅广告 b100");
        }
        assertNotNull("the banner shows the ad's title", title);
        assertEquals("5", server.adRequests().get(0).get("t").getAsString());
        assertTrue(server.awaitEvents("1", 1, 5000));
        // The "1" event reports a load count of 1.
        assertEquals(1, server.events("1").get(0).getAsJsonObject("m").get("num").getAsInt());
        for (int i = 0; i < 10 && shown().isEmpty(); i++) StartProgram.idle();
        assertEquals(1, shown().size());
        JsonObject exposure = shown().get(0);
        // The exposure's "p" field carries the external ad code the page asked for.
        assertEquals("b100", exposure.get("p").getAsString());
        assertEquals("横幅广告 b100", exposure.getAsJsonObject("m").get("ti").getAsString());
        StartProgram.idle();
        assertEquals(1, server.hits("show").size());
        assertTrue(server.hits("click").isEmpty());
        StartProgram.shot(page[0], "h5-ad-page-banner");

        ImgTextBanner banner = (ImgTextBanner) title.getParent().getParent();
        // checkActivities(true) makes Robolectric throw when a started activity cannot be
        // resolved, which matches device behaviour for the click.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as on a device: nothing opens the empty deep link
        banner.performClick();
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), landing.getComponent().getClassName());
        // The landing page is the server's /px/land with the ad code added as the p parameter.
        assertTrue(new JSONObject(landing.getStringExtra("json")).getString("url").startsWith(server.baseUrl() + "/px/land?p=b100"));
        assertTrue(server.awaitEvents("2", 1, 5000));
        StartProgram.idle();
        assertEquals("横幅广告 b100", server.events("2").get(0).getAsJsonObject("m").get("ti").getAsString());
        assertEquals(1, server.hits("click").size());
        // Show hits and exposures are still at one after the click, so clicking does not report a
        // second exposure.
        assertEquals(1, server.hits("show").size());
        assertEquals(1, shown().size());
        // The page's script learns of the click through an onAdClicked call evaluated in the
        // bridge's WebView.
        assertTrue(shadowOf(bridge.adController.webView).getLastEvaluatedJavascript().contains("onAdClicked"));
    }

    /** The exposure events of a shown ad (the platform loader also reports one, bare, with each request). */
    private List<JsonObject> shown() {
        // Keeps only "3" events whose "m" payload has a title; the bare event from the request is
        // left out.
        List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject e : server.events("3")) {
            if (e.has("m") && e.getAsJsonObject("m").has("ti")) list.add(e);
        }
        return list;
    }

    @Test
    public void aFailedAdRequestAndABannerAskedForByAHiddenPageReportErrorEvents() throws Exception {
        server.failAds(true);
        Activity[] page = new Activity[1];
        JsAdBridge bridge = openAdPage(page);

        bridge.loadBanner("{\"externalAdCode\":\"b200\",\"adShowType\":1,\"activeNodeType\":1}");
        StartProgram.idle();
        assertTrue(server.awaitEvents("7", 1, 5000));
        List<JsonObject> errors = server.events("7");
        // A load the server answers with no ad is reported with ecd 1005.
        assertEquals("1005", errors.get(0).getAsJsonObject("m").get("ecd").getAsString());
        assertTrue(server.hits("show").isEmpty());
        assertTrue(shadowOf(bridge.adController.webView).getLastEvaluatedJavascript().contains("onAdFailed"));

        server.failAds(false);
        // Hides the decor view so the second banner request comes from a page that is not visible.
        page[0].getWindow().getDecorView().setVisibility(View.INVISIBLE);
        bridge.loadBanner("{\"externalAdCode\":\"b200\",\"adShowType\":1,\"activeNodeType\":1}");
        StartProgram.idle();
        assertTrue(server.awaitEvents("7", 2, 5000));
        assertEquals("1007", server.events("7").get(1).getAsJsonObject("m").get("ecd").getAsString());
        // Only the first, failed request reached the server. The hidden page's request was refused
        // with 1007 before any call.
        assertEquals(1, server.adRequests().size());
    }
}
