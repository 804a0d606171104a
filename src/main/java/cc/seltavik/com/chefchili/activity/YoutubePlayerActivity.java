/*
 * Shows a title and a YouTube player view. The view is tied to the activity lifecycle and, once
 * the player reports ready, either loads or cues the video id from the extras at 0 seconds.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.databinding.DrawerYouTubeBinding;

import com.ma.cc.indian.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/**
 * Plays one video. Extras: "title", "url" (the video id) and "bk_auto_play" (play at once rather
 * than only cue it).
 */
public class YoutubePlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DrawerYouTubeBinding binding = DataBindingUtil.setContentView(this, R.layout.youtube_player);
        String videoId = getIntent().getStringExtra("url");
        boolean autoPlay = getIntent().getBooleanExtra("bk_auto_play", false);
        binding.titleText.setText(getIntent().getStringExtra("title"));
        // Registering the player view as a lifecycle observer lets it follow the activity's
        // lifecycle events.
        getLifecycle().addObserver(binding.youTubePlayer);
        binding.youTubePlayer.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer player) {
                // Without a video id, neither loadVideo nor cueVideo runs and the player stays
                // empty.
                if (videoId == null) {
                    return;
                }
                // loadVideo starts playback at once, while cueVideo only prepares the video until
                // the user presses play.
                if (autoPlay) {
                    player.loadVideo(videoId, 0.0f);
                } else {
                    player.cueVideo(videoId, 0.0f);
                }
            }
        });
    }
}
