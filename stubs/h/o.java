// Stand-in for Retrofit's Response (obfuscated h.o). Hands on to retrofit2.Response.
package h;

import retrofit2.Response;

public final class o<T> {
    private final Response<T> response;

    o(Response<T> response) {
        this.response = response;
    }
}
