// Stand-in for Retrofit's Call (obfuscated h.b_2): a(d_2) = enqueue. Hands on to retrofit2.Call.
package h;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class b_2<T> {
    private final Call<T> call;

    b_2(Call<T> call) {
        this.call = call;
    }

    /**
     * Only enqueue exists here; retrofit2.Call also offers execute, cancel and clone.
     */
    public void a(final d_2<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                callback.onResponse(b_2.this, new o<T>(response));
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                callback.onFailure(b_2.this, t);
            }
        });
    }
}
