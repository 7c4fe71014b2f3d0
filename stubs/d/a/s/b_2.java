// Stand-in for RxJava 2's Schedulers (obfuscated d.a.s.b_2): b() = Schedulers.io().
package d.a.s;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class b_2 {
    private b_2() {
    }

    public static Scheduler b() {
        return Schedulers.io();
    }
}
