/*
 * Follows one path from the coin page into a game. After a new-user start, the house-ad server is
 * started and a reward order with sdktype 2 first is cached. The coin page's bridge then calls
 * startH5, which moves to H5Activity and stores the initial gold of 100 in "initGold". On the game
 * page, GameWebJs plays a reward video that must end in playVideoCallBack(1) and in four
 * house-server reports for sdktype 2. quit then finishes the game activity.
 */
package com.jalbedor.sm_fl.webjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalbedor.sm_fl.activity.H5Activity;
import com.jalbedor.sm_fl.activity.HomaMainActivity;
import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.home.NewNoteActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.TreeSet;

import adhouse.server.AdHouseServer;
import app.ad.reward.RewardVideoManagerTest;

/** The game bridge (GameWebJs on H5Activity), opened from the coin page and called as the game page calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameWebJsTest {

    @After
    public void forget() throws Exception {
        AdHouseServer.stop();
        AppState.reset();
    }

    @Test
    public void aGameOpenedFromTheCoinPagePlaysItsRewardVideoAndHearsPlayVideoCallBack() throws Exception {
        StartProgram.newUserToMain(false);
        AdHouseServer house = AdHouseServer.start(); // after the start's own ad-config fetch, which would reorder the networks
        // as the splash's ad-config bootstrap caches it: GDT first
        SPUtils.getInstance().put("IncentiveVideoData", "[{\"sdktype\":2},{\"sdktype\":3}]");
        Context app = RuntimeEnvironment.getApplication();
        Activity coin = StartProgram.open(new Intent(app, HomaMainActivity.class));
        AndroidJsBridge coinBridge = (AndroidJsBridge) shadowOf(NewNoteActivityTest.find(coin.getWindow().getDecorView(), WebView.class))
                .getJavascriptInterface("android");

        coinBridge.startH5("http://127.0.0.1/game.html", 100);
        Activity game = StartProgram.followTo(coin, H5Activity.class.getName());
        assertTrue("the coin page gives way to the game", coin.isFinishing());
        // The second argument to startH5 is what ends up in "initGold".
        assertEquals(100, SPStaticUtils.getInt("initGold", 0));
        WebView page = NewNoteActivityTest.find(game.getWindow().getDecorView(), WebView.class);
        assertEquals("http://127.0.0.1/game.html", shadowOf(page).getLastLoadedUrl());
        GameWebJs bridge = (GameWebJs) shadowOf(page).getJavascriptInterface("android");
        // appPackageName returns the application's package, the same value the coin bridge's
        // getPkg sends.
        assertEquals("com.sf.jiduoduo", bridge.appPackageName());

        bridge.playVideo();
        StartProgram.idle();
        assertEquals("javascript:playVideoCallBack(1)", shadowOf(page).getLastLoadedUrl());
        // All four reports carry sdktype 2, the network that the cached order puts first.
        assertEquals(new TreeSet<>(List.of("2/0", "2/1", "2/5", "2/100")), RewardVideoManagerTest.reports(house, 4));

        bridge.quit();
        assertTrue(game.isFinishing());
    }
}
