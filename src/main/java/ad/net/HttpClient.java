/*
 * Starts asynchronous GET and POST calls: each method wraps the URL in a request, creates an
 * HttpTask for the callback and runs it on a shared pool, passing the context and request as the
 * task's two arguments.
 */
package ad.net;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpClient
{
    /**
     * Shared by every client instance; ten fixed threads named "NetWork #1", "NetWork #2" and so
     * on, at priority 4, one below Thread.NORM_PRIORITY.
     */
    public static final Executor executor;
    
    static {
        executor = Executors.newFixedThreadPool(10, new ThreadFactory() {
            public final AtomicInteger counter = new AtomicInteger(1);
            
            @Override
            public Thread newThread(final Runnable target) {
                final Thread thread = new Thread(target, "NetWork #" + this.counter.getAndIncrement());
                thread.setPriority(4);
                return thread;
            }
        });
    }
    
    public <T> void get(final Context context, final String s, final HttpCallback<? extends Object> httpCallback) {
        final int n = Build.VERSION.SDK_INT;
        new HttpTask<T>(httpCallback).executeOnExecutor(HttpClient.executor, new Object[] { context, new GetRequest(s) });
    }
    
    /**
     * Sends an empty body, which encodes to zero bytes, so the connector writes no body and no
     * Content-Length.
     */
    public <T> void post(final Context context, final String s, final HttpCallback<? extends Object> httpCallback) {
        final int n = Build.VERSION.SDK_INT;
        new HttpTask<T>(httpCallback).executeOnExecutor(HttpClient.executor, new Object[] { context, new PostRequest(s, "") });
    }
    
    public <T> void postWithBody(final Context context, final String s, final String s2, final HttpCallback<? extends Object> httpCallback) {
        final int n = Build.VERSION.SDK_INT;
        new HttpTask<T>(httpCallback).executeOnExecutor(HttpClient.executor, new Object[] { context, new PostRequest(s, s2) });
    }
}
