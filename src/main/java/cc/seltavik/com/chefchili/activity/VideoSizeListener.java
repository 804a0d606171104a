/*
 * On each video size change, and only when the video view exists, it hides the video container
 * through setViewVisible2. It then attaches a new MediaController anchored to the video view.
 */
package cc.seltavik.com.chefchili.activity;

import android.media.MediaPlayer;
import android.widget.MediaController;

class VideoSizeListener implements android.media.MediaPlayer.OnVideoSizeChangedListener {
    final HomeActivity activity;

    VideoSizeListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // android.media.MediaPlayer.OnVideoSizeChangedListener
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (this.activity.binding.videoView != null) {
            // A new controller is created on every size change and replaces the one set before.
            MediaController mediaController = new MediaController(this.activity);
            this.activity.setViewVisible2(this.activity.binding.videoContainer, false);
            this.activity.binding.videoView.setMediaController(mediaController);
            mediaController.setAnchorView(this.activity.binding.videoView);
        }
    }
}
