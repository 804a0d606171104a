/*
 * Shows another user's channel page: header details, follower and post counts, a follow toggle,
 * and a paged list of that user's posts. onCreate reads intent extras and preferences, binds the
 * layout and loads the viewer's stored like statuses off the main thread. It then returns to the
 * UI thread to build channel info and fetch the posts. Fetched posts are filtered by report status
 * and content, then ordered by newest or by language relevance into allPosts. Five at a time are
 * copied through pagePosts into displayedPosts, which the adapter renders, and pageOffset counts
 * how many have moved. Follow, like, report and sort actions update these lists and the buttons,
 * and finish hands follow and report flags back to the caller.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import databinding.ActivityOtherUsersChannelBinding;

import cc.seltavik.com.chefchili.activity.BaseActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelDto;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelApi;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.ListenerRegistration;
import com.ma.cc.indian.R;

import contracts.StartActivityForResultContract;

import listeners.PostActionListener;
import listeners.ResultCallback;

import adapters.ChannelPostsAdapter;

import entities.FollowedChannel;
import entities.LikeStatus;

import database.LocalDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public class OtherUsersChannel extends BaseActivity {
    /**
     * Launcher for the post detail screen; its result is applied to the post at clickedPostIndex
     * by onPostActivityResult.
     */
    ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Filled by fetchLikedPostsSync on a background thread; preparePostList and applyLikeStatuses
     * read it, so they rely on the fetch having finished first, which initView arranges by loading
     * channel info only from the fetch callback.
     */
    private List<LikeStatus> likeStatuses;
    /**
     * Full filtered and ordered post list for the current sort mode; every page is sliced from it
     * starting at pageOffset.
     */
    private ArrayList<ChannelPostsDto> allPosts;
    private ArrayList<ChannelPostsDto> pagePosts;//contains post for each page
    private ArrayList<ChannelPostsDto> displayedPosts;//contains posts shown in the list
    private String channelDescription, appLanguage;
    /**
     * clickedPostIndex is the displayedPosts index of the post opened in the detail screen;
     * reportedPostCount is how many fetched posts were hidden because the viewer reported them.
     */
    private int clickedPostIndex,reportedPostCount;
    /**
     * postReported is returned to the caller by finish; noMorePostsShown keeps repeated scroll
     * events from stacking the "no more posts" toast until resetNoMoreToast clears it.
     */
    private boolean postReported,noMorePostsShown;
    private PostActionListener postActionListener;
    /**
     * Both are handed back to the caller in finish so it can refresh its own follow state.
     */
    private boolean followStatusChanged,followStatus;
    private Bundle extras;
    private Toast toast;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private ProgressDialog progressDialog;
    private ActivityOtherUsersChannelBinding binding;
    private ChannelPostsAdapter postsAdapter;
    private String channelName,ownerName,otherUserId="";
    private ListenerRegistration channelListener;
    private ChannelDto channelInfo;
    /**
     * Cleared while a follow request is in flight so further taps are ignored until onFollowResult
     * sets it again.
     */
    private boolean followEnabled=true;
    private final int pageSize=5;
    /**
     * pageOffset is the number of posts already moved from allPosts into displayedPosts, which is
     * also the start index of the next page; sortMode is 0 for newest and 1 for popular.
     */
    private int pageOffset=0,sortMode;
    /**
     * registerForActivityResult has to be called before the activity is created, so the launcher
     * is registered at construction.
     */
    public OtherUsersChannel() {
        resultLauncher= registerForActivityResult(new StartActivityForResultContract(), result -> {
            onPostActivityResult(result);
        });
    }
    /**
     * Counts channel page visits in preferences and shows the promo on every fifth one. For
     * example, a stored 4 becomes 5, so the promo shows and 0 is saved; a stored 2 is simply saved
     * as 3.
     */
    private void countPromoVisit() {
        int totalCount=prefs.getInt("sp_channel_page_promo_counter",0)+1;
        if(totalCount>=5){
            showPromo(this, binding.promoLayout, binding.promoText, binding.promoButton,5);
            prefsEditor.putInt("sp_channel_page_promo_counter", 0).apply();
        }else {
            prefsEditor.putInt("sp_channel_page_promo_counter", totalCount).apply();
        }
    }
    /**
     * A true argument means there are posts: the list is shown and the empty text and post spinner
     * are hidden. False shows the empty text, which uses a separate message when some posts were
     * hidden as reported.
     */
    private void showEmptyState(boolean b) {
        int text=reportedPostCount>0?R.string.no_unreported_post_yet: R.string.no_post_yet;
        binding.emptyText.setText(text);
        binding.emptyText.setVisibility(b ? View.GONE : View.VISIBLE);
        binding.postsRecycler.setVisibility(b ? View.VISIBLE : View.GONE);
        if(b)
            binding.postsProgress.setVisibility(View.GONE);
    }
    /**
     * Runs after initView because the cancel listener is attached to the progressDialog created
     * there.
     */
    private void setupListeners() {
        setupAppBarListener();
        setupFollowButtons();
        setupDescriptionListeners();
        // Cancelling the loading dialog with back leaves the screen instead of leaving a
        // half-loaded page.
        progressDialog.setOnCancelListener(this::onProgressCancelled);
        setupScrollListener();
        setupOptionsToggle();
        setupSyncButton();
        setupSortButton();
    }
    /**
     * Acts only when the mode actually changes; pageOffset goes back to 0 so the refetched list
     * starts again from its first page.
     */
    final void sortByNewest(){
        if(sortMode!=0) {
            sortMode=0;
            pageOffset=0;
            reloadPosts();
        }
    }
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Same as sortByNewest but for mode 1; preparePostList treats any mode other than 0 as the
     * language-relevance ordering.
     */
    final void sortByPopular(){
        if(sortMode!=1) {
            sortMode=1;
            pageOffset=0;
            reloadPosts();
        }
    }
    private void setupDescriptionListeners() {
        // Tapping the description text behaves exactly like tapping the description button.
        binding.descriptionText.setOnClickListener(v -> binding.descriptionButton.performClick());
        binding.descriptionButton.setOnClickListener(this::openDescription);
    }
    private void setupSortButton() {
        binding.sortButton.setOnClickListener(this::showSortMenu);
    }
    /**
     * Fills channelInfo from intent extras plus the name, owner and id read in initView, then
     * resolves the followed state. With the local store, the follow check reads the DAO on a
     * background thread and binds details afterwards on the UI thread. Otherwise, details are
     * bound at once and the server's followed list may later switch the buttons to followed.
     */
    private void loadChannelInfo() {
        final String otherUserChannelDescription = extras.getString("other_user_channel_description", "");
        final String otherUserProfileUrl = extras.getString("other_user_profile_url", "");
        final String otherUserCoverUrl = extras.getString("other_user_cover_url", "");
        if (channelInfo == null) {
            channelInfo = new ChannelDto();
        }
        channelInfo.setChannelName(channelName);
        channelInfo.setDescription(otherUserChannelDescription);
        channelInfo.setUserId(otherUserId);
        channelInfo.setUserName(ownerName);
        channelInfo.setProfileUrl(otherUserProfileUrl);
        channelInfo.setCoverUrl(otherUserCoverUrl);
        if (GlobalApplication.useLocalStore) {
            Executors.newSingleThreadExecutor().execute(this::checkFollowInBackground);
        } else {
            bindChannelDetails();
            loadFollowStatus();
        }
        // The post fetch starts in both branches without waiting for the follow check to finish.
        reloadPosts();
    }
    private void pauseVideos() {
        if(postsAdapter!=null) {
            System.out.println("OtherUsersChannel Video pause called");
            postsAdapter.pauseVideo();
        }
    }
    /**
     * Must run first in onCreate, because initView and later steps read extras, prefs and
     * appLanguage.
     */
    private void initPrefs() {
        extras = getIntent().getExtras();
        prefs = getSharedPrefs(this);
        prefsEditor=prefs.edit();
        AppUtils.applyLocale(getBaseContext());
        appLanguage = GlobalApplication.getAppLanguage(prefs);
    }
    /**
     * Hides the options panel, shows the progress dialog and asks ChannelApi to sync liked posts;
     * onSyncResult continues.
     */
    private void syncLikedPosts() {
        binding.optionsPanel.setVisibility(View.GONE);
        showProgress();
        ChannelApi.syncLikedPosts(true,this::onSyncResult);
    }
    /**
     * Moves the loaded page onto the end of displayedPosts and tells the adapter only about the
     * inserted range, so existing rows keep their views. For example, with 5 shown and a page of
     * 3, pageOffset grows by 3 and positions 5 to 7 are inserted. The load-more spinner is hidden
     * 2 seconds later either way.
     */
    private void appendPosts() {
        ArrayList<ChannelPostsDto> newPosts = new ArrayList<>();
        pageOffset += pagePosts.size();
        int previousPostSize=pagePosts.size();
        if(previousPostSize>0){
            int previousPositionCount=displayedPosts.size();
            displayedPosts.addAll(pagePosts);
            pagePosts.clear();
            pagePosts = new ArrayList<>();
            postsAdapter.notifyItemRangeInserted(previousPositionCount,previousPostSize);
        }
        new Handler().postDelayed(this::hideLoadingMore, 2000);
    }
    /**
     * Drops all three lists and refetches the user's posts; onPostsLoaded carries on. showPostList
     * later builds a fresh adapter for the new displayedPosts.
     */
    private void reloadPosts(){
        allPosts = new ArrayList<>();
        pagePosts = new ArrayList<>();
        displayedPosts = new ArrayList<>();
        binding.postsProgress.setVisibility(View.VISIBLE);
        binding.postsRecycler.setVisibility(View.GONE);
        ChannelApi.fetchUserPosts(otherUserId, channelName, ownerName, this::onPostsLoaded);
    }
    /**
     * Builds the next page from allPosts starting at pageOffset and appends it. For example, with
     * 12 posts and pageOffset 10, the page holds indices 10 and 11. With pageOffset equal to the
     * size, the page is empty and only the "no more posts" toast may show.
     */
    private void loadNextPage() {
        hideOptionsPanel();
        binding.loadMoreProgress.setVisibility(View.VISIBLE);
        if(pagePosts!=null){
            pagePosts.clear();
            pagePosts= new ArrayList<>();
        }else
            pagePosts = new ArrayList<>();

        if(allPosts!=null) {
            // An offset past the end of allPosts just hides the load-more spinner.
            if(pageOffset<=allPosts.size()) {
                for (int i = pageOffset; i < pageOffset + pageSize && i < allPosts.size(); i++) {
                    pagePosts.add(allPosts.get(i));
                }
                if(pagePosts.size()>0)
                    appendOrShowEmpty();
                else {
                    // The toast appears only when the channel's post count is above 5, meaning it
                    // had more than one page to scroll through.
                    if(channelInfo.getPostCount()>5) {
                        try {
                            // Any earlier toast is cancelled first so toasts don't queue up.
                            if(toast!=null)
                                toast.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The flag is cleared after 3 seconds, so the toast can reappear on a
                        // later scroll but not on the burst of scroll events reaching the bottom.
                        new Handler().postDelayed(this::resetNoMoreToast, 3000);
                        if (!noMorePostsShown) {
                            toast = AppUtils.showToast(this, getString(R.string.no_more_posts), Toast.LENGTH_SHORT);
                            noMorePostsShown=true;
                        }
                    }
                    binding.loadMoreProgress.setVisibility(View.GONE);
                }
            }else
                binding.loadMoreProgress.setVisibility(View.GONE);
        }
    }
    private void setupFollowButtons() {
        binding.toolbarFollowButton.setOnClickListener(this::triggerFollowClick);
        binding.followButton.setOnClickListener(this::onFollowClick);
    }
    /**
     * Removes any earlier stats listener before adding one for this channel, so a reload doesn't
     * leave several listeners writing the counts. The registration is kept so finish can remove
     * it.
     */
    private void listenChannelStats(ChannelDto channel) {
        if (channelListener != null) {
            try {
                channelListener.remove();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        channelListener = ChannelApi.addChannelStatsListener(null, channel.getUserId(), this::showChannelStats);
    }
    /**
     * Created lazily once and reused, so every adapter built by showPostList shares the same
     * handler.
     */
    private PostActionListener getPostActionListener() {
        if (postActionListener == null) {
            postActionListener = this::onPostAction;
        }
        return postActionListener;
    }
    /**
     * Every scroll change checks whether the bottom has been reached; see onScrolledToBottom.
     */
    private void setupScrollListener() {
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(() ->
                onScrolledToBottom());
    }
    /**
     * Asks the server for the viewer's followed channel ids; onFollowedChannelsLoaded marks this
     * channel when its id is among them.
     */
    private void loadFollowStatus() {
        ChannelApi.fetchFollowedChannels(this::onFollowedChannelsLoaded);
    }
    private void loadImage(ImageView view, String url, boolean circle) {
        AppUtils.loadImage(
                this, url, view, circle, false, null
        );
    }

    /**
     * Runs the DAO read on a new single-thread executor, so the callback is invoked on that
     * background thread. The callbacks used here switch to the UI thread with runOnUiThread before
     * touching views or the adapter.
     */
    private void fetchLikedPosts(String userId, ResultCallback fetchLikedPostCallback) {
        Executors.newSingleThreadExecutor().execute(() -> fetchLikedPostsSync(userId, fetchLikedPostCallback));
    }
    /**
     * The stored counter is -1 when never set, so the first like always requests a review and
     * saves 0. After that, 0 becomes 1, 1 becomes 2, and 2 becomes 3, which requests a review and
     * resets to 0. A review is therefore requested on the first like and then on every third one.
     */
    private void maybeRequestReview() {
        int reviewCount = prefs.getInt("sp_inapp_review_on_channel_post_comment_counter", -1);
        boolean shouldOpenReview = false;
        int i;
        if (reviewCount == -1) {
            shouldOpenReview = true;
            i = 0;
        } else {
            i = reviewCount;
        }
        int updatedCounter = i + 1;
        if (shouldOpenReview || updatedCounter == 3) {
            updatedCounter = 0;
            requestInAppReview(this, "Channel post comment/like");
        }
        prefs.edit().putInt("sp_inapp_review_on_channel_post_comment_counter", updatedCounter).apply();
    }
    /**
     * Called by preparePostList once pagePosts holds the first page. An empty page shows the empty
     * state and hides the sort button; otherwise showPostList renders the page.
     */
    private void showPostsOrEmpty() {
        // A fresh list so the first page starts a new displayed list rather than adding to the
        // posts of an earlier sort.
        displayedPosts = new ArrayList<>();
        if (pagePosts.isEmpty()) {
            hideProgress();
            binding.postsProgress.setVisibility(View.GONE);
            showEmptyState(false);
            binding.sortButton.setVisibility(View.GONE);
        } else {
            binding.sortButton.setVisibility(View.VISIBLE);
            showPostList();
        }
    }
    /**
     * The binding has to exist before initView and setupListeners reach into its views.
     */
    private void bindLayout() {
        binding = (ActivityOtherUsersChannelBinding) DataBindingUtil.setContentView(this, R.layout.activity_other_users_channel);
    }
    private void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }
    private void onProgressCancelled(DialogInterface dialog) {
        onBackPressed();
    }
    private void appendOrShowEmpty() {
        if (pagePosts != null && pagePosts.size() > 0) {
            appendPosts();
        } else {
            showEmptyState(false);
        }
    }
    private void setupSyncButton() {
        binding.syncButton.setOnClickListener(this::onSyncClick);
    }
    /**
     * Opens the description screen with the channel's current name, owner, id and, for translated
     * channels, the translated description.
     */
    private void openDescription(View view) {
        hideOptionsPanel();
        Intent descriptionIntent = new Intent(this, ActivitySeeDescription.class);
        descriptionIntent.putExtra("channel_description", channelDescription);
        descriptionIntent.putExtra("other_user_id", otherUserId);
        descriptionIntent.putExtra("channel_name", channelName);
        descriptionIntent.putExtra("other_user_name", ownerName);
        startActivityForResult(descriptionIntent, 726);
    }
    /**
     * Handles the report action from the adapter, where position indexes displayedPosts. The post
     * leaves both lists and pageOffset drops by one, since one fewer post of allPosts has been
     * consumed. For example, with 12 posts, 5 shown and offset 5, removing position 2 leaves 11
     * posts, 4 shown and offset 4. The next page then starts at the post that was at index 5.
     */
    private void removePost(int position) {
        // allPosts holds at least as many posts as displayedPosts because every shown post was
        // copied from it, so this guards the later removal.
        if (allPosts != null && allPosts.size() > position) {
            ChannelPostsDto reportedPost=null;
            if(displayedPosts!=null && displayedPosts.size()>position) {
                reportedPost = displayedPosts.get(position);
                displayedPosts.remove(position);
            }
            if(displayedPosts==null || displayedPosts.isEmpty()) {
                binding.sortButton.setVisibility(View.GONE);
            }
            if(reportedPost!=null) {
                postReported=true;
                pageOffset--;
                allPosts.remove(reportedPost);
                postsAdapter.notifyDataSetChanged();
            }
        }
        // If nothing is left at all, paging restarts from 0 and sorting is hidden. If only the
        // visible list emptied, the next page is loaded to refill it.
        if(allPosts==null||allPosts.isEmpty()){
            pageOffset=0;
            binding.sortButton.setVisibility(View.GONE);
        }else if((displayedPosts==null || displayedPosts.isEmpty())){
            loadNextPage();
        }
    }
    private void onChannelInfoReady() {
        bindChannelDetails();
    }
    /**
     * True swaps both follow labels for spinners. INVISIBLE, unlike GONE, keeps the label's space
     * so the buttons don't change size.
     */
    private void setFollowButtonsVisible(boolean visible) {
        binding.followProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.toolbarFollowProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.followText.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        binding.toolbarFollowText.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }
    /**
     * Runs on a background thread: checks the locally stored followed channels for this channel's
     * id, ignoring case, then binds the details on the UI thread.
     */
    private void checkFollowInBackground() {
        List<FollowedChannel> channels = GlobalApplication.followedChannelDao().getAll();
        if (!channels.isEmpty() && !channels.isEmpty()) {
            for (FollowedChannel channel : channels) {
                if (channelInfo.getUserId().equalsIgnoreCase(channel.getChannelId())) {
                    channelInfo.setFollowed(true);
                    break;
                }
            }
        }
        runOnUiThread(this::onChannelInfoReady);
    }
    /**
     * Writes the new follow state to the local store off the main thread; see updateFollowStore.
     */
    private void updateFollowInBackground(boolean followStatus, String channelId) {
        Executors.newSingleThreadExecutor().execute(() -> updateFollowStore(followStatus, channelId));
    }
    /**
     * After a successful sync, like statuses are reread for this user and applied to the posts.
     * The progress dialog is hidden straight away in either case, before that background read
     * ends.
     */
    private void onSyncResult(boolean success) {
        if(success){
            fetchLikedPosts(otherUserId,this::applyLikeStatuses);
        }
        hideProgress();
    }
    /**
     * A followed channel shows the unfollow text and the unselected drawable. Both the header
     * button and the toolbar button are updated together so they stay the same.
     */
    private void updateFollowButtons(boolean followed) {
        AppUtils.setDrawable(
                this, binding.followButton,
                followed ? R.drawable.channel_follow_unselected : R.drawable.channel_follow_selected
        );
        AppUtils.setDrawable(
                this, binding.toolbarFollowButton,
                followed ? R.drawable.channel_follow_unselected : R.drawable.channel_follow_selected
        );
        binding.followText.setText(getString(followed ? R.string.text_unfollow : R.string.text_follow));
        binding.toolbarFollowText.setText(getString(followed ? R.string.text_unfollow : R.string.text_follow));
    }
    private void notifyAdapter() {
        postsAdapter.notifyDataSetChanged();
    }
    /**
     * Applies the reloaded statuses to allPosts: a reported post is removed from the list, any
     * other post gets its liked flag, and only the first post matching each status is touched. It
     * runs on the background thread of fetchLikedPostsSync, and the adapter is notified on the UI
     * thread. Displayed rows share the same post objects, so new liked flags appear after the
     * notify.
     */
    private void applyLikeStatuses(boolean autoLikeUpdate) {
        if(autoLikeUpdate){
            for(LikeStatus likeStatus:likeStatuses){
                for(Iterator<ChannelPostsDto> iterator = allPosts.iterator(); iterator.hasNext(); ) {
                    ChannelPostsDto post = iterator.next();
                    if (post.getPostId().equalsIgnoreCase(likeStatus.getPostId())) {
                        if(likeStatus.getReportStatus()==1)
                            iterator.remove();
                        else
                            post.setLiked(likeStatus.getLikeStatus()==1);
                        break;
                    }
                }
            }
            runOnUiThread(this::notifyAdapter);
        }
    }
    /**
     * On success, the fetched list becomes allPosts and is filtered and ordered. On failure, the
     * spinners and sort button are hidden and the empty state is shown.
     */
    private void onPostsLoaded(boolean success, ArrayList<ChannelPostsDto> posts) {
        if (success) {
            allPosts = posts;
            preparePostList();
        } else {
            hideProgress();
            binding.postsProgress.setVisibility(View.GONE);
            binding.sortButton.setVisibility(View.GONE);
            showEmptyState(false);
            System.out.println("Fail while userPostData");
        }
    }
    /**
     * The toolbar button forwards to the header button so both go through onFollowClick and its
     * in-flight guard.
     */
    private void triggerFollowClick(View view) {
        binding.followButton.performClick();
    }
    /**
     * On success, flips the followed flag and updates the buttons, the local store and the
     * notification topic, and records the change for finish. On failure, only a message is shown.
     * The follow button is re-enabled and the spinners hidden in both cases.
     */
    private void onFollowResult(boolean followResult,int previousFollowCount) {
        followEnabled = true;
        if (followResult) {
            boolean followed=channelInfo.isFollowed();
            channelInfo.setFollowed(!followed);
            updateFollowButtons(!followed);
            updateFollowInBackground(!followed,channelInfo.getUserId());
            updateFollowerTopic(!followed);
            followStatusChanged=true;
            followStatus=!followed;
        } else {
            AppUtils.showMessage(this, R.string.download_unsuccessful_msg);
        }
        setFollowButtonsVisible(false);
    }
    /**
     * Needs internet and a signed-in user. followEnabled blocks a second request until the first
     * answers. The current followed flag is sent so the API knows which way to toggle.
     */
    private void onFollowClick(View view) {
        hideOptionsPanel();
        if (AppUtils.checkInternet(this, true)) {
            if (ChannelApi.isGuestUser()) {
                AppUtils.showMessage(this, R.string.cannot_follow_channel_guest_user);
            } else if (followEnabled) {
                followEnabled = false;
                setFollowButtonsVisible(true);
                ChannelApi.toggleFollowChannel(channelInfo.getUserId(),channelInfo.isFollowed(),this::onFollowResult);
            }
        }
    }
    /**
     * Maps adapter action codes: 6 removes a reported post, 1 toggles a like, 4 opens the post
     * detail, and 3 only closes the options panel. Codes 2 and 5 need nothing here.
     */
    private void onPostAction(View view, int position, int actionType) {
        switch (actionType) {
            case 6:
                removePost(position);
                break;
            case 5:
            case 2:
                break;
            default:
                switch (actionType) {
                    case 1:
                        onLikeClick(position);
                        break;
                    case 3:
                        hideOptionsPanel();
                        break;
                    case 4:
                        hideOptionsPanel();
                        openPostDetail(position);
                        break;
                }
        }
    }
    /**
     * Only ever marks the channel as followed and stops at the first match; when no id matches,
     * the buttons keep the state bound earlier.
     */
    private void onFollowedChannelsLoaded(boolean loadSuccess, ArrayList<String> channels) {
        if (loadSuccess && !channels.isEmpty()) {
            for (String id : channels) {
                if (channelInfo.getUserId().equalsIgnoreCase(id)) {
                    channelInfo.setFollowed(true);
                    updateFollowButtons(true);
                    break;
                }
            }
        }
    }
    /**
     * Runs on the executor from fetchLikedPosts: loads this user's like and report statuses, then
     * reports success to the callback.
     */
    private void fetchLikedPostsSync(String userId, ResultCallback callback) {
        likeStatuses = GlobalApplication.likeStatusDao().getForUser(userId);
        System.out.println("Liked post for user:"+userId+" : "+likeStatuses.size());
        if (callback != null) {
            callback.onResult(true);
        }
    }
    private void toggleOptionsPanel(View view) {
        binding.optionsPanel.setVisibility(binding.optionsPanel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }
    /**
     * Copies changes made in the post detail screen onto the post at clickedPostIndex. Each field
     * changes only when its "updated" flag is true, and missing counts fall back to the post's
     * current values. Only that row is rebound, with a payload. Exceptions, such as an index no
     * longer in range, are caught and logged.
     */
    private void onPostActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode()== RESULT_OK && data != null) {
            try {
                ChannelPostsDto post=displayedPosts.get(clickedPostIndex);
                boolean likeStatusUpdated=data.getBooleanExtra("bk_post_like_status_updated",false);
                boolean likeStatus=data.getBooleanExtra("bk_post_like_status",false);
                int likeCount=data.getIntExtra("bk_post_like_count", post.getLikeCount());
                if(likeStatusUpdated){
                    post.setLiked(likeStatus);
                    post.setLikeCount(likeCount);
                }

                boolean commentCountUpdated=data.getBooleanExtra("bk_post_comment_count_updated",false);
                int commentCount=data.getIntExtra("bk_post_comment_count", post.getCommentCount());
                if(commentCountUpdated){
                    post.setCommentCount(commentCount);
                }
                if(likeStatusUpdated||commentCountUpdated){
                    postsAdapter.notifyItemChanged(clickedPostIndex, "p " + clickedPostIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * On success, records the first channel interaction once, takes the like count from the server
     * and flips the liked flag. A new like also notifies the channel owner, subscribes to the
     * viewer's topic and may request a review. The progress dialog is hidden either way.
     */
    private void onLikeResult(ChannelPostsDto post, boolean likeResult, int likeCount) {
        if (likeResult) {
            if (!prefs.getBoolean("is_channel_interaction_done", false)) {
                ChannelApi.markChannelInteractionDone(ChannelApi.getUserId(),prefsEditor);
            }
            post.setLikeCount(likeCount);
            post.setLiked(!post.isLiked());
            postsAdapter.notifyDataSetChanged();
            if (post.isLiked()) {
                FcmIntentService.subscribeToTopic(ChannelApi.getUserId());
                FcmIntentService.sendPushNotification("Post Like Comment Reply",
                        "Like@" + AppUtils.getUserDisplayName(this, prefs), otherUserId, prefs);
                maybeRequestReview();
            }
        }
        hideProgress();
    }
    /**
     * Offset grows in magnitude as the app bar collapses. The toolbar follow button shows past 400
     * and hides under 350; between those values it keeps its current state, so it doesn't flicker
     * around one threshold.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (Math.abs(offset) > 400) {
            binding.toolbarFollowButton.setVisibility(View.VISIBLE);
            hideOptionsPanel();
        } else if (Math.abs(offset) < 350) {
            binding.toolbarFollowButton.setVisibility(View.GONE);
        }
    }
    private void reloadChannelInfo() {
        loadChannelInfo();
    }
    /**
     * Called on the background thread after like statuses load; whatever the result, it moves to
     * the UI thread and loads channel info and posts, so preparePostList sees likeStatuses already
     * set.
     */
    private void onChannelReloaded(boolean fetchResult) {
        runOnUiThread(this::reloadChannelInfo);
    }
    /**
     * Builds the sort popup from the menu resource, retitles its second item with the relevance
     * text, and lets SortMenuListener call back into the sort methods.
     */
    private void showSortMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_sorting_option, popupMenu.getMenu());
        popupMenu.getMenu().getItem(1).setTitle(R.string.order_by_text_relevant);
        popupMenu.setForceShowIcon(true);
        popupMenu.setOnMenuItemClickListener(new SortMenuListener(this));
        popupMenu.show();
    }
    private void hideLoadingMore() {
        binding.loadMoreProgress.setVisibility(View.GONE);
    }
    private void resetNoMoreToast() {
        noMorePostsShown=false;
    }
    /**
     * Called with the channel's stats map. Missing keys or values that fail the int cast leave a
     * count at 0, and the cast errors are caught. Positive counts go through AppUtils.formatCount,
     * and anything else shows "0".
     */
    private void showChannelStats(boolean loadSuccess,HashMap channelData) {
        int channelFollowerCount=0,channelPostCount=0;
        if (loadSuccess && channelData!=null) {
            try {
                channelFollowerCount=channelData.get("channel_followers_count")!=null?(int)channelData.get("channel_followers_count"):0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                channelPostCount=channelData.get("channel_post_count")!=null?(int)channelData.get("channel_post_count"):0;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        binding.followersCountText.setText(channelFollowerCount>0?AppUtils.formatCount(channelFollowerCount):"0");
        binding.postsCountText.setText(channelPostCount>0?AppUtils.formatCount(channelPostCount):"0");
    }
    /**
     * Measures how far the bottom of the scroll content lies below the visible area; 0 means fully
     * scrolled. For example, a child bottom of 2400, a height of 1800 and scrollY 600 give 0, so
     * the next page loads.
     */
    private void onScrolledToBottom() {
        View lastChild = binding.scrollView.getChildAt(binding.scrollView.getChildCount() - 1);
        int scrollDiff = lastChild.getBottom() - (binding.scrollView.getHeight() + binding.scrollView.getScrollY());
        if (scrollDiff == 0) {
            loadNextPage();
        }
    }
    /**
     * Saves the count after a confirmed dialog, then syncs.
     */
    private void onSyncConfirmed(int syncAlertShownCount, DialogInterface dialogInterface, int i) {
        prefsEditor.putInt("channel_posts_liked_by_me_sync_alert_shown_count", syncAlertShownCount + 1).apply();
        syncLikedPosts();
    }
    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
    /**
     * With internet, the explanation dialog appears while the stored count is below 2 and the
     * count is raised as it shows. Confirming saves the same raised value again, so it isn't
     * counted twice. Counts 0 and 1 show the dialog; from 2 onward the sync starts directly.
     */
    private void onSyncClick(View v) {
        if(AppUtils.checkInternet(this, true)) {
            int syncAlertShownCount = prefs.getInt("channel_posts_liked_by_me_sync_alert_shown_count", 0);
            if (syncAlertShownCount < 2) {
                prefsEditor.putInt("channel_posts_liked_by_me_sync_alert_shown_count", syncAlertShownCount + 1).apply();
                new AlertDialog.Builder(this).setMessage(R.string.msg_sync_liked_posts_data).setPositiveButton(R.string.ok_title_case, (dialogInterface, i) -> onSyncConfirmed(syncAlertShownCount, dialogInterface, i)).setNegativeButton(R.string.cancel_button_alert_text, OtherUsersChannel::dismissDialog).show();
            } else {
                syncLikedPosts();
            }
        }
    }
    /**
     * Runs on a background executor: following inserts the channel id into the local store, and
     * unfollowing deletes it.
     */
    private static void updateFollowStore(boolean followStatus, String channelId) {
        if (followStatus) {
            GlobalApplication.followedChannelDao().insert(new FollowedChannel(channelId));
        } else {
            GlobalApplication.followedChannelDao().delete(channelId);
        }
    }
    /**
     * For a non-English app language and a locally stored channel, the name and description come
     * from the first local translation row. If there is no row, the IndexOutOfBoundsException is
     * caught and the previous values stay. Otherwise channelInfo supplies them. Then it fills the
     * header, starts the stats listener, sets the follow buttons, clamps the description to two
     * lines, loads the images and hides the progress dialog.
     */
    private void bindChannelDetails() {
        ArrayList<ChannelDto> channelInfoParts = new ArrayList<>();
        if (!appLanguage.equalsIgnoreCase("english")) {
            if (AppUtils.isLocalChannel(channelInfo.getUserId())) {
                channelInfoParts = LocalDatabase.getInstance(this).getChannelTranslations(appLanguage, otherUserId);
                try {
                    channelName = channelInfoParts.get(0).getChannelName();
                    channelDescription = channelInfoParts.get(0).getDescription();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else {
                channelName = channelInfo.getChannelName();
                channelDescription = channelInfo.getDescription();
            }
        } else {
            channelName = channelInfo.getChannelName();
            channelDescription = channelInfo.getDescription();
        }

        ownerName = channelInfo.getUserName();
        binding.channelNameText.setText(channelName);
        binding.ownerNameText.setText(getResources().getString(R.string.text_by_small_case) + " " + ownerName);
        listenChannelStats(channelInfo);
        updateFollowButtons(channelInfo.isFollowed());
        binding.descriptionText.setMaxLines(2);
        binding.descriptionText.setEllipsize(TextUtils.TruncateAt.END);
        binding.descriptionText.setText(channelDescription);
        loadImage(binding.profileImage, channelInfo.getProfileUrl(), true);
        loadImage(binding.coverImage, channelInfo.getCoverUrl(), false);
        hideProgress();
    }
    private void setupOptionsToggle() {
        binding.optionsButton.setOnClickListener(this::toggleOptionsPanel);
    }
    /**
     * Following notifies the channel owner and subscribes to the channel's follower topic;
     * unfollowing unsubscribes from that topic.
     */
    private void updateFollowerTopic(boolean followChannel) {
        if (followChannel) {
            FcmIntentService.sendPushNotification("Post Like Comment Reply",
                    "Follower@" + AppUtils.getUserDisplayName(this, prefs), channelInfo.getUserId(), prefs);
            FcmIntentService.subscribeToTopic("Follower_" + channelInfo.getUserId());
        } else {
            FcmIntentService.unsubscribeFromTopic("Follower_" + channelInfo.getUserId());
        }
    }
    /**
     * The position is stored so onPostActivityResult can update the same displayed post when the
     * detail screen returns.
     */
    private void openPostDetail(int position) {
        if(AppUtils.checkInternet(this, true)) {
            clickedPostIndex = position;
            Intent postIntent = AppUtils.getPostDetailIntent(this, displayedPosts.get(position));
            resultLauncher.launch(postIntent);
        }
    }
    /**
     * Rebuilds allPosts for display. It skips posts the viewer reported and posts with neither an
     * image nor a video URL. The rest get the channel image, their liked flag and, for local
     * channels in a non-English language, translated text. Newest mode keeps the fetched order.
     * Relevance mode puts posts in the app locale first, then "universal" posts, then others.
     * Posts with no language list appear only in newest mode. It ends by slicing the page at
     * pageOffset and showing it.
     */
    private void preparePostList() {
        ArrayList<ChannelPostsDto> ourLanguagePostList = new ArrayList<>();
        ArrayList<ChannelPostsDto> universalPostList = new ArrayList<>();
        ArrayList<ChannelPostsDto> otherLanguagePostList = new ArrayList<>();
        ArrayList<ChannelPostsDto> newestPostList = new ArrayList<>();
        ArrayList<ChannelPostsDto> translatedPosts = null;
        String defaultLanguage = Locale.getDefault().getLanguage();
        // The saved app locale wins over the device language when both exist.
        String appLocale = prefs.getString("sp_selected_app_language_locale", defaultLanguage);
        String channelImageUrl = channelInfo == null ? null : channelInfo.getProfileUrl();
        boolean newestSort = sortMode == 0;
        binding.sortOrderText.setText(newestSort? R.string.order_by_text_newest: R.string.order_by_text_relevant);
        if (AppUtils.isLocalChannel(channelInfo.getUserId())&& !appLanguage.equalsIgnoreCase("english")) {
            translatedPosts = LocalDatabase.getInstance(this).getPostTranslations(appLanguage,otherUserId);
        }
        if (allPosts == null) {
            allPosts = new ArrayList<>();
        }
        // Reset on each run so the count and empty message reflect only this fetch.
        reportedPostCount=0;
        for (ChannelPostsDto post : allPosts) {
            boolean hidden = false;
            boolean liked = false;
            // The first status matching the post id decides both flags; a post with no status is
            // shown and not liked.
            for(LikeStatus likeStatus:likeStatuses){
                if(post.getPostId().equalsIgnoreCase(likeStatus.getPostId())){
                    hidden=likeStatus.getReportStatus()==1;
                    liked = likeStatus.getLikeStatus()==1;
                    if(hidden)
                        reportedPostCount+=1;
                    break;
                }
            }
            boolean hasValidContent = (post.getImageUrl() != null && !post.getImageUrl().isEmpty()) ||
                    (post.getVideoUrl() != null && !post.getVideoUrl().isEmpty());
            if (!hidden && hasValidContent) {
                post.setChannelImageUrl(channelImageUrl);
                post.setLiked(liked);
                boolean postSet = false;
                if (translatedPosts != null && !translatedPosts.isEmpty()) {
                    for (ChannelPostsDto postWithLanguage : translatedPosts) {
                        if (post.getPostId().equalsIgnoreCase(postWithLanguage.getPostId())) {
                            post.setPostText(postWithLanguage.getPostText());
                            break;
                        }
                    }
                }
                if(newestSort){
                    newestPostList.add(post);
                }else {
                    ArrayList<String> postedLanguages = post.getLanguages();
                    if (postedLanguages != null && !postedLanguages.isEmpty()) {
                        for (String language : postedLanguages) {
                            if (appLocale.equalsIgnoreCase(language)) {
                                ourLanguagePostList.add(post);
                                postSet = true;
                                break;
                            }
                        }
                        // continue stops a post placed in the locale group from also reaching the
                        // later groups.
                        if (postSet) {
                            continue;
                        }
                        for (String language : postedLanguages) {
                            if (language.equalsIgnoreCase("universal")) {
                                universalPostList.add(post);
                                postSet = true;
                                break;
                            }
                        }
                        if (postSet) {
                            continue;
                        }
                        otherLanguagePostList.add(post);
                    }
                }
            }
        }
        // allPosts is cleared and refilled in place with the chosen order, so the same list object
        // is kept.
        allPosts.clear();
        if(newestSort){
            allPosts.addAll(newestPostList);
        }else{
            allPosts.addAll(ourLanguagePostList);
            allPosts.addAll(universalPostList);
            allPosts.addAll(otherLanguagePostList);
        }
        newestPostList.clear();
        ourLanguagePostList.clear();
        universalPostList.clear();
        otherLanguagePostList.clear();
        System.out.println("Final post list"+(newestSort?"(newest):":"(relevent):")+allPosts.size()+" reported:"+reportedPostCount);
        // Tells the viewer how many posts are hidden because they reported them.
        if(reportedPostCount>0){
            String msg=getString(R.string.reported_not_post_yet)+" "+reportedPostCount;
            Snackbar snackbar=Snackbar.make(binding.sortOrderText, msg, Snackbar.LENGTH_SHORT).setAnchorView(binding.snackbarAnchor);
            snackbar.show();
        }
        if(pagePosts ==null){
            pagePosts = new ArrayList<>();
        }
        //loading model data to populate current page with offset(i.e post count)
        if(!allPosts.isEmpty()){
            // Copies at most pageSize posts from pageOffset. For example, with offset 0 and 12
            // posts, indices 0 to 4 form the first page.
            for (int i = pageOffset; i < pageOffset + pageSize && i < allPosts.size(); i++) {
                pagePosts.add(allPosts.get(i));
            }
        }
        showPostsOrEmpty();
    }
    /**
     * Needs internet and a signed-in user. The callback captures the post object rather than its
     * position, so the result lands on the right post even if the list shifts meanwhile.
     */
    private void onLikeClick(int position) {
        hideOptionsPanel();
        if (AppUtils.checkInternet(this, true)) {
            if (ChannelApi.isGuestUser()) {
                AppUtils.showMessage(this, R.string.cannot_like_post_guest_user);
            } else {
                showProgress();
                ChannelPostsDto targetPost = displayedPosts.get(position);
                ChannelApi.toggleLikePost(targetPost.getPostId(), otherUserId, targetPost.isLiked(),
                        (likeResult, likeCount) -> onLikeResult(targetPost, likeResult, likeCount)
                );
            }
        }
    }
    private void setupAppBarListener() {
        binding.appBarLayout.addOnOffsetChangedListener(this::onAppBarOffsetChanged);
    }
    /**
     * Moves the first page into displayedPosts, advances pageOffset, and builds a new adapter over
     * displayedPosts. Later pages are appended to this same list by appendPosts, so this adapter
     * sees them.
     */
    private void showPostList() {
        pageOffset += pagePosts.size();
        displayedPosts.addAll(pagePosts);
        pagePosts.clear();
        pagePosts = new ArrayList<>();
        binding.postsProgress.setVisibility(View.GONE);
        showEmptyState(!displayedPosts.isEmpty());
        postsAdapter = new ChannelPostsAdapter(
                this, displayedPosts, false, getPostActionListener()
        );
        binding.postsRecycler.setAdapter(postsAdapter);
        postsAdapter.notifyDataSetChanged();
        hideProgress();
    }
    /**
     * Loads ads unless the user is ad-free, and shows the progress dialog until the channel
     * details bind. It reads the channel identity from extras, catching the NullPointerException
     * when there are none. Guest users get no options button. Loading like statuses then triggers
     * loadChannelInfo, and promo counting is delayed by 800 ms.
     */
    private void initView() {
        if (!GlobalApplication.isAdFree(prefs)) {
            try {
                loadAds();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        progressDialog = new ProgressDialog(this, R.style.CircularDialogTheme);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        showProgress();

        try {
            channelName = extras.getString("other_user_channel_name", "");
            ownerName = extras.getString("other_user_name", "");
            otherUserId = extras.getString("other_user_id", "");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (ChannelApi.isGuestUser()) {
            binding.optionsButton.setVisibility(View.GONE);
        }

        binding.channelNameText.setText(channelName);
        String ownerLabel = getResources().getString(R.string.text_by_small_case) + " " + ownerName;
        binding.ownerNameText.setText(ownerLabel);

        // One column, so posts are laid out as a single vertical list.
        GridLayoutManager gridAdapter = new GridLayoutManager(this, 1);
        binding.postsRecycler.setHasFixedSize(true);
        binding.postsRecycler.setLayoutManager(gridAdapter);

        fetchLikedPosts(otherUserId, this::onChannelReloaded);

        new Handler().postDelayed(this::countPromoVisit, 800);
    }
    /**
     * Called before most actions so the options panel doesn't stay open over the content.
     */
    public void hideOptionsPanel() {
        if (binding.optionsPanel.getVisibility() == View.VISIBLE) {
            binding.optionsPanel.setVisibility(View.GONE);
        }
    }
    /**
     * Returns follow and report results to the caller; setResult has to come before super.finish
     * for the result to be delivered. The stats listener is removed as the screen closes.
     */
    @Override
    public void finish() {
        Intent returnIntent = new Intent();
        // Putting extras in the intent
        returnIntent.putExtra("bk_channel_follow_status_updated", followStatusChanged);
        returnIntent.putExtra("bk_channel_follow_status",followStatus);
        returnIntent.putExtra("bk_post_reported",postReported);
        setResult(RESULT_OK, returnIntent);
        super.finish();
        if (channelListener != null) {
            try {
                channelListener.remove();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Order matters: extras and prefs, then the binding, then initView, which needs both, then
     * listeners, which need the progressDialog from initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPrefs();
        bindLayout();
        initView();
        setupListeners();
    }

    /**
     * Pauses any playing post video when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseVideos();
    }

    /**
     * The toolbar is set up again on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupToolbar("", true, null, binding.toolbar, R.drawable.channel_actionbar_gradient);
    }
}
