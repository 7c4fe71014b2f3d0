/*
 * Checks that SmReport keeps a report it cannot send in the MMKV store "logCache", and sends it
 * after the next report that succeeds. The first report goes to a closed port, so it must be
 * cached. The second goes to AdHouseServer, after which both messages arrive and the cache is
 * empty.
 */
package com.jalbedor.baselibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import adhouse.server.AdHouseServer;

/** A report that cannot be sent is kept, and sent again after the next report that gets through. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SmReportTest {

    @After
    public void forget() throws Exception {
        AdHouseServer.stop();
        // Cleared so that later tests use the default server address again.
        System.clearProperty(AdServerConfig.PROPERTY);
        AppState.reset();
    }

    @Test
    public void aFailedReportIsCachedAndResentAfterASuccess() throws Exception {
        System.setProperty(AdServerConfig.PROPERTY, "http://127.0.0.1:9/" /* nothing listens there */);
        new SmReport().report("first");
        // Sending happens off the test's path, so this idles up to 20 times until the failed
        // report shows up in the cache.
        for (int i = 0; i < 20 && MMKV.mmkvWithID("logCache").allKeys().length == 0; i++) StartProgram.idle();
        String[] kept = MMKV.mmkvWithID("logCache").allKeys();
        assertEquals(1, kept.length);
        // The cached value is the message, "=", and a JSON object that begins with the api_timeout
        // field.
        assertTrue(MMKV.mmkvWithID("logCache").getString(kept[0], "").startsWith("first={\"api_timeout\""));

        AdHouseServer server = AdHouseServer.start();
        new SmReport().report("second", true);
        // Polls until both the new report and the resent one have reached the server.
        for (int i = 0; i < 20 && server.requests("te/tk/report").size() < 2; i++) StartProgram.idle();

        assertEquals(2, server.requests("te/tk/report").size());
        // The new report arrives first and the cached one second, so the resend follows a success.
        assertEquals("second", server.requests("te/tk/report").get(0).get("msg"));
        assertTrue(server.requests("te/tk/report").get(1).get("msg").startsWith("first="));
        // Once resent, the cached entry is removed.
        assertEquals(0, MMKV.mmkvWithID("logCache").allKeys().length);
    }
}
