// Stand-in for Retrofit's Callback (obfuscated h.d_2).
package h;

public interface d_2<T> {
    void onResponse(b_2<T> call, o<T> response);

    void onFailure(b_2<T> call, Throwable t);
}
