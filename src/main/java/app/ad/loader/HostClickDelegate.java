/*
 * Forwards each click to the stay dialog's onContinueClickListener, read at click time rather than
 * at construction.
 */
package app.ad.loader;

import android.view.View;

public class HostClickDelegate implements View.OnClickListener {
    
    public final StayDialog host;
    
    public HostClickDelegate(StayDialog stayDialog) {
        this.host = stayDialog;
    }
    
    @Override
    public void onClick(View v) {
        host.onContinueClickListener.onClick(v);
    }
}
