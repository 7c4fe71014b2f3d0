package com.jalbedor.sm_fl.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.jalbedor.sm_fl.view.RewardVideoView;

import java.io.File;

/**
 * The reward video kept at filesDir/reward.mp4, played full screen when no ad network had a reward
 * video (RewardVideoManager opens it for request 10010). Played to its end it finishes with
 * RESULT_OK; a video that cannot play finishes it with RESULT_CANCELED.
 */
public class RewardVideoWvActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RewardVideoView videoView = new RewardVideoView(this);
        setContentView(videoView);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setResult(RESULT_OK);
                finish();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setResult(RESULT_CANCELED);
                finish();
                return true;
            }
        });
        videoView.setVideoPath(new File(getFilesDir(), "reward.mp4").getAbsolutePath());
        videoView.start();
    }
}
