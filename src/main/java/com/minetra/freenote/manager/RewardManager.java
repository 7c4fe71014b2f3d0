/*
 * Reads and writes the reward state in one private SharedPreferences file through a lazily created
 * singleton. init must run first: until it sets sp, getters return defaults (0, 3 for the daily
 * counts, false for the flags) and setters do nothing. Writes go through apply, so they reach disk
 * asynchronously but are seen by the next read in this process.
 */
package com.minetra.freenote.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Points of the task centre: score, sign-in days, today's sign-in, and the remaining rewards of the
 * note, share and suggestion tasks (renewed each day) and of the one-time comment task. Kept in
 * SharedPreferences "freenote_reward".
 */
public class RewardManager {
    private static final String SP_NAME = "freenote_reward";
    private static final String KEY_DAY = "day";
    private static final String KEY_SIGN_DAY = "sign_day";
    private static final String KEY_SIGN_DAYS = "sign_days";
    private static final String KEY_SCORE = "score";
    private static final String KEY_NOTE = "note_count";
    private static final String KEY_SHARE = "share_count";
    private static final String KEY_SUGGESTION = "suggestion_count";
    private static final String KEY_COMMENT = "comment_count";

    /** Daily number of rewarded notes, shares and suggestions. */
    private static final int DAILY_COUNT = 3;
    /** Points for sign-in day index 0..7 (index = days % 8). */
    private static final int[] SIGN_REWARDS = {30, 5, 5, 10, 10, 15, 15, 20};

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile RewardManager instance;
    private SharedPreferences sp;

    private RewardManager() {
    }

    public static RewardManager getInstance() {
        if (instance == null) {
            synchronized (RewardManager.class) {
                if (instance == null) {
                    instance = new RewardManager();
                }
            }
        }
        return instance;
    }

    /** Opens the store and renews the daily task counts on the first call of a day. */
    public void init(Context context) {
        // The application context is used, so the store outlives the calling activity.
        if (sp == null) {
            sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        String today = today();
        // A day change is a string compare of yyyy-MM-dd in the device's default time zone. On the
        // first init of a new day the three daily counts go back to 3, while the comment, score
        // and sign data stay as they are.
        if (!today.equals(sp.getString(KEY_DAY, ""))) {
            sp.edit().putString(KEY_DAY, today)
                    .putInt(KEY_NOTE, DAILY_COUNT)
                    .putInt(KEY_SHARE, DAILY_COUNT)
                    .putInt(KEY_SUGGESTION, DAILY_COUNT)
                    .apply();
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    private boolean ready() {
        return sp != null;
    }

    public boolean isSignedToday() {
        // Counts as signed today only when the stored sign day equals today's date. Yesterday's
        // value fails the compare, so the flag lapses at midnight without any reset.
        return ready() && today().equals(sp.getString(KEY_SIGN_DAY, ""));
    }

    public void setSigned(boolean signed) {
        if (ready()) {
            sp.edit().putString(KEY_SIGN_DAY, signed ? today() : "").apply();
        }
    }

    public int getSignDays() {
        return ready() ? sp.getInt(KEY_SIGN_DAYS, 0) : 0;
    }

    public void setSignDays(int days) {
        if (ready()) {
            sp.edit().putInt(KEY_SIGN_DAYS, days).apply();
        }
    }

    public int getSignReward(int index) {
        // An out-of-range index yields 0; for example, index 0 gives 30, index 7 gives 20 and
        // index 8 gives 0.
        if (index < 0 || index >= SIGN_REWARDS.length) {
            return 0;
        }
        return SIGN_REWARDS[index];
    }

    public int getScore() {
        return ready() ? sp.getInt(KEY_SCORE, 0) : 0;
    }

    public void addScore(int score) {
        if (ready()) {
            // Read, add, then write: with a score of 40, addScore(30) stores 70, and a negative
            // argument subtracts.
            sp.edit().putInt(KEY_SCORE, getScore() + score).apply();
        }
    }

    public int getNoteRewardCount() {
        return ready() ? sp.getInt(KEY_NOTE, DAILY_COUNT) : DAILY_COUNT;
    }

    public int getShareRewardCount() {
        return ready() ? sp.getInt(KEY_SHARE, DAILY_COUNT) : DAILY_COUNT;
    }

    public int getSuggestionRewardCount() {
        return ready() ? sp.getInt(KEY_SUGGESTION, DAILY_COUNT) : DAILY_COUNT;
    }

    public void setNoteRewardCount(int count) {
        if (ready()) {
            sp.edit().putInt(KEY_NOTE, count).apply();
        }
    }

    public void setShareRewardCount(int count) {
        if (ready()) {
            sp.edit().putInt(KEY_SHARE, count).apply();
        }
    }

    public void setSuggestionRewardCount(int count) {
        if (ready()) {
            sp.edit().putInt(KEY_SUGGESTION, count).apply();
        }
    }

    public boolean isCommentDone() {
        // The default of 1 means not done; only an explicit setCommentRewardCount(0) marks the
        // comment task finished.
        return ready() && sp.getInt(KEY_COMMENT, 1) == 0;
    }

    public void setCommentRewardCount(int count) {
        if (ready()) {
            sp.edit().putInt(KEY_COMMENT, count).apply();
        }
    }
}
