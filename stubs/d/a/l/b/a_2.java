// Stand-in for RxAndroid's AndroidSchedulers (obfuscated d.a.l.b.a_2): a() = AndroidSchedulers.mainThread().
package d.a.l.b;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 {
    private a_2() {
    }

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
