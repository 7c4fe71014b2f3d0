/*
 * Builds a full-width, centered loading dialog over a dimmed background, with an icon that spins
 * at a steady rate and an optional message. The constructor does all of the setup in one pass.
 * showErrorAndDismiss is the later call: it swaps in an error icon, stops the spin and closes the
 * dialog half a second later.
 */
package app.ad.loader;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylavex.cooperativestorelib.R;

public class ProgressDialog extends Dialog {
    /**
     * Kept as given. A null or empty value leaves the layout's own text in place.
     */
    public String message;
    public ImageView progressIcon;
    public TextView descText;

    public ProgressDialog(@NonNull Context context, String message) {
        super(context);
        this.message = message;
        // Hides the platform title, and below it the title divider looked up by name, so only the
        // custom layout shows. Each step is skipped when its view is not found.
        View titledivider = findViewById(android.R.id.title);
        if (titledivider != null) {
            titledivider.setVisibility(View.GONE);
        }


        View title = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        setContentView(R.layout.hh_dialog_progress);
        Window dialogWindow = getWindow();
        // Color 0 is fully transparent, so only the layout draws anything. With zero decor
        // padding, the content reaches the window edges.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Edits the window's attribute object in place. The 0.7 dim only takes effect because
        // FLAG_DIM_BEHIND is added below.
        lp.dimAmount = 0.7f;
        setCanceledOnTouchOutside(false);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A linear interpolator keeps the rotation speed constant instead of easing at the start
        // and end of each cycle.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim_progress);
        anim.setInterpolator(new LinearInterpolator());
        progressIcon = findViewById(R.id.iv_hh_progress);
        descText = findViewById(R.id.tv_fls_desc);
        if (!TextUtils.isEmpty(message)) {
            descText.setText(message);
        }

        // The animation starts during construction, so it is already running when show is called.
        progressIcon.startAnimation(anim);
    }

    public void showErrorAndDismiss() {
        // After the drawable is swapped, clearing the animation stops the spin so the error icon
        // stays still.
        progressIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.ic_video_error));
        progressIcon.clearAnimation();
        // Posting through the main looper makes dismiss run on the UI thread 500 ms later, which
        // leaves the error icon visible for that long.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }
}
