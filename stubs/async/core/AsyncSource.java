// Stand-in for the app's renamed RxJava 2 Observable (async.core.AsyncSource): an io.reactivex Observable with b(Scheduler) = subscribeOn, a(Scheduler) = observeOn, a(d.a.i) = subscribe.
package async.core;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

/**
 * Wraps an ObservableSource as an RxJava Observable; b and a(Scheduler) rewrap subscribeOn and
 * observeOn, and a(d.a.i) subscribes, passing each signal to the observer's overloaded a methods.
 */
public class AsyncSource<T> extends Observable<T> {
    private final ObservableSource<T> source;

    public AsyncSource(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    public AsyncSource<T> b(Scheduler scheduler) {
        return new AsyncSource<>(subscribeOn(scheduler));
    }

    public AsyncSource<T> a(Scheduler scheduler) {
        return new AsyncSource<>(observeOn(scheduler));
    }

    public void a(final d.a.i<T> observer) {
        subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.a(d instanceof d.a.m.b_2 ? (d.a.m.b_2) d : new DisposableRef(d));
            }

            @Override
            public void onNext(T t) {
                observer.a(t);
            }

            @Override
            public void onError(Throwable e) {
                observer.a(e);
            }

            @Override
            public void onComplete() {
                observer.a();
            }
        });
    }

    static final class DisposableRef implements d.a.m.b_2 {
        private final Disposable d;

        DisposableRef(Disposable d) {
            this.d = d;
        }

        @Override
        public void dispose() {
            d.dispose();
        }

        @Override
        public boolean isDisposed() {
            return d.isDisposed();
        }
    }
}
