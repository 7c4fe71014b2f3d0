package app.ui.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Basis für MultiTypeAdapter-ViewHolder
 *
 * 实现子view的直接查询和缓存功能
 * 缓存的原因是findViewById()会多次查询视图树
 */
public class BaseViewHolder2 extends RecyclerView.ViewHolder {
    
    /**
     * Cache für gefundene Views über deren Ressourcen-IDs
     */
    public SparseArray<View> viewCache;
    
    /**
     * Stammview der Listenzeile
     */
    public View rootView;
    
    /**
     * Standard-Konstruktor für BaseViewHolder2
     *
     * @param itemView Die Stammview der Listenzeile
     */
    public BaseViewHolder2(final View itemView) {
        super(itemView);
        this.rootView = itemView;
        // Filled lazily by findView and keyed by view resource ID; each holder keeps its own
        // cache.
        viewCache = new SparseArray<>();
    }
    /**
     * Erzeugt die Stammview aus dem Layout und einen Holder dafür
     * @param context ctx
     
     * @param layoutResId R.layout.item_xxx
     * @param parent parent
     * @return holder
     */
    public static BaseViewHolder2 inflate2(final Context context, final int layoutResId, final ViewGroup parent) {
        // attachToRoot is false, so the parent's layout params apply but RecyclerView adds the
        // view itself.
        final View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        
        return new BaseViewHolder2(view);
    }
    
    /**
     * Findet (rekursiv) eine View über deren Ressourcen-ID und gibt diese zurück. Die finale View wird
     * zur leichteren Verwendung mithilfe von Generics zurückgegeben.
     *
     * @param viewId Resource-ID der zu findenden View
     * @param <T>    Typ der zu findenden View, z.B. Button, TextView, ImageView, ...
     * @return Gecastete View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View currentView = viewCache.get(viewId);
        if (currentView == null) {
            // View ist noch nicht im View-Cache vorhanden:
            currentView = rootView.findViewById(viewId);
            // A non-null result is reused by later calls for the same ID, so the tree is searched
            // only once.
            viewCache.put(viewId, currentView);
        }
        
        // Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment, not
        // here.
        return (T) currentView;
    }
}
