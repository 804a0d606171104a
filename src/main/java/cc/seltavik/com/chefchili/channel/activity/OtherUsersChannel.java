package cc.seltavik.com.chefchili.channel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import channel.adapter.ChannelPostAdapter;
import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.dto.ChannelDto;
import cc.seltavik.com.chefchili.channel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.ListenerRegistration;
import com.ma.cc.indian.R;

import androidx.activity.result.contract.ActivityResultContracts;
import app.database.RecipeDao;
import app.databinding.CollapsingDetailBinding;
import model.ChannelNotification;
import model.ChannelSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import callbacks.CompletionCallback;
import listener.PostActionListener;

/**
 * OtherUsersChannel — Viewer Activity for a Channel
 *
 * Displays another user's channel details such as channel name, user name,
 * description, follower count and post count, together with the list of the
 * channel's posts and the follow option.
 * <p>
 * Pagination:
 * All filtered posts are compiled into {@code allPosts} and only
 * {@code pageSize} (5) items are added at a time.  Scrolling to the
 * bottom of the page triggers the next load of items.
 * <p>
 * Sorting modes:
 * <ul>
 *   <li>{@code sortMode == 0} — Newest (server order).</li>
 *   <li>{@code sortMode == 1} — Relevant first (posts in the selected language
 *       at the top, followed by {@code "universal"} posts, then all others).</li>
 * </ul>
 * <p>
 * Flags:
 * <ul>
 *   <li>{@code followChanged} — set when the user follows/un-follows the channel;
 *       returned to the caller in the result Intent.</li>
 *   <li>{@code noMorePostsShown} — guards against showing the "no more posts"
 *       Toast more than once within a 3-second window.</li>
 * </ul>
 */

public class OtherUsersChannel extends BaseNavActivity {
    private CollapsingDetailBinding binding;
    private String channelDescription;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private int sortMode;
    private boolean followChanged, noMorePostsShown, followed;
    private boolean postReported;
    private int reportedCount;

    private String userName;
    private String language;
    private String channelName;
    private ArrayList allPosts; // All posts cache
    private ChannelDto channel; // Channel cache
    private String otherUserId = "";
    /**
     * With pageSize 5, the first page takes allPosts indexes 0..4, the next load takes 5..9, and
     * so on until the slice comes back empty.
     */
    private final int pageSize = 5; // posts per page

    private ArrayList pagePosts; // Posts present in the current page
    private int pageOffset; // Posts already fetched.
    private ArrayList posts; // Posts shown in the list

    private ChannelPostAdapter postsAdapter;
    private ListenerRegistration postsListener;
    private Bundle extras; // Intent extras
    private List likedPostStates; // DTO of fetched liked post
    private ProgressDialog loadingDialog;

    private boolean actionReady; // Button locked while async in-flight
    private int clickedPosition; // Tracks last clicked position
    private Toast toast;

    public OtherUsersChannel() {
        actionReady = true;
        pageOffset = 0;
    }

    /**
     * activityLauncher — ActivityResultLauncher for the post detail screen.
     * <p>
     * Launched via {@code activityLauncher.launch(intent)} from {@link #openPostDetail(int)}.
     */
    ActivityResultLauncher activityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onPostDetailResult
    );

    private PostActionListener postActionListener;

    /**
     * Attaches click listeners to the collapsed "follow" button and the
     * main follow button; both end up in {@link #onFollowButtonClicked(View)}.
     */
    private void bindFollowButtons() {
        binding.infoLayout.setOnClickListener(v -> onFollowClicked(v));
        binding.actionLayout.setOnClickListener(v -> onFollowButtonClicked(v));
    }

    /**
     * Appends the items in {@code pagePosts} to the visible {@code posts} list
     * being shown in the RecyclerView.
     */
    private void appendPendingPosts() {

        ArrayList newItems = new ArrayList<>();
        // The cursor advances before the buffer is cleared, so it counts the items about to be
        // appended; e.g. offset 5 plus 3 buffered items gives 8.
        pageOffset += pagePosts.size();
        int count = pagePosts.size();

        if (count > 0) {
            // prevSize is taken before addAll so the adapter gets the position of the first new
            // row; an empty list gives 0 here.
            int prevSize = posts.size();

            posts.addAll(pagePosts);
            pagePosts.clear();
            pagePosts = new ArrayList<>();

            // Passes the start index of the appended range together with its length to the adapter,
            // so only the new rows need rebinding.
            postsAdapter.notifyItemRangeInserted(prevSize, count);
        }

        // Hide the paging spinner after a short delay
        new Handler().postDelayed(this::hideLoader, 2000);
    }

    private PostActionListener getItemClickListener() {
        if (postActionListener == null) {
            postActionListener = (position, pos, actionType)
                    -> onPostAction(position, pos, actionType);
        }

        return postActionListener;
    }

    /**
     * loadNextPage — Pagination loader
     * <p>
     * Takes the next {@code pageSize} (5) items from {@code allPosts} using
     * {@code pageOffset} as the read cursor.  If nothing is left it hides the paging
     * spinner and, when the channel has more than {@code pageSize} posts, shows a
     * "no more posts" Toast (guarded by {@code noMorePostsShown} and a
     * 3-second re-enable timer).  Otherwise it delegates to {@link #appendOrHideLoader()}.
     * <p>
     * Called by:
     * <ul>
     *   <li>The scroll listener when the user reaches the bottom.</li>
     *   <li>{@link #removePostAt(int)} when all visible posts have been removed.</li>
     * </ul>
     */
    private void loadNextPage() {

        hideDescriptionPanel();
        binding.pagingProgress.setVisibility(View.VISIBLE);

        // A fresh buffer is made on every call so items from a previous slice are never appended
        // twice.
        if (pagePosts != null) {
            pagePosts.clear();
            pagePosts = new ArrayList<>();
        } else {
            pagePosts = new ArrayList<>();
        }

        if (allPosts != null) {
            int idx = pageOffset;

            // Срез pageSize элементов из allPosts начиная с pageOffset
            if (idx <= allPosts.size()) {

                // The loop stops at whichever comes first, pageSize items or the end of allPosts,
                // so the last page may hold fewer than 5.
                for (int i = idx; i < idx + pageSize && i < allPosts.size(); i++) {
                    pagePosts.add((ChannelPostsDto) allPosts.get(i));
                }
            } else {
                binding.pagingProgress.setVisibility(View.GONE);
                return;
            }

            if (pagePosts.size() > 0) {
                appendOrHideLoader();
            } else {

                // The end-of-list Toast is shown only for channels with more posts than one page;
                // a channel with 5 or fewer posts reaches the end silently.
                if (channel.getChannelPostCount() > pageSize) {

                    try {
                        if (toast != null) {
                            toast.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The reset timer is posted on every empty load, so the flag clears 3 seconds
                    // after the latest attempt and the Toast can appear again after that.
                    Handler toastHandler = new Handler();
                    toastHandler.postDelayed(this::resetNoMorePostsFlag, 3000);

                    if (!noMorePostsShown) {
                        toast = AppUtils.showToast(this, getString(R.string.no_more_posts), 0);
                        noMorePostsShown = true;
                    }
                }

                // Скрываем ProgressBar пагинации
                binding.pagingProgress.setVisibility(View.GONE);
            }
        }
    }

    private void loadFollowedChannels() {
        if (!FirestoreHelper.isGuestUser()) {
            FirestoreHelper.getAllFollowingList((success, list) -> onFollowedChannelsLoaded(success, list));
        }
    }

    /**
     * Replaces any previous listener with one that keeps the follower and post
     * counts of the given channel up to date.
     */
    private void observeChannelStats(ChannelDto channelDto) {
        // Only one counts listener is kept; the old one is removed first so repeated header
        // refreshes do not stack Firestore listeners.
        if (postsListener != null) {
            try {
                postsListener.remove();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        postsListener = FirestoreHelper.listenToUserDocument(null, channelDto.getUserId(),
                (status, dataMap) -> updateChannelCounts(status, dataMap));
    }

    private void loadLikedPostsAsync(String userId, CompletionCallback callback) {
        // The DAO read runs off the main thread; the callback therefore also runs on the worker
        // thread and must hop to the UI thread itself.
        Executors.newSingleThreadExecutor().execute(() -> fetchLikedPosts(userId, callback));
    }

    private void addScrollListener() {
        binding.nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> onScrolledToBottom());
    }

    private void loadImage(ImageView imageView, String url, boolean isProfile) {
        AppUtils.loadImageOrDownload(this, url, imageView, isProfile, false, null);
    }

    private void bindLayout() {
        binding = (CollapsingDetailBinding) DataBindingUtil.setContentView(this, R.layout.activity_other_users_channel);
    }

    private void countInAppReviewPrompt() {
        // in-app review
        int counter = prefs.getInt("sp_inapp_review_on_channel_post_comment_counter", -1);
        boolean isFirstRun = false;
        if (counter == -1) {
            isFirstRun = true;
            counter = 0;
        }
        counter++;

        // After the first run the prompt appears when the counter reaches 3 and then restarts at
        // 0, so it shows on every third like.
        if (!isFirstRun && counter != 3) {
            prefs.edit().putInt("sp_inapp_review_on_channel_post_comment_counter", counter).apply();
        } else {
            // reset count to zero
            counter = 0;
            prefs.edit().putInt("sp_inapp_review_on_channel_post_comment_counter", counter).apply();

            // Show in app Review
            showInAppReview(this, "Channel post comment/like");
        }
    }

    /**
     * Reloads the channel header UI from the currently loaded {@code channel} model.
     */
    private void refreshChannelInfo() {
        populateChannelInfo();
    }

    /**
     * showPostsOrEmpty — Posts presence check
     * <p>
     * Checks whether the first page buffer ({@code pagePosts}) has any items.
     * If empty it hides the loading views and shows the empty-state text.
     * Otherwise it shows the sort button and delegates to {@link #displayPosts()}.
     * <p>
     * Called at the end of {@link #sortAndFilterPosts()}.
     */
    private void showPostsOrEmpty() {

        // Starting with a fresh list means the new adapter created in displayPosts never shares
        // rows with a previous load.
        posts = new ArrayList<>();

        if (pagePosts.isEmpty()) {

            hideLoading();
            binding.loadingBar.setVisibility(View.GONE);
            updateEmptyState(false);
            binding.joinLayout.setVisibility(View.GONE);

        } else {

            binding.joinLayout.setVisibility(View.VISIBLE);
            displayPosts();
        }
    }

    private void checkFollowStatus() {

        // Runs on a background executor, so the DAO read is allowed here and the header refresh is
        // posted back to the UI thread.
        List ussList = GlobalApplication.getCommunityDao().getAll();
        if (!ussList.isEmpty()) {

            for (ChannelNotification uss : (List<ChannelNotification>) ussList) {
                // Matching is case-insensitive, and the first match is enough to mark the channel
                // followed.
                if (channel.getUserId().equalsIgnoreCase(uss.getUserId())) {
                    channel.setFollowed(true);
                    break;
                }
            }
        }
        runOnUiThread(this::refreshChannelInfo);
    }

    private void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    private void onLoadingCancelled(DialogInterface dialog) {
        // Cancelling the loading dialog leaves the screen rather than leaving it half-loaded.
        this.onBackPressed();
    }

    /**
     * appendOrHideLoader — Page advance or empty state
     * <p>
     * If there are items buffered in {@code pagePosts}, it forwards to
     * {@link #appendPendingPosts()}; otherwise it shows the empty state.
     */
    private void appendOrHideLoader() {

        if (pagePosts != null && pagePosts.size() > 0) {
            appendPendingPosts();
        } else {
            updateEmptyState(false);
        }
    }

    /**
     * forwardToDescriptionClick — Passes a tap on the subtitle to the cover image,
     * which opens the channel description.
     */
    private void forwardToDescriptionClick(View v) {

        binding.coverImage.performClick();
    }

    /**
     * bindSyncLikedPostsButton — Liked posts sync button wiring
     * <p>
     * Attaches an OnClickListener that triggers {@link #onSyncLikedPostsClicked(View)}.
     * <p>
     * Guard logic:
     * <ol>
     *   <li>The network must be available.</li>
     *   <li>A confirmation dialog is shown for the first 2 clicks (count persisted under
     *       {@code channel_posts_liked_by_me_sync_alert_shown_count}).</li>
     *   <li>After that, {@link #syncLikedPosts()} is called directly.</li>
     * </ol>
     */
    private void bindSyncLikedPostsButton() {

        binding.muteLabelText.setOnClickListener(this::onSyncLikedPostsClicked);
    }

    /**
     * openChannelDescription — Opens the detailed channel description full screen
     * with request code 726.
     */
    private void openChannelDescription(View v) {

        hideDescriptionPanel();

        Intent descriptionIntent = new Intent(this, ChannelDescriptionViewActivity.class);
        descriptionIntent.putExtra("channel_description", channelDescription);
        descriptionIntent.putExtra("other_user_id", otherUserId);
        descriptionIntent.putExtra("channel_name", channelName);
        descriptionIntent.putExtra("other_user_name", userName);

        startActivityForResult(descriptionIntent, 726);
    }

    /**
     * removePostAt — Post removal after report
     * <p>
     * Removes the post from the visible {@code posts} list and from {@code allPosts},
     * then refreshes the adapter. Loads the next page when no visible post is left.
     */
    private void removePostAt(int position) {

        // The position indexes the visible list; it is also checked against allPosts so a stale
        // position outside both lists is ignored.
        if (allPosts != null && allPosts.size() > position) {
            ChannelPostsDto selectedPost = null;

            if (posts != null && posts.size() > position) {
                selectedPost = (ChannelPostsDto) posts.get(position);
                posts.remove(position);
            }

            if (posts == null || posts.isEmpty()) {
                binding.joinLayout.setVisibility(View.GONE);
            }

            if (selectedPost != null) {
                postReported = true;
                // The removed post had already been counted in pageOffset, so the cursor steps
                // back one to keep the next slice from skipping a post.
                pageOffset--;
                allPosts.remove(selectedPost);
                postsAdapter.notifyDataSetChanged();
            }
        }

        // When every visible post was reported away, the next page is pulled in right away so the
        // list does not sit empty while posts remain.
        if (allPosts != null && !allPosts.isEmpty()) {
            if (posts == null || posts.isEmpty()) {
                loadNextPage();
            }
        } else {
            // With no posts left at all the cursor is reset so a later reload starts from the
            // first post.
            pageOffset = 0;
            binding.joinLayout.setVisibility(View.GONE);
        }
    }

    private void onChannelFetched(boolean success, ChannelDto fetchedChannel) {

        if (success) {
            // The user id still comes from the Intent extras; the fetched channel supplies only
            // names, description and image URLs.
            otherUserId = extras.getString("other_user_id", "");
            channelName = fetchedChannel.getChannelName();
            userName = fetchedChannel.getChannelUserName();
            // Fetched values are written back into extras because prepareChannelData reads
            // description and image URLs from there.
            extras.putString("other_user_channel_description", fetchedChannel.getChannelDescription());
            extras.putString("other_user_profile_url", fetchedChannel.getChannelProfileUrl());
            extras.putString("other_user_cover_url", fetchedChannel.getChannelCoverUrl());
            prepareChannelData();
        } else {
            this.finish();
        }
    }

    /**
     * setActionButtonsVisible — Follow/unfollow progress toggle
     * <p>
     * @param show {@code true} while the server operation is in-flight; hides the label
     *             texts and shows the spinners. {@code false} restores the normal UI.
     */
    private void setActionButtonsVisible(boolean show) {

        binding.secondProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        // Labels become INVISIBLE rather than GONE so the button keeps its size while the spinner
        // shows.
        binding.countText.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        binding.nameText.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    private void onSyncedLikesLoaded(boolean success) {
        if (success) {
            loadLikedPostsAsync(otherUserId, isSuccess -> runOnUiThread(() -> applyLikedPosts(isSuccess)));
        }

        hideLoading();
    }

    private void updateGlobalFollow(boolean isChecked, String userId) {
        Executors.newSingleThreadExecutor().execute(() -> saveFollowedChannel(isChecked, userId));
    }

    private void refreshAdapter() {
        postsAdapter.notifyDataSetChanged();
    }

    /**
     * updateFollowUi — Toggles the button appearance between "follow" and "unfollow" states.
     */
    private void updateFollowUi(boolean followed) {

        // The backgrounds are inverted on purpose: a followed channel shows the unselected style
        // next to the "unfollow" label.
        AppUtils.setViewBackgroundCompat(this, binding.actionLayout, followed ?
                R.drawable.channel_follow_unselected : R.drawable.channel_follow_selected);

        AppUtils.setViewBackgroundCompat(this, binding.infoLayout, followed ?
                R.drawable.channel_follow_unselected : R.drawable.channel_follow_selected);

        binding.countText.setText(getString(followed ? R.string.text_unfollow : R.string.text_follow));
        binding.nameText.setText(getString(followed ? R.string.text_unfollow : R.string.text_follow));
    }

    private void applyLikedPosts(boolean isSuccess) {

        // Runs on the UI thread and edits allPosts and the visible list directly; the adapter
        // refresh follows.
        if (isSuccess) {
            for (ChannelSetting settings : (List<ChannelSetting>) likedPostStates) {
                Iterator iterator = allPosts.iterator();
                while (iterator.hasNext()) {

                    ChannelPostsDto post = (ChannelPostsDto) iterator.next();
                    // A post id matches at most one entry, so the inner scan breaks after the
                    // first match; reported posts are dropped from the cache.
                    if (post.getLocation().equalsIgnoreCase(settings.getPostId())) {

                        if (settings.getReportStatus() == 1) {
                            iterator.remove();
                            if (posts != null && posts.remove(post)) {
                                pageOffset--;
                            }
                        } else {
                            post.setLiked(settings.getLikeStatus() == 1 ? true : false);
                        }

                        break;
                    }
                }
            }

            runOnUiThread(this::refreshAdapter);
        }
    }

    private void onPostsFetched(boolean success, ArrayList postList) {

        if (success) {
            allPosts = postList;
            sortAndFilterPosts();
        } else {
            hideLoading();
            binding.loadingBar.setVisibility(View.GONE);
            binding.joinLayout.setVisibility(View.GONE);
            updateEmptyState(false);
            System.out.println("Fail while userPostData");
        }
    }

    /**
     * onFollowClicked — Delegates a click to the follow button.
     */
    private void onFollowClicked(View v) {
        binding.actionLayout.performClick();
    }

    /**
     * onFollowResult — Follow toggle callback
     * Called by {@link FirestoreHelper#toggleChannelFollow} once the server
     * op completes. Always unlocks {@code actionReady}.
     *
     * @param success {@code true} when the server confirmed the update.
     */
    private void onFollowResult(boolean success, int errorCode) {

        // The lock is released before checking the outcome so a failed request never leaves the
        // follow button stuck.
        actionReady = true;

        if (success) {
            // Перевернуть состояние
            boolean currentFollow = channel.isFollowed();
            channel.setFollowed(!currentFollow);
            updateFollowUi(!currentFollow);

            updateGlobalFollow(!currentFollow, channel.getUserId());
            updateFollowerSubscription(!currentFollow);

            followChanged = true;
            // Both flags are reported back to the caller in finish().
            this.followed = !currentFollow;

        } else {
            AppUtils.showToastRes(this, R.string.download_unsuccessful_msg);
        }

        setActionButtonsVisible(false);
    }

    /**
     * onFollowButtonClicked — Follow/Unfollow action handler
     * Guards against duplicate taps via {@code actionReady}, checks
     * connectivity and guest users ({@link FirestoreHelper#isGuestUser}),
     * then delegates to {@link FirestoreHelper#toggleChannelFollow}, which calls back
     * {@link #onFollowResult(boolean, int)} on completion.
     */
    private void onFollowButtonClicked(View v) {

        hideDescriptionPanel();

        if (AppUtils.isNetworkConnected(this, true)) {
            if (FirestoreHelper.isGuestUser()) {
                AppUtils.showToastRes(this, R.string.cannot_follow_channel_guest_user);
            } else if (actionReady) {
                // actionReady blocks further taps until onFollowResult runs, so two concurrent
                // toggles cannot flip the state twice.
                actionReady = false;
                setActionButtonsVisible(true);
                FirestoreHelper.toggleChannelFollow(channel.getUserId(), channel.isFollowed(), this::onFollowResult);
            }
        }
    }

    private void onPostAction(View itemPosition, int position, int action) {

        // Action codes come from the adapter: 4 opens the post, 3 only hides the panel, 6 removes
        // a reported post, 1 toggles a like; any other code is ignored.
        switch (action) {
            case 4:
                hideDescriptionPanel();
                openPostDetail(position);
                return;

            case 3:
                hideDescriptionPanel();
                return;

            case 6:
                removePostAt(position);
                return;

            case 1:
                likePost(position);
                return;
        }
    }

    private void onFollowedChannelsLoaded(boolean success, ArrayList cUssList) {

        // Only used when the local followed list is not loaded; it can only set the followed
        // state, never clear it.
        if (success && !cUssList.isEmpty()) {

            for (Iterator<String> it = cUssList.iterator(); it.hasNext(); ) {

                String userId = (String) it.next();

                if (channel.getUserId().equalsIgnoreCase(userId)) {
                    channel.setFollowed(true);
                    updateFollowUi(true);
                    break;
                }
            }
        }
    }

    private void fetchLikedPosts(String userId, CompletionCallback successCallback) {

        likedPostStates = GlobalApplication.getUserDao().getPostStates(userId);
        // likedPostStates is read later by sortAndFilterPosts and applyLikedPosts, so this load
        // has to finish before posts are sorted.
        System.out.println("Liked post for user:" + userId + " : " + likedPostStates.size());

        if (successCallback != null) {
            successCallback.onComplete(true);
        }
    }

    /**
     * toggleDescriptionPanel — Channel description overlay
     */
    private void toggleDescriptionPanel(View v) {

        binding.descriptionPanel.setVisibility(binding.descriptionPanel.getVisibility() == View.GONE
                ? View.VISIBLE : View.GONE);
    }

    /**
     * onPostDetailResult — Post detail return handler
     * Reads back the updated like and comment count from the result
     * Intent and applies it to the in-memory DTO, then refreshes that item.
     */
    private void onPostDetailResult(ActivityResult result) {

        Intent data = result.getData();
        if (result.getResultCode() == RESULT_OK && data != null) {

            try {
                // clickedPosition was stored when the detail screen was opened; if the list
                // changed since, the lookup may throw and the result is dropped.
                ChannelPostsDto post = (ChannelPostsDto) posts.get(clickedPosition);
                final boolean likeStatusUpdated = data.getBooleanExtra("bk_post_like_status_updated", false);
                final boolean likeStatus = data.getBooleanExtra("bk_post_like_status", false);
                // The like count is kept in the commentCount field and the comment count in the
                // privacyType field; each defaults to its current value when the extra is missing.
                final int likeCount = data.getIntExtra("bk_post_like_count", post.getCommentCount());
                if (likeStatusUpdated) {

                    post.setLiked(likeStatus);
                    post.setCommentCount(likeCount);
                }

                final boolean isCommentCountUpdated = data.getBooleanExtra("bk_post_comment_count_updated", false);
                final int commentCount = data.getIntExtra("bk_post_comment_count", post.getPrivacyType());
                if (isCommentCountUpdated) {
                    post.setPrivacyType(commentCount);
                }

                if (likeStatusUpdated || isCommentCountUpdated) {
                    // The payload makes the adapter do a partial rebind of just this row.
                    postsAdapter.notifyItemChanged(clickedPosition, "p " + clickedPosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onPostLikeResult(ChannelPostsDto post, boolean success, int likeCount) {

        if (success) {

            // The interaction is recorded once per install; the flag is kept in prefs through the
            // passed editor.
            if (!prefs.getBoolean("is_channel_interaction_done", false)) {
                FirestoreHelper.updateChannelInteraction(FirestoreHelper.getCurrentUserId(), prefsEditor);
            }

            // The server count is applied, then the local like flag is flipped to match the toggle
            // that was sent.
            post.setCommentCount(likeCount);
            post.setLiked(!post.isLiked());
            postsAdapter.notifyDataSetChanged();

            if (post.isLiked()) {

                FcmIntentService.subscribeTopic(FirestoreHelper.getCurrentUserId());
                FcmIntentService.sendPostPushAsync(otherUserId, "Post Like Comment Reply",
                        "Like",
                        "Like@" + AppUtils.getUserDisplayName(this, prefs, false),
                        post.getAuthorImageUrl(), post.getLocation());

                countInAppReviewPrompt();
            }
        }

        hideLoading();
    }

    /**
     * onAppBarOffsetChanged — App bar offset → collapsed follow button visibility.
     * Shows the button once the offset exceeds 400 px and hides it again
     * when the offset drops below 350 px.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int absOffset = Math.abs(verticalOffset);

        // The gap between 350 and 400 px is a hysteresis band: in it the collapsed button keeps
        // its current visibility, so it does not flicker near one threshold.
        if (absOffset > 400) {
            binding.infoLayout.setVisibility(View.VISIBLE);
            hideDescriptionPanel();
        } else if (absOffset < 350) {
            binding.infoLayout.setVisibility(View.GONE);
        }
    }

    private void reloadChannelData() {
        loadChannel();
    }

    private void onLikedPostsReady(boolean status) {

        // Loading the channel waits for the liked states so sortAndFilterPosts can mark likes and
        // drop reported posts.
        runOnUiThread(this::reloadChannelData);
    }

    /**
     * showSortMenu — Sort menu launcher
     * <p>
     * Inflates the {@code R.menu.menu_sorting_option} popup anchored to the {@code
     * anchor} view, renames the second option to "Relevant" and handles clicks with
     * {@link SortMenuListener}.
     */
    private void showSortMenu(View anchor) {

        PopupMenu popup = new PopupMenu(this, anchor);
        popup.getMenuInflater().inflate(R.menu.menu_sorting_option, popup.getMenu());

        Menu menu = popup.getMenu();
        // Item 1 of the shared sort menu is relabelled so this screen shows "Relevant" for its
        // second mode.
        menu.getItem(1).setTitle(R.string.order_by_text_relevant);
        ((androidx.appcompat.view.menu.MenuBuilder) popup.getMenu()).setOptionalIconsVisible(true);
        SortMenuListener listener = new SortMenuListener(OtherUsersChannel.this);
        popup.setOnMenuItemClickListener(listener);
        popup.show();
    }

    private void hideLoader() {
        binding.pagingProgress.setVisibility(View.GONE);
    }

    private void resetNoMorePostsFlag() {
        this.noMorePostsShown = false;
    }

    private void updateChannelCounts(boolean status, Map dataMap) {

        int followersCount = 0;
        int postCount = 0;

        if (status && dataMap != null) {

            try {
                if (dataMap.get("channel_followers_count") != null) {
                    // Each count is parsed separately so a bad followers value does not lose the
                    // post count; a failed cast leaves that count at 0.
                    followersCount = (int) dataMap.get("channel_followers_count");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (dataMap.get("channel_post_count") != null) {
                    postCount = (int) dataMap.get("channel_post_count");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        binding.descriptionText.setText(followersCount > 0 ? AppUtils.formatCompactNumber(followersCount) : "0");
        binding.muteText.setText(postCount > 0 ? AppUtils.formatCompactNumber(postCount) : "0");
    }


    private void onScrolledToBottom() {
        // The last child of the scroll view is its content; its bottom equals height plus scrollY
        // exactly when scrolled to the end.
        View view = (View) binding.nestedScrollView.getChildAt(binding.nestedScrollView.getChildCount() - 1);

        int diff = (view.getBottom() - (binding.nestedScrollView.getHeight() + binding.nestedScrollView
                .getScrollY()));

        // Only an exact match triggers loading, and every scroll event at the bottom calls
        // loadNextPage again.
        if (diff == 0) {
            loadNextPage();
        }
    }

    private void onSyncAlertConfirmed(int shownCount, DialogInterface dialog, int which) {

        prefsEditor.putInt("channel_posts_liked_by_me_sync_alert_shown_count", shownCount + 1).apply();
        syncLikedPosts();
    }

    private static void dismissDialogClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

    private void onSyncLikedPostsClicked(View v) {

        if (AppUtils.isNetworkConnected(this, true)) {

            // The sync confirmation is shown on the first two clicks; from the third click on,
            // sync starts directly.
            int shownCount = prefs.getInt("channel_posts_liked_by_me_sync_alert_shown_count", 0);
            if (shownCount < 2) {

                // The count is increased when the dialog is shown and again on OK, so confirming
                // both times reaches the limit after one click.
                prefsEditor.putInt("channel_posts_liked_by_me_sync_alert_shown_count", shownCount + 1).apply();

                new AlertDialog.Builder(this)
                        .setMessage(R.string.msg_sync_liked_posts_data)
                        .setPositiveButton(R.string.ok_title_case, (dialog, which) -> onSyncAlertConfirmed(shownCount, dialog, which))
                        .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> dismissDialogClick(dialog, which))
                        .show();
            } else {
                syncLikedPosts();
            }
        }
    }

    private static void saveFollowedChannel(boolean isChecked, String userId) {

        if (isChecked) {
            // Add to on-device
            GlobalApplication.getCommunityDao().insert(new ChannelNotification(userId));
        } else {
            // Remove from on-device
            GlobalApplication.getCommunityDao().deleteByUserId(userId);
        }
    }

    private void populateChannelInfo() {

        ArrayList samplePosts = new ArrayList<>();
        // For English, and for channels that are not special, the name and description come from
        // the channel model; otherwise they are read from the local recipe database for the
        // selected language.
        if (!language.equalsIgnoreCase("english")) {

            if (AppUtils.isSpecialUserId(channel.getUserId())) {
                try {
                    samplePosts = RecipeDao.getInstance(this).getChannelPosts(language, otherUserId);
                    channelName = ((ChannelDto) samplePosts.get(0)).getChannelName();
                    channelDescription = ((ChannelDto) samplePosts.get(0)).getChannelDescription();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else {
                channelName = channel.getChannelName();
                channelDescription = channel.getChannelDescription();
            }
        } else {
            channelName = channel.getChannelName();
            channelDescription = channel.getChannelDescription();
        }

        userName = channel.getChannelUserName();
        binding.deleteText.setText(channelName);
        binding.clearText.setText(getResources().getString(R.string.text_by_small_case) + " " + userName);
        // Starting the stats listener here means each header refresh replaces it with one for the
        // current channel.
        observeChannelStats(channel);
        updateFollowUi(channel.isFollowed());
        binding.subtitleText.setMaxLines(2);
        binding.subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        binding.subtitleText.setText(channelDescription);

        loadImage(binding.moreImage, channel.getChannelProfileUrl(), true);
        loadImage(binding.shareImage, channel.getChannelCoverUrl(), false);
        hideLoading();
    }

    /**
     * bindDescriptionToggle — Description panel visibility binding
     * <p>
     * Sets an {@link View.OnClickListener} that calls
     * {@link #toggleDescriptionPanel(View)} on each tap.
     */
    private void bindDescriptionToggle() {

        binding.profileImage.setOnClickListener(v -> toggleDescriptionPanel(v));
    }

    private void updateFollowerSubscription(boolean status) {

        if (status) {
            // Following notifies the channel owner and subscribes to the follower topic;
            // unfollowing only unsubscribes.
            FcmIntentService.sendPostPushAsync(channel.getUserId(), "Post Like Comment Reply",
                    "Follower",
                    "Follower@" + AppUtils.getUserDisplayName(this, prefs, false),
                    FirestoreHelper.getCurrentUserId(), null);

            // User subscribed to followers post like,comment and reply
            FcmIntentService.subscribeTopic("Follower_" + channel.getUserId());
        } else {

            // User unsubscribed to followers post like,comment and reply
            FcmIntentService.unsubscribeTopic("Follower_" + channel.getUserId(), true);
        }
    }

    /**
     * openPostDetail — Post detail navigation
     * <p>
     * Checks connectivity, then builds an Intent via
     * {@link AppUtils#createPostCommentsIntent} and launches it with
     * {@code activityLauncher}, so that {@link #onPostDetailResult} can
     * receive the updated like/comment counts.
     */
    private void openPostDetail(int position) {

        if (AppUtils.isNetworkConnected(this, true)) {
            // The position is remembered so onPostDetailResult can update the same row.
            clickedPosition = position;
            Intent detailIntent = AppUtils.createPostCommentsIntent(this, (ChannelPostsDto) posts.get(position));
            activityLauncher.launch(detailIntent);
        }
    }

    /**
     * sortAndFilterPosts — Filters out reported posts and posts without media,
     * applies the like state and localized video, orders the rest by the
     * current sort mode and fills the first page.
     */
    private void sortAndFilterPosts() {

        // Sort
        ArrayList newestList = new ArrayList<>();
        ArrayList relevantList = new ArrayList<>();
        ArrayList universalList = new ArrayList<>();
        ArrayList remainingList = new ArrayList<>();

        String profileImg;
        final String appLang = AppUtils.getSelectedLanguage(prefs);
        boolean isNewest;

        // profileImg is stored into each post through setCreatedAt, so every post shows the
        // channel's profile image.
        profileImg = channel == null ? null : channel.getChannelProfileUrl();
        isNewest = sortMode == 0;
        binding.leaveText.setText(isNewest ? R.string.order_by_text_newest : R.string.order_by_text_relevant);
        // Only special channels outside English load localized posts, whose video URLs replace the
        // fetched ones.
        boolean isSpecialChannel = AppUtils.isSpecialUserId(channel.getUserId()) && !language.equalsIgnoreCase("english") ? true : false;

        ArrayList localPostsDescription = isSpecialChannel ? RecipeDao.getInstance(this)
                .getLocalizedChannelPosts(language, otherUserId) : null;

        if (allPosts == null) {
            allPosts = new ArrayList();
        }

        // Reset before counting so the Snackbar and empty text reflect this load only.
        reportedCount = 0;
        for (ChannelPostsDto post : (ArrayList<ChannelPostsDto>) allPosts) {

            boolean isLiked = false;
            boolean isReported = false;

            for (ChannelSetting channelSetting : (List<ChannelSetting>) likedPostStates) {

                if (post.getLocation().equalsIgnoreCase(channelSetting.getPostId())) {

                    isReported = channelSetting.getReportStatus() == 1;
                    isLiked = channelSetting.getLikeStatus() == 1;

                    if (isReported) {
                        reportedCount++;
                    }

                    break;
                }
            }

            final boolean validContent = (post.getPhotoList() != null && !post.getPhotoList().isEmpty())
                    || (post.getVideoList() != null && !post.getVideoList().isEmpty());

            // Reported posts and posts with neither photos nor videos are left out of the final
            // list.
            if (isReported || !validContent) {
                continue;
            }

            post.setCreatedAt(profileImg);
            post.setLiked(isLiked);

            if (localPostsDescription != null && !localPostsDescription.isEmpty()) {

                for (ChannelPostsDto decPost : (ArrayList<ChannelPostsDto>) localPostsDescription) {

                    if (post.getLocation().equalsIgnoreCase(decPost.getLocation())) {
                        post.setVideoUrl(decPost.getVideoUrl());
                        break;
                    }
                }
            }

            if (isNewest) {

                // 1) Newest first
                newestList.add(post);

            } else {

                // 2) Relevant order
                final ArrayList languages = post.getLanguages();
                // In relevant mode a post with a null or empty language list is put in no bucket
                // and so is left out.
                if (languages != null && !languages.isEmpty()) {

                    boolean filtered = false;
                    for (String language : (ArrayList<String>) languages) {
                        if (appLang.equalsIgnoreCase(language)) {
                            relevantList.add(post);
                            filtered = true;
                            break;
                        }
                    }

                    if (filtered) {
                        continue;
                    }

                    for (String language : (ArrayList<String>) languages) {
                        if (language.equalsIgnoreCase("universal")) {
                            universalList.add(post);
                            filtered = true;
                            break;
                        }
                    }

                    if (filtered) {
                        continue;
                    }

                    remainingList.add(post);
                }
            }
        }

        // The same allPosts list is cleared and refilled, so the pager and removePostAt keep
        // working on the filtered, ordered list.
        allPosts.clear();

        if (isNewest) {
            allPosts.addAll(newestList);
        } else {
            // Relevant order: selected language first, then "universal", then everything else,
            // each bucket keeping server order.
            allPosts.addAll(relevantList);
            allPosts.addAll(universalList);
            allPosts.addAll(remainingList);
        }

        newestList.clear();
        relevantList.clear();
        universalList.clear();
        remainingList.clear();

        System.out.println("Final post list" + (isNewest ? "(newest):" : "(relevent):")
                + allPosts.size() + " reported:" + reportedCount);

        if (reportedCount > 0) {

            String postRemoved = getString(R.string.reported_not_post_yet) + " " + reportedCount;
            Snackbar snackbar = null;
            snackbar = Snackbar.make(binding.leaveText, postRemoved, Snackbar.LENGTH_SHORT);
            snackbar.setAnchorView(binding.contentLayout);
            snackbar.show();
        }

        if (pagePosts == null) {
            pagePosts = new ArrayList<>();
        }

        if (!allPosts.isEmpty()) {

            // Fills the first page from pageOffset, which is 0 after a sort change, leaving
            // showPostsOrEmpty to decide what to display.
            for (int i = pageOffset; i < pageOffset + pageSize && i < allPosts.size(); i++) {
                pagePosts.add((ChannelPostsDto) allPosts.get(i));
            }
        }

        showPostsOrEmpty();
    }

    /**
     * likePost — Post like
     * Toggles the liked state of the post at {@code position} after checking
     * network availability and guest users ({@link FirestoreHelper#isGuestUser}).
     * When the server op succeeds, {@link #onPostLikeResult} updates the local DTO
     * and refreshes the list.
     */
    private void likePost(final int position) {

        hideDescriptionPanel();

        if (AppUtils.isNetworkConnected(this, true)) {
            if (FirestoreHelper.isGuestUser()) {
                AppUtils.showToastRes(this, R.string.cannot_like_post_guest_user);
            } else {
                showLoading();
                final ChannelPostsDto post = (ChannelPostsDto) posts.get(position);
                FirestoreHelper.togglePostLike(post.getLocation(), otherUserId, post.isLiked(), (status, likeCount)
                        -> onPostLikeResult(post, status, likeCount));
            }
        }
    }

    /**
     * prepareChannelData — Channel data assembly
     * <p>
     * Fills the {@code channel} model from the known values and the Intent extras.
     * If the followed channels are available locally, the follow state is checked
     * on a background thread; otherwise the header is populated and the followed
     * channels are loaded from the server. Finally the posts are reloaded.
     */
    private void prepareChannelData() {

        final String chDesc = extras.getString("other_user_channel_description", "");
        final String profileUrl = extras.getString("other_user_profile_url", "");
        final String coverPicUrl = extras.getString("other_user_cover_url", "");

        if (channel == null) {
            channel = new ChannelDto();
        }

        channel.setChannelName(channelName);
        channel.setChannelDescription(chDesc);
        channel.setUserId(otherUserId);
        channel.setChannelUserName(userName);
        channel.setChannelProfileUrl(profileUrl);
        channel.setChannelCoverUrl(coverPicUrl);

        // If the followed list is already loaded locally, the follow state is read from the DAO on
        // a worker thread; otherwise the header is filled now and the follow state comes from the
        // server.
        if (GlobalApplication.isUssLoaded) {
            Executors.newSingleThreadExecutor().execute(this::checkFollowStatus);
        } else {
            populateChannelInfo();
            loadFollowedChannels();
        }

        // Posts reload every time the channel data is prepared, including after a follow status
        // check.
        reloadPosts();
    }

    private void addRecyclerScrollListener() {

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * displayPosts — Post list bind
     * <p>
     * Moves the first page of posts from {@code pagePosts} into the
     * {@code posts} list that backs the {@link ChannelPostAdapter}, updates the
     * empty state, sets the adapter and hides the loading dialog.
     */
    private void displayPosts() {

        // The first page advances the cursor just like later pages, so the next scroll continues
        // at index pageSize.
        pageOffset += pagePosts.size();
        posts.addAll(pagePosts);
        pagePosts.clear();
        pagePosts = new ArrayList<>();

        binding.loadingBar.setVisibility(View.GONE);
        updateEmptyState(posts.isEmpty() ? false : true);

        postsAdapter = new ChannelPostAdapter(this, posts, false,
                getItemClickListener());
        binding.recyclerView.setAdapter(postsAdapter);
        postsAdapter.notifyDataSetChanged(); // Force display

        hideLoading();
    }

    private void addAppBarListener() {

        binding.appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) ->
                onAppBarOffsetChanged(appBarLayout, verticalOffset));
    }

    /**
     * maybeShowPromo — Promo display throttle
     * <p>
     * Increments the persisted {@code sp_channel_page_promo_counter} on each page open.
     * Once the counter reaches 5, calls {@link #showChefchiliPromo} and resets the counter
     * to 0; all other opens just persist the incremented count.
     */
    private void maybeShowPromo() {
        // The promo shows on every fifth page open; for example a stored 4 becomes 5, shows the
        // promo and stores 0.
        int count = prefs.getInt("sp_channel_page_promo_counter", 0) + 1;
        if (count >= 5) {
            showChefchiliPromo(this, binding.cardView, binding.fragmentContainer,
                    binding.refreshImage, 5);
            prefsEditor.putInt("sp_channel_page_promo_counter", 0).apply();
        } else {
            prefsEditor.putInt("sp_channel_page_promo_counter", count).apply();
        }
    }

    private void pauseVideos() {
        if (postsAdapter != null) {
            System.out.println("OtherUsersChannel Video pause called");
            postsAdapter.notifyAttachedAdapter();
        }
    }

    /**
     * setupListeners — Click and scroll listener wiring
     * <p>
     * Attaches all interactive listeners.
     */
    private void setupListeners() {

        addAppBarListener();
        addRecyclerScrollListener();
        bindFollowButtons();
        bindClickListeners();
        loadingDialog.setOnCancelListener(dialog -> onLoadingCancelled(dialog));
        addScrollListener();
        bindDescriptionToggle();
        bindSyncLikedPostsButton();
        bindSortButton();
    }

    /**
     * initializeScreen — Screen state bootstrap
     * <p>
     * Loads the banner ad for non-premium users, creates the loading
     * {@link ProgressDialog}, reads the channel identity from the Intent extras,
     * hides the description toggle for guest users, loads the liked post states
     * and schedules {@link #maybeShowPromo()} after an 800 ms delay.
     */
    private void initializeScreen() {

        final boolean premium = GlobalApplication.isPremium(prefs);
        if (!premium) {
            try {
                loadBannerAdView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        loadingDialog = new ProgressDialog(this, R.style.CircularDialogTheme);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The dialog can be cancelled with back, which closes the screen through
        // onLoadingCancelled.
        loadingDialog.setCancelable(true);
        showLoading();

        // Missing extras make getExtras return null; the catch leaves the fields as they were:
        // name and user null, id empty.
        try {
            channelName = extras.getString("other_user_channel_name", "");
            userName = extras.getString("other_user_name", "");
            otherUserId = extras.getString("other_user_id", "");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (FirestoreHelper.isGuestUser()) {
            binding.profileImage.setVisibility(View.GONE);
        }

        binding.deleteText.setText(channelName);
        String subTitle = getResources().getString(R.string.text_by_small_case) + " " + userName;
        binding.clearText.setText(subTitle);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(gridLayoutManager);

        // The channel load is chained off this callback, so the posts are sorted only after the
        // liked states are known.
        loadLikedPostsAsync(otherUserId, success -> onLikedPostsReady(success));

        Handler handler = new Handler();
        handler.postDelayed(this::maybeShowPromo, 800);
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * updateEmptyState — Empty state
     * Shows either the empty-state text or the post list.
     */
    private void updateEmptyState(boolean hasVisiblePost) {

        // The empty text tells apart a channel with no posts from one whose posts were all
        // reported.
        binding.joinText.setText(reportedCount > 0 ? R.string.no_unreported_post_yet : R.string.no_post_yet);
        binding.joinText.setVisibility(hasVisiblePost ? View.GONE : View.VISIBLE);
        binding.recyclerView.setVisibility(hasVisiblePost ? View.VISIBLE : View.GONE);
        if (hasVisiblePost) {
            binding.loadingBar.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {

        binding.subtitleText.setOnClickListener(v -> forwardToDescriptionClick(v));
        binding.coverImage.setOnClickListener(v -> openChannelDescription(v));
    }

    final void setSortNewest() {
        if (sortMode != 0) {
            sortMode = 0;
            // A sort change restarts paging from the first post and refetches the posts from the
            // server.
            pageOffset = 0;
            reloadPosts();
        }
    }

    /**
     * loadChannel — Channel data fetch
     * If a channel name is already known (e.g. from the Intent extras) it goes
     * straight to {@link #prepareChannelData()}. Otherwise it
     * calls {@link FirestoreHelper#loadChannelDetails} which calls
     * {@link #onChannelFetched(boolean, ChannelDto)} on completion.
     */
    private void loadChannel() {

        if (channelName == null || channelName.isEmpty()) {
            FirestoreHelper.getChannelDetails(otherUserId, this::onChannelFetched);
        } else {
            prepareChannelData();
        }
    }

    final void setSortPopular() {

        if (sortMode != 1) {
            sortMode = 1;
            pageOffset = 0;
            reloadPosts();
        }
    }

    private void syncLikedPosts() {
        binding.descriptionPanel.setVisibility(View.GONE);
        showLoading();

        FirestoreHelper.checkUserInfoMigration(true, status -> onSyncedLikesLoaded(status));
    }

    private void bindSortButton() {

        binding.joinLayout.setOnClickListener(v -> showSortMenu(v));
    }

    private void reloadPosts() {

        // All three lists are replaced so no page from the earlier order remains while the fetch
        // runs.
        allPosts = new ArrayList();
        pagePosts = new ArrayList();
        posts = new ArrayList();
        binding.loadingBar.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
        FirestoreHelper.loadChannelPosts(otherUserId, channelName, userName, (success, postList)
                -> onPostsFetched(success, postList));
    }

    private void readExtrasAndPrefs() {

        extras = getIntent().getExtras();
        prefs = getPreferences(this);
        prefsEditor = prefs.edit();
        AppUtils.applySavedLanguage(getBaseContext());
        language = GlobalApplication.getSelectedLanguage(prefs);
    }

    public void hideDescriptionPanel() {
        if (binding.descriptionPanel.getVisibility() == View.VISIBLE)
            binding.descriptionPanel.setVisibility(View.GONE);
    }

    @Override
    public void finish() {

        // The result is set before super.finish() so the caller receives the follow and report
        // flags.
        Intent intent = new Intent();
        intent.putExtra("bk_channel_follow_status_updated", followChanged);
        intent.putExtra("bk_channel_follow_status", followed);
        intent.putExtra("bk_post_reported", postReported);
        setResult(RESULT_OK, intent);
        super.finish();

        // The counts listener is removed on finish so it stops updating a closed screen.
        if (postsListener != null) {
            try {
                postsListener.remove();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readExtrasAndPrefs();
        bindLayout();
        initializeScreen();
        setupListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();

        setupToolbarWithImage("", true, null, binding.toolbar,
                R.drawable.channel_actionbar_gradient);
    }
}
