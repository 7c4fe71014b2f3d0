// Stand-in for RxJava 2's Disposable (obfuscated d.a.m.b_2); it is io.reactivex's Disposable.
package d.a.m;

public interface b_2 extends io.reactivex.disposables.Disposable {
}
