/*
 * Reacts to the bottom RadioGroup. Each tab creates its fragment on first selection, stores it in
 * MainActivity and hands it to switchFragment, which hides the other tab's fragment. Selecting the
 * "my" tab also hides the new-function badge.
 */
package com.minetra.freenote.activity;

import android.widget.RadioGroup;

import com.sf.jiduoduo.R;
import com.minetra.freenote.fragment.HomeFragment;
import com.minetra.freenote.fragment.MyFragment;
import com.umeng.analytics.MobclickAgent;

class BottomNavListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    BottomNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId values other than the two tab ids fall through the switch and change nothing.
        switch(checkedId) {
            case R.id.rb_home:
                // Lazy creation keeps one HomeFragment per activity, so later switches only show
                // and hide the stored instance.
                if (activity.homeFragment == null) {
                    activity.homeFragment = new HomeFragment();
                }
                activity.switchFragment(activity.homeFragment);
                MobclickAgent.onEvent(activity, "freenote_home");
                break;

            case R.id.rb_my:
                if (activity.myFragment == null) {
                    activity.myFragment = new MyFragment();
                }
                activity.switchFragment(activity.myFragment);
                MobclickAgent.onEvent(activity, "freenote_my");
                // initBadge creates badgeView only when isNewFunction is true, so this check keeps
                // hide from being called on null.
                if (activity.isNewFunction) {
                    activity.badgeView.hide(false);
                }
                break;
        }
    }
}
