/*
 * Shows a popup at the top of an activity holding an express ad and slides it down into view. It
 * slides back up after four seconds, or when the user drags it upward far enough. show builds the
 * layout and popup, starts the slide-in and queues the timed dismissal. The handler, the touch
 * listener and dismiss all lead to animDismiss, which hides the popup once its slide-out ends. The
 * popup appears only after the ad reports that it was shown.
 */
package com.jalbedor.lib.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.lib.R;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.utils.HelpUtils;

@SuppressLint("HandlerLeak")
public class TopMessageWindow implements View.OnTouchListener {
    private Activity mContext;
    private LinearLayout linearLayout;
    PopupWindow popupWindow;
    /**
     * Raw screen Y of the last press, the base for drag distances in onTouch.
     */
    private int downY;

    /**
     * Bound to the looper of the thread that builds this object; any message, whatever its what,
     * starts the slide-out.
     */
    private Handler mHander = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            animDismiss();
        }
    };


    public TopMessageWindow(Activity context) {
        mContext = context;
    }

    private void animDismiss() {

        // Before show, or after the popup is gone, the layout has no parent, so a dismissal then
        // does nothing.
        if (linearLayout == null || linearLayout.getParent() == null) {
            return;
        }
        // Slides from the current offset, which may already be negative after a drag, to one full
        // height above the top.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(linearLayout, "translationY",
                linearLayout.getTranslationY(), -linearLayout.getMeasuredHeight());
        objectAnimator.setDuration(600);
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
            }

            @Override
            public void onAnimationResume(Animator animator) {
                super.onAnimationResume(animator);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                super.onAnimationRepeat(animator);
            }

            @Override
            public void onAnimationPause(Animator animator) {
                super.onAnimationPause(animator);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The popup may have been removed during the 600 ms run, so it is dismissed only
                // if the layout is still attached.
                if (linearLayout == null || linearLayout.getParent() == null) {
                    return;
                }
                popupWindow.dismiss();

            }

            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
            }
        });
    }

    private void animShow() {
        // Starts one full measured height above the top and ends at offset 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(linearLayout, "translationY",
                -linearLayout.getMeasuredHeight(), 0);
        objectAnimator.setDuration(600);
        objectAnimator.start();
        // Reports a launcherMessageShow event through ApiUtils.
        ApiUtils.report("launcherMessageShow");
    }


    private void createTitleView(View view) {
        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 20 px side margins inside the popup.
        linearParams.setMargins(20, 0, 20, 0);
        linearLayout.setLayoutParams(linearParams);

        View contentView = View.inflate(mContext, R.layout.sm_lib_layout_common_message, null);
        linearLayout.setOnTouchListener(this);
        linearLayout.addView(contentView);
        FrameLayout container = contentView.findViewById(R.id.container);
        // Both measure specs of 0 mean UNSPECIFIED, giving the anchor's wanted width, which sets
        // both the ad width and the popup width.
        view.measure(0, 0);
        HelpUtils.loadExpressAd(mContext, ADConstant.CSJ_TOP_MESSAGE, container, view.getMeasuredWidth(), 0, "topMessageADShow", new HelpUtils.ADShow() {
            @Override
            public void onADShow() {
                // The popup is placed at the top of the anchor's window only once the ad has been
                // shown.
                popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);

            }
        });
        // The last argument makes the popup focusable; its width is then narrowed to 30 px less
        // than the anchor's measured width.
        popupWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setWidth(view.getMeasuredWidth() - 30);
    }

    public void dismiss() {

        animDismiss();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getRawY();
                int distance = y - downY;
                // Only upward drags move the view: pressing at 500 and moving to 440 gives -60.
                if (distance < 0) {
                    linearLayout.setTranslationY(distance);
                }
                break;
            case MotionEvent.ACTION_UP:
                double absDis = Math.abs(linearLayout.getTranslationY());
                double max = linearLayout.getMeasuredHeight();

                // Releasing past two thirds of the height dismisses. With a height of 150 the
                // limit is 100, so a 120 px drag slides out and a 60 px one snaps back to 0.
                if (absDis > (max / 1.5)) {
                    animDismiss();
                } else {
                    linearLayout.setTranslationY(0);
                }

        }
        // Consumes every event so the rest of the drag keeps reaching this listener.
        return true;
    }

    public void show(View view) {
        createTitleView(view);
        animShow();
        // Message 20 after 4000 ms ends the display; the handler does not check the code.
        mHander.sendEmptyMessageDelayed(20, 4000);

    }
}
