// Stand-in for Volley as repackaged inside the Sigmob SDK (com.sigmob.volley): a thread that performs the requests of the network queue, keeps cacheable answers and delivers them.
package com.sigmob.volley;

import java.util.concurrent.BlockingQueue;

public class NetworkDispatcher extends QueueDispatcher {
    private final Network network;
    private final Cache cache;
    private final ResponseDelivery delivery;

    public NetworkDispatcher(BlockingQueue<Request<?>> queue, Network network, Cache cache, ResponseDelivery delivery) {
        super(queue);
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    void dispatch(Request<?> request) {
        request.addMarker("network-queue-take");
        if (request.isCanceled()) {
            request.finish("network-discard-cancelled");
            return;
        }
        try {
            byte[] data = network.performRequest(request);
            request.addMarker("network-http-complete");
            if (request.shouldCache() && cache != null && data != null) {
                cache.put(request.getCacheKey(), data);
            }
            delivery.postResponse(request, data);
        } catch (Exception e) {
            delivery.postError(request, e);
        }
    }
}
