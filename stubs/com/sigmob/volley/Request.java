// Stand-in for Volley as repackaged inside the Sigmob SDK (com.sigmob.volley): a request the queue hands to its dispatchers; parseNetworkResponse turns the answer bytes into T, deliverResponse gets it on the delivery thread.
package com.sigmob.volley;

import java.util.ArrayList;
import java.util.List;

public abstract class Request<T> implements Comparable<Request<T>> {
    private final String url;
    private final List<String> markers = new ArrayList<>();
    private RequestQueue requestQueue;
    private Integer sequence;
    private boolean shouldCache = true;
    private volatile boolean canceled;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getCacheKey() {
        return url;
    }

    public Request<?> setRequestQueue(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
        return this;
    }

    public final Request<?> setSequenceNumber(int sequence) {
        this.sequence = sequence;
        return this;
    }

    public final int getSequenceNumber() {
        // An unset sequence gives 0 in this stub, unlike Volley, which throws
        // IllegalStateException.
        return sequence == null ? 0 : sequence;
    }

    public void addMarker(String tag) {
        synchronized (markers) {
            markers.add(tag);
        }
    }

    public List<String> getMarkers() {
        synchronized (markers) {
            return new ArrayList<>(markers);
        }
    }

    public final Request<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public final boolean shouldCache() {
        return shouldCache;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    protected abstract T parseNetworkResponse(byte[] data) throws Exception;

    protected abstract void deliverResponse(T response);

    public void deliverError(Exception error) {
    }

    void deliver(byte[] data) throws Exception {
        deliverResponse(parseNetworkResponse(data));
    }

    void finish(String tag) {
        addMarker(tag);
        if (requestQueue != null) {
            requestQueue.finish(this);
        }
    }

    @Override
    public int compareTo(Request<T> other) {
        // This stub orders by sequence alone; Volley compares priority first, then sequence.
        return getSequenceNumber() - other.getSequenceNumber();
    }
}
