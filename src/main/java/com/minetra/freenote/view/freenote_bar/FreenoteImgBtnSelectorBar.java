/*
 * Extends the spinner title bar with two icons placed right to left after the save label: a share
 * button and a lock toggle. Share taps go through ShareClickListener to imageClickListener; lock
 * taps flip the locked flag and icon and report the new state. setIsLocked changes the same flag
 * and icon without calling the listener, so code can restore a saved state silently.
 */
package com.minetra.freenote.view.freenote_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sf.jiduoduo.R;
import com.minetra.freenote.support.DensityUtils;

public class FreenoteImgBtnSelectorBar extends FreenoteSelectorBar {
    private ImageView shareButton;
    private ImageView lockIcon;
    private boolean locked = false;
    /**
     * Package-private so ShareClickListener can read it; it also gates the lock toggle.
     */
    OnImageClickListener imageClickListener;

    /**
     * Updates icon and flag only; onLockChanged is not called, and lockIcon must already exist,
     * which holds once the constructor has returned.
     */
    public void setIsLocked(boolean locked) {
        if (locked) {
            this.lockIcon.setImageResource(R.drawable.suo_3);
        } else {
            this.lockIcon.setImageResource(R.drawable.jiesuo_3);
        }
        this.locked = locked;
    }

    public void setOnImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public interface OnImageClickListener {
        void onShareClick();
        void onLockChanged(boolean isLocked);
    }

    public FreenoteImgBtnSelectorBar(Context context) {
        this(context, null);
    }

    public FreenoteImgBtnSelectorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        //分享按钮
        shareButton = new ImageView(getContext());
        // initLockButton anchors the lock icon LEFT_OF this ID, so the share button must be
        // created before initLockButton runs.
        shareButton.setId(100002);
        LayoutParams layoutParams = new LayoutParams(DensityUtils.dipToPx
                (getContext(), 15), DensityUtils.dipToPx(getContext(), 15));
        layoutParams.addRule(LEFT_OF, saveText.getId());
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.rightMargin = (DensityUtils.dipToPx(getContext(), 15));
        shareButton.setLayoutParams(layoutParams);
        shareButton.setImageResource(R.drawable.share_4);
        shareButton.setOnClickListener(new ShareClickListener(this));
        addView(shareButton);
        //加锁
        initLockButton();
    }

    public void initLockButton() {

        lockIcon = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(DensityUtils.dipToPx
                (getContext(), 15), DensityUtils.dipToPx(getContext(), 15));
        layoutParams.addRule(LEFT_OF, shareButton.getId());
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.rightMargin = (DensityUtils.dipToPx(getContext(), 15));
        lockIcon.setLayoutParams(layoutParams);
        lockIcon.setImageResource(R.drawable.jiesuo_3);
        lockIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only with a registered listener does a tap toggle: for example, locked false
                // becomes true, the suo_3 icon is shown and onLockChanged(true) is called; with no
                // listener the tap changes nothing.
                if (imageClickListener != null) {
                    if (!locked) {
                        lockIcon.setImageResource(R.drawable.suo_3);
                        locked = true;
                    } else {
                        lockIcon.setImageResource(R.drawable.jiesuo_3);
                        locked = false;
                    }
                    imageClickListener.onLockChanged(locked);
                }
            }
        });
        addView(lockIcon);
    }

    public FreenoteImgBtnSelectorBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // The bars above build their views only in the two-argument constructors.
        this(context, attrs);
    }
}
