/*
 * Shows channel cards in a RecyclerView and handles each card's follow button and card tap. The
 * list passed to the constructor is used directly, so addChannels and clearChannels change the
 * caller's list and then redraw every row. A follow tap locks further follow taps through
 * followEnabled and asks CommunityRepository to toggle the follow. onFollowResult then unlocks,
 * flips the stored flag, redraws, records the change in the local DAO on a background thread and
 * updates push topics. A card tap runs a pulse animation whose callback state decides when the
 * item listener fires, and both click paths cast the context to ChannelActivity.
 */
package channel.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import model.ChannelNotification;

import app.databinding.ChannelCardBinding;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.activity.ChannelActivity;
import cc.seltavik.com.chefchili.channel.dto.ChannelDto;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import listeners.ItemClickListener;

public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.ChannelViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Raw list of ChannelDto items shared with the caller; every read casts the element to
     * ChannelDto.
     */
    private ArrayList channels;
    private ProgressDialog progressDialog;
    private SharedPreferences prefs;
    // Blocks further follow requests until the pending one has answered
    private boolean followEnabled = true;
    private final FirebaseStorage repository;
    private final StorageReference storage;

    private final ItemClickListener actionListener;

    /**
     * Keeps the given list reference without copying it, and reads the preferences and the
     * Firebase storage root once per adapter.
     */
    public ChannelListAdapter(Context context, ArrayList channels, ItemClickListener actionListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.channels = channels;
        progressDialog = new ProgressDialog(context, R.style.CircularDialogTheme);
        progressDialog.setCancelable(false);
        prefs = GlobalApplication.getPreferences(context);
        repository = GlobalApplication.getStorage();
        storage = repository.getReference();
        this.actionListener = actionListener;
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder{
        private final ChannelCardBinding binding;

        public ChannelViewHolder(ChannelCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Appends to the shared list and rebinds every row, because no changed range is reported.
     */
    public void addChannels(List items) {
        channels.addAll(items);
        notifyDataSetChanged();
    }

    public void clearChannels() {
        channels.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelListAdapter.ChannelViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindChannel(holder, position);
    }

    public void bindChannel(ChannelListAdapter.ChannelViewHolder holder, int position) {
        holder.setIsRecyclable(true);

        holder.binding.channelName.setText(((ChannelDto)channels.get(position)).getChannelName());
        // The owner line joins the text_by_small_case string and the owner name with one space.
        String text = this.context.getResources().getString(R.string.text_by_small_case) + " " + ((ChannelDto)channels.get(position)).getOwnerName();
        holder.binding.actionText.setText(text);
        String followerCount = AppUtils.formatCompactNumber(((ChannelDto)channels.get(position)).getFollowerCount());
        text = AppUtils.formatCompactNumber(((ChannelDto)channels.get(position)).getPostCount());
        // One line is built from seven leading spaces, the compact post count, the post label, a
        // divider, the compact follower count and the followers label. followerCount is computed
        // first because text is then reused for the post count.
        text = "       " + text + " " + this.context.getResources().getString(R.string.post_text) + "  |  " + followerCount + " " + this.context.getResources().getString(R.string.followers_text);

        holder.binding.followersText.setText(text);
        // Label and background come from the stored isFollowed flag, so the rebind after
        // notifyDataSetChanged shows the flipped state.
        this.updateFollowLabel(holder, ((ChannelDto)channels.get(position)).isFollowed());
        // The badge loads circular and the channel image loads non-circular; the load result
        // passed to the callback is ignored.
        this.loadImage(holder.binding.badgeImage, ((ChannelDto)channels.get(position)).getBadgeImage(), true);
        this.loadImage(holder.binding.channelImage, ((ChannelDto)channels.get(position)).getChannelImage(), false);
        // Both listeners capture the bind-time position; the follow path looks the channel up
        // again with indexOf when the answer arrives.
        holder.binding.footerLayout.setOnClickListener((v) -> {
            this.onActionClicked(holder, position, v);
        });
        holder.binding.overlayLayout.setOnClickListener((v) -> {
            this.onFollowClicked(holder, position, v);
        });
    }

    private void loadImage(ImageView imageView, String imageName, boolean circular) {
        AppUtils.loadImageOrDownload(this.context, imageName, imageView, circular, false,(v -> onEmptyResult(v)));
    }

    private static void onEmptyResult(boolean result) {
    }

    private void updateFollowLabel(ChannelViewHolder holder, boolean followed) {
        // A followed channel gets the unfollow label and the channel_follow_unselected background;
        // an unfollowed one gets the follow label and the selected background.
        int labelRes = followed ? R.string.text_unfollow : R.string.text_follow;

        holder.binding.channelDescription.setText(labelRes);
        AppUtils.setViewBackgroundCompat(context, holder.binding.overlayLayout, followed ? R.drawable.channel_follow_unselected : R.drawable.channel_follow_selected);
    }

    /**
     * While loading, the label turns INVISIBLE rather than GONE so the button keeps its size.
     */
    private void setProgressVisible(ChannelViewHolder holder, boolean visible) {
        // The progress bar is VISIBLE while loading and GONE otherwise, and the label takes the
        // matching INVISIBLE or VISIBLE state.
        int visibility;
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        holder.binding.loadingBar.setVisibility(visibility);
        if (visible) {
            visibility = View.INVISIBLE;
        } else {
            visibility = View.VISIBLE;
        }

        holder.binding.channelDescription.setVisibility(visibility);
    }

    /**
     * Keeps a local record in step with the follow: a follow inserts a ChannelNotification for the
     * user id, and an unfollow removes the record by that id.
     */
    private static void logFollowEvent(boolean followed, String userId) {
        if (followed) {
            GlobalApplication.getCommunityDao().insertNotification(new ChannelNotification(userId));
        } else {
            GlobalApplication.getCommunityDao().removeNotification(userId);
        }

    }

    /**
     * A follow pushes a Follower message carrying the current user's display name to the channel
     * owner, then subscribes to the topic Follower_ plus the owner id. An unfollow unsubscribes
     * from that same topic name, so both branches must build it identically.
     */
    private void sendFollowNotification(boolean followed, String userId) {
        String topicPrefix;
        if (followed) {
            FcmIntentService.sendPostPushAsync(userId, "Post Like Comment Reply", "Follower", "Follower@" + AppUtils.getUserDisplayName(this.context, this.prefs, false), CommunityRepository.getCurrentUserId(), null);
            topicPrefix = "Follower_";
            FcmIntentService.subscribeTopic(topicPrefix + userId);
        } else {
            FcmIntentService.unsubscribeTopic("Follower_" + userId, true);
        }

    }

    // State 1 disables the footer, state 2 re-enables it and forwards the click
    private void updateFollowState(ChannelViewHolder holder, int position, int state) {
        if (state == 1) {
            holder.binding.footerLayout.setEnabled(false);
        } else if (state == 2) {
            holder.binding.footerLayout.setEnabled(true);
            this.actionListener.onItemClick(holder.binding.footerLayout, position);
        }

    }

    /**
     * Receives the channel's current index from the repository callback. Success and failure both
     * unlock followEnabled and hide the spinner before anything else, so a channel that has left
     * the list (index -1) still frees the button.
     */
    private void onFollowResult(ChannelListAdapter.ChannelViewHolder holder, int position, boolean success, int count) {
        if (success) {
            this.followEnabled = true;
            this.setProgressVisible(holder, false);
            if (position < 0) {
                return;
            }
            // Flips the stored flag, then uses the new value for the label, the local record and
            // the topic change; the analytics text is chosen from the old value.
            boolean wasFollowed = ((ChannelDto)channels.get(position)).isFollowed();
            ((ChannelDto)channels.get(position)).setFollowed(!wasFollowed);
            this.updateFollowLabel(holder, !wasFollowed);
            this.notifyDataSetChanged();
            this.logFollowInBackground(!wasFollowed, ((ChannelDto)channels.get(position)).getUserId());
            this.sendFollowNotification(!wasFollowed, ((ChannelDto)channels.get(position)).getUserId());
            AnalyticsTracker.getInstance(this.context).logScreenView(wasFollowed ? "User channel unfollowed" : "User channel followed");
        } else {
            AppUtils.showToastRes(this.context, R.string.download_unsuccessful_msg);
            this.followEnabled = true;
            this.setProgressVisible(holder, false);
        }

    }

    /**
     * The activity's sort and filter panels close first, even when offline. The pulse animation
     * reports states to updateFollowState, which fires actionListener only at state 2.
     */
    private void onActionClicked(ChannelViewHolder holder, int position, View view) {

        ((ChannelActivity) context).hideSortMenus();
        ((ChannelActivity) context).hideFilterPanel();

        if(AppUtils.isNetworkConnected(context, true)) {
            AppUtils.pulseScaleSmall(holder.binding.contentLayout, state -> updateFollowState(holder, position, state));
        }
    }

    private void onFollowClicked(ChannelViewHolder holder, int position, View view) {
        ((ChannelActivity) context).hideSortMenus();
        ((ChannelActivity) context).hideFilterPanel();

        if(AppUtils.isNetworkConnected(context, true)) {
            // Guests get a toast; while a follow request is pending, followEnabled is false and
            // the tap is dropped without feedback.
            if (CommunityRepository.isGuestUser()) {
                AppUtils.showToastRes(context, R.string.cannot_follow_channel_guest_user);
            } else if (followEnabled) {
                this.setProgressVisible(holder, true);
                this.followEnabled = false;
                // The channel object is captured so the callback can find its current index with
                // indexOf if rows moved while the request ran; isFollowed tells the repository
                // which way to toggle.
                ChannelDto channel = (ChannelDto)channels.get(position);
                CommunityRepository.toggleChannelFollow(channel.getUserId(), channel.isFollowed(), (success, count) -> onFollowResult(holder, channels.indexOf(channel), success, count));
            }
        }
    }

    private void logFollowInBackground(boolean followed, String userId) {
        // Each call starts a new single-thread executor for one DAO write, keeping it off the UI
        // thread.
        Executors.newSingleThreadExecutor().execute(() -> logFollowEvent(followed, userId));
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChannelCardBinding binding = ChannelCardBinding.inflate(LayoutInflater.from(this.context), parent, false);
        return new ChannelViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public long getItemId(int position) {

        // Item ids equal positions, so an id belongs to the slot rather than to the channel.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }
}
