/*
 * On a touch while the address input has focus, ends editing by restoring the shown text and
 * hiding the keyboard, and consumes the event; otherwise the touch passes on.
 */
package ad.webview.browser;

import android.view.MotionEvent;
import android.view.View;

public class AddressBarTouchListener implements View.OnTouchListener {

    public final AddressBar addressBar;

    public AddressBarTouchListener(AddressBar addressBar) {
        this.addressBar = addressBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (addressBar.urlInput.hasFocus()) {
            AddressBar.resetInputFor(addressBar);
            return true;
        }

        return false;
    }

}
