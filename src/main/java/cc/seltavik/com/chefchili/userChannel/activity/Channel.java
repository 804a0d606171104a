/*
 * Shows a two-tab screen that lists either channels or posts from other users, loaded through
 * ChannelApi into one shared fragment container. onCreate checks the app state, caches the channel
 * flags from shared preferences, inflates the data-binding layout, restores the saved sort toggles
 * and loads the selected tab; onResume reads the same flags again on each resume. Posts are
 * fetched in pages of 30 after lastSnapshot, merged into posts, given channel details from
 * channels, filtered against stored like statuses and then handed to ChannelPostsFragment.
 * selectedTab (0 for channels, 1 for posts) decides which loader refreshCurrentTab runs, and a
 * counter in preferences decides when leaving the screen shows an interstitial ad.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import b2.ActivityChannelBinding;

import cc.seltavik.com.chefchili.activity.BaseActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelDto;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppInitUtils;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelApi;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import e2.LoginListener;
import l2.LikeStatus;
import m2.ChannelListFragment;
import m2.CreateChannelBottomSheet;
import x1.AsyncTaskCompat;

public class Channel extends BaseActivity implements ChannelPostsFragment.PostsListener{

    /**
     * Raw list of ChannelPostsDto. Null means not fetched yet and empty means fetched with nothing
     * to show; refreshCurrentTab(true) sets it back to null.
     */
    private ArrayList posts;
    /**
     * Raw list of ChannelDto, with the same null and empty meaning as posts; loadPostsIfNeeded
     * fetches again whenever it is null or empty.
     */
    private ArrayList channels;
    SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Read from the same "channel_status" key as channelStatus and only used to decide whether to
     * load the profile image.
     */
    boolean hasChannel = false;
    /**
     * Cached preference flags; verificationInProgress is read only by setCreateButtonVisible,
     * where it also shows the post button.
     */
    boolean channelStatus = false, verificationInProgress = false, repostStatus = false;
    /**
     * Last document of the most recent posts page, passed to fetchChannelPosts as the paging
     * cursor; null starts from the first page.
     */
    private DocumentSnapshot lastSnapshot;
    private ProgressDialog progressDialog;
    /**
     * Open or closed state of the two sort panels, kept in step with the visibility of
     * channelSortLayout and postSortLayout.
     */
    private boolean popularityPanelVisible,relevantPanelVisible;
    /**
     * 0 shows channels and 1 shows posts; it starts at 0, so the first load in initState shows
     * channels.
     */
    private int selectedTab;

    private  ActivityChannelBinding binding;

    /* ================= Lifecycle ================= */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A true result means the activity is restarting and finishing, so nothing is inflated or
        // bound.
        if (checkAccessAndInit()) return;
        // The binding has to exist before initState and the listeners, since both use its views.
        inflateBinding();
        initState();
        setupAllListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The toolbar is set up again on every resume, not only in onCreate.
        setupToolbar(getString(R.string.food_channel), true, null, binding.toolbar);
        // The flags are read again here, so flags written while the activity was paused still
        // change which button shows.
        verificationInProgress = prefs.getBoolean("channel_verification_in_progress", false);
        channelStatus = prefs.getBoolean("channel_status", false);
        repostStatus = prefs.getBoolean("channel_repost_status", false);
        // Has an effect only while createChannelButton is still visible; see
        // setCreateButtonVisible.
        setCreateButtonVisible(channelStatus || repostStatus);

        // While the global reset flag is set, the default circular icon replaces any loaded
        // profile image on every resume. The flag is not cleared here.
        if (GlobalApplication.channelProfileReset) {
            binding.channelProfileImage.setImageDrawable(
                    f.a_2.b(this, R.drawable.channel_profile_icon_circular)
            );
        }
    }


    /* ================= Back handling ================= */

    @Override
    public void onBackPressed() {
        // Ad-free users leave right away, and the exit counter is left unchanged.
        if (GlobalApplication.isAdFree(prefs)) {
            super.onBackPressed();
            releaseAdCallback();
            return;
        }

        // Example: with count 0 the counter is written as 1 and the screen closes without an ad.
        // With count 1 or more an interstitial is requested, and finishAfterAd resets the counter
        // only when an ad was actually shown.
        int count = prefs.getInt("sp_channel_list_interstitial_count", 0);
        if (count >= 1) {
            showInterstitialAd(isAdShown -> finishAfterAd(isAdShown));
        } else {
            prefsEditor.putInt("sp_channel_list_interstitial_count", count + 1).apply();
            super.onBackPressed();
            releaseAdCallback();
        }
    }



    /* ================= Initialization ================= */

    private boolean checkAccessAndInit() {
        // A state of 0 restarts the app and finishes this activity; returning true tells onCreate
        // to stop.
        AppInitUtils.checkState();
        if (AppInitUtils.state == 0) {
            AppInitUtils.restart(this);
            finish();
            return true;
        }

        // prefs and prefsEditor must be set here because every later step reads or writes them.
        prefs = getAppPreferences(this);
        prefsEditor = prefs.edit();

        channelStatus = prefs.getBoolean("channel_status", false);
        verificationInProgress = prefs.getBoolean("channel_verification_in_progress", false);
        repostStatus = prefs.getBoolean("channel_repost_status", false);

        // Preloads the interstitial only when the counter says the next back press will ask for
        // one.
        showInterstitialIfNeeded();
        AnalyticsTracker.getInstance(this).trackScreen("Channel page");

        return false;
    }

    private void inflateBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_channel);
    }

    private void initState() {
        // One dialog is shared by every loader. The back key can cancel it, but a touch outside
        // cannot.
        progressDialog = new ProgressDialog(this, R.style.CircularDialogTheme);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        hasChannel = prefs.getBoolean("channel_status", false);

        // A failure while loading the banner is printed and ignored, so the rest of the setup
        // still runs.
        if (!GlobalApplication.isAdFree(prefs)) {
            try {
                loadBannerAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setCreateButtonVisible(channelStatus || repostStatus);
        // Both sort toggles default to true when their preference has never been written.
        updatePopularityToggle(prefs.getBoolean("is_popularity_selected_for_channel", true));
        updateRelevantToggle(prefs.getBoolean("is_relevant_selected_for_post", true));

        if (ChannelApi.isLoginRequired()) {
            binding.moreOptionsButton.setVisibility(View.GONE);
        }

        // The profile image is fetched only when one of the channel flags is set.
        if (hasChannel || channelStatus || repostStatus) {
            loadProfileImage();
        }

        updateTabColors();
        // Loads whichever tab selectedTab names, which is the channels tab on a fresh start.
        refreshView();
        // Starts a liked-posts sync with first argument false and no callback; the manual sync
        // button passes true.
        ChannelApi.syncLikedPostsData(false, null);
    }

    private void showInterstitialIfNeeded() {
        // Uses the same threshold of 1 as onBackPressed, so the ad is loaded only when the next
        // exit will request it.
        int count = prefs.getInt("sp_channel_list_interstitial_count", 0);
        if (count >= 1) {
            loadInterstitialAd();
        }
    }



    /* ================= Click listeners ================= */

    private void setupAllListeners() {
        setupSortButtons();
        setupCreateButtonListener();
        setupPostButton();
        setupSortingListeners();
        setupFilterListeners();
        setupPanelListener();
        setupSyncLikedPostsButton();
    }


    private void setupCreateButtonListener() {
        binding.createChannelButton.setOnClickListener(this::onCreateChannelClicked);
    }

    private void setupPostButton() {
        binding.myChannelButton.setOnClickListener(this::onOpenChannelClicked);
    }

    private void setupSyncLikedPostsButton() {
        binding.syncLikedPostsButton.setOnClickListener(this::onSyncLikedClicked);
    }
    private void setupSortButtons() {
        // The two header tabs switch between channels and posts, and they reload only when the tab
        // actually changes.
        binding.channelsTab.setOnClickListener(this::onChannelsSortSelected);
        binding.postsTab.setOnClickListener(this::onPostsSortSelected);
    }

    private void setupSortingListeners() {
        // The sort button opens and closes the channel sort panel; its two options save the
        // channel order and reload the channels tab.
        binding.channelSortButton.setOnClickListener(this::togglePopularityFilter);
        binding.channelSortRecent.setOnClickListener(this::onChannelsTabSelected);
        binding.channelSortPopular.setOnClickListener(this::onPopularityTabSelected);
    }


    private void setupFilterListeners() {
        // The same pattern for posts: the button toggles postSortLayout and the two options save
        // the relevant flag.
        binding.postSortButton.setOnClickListener(this::toggleRelevantFilter);
        binding.postSortRecent.setOnClickListener(this::onRelevantUnselected);
        binding.postSortRelevant.setOnClickListener(this::onRelevantSelected);
    }

    private void setupPanelListener() {
        binding.moreOptionsButton.setOnClickListener(this::togglePanelVisibility);
    }

    /* ================= Events ================= */

    private void onCreateChannelClicked(View v) {
        // Panels are closed first, so they close even when the network check below returns early.
        hideFilterPanels();
        hidePanel();

        if (!AppUtils.isNetworkAvailable(this, true)) return;

        // When login is required, the flags are re-read in ChannelLoginCallback after login;
        // otherwise the create sheet opens right away.
        if (ChannelApi.isLoginRequired()) {
            startLogin(new ChannelLoginCallback(this));
        } else {
            // Only the stored flag is cleared. The in-memory channelStatus stays as it was until
            // the next resume.
            prefsEditor.putBoolean("channel_status", false).apply();
            CreateChannelBottomSheet bottom = new CreateChannelBottomSheet();
            bottom.show(getSupportFragmentManager(), "CreateChannelBottomSheet");
        }
    }

    // After login, reloads the channel flags and refreshes the buttons and profile image
    static class ChannelLoginCallback implements LoginListener {
        /**
         * Holds the activity so the callback can update its fields and views once login completes.
         */
        private final Channel owner;

        ChannelLoginCallback(Channel owner) {
            this.owner = owner;
        }

        /**
         * Only completion matters; start, progress and finish are no-ops.
         */
        @Override public void start() {}

        @Override public void onProgress(int current, int total) {}

        @Override
        public void onLoginComplete() {

            // An exception while showing the dialog is printed, so the flags below are still
            // reloaded.
            try {
                owner.showProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }

            owner.channelStatus = owner.prefs.getBoolean("channel_status", false);
            owner.verificationInProgress = owner.prefs.getBoolean("channel_verification_in_progress", false);
            owner.repostStatus = owner.prefs.getBoolean("channel_repost_status", false);
            // hasChannel comes from the same key as channelStatus, so both always hold the same
            // value here.
            owner.hasChannel = owner.prefs.getBoolean("channel_status", false);

            owner.setCreateButtonVisible(owner.channelStatus || owner.repostStatus);

            if (owner.hasChannel || owner.channelStatus || owner.repostStatus) {
                owner.loadProfileImage();
            }

            // The dialog is dismissed right after the sync is started, not when it ends, because
            // no callback is passed.
            ChannelApi.syncLikedPostsData(true, null);
            owner.dismissProgressDialog();
        }

        @Override public void onFinish() {}
    }

    /**
     * Called from the interstitial callback. Calling super.onBackPressed directly avoids running
     * this class's exit counting a second time.
     */
    private void finishAfterAd(boolean isAdShown) {
        if (isAdShown) {
            prefsEditor.putInt("sp_channel_list_interstitial_count", 0).apply();
        }
        super.onBackPressed();
        releaseAdCallback();
    }

    /* ================= Posts / Channels logic ================= */

    private void onOpenChannelClicked(View v) {
        hideFilterPanels();
        hidePanel();

        if (!AppUtils.isNetworkAvailable(this, true)) return;

        // The user's own channel opens only when a channel or repost flag is set. Otherwise a
        // message explains why: upload in progress when "is_channel_media_uploading" is set, else
        // verification in progress.
        if (channelStatus || repostStatus) {
            Intent intent = new Intent(this, UserChannel.class);
            // REORDER_TO_FRONT brings an existing UserChannel instance forward instead of stacking
            // a new one; the channel name extra is sent empty.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("channel_name", "");
            startActivity(intent);
        } else {
            int resId = prefs.getBoolean("is_channel_media_uploading", false)
                    ? R.string.upload_in_progress
                    : R.string.channel_verification_in_progress;
            AppUtils.showMessage(this, resId);
        }
    }

    private void onSyncLikedClicked(View v) {
        if (!AppUtils.isNetworkAvailable(this, true)) return;

        // Counts confirmed dialogs. With 0 or 1 the dialog is shown and OK raises the count; at 2
        // the sync starts with no dialog. Cancel never raises the count.
        int count = prefs.getInt("channel_posts_liked_by_me_sync_alert_shown_count", 0);
        if (count >= 2) {
            syncLikedPosts();
            return;
        }

        new AlertDialog.Builder(this)
                .setMessage(R.string.msg_sync_liked_posts_data)
                .setPositiveButton(R.string.ok_title_case,
                        (d, w) -> onSyncConfirmed(count, d, w))
                .setNegativeButton(R.string.cancel_button_alert_text,
                        (d, w) -> onSyncCancelled(d, w))
                .show();
    }

    /**
     * count is the value read before the dialog was shown, captured by the lambda, so OK writes
     * count + 1.
     */
    private void onSyncConfirmed(int count,
                                 DialogInterface dialog,
                                 int which) {
        prefsEditor.putInt(
                "channel_posts_liked_by_me_sync_alert_shown_count",
                count + 1
        ).apply();
        syncLikedPosts();
    }

    /**
     * Uses no activity state, so it can be static; it only closes the dialog.
     */
    private static void onSyncCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }



    private void syncLikedPosts() {
        showProgressDialog();
        // Closes the more-options panel that holds the sync button.
        binding.moreOptionsLayout.setVisibility(View.GONE);

        // The callback may run off the main thread, so the dismissal is posted to the UI thread.
        // It runs whether or not the sync succeeded.
        ChannelApi.syncLikedPostsData(true, success ->
                runOnUiThread(() -> dismissProgressDialog()));
    }

    /**
     * Selects the non-popular channel order, saves it and forces the channels tab. With refresh
     * false, already loaded channels are shown again rather than fetched.
     */
    private void onChannelsTabSelected(View v) {
        updatePopularityToggle(false);
        binding.channelSortLayout.setVisibility(View.GONE);
        popularityPanelVisible = false;
        prefsEditor.putBoolean("is_popularity_selected_for_channel", false).apply();

        selectedTab = 0;
        refreshCurrentTab(false);
    }


    /**
     * Same steps as the recent option, with popularity saved as true.
     */
    private void onPopularityTabSelected(View view) {

        updatePopularityToggle(true);
        binding.channelSortLayout.setVisibility(View.GONE);
        popularityPanelVisible = false;
        prefsEditor.putBoolean("is_popularity_selected_for_channel", true).apply();

        selectedTab = 0;
        refreshCurrentTab(false);
    }
    private void togglePopularityFilter(View view) {
        popularityPanelVisible = !popularityPanelVisible;
        binding.channelSortLayout.setVisibility(
                popularityPanelVisible ? View.VISIBLE : View.GONE
        );
    }

    private void onPostsSortSelected(View v) {
        // Tapping the tab that is already active does nothing, which avoids a needless reload.
        if (selectedTab != 1) {
            selectedTab = 1;
            refreshCurrentTab(false);
        }
    }

    private void onChannelsSortSelected(View v) {
        if (selectedTab != 0) {
            selectedTab = 0;
            refreshCurrentTab(false);
        }
    }

    /**
     * Saves the relevant order for posts and forces the posts tab. With refresh false, cached
     * posts are reused.
     */
    private void onRelevantSelected(View v) {
        updateRelevantToggle(true);
        binding.channelSortLayout.setVisibility(View.GONE);
        relevantPanelVisible = false;
        prefsEditor.putBoolean("is_relevant_selected_for_post", true).apply();

        selectedTab = 1;
        refreshCurrentTab(false);
    }

    /**
     * Saves the non-relevant order, closes the posts sort panel and forces the posts tab.
     */
    private void onRelevantUnselected(View v) {
        updateRelevantToggle(false);
        binding.postSortLayout.setVisibility(View.GONE);
        relevantPanelVisible = false;
        prefsEditor.putBoolean("is_relevant_selected_for_post", false).apply();

        selectedTab = 1;
        refreshCurrentTab(false);
    }

    private void toggleRelevantFilter(View view) {
        relevantPanelVisible = !relevantPanelVisible;
        binding.postSortLayout.setVisibility(
                relevantPanelVisible ? View.VISIBLE : View.GONE
        );
    }
    private void togglePanelVisibility(View v) {
        // Toggles the more-options panel directly from its current visibility, with no flag of its
        // own.
        binding.moreOptionsLayout.setVisibility(
                binding.moreOptionsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /* ================= Helpers ================= */

    final void setCreateButtonVisible(boolean visible) {
        // Once createChannelButton is hidden this returns early, so the buttons never switch back.
        // Example: a call with true hides create and shows myChannel; a later call with false
        // returns at this line.
        if (binding.createChannelButton.getVisibility() != View.VISIBLE) return;

        // A pending verification also shows the post button, even when both channel flags are
        // false.
        boolean showPost = visible || verificationInProgress;
        binding.createChannelButton.setVisibility(showPost ? View.GONE : View.VISIBLE);
        binding.myChannelButton.setVisibility(showPost ? View.VISIBLE : View.GONE);
    }

    final void showProgressDialog() {
        // The dialog is null until initState runs.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    final void dismissProgressDialog() {
        // Dismisses only when the dialog is showing, so callers may call this more than once.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    final void loadProfileImage() {
        // On success the returned url is the image key; otherwise a key is built from the user id,
        // e.g. "u1" gives "u1_Profile_0".
        ChannelApi.fetchProfileImage(this, true, prefs, (status, url) -> {
            System.out.println("channel profile image:" + url);
            String imageKey = status ? url : (ChannelApi.getUserId() + "_Profile_0");
            AppUtils.loadImage(this, imageKey, binding.channelProfileImage, true, false, null);
        });
    }

    public void fetchPosts(int tab) {
        showProgressDialog();

        // Created on first fetch. Later pages add to the same list, so earlier posts stay.
        if (posts == null) {
            posts = new ArrayList<ChannelPostsDto>();
        }
        // Asks for 30 posts after lastSnapshot; a null cursor requests the first page.
        ChannelApi.fetchChannelPosts(lastSnapshot,
                30,
                (status, result) ->
                        onPostsLoaded(tab, status, result));
    }
    /**
     * On success, adds each parsed post not already present according to ChannelPostsDto equality,
     * then makes sure channels are loaded. On failure it only dismisses the dialog and shows
     * nothing new.
     */
    private void onPostsLoaded(int tab, boolean status,
                               QuerySnapshot result) {
        if (status) {
            ArrayList<ChannelPostsDto> ps = parseChannelPosts(result);
            for (ChannelPostsDto p : ps) {
                if (!posts.contains(p)) {
                    posts.add(p);
                }
            }
            loadPostsIfNeeded(tab);
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Fetches all channel details when channels is missing or empty, then shows the posts;
     * otherwise shows them at once.
     */
    private void loadPostsIfNeeded(int tab) {
        if (channels == null || channels.isEmpty()) {
            ChannelApi.getAllChannelDetails(ChannelApi.getUserId(),
                    (s, r) ->
                            onChannelsLoaded(tab, s, r));
        } else {
            showPostsFragment(tab);
        }
    }
    /**
     * The posts are shown even when the channel fetch fails; they just keep the channel fields
     * read from their own documents.
     */
    private void onChannelsLoaded(int tab, boolean status,
                                  ArrayList result) {
        System.out.println("getAllChannelDetails status:" + status);
        if (status) {
            channels = result;
            showPostsFragment(tab);
        } else {
            showPostsFragment(tab);
        }
    }

    /**
     * Null triggers a fetch. An empty list only shows a toast and leaves the current fragment in
     * place; a non-empty list is shown again without a fetch.
     */
    private void loadChannels() {
        if (channels != null) {
            if (channels.isEmpty()) {
                AppUtils.showToast(this, R.string.no_channel_yet, 0);
            } else {
                showChannelList();
            }
        } else {
            showProgressDialog();
            ChannelApi.getAllChannelDetails(ChannelApi.getUserId(),
                    (status, result) ->
                            onChannelListLoaded(status, result));
        }
    }

    /**
     * After a successful fetch the list is shown even if it is empty; on failure the dialog closes
     * and a toast says there are no channels.
     */
    private void onChannelListLoaded(boolean status,
                                     ArrayList result) {
        if (status) {
            channels = result;
            showChannelList();
        } else {
            dismissProgressDialog();
            AppUtils.showToast(this, R.string.no_channel_yet, 0);
        }
    }
    /**
     * Null posts trigger a fetch. An empty list only shows a message. A non-empty list is shown
     * again without fetching another page.
     */
    private void loadPosts() {
        hideFilterPanels();

        if (posts != null) {
            if (posts.isEmpty()) {
                AppUtils.showMessage(this, R.string.no_unreported_post_yet);
            } else {
                loadPostsIfNeeded(0);
            }
        } else {
            fetchPosts(0);
        }
    }

    private void refreshView() {
        refreshCurrentTab(false);
    }

    /**
     * With refresh true, the cache for the current tab is dropped so its loader fetches again. For
     * posts the cursor is also cleared, so paging restarts at the first page.
     */
    private void refreshCurrentTab(boolean refresh) {
        if (selectedTab == 0) {
            if (refresh) {
                if (channels != null) channels.clear();
                channels = null;
            }
            loadChannels();
        } else if (selectedTab == 1) {
            if (refresh) {
                if (posts != null) posts.clear();
                posts = null;
                lastSnapshot = null;
            }
            loadPosts();
        }
    }

    /**
     * Looks up any fragment already in the container, then builds a ChannelListFragment from
     * channels and hands it to fragment_container through the transaction below.
     */
    private void showChannelList() {
        updateTabColors();
        dismissProgressDialog();

        FragmentManager fm = getSupportFragmentManager();
        Fragment existing = fm.findFragmentById(binding.fragmentContainer.getId());
        if (existing != null) {
            fm.p().o(existing).h();
        }

        ChannelListFragment frag = ChannelListFragment.newInstance(channels);
        FragmentTransaction tx = fm.p();
        tx.p(R.id.fragment_container, frag);
        tx.h();
    }

    private void showPostsFragment(int tab) {
        updateTabColors();

        // Copies channel details onto each post whose user id matches a channel's, ignoring case;
        // the first match wins. Unmatched posts keep their own values and are logged.
        if (channels != null) {
            for (ChannelPostsDto post : (ArrayList<ChannelPostsDto>) posts) {
                boolean matched = false;
                for (ChannelDto channel : (ArrayList<ChannelDto>) channels) {
                    if (channel.getUserId().equalsIgnoreCase(post.getUserId())) {
                        post.setChannelUserName(channel.getChannelUserName());
                        post.setChannelName(channel.getChannelName());
                        post.setChannelProfileImage(channel.getProfileImage());
                        post.setChannelDescription(channel.getDescription());
                        post.setChannelCategory(channel.getCategory());
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    System.out.println("Channel not matched:" + post.getChannelName());
                }
            }
        }

        // The dialog closes before the like filtering, which runs in the background.
        dismissProgressDialog();

        // For each stored LikeStatus with status 1, the first post whose key matches is removed,
        // ignoring case. Example: user "a" with post "p9" gives key "a_p9".
        new AsyncTaskCompat() {
            @Override
            protected void doInBackground() {
                List<LikeStatus> likeStatusList =
                        GlobalApplication.getLikeStatusRepository().getAll();

                for (LikeStatus ls : likeStatusList) {
                    String key = ls.getUserId() + "_" + ls.getPostId();
                    Iterator<ChannelPostsDto> it = posts.iterator();

                    while (it.hasNext()) {
                        ChannelPostsDto p = it.next();
                        String postKey = p.getUserId() + "_" + p.getPostId();
                        if (postKey.equalsIgnoreCase(key) && ls.getStatus() == 1) {
                            // The iterator's remove is used so the list can shrink during the
                            // walk, and break limits removal to one post per status.
                            it.remove();
                            break;
                        }
                    }
                }
            }

            // Runs after the filtering and builds the posts fragment from the list that remains.
            @Override
            protected void onPostExecute() {
                FragmentManager fm = getSupportFragmentManager();
                Fragment existing = fm.findFragmentById(binding.fragmentContainer.getId());
                if (existing != null) {
                    fm.p().o(existing).h();
                }

                ChannelPostsFragment frag =
                        ChannelPostsFragment.newInstance(posts);
                FragmentTransaction tx = fm.p();
                tx.p(R.id.fragment_container, frag);
                tx.h();
            }

            @Override
            protected void onPreExecute() {}
        }.execute();
    }

    /* ================= UI helpers ================= */
    private void updateTabColors() {
        // Any selectedTab value other than 0 is styled as the posts tab.
        boolean channelTab = selectedTab == 0;

        binding.postsTabText.setTextColor(ContextCompat.getColor(this,
                channelTab ? R.color.lightGrey_holoLightGrey
                        : R.color.text_color_black_white));

        binding.channelsTabText.setTextColor(ContextCompat.getColor(this,
                channelTab ? R.color.text_color_black_white
                        : R.color.lightGrey_holoLightGrey));

        binding.channelsTabIndicator.setVisibility(channelTab ? View.VISIBLE : View.INVISIBLE);
        binding.postsTabIndicator.setVisibility(channelTab ? View.INVISIBLE : View.VISIBLE);
        // INVISIBLE rather than GONE, so the hidden sort button keeps its space in the layout.
        binding.channelSortButton.setVisibility(channelTab ? View.VISIBLE : View.INVISIBLE);
        binding.postSortButton.setVisibility(channelTab ? View.INVISIBLE : View.VISIBLE);
    }


    private ArrayList parseChannelPosts(QuerySnapshot querySnapshot) {
        // A null result returns an empty list and leaves the cursor unchanged.
        if (querySnapshot == null) return new ArrayList();

        if (!querySnapshot.isEmpty()) {
            // The cursor moves to the last document of the page even when all of its documents are
            // filtered out below, so the next page continues after them.
            lastSnapshot = querySnapshot.getDocuments().get(querySnapshot.size() - 1);
        }
        // This local list shadows the posts field; the caller merges it.
        ArrayList posts = new ArrayList<ChannelPostsDto>();

        String userId = ChannelApi.getUserId();

        for (QueryDocumentSnapshot snap : querySnapshot) {
            try {
                // A missing field becomes "", an empty list or 0. Numbers are parsed from their
                // text, so a value such as 3.0 throws and the catch skips that document.
                String caption = snap.get("caption") == null
                        ? "" : snap.get("caption").toString();
                String channelName = snap.get("channel_name") == null
                        ? "" : snap.get("channel_name").toString();
                String channelUserName = snap.get("channel_user_name") == null
                        ? "" : snap.get("channel_user_name").toString();
                String userIdParam = snap.get("user_id") == null
                        ? "" : snap.get("user_id").toString();
                // A field that isn't a list makes the cast throw, and the catch below skips that
                // document.
                ArrayList photoList = snap.get("photo_list") == null
                        ? new ArrayList<String>()
                        : (ArrayList) snap.get("photo_list");
                int voteUp = snap.get("vote_up") == null
                        ? 0 : Integer.parseInt(snap.get("vote_up").toString());
                String timeStamp = snap.get("timeStamp") == null
                        ? "" : snap.get("timeStamp").toString();
                ArrayList videoList = snap.get("video_list") == null
                        ? new ArrayList<String>()
                        : (ArrayList) snap.get("video_list");
                int privacyType = snap.get("privacy_type") == null
                        ? 0 : Integer.parseInt(snap.get("privacy_type").toString());
                int reported = snap.get("reported") == null
                        ? 0 : Integer.parseInt(snap.get("reported").toString());
                int commentsCount = snap.get("comments_count") == null
                        ? 0 : Integer.parseInt(snap.get("comments_count").toString());
                int status = snap.get("status") == null
                        ? 0 : Integer.parseInt(snap.get("status").toString());
                ArrayList foodType = snap.get("food_type") == null
                        ? new ArrayList<String>()
                        : (ArrayList) snap.get("food_type");
                ArrayList language = snap.get("language") == null
                        ? new ArrayList<String>()
                        : (ArrayList) snap.get("language");

                boolean hasMedia = (photoList != null && !photoList.isEmpty())
                        || (videoList != null && !videoList.isEmpty());

                // The user's own posts are left out by a case-insensitive compare of user ids.
                boolean isOwnPost = userIdParam.equalsIgnoreCase(userId);

                // Only posts with photos or videos from other users are listed
                if (hasMedia && !isOwnPost) {
                    ChannelPostsDto post = new ChannelPostsDto();
                    post.setCaption(caption);
                    post.setPhotoList(photoList);
                    post.setPrivacyType(privacyType);
                    post.setReported(reported);
                    post.setStatus(status);
                    post.setTimeStamp(timeStamp);
                    post.setVideoList(videoList);
                    post.setVoteUp(voteUp);
                    post.setChannelName(channelName);
                    post.setChannelUserName(channelUserName);
                    post.setUserId(userIdParam);
                    // Starts as not liked; liked posts are dropped later, in showPostsFragment.
                    post.setLikedByMe(false);
                    post.setCommentsCount(commentsCount);
                    post.setFoodType(foodType);
                    post.setLanguage(language);
                    posts.add(post);
                }
            } catch (Exception e) {
                // A failing document is printed and skipped, and the loop goes on with the rest of
                // the page.
                e.printStackTrace();
            }
        }

        return posts;
    }
    /**
     * Exactly one of the two channel sort options gets the selected colors; the other gets the
     * unselected ones.
     */
    private void updatePopularityToggle(boolean popularitySelected) {

        int unselectedColor = ContextCompat.getColor(this, R.color.white_grey);
        int selectedColor   = ContextCompat.getColor(this, R.color.channel_sorting_selector);

        int selectedTextColor   = ContextCompat.getColor(this, R.color.white);
        int unselectedTextColor = ContextCompat.getColor(this, R.color.text_color_black_white);

        binding.channelSortPopular.setBackgroundColor(
                popularitySelected ? selectedColor : unselectedColor);

        binding.channelSortPopular.setTextColor(
                popularitySelected ? selectedTextColor : unselectedTextColor);

        binding.channelSortRecent.setBackgroundColor(
                popularitySelected ? unselectedColor : selectedColor);

        binding.channelSortRecent.setTextColor(
                popularitySelected ? unselectedTextColor : selectedTextColor);
    }

    /**
     * The same two-state coloring for the posts sort options.
     */
    private void updateRelevantToggle(boolean relevantSelected) {

        int unselectedColor = ContextCompat.getColor(this, R.color.white_grey);
        int selectedColor   = ContextCompat.getColor(this, R.color.channel_sorting_selector);

        int selectedTextColor   = ContextCompat.getColor(this, R.color.white);
        int unselectedTextColor = ContextCompat.getColor(this, R.color.text_color_black_white);

        binding.postSortRelevant.setBackgroundColor(
                relevantSelected ? selectedColor : unselectedColor);

        binding.postSortRelevant.setTextColor(
                relevantSelected ? selectedTextColor : unselectedTextColor);

        binding.postSortRecent.setBackgroundColor(
                relevantSelected ? unselectedColor : selectedColor);

        binding.postSortRecent.setTextColor(
                relevantSelected ? unselectedTextColor : selectedTextColor);
    }

    /* ================= Utilities ================= */

    public void hideFilterPanels() {
        // Also resets the flag, so the next tap on the sort button opens the panel instead of
        // closing an already hidden one.
        if (binding.channelSortLayout.getVisibility() == View.VISIBLE) {
            binding.channelSortLayout.setVisibility(View.GONE);
            popularityPanelVisible = false;
        }
        hideRelevantPanel();
    }

    /* ================= Misc ================= */
    @Override
    public void onPostRemoved(ChannelPostsDto postsDto) {
        // Called back from ChannelPostsFragment. It finds a post with the same id, ignoring case,
        // then removes the passed object.
        if (posts == null) return;
        for (ChannelPostsDto p : (ArrayList<ChannelPostsDto>) posts) {
            if (p.getPostId().equalsIgnoreCase(postsDto.getPostId())) {
                posts.remove(postsDto);
                // Stopping right after the removal is needed, since going on with this for-each
                // after changing the list would throw ConcurrentModificationException.
                break;
            }
        }
    }

    public void clearAndRefresh() {
        // Drops the cached data for the current tab and loads it again from the first page.
        refreshCurrentTab(true);
    }

    public void hidePanel() {
        // Closes the more-options panel only if it is showing.
        if (binding.moreOptionsLayout.getVisibility() == View.VISIBLE) {
            binding.moreOptionsLayout.setVisibility(View.GONE);
        }
    }

    public void hideRelevantPanel() {
        // Also resets relevantPanelVisible, so the posts sort button opens the panel on its next
        // tap.
        if (binding.postSortLayout.getVisibility() == View.VISIBLE) {
            binding.postSortLayout.setVisibility(View.GONE);
            relevantPanelVisible = false;
        }
    }

    private void releaseAdCallback() {
        // The ad callback is a static field on ChannelListFragment and is released only when it is
        // set.
        if (ChannelListFragment.adCallback != null) {
            ChannelListFragment.adCallback.release();
        }
    }
}
