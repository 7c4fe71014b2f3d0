/*
 * Checks the house-ad path from start to finish against a local ad server that is started before
 * each test and stopped after it. init fetches the ads and caches the reply in the "adData"
 * preferences, showAds fills a container, and the show and click events reach the server's
 * tracker. The offline test cuts the network by clearing the active network info and calling
 * onLost on each registered callback. It then restores the network, so the events have to wait in
 * the "AdReport" queue until onAvailable. AppState.reset after each test clears the app's static
 * singleton fields, so each test's init starts from fresh state.
 */
package com.jalbedor.localadsdk.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.jalbedor.localadsdk.R;
import com.jalbedor.localadsdk.ui.LocalLinkActivity;
import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

import adhouse.server.AdHouseServer;

/** House ads: loaded from their stand-in, shown in a container, a show and a click reported, offline queued. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdManagerTest {
    private AdHouseServer server;
    private Application app;

    @Before
    public void serve() {
        server = AdHouseServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void forget() throws Exception {
        AdHouseServer.stop();
        AppState.reset();
    }

    /**
     * Polls done at most 100 times and runs StartProgram.idle between checks, then asserts it once
     * more. A condition that is still false after 100 rounds fails the test instead of hanging it.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            StartProgram.idle();
        }
        assertTrue(done.call());
    }

    /**
     * Counts the tracker events whose "eventType" string equals type. For example, one adshow and
     * one adclick give 1 for "adshow".
     */
    private static long count(List<JsonObject> events, String type) {
        return events.stream().filter(e -> type.equals(e.get("eventType").getAsString())).count();
    }

    /** init as the app would, until the reply is cached with the picture and the landing file downloaded. */
    private FrameLayout loadAndShow() throws Exception {
        AdManager.getInstance().init(app, "appKey1", "location1");
        // The wait ends only when the cached "ads" string contains the picture path and has no
        // "http" text left anywhere. A cached reply that still holds remote links keeps the loop
        // polling.
        await(() -> app.getSharedPreferences("adData", 0).getString("ads", "").contains("/ad/splash.png")
                && !app.getSharedPreferences("adData", 0).getString("ads", "").contains("http"));
        // The container needs a host activity that has gone through setup, so the container is in
        // a real window before showAds fills it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        AdManager.getInstance().showAds(container);
        return container;
    }

    @Test
    public void houseAdsLoadShowAndReportAShowAndAClick() throws Exception {
        FrameLayout container = loadAndShow();

        // The first request to the asyncads endpoint must carry, in its "json" field, the key and
        // location that were passed to init.
        String sent = server.requests("v10/android/asyncads").get(0).get("json");
        assertTrue(sent.contains("\"appKey\":\"appKey1\"") && sent.contains("\"locationID\":\"location1\""));
        ImageView picture = container.findViewById(R.id.splash_img);
        assertTrue(picture.getDrawable() != null);
        // The show is reported asynchronously, so the test waits for exactly one adshow before it
        // clicks.
        await(() -> count(server.trackerEvents(), "adshow") == 1);

        // The container was empty before showAds, so child 0 is the view that showAds added.
        container.getChildAt(0).performClick();
        await(() -> count(server.trackerEvents(), "adclick") == 1);
        // Index 1 holds only while the click is the second tracker event, after the show.
        assertEquals("splash", server.trackerEvents().get(1).get("localAdType").getAsString());
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(LocalLinkActivity.class.getName(), link.getComponent().getClassName());
        assertTrue(link.getStringExtra("linkpath").endsWith("/ad/landing.html"));
    }

    @Test
    public void offlineTheShowAndTheApkClickAreQueuedAndSentWhenTheNetworkIsBack() throws Exception {
        // With house-ad action 2 the cached reply names an apk, and the click below starts the
        // package installer instead of LocalLinkActivity.
        server.setHouseAdAction(2);
        AdManager.getInstance().init(app, "appKey1", "location1");
        await(() -> app.getSharedPreferences("adData", 0).getString("ads", "").contains("/ad/app.apk"));
        // The live network info is kept so it can be restored later. Going offline takes two steps
        // here: the active network is set to null, and each registered callback is told the
        // network was lost.
        ConnectivityManager cm = StartProgram.connectivity();
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(null);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        AdManager.getInstance().showAds(container);
        container.getChildAt(0).performClick();
        // Runs pending work so the show and the click are handled before the test checks what was
        // queued.
        StartProgram.idle();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is offered through a content URI of the app's file provider, with the
        // package-archive MIME type.
        assertEquals("content://com.sf.jiduoduo.localfileprovider/local_ad/app.apk", install.getData().toString());
        // Both events must be sitting in the "reportlist" preference, and none may have reached
        // the tracker yet.
        String queued = app.getSharedPreferences("AdReport", 0).getString("reportlist", "");
        assertTrue(queued.contains("adshow") && queued.contains("adclick"));
        assertEquals(0, server.trackerEvents().size());

        // Restoring the saved info and calling onAvailable on each callback is what lets the
        // queued events be sent.
        shadowOf(cm).setActiveNetworkInfo(online);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(null);
        }
        await(() -> count(server.trackerEvents(), "adshow") == 1 && count(server.trackerEvents(), "adclick") == 1);
        // The default "x" makes a missing key fail the wait. Only an empty stored list, that is a
        // drained queue, passes.
        await(() -> app.getSharedPreferences("AdReport", 0).getString("reportlist", "x").isEmpty());
    }
}
