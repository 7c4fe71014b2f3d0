/*
 * ButterKnife binding for ShareWXActivity. The constructor looks up each annotated view in the
 * inflated layout and assigns it to the matching activity field. The lookup fails with an error
 * naming the field if a view is missing or has another type. unbind clears those fields and may be
 * called only once.
 */
package com.minetra.freenote.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;
import com.minetra.freenote.view.largeimage.LargeImageView;

public class ShareWXActivity_ViewBinding implements Unbinder {
    private ShareWXActivity target;

    @UiThread
    public ShareWXActivity_ViewBinding(ShareWXActivity target, View source) {
        // The activity is kept so unbind knows whose fields to clear.
        this.target = target;

            target.share_wx_parent = Utils.findRequiredViewAsType(source, R.id.share_wx_parent, "field 'share_wx_parent'", RelativeLayout.class);
            target.largeImageView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'largeImageView'", LargeImageView.class);
            target.cir_friend = Utils.findRequiredViewAsType(source, R.id.cir_friend, "field 'cir_friend'", TextView.class);
            target.friend = Utils.findRequiredViewAsType(source, R.id.friend, "field 'friend'", TextView.class);
            target.share_wx_close = Utils.findRequiredViewAsType(source, R.id.share_wx_close, "field 'share_wx_close'", ImageView.class);
            target.share_wx_title = Utils.findRequiredViewAsType(source, R.id.share_wx_title, "field 'share_wx_title'", TextView.class);
          }

    @Override
    @CallSuper
    public void unbind() {
        ShareWXActivity target = this.target;
        // A second call throws because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

            // After this the activity's view fields are null, so any listener that still touches
            // them fails.
            target.share_wx_parent = null;
            target.largeImageView = null;
            target.cir_friend = null;
            target.friend = null;
            target.share_wx_close = null;
            target.share_wx_title = null;
          }
}
