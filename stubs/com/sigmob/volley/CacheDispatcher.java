// Stand-in for Volley as repackaged inside the Sigmob SDK (com.sigmob.volley): a thread that answers requests from the cache and passes the others to the network queue.
package com.sigmob.volley;

import java.util.concurrent.BlockingQueue;

public class CacheDispatcher extends Thread {
    private final BlockingQueue<Request<?>> cacheQueue;
    private final BlockingQueue<Request<?>> networkQueue;
    private final Cache cache;
    private final ResponseDelivery delivery;
    private volatile boolean quit;

    public CacheDispatcher(BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue, Cache cache, ResponseDelivery delivery) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
    }

    public void quit() {
        quit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (true) {
            Request<?> request;
            try {
                request = cacheQueue.take();
            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
                continue;
            }
            request.addMarker("cache-queue-take");
            if (request.isCanceled()) {
                request.finish("cache-discard-canceled");
                continue;
            }
            byte[] data = cache == null ? null : cache.get(request.getCacheKey());
            if (data == null) {
                request.addMarker("cache-miss");
                networkQueue.add(request);
            } else {
                request.addMarker("cache-hit");
                delivery.postResponse(request, data);
            }
        }
    }
}
