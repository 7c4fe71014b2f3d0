/*
 * Result callback whose success and failure hooks do nothing unless overridden.
 */
package ad.net;

public abstract class HttpCallback<T>
{
    public void onFailure(final Throwable t, final int n, final String s) {
    }
    
    public void onSuccess(final T t) {
    }
}
