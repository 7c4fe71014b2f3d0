/*
 * Forwards each click to the stay dialog's onLeaveClickListener, looked up when the click happens;
 * if none is set, the click is ignored.
 */
package app.ad.loader;

import android.view.View;

/**
 * 将点击转发给离开按钮的点击监听
 */
public class HostClickForwarder implements View.OnClickListener {
    
    public final StayDialog host;
    
    public HostClickForwarder(StayDialog stayDialog) {
        this.host = stayDialog;
    }
    
    @Override
    public void onClick(View v) {
        if (host.onLeaveClickListener != null) {
            host.onLeaveClickListener.onClick(v);
        }
    }
}
