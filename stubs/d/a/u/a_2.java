// Stand-in for RxJava 2's DisposableObserver (obfuscated d.a.u.a_2): keeps the upstream Disposable; subclasses give a(T), a(Throwable), a().
package d.a.u;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public abstract class a_2<T> implements d.a.i<T>, d.a.m.b_2 {
    private final AtomicReference<Disposable> upstream = new AtomicReference<>();

    @Override
    public final void a(d.a.m.b_2 d) {
        DisposableHelper.setOnce(upstream, d);
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public final boolean isDisposed() {
        return upstream.get() == DisposableHelper.DISPOSED;
    }
}
