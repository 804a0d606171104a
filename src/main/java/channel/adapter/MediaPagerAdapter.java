/*
 * Shows one channel post's media as RecyclerView pages, each bound to a ChannelPostItemBinding
 * holder. Images load through AppUtils.loadImageOrDownload. Videos show a thumbnail and a play
 * control, and play from a local file under the channel images path or else from a Firebase
 * Storage download URL. Each bind also rebuilds a row of page dots, and while a channel upload is
 * pending whose first name matches the saved post_time it shows an uploading layout instead. The
 * adapter keeps the views of the video it last started so pauseVideo can restore them, calls
 * listener.notifyAttachedAdapter, and then registers itself through setAttachedAdapter.
 */
package channel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CustomVideoView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageException;
import com.ma.cc.indian.R;
import com.squareup.picasso.Picasso;

import app.databinding.ChannelPostItemBinding;

import java.io.File;
import java.util.ArrayList;
import androidx.appcompat.content.res.AppCompatResources;

public class MediaPagerAdapter extends RecyclerView.Adapter {
    /**
     * When false, bindMedia hides imageThree on every page.
     */
    private final boolean showControls;
    private ArrayList mediaPaths = new ArrayList<>();
    /**
     * Replaced by a new MediaController on each video size change; pauseVideo hides whichever one
     * is newest.
     */
    private MediaController mediaController;
    /**
     * Views of the video most recently started while a listener was set; they stay null until
     * then, and pauseVideo restores them.
     */
    private VideoView currentVideoView;
    private ImageView currentPlayButton;
    private ImageView currentThumbnail;
    private ProgressBar currentProgressBar;
    private int dotCount = 0;
    private final LayoutInflater inflater;
    private ImageView[] dotViews;
    /**
     * Built once by createDotLayoutParams and shared by every dot view.
     */
    private LinearLayout.LayoutParams dotLayoutParams;
    /**
     * One name per page; the RecyclerView position indexes it, and getItemCount is its size, with
     * null counted as zero pages.
     */
    private ArrayList mediaNames;
    /**
     * Holds -1 until the first play click and is never reset afterwards, so from then on
     * onHolderRecycled resets every recycled holder.
     */
    private int playingPosition = -1;
    private final SharedPreferences preferences;
    private final Context context;
    private final ChannelPostAdapter listener;

    /**
     * When mediaPaths is non-null, it is appended in place to the given mediaNames list, so the
     * caller's list grows, or to a fresh list if mediaNames is null. The result of
     * AppUtils.removeDuplicatesFlagged then replaces the field. With mediaPaths null, mediaNames
     * is kept as given.
     */
    public MediaPagerAdapter(Context mContext, ArrayList mediaNames, ArrayList mediaPaths, Callback callback, boolean showControls, ChannelPostAdapter listener) {
        context = mContext;
        inflater = LayoutInflater.from(mContext);
        preferences = GlobalApplication.getPreferences(mContext);
        this.mediaNames = mediaNames;
        this.mediaPaths = mediaPaths;
        this.showControls = showControls;
        if (mediaPaths != null) {
            if (this.mediaNames == null) {
                this.mediaNames = new ArrayList<>();
            }
            this.mediaNames.addAll(this.mediaPaths);
            this.mediaNames = AppUtils.removeDuplicatesFlagged(true, this.mediaNames);
        }
        this.listener = listener;
    }


    /**
     * Lazily creates one params object with 8-pixel left and right margins, and returns that same
     * instance for every dot.
     */
    private LinearLayout.LayoutParams createDotLayoutParams() {
        if (dotLayoutParams == null) {
            dotLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dotLayoutParams.setMargins(8, 0, 8, 0);
        }
        return dotLayoutParams;
    }

    /**
     * Completion callback for an image load. It undoes the 0.1 alpha and the progressTwo spinner
     * set in bindMedia whether or not the load worked. On failure it hides the media views and
     * shows layoutOne unless an upload is in progress.
     */
    private void applyImageState(VideoViewHolder holder, boolean success) {
        holder.binding.imageOne.setAlpha(1.0F);
        holder.binding.progressTwo.setVisibility(View.GONE);
        if (!success) {
            if (!GlobalApplication.isChannelMediaUploading(preferences))
                holder.binding.layoutOne.setVisibility(View.VISIBLE);
            holder.binding.imageThree.setVisibility(View.GONE);
            holder.binding.descriptionText.setVisibility(View.GONE);
            holder.binding.imageOne.setVisibility(View.GONE);
            holder.binding.layoutFour.setVisibility(View.GONE);
        }
    }

    /**
     * Same as applyImageState but for a video thumbnail in imageSix. On success it also reveals
     * imageFour, whose click starts playback.
     */
    private void applyThumbnailState(VideoViewHolder holder, boolean success) {
        holder.binding.imageSix.setAlpha(1.0F);
        holder.binding.progressTwo.setVisibility(View.GONE);
        if (success) {
            holder.binding.imageFour.setVisibility(View.VISIBLE);
        } else {
            if (!GlobalApplication.isChannelMediaUploading(preferences))
                holder.binding.layoutOne.setVisibility(View.VISIBLE);
            holder.binding.imageThree.setVisibility(View.GONE);
            holder.binding.descriptionText.setVisibility(View.GONE);
            holder.binding.imageOne.setVisibility(View.GONE);
            holder.binding.layoutFour.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true for MEDIA_ERROR_UNSUPPORTED in extra marks the error as handled. Any other
     * error stops playback and returns false, which leaves VideoView's default error handling to
     * run.
     */
    private static boolean onVideoError(VideoViewHolder holder, MediaPlayer mp, int what, int extra) {
        System.out.println("Video Play Error : ");
        if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            return true;
        }
        holder.binding.videoView.stopPlayback();
        return false;
    }

    /**
     * After playback ends, this brings back the imageFour play target and hides the buffering
     * spinner.
     */
    private static void onVideoComplete(VideoViewHolder holder, MediaPlayer mp2) {
        holder.binding.imageFour.setVisibility(View.VISIBLE);
        holder.binding.progressOne.setVisibility(View.GONE);
        System.out.println("Video Play Error : complete listener");
    }

    /**
     * Posted by prepareVideo after a remote URI is set. With a listener present, it records this
     * holder's views as current and hands the listener this adapter before starting, the same
     * steps as the local-file branch of onPlayClicked.
     */
    private void startVideo(VideoViewHolder holder) {
        if (listener != null) {
            currentVideoView = holder.binding.videoView;
            currentThumbnail = holder.binding.imageFour;
            currentPlayButton = holder.binding.imageSix;
            currentProgressBar = holder.binding.progressOne;
            listener.notifyAttachedAdapter();
            listener.setAttachedAdapter(MediaPagerAdapter.this);
        }
        holder.binding.videoView.setVisibility(View.VISIBLE);
        holder.binding.videoView.start(); //automatically start when the view is ready to play the video
        holder.binding.imageFour.setVisibility(View.GONE);
        holder.binding.imageSix.setVisibility(View.GONE);
    }

    /**
     * The cast means context must be an Activity. Nothing is done once that Activity is finishing.
     * The start is posted to the main looper, so it runs after the URI has been set.
     */
    private void prepareVideo(VideoViewHolder holder, Uri videoUrl) {
        if (!((Activity) context).isFinishing()) {
            if (holder.binding.videoView != null) {
                holder.binding.videoView.stopPlayback();
                holder.binding.videoView.setVideoURI(videoUrl);
                new Handler(Looper.getMainLooper()).post(() -> startVideo(holder));
            }
        }
    }

    private static void logThumbnailDeletion(String remote, String remoteThumbnail, Task task) {
        System.out.println("UserChannel:" + remote + " video not found,thumbnail delete:" + remoteThumbnail + (task.isSuccessful() ? " success" : " fail"));
    }

    /**
     * Any download-URL failure hides the media views. Only a StorageException with
     * ERROR_OBJECT_NOT_FOUND goes on to delete the remote thumbnail, logging the outcome, and then
     * the local thumbnail file.
     */
    private void onVideoNotFound(VideoViewHolder holder, String remote, FirebaseStorage storage, Exception e) {
        if (!GlobalApplication.isChannelMediaUploading(preferences))
            holder.binding.layoutOne.setVisibility(View.VISIBLE);
        holder.binding.imageThree.setVisibility(View.GONE);
        holder.binding.descriptionText.setVisibility(View.GONE);
        holder.binding.imageOne.setVisibility(View.GONE);
        holder.binding.layoutFour.setVisibility(View.GONE);
        if (!(e instanceof StorageException)
                || ((StorageException) e).getErrorCode() != StorageException.ERROR_OBJECT_NOT_FOUND) return;
        String remoteThumbnail = AppUtils.toThumbnailName(remote);
        String localName;
        System.out.println("UserChannel:" + remote + " video not found, deleting thumbnail:" + remoteThumbnail);
        storage.getReference().child(remoteThumbnail).delete()
                .addOnCompleteListener(task -> logThumbnailDeletion(remote, remoteThumbnail, task));
        // The local thumbnail name is built from the file-name part of the remote path, so the
        // file sits directly in the channel images directory.
        localName = AppUtils.toThumbnailName(AppUtils.getFileNameFromPath(remote));
        String localPathStr = GlobalApplication.getChannelImagesPath(context) + localName;
        File local = new File(localPathStr);
        if (local.exists() && !local.isDirectory()) local.delete();
        // Picasso's cache entry for the file is cleared even when no local file existed, so a
        // stale thumbnail is not reused.
        Picasso.get().invalidate(local);
    }

    /**
     * Switches the page to its playing look first. Playback then uses the local copy at channel
     * images path plus name when it exists as a regular file. Otherwise it asks Firebase Storage
     * for a URL under user_contribution/channel_media/, which goes to prepareVideo on success or
     * onVideoNotFound on failure. Exceptions are printed, not thrown.
     */
    private void onPlayClicked(int position, VideoViewHolder holder, View v) {
        playingPosition = position;
        holder.binding.progressOne.setVisibility(View.VISIBLE);
        currentProgressBar = holder.binding.progressOne;
        holder.binding.imageFour.setVisibility(View.GONE);
        holder.binding.imageSix.setVisibility(View.GONE);
        holder.binding.videoView.setVisibility(View.VISIBLE);
        try {
            if (holder.binding.videoView != null) {
                holder.binding.videoView.stopPlayback();
                // With no names there is nothing to play, and the views switched above are left as
                // they are.
                if (mediaNames == null || mediaNames.isEmpty()) return;
                String localPathStr = GlobalApplication.getChannelImagesPath(context) + mediaNames.get(position);
                File localFile = new File(localPathStr);
                if (!localFile.exists() || localFile.isDirectory()) {
                    String remote = "user_contribution/channel_media/" + mediaNames.get(position);
                    FirebaseStorage storage = GlobalApplication.getStorage();
                    storage.getReference().child(remote).getDownloadUrl().
                            addOnSuccessListener((Uri buri) -> prepareVideo(holder, buri)).
                            addOnFailureListener(e -> onVideoNotFound(holder, remote, storage, e));
                } else {
                    if (holder.binding.videoView != null) {
                        holder.binding.videoView.stopPlayback();
                        Uri videoUri;
                        // Uri.fromFile is tried first, and a URI parsed from the absolute path is
                        // the fallback if it throws.
                        try {
                            videoUri = Uri.fromFile(localFile);
                        } catch (Exception e) {
                            videoUri = Uri.parse(localFile.getAbsolutePath());
                        }
                        holder.binding.videoView.setVideoURI(videoUri);
                        // These are the same steps as startVideo, done inline because a local file
                        // can start without waiting for a URL.
                        if (listener != null) {
                            currentVideoView = holder.binding.videoView;
                            currentThumbnail = holder.binding.imageFour;
                            currentPlayButton = holder.binding.imageSix;
                            currentProgressBar = holder.binding.progressOne;
                            listener.notifyAttachedAdapter();
                            listener.setAttachedAdapter(MediaPagerAdapter.this);
                        }
                        holder.binding.videoView.setVisibility(View.VISIBLE);
                        holder.binding.videoView.start(); //automatically start when the view is ready to play the video
                        holder.binding.imageSix.setVisibility(View.GONE);
                        holder.binding.imageFour.setVisibility(View.GONE);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning true marks the two buffering events as handled, and any other info code returns
     * false.
     */
    private static boolean onVideoInfo(VideoViewHolder holder, MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {// buffering finished; hide the progress bar
            holder.binding.progressOne.setVisibility(View.GONE);
            System.out.println("setOnInfoListener video end");
            return true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            holder.binding.progressOne.setVisibility(View.VISIBLE);// buffering started; show the progress bar
            System.out.println("setOnInfoListener video start");
            return true;
        }
        return false;
    }

    /**
     * Each size change builds a fresh MediaController, hides the buffering spinner and anchors the
     * controller to this VideoView.
     */
    private void onVideoSizeChanged(VideoViewHolder holder, MediaPlayer mp, int width, int height) {
        if (holder.binding.videoView != null) {
            mediaController = new MediaController(context);
            holder.binding.progressOne.setVisibility(View.GONE);
            holder.binding.videoView.setMediaController(mediaController);
            mediaController.setAnchorView(holder.binding.videoView);
        }
    }

    /**
     * Controller setup waits for a size report, and that listener is only installed once the
     * player is prepared.
     */
    private void onVideoPrepared(VideoViewHolder holder, MediaPlayer mp) {
        System.out.println("Video Play : setOnPreparedListener");
        mp.setOnVideoSizeChangedListener((mp1, width, height) -> onVideoSizeChanged(holder, mp1, width, height));
    }

    /**
     * Chooses one of three layouts. The uploading layout with an animated countText is used when
     * an upload is in progress, there are at least two names, and the first name contains the
     * stored post_time. Otherwise a page whose name has a video MIME type goes through bindVideo,
     * and any other page is treated as an image. The dot row is rebuilt after that.
     */
    private void bindMedia(int position, VideoViewHolder holder) {
        // With three names, for example, the label reads 1/3.
        String media_rc_count = "1/" + this.mediaNames.size();
        holder.binding.descriptionText.setText(media_rc_count);
        holder.binding.layoutThree.setVisibility(View.GONE);
        holder.binding.imageThree.setVisibility(showControls ? View.VISIBLE : View.GONE);
        if (GlobalApplication.isChannelMediaUploading(preferences) &&
                mediaNames != null && mediaNames.size() > 1 && ((String) mediaNames.get(0)).contains(preferences.getString("post_time", ""))) {
            holder.binding.layoutOne.setVisibility(View.GONE);
            holder.binding.layoutThree.setVisibility(View.VISIBLE);
            Animation slide_right_out = AnimationUtils.loadAnimation(context, R.anim.slide_right_uploading_continous);
            holder.binding.countText.startAnimation(slide_right_out);
        } else {
            holder.binding.layoutOne.setVisibility(View.GONE);
            holder.binding.imageOne.setVisibility(View.VISIBLE);
            holder.binding.layoutFour.setVisibility(View.VISIBLE);
            holder.binding.descriptionText.setVisibility(View.GONE);
            if (AppUtils.isVideoMime((String) mediaNames.get(position))) {
                try {
                    bindVideo(position, holder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.binding.imageOne.setVisibility(View.VISIBLE);
                holder.binding.imageSix.setVisibility(View.GONE);
                holder.binding.layoutFour.setVisibility(View.GONE);
                try {
                    String imgUrl = (String) mediaNames.get(position);
                    // The image stays dimmed to 0.1 alpha with progressTwo showing until
                    // applyImageState runs on load completion.
                    holder.binding.imageOne.setAlpha(0.1f);
                    holder.binding.progressTwo.setVisibility(View.VISIBLE);
                    AppUtils.loadImageOrDownload(context, imgUrl, holder.binding.imageOne, false, false, success -> applyImageState(holder, success));
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                    holder.binding.imageOne.setAlpha(1.0f);
                    holder.binding.progressTwo.setVisibility(View.GONE);
                }
            }
        }

        // adding dot
        dotCount = 0;
        try {
            // getItemCount returns 0 for null names, so this call gives zero dots rather than
            // reaching the catch.
            dotCount = getItemCount();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        dotViews = new ImageView[dotCount];
        // The dots of an earlier bind are removed; the count label stays.
        for (int i = holder.binding.listLayout.getChildCount() - 1; i >= 0; i--) {
            if (holder.binding.listLayout.getChildAt(i) instanceof ImageView) holder.binding.listLayout.removeViewAt(i);
        }
        // Adds one non_active_dot image per page; for example, three pages give three dots after
        // the count label, and none is marked active.
        for (ImageView dotView : dotViews) {
            dotView = new ImageView(context);
            dotView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.non_active_dot));
            holder.binding.listLayout.addView(dotView, createDotLayoutParams());
        }
    }

    /**
     * Puts the page in its idle video state: VideoView hidden, and thumbnail imageSix visible and
     * dimmed while it loads. imageFour, the play target, starts hidden and is shown once the
     * thumbnail loads.
     */
    private void bindVideo(int position, VideoViewHolder holder) {
        holder.binding.imageOne.setVisibility(View.GONE);
        holder.binding.layoutFour.setVisibility(View.VISIBLE);
        holder.binding.progressOne.setVisibility(View.VISIBLE);
        holder.binding.videoView.setVisibility(View.GONE);
        holder.binding.imageSix.setVisibility(View.VISIBLE);
        holder.binding.imageFour.setVisibility(View.GONE);
        if (mediaNames != null && mediaNames.size() > 0) {
            String imgUrl = AppUtils.toThumbnailName((String) mediaNames.get(position));
            try {
                holder.binding.imageSix.setAlpha(0.1f);
                holder.binding.progressTwo.setVisibility(View.VISIBLE);
                AppUtils.loadImageOrDownload(context, imgUrl, holder.binding.imageSix, false, true, success -> applyThumbnailState(holder, success));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // progressOne is hidden again straight away; the spinner for the thumbnail load is
        // progressTwo.
        holder.binding.progressOne.setVisibility(View.GONE);
        // All listeners are set again on every bind, so each one captures this holder and
        // position.
        holder.binding.imageFour.setOnClickListener(v -> onPlayClicked(position, holder, v));
        holder.binding.videoView.setOnInfoListener((mp, what, extra) -> onVideoInfo(holder, mp, what, extra));
        holder.binding.videoView.setOnPreparedListener(mp -> onVideoPrepared(holder, mp));
        holder.binding.videoView.setOnErrorListener((mp, what, extra) -> onVideoError(holder, mp, what, extra));
        holder.binding.videoView.setPlayPauseListener(new CustomVideoView.PlayPauseListener() {

            @Override
            public void onPlay() {
                System.out.println("CustomVideoView video play");
            }

            @Override
            public void onPause() {
                System.out.println("CustomVideoView video paused");
            }
        });
        holder.binding.videoView.setOnCompletionListener(mp -> onVideoComplete(holder, mp));
    }

    /**
     * Visibility helpers used by onHolderRecycled.
     */
    private void setImageVisible(ImageView playBtn, boolean show) {
        playBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setProgressVisible(ProgressBar progress, boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setVideoVisible(VideoView videoView2, boolean show) {
        videoView2.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void bindHolder(VideoViewHolder holder, int position) {
        bindMedia(position, holder);
    }

    /**
     * Every view type inflates the same layout.
     */
    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChannelPostItemBinding binding = ChannelPostItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VideoViewHolder(binding);
    }

    /**
     * Once any video has been played in this adapter, a recycled holder goes back to its idle
     * look: thumbnail and play target shown, VideoView and progressTwo hidden. Playback itself is
     * not stopped here.
     */
    public void onHolderRecycled(VideoViewHolder holder) {
        super.onViewRecycled(holder);
        if (playingPosition >= 0) {
            setImageVisible(holder.binding.imageSix, true);
            setVideoVisible(holder.binding.videoView, false);
            setProgressVisible(holder.binding.progressTwo, false);
            holder.binding.imageFour.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mediaNames == null ? 0 : mediaNames.size();
    }

    /**
     * Restores the idle views of the last started video. If it is still playing, it hides the
     * controller and pauses. It then stops playback and hides the VideoView. Each reference is
     * checked for null, so a call before any play changes nothing, and the controller, pause and
     * stop calls are wrapped separately so one failure does not skip the next.
     */
    public void pauseVideo() {
        if (currentThumbnail != null)
            currentThumbnail.setVisibility(View.VISIBLE);
        if (currentPlayButton != null)
            currentPlayButton.setVisibility(View.VISIBLE);
        if (currentProgressBar != null)
            currentProgressBar.setVisibility(View.GONE);
        if (currentVideoView != null) {
            if (currentVideoView.isPlaying()) {
                System.out.println("Video pause call while video playing");
                try {
                    if (mediaController != null)
                        mediaController.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    currentVideoView.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                currentVideoView.stopPlayback();
            } catch (Exception e) {
                System.out.println("Video pause outer issue: " + e);
            }
            currentVideoView.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the position it
     * was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * For callers that must not see an exception from pauseVideo.
     */
    public void safePauseVideo() {
        try {
            pauseVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VideoViewHolder) holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        onHolderRecycled((VideoViewHolder) holder);
    }

    public interface Callback {
    }

    /**
     * Holds the inflated binding; the adapter reads the private field because this is an inner
     * class.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private final ChannelPostItemBinding binding;

        public VideoViewHolder(ChannelPostItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
