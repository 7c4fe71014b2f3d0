/*
 * Loads PlatformAdLoader against the ad server with four placements and checks the error code each
 * one gets once a cap, interval or back-off blocks it. Each placement has its own id, so the
 * counters the loader keeps in preferences never mix between cases. The final request count proves
 * that blocked loads never reach the server.
 */
package ad.render.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dallara.ad.exposure2.AdDataStore;
import com.dallara.ad.loader.AdLoader;
import com.dallara.ad.loader.AdLoadListener;
import com.dallara.ad.model.AdConfig2;
import com.dallara.ad.model.AdController;
import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pxad.server.AdServer;

/** The platform loader's caps and back-off, kept in preferences, answer before the ad server is asked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlatformAdLoaderTest {

    private AdServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void serve() {
        server = AdServer.start();
    }

    @After
    public void forget() throws Exception {
        AdServer.stop();
        AppState.reset();
    }

    @Test
    public void requestAndShowCapsIntervalsAndTheErrorBackOffStopRequests() throws Exception {
        AdConfig2 daily = config("p-daily");
        // The first load passes and is counted. The second is refused with 1006 and makes no
        // server call.
        daily.maxDailyRequests = 1;
        assertNull(load(daily).error);
        assertEquals(1006, load(daily).error.code);

        AdConfig2 shows = config("p-shows");
        shows.maxHourlyShows = 1;
        PlatformAdLoader loaded = load(shows);
        // Records a show time for the loaded ad's config, as a visible banner would, so the hourly
        // show cap of one is reached.
        AdDataStore store = new AdDataStore(context, 3, loaded.getAds().get(0).config);
        store.markShowTime(); // the banner became visible
        assertEquals(1011, load(shows).error.code);

        AdConfig2 interval = config("p-interval");
        // Two loads in quick succession fall inside the 60 interval, so the second is refused with
        // 1009.
        interval.requestInterval = 60;
        assertNull(load(interval).error);
        assertEquals(1009, load(interval).error.code);

        // With the server answering no ads, the first load fails with 1004 and starts the back-off
        // window. The second load is then refused with 1010 before any request.
        server.failAds(true);
        AdConfig2 backOff = config("p-backoff");
        backOff.errorInterval = 60;
        assertEquals(1004, load(backOff).error.code);
        assertEquals(1010, load(backOff).error.code);
        // Trace: daily, shows and interval each sent one request that passed, and backOff sent one
        // that failed, which makes 4. The four refused loads added none.
        assertEquals(4, server.adRequests().size());
    }

    private AdConfig2 config(String placement) {
        AdConfig2 config = new AdConfig2();
        // Every field except placementId is the same in each case, so only the placement separates
        // the stored counters.
        config.type = 1;
        config.placementId = placement;
        config.sourceId = "s1";
        config.appId = "a1";
        config.channelId = "c1";
        return config;
    }

    /** Loads as ApiBannerModule does, and waits for the answer. */
    private PlatformAdLoader load(AdConfig2 config) throws Exception {
        final boolean[] done = new boolean[1];
        PlatformAdLoader loader = new PlatformAdLoader(context, "5", new AdLoadListener() {
            @Override
            public void onLoaded(AdLoader response) {
                // onLoadFinished runs before the flag is set, so the loader's finishing work is
                // done before the test reads getAds or error.
                response.onLoadFinished();
                done[0] = true;
            }
        });
        loader.setResult(new AdController(config));
        // At most ten idle passes; if the callback never comes, the loader is returned anyway and
        // the caller's assertions fail.
        for (int i = 0; i < 10 && !done[0]; i++) StartProgram.idle();
        return loader;
    }
}
