/*
 * Shows one video in a VideoView. The layout is inflated with a media controller attached. The
 * "VideoUrl" argument is turned into a download uri through the app's storage reference and given
 * to the view. A prepared listener then hides the progress bar and starts playback. The cross
 * button asks the host activity to close the fragment.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.community.activity.ActivityCommunityMessages;

import com.ma.cc.indian.R;

/**
 * Plays a community video over the message list. The "VideoUrl" argument is the video's storage
 * path; the close button hands back to ActivityCommunityMessages.
 */
public class VideoViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_view, container, false);
        VideoView videoView = view.findViewById(R.id.video_view);
        View progressBar = view.findViewById(R.id.progress_bar);
        videoView.setMediaController(new MediaController(getContext()));
        // Playback starts only here, once the player is prepared; the progress bar stays visible
        // until then, or until the uri lookup fails.
        videoView.setOnPreparedListener(mediaPlayer -> {
            progressBar.setVisibility(View.GONE);
            videoView.start();
        });
        view.findViewById(R.id.cross).setOnClickListener(v -> {
            // With any other host, or a null activity after detaching, the tap does nothing.
            if (getActivity() instanceof ActivityCommunityMessages) {
                ((ActivityCommunityMessages) getActivity()).closeVideoFragment();
            }
        });
        // With no arguments or no "VideoUrl" key, nothing is loaded and the progress bar stays
        // visible.
        String videoUrl = getArguments() != null ? getArguments().getString("VideoUrl") : null;
        if (videoUrl != null) {
            // The path becomes a download uri asynchronously; setting it on the VideoView leads to
            // the prepared callback above, while a failure only hides the progress bar.
            GlobalApplication.getStorage().getReference().child(videoUrl).getDownloadUrl()
                    .addOnSuccessListener(uri -> videoView.setVideoURI(uri))
                    .addOnFailureListener(e -> progressBar.setVisibility(View.GONE));
        }
        return view;
    }
}
