/*
 * Hosts a MoveePlayer under a cover image, with a play button, loading spinner, progress bar and
 * sound toggle on top, and lets a shared VideoScheduler decide which player plays. On attach the
 * view registers with VideoScheduler.instance; the scheduler, held as updater, calls isInView,
 * getDistance, onSelected, onDeselected and onTick. Those calls and the user's taps go through
 * dispatchAction, which switches control visibility and starts or stops the player only when
 * playState is 3. The player's prepared callback swaps the spinner for the playback controls and
 * hides the cover one second later through the main-thread handler.
 */
package com.dallara.ad.sd.ps.vid;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dallara.ad.sd.ps.img.CompactImageView;
import com.dallara.ad.sd.ps.vid.listener.PlaybackEventListener;
import sdk.core.ads.display.view.visibility.VisibilityState;

public class MoveeAdVideoPlayer extends RelativeLayout implements PlaybackTarget {

    /**
     * Values passed to dispatchAction; the last one that took effect is kept in actionState, which
     * starts at 0.
     */
    private static final int ACTION_UI_PLAY = 1001;
    private static final int ACTION_UI_REPLAY = 1002;
    private static final int ACTION_UI_FORCESTOP = 1003;
    private static final int ACTION_UI_VIEWINSTOP = 1004;

    /**
     * Values for networkPolicy, read by onSelected; any other value lets onSelected proceed on
     * every network.
     */
    private static final int NETWORK_POLICY_AUTOPLAY_ANY_NETWORK = 301;
    private static final int NETWORK_POLICY_AUTOPLAY_ONLYWIFI = 302;

    /**
     * Has no methods; every use casts it to VideoScheduler, so an updater of another type fails
     * there with ClassCastException.
     */
    public interface Updater {

    }

    /**
     * Ordered so that a result <= NET_TYPE_MOBILE means no Wi-Fi, which onSelected relies on.
     */
    private static final int NET_TYPE_NO = 0;
    private static final int NET_TYPE_WIFI = 99;
    private static final int NET_TYPE_MOBILE = 4;

    private static final int MSG_WHAT_COVER = 102;

    public String videoUrl;
    /**
     * Result of the last isInView call; the three visibility callbacks clear it and use its
     * previous value to decide whether to deselect.
     */
    public boolean playable = true;
    /**
     * dispatchAction starts, stops or resets the player only when this equals 3; it starts at -1.
     */
    public int playState = -1;
    public Updater updater;

    public boolean visible = true;
    public boolean muted = false;
    public boolean screenOn = true;
    public boolean windowVisible = true;
    public boolean userTapped = false;
    /**
     * Skips the Wi-Fi checks in onSelected and on the play button; set by setForceAutoPlay or by
     * confirming the data warning dialog.
     */
    public boolean forceAutoPlay = false;
    /**
     * When set, onSelected unmutes a muted player after dispatching play.
     */
    public boolean autoUnmute = false;

    public boolean pendingAutoPlay;
    public int networkPolicy = NETWORK_POLICY_AUTOPLAY_ONLYWIFI;
    public VisibilityState visibilityState;
    public int actionState = 0;

    public MoveePlayer player;
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    public LoadingView loadingView;
    public ImageView playButton;
    public CompactImageView coverImage;
    public PlayProgressBar progressBar;
    public ImageView soundButton;
    public BitmapDrawable soundOnDrawable;
    public BitmapDrawable soundOffDrawable;
    public PlayerStateListener mediaListener;

    /**
     * Bound to the main looper, so the delayed cover-hiding message posted by onPrepared runs on
     * the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_COVER && coverImage != null) {
                coverImage.setVisibility(View.GONE);
            }
        }
    };

    public MoveeAdVideoPlayer(Context context) {
        super(context);
        initViews();
    }

    public MoveeAdVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MoveeAdVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Returns NET_TYPE_WIFI as soon as Wi-Fi is connected or connecting, otherwise NET_TYPE_MOBILE
     * for a connected or connecting mobile network, otherwise NET_TYPE_NO; an exception is
     * swallowed and also yields NET_TYPE_NO.
     */
    private int queryNetworkType(Context context) {
        int netType = NET_TYPE_NO;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (networkInfo != null) {
                    NetworkInfo.State state = networkInfo.getState();
                    if (state == NetworkInfo.State.CONNECTED
                            || state == NetworkInfo.State.CONNECTING) {
                        return NET_TYPE_WIFI;
                    }
                }
                networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkInfo != null) {
                    NetworkInfo.State state = networkInfo.getState();
                    if (state == NetworkInfo.State.CONNECTED
                            || state == NetworkInfo.State.CONNECTING) {
                        netType = NET_TYPE_MOBILE;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return netType;
    }

    /**
     * Every case checks playState itself, so callers may dispatch at any time and an action in the
     * wrong state does little or nothing.
     */
    private void dispatchAction(int action) {
        switch (action) {
            case ACTION_UI_PLAY:
                if (player != null) {
                    if (playState == 3) {
                        if (actionState != ACTION_UI_PLAY) {
                            actionState = ACTION_UI_PLAY;
                        }
                        // Called on every dispatch in state 3, including repeats; only the
                        // actionState update is guarded.
                        player.start();
                    }
                }
                break;
            case ACTION_UI_REPLAY:
                // Recorded before the playState check, so a replay requested in any other state
                // still leaves actionState at REPLAY.
                actionState = ACTION_UI_REPLAY;
                if (playState == 3) {
                    if (player != null) {
                        // Resets the source to videoUrl; the spinner shown below is hidden again
                        // by onPrepared.
                        player.setUri(Uri.parse(videoUrl));
                    }
                    if (playButton != null) {
                        playButton.setVisibility(View.VISIBLE);
                    }
                    if (soundButton != null) {
                        soundButton.setVisibility(View.GONE);
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    if (loadingView != null) {
                        loadingView.start();
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    if (playButton != null) {
                        playButton.setVisibility(View.GONE);
                    }
                } else {
                    hideControls();
                }
                break;
            case ACTION_UI_FORCESTOP:
                // Stops only a player in state 3, and shows the cover only on the first stop so
                // repeated deselection does not reload it.
                if (player != null && playState == 3) {
                    if (actionState != ACTION_UI_FORCESTOP) {
                        actionState = ACTION_UI_FORCESTOP;
                        showCover();
                    }
                    player.stop();
                }
                if (visibilityState != null) {
                    // Applied even when nothing was stopped; the play button sets it back to 0.5.
                    visibilityState.threshold = 0.1f;
                }
                break;
            case ACTION_UI_VIEWINSTOP:
                // Only a playing view moves to VIEWINSTOP; it shows the cover over the player
                // without calling stop().
                if (playState == 3) {
                    if (actionState == ACTION_UI_PLAY) {
                        actionState = ACTION_UI_VIEWINSTOP;
                        showCover();
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initViews() {
        visibilityState = new VisibilityState();

        // movee player
        player = new MoveePlayer(getContext());
        // Children are added in drawing order: player, sound toggle, progress bar, cover, play
        // button, spinner. Later ones draw above, so the cover hides the video until it is set to
        // GONE.
        RelativeLayout.LayoutParams moviePlayerParam =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
        player.setLayoutParams(moviePlayerParam);
        player.setEventListener(new PlaybackEventListener() {
            @Override
            public void onPrepared() {
                // Runs when the source is ready. The cover stays for one more second through
                // MSG_WHAT_COVER, while the spinner and play button give way to the progress and
                // sound controls, and then playback starts.
                if (player != null) {
                    player.setVisibility(View.VISIBLE);
                }
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(MSG_WHAT_COVER, 1000);
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                    loadingView.stop();
                }
                if (playButton != null) {
                    playButton.setVisibility(View.GONE);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (soundButton != null) {
                    soundButton.setVisibility(View.VISIBLE);
                }
                if (player != null && progressBar != null) {
                    // Seeds the bar with the position before playback starts; onTick updates it
                    // afterwards while playing.
                    progressBar.updateProgress(player.getCurrentPosition(), player.getDuration());
                }
                if (player != null) {
                    player.start();
                }
                if (mediaListener != null) {
                    mediaListener.onStarted();
                }
            }
        });
        player.setScaleType(scaleType);
        addView(player);

        // sound switch aka mute
        RelativeLayout.LayoutParams soundSwitchParams =
                new RelativeLayout.LayoutParams((int) (20 * getSystemDensity()),
                        (int) (20 * getSystemDensity()));
        soundSwitchParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        soundSwitchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // dp values become pixels through the display density, e.g. 40 dp at density 3 is 120 px.
        // The toggle sits 40 dp down, below the 20 dp progress bar placed 10 dp down at the same
        // right edge.
        soundSwitchParams.topMargin = (int) (40 * getSystemDensity());
        soundSwitchParams.rightMargin = (int) (10 * getSystemDensity());
        soundButton = new ImageView(getContext());
        soundButton.setLayoutParams(soundSwitchParams);
        soundButton.setScaleType(ImageView.ScaleType.FIT_XY);
        Bitmap soundOn = com.blankj.utilcode.util.d_2.a(getContext(), "sound_on.png");
        if (soundOn != null) {
            soundOnDrawable = new BitmapDrawable(getResources(), soundOn);
        }
        Bitmap soundOff = com.blankj.utilcode.util.d_2.a(getContext(), "sound_off.png");
        if (soundOff != null) {
            soundOffDrawable = new BitmapDrawable(getResources(), soundOff);
        }
        // The icon starts from the player's own mute state rather than the field's default.
        muted = player.isMuted();
        if (!muted) {
            soundButton.setImageDrawable(soundOnDrawable);
        } else {
            soundButton.setImageDrawable(soundOffDrawable);
        }
        addView(soundButton);
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    // setMuted returns the resulting state, and the icon follows that value rather
                    // than the requested one.
                    muted = player.setMuted(!muted);
                    if (muted) {
                        soundButton.setImageDrawable(soundOffDrawable);
                    } else {
                        soundButton.setImageDrawable(soundOnDrawable);
                    }
                }
            }
        });

        // progress of play
        progressBar = new PlayProgressBar(getContext());
        RelativeLayout.LayoutParams progressParams =
                new RelativeLayout.LayoutParams((int) (20 * getSystemDensity()),
                        (int) (20 * getSystemDensity()));
        progressParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        progressParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        progressParams.topMargin = (int) (10 * getSystemDensity());
        progressParams.rightMargin = (int) (10 * getSystemDensity());
        addView(progressBar, progressParams);

        // cover
        coverImage = new CompactImageView(getContext());
        RelativeLayout.LayoutParams coverParams =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
        coverImage.setLayoutParams(coverParams);
        if (scaleType != null) {
            coverImage.setScaleType(scaleType);
        }
        // Cover load results are reported through mediaListener: buffering on failure, started on
        // success.
        coverImage.setImageLoadListener(new CompactImageView.ImageLoadListener() {
            @Override
            public void onLoadFailed() {
                if (mediaListener != null) {
                    mediaListener.onBuffering();
                }
            }

            @Override
            public void onLoadSuccess() {
                if (mediaListener != null) {
                    mediaListener.onStarted();
                }
            }
        });
        addView(coverImage);

        // play button
        playButton = new ImageView(getContext());
        RelativeLayout.LayoutParams playParams =
                new RelativeLayout.LayoutParams((int) (40 * getSystemDensity()),
                        (int) (40 * getSystemDensity()));
        playParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playButton.setLayoutParams(playParams);
        playButton.setScaleType(ImageView.ScaleType.FIT_XY);
        Bitmap playBitmap = com.blankj.utilcode.util.d_2.a(getContext(), "video_play.png");
        if (playBitmap != null) {
            playButton.setImageBitmap(playBitmap);
        }
        addView(playButton);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userTapped = true;
                // Any network other than mobile passes, including no network; on mobile without
                // forceAutoPlay the data warning dialog asks first.
                if (forceAutoPlay || queryNetworkType(getContext()) != NET_TYPE_MOBILE) {
                    dispatchAction(ACTION_UI_PLAY);
                    // Makes this view the scheduler's current player, deselecting the previous one
                    // first.
                    if (updater != null
                            && MoveeAdVideoPlayer.this != ((VideoScheduler) updater).current) {
                        if (((VideoScheduler) updater).current != null) {
                            ((VideoScheduler) updater).current.onDeselected();
                        }
                        ((VideoScheduler) updater).current = MoveeAdVideoPlayer.this;
                        ((VideoScheduler) updater).current.onSelected();
                    }
                    if (visibilityState != null) {
                        // Set back to 0.5 after FORCESTOP lowered it to 0.1.
                        visibilityState.threshold = 0.5f;
                    }
                } else {
                    showDataWarningDialog();
                }
                if (mediaListener != null) {
                    // Called after either branch, whether play was dispatched or the dialog
                    // opened.
                    mediaListener.onRelease();
                }
            }
        });

        // loading view
        loadingView = new LoadingView(getContext());
        RelativeLayout.LayoutParams loadParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(loadParams);
        addView(loadingView);

        // Leaves only the player and cover visible until an action or onPrepared shows controls.
        hideControls();
    }

    /**
     * The cover is left as it is; only the overlaid controls are hidden.
     */
    private void hideControls() {
        if (soundButton != null) {
            soundButton.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (player != null) {
            playButton.setVisibility(View.GONE);
        }
        if (player != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Shown when the play button is tapped on mobile data. Confirming sets forceAutoPlay, so later
     * taps and onSelected skip the network checks, and then dispatches REPLAY; cancelling only
     * dismisses.
     */
    private void showDataWarningDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(getContext(),
                android.R.style.Theme_DeviceDefault_Light_Dialog);
        b.setIcon(null);
        b.setTitle("当前非wifi，继续播放将产生费用");
        b.setMessage("土豪继续播放");
        b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                forceAutoPlay = true;
                dispatchAction(ACTION_UI_REPLAY);
            }
        });
        b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        b.show();
    }

    private float getSystemDensity() {
        float density = getContext().getResources().getDisplayMetrics().density;
        return density;
    }

    /**
     * Uses the player's current frame as the cover when it returns one, otherwise loads the cover
     * from videoUrl. It then shows the play button and hides the spinner, progress bar and sound
     * toggle.
     */
    private void showCover() {
        if (coverImage != null) {
            if (player != null) {
                Bitmap bitmap = player.getBitmap();
                if (bitmap != null) {
                    coverImage.setImageBitmap(bitmap);
                } else {
                    coverImage.load(videoUrl, 3);
                }
            }
            coverImage.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.stop();
        }
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (soundButton != null) {
            soundButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // One scheduler is shared by all players and created lazily by the first one attached.
        if (VideoScheduler.instance == null) {
            VideoScheduler.instance = new VideoScheduler();
        }
        VideoScheduler.instance.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes this view from both scheduler lists and, when none remain, drops the scheduler
        // handler's pending 103 messages.
        if (updater != null) {
            VideoScheduler scheduler = (VideoScheduler) updater;
            if (scheduler.inView.contains(this)) {
                scheduler.inView.remove(this);
            }
            if (scheduler.notInView.contains(this)) {
                scheduler.notInView.remove(this);
            }
            // nothing left to schedule
            if (scheduler.inView.size() == 0 && scheduler.notInView.size() == 0) {
                scheduler.handler.removeMessages(103);
            }
        }
        // Cleared so visibility callbacks arriving after detach no longer reach the scheduler.
        updater = null;
        if (player != null) {
            player.release();
        }
        super.onDetachedFromWindow();
    }

    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Same rule as the other visibility callbacks: only a view that was playable gives up the
        // scheduler's current slot, and only if it holds it.
        screenOn = screenState == View.SCREEN_STATE_ON ? true : false;
        if (!screenOn) {
            if (playable) {
                playable = false;
                if (updater != null) {
                    if (((VideoScheduler) updater).current == MoveeAdVideoPlayer.this) {
                        ((VideoScheduler) updater).current.onDeselected();
                        ((VideoScheduler) updater).current = null;
                    }
                }
            }
        }
        Log.e("moveeplayer", "movee player on screen change===>" + screenOn);
    }

    @SuppressLint("NewApi")
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == View.VISIBLE;
        if (!visible) {
            if (playable) {
                playable = false;
                if (updater != null) {
                    if (((VideoScheduler) updater).current == MoveeAdVideoPlayer.this) {
                        ((VideoScheduler) updater).current.onDeselected();
                        ((VideoScheduler) updater).current = null;
                    }
                }
            }
        }
        Log.e("moveeplayer", "movee player on visible change===>" + visible);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisible = visibility == View.VISIBLE;
        if (!windowVisible) {
            if (playable) {
                playable = false;
                if (updater != null) {
                    if (((VideoScheduler) updater).current == MoveeAdVideoPlayer.this) {
                        ((VideoScheduler) updater).current.onDeselected();
                        ((VideoScheduler) updater).current = null;
                    }
                }
            }
        }
        Log.e("moveeplayer", "movee player on window visible change===>" + windowVisible);
    }

    @Override
    public boolean isInView() {
        // All three flags must be true; if any is false the view is unplayable without measuring.
        if (visible && screenOn && windowVisible) {
            if (visibilityState != null) {
                final int id = getId();
                final int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                final int screenHeight =
                        getContext().getResources().getDisplayMetrics().heightPixels;
                float systemDensity = getContext().getResources().getDisplayMetrics().density;
                visibilityState.width = getMeasuredWidth();
                visibilityState.height = getMeasuredHeight();
                if (getVisibility() == View.VISIBLE) {
                    Rect r = new Rect();
                    visibilityState.invisibleRatio = 0;
                    getGlobalVisibleRect(r);
                    Rect selfRect = new Rect();
                    if (visibilityState.width > 0 && visibilityState.height > 0) {
                        // distance is the Manhattan distance from the visible centre to the
                        // screen's bottom-right corner; a rect (0,0,1080,600) on a 1080x1920
                        // screen gives centre (540,300) and distance 540+1620=2160.
                        int selfCenterX = r.right - (r.right - r.left) / 2;
                        int selfCenterY = r.bottom - (r.bottom - r.top) / 2;
                        // distance to the bottom right corner of the screen
                        visibilityState.distance = Math.abs(selfCenterX - screenWidth) +
                                Math.abs(selfCenterY - screenHeight);

                        boolean global = getGlobalVisibleRect(selfRect);
                        boolean heightVisible =
                                (selfRect.bottom - selfRect.top) >= getMeasuredHeight();
                        boolean widthVisible =
                                (selfRect.right - selfRect.left) >= getMeasuredWidth();
                        boolean totalViewVisible = global && heightVisible && widthVisible;
                        if (!totalViewVisible) {
                            if (global) {
                                // Hidden fraction of the measured area: 1080x600 measured with
                                // 1080x300 visible gives 1 - 324000/648000 = 0.5. The float cast
                                // keeps the division from truncating to 0.
                                visibilityState.invisibleRatio = 1 - (float) (selfRect.right - selfRect.left)
                                        * (selfRect.bottom - selfRect.top)
                                        / (visibilityState.width * visibilityState.height);
                            } else {
                                //视图与屏幕不相交
                                visibilityState.invisibleRatio = 1;
                            }
                        }
                    } else {
                        // the view has not been measured yet
                        visibilityState.invisibleRatio = 1;
                    }
                } else {
                    visibilityState.invisibleRatio = 1;
                }
                // The result is cached in playable, which the visibility callbacks read.
                playable = visibilityState.isVisibleEnough();
            } else {
                playable = false;
            }
        } else {
            playable = false;
        }
        return playable;
    }

    @Override
    public void onSelected() {
        // With ONLYWIFI, anything but Wi-Fi blocks playback unless forceAutoPlay is set; with
        // ANY_NETWORK only having no network blocks it; other policy values always proceed. For
        // example, ONLYWIFI on mobile gives 4 <= 4, so the method returns without playing.
        if (networkPolicy != NETWORK_POLICY_AUTOPLAY_ANY_NETWORK) {
            if (networkPolicy == NETWORK_POLICY_AUTOPLAY_ONLYWIFI
                    && queryNetworkType(getContext()) <= NET_TYPE_MOBILE && !forceAutoPlay) {
                return;
            }
        } else if (queryNetworkType(getContext()) == NET_TYPE_NO) {
            return;
        }
        dispatchAction(ACTION_UI_PLAY);
        // Unmuting does not depend on playState, so it happens even if dispatchAction did not
        // start the player.
        if (autoUnmute && muted) {
            muted = player.setMuted(false);
            if (!muted) {
                soundButton.setImageDrawable(soundOnDrawable);
            }
        }
    }

    @Override
    public void onDeselected() {
        // Goes through FORCESTOP, so the cover is shown and the threshold is lowered.
        dispatchAction(ACTION_UI_FORCESTOP);
    }

    @Override
    public void onTick() {
        // Progress is refreshed only while the player reports that it is playing.
        if (player != null && player.isPlaying()) {
            if (progressBar != null) {
                progressBar.updateProgress(player.getCurrentPosition(), player.getDuration());
            }
        }
    }

    @Override
    public int getDistance() {
        // Without visibility state the view reports the largest possible distance.
        return visibilityState != null ? visibilityState.distance : Integer.MAX_VALUE;
    }

    @Override
    public void setUpdater(Updater updater) {
        this.updater = updater;
    }

    /**
     * get the currnet position of the movie player
     */
    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    /**
     * get the duration of the movie player
     */
    public int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public int getSourceWidth() {
        return coverImage != null ? coverImage.getSourceWidth() : 0;
    }

    public int getSourceHeight() {
        return coverImage != null ? coverImage.getSourceHeight() : 0;
    }

    public void setForceAutoPlay(boolean force) {
        forceAutoPlay = force;
    }

    public void setMediaListener(PlayerStateListener listener) {
        // the listener is not stored
    }

    /**
     * A null scale type is stored but not pushed to the cover or the player.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        if (coverImage != null && scaleType != null) {
            coverImage.setScaleType(scaleType);
        }
        if (player != null && this.scaleType != null) {
            player.setScaleType(this.scaleType);
        }
    }

}
