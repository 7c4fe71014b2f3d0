/*
 * Starts editing when a tap on the address input ends. The field becomes focusable and the real
 * page address replaces the shown title, fully selected so typing overwrites it. The keyboard is
 * then requested and editing is set.
 */
package ad.webview.browser;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class AddressInputTouchListener implements View.OnTouchListener {

    public final AddressBar addressBar;

    public AddressInputTouchListener(AddressBar addressBar) {
        this.addressBar = addressBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (addressBar.urlInput == null) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            addressBar.urlInput.setFocusableInTouchMode(true);
            addressBar.urlInput.requestFocus();
            addressBar.urlInput.setText(addressBar.url);
            addressBar.urlInput.selectAll();

            Context context = addressBar.context;
            EditText editText = addressBar.urlInput;
            if (context != null && editText != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // 0x0002 is SHOW_FORCED; the request is made only when the input method manager
                // reports no active input.
                if(!imm.isActive()){
                    imm.showSoftInput(editText, 0x0002);
                }
            }

            addressBar.editing = true;
        }

        // Returning false lets the input handle the touch as usual.
        return false;
    }

}
