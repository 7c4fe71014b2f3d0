/*
 * Builds the browser's address bar from a layout, attaches the listeners that drive it, and holds
 * the state they share: the page address, the shown text, load progress and whether the user is
 * editing. The web view clients write url, progress and the shown text. The input listeners switch
 * between showing that text and editing the real address. Typed text is turned into a loadable URL
 * by normalizeUrl before the web view loads it.
 */
package ad.webview.browser;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylavex.cooperativestorelib.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressBar {
    /** Properties */
    public Context context;
    /**
     * Null until the owner assigns it; until then Enter/Search and the action button do nothing.
     */
    public WebView webView;
    public View rootView;
    public EditText urlInput;
    public ImageView favicon;
    public TextView actionButton;
    public ProgressBar progressBar;
    /**
     * Real page address, set when a page starts loading; it replaces the shown text when editing
     * begins and is what the action button reloads.
     */
    public String url = "";
    /**
     * Shown while not editing; the chrome client passes the page title here.
     */
    public String displayUrl = "";
    public int progress = 0;
    public boolean editing = false;

    /**
     * Inflates the address bar layout and wires up its listeners.
     *
     * @param context The context
     */
    public AddressBar(Context context) {
        this.context = context;

        // Inflated with no parent, so the caller must add rootView to a layout.
        rootView = LayoutInflater.from(this.context.getApplicationContext()).inflate(R.layout.o_h5_title, null);
        urlInput = rootView.findViewById(R.id.web_inputer);
        urlInput.setOnTouchListener(new AddressInputTouchListener(this));
        urlInput.setOnKeyListener(new AddressInputKeyListener(this));

        ImageView clrBtn = rootView.findViewById(R.id.h5_address_clr);
        clrBtn.setOnClickListener(new ClearInputClickListener(this));
        favicon = rootView.findViewById(R.id.web_title_favicon);
        actionButton = rootView.findViewById(R.id.h5_title_action);
        actionButton.setOnClickListener(new ReloadOrBackClickListener(this));
        progressBar = rootView.findViewById(R.id.progress);
    }

    public void setDisplayUrl(String displayUrl) {
        if (urlInput != null && displayUrl != null) {
            this.displayUrl = displayUrl;
            // While the user is typing, the new text is only stored and appears at the next reset,
            // so their input is not overwritten.
            if (!editing) {
                resetInput();
            }
        }
    }

    /** Gives the listeners access to the private URL normalization. */
    public static String normalizeUrlFor(AddressBar addressBar, String url) {
        return addressBar.normalizeUrl(url);
    }

    /** Gives the listeners access to the private input reset. */
    public static void resetInputFor(AddressBar addressBar) {
        addressBar.resetInput();
    }

    private void resetInput() {
        urlInput.setText(displayUrl);
        urlInput.clearFocus();
        // With touch focus off, a tap no longer focuses the field by itself;
        // AddressInputTouchListener turns it back on when the tap ends.
        urlInput.setFocusableInTouchMode(false);
        Context context = this.context;
        try{
            InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputmanger.isActive()) {
                // If the context is not an Activity or no view has focus, the exception is
                // swallowed and the keyboard stays as it is.
                inputmanger.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e){
        }
    }

    private String normalizeUrl(String url) {
        String u = url;
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(u);
        String _url = m.replaceAll("");

        // Chinese characters are ignored for these checks; inputs that are just www plus a suffix,
        // like "wwwcom", are skipped, because they would end up with two dots.
        if (_url.startsWith("www") && !url.startsWith("wwwcom") && !url.startsWith("wwwcn") && !url.startsWith("wwwnet") && !url.startsWith("wwworg") && !_url.startsWith("www.")) {
            if (_url.endsWith("com")) {
                // A dot is inserted only before the last occurrence of the suffix text.
                url = dotBeforeLast(new StringBuilder(url).replace(0, 3, "www.").toString(), "com");
            } else if (_url.endsWith("cn")) {
                url = dotBeforeLast(new StringBuilder(url).replace(0, 3, "www.").toString(), "cn");
            } else if (_url.endsWith("net")) {
                url = dotBeforeLast(new StringBuilder(url).replace(0, 3, "www.").toString(), "net");
            } else if (_url.endsWith("org")) {
                url = dotBeforeLast(new StringBuilder(url).replace(0, 3, "www.").toString(), "org");
            }
        }
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        return url;
    }

    private static String dotBeforeLast(String s, String suffix) {
        // With no match the string is returned unchanged.
        int i = s.lastIndexOf(suffix);
        return i < 0 ? s : s.substring(0, i) + "." + s.substring(i);
    }
}
