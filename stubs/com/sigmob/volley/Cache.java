// Stand-in for Volley as repackaged inside the Sigmob SDK (com.sigmob.volley): the answers kept per cache key.
package com.sigmob.volley;

public interface Cache {
    byte[] get(String key);

    void put(String key, byte[] data);
}
