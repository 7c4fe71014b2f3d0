/*
 * A FrameLayout that shows an audio player with a progress bar, elapsed-time text, creation date
 * and play/pause button, and implements PlayerViewCallback so the playback side can drive it. A
 * click does not change the view; it is forwarded to OnPlayerActionListener as onStart or onPause
 * according to isPlaying, and the icon changes only when the callback methods onStart or onPause
 * are called. Touches pass through a GestureDetector, and long press is the only gesture it
 * forwards.
 */
package com.minetra.freenote.view.player_view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.jiduoduo.R;
import com.minetra.freenote.view.record_audio_view.RecordAudioBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class PlayerView extends FrameLayout implements PlayerViewCallback, View.OnClickListener, GestureDetector.OnGestureListener, View.OnTouchListener {
    private ProgressBar progressBar;
    private TextView durationText;
    private TextView createDateText;
    private ImageView playButton;
    private RecordAudioBean recordAudioBean;
    private String currentTimeText;
    /**
     * Decides which action a click sends. onStart sets it, and onPause, onPlaybackCompleted and
     * reset clear it.
     */
    private boolean isPlaying;
    private OnPlayerActionListener playerActionListener;
    private OnLongPressListener longPressListener;
    /**
     * Formats elapsed milliseconds as HH:mm:ss in the zone set by the constructor.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Stored by onDurationReady and shown again when playback completes.
     */
    private int duration;
    private GestureDetector gestureDetector;

    public interface OnLongPressListener {
        void onLongPressed(View view);
    }

    public interface OnPlayerActionListener {
        void onDurationReady(int duration);
        void onPause();
        void onStart();
    }

    public PlayerView(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * The milliseconds are treated as an instant since the epoch. For example, 65000 ms reads
     * 00:01:05 when the formatter's zone has zero offset.
     */
    private void updateTimeText(int timeMillis) {
        Date date = new Date((long) timeMillis);
        this.currentTimeText = this.timeFormat.format(date);
        this.durationText.setText(this.currentTimeText);
    }

    @Override
    public void showCreateDate(long timeMillis) {
        // Builds a new formatter on every call, in the default time zone.
        this.createDateText.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(timeMillis)));
    }

    @Override
    public void onProgressChanged(int progressMillis) {
        this.progressBar.setProgress(progressMillis);
        updateTimeText(progressMillis);
    }

    public RecordAudioBean getmRecordAudioBean() {
        return this.recordAudioBean;
    }

    @Override
    public void onClick(View view) {
        // Only the play button is handled; with no listener set, the click does nothing.
        if (view.getId() == R.id.player_btn && this.playerActionListener != null) {
            if (this.isPlaying) {
                this.playerActionListener.onPause();
            } else {
                this.playerActionListener.onStart();
            }
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        OnLongPressListener listener = this.longPressListener;
        if (listener != null) {
            listener.onLongPressed(this);
        }
    }

    @Override
    public void onPause() {
        this.isPlaying = false;
        this.playButton.setImageResource(R.drawable.player_2);
    }

    @Override
    public void onStart() {
        this.isPlaying = true;
        // The bar is shown again here because completion and reset hide it.
        this.progressBar.setVisibility(View.VISIBLE);
        this.playButton.setImageResource(R.drawable.pause_2);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // onDown returns true, so ACTION_DOWN is consumed and the later events of the same gesture
        // keep arriving, which long press needs.
        return this.gestureDetector.onTouchEvent(event);
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        this.longPressListener = listener;
    }

    public void setOnPlayerActionListener(OnPlayerActionListener listener) {
        this.playerActionListener = listener;
    }

    public void setmRecordAudioBean(RecordAudioBean recordAudioBean) {
        this.recordAudioBean = recordAudioBean;
    }

    public PlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set before the first updateTimeText below, so the initial text already uses this zone.
        this.timeFormat.setTimeZone(TimeZone.getTimeZone("CTM-8"));
        setBackgroundResource(R.drawable.player_bg);
        FrameLayout player_layout=(FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.player_layout,this,true);
        durationText = findViewById(R.id.duration_text);
        // Must follow the durationText lookup. Shows a fixed value until onDurationReady replaces
        // it.
        updateTimeText(3456);
        createDateText = findViewById(R.id.player_create_date);
        progressBar = findViewById(R.id.player_progressbar);
        playButton = findViewById(R.id.player_btn);
        playButton.setOnClickListener(this);
        gestureDetector = new GestureDetector(getContext(), this);
        setOnTouchListener(this);
    }

    @Override
    public void onPlaybackCompleted() {
        // The bar is hidden and zeroed, and the text shows the total duration instead of the last
        // progress value.
        this.progressBar.setVisibility(View.GONE);
        this.progressBar.setProgress(0);
        this.playButton.setImageResource(R.drawable.player_2);
        this.isPlaying = false;
        updateTimeText(this.duration);
    }

    @Override
    public void onDurationReady(int durationMillis) {
        // ProgressBar.setMin exists only from API 26; older versions keep their default minimum.
        if (Build.VERSION.SDK_INT >= 26) {
            this.progressBar.setMin(0);
        }
        // The maximum is in milliseconds, the same unit onProgressChanged uses.
        this.progressBar.setMax(durationMillis);
        this.duration = durationMillis;
        updateTimeText(durationMillis);
        OnPlayerActionListener listener = this.playerActionListener;
        // The listener is told only after the bar and text have been updated.
        if (listener != null) {
            listener.onDurationReady(durationMillis);
        }
    }

    @Override
    public void reset() {
        // Same as completion, except that the time text keeps its current value.
        this.progressBar.setVisibility(View.GONE);
        this.progressBar.setProgress(0);
        this.playButton.setImageResource(R.drawable.player_2);
        this.isPlaying = false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }
}
