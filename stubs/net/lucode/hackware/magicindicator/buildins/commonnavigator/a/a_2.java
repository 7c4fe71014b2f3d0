// Stand-in for MagicIndicator's CommonNavigatorAdapter (obfuscated as commonnavigator.a.a_2): gives the tab count, title views and indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class a_2 {
    private final DataSetObservable observable = new DataSetObservable();

    /** getCount() */
    public abstract int a();

    /** getTitleView(context, index) */
    public abstract d_2 a(Context context, int index);

    /** getIndicator(context); may return null */
    public abstract c_2 a(Context context);

    /** notifyDataSetChanged() */
    public final void c() {
        observable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
