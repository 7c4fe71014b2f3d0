/*
 * When Enter or Search is pressed in the address input, loads the typed text as a normalized URL,
 * hides the keyboard and marks editing as finished.
 */
package ad.webview.browser;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AddressInputKeyListener implements View.OnKeyListener {

    public final AddressBar addressBar;

    public AddressInputKeyListener(AddressBar addressBar) {
        this.addressBar = addressBar;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        try {
            // Only the key-down is acted on, so one press loads once rather than on both down and
            // up.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH))) {
                if (addressBar.webView != null) {
                    addressBar.webView.loadUrl(AddressBar.normalizeUrlFor(addressBar, addressBar.urlInput.getText().toString()));
                }

                Context context = addressBar.context;
                View editText = addressBar.urlInput;
                if (context != null && editText != null) {
                    try {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0x0000);
                        }
                    } catch (Exception e) {
                    }
                }

                // The input keeps the typed text; the next page title sent to setDisplayUrl
                // replaces it now that editing is false.
                addressBar.editing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning false lets the input still handle the key itself.
        return false;
    }

}
