// Stand-in for the app's renamed Retrofit call type (call.PendingCall): a retrofit2.Call that hands every call on to Retrofit's own Call.
package call;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every Call method goes straight to the wrapped Retrofit call, and clone() wraps that call's
 * clone, which can run again.
 */
public class PendingCall<T> implements Call<T> {
    private final Call<T> delegate;

    public PendingCall(Call<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Response<T> execute() throws IOException {
        return delegate.execute();
    }

    @Override
    public void enqueue(Callback<T> callback) {
        delegate.enqueue(callback);
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public PendingCall<T> clone() {
        return new PendingCall<>(delegate.clone());
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }
}
