package com.minetra.freenote;

import com.minetra.freenote.application.FreenoteApplication;

/**
 * The app as the manifest names it, but for onTerminate, which a device never calls and Robolectric calls
 * after each test, after AppState.reset(): FreenoteApplication.onTerminate would open TaskManager, and with
 * it the database, for the next test. robolectric.properties names this class for the tests.
 */
public class TestApplication extends FreenoteApplication {
    @Override
    public void onTerminate() {
    }
}
