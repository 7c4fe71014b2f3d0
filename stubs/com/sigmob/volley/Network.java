// Stand-in for Volley as repackaged inside the Sigmob SDK (com.sigmob.volley): performs one request and returns the answer bytes.
package com.sigmob.volley;

public interface Network {
    byte[] performRequest(Request<?> request) throws Exception;
}
