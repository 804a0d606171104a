/*
 * Plays the video whose URL comes in the "bk_media_url" intent extra, in a window without a title
 * bar and at full screen brightness, with a loading bar until the player is prepared.
 * onVideoPrepared then hides the bar, attaches a VideoPlayerController pinned to the bottom of the
 * frame and starts playback; tapping thumbnailImage closes the screen. onPause records whether the
 * video was playing and where, and onResume seeks back there and resumes.
 */
package cc.seltavik.com.chefchili.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;

import app.databinding.VideoPlayerBinding;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.CrashHandler;

import com.ma.cc.indian.R;

public class VideoPlayer extends BaseNavActivity {
    /**
     * Written only in onPause and read once in onResume, which clears it again.
     */
    private boolean wasPlaying = false;
    private int savedPosition;
    private VideoPlayerBinding binding;

    private void initBinding() {
        binding = (VideoPlayerBinding) DataBindingUtil.setContentView(this, R.layout.dialog_video_player);
    }

    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        binding.loadingBar.setVisibility(View.GONE);
        VideoPlayerController mediaController = new VideoPlayerController(this, binding.videoView.getContext());
        binding.videoView.setMediaController(mediaController);
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT, so the controller spans the width; gravity 80 is
        // Gravity.BOTTOM.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = 80;
        mediaController.setLayoutParams(params);
        ((ViewGroup) mediaController.getParent()).removeView(mediaController);
        ((FrameLayout) findViewById(R.id.video_view_fm)).addView(mediaController);
        binding.videoView.start();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void loadVideo() {
        binding.loadingBar.setVisibility(View.VISIBLE);
        String mediaUrl = getIntent().getStringExtra("bk_media_url");
        binding.videoView.requestFocus();
        binding.videoView.setVideoURI(Uri.parse(mediaUrl));
    }

    private boolean ensureAccessOrExit() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).logScreenView("Video player page");
        return false;
    }

    private void bindListeners() {
        binding.videoView.setOnPreparedListener(mediaPlayer -> VideoPlayer.this.onVideoPrepared(mediaPlayer));
        binding.thumbnailImage.setOnClickListener(view -> VideoPlayer.this.onCloseClicked(view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before any content is set,
        // which is why it comes before super.onCreate and initBinding. Brightness 1.0 is the
        // maximum.
        getWindow().requestFeature(1);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = 1.0f;
        getWindow().setAttributes(lp);
        super.onCreate(savedInstanceState);
        if (ensureAccessOrExit()) return;
        initBinding();
        loadVideo();
        bindListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding.videoView.isPlaying()) {
            wasPlaying = true;
            savedPosition = binding.videoView.getCurrentPosition();
            binding.videoView.pause();
            return;
        }
        wasPlaying = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPlaying) {
            wasPlaying = false;
            binding.videoView.seekTo(savedPosition);
            binding.videoView.start();
        }
    }
}
