// Stand-in for Volley as repackaged inside the Sigmob SDK (com.sigmob.volley): hands answers and errors back to the requests.
package com.sigmob.volley;

public interface ResponseDelivery {
    void postResponse(Request<?> request, byte[] data);

    void postError(Request<?> request, Exception error);
}
