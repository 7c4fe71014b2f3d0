/*
 * Empties the address input on click; the shown text and editing flag are left unchanged, so the
 * next reset restores the text.
 */
package ad.webview.browser;

import android.view.View;

public class ClearInputClickListener implements View.OnClickListener {

    public final AddressBar addressBar;

    public ClearInputClickListener(AddressBar addressBar) {
        this.addressBar = addressBar;
    }

    @Override
    public void onClick(View v) {
        addressBar.urlInput.setText("");
    }

}
