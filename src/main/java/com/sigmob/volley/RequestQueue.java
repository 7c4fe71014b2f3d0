/*
 * Holds pending requests in two priority queues served by background dispatcher threads: one cache
 * dispatcher and a fixed number of network dispatchers. add routes each request by its shouldCache
 * flag. start replaces any running dispatchers, and nothing is processed until it is called. Every
 * added request stays in currentRequests until finish removes it and notifies the finished
 * listeners, so cancelAll can reach any request still in flight.
 */
package com.sigmob.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings({"unused", "WeakerAccess"})
public class RequestQueue {

    // Its first value is 1, because getSequenceNumber calls incrementAndGet starting from 0.
    public final AtomicInteger sequenceGenerator;
    public CacheDispatcher cacheDispatcher;
    public final Set<Request<?>> currentRequests;
    public final PriorityBlockingQueue<Request<?>> cacheQueue;
    public final PriorityBlockingQueue<Request<?>> networkQueue;
    public final Cache cache;
    public final Network network;
    public final ResponseDelivery delivery;
    public final NetworkDispatcher[] networkDispatchers;
    public final List<RequestFinishedListener> finishedListeners;

    // Results are delivered through a handler on the main looper, so callbacks run on the UI
    // thread.
    public RequestQueue(Cache cache, Network network, int threadPoolSize) {
        this(cache, network, threadPoolSize, new ExecutorDelivery(new Handler(Looper.getMainLooper())));
    }

    public RequestQueue(Cache cache, Network network, int threadPoolSize, ResponseDelivery delivery) {
        sequenceGenerator = new AtomicInteger();
        currentRequests = new HashSet();
        cacheQueue = new PriorityBlockingQueue();
        networkQueue = new PriorityBlockingQueue();
        finishedListeners = new ArrayList();
        this.cache = cache;
        this.network = network;
        // Sets the number of network threads start creates. A size of 0 means none, and a negative
        // size throws here.
        networkDispatchers = new NetworkDispatcher[threadPoolSize];
        this.delivery = delivery;
    }

    // Registers the request, gives it the next sequence number and queues it; a null request is
    // ignored and null is returned.
    public <T> Request<T> add(Request<T> request) {
        if (request != null) {
            request.setRequestQueue(this);
            synchronized (currentRequests) {
                currentRequests.add(request);
            }

            request.setSequenceNumber(getSequenceNumber());
            request.addMarker("add-to-queue");
            // Requests that should not be cached skip the cache queue and go straight to the
            // network dispatchers.
            if (!request.shouldCache()) {
                networkQueue.add(request);
            } else {
                cacheQueue.add(request);
            }

            return request;
        } else {
            return null;
        }
    }

    // Holds the currentRequests lock while it iterates, so concurrent add and finish calls wait
    // until every matching request is cancelled.
    public void cancelAll(final RequestFilter filter) {
        synchronized (currentRequests) {
            for (Request<?> request : currentRequests) {
                if (filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }

    // Calls stop first so that calling start again does not leave the earlier threads running
    // beside the new ones. All dispatchers share the same queues, cache and delivery.
    public void start() {
        this.stop();
        cacheDispatcher = new CacheDispatcher(cacheQueue, networkQueue, cache, delivery);

        cacheDispatcher.start();

        for (int i = 0; i < networkDispatchers.length; i++) {
            NetworkDispatcher networkDispatcher = new NetworkDispatcher(networkQueue, network, cache, delivery);
            networkDispatchers[i] = networkDispatcher;
            networkDispatcher.setName("NetworkDispatcher-" + i);
            networkDispatcher.start();
        }
    }

    // Listeners are called on the calling thread while the listener list is locked.
    public <T> void finish(Request<T> request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }

        synchronized (finishedListeners) {
            for (RequestFinishedListener listener : finishedListeners) {
                listener.onRequestFinished(request);
            }
        }
    }

    // Asks each existing dispatcher to quit; the array keeps the old entries until start replaces
    // them.
    public void stop() {
        if (cacheDispatcher != null) {
            cacheDispatcher.quit();
        }

        for (NetworkDispatcher networkDispatcher : networkDispatchers) {
            if (networkDispatcher != null) {
                networkDispatcher.quit();
            }
        }

    }

    public int getSequenceNumber() {
        return sequenceGenerator.incrementAndGet();
    }

    public int getNetworkDispatcherCount() {
        return networkDispatchers.length;
    }

    public interface RequestFinishedListener<T> {
        void onRequestFinished(Request<T> request);
    }

    public interface RequestFilter {
        boolean apply(Request<?> request);
    }
}
