// Stand-in for Volley as repackaged inside the Sigmob SDK (com.sigmob.volley): what its two dispatcher threads share, taking requests off their queue one at a time until they are told to quit.
package com.sigmob.volley;

import java.util.concurrent.BlockingQueue;

abstract class QueueDispatcher extends Thread {
    private final BlockingQueue<Request<?>> queue;
    private volatile boolean quit;

    QueueDispatcher(BlockingQueue<Request<?>> queue) {
        this.queue = queue;
    }

    public void quit() {
        quit = true;
        interrupt();
    }

    /** Handles one request taken off the queue. */
    abstract void dispatch(Request<?> request);

    @Override
    public void run() {
        while (true) {
            Request<?> request;
            try {
                request = queue.take();
            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
                continue;
            }
            dispatch(request);
        }
    }
}
