// Stand-in for Volley as repackaged inside the Sigmob SDK (com.sigmob.volley): a thread that answers requests from the cache and passes the others to the network queue.
package com.sigmob.volley;

import java.util.concurrent.BlockingQueue;

public class CacheDispatcher extends QueueDispatcher {
    private final BlockingQueue<Request<?>> networkQueue;
    private final Cache cache;
    private final ResponseDelivery delivery;

    public CacheDispatcher(BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue, Cache cache, ResponseDelivery delivery) {
        super(cacheQueue);
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    void dispatch(Request<?> request) {
        request.addMarker("cache-queue-take");
        if (request.isCanceled()) {
            request.finish("cache-discard-canceled");
            return;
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
