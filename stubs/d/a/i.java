// Stand-in for RxJava 2's Observer (obfuscated d.a.i): a(b_2) = onSubscribe, a(T) = onNext, a(Throwable) = onError, a() = onComplete.
package d.a;

public interface i<T> {
    void a(d.a.m.b_2 d);

    void a(T t);

    void a(Throwable e);

    void a();
}
