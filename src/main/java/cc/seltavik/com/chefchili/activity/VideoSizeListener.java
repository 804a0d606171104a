package cc.seltavik.com.chefchili.activity;

import android.media.MediaPlayer;
import android.widget.MediaController;

/**
 * Listens for video size changes on the home activity's video view.
 */
class VideoSizeListener implements android.media.MediaPlayer.OnVideoSizeChangedListener {
    final HomeActivity this$0;

    VideoSizeListener(HomeActivity homeActivity) {
        this.this$0 = homeActivity;
    }

    @Override // android.media.MediaPlayer.OnVideoSizeChangedListener
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Nothing happens when the video view is absent. Otherwise a new controller is built on
        // every size change and anchored to that view.
        if (this.this$0.binding.videoView != null) {
            MediaController mediaController = new MediaController(this.this$0);
            this.this$0.setViewVisible2(this.this$0.binding.videoContainer, false);
            this.this$0.binding.videoView.setMediaController(mediaController);
            mediaController.setAnchorView(this.this$0.binding.videoView);
        }
    }
}
