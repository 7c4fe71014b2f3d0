package com.minetra.freenote.activity.my.settings;

import static com.minetra.freenote.StartProgram.newUserToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.my.MyTab;
import com.minetra.freenote.support.DensityUtils;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settings: night mode, chosen once, is still on after the app starts again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingActivityTest {

    @After
    public void forget() throws Exception {
        MyTab.closeAll();
        AppState.reset();
        DensityUtils.isNightMode = false;
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void nightModeSurvivesARestart() throws Exception {
        Activity main = newUserToMain(false);
        MyTab.tab(main, R.id.rb_my);
        main.findViewById(R.id.sun_moon_icon_btn).performClick();
        Activity settings = MyTab.open(main, GestureLockActivityTest.SETTINGS);
        settings.findViewById(R.id.day_mode).performClick();
        StartProgram.idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // The process ends; a new one starts the application and opens the app from its icon.
        MyTab.closeAll();
        AppState.reset();
        DensityUtils.isNightMode = false;
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        RuntimeEnvironment.getApplication().onCreate();
        main = StartProgram.followTo(StartProgram.launch(), StartProgram.MAIN);

        assertTrue(DensityUtils.isNightMode);
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                main.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }
}
