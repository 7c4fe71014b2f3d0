// Stand-in for Volley as repackaged inside the Sigmob SDK (com.sigmob.volley): delivers on the given handler's thread, then finishes the request.
package com.sigmob.volley;

import android.os.Handler;

public class ExecutorDelivery implements ResponseDelivery {
    private final Handler handler;

    public ExecutorDelivery(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void postResponse(final Request<?> request, final byte[] data) {
        request.addMarker("post-response");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    request.finish("canceled-at-delivery");
                    return;
                }
                // This stub parses the bytes here, on the handler's thread, and sends any
                // exception to deliverError; Volley parses on its network dispatcher thread.
                try {
                    request.deliver(data);
                } catch (Exception e) {
                    request.deliverError(e);
                }
                request.finish("done");
            }
        });
    }

    @Override
    public void postError(final Request<?> request, final Exception error) {
        request.addMarker("post-error");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    request.deliverError(error);
                }
                request.finish("done");
            }
        });
    }
}
