/*
 * A compound recording widget that inflates record_audio_layout and forwards each button click to
 * a RecordAudioActionListener. It implements RecordAudioUi so the presenter can choose the visible
 * buttons and run or stop the voice frame animation. Idle shows only start; recording shows stop
 * and pause; paused swaps pause for resume; stopped hides stop and shows the sure/reset container.
 * Sure and cancel also reset and hide the widget, so the host must make it visible again.
 */
package com.minetra.freenote.view.record_audio_view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sf.jiduoduo.R;
import com.minetra.freenote.support.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class RecordAudioView extends FrameLayout implements RecordAudioUi, View.OnClickListener {

    private TextView startBtn, stopBtn, sureBtn, resetBtn, cancelBtn, pauseBtn, resumeBtn;
    private TextView timeText;
    private ImageView voiceImage;
    private LinearLayout buttonContainer;
    private RecordAudioActionListener actionListener;
    private AnimationDrawable voiceAnimation;
    /**
     * Formats elapsed milliseconds as if they were a time of day; updateTime sets its time zone
     * before each use, and any non-zero offset would shift the hours.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");


    public RecordAudioView(Context context) {
        this(context, null);
    }

    public RecordAudioView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * setImageResource installs a new AnimationDrawable, so the field is read again from the image
     * view, or later start and stop calls would act on the old drawable.
     */
    private void resetVoiceAnimation() {
        voiceAnimation.stop();
        voiceImage.setImageResource(R.drawable.record_sound_anim);
        voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
    }

    private void resetState() {
        startBtn.setVisibility(VISIBLE);
        stopBtn.setVisibility(GONE);
        resumeBtn.setVisibility(GONE);
        pauseBtn.setVisibility(GONE);
        buttonContainer.setVisibility(GONE);
        timeText.setText("00:00:00");
        resetVoiceAnimation();
    }

    @Override
    public void resume() {
        resumeBtn.setVisibility(GONE);
        pauseBtn.setVisibility(VISIBLE);
        // Guarded by isRunning, so resuming while the animation still runs leaves it alone.
        if (!voiceAnimation.isRunning()) {
            voiceAnimation.run();
        }
    }

    @Override
    public void showRecording() {
        startBtn.setVisibility(GONE);
        stopBtn.setVisibility(VISIBLE);
        pauseBtn.setVisibility(VISIBLE);
        resumeBtn.setVisibility(GONE);
        if (!voiceAnimation.isRunning()) {
            voiceAnimation.start();
        }
    }

    @Override
    public void showStopped() {
        // Only stop is hidden here; the pause or resume button keeps its current visibility.
        stopBtn.setVisibility(GONE);
        buttonContainer.setVisibility(VISIBLE);
        if (voiceAnimation.isRunning()) {
            voiceAnimation.stop();
        }
    }

    @Override
    public void showReset() {
        resetState();
        pauseBtn.setVisibility(GONE);
        resetVoiceAnimation();
    }

    @Override
    public void showPaused() {
        resumeBtn.setVisibility(VISIBLE);
        pauseBtn.setVisibility(GONE);
        if (voiceAnimation.isRunning()) {
            voiceAnimation.stop();
        }
    }

    @Override
    public void updateTime(long elapsedTime) {
        Date date = new Date(elapsedTime);
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise, and "CTM-8" is neither
        // a region ID nor a GMT offset ID, so the offset is zero: 65000 ms shows as 00:01:05.
        TimeZone tz = TimeZone.getTimeZone("CTM-8");
        timeFormat.setTimeZone(tz);
        String timeStr = timeFormat.format(date);
        timeText.setText(timeStr);

    }

    /**
     * One callback per button; the view only forwards clicks and never touches the recorder.
     */
    public interface RecordAudioActionListener {
        void onStartClick();

        void onPauseClick();

        void onStopClick();

        void onResetClick();

        void onCancelClick();

        void onSureClick();

        void onResumeClick();
    }



    public RecordAudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 10 dp of left and right padding, converted to pixels for the device density.
        setPadding(DensityUtils.dpToPx(getContext(), 10.0F), 0, DensityUtils.dpToPx(getContext(), 10.0F), 0);
        // With attachToRoot true, inflate returns this FrameLayout itself, so the lookups below
        // search the inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.record_audio_layout, this, true);

        voiceImage = view.findViewById(R.id.record_voice_img);
        // record_sound_anim must be an animation-list, or the cast to AnimationDrawable fails.
        voiceImage.setImageResource(R.drawable.record_sound_anim);
        voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();

        timeText = view.findViewById(R.id.record_time_text);

        startBtn = view.findViewById(R.id.record_start_btn);
        startBtn.setOnClickListener(this);

        stopBtn = view.findViewById(R.id.record_stop_btn);
        stopBtn.setOnClickListener(this);

        pauseBtn = view.findViewById(R.id.record_pause);
        pauseBtn.setOnClickListener(this);
        // The resume button has id record_start, unlike the start button's record_start_btn;
        // onClick maps record_start to onResumeClick.
        resumeBtn = view.findViewById(R.id.record_start);
        resumeBtn.setOnClickListener(this);
        buttonContainer = view.findViewById(R.id.sure_reset_container);

        cancelBtn = view.findViewById(R.id.record_cancel);
        cancelBtn.setOnClickListener(this);
        sureBtn = view.findViewById(R.id.record_sure);
        sureBtn.setOnClickListener(this);
        resetBtn = view.findViewById(R.id.record_reset);
        resetBtn.setOnClickListener(this);

        resetState();
    }

    @Override
    public void onClick(View v) {
        // Every case does nothing without a listener, so clicks before
        // setOnRecordAudioViewActionListener are ignored, including the time text reset.
        switch (v.getId()) {
            case R.id.record_start_btn:
                if (actionListener != null) {
                    actionListener.onStartClick();
                }
                break;
            case R.id.record_pause:
                if (actionListener != null) {
                    actionListener.onPauseClick();
                }
                break;
            case R.id.record_reset:
                if (actionListener != null) {
                    // The time text is cleared before the listener runs; showReset clears it again
                    // if the presenter resets.
                    timeText.setText("00:00:00");
                    actionListener.onResetClick();
                }
                break;
            case R.id.record_stop_btn:
                if (actionListener != null) {
                    actionListener.onStopClick();
                }
                break;
            case R.id.record_cancel:
                if (actionListener != null) {
                    // The listener is notified before the widget resets its layout and hides
                    // itself.
                    actionListener.onCancelClick();
                    resetState();
                    setVisibility(GONE);
                }
                break;
            case R.id.record_sure:
                if (actionListener != null) {
                    actionListener.onSureClick();
                    resetState();
                    setVisibility(GONE);
                }
                break;
            case R.id.record_start:
                if (actionListener != null) {
                    actionListener.onResumeClick();
                }
                break;
            default:
                break;
        }
    }

    public void setOnRecordAudioViewActionListener(RecordAudioActionListener listener) {
        this.actionListener = listener;
    }

    public void setRecordAudioController(RecordAudioPresenter controller) {

    }
}
