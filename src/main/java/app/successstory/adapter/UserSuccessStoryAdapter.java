/*
 * Binds a list of success stories to RecyclerView rows. Each row shows the author, date, app name,
 * reaction counts, an image that can give way to a streamed video, and a menu to delete or report.
 * bindStory fills a StoryViewHolder and wires click and player listeners that capture the bound
 * position. Taps then lead to togglePlayback, the heart, like and dislike handlers, or the menu
 * handlers. Reaction, report and delete calls go to FirestoreHelper and come back to the hosting
 * ActivityUserSuccessStories, which the adapter casts its context to. Local records go to the DAO
 * on background threads. Shared fields track the last playing views, the row with the open menu
 * and one in-flight reaction flag.
 */
package app.successstory.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userSuccessStory.activity.ActivityUserSuccessStories;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ma.cc.indian.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import callbacks.ResultCallback;

import model.NotificationRequest;
import model.StoryRecord;
import model.SuccessStory;

/**
 * Raw adapter type: onCreateViewHolder returns StoryViewHolder and onBindViewHolder casts back to
 * it, which holds because every holder this adapter binds was created by it.
 */
public class UserSuccessStoryAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final Activity activity;
    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied, so items the caller adds or removes show through
     * getItemCount; each item is cast to SuccessStory where it is used.
     */
    private ArrayList stories; // SuccessStory items
    /**
     * Replaced by a new MediaController each time a playing video reports a size change.
     */
    private MediaController mediaController;
    /**
     * Together with videoView and entityImage, these are the views of the row that most recently
     * started playback, set in togglePlayback or playFetchedVideo. A later play on another row
     * uses them to stop that video and show its image again.
     */
    private ProgressBar videoProgress;
    private VideoView videoView;
    /**
     * Report limit: reportStory only reports while the stored notification-request list has fewer
     * entries than this, so at 6 entries the next attempt shows a dialog instead.
     */
    private int maxSuspiciousActivity = 6;
    /**
     * One flag for the whole adapter, not per row: a heart, like or dislike tap on any row is
     * ignored while another reaction is waiting for its callback, which sets this back to true.
     */
    private boolean canReact = true;
    /**
     * Starts as NO_POSITION (-1) and becomes the tapped row on the first play tap; from then on
     * resetHolder restores the media views of every recycled row.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private int pageNumber;
    private int pageSize;
    private ImageView entityImage;
    /**
     * Row whose menu was last toggled, so opening another row's menu, playing or reacting
     * elsewhere can hide it.
     */
    private UserSuccessStoryAdapter.StoryViewHolder currentHolder;
    /**
     * Row that last began playing; its play icon is reset when a different row's play button is
     * tapped.
     */
    private UserSuccessStoryAdapter.StoryViewHolder playingHolder;
    /**
     * Reassigned in togglePlayback to the child path for a story's media before its download URL
     * is requested.
     */
    private StorageReference storageRef;
    private FirebaseStorage firebaseStorage;

    /**
     * The inflater and resources come from context, while the UI-thread hop and the destroyed
     * check before dialogs use activity. The storage instance comes from GlobalApplication, so the
     * application must have set it up before any adapter is built.
     */
    public UserSuccessStoryAdapter(Activity activity,
                                   Context context,
                                   ArrayList videoList,
                                   int pageNumber,
                                   int pageSize) {

        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.stories = videoList;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;

        firebaseStorage = GlobalApplication.getStorage();
        storageRef = firebaseStorage.getReference();
    }

    /**
     * Every bind shows the image and hides the video, so a recycled row never starts out showing a
     * player. The listeners set at the end capture this position, and the handlers later use it to
     * index stories.
     */
    public void bindStory(UserSuccessStoryAdapter.StoryViewHolder holder, int position) {

        // ---------- User Info ----------
        holder.userNameText.setText(((SuccessStory) stories.get(position)).getUserName());

        // ---------- Reactions Count ----------
        holder.heartCountText.setText(formatCount(((SuccessStory) stories.get(position)).getHeartCount()));
        holder.likesCountText.setText(formatCount(((SuccessStory) stories.get(position)).getLikeCount()));
        holder.dislikesCountText.setText(formatCount(((SuccessStory) stories.get(position)).getDislikeCount()));

        // ---------- Reaction State ----------
        updateReactionBackgrounds(holder, ((SuccessStory) stories.get(position)));

        loadUserImage(holder.profileImage, position);

        // Load joined date
        String dateStr = AppUtils.formatDateFromMillis(context, ((SuccessStory) stories.get(position)).getDate());
        holder.joinedDateText.setText(dateStr);

        // Load app name
        String appName = ((SuccessStory) stories.get(position)).getAppName();
        // A null or empty app name hides the label; the text is set either way.
        if (appName != null && !appName.isEmpty()) {
            holder.appNameText.setVisibility(View.VISIBLE);
        } else {
            holder.appNameText.setVisibility(View.GONE);
        }
        holder.appNameText.setText(appName);

        // ---------- Media ----------
        setVisible(holder.entityImage, true);
        setVisible(holder.videoView, false);

        // Load the entity image
        AppUtils.loadSuccessStoryImage(activity, context, ((SuccessStory) stories.get(position)).getMediaName(), holder.entityImage, false, true, null);

        // ---------- Listeners ----------
        bindVideoListeners(holder, position);
        setMenuClickListener(holder, position);
        setDeleteClickListener(holder, position);
        setReportClickListener(holder, position);
        setHeartClickListener(holder, position);
        setLikeClickListener(holder, position);
        setDislikeClickListener(holder, position);
    }

    // ------------------- Internal Helper Methods -------------------

    @NonNull
    @Override
    public UserSuccessStoryAdapter.StoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row inflates the same layout.
        return new UserSuccessStoryAdapter.StoryViewHolder(inflater.inflate(R.layout.adapter_item_user_success_stories, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindStory((UserSuccessStoryAdapter.StoryViewHolder) holder, position);
    }

    /**
     * Ids equal positions, so removing an item shifts the id of every later item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Called from onViewRecycled after the base behavior runs. While selectedPosition is still
     * NO_POSITION no play tap has happened, so rows need no media reset. After any tap, each
     * recycled row is put back to image shown, video and spinner hidden, and play icon.
     */
    public void resetHolder(@NonNull UserSuccessStoryAdapter.StoryViewHolder holder) {
        super.onViewRecycled(holder);

        // Reset the media state once any video has been selected
        if (selectedPosition >= 0) {
            setVisible(holder.entityImage, true);
            setVisible(holder.videoView, false);
            setVisible(holder.videoProgress, false);
            holder.playVideoButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.play_icon_white_normal));
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        resetHolder((UserSuccessStoryAdapter.StoryViewHolder) holder);
    }

    /**
     * Public hook to close the last opened row menu; does nothing before any menu has been opened.
     */
    public void hideCurrentMenu() {
        if (currentHolder != null) {
            currentHolder.menuOptions.setVisibility(View.GONE);
        }
    }

    /**
     * Exactly one button is highlighted, checked in the order hearted, liked, disliked. If a story
     * had two flags set, the earlier one in that order wins. With none set, all three use the
     * plain background.
     */
    private void updateReactionBackgrounds(UserSuccessStoryAdapter.StoryViewHolder holder, SuccessStory bean) {
        if (bean.isHearted()) {
            setReactionBackground(holder.heartLayout, true);
            setReactionBackground(holder.likeLayout, false);
            setReactionBackground(holder.dislikeLayout, false);
        } else if (bean.isLiked()) {
            setReactionBackground(holder.likeLayout, true);
            setReactionBackground(holder.dislikeLayout, false);
            setReactionBackground(holder.heartLayout, false);
        } else if (bean.isDisliked()) {
            setReactionBackground(holder.dislikeLayout, true);
            setReactionBackground(holder.likeLayout, false);
            setReactionBackground(holder.heartLayout, false);
        } else {
            setReactionBackground(holder.heartLayout, false);
            setReactionBackground(holder.likeLayout, false);
            setReactionBackground(holder.dislikeLayout, false);
        }
    }

    /**
     * Picks the dark-outline selected drawable or the white one with a grey outline, resolved
     * against the context's theme.
     */
    private void setReactionBackground(RelativeLayout layout, boolean selected) {
        layout.setBackground(ResourcesCompat.getDrawable(context.getResources(), selected ? R.drawable.circular_selected_bg_dark_outline_success_story : R.drawable.circular_white_bg_grey_outline, context.getTheme()));
    }

    /**
     * AppUtils gets both the user name and image, with user_default as the fallback drawable.
     */
    private void loadUserImage(ImageView imageView, int position) {
        AppUtils.loadImageWithFallback(context, false, ((SuccessStory) stories.get(position)).getUserName(), ((SuccessStory) stories.get(position)).getUserImage(), imageView, R.drawable.user_default, true, true);
    }

    private void setVisible(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // ------------------- Listeners & Click Handlers -------------------
    private void bindVideoListeners(UserSuccessStoryAdapter.StoryViewHolder holder, int position) {
        setPlayClickListener(holder, position);
        setInfoListener(holder);
        setPreparedListener(holder);
        setErrorListener(holder);
        setCompletionListener(holder);
    }

    private void setPlayClickListener(UserSuccessStoryAdapter.StoryViewHolder holder, int position) {
        holder.playVideoButton.setOnClickListener(view -> togglePlayback(position, holder, view));
    }

    private void setInfoListener(UserSuccessStoryAdapter.StoryViewHolder holder) {
        holder.videoView.setOnInfoListener((mp, what, extra) -> onVideoInfo(holder, mp, what, extra));
    }

    private void setPreparedListener(UserSuccessStoryAdapter.StoryViewHolder holder) {
        holder.videoView.setOnPreparedListener(mp -> onVideoPrepared(holder, mp));
    }

    private void setErrorListener(UserSuccessStoryAdapter.StoryViewHolder holder) {
        holder.videoView.setOnErrorListener((mp, what, extra) -> onVideoError(holder, mp, what, extra));
    }

    private void setCompletionListener(UserSuccessStoryAdapter.StoryViewHolder holder) {
        holder.videoView.setOnCompletionListener(mp -> onVideoCompleted(holder, mp));
    }

    private void setDeleteClickListener(UserSuccessStoryAdapter.StoryViewHolder holder, int position) {
        holder.deleteText.setOnClickListener(view -> onDeleteClicked(holder, position, view));
    }

    private void setReportClickListener(UserSuccessStoryAdapter.StoryViewHolder holder, int position) {
        holder.reportText.setOnClickListener(view -> onReportClicked(holder, position, view));
    }

    private void setHeartClickListener(UserSuccessStoryAdapter.StoryViewHolder holder, int position) {
        holder.heartLayout.setOnClickListener(view -> onHeartClicked(holder, position, view));
    }

    private void setLikeClickListener(UserSuccessStoryAdapter.StoryViewHolder holder, int position) {
        holder.likeLayout.setOnClickListener(view -> onLikeClicked(holder, position, view));
    }

    private void setDislikeClickListener(UserSuccessStoryAdapter.StoryViewHolder holder, int position) {
        holder.dislikeLayout.setOnClickListener(view -> onDislikeClicked(holder, position, view));
    }

    private void setMenuClickListener(UserSuccessStoryAdapter.StoryViewHolder holder, int position) {
        holder.menuButton.setOnClickListener(view -> onMenuClicked(holder, position, view));
    }

    private String formatCount(int count) {
        return AppUtils.formatCompact(count);
    }

    /**
     * One tap handler for both stop and start. It records the row and closes its menu, and it
     * returns early when AppUtils.isNetworkConnected reports no connection. Otherwise it hides
     * another row's open menu and resets another playing row's icon. Then it either stops this
     * row's video if it is playing, or starts it from a URI cached on the story, or requests a
     * Storage download URL and plays that in playFetchedVideo.
     */
    private void togglePlayback(int position, UserSuccessStoryAdapter.StoryViewHolder holder, View view) {

        // Set before the network check, so even an offline tap makes resetHolder start resetting
        // recycled rows.
        selectedPosition = position;
        hideMenu(holder);

        if (!AppUtils.isNetworkConnected(context, true)) {
            return;
        }

        // The player is shown before the isPlaying check; the stop branch below swaps it back to
        // the image.
        setVisible(holder.entityImage, false);
        setVisible(holder.videoView, true);

        if (currentHolder != null && currentHolder != holder) {
            if (currentHolder.menuOptions.getVisibility() == View.VISIBLE) {
                currentHolder.menuOptions.setVisibility(View.GONE);
            }
        }

        // Reset the drawable of the playing holder
        if (playingHolder != null && playingHolder != holder) {
            // Only the other row's icon is reset here; its video is stopped further down through
            // the shared videoView field.
            playingHolder.playVideoButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.play_icon_white_normal));
        }

        try {
            if (holder.videoView == null)
                return;

            // ---------- If already playing -> stop ----------
            if (holder.videoView.isPlaying()) {
                holder.videoView.stopPlayback();
                holder.playVideoButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.play_icon_white_normal));

                try {
                    if (playingHolder != null && playingHolder != holder) {
                        playingHolder.playVideoButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.play_icon_white_normal));
                    }

                    setVisible(holder.videoView, false);
                    setVisible(holder.entityImage, true);

                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                return;
            }

            // ---------- Play new video ----------
            holder.videoView.stopPlayback();
            playingHolder = holder;

            setVisible(holder.videoProgress, true);
            setVisible(holder.entityImage, false);
            setVisible(holder.videoView, true);

            // The shared fields still name the row that played last. If that is a different view,
            // its playback stops and its image comes back, so starting a new row does not leave
            // the old one playing.
            if (videoView != null) {
                if (videoView != holder.videoView) {
                    videoView.stopPlayback();
                    setVisible(videoProgress, false);
                    setVisible(videoView, false);
                    setVisible(entityImage, true);
                }
            }

            // A URI cached on the story by an earlier fetch plays at once. Otherwise the spinner
            // stays up until the download URL arrives and later buffering or size callbacks hide
            // it.
            if (((SuccessStory) stories.get(position)).getVideoUri() != null) {
                // If the video URI is already available, set it and start playing
                System.out.println("successStoryVideoUri not null, playing");
                holder.videoView.setVideoURI(((SuccessStory) stories.get(position)).getVideoUri());
                holder.videoView.start();
                videoView = holder.videoView;
                videoProgress = holder.videoProgress;
                entityImage = holder.entityImage;

                // The pause icon marks a playing row; whether a tap stops the video depends on
                // isPlaying, not on the icon.
                holder.playVideoButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.pause));

            } else {
                // If the video URI is null, fetch it from Firebase Storage
                System.out.println("successStoryVideoUri null, fetching from firebase");
                storageRef = firebaseStorage.getReference();
                // The path is the fixed media folder plus the story's media name; a success
                // listener plays the resulting URL through playFetchedVideo.
                storageRef = storageRef.child("user_contribution/user_success_story_media/" + ((SuccessStory) stories.get(position)).getMediaName());

                storageRef.getDownloadUrl().addOnSuccessListener(uri -> playFetchedVideo(position, holder, uri));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideMenu(UserSuccessStoryAdapter.StoryViewHolder holder) {
        holder.menuOptions.setVisibility(View.GONE);
    }

    /**
     * For the one extra code checked, it returns true, marking the error handled and leaving the
     * row as it is. Any other error stops playback, restores the play icon and returns false,
     * which leaves VideoView to run its own error handling.
     */
    private boolean onVideoError(UserSuccessStoryAdapter.StoryViewHolder holder, MediaPlayer mp, int what, int extra) {
        System.out.println("Video Play Error : ");
        if (extra == -1010) {
            return true;
        }
        holder.videoView.stopPlayback();
        holder.playVideoButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.play_icon_white_normal));
        return false;
    }

    /**
     * Controls are attached only once the player reports a video size, through
     * attachMediaController.
     */
    private void onVideoPrepared(UserSuccessStoryAdapter.StoryViewHolder holder, MediaPlayer mp) {
        System.out.println("Video Play Error : setOnPreparedListener");
        mp.setOnVideoSizeChangedListener((mp1, width, height) -> attachMediaController(holder, mp1, width, height));
    }

    /**
     * On completion the row goes back to its image and play icon; the shared video fields still
     * point at this row until another row plays.
     */
    private void onVideoCompleted(UserSuccessStoryAdapter.StoryViewHolder holder, MediaPlayer mp) {
        setVisible(holder.videoProgress, false);
        setVisible(holder.videoView, false);
        setVisible(holder.entityImage, true);
        holder.playVideoButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.play_icon_white_normal));
        System.out.println("Video Play Error : complete listener");
    }

    /**
     * Runs on each size change. A fresh MediaController replaces the field and is anchored to this
     * row's player. The spinner is hidden because the video now has dimensions.
     */
    private void attachMediaController(UserSuccessStoryAdapter.StoryViewHolder holder, MediaPlayer mp, int width, int height) {
        if (holder.videoView != null) {
            mediaController = new MediaController(context);
            setVisible(holder.videoProgress, false);
            holder.videoView.setMediaController(mediaController);
            mediaController.setAnchorView(holder.videoView);
        }
    }

    /**
     * Buffering start shows the spinner and buffering end hides it; both return true as handled,
     * and other info codes return false.
     */
    private boolean onVideoInfo(UserSuccessStoryAdapter.StoryViewHolder holder, MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setVisible(holder.videoProgress, false);
            System.out.println("setOnInfoListener video end");
            return true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setVisible(holder.videoProgress, true);
            System.out.println("setOnInfoListener video start");
            return true;
        }
        return false;
    }

    /**
     * Needs a connection and a non-guest user. The DAO read in checkSuspiciousActivity runs on a
     * new single-thread executor, off the UI thread.
     */
    private void onReportClicked(UserSuccessStoryAdapter.StoryViewHolder holder, int position, View view) {
        if (AppUtils.isNetworkConnected(context, true)) {
            if (!FirestoreHelper.isGuestUser()) {
                Executors.newSingleThreadExecutor().execute(() -> checkSuspiciousActivity(holder, position));

            } else {
                AppUtils.showErrorToast(context, context.getResources().getString(R.string.cannot_report_story_guest_user));
            }
        }
    }

    /**
     * Sends a SuccessStory carrying only user id, date, new flags and a -1, 0 or +1 value for each
     * count. For a liked story, a heart tap sends like -1, dislike 0, heart +1 and hearted true.
     * For a story already hearted, it sends heart -1 and hearted false. Liked and disliked are
     * sent as false in every case.
     */
    private void onHeartClicked(UserSuccessStoryAdapter.StoryViewHolder holder, int position, View view) {

        hideMenu(holder);
        SuccessStory bean = (SuccessStory) stories.get(position);
        if (currentHolder != null && currentHolder != holder) {
            if (currentHolder.menuOptions.getVisibility() == View.VISIBLE) {
                currentHolder.menuOptions.setVisibility(View.GONE);
            }
        }

        // Offline taps return before canReact is taken, so no spinner is left showing.
        if (!AppUtils.isNetworkConnected(context, true)) {
            return;
        }

        if (!FirestoreHelper.isGuestUser()) {
            // A second tap on any row while a reaction is pending is dropped without feedback.
            if (canReact) {
                canReact = false;
                holder.heartProgress.setVisibility(View.VISIBLE);
                holder.heartIcon.setVisibility(View.INVISIBLE);
                holder.heartCountText.setVisibility(View.INVISIBLE);

                int dislike = bean.isLiked() ? -1 : 0;
                int like = bean.isHearted() ? -1 : 1;
                int heartCount = bean.isDisliked() ? -1 : 0;

                SuccessStory successStoryData = new SuccessStory();
                successStoryData.setUserId(bean.getUserId());
                successStoryData.setDate(bean.getDate());
                successStoryData.setLikeCount(dislike);
                successStoryData.setDislikeCount(heartCount);
                successStoryData.setHeartCount(like);
                successStoryData.setHearted(!bean.isHearted());
                successStoryData.setLiked(false);
                successStoryData.setDisliked(false);
                submitReaction(position, successStoryData, ok -> onHeartUpdated(position, holder, ok));
            }

        } else {
            AppUtils.showErrorToast(context, context.getResources().getString(R.string.cannot_like_story_guest_user));
        }
    }

    /**
     * Runs whatever ok is: the activity refreshes the row, canReact is released, and the heart
     * spinner gives way to the icon and count again.
     */
    private void onHeartUpdated(int position, UserSuccessStoryAdapter.StoryViewHolder holder, boolean ok) {
        ((ActivityUserSuccessStories) context).refreshStory(position);
        canReact = true;
        holder.heartProgress.setVisibility(View.GONE);
        holder.heartIcon.setVisibility(View.VISIBLE);
        holder.heartCountText.setVisibility(View.VISIBLE);
    }


    /**
     * Like-button version of onHeartClicked. A first like sends like +1 and liked true, and a
     * repeat tap sends like -1 and liked false. An existing heart or dislike is sent as -1 with
     * its flag false. Example: a disliked story sends like +1, dislike -1, heart 0.
     */
    private void onLikeClicked(UserSuccessStoryAdapter.StoryViewHolder holder, int position, View view) {

        hideMenu(holder);
        SuccessStory bean = (SuccessStory) stories.get(position);
        if (currentHolder != null && currentHolder != holder) {
            if (currentHolder.menuOptions.getVisibility() == View.VISIBLE) {
                currentHolder.menuOptions.setVisibility(View.GONE);
            }
        }

        if (!AppUtils.isNetworkConnected(context, true)) {
            return;
        }
        if (!FirestoreHelper.isGuestUser()) {
            if (canReact) {
                canReact = false;
                holder.likeProgress.setVisibility(View.VISIBLE);
                holder.likesIcon.setVisibility(View.INVISIBLE);
                holder.likesCountText.setVisibility(View.INVISIBLE);

                int dislike = bean.isLiked() ? -1 : 1;
                int like = bean.isHearted() ? -1 : 0;
                int heartCount = bean.isDisliked() ? -1 : 0;

                SuccessStory successStoryData = new SuccessStory();
                successStoryData.setUserId(bean.getUserId());
                successStoryData.setDate(bean.getDate());
                successStoryData.setLikeCount(dislike);
                successStoryData.setDislikeCount(heartCount);
                successStoryData.setHeartCount(like);
                successStoryData.setHearted(false);
                successStoryData.setLiked(!bean.isLiked());
                successStoryData.setDisliked(false);
                submitReaction(position, successStoryData, ok -> onLikeUpdated(position, holder, ok));
            }

        } else {
            AppUtils.showErrorToast(context, context.getResources().getString(R.string.cannot_like_story_guest_user));
        }

    }

    /**
     * Like-button counterpart of onHeartUpdated, also run whether or not the save succeeded.
     */
    private void onLikeUpdated(int position, UserSuccessStoryAdapter.StoryViewHolder holder, boolean ok) {
        ((ActivityUserSuccessStories) context).refreshStory(position);
        canReact = true;
        holder.likeProgress.setVisibility(View.GONE);
        holder.likesIcon.setVisibility(View.VISIBLE);
        holder.likesCountText.setVisibility(View.VISIBLE);
    }

    /**
     * Dislike version: dislike +1 and disliked true, or -1 and false when the story is already
     * disliked. An existing heart or like is sent as -1. Example: a hearted story sends heart -1,
     * like 0, dislike +1.
     */
    private void onDislikeClicked(UserSuccessStoryAdapter.StoryViewHolder holder, int position, View view) {
        hideMenu(holder);
        SuccessStory bean = (SuccessStory) stories.get(position);
        if (currentHolder != null && currentHolder != holder) {
            if (currentHolder.menuOptions.getVisibility() == View.VISIBLE) {
                currentHolder.menuOptions.setVisibility(View.GONE);
            }
        }
        if (!AppUtils.isNetworkConnected(context, true)) {
            return;
        }
        if (!FirestoreHelper.isGuestUser()) {
            if (canReact) {
                canReact = false;
                holder.dislikeProgress.setVisibility(View.VISIBLE);
                holder.dislikesIcon.setVisibility(View.INVISIBLE);
                holder.dislikesCountText.setVisibility(View.INVISIBLE);

                int dislike = bean.isLiked() ? -1 : 0;
                int like = bean.isHearted() ? -1 : 0;
                int heartCount = bean.isDisliked() ? -1 : 1;

                SuccessStory successStoryData = new SuccessStory();
                successStoryData.setUserId(bean.getUserId());
                successStoryData.setDate(bean.getDate());
                successStoryData.setLikeCount(dislike);
                successStoryData.setDislikeCount(heartCount);
                successStoryData.setHeartCount(like);
                successStoryData.setHearted(false);
                successStoryData.setLiked(false);
                successStoryData.setDisliked(!bean.isDisliked());
                submitReaction(position, successStoryData, ok -> onDislikeUpdated(position, holder, ok));
            }

        } else {
            AppUtils.showErrorToast(context, context.getResources().getString(R.string.cannot_like_story_guest_user));
        }
    }

    /**
     * Closes another row's open menu, then toggles this one and records it as currentHolder. The
     * story's owner, matched case-insensitively against the signed-in user id, sees Delete;
     * everyone else sees Report.
     */
    private void onMenuClicked(UserSuccessStoryAdapter.StoryViewHolder holder, int position, View view) {

        if (currentHolder != null && currentHolder != holder) {
            if (currentHolder.menuOptions.getVisibility() == View.VISIBLE) {
                currentHolder.menuOptions.setVisibility(View.GONE);
            }
        }

        currentHolder = holder;
        holder.menuOptions.setVisibility(holder.menuOptions.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

        if (((SuccessStory) stories.get(position)).getUserId().equalsIgnoreCase(FirestoreHelper.getCurrentUserId())) {
            holder.deleteText.setVisibility(View.VISIBLE);
            holder.reportText.setVisibility(View.GONE);
        } else {
            holder.deleteText.setVisibility(View.GONE);
            holder.reportText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After the connection check, it shows the activity's progress and closes the menu. It then
     * passes the media name, user id and date to FirestoreHelper.uploadStoryMedia, whose callback
     * goes to onStoryDeleted with the bound position.
     */
    private void onDeleteClicked(UserSuccessStoryAdapter.StoryViewHolder holder, int position, View view) {
        if (!AppUtils.isNetworkConnected(context, true)) {
            return;
        }
        ((ActivityUserSuccessStories) context).showProgress(true);
        holder.menuOptions.setVisibility(View.GONE);
        FirestoreHelper.uploadStoryMedia(
                ((SuccessStory) stories.get(position)).getMediaName(),
                ((SuccessStory) stories.get(position)).getUserId(),
                ((SuccessStory) stories.get(position)).getDate(),
                ok -> onStoryDeleted(position, ok)
        );
    }

    /**
     * Two steps, in order. The activity first applies the sent flags and values through
     * updateReactionState. Then FirestoreHelper.saveStoryReaction sends the same object, and its
     * result goes to onReactionResult along with any returned counts.
     */
    private void submitReaction(int position,
                                SuccessStory successStoryData,
                                ResultCallback callback) {
        ((ActivityUserSuccessStories) context).updateReactionState(position, successStoryData);
        FirestoreHelper.saveStoryReaction(successStoryData, (ok, reactions) -> onReactionResult(
                successStoryData,
                position,
                callback,
                ok,
                reactions
        ));
    }

    /**
     * Stores a local NotificationRequest of type 1 whose story date and user id come from the two
     * parameters, as onStoryReported passes them. It touches the DAO directly and is called only
     * from a background executor.
     */
    private static void sendNotification(String title, String message) {
        NotificationRequest notification = new NotificationRequest();
        notification.setStoryDate(title);
        notification.setUserId(message);
        notification.setType(1);
        GlobalApplication.getMealPlanDao().insertNotificationRequest(notification);
    }

    /**
     * On success with a count map, the counts read from it go to updateReactionCounts, together
     * with the sent item's flags, user id and date. saveReaction then stores the flags locally on
     * a new background thread and posts success back. A success without a map, or any failure,
     * calls back false at once. The callback runs in both cases, so the row's spinner is cleared
     * either way.
     */
    private void onReactionResult(SuccessStory item,
                                  int position,
                                  ResultCallback callback,
                                  boolean ok,
                                  HashMap reactions) {
        if (ok) {
            if (reactions != null) {
                int like;
                int dislike;
                int heart;
                try {
                    // Each count falls back to 0 when it is missing or is not a number, such as an
                    // Integer or a Long coming from the store. One bad field does not discard the
                    // others.
                    like = reactions.get("emoji_like") != null ? ((Number) reactions.get("emoji_like")).intValue() : 0;
                } catch (Exception e) {
                    like = 0;
                    e.printStackTrace();
                }
                try {
                    dislike = reactions.get("emoji_dislike") != null ? ((Number) reactions.get("emoji_dislike")).intValue() : 0;
                } catch (Exception e) {
                    dislike = 0;
                    e.printStackTrace();
                }
                try {
                    heart = reactions.get("emoji_heart") != null ? ((Number) reactions.get("emoji_heart")).intValue() : 0;
                } catch (Exception e) {
                    heart = 0;
                    e.printStackTrace();
                }

                SuccessStory successStoryData = new SuccessStory();
                successStoryData.setHeartCount(heart);
                successStoryData.setLikeCount(like);
                successStoryData.setDislikeCount(dislike);
                successStoryData.setLiked(item.isLiked());
                successStoryData.setDisliked(item.isDisliked());
                successStoryData.setHearted(item.isHearted());
                successStoryData.setUserId(item.getUserId());
                successStoryData.setDate(item.getDate());

                ((ActivityUserSuccessStories) context).updateReactionCounts(position, successStoryData);
                // Bound to the main looper, so the callback posted after the background insert
                // runs on the UI thread and can touch views.
                Handler main = new Handler(Looper.getMainLooper());
                Executors.newSingleThreadExecutor().execute(() -> saveReaction(item, main, callback));

            } else {
                callback.onResult(false);
            }
        } else {
            callback.onResult(ok);
        }
    }

    private void onDislikeUpdated(int position, UserSuccessStoryAdapter.StoryViewHolder holder, boolean ok) {
        ((ActivityUserSuccessStories) context).refreshStory(position);
        canReact = true;
        holder.dislikeProgress.setVisibility(View.GONE);
        holder.dislikesIcon.setVisibility(View.VISIBLE);
        holder.dislikesCountText.setVisibility(View.VISIBLE);
    }

    // ------------------- Checking Suspicious Activities and Reporting -------------------
    private void checkSuspiciousActivity(UserSuccessStoryAdapter.StoryViewHolder holder, int position) {
        // Reads the stored notification requests off the UI thread, then hands the list to
        // reportStory on the UI thread, where it shows a dialog or touches views.
        ArrayList suspiciousActivities = (ArrayList) GlobalApplication.getMealPlanDao().getNotificationRequests();
        activity.runOnUiThread(() -> reportStory(suspiciousActivities, holder, position));
    }

    /**
     * Below the limit, it shows progress, closes the menu and reports the story by user id and
     * date. A null list, or one with maxSuspiciousActivity or more entries, shows a non-cancelable
     * dialog instead. The dialog is skipped once the activity is destroyed.
     */
    private void reportStory(ArrayList suspiciousActivities, UserSuccessStoryAdapter.StoryViewHolder holder, int position) {
        if (suspiciousActivities != null && suspiciousActivities.size() < maxSuspiciousActivity) {

            ((ActivityUserSuccessStories) context).showProgress(true);
            holder.menuOptions.setVisibility(View.GONE);

            FirestoreHelper.reportSuccessStory(
                    ((SuccessStory) stories.get(position)).getUserId(),
                    ((SuccessStory) stories.get(position)).getDate(),
                    ok -> onStoryReported(position, ok)
            );
        } else {
            if (!activity.isDestroyed()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.msg_too_many_suspicious_activity)
                        .setTitle(R.string.alert_title)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok_all_caps, (dialog, which) -> dismissDialog(dialog, which));
                builder.show();
            }
        }
    }

    /**
     * The OK button only dismisses; acknowledging the limit changes nothing else.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

    /**
     * On success, the reported story is removed from the list and a local notification record is
     * stored on a background thread. On failure, only the progress indicator is hidden.
     */
    private void onStoryReported(int position, boolean ok) {
        // Date and user id go into locals first, so the background task gets plain values instead
        // of indexing stories after the removal.
        if (ok) {
            String storyDate = ((SuccessStory) stories.get(position)).getDate();
            String userId = ((SuccessStory) stories.get(position)).getUserId();
            ((ActivityUserSuccessStories) context).removeStory((SuccessStory) stories.get(position), false);
            ((ActivityUserSuccessStories) context).showProgress(false);
            Executors.newSingleThreadExecutor().execute(() -> sendNotification(storyDate, userId));
        } else {
            ((ActivityUserSuccessStories) context).showProgress(false);
        }
    }

    /**
     * Removes the story at this position through the activity, passing true where reports pass
     * false, then hides the progress indicator.
     */
    private void onStoryDeleted(int position, boolean ok) {
        ((ActivityUserSuccessStories) context).removeStory((SuccessStory) stories.get(position), true);
        ((ActivityUserSuccessStories) context).showProgress(false);
    }

    // ------------------- Video Playback Handling -------------------
    private void playFetchedVideo(int position, UserSuccessStoryAdapter.StoryViewHolder holder, Uri uri) {
        // Play the fetched video
        System.out.println("successStoryVideoUri null, fetched from firebase, playing");
        ((SuccessStory) stories.get(position)).setVideoUri(uri);
        // The URI was cached on the story just above, so the next play tap on this story takes the
        // direct branch in togglePlayback without another fetch.
        holder.videoView.setVideoURI(uri);
        holder.videoView.start();

        // Records this row as the current player, so a later play on another row stops it.
        videoView = holder.videoView;
        videoProgress = holder.videoProgress;
        entityImage = holder.entityImage;

        holder.playVideoButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.pause));

        // Pass the uri to the activity
        ((ActivityUserSuccessStories) context).setStoryVideoUri(position, uri);
    }

    // ------------------- Database Operations -------------------
    private static void saveReaction(SuccessStory bean, Handler handler, ResultCallback callback) {
        // Each flag of the sent reaction becomes 1 or 0 in a local StoryRecord keyed by date and
        // user id. After the DAO insert, success is posted to the handler's thread.
        StoryRecord storyReactionRecord = new StoryRecord();
        storyReactionRecord.setDate(bean.getDate());
        storyReactionRecord.setUserId(bean.getUserId());
        storyReactionRecord.setHeart(bean.isHearted() ? 1 : 0);
        storyReactionRecord.setLike(bean.isLiked() ? 1 : 0);
        storyReactionRecord.setDislike(bean.isDisliked() ? 1 : 0);

        GlobalApplication.getMealPlanDao().insertStoryRecord(storyReactionRecord);
        handler.post(() -> completeCallback(callback));
    }

    /**
     * Always reports true; it is reached only after the local insert has returned.
     */
    private static void completeCallback(ResultCallback callback) {
        callback.onResult(true);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (stories != null) ? stories.size() : 0;
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a pooled holder for the
     * position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Inner, non-static class. It looks up each row view once at creation, so binds and handlers
     * read fields instead of searching the view tree.
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder {


        ImageView entityImage, profileImage, playVideoButton, heartIcon, likesIcon, dislikesIcon, menuButton;
        TextView heartCountText, likesCountText, dislikesCountText, userNameText, joinedDateText, appNameText, deleteText, reportText;
        ProgressBar videoProgress, heartProgress, likeProgress, dislikeProgress;
        RelativeLayout menuOptions, heartLayout, likeLayout, dislikeLayout;
        VideoView videoView;

        public StoryViewHolder(@NonNull View itemView) {
            super(itemView);

            entityImage = itemView.findViewById(R.id.entity_image);

            profileImage = itemView.findViewById(R.id.iv_user_profile_image);
            userNameText = itemView.findViewById(R.id.tv_user_name);
            joinedDateText = itemView.findViewById(R.id.tv_joined_date);
            appNameText = itemView.findViewById(R.id.tv_app_name);

            playVideoButton = itemView.findViewById(R.id.iv_play_video);
            heartCountText = itemView.findViewById(R.id.tv_heart_count);
            likesCountText = itemView.findViewById(R.id.tv_likes_count);
            dislikesCountText = itemView.findViewById(R.id.tv_dislikes_count);
            heartIcon = itemView.findViewById(R.id.iv_heart);
            likesIcon = itemView.findViewById(R.id.iv_likes);
            dislikesIcon = itemView.findViewById(R.id.iv_dislikes);
            videoView = itemView.findViewById(R.id.vv_entity_video);
            videoProgress = itemView.findViewById(R.id.pb_video_view);
            menuButton = itemView.findViewById(R.id.iv_menu);

            menuOptions = itemView.findViewById(R.id.rl_menu_options);
            deleteText = itemView.findViewById(R.id.tv_delete);
            reportText = itemView.findViewById(R.id.tv_report);

            heartLayout = itemView.findViewById(R.id.rl_heart);
            likeLayout = itemView.findViewById(R.id.rl_like);
            dislikeLayout = itemView.findViewById(R.id.rl_dislike);

            heartProgress = itemView.findViewById(R.id.pb_heart);
            likeProgress = itemView.findViewById(R.id.pb_like);
            dislikeProgress = itemView.findViewById(R.id.pb_disLike);

        }
    }


}
