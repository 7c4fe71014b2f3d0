/*
 * Binds RewardActivity's view fields from an inflated hierarchy and later releases them. The
 * constructor looks up each view id under source and assigns it, cast to the field's type,
 * straight into the activity's package-visible fields, so those fields are usable only after this
 * object has been built. unbind nulls every one of those fields and forgets the activity; a second
 * unbind throws because the stored target is then null.
 */
package com.minetra.freenote.activity.my.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;
import com.minetra.freenote.view.FreenoteScrollView;
import com.minetra.freenote.view.SelectButton;

public class RewardActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private RewardActivity target;

  /**
   * Runs on the UI thread. Each lookup is required: a missing id or a view of another type makes
   * findRequiredViewAsType fail instead of leaving the field null, and the quoted field name
   * appears in that failure's message.
   */
  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target, View source) {
    this.target = target;

    // Every id here matches an @BindView annotation on the activity field of the same name.
    target.reward_bar = Utils.findRequiredViewAsType(source, R.id.reward_bar, "field 'reward_bar'", RelativeLayout.class);
    target.reward_back = Utils.findRequiredViewAsType(source, R.id.reward_back, "field 'reward_back'", ImageView.class);
    target.reward_bar_container = Utils.findRequiredViewAsType(source, R.id.reward_bar_container, "field 'reward_bar_container'", LinearLayout.class);
    target.reward_bar_title = Utils.findRequiredViewAsType(source, R.id.reward_bar_title, "field 'reward_bar_title'", TextView.class);
    target.reward_regulation = Utils.findRequiredViewAsType(source, R.id.reward_regulation, "field 'reward_regulation'", TextView.class);
    target.reward_scoller = Utils.findRequiredViewAsType(source, R.id.reward_scoller, "field 'reward_scoller'", FreenoteScrollView.class);
    target.reward_num = Utils.findRequiredViewAsType(source, R.id.reward_num, "field 'reward_num'", TextView.class);
    target.reward_num_title = Utils.findRequiredViewAsType(source, R.id.reward_num_title, "field 'reward_num_title'", TextView.class);
    target.reward_sign_btn = Utils.findRequiredViewAsType(source, R.id.reward_sign_btn, "field 'reward_sign_btn'", TextView.class);
    // These seven SelectButtons fill the streak list that initViews builds in day order.
    target.reward_1 = Utils.findRequiredViewAsType(source, R.id.reward_1, "field 'reward_1'", SelectButton.class);
    target.reward_2 = Utils.findRequiredViewAsType(source, R.id.reward_2, "field 'reward_2'", SelectButton.class);
    target.reward_3 = Utils.findRequiredViewAsType(source, R.id.reward_3, "field 'reward_3'", SelectButton.class);
    target.reward_4 = Utils.findRequiredViewAsType(source, R.id.reward_4, "field 'reward_4'", SelectButton.class);
    target.reward_5 = Utils.findRequiredViewAsType(source, R.id.reward_5, "field 'reward_5'", SelectButton.class);
    target.reward_6 = Utils.findRequiredViewAsType(source, R.id.reward_6, "field 'reward_6'", SelectButton.class);
    target.reward_7 = Utils.findRequiredViewAsType(source, R.id.reward_7, "field 'reward_7'", SelectButton.class);
    target.note_reward = Utils.findRequiredViewAsType(source, R.id.note_reward, "field 'note_reward'", TextView.class);
    target.share_reward = Utils.findRequiredViewAsType(source, R.id.share_reward, "field 'share_reward'", TextView.class);
    target.sug_reward = Utils.findRequiredViewAsType(source, R.id.sug_reward, "field 'sug_reward'", TextView.class);
    target.comment_reward = Utils.findRequiredViewAsType(source, R.id.comment_reward, "field 'comment_reward'", TextView.class);
    target.reward_note_container = Utils.findRequiredViewAsType(source, R.id.reward_note_container, "field 'reward_note_container'", RelativeLayout.class);
    target.reward_share_container = Utils.findRequiredViewAsType(source, R.id.reward_share_container, "field 'reward_share_container'", RelativeLayout.class);
    target.reward_sug_container = Utils.findRequiredViewAsType(source, R.id.reward_sug_container, "field 'reward_sug_container'", RelativeLayout.class);
    target.reward_comment_container = Utils.findRequiredViewAsType(source, R.id.reward_comment_container, "field 'reward_comment_container'", RelativeLayout.class);
    // gold_container and gold_num carry the points animation.
    target.gold_container = Utils.findRequiredViewAsType(source, R.id.gold_container, "field 'gold_container'", LinearLayout.class);
    target.gold_num = Utils.findRequiredViewAsType(source, R.id.gold_num, "field 'gold_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardActivity target = this.target;
    // Throws on a second call, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields are nulled is what makes any later call hit the guard
    // above.
    this.target = null;

    // Nulling the fields drops the activity's references to its views; using any of them after
    // unbind gives a NullPointerException.
    target.reward_bar = null;
    target.reward_back = null;
    target.reward_bar_container = null;
    target.reward_bar_title = null;
    target.reward_regulation = null;
    target.reward_scoller = null;
    target.reward_num = null;
    target.reward_num_title = null;
    target.reward_sign_btn = null;
    target.reward_1 = null;
    target.reward_2 = null;
    target.reward_3 = null;
    target.reward_4 = null;
    target.reward_5 = null;
    target.reward_6 = null;
    target.reward_7 = null;
    target.note_reward = null;
    target.share_reward = null;
    target.sug_reward = null;
    target.comment_reward = null;
    target.reward_note_container = null;
    target.reward_share_container = null;
    target.reward_sug_container = null;
    target.reward_comment_container = null;
    target.gold_container = null;
    target.gold_num = null;
  }
}
