// Stand-in for razerdp BasePopup 2.x (razerdp.basepopup.BasePopupWindow): a popup whose content view the subclass builds.
package razerdp.basepopup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Holds the popup built lazily from the subclass's content view on first show; each show centers
 * it in the anchor's window.
 */
public abstract class BasePopupWindow {

    private final Context context;
    private PopupWindow popupWindow;

    public BasePopupWindow(Context context) {
        this.context = context;
    }

    /** The view shown in the popup. */
    public abstract View onCreateContentView();

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public Context getContext() {
        return context;
    }

    public void showPopupWindow(View anchor) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(onCreateContentView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
