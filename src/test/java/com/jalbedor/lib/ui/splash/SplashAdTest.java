/*
 * Tests the splash screen on a start after the first one. secondLaunch completes a first start,
 * which fetches the ad configuration from AdHouseServer, then launches the app's launcher activity
 * the way the home screen would. One test expects the splash ad and then the main screen. The
 * other expects the splash to move on without an ad, either when the server turns ads off or when
 * the CSJ network fails. The server starts before each test and stops in @After, with app state
 * reset.
 */
package com.jalbedor.lib.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.MainActivity;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import adhouse.server.AdHouseServer;
import adnet.AdNetworks;

/** A later start: the ad configuration fetched at the first start opens the splash ad, then the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashAdTest {
    private AdHouseServer server;

    @Before
    public void serve() {
        // Started before the first launch, so the first start can fetch the ad configuration.
        server = AdHouseServer.start();
    }

    @After
    public void forget() throws Exception {
        AdHouseServer.stop();
        AppState.reset();
    }

    /** The launcher again, after a first start; the ad is on screen before its five seconds are up. */
    private Activity secondLaunch() throws Exception {
        // The first start brings a new user to the main screen; finishing it leaves the next
        // launch as a later start.
        StartProgram.newUserToMain(false).finish();
        StartProgram.idle();
        Context context = RuntimeEnvironment.getApplication();
        // The package manager's launch intent names the launcher activity, whatever class it is.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        // Registered in StartProgram.OPEN next to the activities that StartProgram opens itself.
        StartProgram.OPEN.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void aLaterStartShowsTheSplashAdThenTheMainScreen() throws Exception {
        Activity splash = secondLaunch();

        // The ad list was requested once, when the first start fetched the configuration.
        assertEquals(1, server.requests("ad/getOderList").size());
        assertTrue(SPStaticUtils.getBoolean("is_open_ad"));
        // The stored reward video configuration contains sdktype entries.
        assertTrue(SPUtils.getInstance().getString("IncentiveVideoData").contains("sdktype"));
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // The ad network's label inside the splash container shows that the ad was rendered.
        assertNotNull(StartProgram.findText(container, AdNetworks.LABEL));
        StartProgram.shot(splash, "splash-ad");
        assertFalse(splash.isFinishing());
        // Following on from the splash opens MainActivity and finishes the splash.
        assertTrue(StartProgram.followTo(splash, StartProgram.MAIN) instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withAdsClosedOrTheNetworkFailingTheSplashGoesOnWithoutAnAd() throws Exception {
        // Set before the launch, so the fetched configuration turns the splash ad off.
        server.setOpenAd(false);
        Activity splash = secondLaunch();
        assertFalse(SPStaticUtils.getBoolean("is_open_ad"));
        assertNull(StartProgram.findText(splash.findViewById(R.id.splash_container), AdNetworks.LABEL));
        assertTrue(StartProgram.followTo(splash, StartProgram.MAIN) instanceof MainActivity);

        // Ads are turned back on locally while the CSJ network is made to fail, which covers the
        // network-failure path.
        SPStaticUtils.put("is_open_ad", true);
        AdNetworks.fail(AdNetworks.CSJ);
        splash = StartProgram.launch();
        assertNull(StartProgram.findText(splash.findViewById(R.id.splash_container), AdNetworks.LABEL));
        // With no ad shown, the splash finishes at once and moves on.
        assertTrue(splash.isFinishing());
    }
}
