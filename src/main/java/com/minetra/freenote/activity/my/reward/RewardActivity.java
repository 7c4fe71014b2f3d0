/*
 * Runs the task centre screen, which shows the user's score, a seven-slot sign-in streak and four
 * tasks (new note, share, suggestion, comment) whose state lives in the RewardManager singleton.
 * initViews initialises the manager, fills every label from it and wires the clicks; the refresh
 * helpers only read the manager and restyle views, so they must run after init. The note, share
 * and suggestion tasks open other activities with request codes 200, 201 and 202, which
 * onActivityResult matches. The comment task sets a flag that onResume turns into points. Point
 * gains can play a rising gold animation that refreshes labels when it ends.
 */
package com.minetra.freenote.activity.my.reward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.sf.jiduoduo.R;
import com.minetra.freenote.activity.home.NewNoteActivity;
import com.minetra.freenote.activity.login.LoginActivity;
import com.minetra.freenote.activity.my.about.SuggestionActivity;
import com.minetra.freenote.activity.my.settings.ShareActivity;
import com.minetra.freenote.base.BaseActivity;
import com.minetra.freenote.bean.ColumnBean;
import com.minetra.freenote.manager.RewardManager;
import com.minetra.freenote.session.UserSession;
import com.minetra.freenote.view.FreenoteScrollView;
import com.minetra.freenote.view.SelectButton;
import com.minetra.freenote.view.dialog.CommentDialog;
import com.minetra.freenote.view.dialog.SignDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务中心
 */
public class RewardActivity extends BaseActivity {

    @BindView(R.id.reward_bar)
    RelativeLayout reward_bar;
    @BindView(R.id.reward_back)
    ImageView reward_back;
    @BindView(R.id.reward_bar_container)
    LinearLayout reward_bar_container;
    @BindView(R.id.reward_bar_title)
    TextView reward_bar_title;
    @BindView(R.id.reward_regulation)
    TextView reward_regulation;
    @BindView(R.id.reward_scoller)
    FreenoteScrollView reward_scoller;
    @BindView(R.id.reward_num)
    TextView reward_num;
    @BindView(R.id.reward_num_title)
    TextView reward_num_title;
    @BindView(R.id.reward_sign_btn)
    TextView reward_sign_btn;
    @BindView(R.id.reward_1)
    SelectButton reward_1;
    @BindView(R.id.reward_2)
    SelectButton reward_2;
    @BindView(R.id.reward_3)
    SelectButton reward_3;
    @BindView(R.id.reward_4)
    SelectButton reward_4;
    @BindView(R.id.reward_5)
    SelectButton reward_5;
    @BindView(R.id.reward_6)
    SelectButton reward_6;
    @BindView(R.id.reward_7)
    SelectButton reward_7;
    @BindView(R.id.note_reward)
    TextView note_reward;
    @BindView(R.id.share_reward)
    TextView share_reward;
    @BindView(R.id.sug_reward)
    TextView sug_reward;
    @BindView(R.id.comment_reward)
    TextView comment_reward;
    @BindView(R.id.reward_note_container)
    RelativeLayout reward_note_container;
    @BindView(R.id.reward_share_container)
    RelativeLayout reward_share_container;
    @BindView(R.id.reward_sug_container)
    RelativeLayout reward_sug_container;
    @BindView(R.id.reward_comment_container)
    RelativeLayout reward_comment_container;
    @BindView(R.id.gold_container)
    LinearLayout gold_container;
    @BindView(R.id.gold_num)
    TextView gold_num;

    /**
     * Height of the title bar container in pixels, written by BarHeightMeasurer and read by
     * ScrollColorListener; it stays 0 until the posted measurer runs, so any downward scroll
     * before then already counts as past the bar.
     */
    int barHeight;
    /**
     * The seven streak buttons in day order: in updateRewardButtons, index i stands for day i + 1.
     */
    private List<SelectButton> rewardButtons;
    private int activeColor;
    private int inactiveColor;
    private RewardManager rewardManager;
    /**
     * Set by the comment dialog's callback and consumed once by onResume, which grants the comment
     * points and clears it.
     */
    private boolean commentRewardPending;

    @Override
    public int getLayout() {
        return R.layout.activity_reward;
    }

    @Override
    public void initViews() {

        // Text colours for open and finished tasks; they are loaded before the update calls below,
        // which read them.
        activeColor = getResources().getColor(R.color.color_4b8ced);
        inactiveColor = getResources().getColor(R.color.color_c1c1c1);

        rewardButtons = new ArrayList<>();
        rewardButtons.add(reward_1);
        rewardButtons.add(reward_2);
        rewardButtons.add(reward_3);
        rewardButtons.add(reward_4);
        rewardButtons.add(reward_5);
        rewardButtons.add(reward_6);
        rewardButtons.add(reward_7);

        // The manager is initialised before any update call, since every label below is filled
        // from its state.
        rewardManager = RewardManager.getInstance();
        rewardManager.init(this);

        // Posted rather than measured here, so the height is read later on the UI thread and not
        // as 0 before the bar has been laid out.
        reward_bar.post(new BarHeightMeasurer(this));

        reward_scoller.setScrollViewListener(new ScrollColorListener(this));


        updateRewardButtons();
        updateRewardNum();
        updateNoteReward();
        updateShareReward();
        updateSugReward();
        updateSignButton();
        updateCommentReward();

        reward_sign_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login; a logged-in user who has already signed
                // today gets no response from the button.
                if (UserSession.getInstance().isLoggedIn()){
                    if (!rewardManager.isSignedToday()) {
                        showSignInDialog();
                    }
                }else {
                    Intent intent = new Intent(RewardActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        reward_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        reward_note_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RewardActivity.this, NewNoteActivity.class);
                // The bean only carries the column name that is passed as the type extra.
                ColumnBean columnBean = new ColumnBean();
                columnBean.columnName = "随记";
                intent.putExtra("type", columnBean.columnName);
                intent.putExtra("channel", "reward");
                // Code 200 is matched in onActivityResult, which reads an isreward extra from the
                // returned intent.
                startActivityForResult(intent, 200);
            }
        });

        reward_share_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RewardActivity.this, ShareActivity.class);
                // Code 201 makes onActivityResult refresh the score and share labels.
                startActivityForResult(intent, 201);
            }
        });

        reward_sug_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RewardActivity.this, SuggestionActivity.class);
                // Code 202 lets onActivityResult add the suggestion points.
                startActivityForResult(intent, 202);
            }
        });

        reward_comment_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentRewardDialog();
            }
        });
    }

    /**
     * Shows the comment prompt. Choosing to comment marks the reward as pending only when the
     * manager says it is not done yet, and the points follow in onResume; cancelling changes
     * nothing.
     */
    private void showCommentRewardDialog() {
        CommentDialog commentDialog = new CommentDialog(this);
        commentDialog.setCallback(new CommentDialog.CommentCallback() {
            @Override
            public void onComment() {
               if (!rewardManager.isCommentDone()) {
                    commentRewardPending = true;
                }
            }

            @Override
            public void onCancel() {
            }
        });
        commentDialog.show();
    }

    /**
     * Records today's sign-in and adds its points before the dialog is shown, so the sign counts
     * even if the dialog is closed at once; the score, streak buttons and sign button refresh only
     * when the dialog is dismissed.
     */
    private void showSignInDialog() {
        SignDialog signDialog = new SignDialog(this);

        // The new streak length is the stored count plus one, e.g. 4 stored days give day 5.
        int signNum = rewardManager.getSignDays() + 1;
        rewardManager.setSigned(true);
        rewardManager.setSignDays(signNum);

        // The reward is looked up by day number modulo 8: signNum 7 gives index 7, while signNum 8
        // wraps to index 0 and signNum 9 to index 1.
        int rewardNum = rewardManager.getSignReward(signNum % 8);
        rewardManager.addScore(rewardNum);

        signDialog.setSignDays(signNum);
        signDialog.setRewardNum(rewardNum);
        signDialog.setListener(new SignDialog.SignDialogListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                updateRewardNum();
                updateRewardButtons();
                updateSignButton();
            }
        });
        signDialog.show();
    }

    /**
     * Checks the first signDays % 8 buttons and unchecks the rest: 3 days check buttons 0 to 2, 7
     * days check all seven, and 8 days check none.
     */
    private void updateRewardButtons() {
        int signDays = rewardManager.getSignDays() % 8;
        for(int i = 0; i < rewardButtons.size(); i++) {
            rewardButtons.get(i).setChecked(i < signDays);
        }
    }

    private void updateRewardNum() {
        int rewardNum = rewardManager.getScore();
        reward_num.setText("" + rewardNum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent runs no branch, so nothing is refreshed even when the result
        // code is RESULT_OK.
        if (data != null) {
            if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
                // The new note screen reports through this extra; only the +2 animation starts
                // here, and the score and note labels are reread from the manager when it
                // finishes.
                boolean isReward = data.getBooleanExtra("isreward", false);
                if (isReward) {
                    showGoldAnimation(2);
                }
            } else if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
                // Share and suggestion rewards refresh at once, with no animation (ShareActivity adds its
                // points itself).
                updateRewardNum();
                updateShareReward();
            } else if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
                Log.d("13", "");
                // A suggestion sent from the task centre earns its points while today's count lasts.
                int count = rewardManager.getSuggestionRewardCount();
                // Points are granted only while the remaining count is positive: a count of 2 adds
                // 3 points and leaves 1, and a count of 0 adds nothing but still refreshes the
                // labels.
                if (count > 0) {
                    rewardManager.addScore(3);
                    rewardManager.setSuggestionRewardCount(count - 1);
                }
                updateRewardNum();
                updateSugReward();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the comment reward is granted when the user comes back after choosing to comment
        if (commentRewardPending) {
            // Zeroing the comment count and then clearing the flag make one return grant 15 points
            // once; later resumes skip this block.
            rewardManager.setCommentRewardCount(0);
            rewardManager.addScore(15);
            showGoldAnimation(15);
            commentRewardPending = false;
        }
    }

    /**
     * Shows the +gold label and slides it up from half a screen below its place over one second;
     * one second after the slide ends, the label is hidden and the score, note and comment labels
     * are reread from the manager. The amount is only displayed here, never added to the score.
     */
    private void showGoldAnimation(int gold) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;

        gold_num.setText("+" + gold);
        gold_container.setVisibility(View.VISIBLE);
        // Offsets are absolute pixels: X stays 0 and Y goes from half the screen height to 0, e.g.
        // on a 1920-pixel-high display the label starts 960 pixels low.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, screenHeight / 2, Animation.ABSOLUTE, 0);
        translateAnimation.setDuration(1000);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // The delayed refresh is posted through reward_bar, so it runs on the UI
                    // thread one second after the slide ends.
                    reward_bar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gold_container.setVisibility(View.GONE);
                            reward_num.setText("" + rewardManager.getScore());
                            updateNoteReward();
                            updateCommentReward();
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        gold_container.startAnimation(translateAnimation);
    }

    /**
     * Once the manager reports the comment task done, shows the finished text in the inactive
     * colour; otherwise shows the +15 label in the active colour. The two drawables also tell the
     * states apart.
     */
    private void updateCommentReward() {
        if (rewardManager.isCommentDone()) {
            comment_reward.setText("已完成");
            comment_reward.setTextColor(inactiveColor);
            comment_reward.setBackground(getResources().getDrawable(R.drawable.reward_shape_03));
        } else {
            comment_reward.setText("+15积分");
            comment_reward.setTextColor(activeColor);
            comment_reward.setBackground(getResources().getDrawable(R.drawable.reward_shape_02));
        }
    }

    /**
     * Driven by the remaining note reward count: 0 gives the finished style, and any other value
     * gives the +2 label with the count in brackets, e.g. a count of 3 shows 3.
     */
    private void updateNoteReward() {
        int count = rewardManager.getNoteRewardCount();
        if (count == 0) {
            note_reward.setText("已完成");
            note_reward.setTextColor(inactiveColor);
            note_reward.setBackground(getResources().getDrawable(R.drawable.reward_shape_03));
        } else {
            note_reward.setText("+2积分(" + count + ")");
            note_reward.setTextColor(activeColor);
            note_reward.setBackground(getResources().getDrawable(R.drawable.reward_shape_02));
        }
    }

    /**
     * Reads the signed flag from the singleton directly; when the user is logged out, only the
     * text changes to the login label and the background is left as it was.
     */
    private void updateSignButton() {
        boolean signFlag = RewardManager.getInstance().isSignedToday();
        if (UserSession.getInstance().isLoggedIn()){
            if (signFlag) {
                reward_sign_btn.setText("已签到");
                Drawable finished = reward_sign_btn.getResources().getDrawable(R.drawable.reward_finished_bg_02);
                reward_sign_btn.setBackground(finished);

            } else {
                reward_sign_btn.setText("立即签到");
                Drawable unsign = reward_sign_btn.getResources().getDrawable(R.drawable.reward_shape_bg);
                reward_sign_btn.setBackground(unsign);
            }
        }else {
            reward_sign_btn.setText("登陆");
        }
    }

    /**
     * Same scheme as the note label, driven by the remaining share reward count.
     */
    private void updateShareReward() {
        int count = rewardManager.getShareRewardCount();
        if (count == 0) {
            share_reward.setText("已完成");
            share_reward.setTextColor(inactiveColor);
            share_reward.setBackground(getResources().getDrawable(R.drawable.reward_shape_03));
        } else {
            share_reward.setText("+2积分(" + count + ")");
            share_reward.setTextColor(activeColor);
            share_reward.setBackground(getResources().getDrawable(R.drawable.reward_shape_02));
        }
    }

    /**
     * Same scheme with a +3 label, driven by the remaining suggestion reward count, which
     * onActivityResult lowers by one for each rewarded suggestion.
     */
    private void updateSugReward() {
        int count = rewardManager.getSuggestionRewardCount();
        if (count == 0) {
            sug_reward.setText("已完成");
            sug_reward.setTextColor(inactiveColor);
            sug_reward.setBackground(getResources().getDrawable(R.drawable.reward_shape_03));
        } else {
            sug_reward.setText("+3积分(" + count + ")");
            sug_reward.setTextColor(activeColor);
            sug_reward.setBackground(getResources().getDrawable(R.drawable.reward_shape_02));
        }
    }
}
