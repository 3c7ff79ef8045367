/*
 * Landscape, full-screen VideoView player for the "livePath" URL. A missing path or a playback
 * error shows a toast and closes the screen. Seek controls are attached only for "from" = "mp4".
 * Playback starts in onCreate, resumes in onResume, pauses in onPause and is stopped in onDestroy.
 */
package com.lorleria.gartedex.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lorleria.gartedex.R;
import com.gartedex.utils.ToastUtil;

/**
 * Full-screen player for the "livePath" URL: "from" = "mp4" is a recorded full-day video with
 * seek controls, "live" a camera stream without them.
 */
public class VideoActivity extends Activity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation and window flags are set before setContentView, so the layout is shown
        // in landscape and the screen stays on while the activity is visible.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video);
        videoView = (VideoView) findViewById(R.id.vv_video);
        String path = getIntent().getStringExtra("livePath");
        // videoView is already assigned at this point, so onDestroy can still call stopPlayback
        // after this early finish.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast(this, getString(R.string.video_no_url));
            finish();
            return;
        }
        // Without a MediaController the live stream has no controls at all; the null-safe equals
        // treats a missing "from" as live.
        if ("mp4".equals(getIntent().getStringExtra("from"))) {
            MediaController controller = new MediaController(this);
            controller.setAnchorView(videoView);
            videoView.setMediaController(controller);
        }
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.showToast(VideoActivity.this, getString(R.string.video_play_failed));
                finish();
                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog before the screen closes.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(path));
        videoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first launch, start is called twice, once in onCreate and once here; afterwards
        // this call resumes what onPause paused.
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before super.onDestroy so the player is released while the view
        // still exists.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
