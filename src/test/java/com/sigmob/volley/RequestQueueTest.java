/*
 * Runs a RequestQueue over a map-backed cache and a counting network. It checks that two requests
 * for the same URL cost one network call, that a cancelled request gets no answer, and that all
 * three still reach the finished listeners.
 */
package com.sigmob.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** The queue: network answers are delivered and kept, a kept one comes from the cache, a cancelled one is dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RequestQueueTest {

    @After
    public void forget() throws Exception {
        AppState.reset();
    }

    /**
     * Each request decodes the bytes as UTF-8 and appends its answer to the shared list, so the
     * list holds answers in delivery order.
     */
    private static Request<String> request(String url, List<String> answers) {
        return new Request<String>(url) {
            @Override
            protected String parseNetworkResponse(byte[] data) {
                return new String(data, StandardCharsets.UTF_8);
            }

            @Override
            protected void deliverResponse(String response) {
                answers.add(response);
            }
        };
    }

    @Test
    public void answersAreDeliveredCachedAndCancelledOnesDropped() throws Exception {
        final Map<String, byte[]> kept = new HashMap<>();
        final AtomicInteger calls = new AtomicInteger();
        // The map sits behind synchronized methods so a write made on one thread is seen by a read
        // on another.
        Cache cache = new Cache() {
            public synchronized byte[] get(String key) { return kept.get(key); }
            public synchronized void put(String key, byte[] data) { kept.put(key, data); }
        };
        // The counter numbers each network call, so the first fetch of a gives answer 1 a and any
        // second fetch would give answer 2.
        Network network = r -> ("answer " + calls.incrementAndGet() + " " + r.getUrl()).getBytes(StandardCharsets.UTF_8);
        RequestQueue queue = new RequestQueue(cache, network, 2);
        List<Request<?>> finished = new ArrayList<>();
        queue.finishedListeners.add(finished::add);
        List<String> answers = new ArrayList<>();
        queue.start();

        assertEquals(1, queue.add(request("a", answers)).getSequenceNumber());
        // Waiting for the first answer lets it be kept in the cache before the second a is added;
        // otherwise both could reach the network.
        for (int i = 0; i < 20 && answers.isEmpty(); i++) StartProgram.idle();
        queue.add(request("a", answers));
        Request<String> cancelled = request("b", answers);
        cancelled.cancel();
        queue.add(cancelled);
        // The cancelled request still counts among the three finished ones awaited here.
        for (int i = 0; i < 20 && finished.size() < 3; i++) StartProgram.idle();
        queue.stop();

        assertEquals(List.of("answer 1 a", "answer 1 a"), answers);
        // Both answers read answer 1 a and the network ran once, so the second answer came from
        // the cache.
        assertEquals(1, calls.get());
        assertEquals(3, finished.size());
        assertTrue(queue.currentRequests.isEmpty());
    }
}
