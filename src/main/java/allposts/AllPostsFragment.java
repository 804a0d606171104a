/*
 * Shows a paged list of channel posts passed in through the arguments, dropping posts that local
 * channel settings mark as reported and posts without photos or videos. On activity creation it
 * shows a progress dialog and loads the channel settings on a background thread. Back on the UI
 * thread it filters and orders allPosts and shows the first batch of three. Scrolling the outer
 * scroll view to its exact bottom appends the next batch, and offset counts the posts already
 * moved into loadedPosts. Live listeners are registered per loaded post, and each update refreshes
 * counts and re-checks report status through PostStatusTask.
 */
package allposts;

import model.ChannelSetting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.CancelCallback;

import app.database.RecipeDao;
import app.databinding.NestedScrollLayoutBinding;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.activity.ChannelActivity;
import cc.seltavik.com.chefchili.channel.activity.OtherUsersChannel;
import channel.adapter.ChannelPostAdapter;
import cc.seltavik.com.chefchili.channel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.ListenerRegistration;
import com.ma.cc.indian.R;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import callbacks.CompletionCallback;
import callbacks.MapCallback;
import listener.PostActionListener;

public class AllPostsFragment extends Fragment implements CancelCallback {

    private final int batchSize = 3; // Number of items to append per batch
    ChannelPostAdapter adapter;
    /**
     * Posts handed to the adapter, appended batch by batch from allPosts; PostStatusTask also
     * prunes reported posts from it.
     */
    ArrayList loadedPosts;
    /**
     * Full candidate list, filled from the post_list argument and then rewritten in place by
     * filterAndSortPosts, so later pages read the filtered order.
     */
    ArrayList allPosts;
    private View rootView;
    /**
     * One live listener per post, keyed by authorImageUrl + "_" + location, so a post is
     * registered at most once until removeListeners clears the map.
     */
    private HashMap listenerRegistrations;
    private PostActionListener touchListener;
    private NestedScrollLayoutBinding binding;
    /**
     * Holds the index of the post last opened in the detail screen; onLikeResult reads it back to
     * update that item.
     */
    private int pageSize;
    /**
     * Channel settings loaded from the user DAO on a background thread; filterAndSortPosts and
     * removeReportedPosts read report and like status from it, so it must be loaded before either
     * runs.
     */
    private List registrations;
    /**
     * Filled on the first getLocalizedPosts call and reused for every later call.
     */
    private ArrayList cachedPosts;
    private ProgressDialog progressDialog;
    /**
     * Set by whichever of displayPosts or onGlobalLayout runs first, so the delayed first listener
     * registration is scheduled only once.
     */
    private boolean postedLayout;
    private OnPostRemovedListener removeListener;
    private int reportedCount;
    private int initialCount;
    private SharedPreferences prefs;
    private String language;
    private int clickedPosition;
    /**
     * Posts staged for the next append; its size is added to offset when they move into
     * loadedPosts.
     */
    private ArrayList currentBatch;

    /**
     * Counts posts of allPosts already consumed into loadedPosts; removePostAt lowers it by one
     * per removed post.
     */
    private int offset = 0;          // Where we are in the list
    /**
     * Registered as a field initializer, because activity result launchers must be registered
     * before the fragment is created; the returned intent says whether a post was reported.
     */
    ActivityResultLauncher otherChannelLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
        onReportResult((ActivityResult) result);
    });

    /**
     * Launcher for the post detail screen, whose result carries updated like and comment counts
     * for the post at pageSize.
     */
    ActivityResultLauncher postDetailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
        onLikeResult((ActivityResult) result);
    });
    /**
     * Static reference set by newInstance and cleared in onDestroy; the delayed registration
     * methods do nothing once it is null.
     */
    private static AllPostsFragment instance;

    /**
     * Creates the fragment with the posts stored under "post_list"; onCreateView copies them into
     * allPosts.
     */
    public static AllPostsFragment newInstance(ArrayList postList) {
        instance = new AllPostsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("post_list", postList);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnPostRemovedListener) {
            removeListener = ((OnPostRemovedListener) context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and kept; a later call returns the same root without re-reading
        // the arguments.
        if (rootView == null) {
            if (getArguments() != null) {
                ArrayList postList = getArguments().getParcelableArrayList("post_list");
                if (this.allPosts == null) {
                    this.allPosts = new ArrayList();
                }
                this.allPosts.clear();
                this.allPosts.addAll(postList);
                initialCount = this.allPosts.size();
                System.out.println("AllChannelPostsFragment post list:" + this.allPosts.size());
            }

            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_all_users_channel_post, container, false);
            rootView = binding.getRoot();
        }
        return rootView;
    }

    /**
     * Listens to one post document; the id passed in is the author id joined to the post location
     * by registerPostListener.
     */
    private ListenerRegistration registerListener(String authorId, MapCallback callback) {
        return FirestoreHelper.listenToChannelPost(null, authorId, callback);
    }

    /**
     * Drops reported posts and posts with no photos or videos, then orders the rest. With the
     * relevance filter off, the original order is kept. With it on, posts are grouped as follows:
     * first, the selected language; then, "universal"; then, any other language. Posts with no
     * language list are dropped. Example: selected language hindi, posts A [Hindi], B [universal],
     * C [tamil], D [] gives A, B, C. Finally it stages up to batchSize posts from offset and calls
     * finishLoading.
     */
    private void filterAndSortPosts() {
        ArrayList relevantList = new ArrayList();
        ArrayList matchingLangList = new ArrayList();
        ArrayList universalList = new ArrayList();
        ArrayList otherList = new ArrayList();
        String selectedLanguage = AppUtils.getSelectedLanguage(prefs);
        boolean isFilterRelevant = prefs.getBoolean("is_relevant_selected_for_post", true);
        if (allPosts == null) {
            allPosts = new ArrayList();
        }

        for (ChannelPostsDto post : (ArrayList<ChannelPostsDto>) allPosts) {
            boolean isReported = false;
            boolean isLiked = false;

            // The first setting whose post id matches the post location decides the report and
            // like status; with no match the post counts as neither.
            for (ChannelSetting setting : (List<ChannelSetting>) registrations) {
                if (post.getLocation().equalsIgnoreCase(setting.getPostId())) {
                    isReported = setting.getReportStatus() == 1;
                    isLiked = setting.getLikeStatus() == 1;
                    break;
                }
            }

            boolean hasMedia = (post.getPhotoList() != null && !post.getPhotoList().isEmpty()) ||
                    (post.getVideoList() != null && !post.getVideoList().isEmpty());

            if (!isReported && hasMedia) {
                post.setLiked(isLiked);

                // For special user ids, the video URL is replaced with that of the localized post
                // at the same location, when one exists.
                if (AppUtils.isSpecialUserId(post.getAuthorImageUrl())) {
                    ArrayList localizedPosts = getLocalizedPosts(post.getAuthorImageUrl());
                    for (ChannelPostsDto localPost : (ArrayList<ChannelPostsDto>) localizedPosts) {
                        if (post.getLocation().equalsIgnoreCase(localPost.getLocation())) {
                            post.setVideoUrl(localPost.getVideoUrl());
                            break;
                        }
                    }
                }

                if (!isFilterRelevant) {
                    relevantList.add(post);
                } else {
                    ArrayList languages = post.getLanguages();
                    if (languages == null || languages.isEmpty()) {
                        continue;
                    }

                    boolean addedToSelected = false;
                    for (String lang : (ArrayList<String>) languages) {
                        if (selectedLanguage.equalsIgnoreCase(lang)) {
                            matchingLangList.add(post);
                            addedToSelected = true;
                            break;
                        }
                    }

                    if (addedToSelected) {
                        continue;
                    }

                    // Reached only when no language matched the selected one; a post tagged both
                    // with the selected language and "universal" stays in the first group.
                    for (String lang : (ArrayList<String>) languages) {
                        if (lang.equalsIgnoreCase("universal")) {
                            universalList.add(post);
                            addedToSelected = true;
                            break;
                        }
                    }

                    if (!addedToSelected) {
                        otherList.add(post);
                    }
                }
            }
        }

        // Rebuilding in place means posts filtered out here are gone for every later page as well.
        allPosts.clear();

        if (!isFilterRelevant) {
            allPosts.addAll(relevantList);
        } else {
            allPosts.addAll(matchingLangList);
            allPosts.addAll(universalList);
            allPosts.addAll(otherList);
        }

        relevantList.clear();
        matchingLangList.clear();
        universalList.clear();
        otherList.clear();

        System.out.println("total reported post:" + reportedCount);
        // reportedCount is never raised in this class, so the snackbar shows only if something
        // else sets it.
        if (reportedCount > 0) {
            String message = getString(R.string.reported_not_post_yet) + " " + reportedCount;
            Snackbar.make(binding.recyclerView, message, Snackbar.LENGTH_SHORT).show();
        }

        if (currentBatch == null) {
            currentBatch = new ArrayList();
        }

        if (!allPosts.isEmpty()) {
            // Takes at most batchSize posts starting at offset; for example, offset 0 with 7 posts
            // stages indexes 0, 1 and 2.
            for (int i = offset; i < offset + batchSize && i < allPosts.size(); i++) {
                currentBatch.add(allPosts.get(i));
            }
        }

        finishLoading();
    }

    /**
     * Moves the staged batch into loadedPosts, advances offset by its size and sets a fresh
     * adapter over loadedPosts, reusing one touch listener.
     */
    private void displayPosts() {
        offset += currentBatch.size();
        loadedPosts.addAll(currentBatch);
        currentBatch.clear();
        currentBatch = new ArrayList();

        binding.topProgress.setVisibility(View.GONE);
        updateEmptyState(!loadedPosts.isEmpty());

        adapter = new ChannelPostAdapter(getContext(), loadedPosts, false, getTouchListener());
        binding.recyclerView.setAdapter(adapter);

        if (!postedLayout) {
            System.out.println("AllChannels recycler getViewTreeObserver postFetched called");

            final AllPostsFragment self = this;
            // Registers listeners after one second, giving the recycler time to lay out the first
            // batch.
            new Handler().postDelayed(() -> self.registerPostListenersDelayed(), 1000);
            postedLayout = true;
        }

        // Ends the progress dialog shown by initViews.
        progressDialog.dismiss();
    }

    /**
     * Fills the extras from the post's getters as they stand and opens the author's channel for a
     * result, which onReportResult handles.
     */
    private void openOtherUserChannel(int position) {
        clickedPosition = position;
        ChannelPostsDto selectedPost = (ChannelPostsDto) loadedPosts.get(position);
        Bundle extras = new Bundle();
        Intent intent = new Intent(getContext(), OtherUsersChannel.class);
        try {
            extras.putString("other_user_id", selectedPost.getAuthorImageUrl());
            extras.putString("other_user_channel_name", selectedPost.getPostId());
            extras.putString("other_user_channel_description", selectedPost.getPostTitle());
            extras.putString("other_user_name", selectedPost.getAuthorName());
            extras.putString("other_user_profile_url", selectedPost.getCreatedAt());
            extras.putString("other_user_cover_url", selectedPost.getImageUrl());
            intent.putExtras(extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
        otherChannelLauncher.launch(intent);
    }

    private void setupListeners() {

        // Cancelling the dialog with back calls onCancel, which does nothing here.
        progressDialog.setOnCancelListener((dialog) -> {
            onProgressCancelled(dialog);
        });

        setupScrollListener();

        // Listener registration is repeated whenever scrolling stops, so posts appended by
        // loadNextPage also get listeners; the map key check skips ones already registered.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private void scheduleRegistration(RecyclerView rv) {
                registerPostListeners(rv);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Registration runs 5 ms after the recycler becomes idle.
                    new Handler().postDelayed(() -> scheduleRegistration(recyclerView), 5);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any scroll hides the host's sort menus and filter panel, so the host activity
                // must be a ChannelActivity or the cast fails.
                super.onScrolled(recyclerView, dx, dy);
                ((ChannelActivity) getActivity()).hideSortMenus();
                ((ChannelActivity) getActivity()).hideFilterPanel();
            }
        });

        // The layout listener stays attached, but onGlobalLayout acts only until postedLayout is
        // set.
        binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onGlobalLayout());
    }

    /**
     * Runs on the UI thread once the settings are loaded; with no posts it skips filtering, closes
     * the dialog and shows the empty message.
     */
    private void initPosts() {
        currentBatch = new ArrayList();
        loadedPosts = new ArrayList();

        binding.topProgress.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);

        if (allPosts != null && !allPosts.isEmpty()) {
            filterAndSortPosts();
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            binding.topProgress.setVisibility(View.GONE);
            updateEmptyState(false);
        }
    }


    /**
     * Created once and shared by every adapter that displayPosts builds, routing row actions to
     * onPostAction.
     */
    private PostActionListener getTouchListener() {
        if (touchListener == null) {
            final AllPostsFragment self = this;

            touchListener = (on, position, type) -> self.onPostAction(on, position, type);
        }
        return touchListener;
    }

    /**
     * Zeroes the two count fields so the row shows zero until the first snapshot arrives. It
     * returns null when registration throws, so the caller stores nothing and a later pass retries
     * that post.
     */
    private ListenerRegistration registerPostListener(int position, ChannelPostsDto post) {
        System.out.println("AllPosts registering: pos:" + position + " user:" + post.getAuthorImageUrl() + " " + post.getAuthorName());
        ListenerRegistration registration = null;
        post.setPrivacyType(0);
        post.setCommentCount(0);
        try {
            final AllPostsFragment self = this;
            registration = registerListener(post.getAuthorImageUrl() + "_" + post.getLocation(), (success, data) -> self.onPostDataLoaded(post, position, success, data));

        } catch (Exception e) {
            System.out.println("AllPosts registering: main pos:" + position + " user:" + post.getAuthorImageUrl() + " error:" + e);
            e.printStackTrace();
        }
        return registration;
    }

    /**
     * Only the first call's channel id decides the contents. A regular user id or English as the
     * language caches an empty list, and that list is then returned for every channel.
     */
    private ArrayList getLocalizedPosts(String channelId) {
        if (cachedPosts == null) {
            if (AppUtils.isSpecialUserId(channelId) && !language.equalsIgnoreCase("english")) {
                cachedPosts = RecipeDao.getInstance(getContext()).getLocalizedChannelPosts(language, null);
            } else {
                cachedPosts = new ArrayList();
            }
        }
        return cachedPosts;
    }

    /**
     * Each call creates a new single-thread executor, and the callback runs on that background
     * thread, not the UI thread.
     */
    private void runInBackground(CompletionCallback callback) {
        final AllPostsFragment self = this;

        Executors.newSingleThreadExecutor().execute(() -> {
            self.loadRegistrations(callback);
        });
    }

    /**
     * Walks every loaded post and registers the ones whose key is not yet in the map; each
     * listener keeps the index the post had at this moment.
     */
    private void registerPostListeners(RecyclerView rv) {
        try {
            if (listenerRegistrations == null) {
                listenerRegistrations = new HashMap();
            }
            if (loadedPosts != null && !loadedPosts.isEmpty()) {
                for (int index = 0; index < loadedPosts.size(); index++) {
                    ChannelPostsDto p = (ChannelPostsDto) loadedPosts.get(index);
                    String key = p.getAuthorImageUrl() + "_" + p.getLocation();
                    if (!listenerRegistrations.containsKey(key)) {
                        ListenerRegistration registration = registerPostListener(index, p);
                        if (registration != null) {
                            listenerRegistrations.put(key, registration);
                        }
                    }
                }
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Scheduled by displayPosts; skipped if the fragment was destroyed during the delay.
     */
    private void registerPostListenersDelayed() {
        try {
            if (instance != null && binding.recyclerView != null) {
                registerPostListeners(binding.recyclerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onProgressCancelled(DialogInterface dialog) {
        onCancel();
    }

    private void registerPostListenersOnLayout() {
        try {
            if (instance != null && binding.recyclerView != null) {
                registerPostListeners(binding.recyclerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules the first registration 800 ms after layout, unless displayPosts has already done
     * so.
     */
    private void onGlobalLayout() {
        if (!postedLayout) {
            System.out.println("AllChannels recycler getViewTreeObserver called");
            final AllPostsFragment self = this;

            new Handler().postDelayed(() -> self.registerPostListenersOnLayout(), 800);
            postedLayout = true;
        }
    }

    /**
     * Row action codes: 1 toggles the like, 4 opens the detail screen, 7 animates the row and
     * opens the author's channel, 6 removes the post; others are ignored.
     */
    private void onPostAction(View touchRow, int position, int type) {
        switch (type) {
            case 1:
                likePost(position);
                return;
            case 4:
                openPostDetail(position);
                return;
            case 7:
                showPostMenu(touchRow, position);
                return;
            case 6:
                removePostAt(position);
                return;
            default:
                return;
        }
    }

    /**
     * Stores vote_up in the comment count field and comments_count in the privacy type field.
     * onLikeResult and onLikeUpdated read these fields back in the same way. A missing value, a
     * failed update or a value that is not an Integer leaves zero. PostStatusTask then re-checks
     * the report status.
     */
    private void onPostDataLoaded(ChannelPostsDto dto, int position, boolean success, Map data) {
        int voteUp = 0;
        int voteDown = 0;
        if (success && data != null) {
            try {
                if (data.get("vote_up") != null) {
                    voteUp = ((Integer) data.get("vote_up")).intValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (data.get("comments_count") != null) {
                    voteDown = ((Integer) data.get("comments_count")).intValue();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (dto != null) {
            dto.setCommentCount(voteUp);
            dto.setPrivacyType(voteDown);
            new PostStatusTask(this, dto, position).execute2();
        }
    }

    /**
     * Runs on the executor thread; the callback is always told the load succeeded.
     */
    private void loadRegistrations(CompletionCallback callback) {
        registrations = GlobalApplication.getUserDao().getAllChannelSettings();
        if (callback != null) {
            callback.onComplete(true);
        }
    }

    private void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the UI thread and changes allPosts and loadedPosts there. For each setting,
     * only the first post with a matching location is checked and removed.
     */
    private void removeReportedPosts(boolean success) {
        if (success) {
            boolean hasMoved = false;
            Iterator it1;
            Iterator it2;
            for (ChannelSetting setting : (List<ChannelSetting>) registrations) {
                for (it1 = allPosts.iterator(); it1.hasNext(); ) {
                    ChannelPostsDto pos = (ChannelPostsDto) it1.next();
                    if (pos.getLocation().equalsIgnoreCase(setting.getPostId())) {
                        if (setting.getReportStatus() == 1) {
                            it1.remove();
                        }
                        break;
                    }
                }

                for (it2 = loadedPosts.iterator(); it2.hasNext(); ) {
                    ChannelPostsDto pos = (ChannelPostsDto) it2.next();
                    if (pos.getLocation().equalsIgnoreCase(setting.getPostId())) {
                        if (setting.getReportStatus() == 1) {
                            it2.remove();
                            hasMoved = true;
                        }
                        break;
                    }
                }
            }
            // Only removals from loadedPosts trigger a redraw; posts dropped only from allPosts
            // are not on screen yet.
            if (hasMoved && getActivity() != null && !getActivity().isFinishing()) {
                final AllPostsFragment self = this;

                getActivity().runOnUiThread(() -> self.notifyAdapterChanged());
            }
        }
    }

    /**
     * Reloads the settings in the background, then removes newly reported posts on the main
     * thread.
     */
    private void refreshAfterReport() {
        final AllPostsFragment self = this;

        runInBackground((done) -> {
            new Handler(Looper.getMainLooper()).post(() -> self.removeReportedPosts(done));
        });
    }

    /**
     * A report made in the other user's channel triggers a settings reload 50 ms later; other
     * results are ignored.
     */
    private void onReportResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent resultIntent = result.getData();
            if (resultIntent != null) {
                try {
                    if (resultIntent.getBooleanExtra("bk_post_reported", false)) {
                        System.out.println("Report happen in Other user channel");
                        final AllPostsFragment self = this;

                        new Handler().postDelayed(() -> self.refreshAfterReport(), 50);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Updates the post at pageSize from the detail screen's extras. Each count defaults to the
     * current value, so a missing extra changes nothing. If pageSize is no longer a valid index,
     * the exception is caught and nothing is updated.
     */
    private void onLikeResult(ActivityResult result) {
        Intent liked = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && liked != null) {
            try {
                ChannelPostsDto dto = (ChannelPostsDto) loadedPosts.get(pageSize);
                boolean isUpdated = liked.getBooleanExtra("bk_post_like_status_updated", false);
                boolean isLiked = liked.getBooleanExtra("bk_post_like_status", false);
                int likeCount = liked.getIntExtra("bk_post_like_count", dto.getCommentCount());
                if (isUpdated) {
                    dto.setLiked(isLiked);
                    dto.setCommentCount(likeCount);
                }
                boolean isUpdated2 = liked.getBooleanExtra("bk_post_comment_count_updated", false);
                int commentCount = liked.getIntExtra("bk_post_comment_count", dto.getPrivacyType());
                if (isUpdated2) {
                    dto.setPrivacyType(commentCount);
                }
                if (isUpdated || isUpdated2) {
                    adapter.notifyItemChanged(pageSize, "p " + pageSize);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the push only when the toggle left the post liked, so removing a like sends nothing.
     */
    private void sendLikeNotification(ChannelPostsDto dto) {
        if (dto.isLiked()) {
            FcmIntentService.subscribeTopic(FirestoreHelper.getCurrentUserId());
            FcmIntentService.sendPostPushAsync(dto.getAuthorImageUrl(), "Post Like Comment Reply", "Like", "Like@" + AppUtils.getUserDisplayName(getContext(), prefs, false), dto.getAuthorImageUrl(), dto.getLocation());
        }
    }

    /**
     * The progress dialog is dismissed whether the toggle succeeded or not.
     */
    private void onLikeUpdated(ChannelPostsDto dto, boolean success, int likeCount) {
        if (success) {
            // Calls updateChannelInteraction for as long as the preference flag is still false.
            if (!prefs.getBoolean("is_channel_interaction_done", false)) {
                FirestoreHelper.updateChannelInteraction(FirestoreHelper.getCurrentUserId(), prefs.edit());
            }
            // Flips the local liked state to match the toggle that togglePostLike just completed,
            // and stores the returned like count.
            dto.setLiked(!dto.isLiked());
            dto.setCommentCount(likeCount);
            final AllPostsFragment self = this;
            new Handler().postDelayed(() -> self.sendLikeNotification(dto), 1200);
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * State 1 disables the row while it animates; state 2 re-enables it and opens the author's
     * channel. Other states are ignored.
     */
    private void onSwipeStateChanged(View row, int position, int state) {
        if (state == 1) {
            row.setEnabled(false);
        } else if (state == 2) {
            row.setEnabled(true);
            openOtherUserChannel(position);
        }
    }

    private void onRegistrationsLoaded(boolean success) {
        final AllPostsFragment self = this;
        // Called from the background executor. Nothing is done if the fragment is no longer
        // attached, because getActivity() is null then.
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> self.initPosts());
    }

    /**
     * Needs a connection; stores the position so onLikeResult knows which row to update.
     */
    private void openPostDetail(int position) {
        if (AppUtils.isNetworkConnected(getContext(), true)) {
            pageSize = position;
            Intent intent = AppUtils.createPostCommentsIntent(getContext(), (ChannelPostsDto) loadedPosts.get(position));
            postDetailLauncher.launch(intent);
        }
    }

    /**
     * Guests are refused. Otherwise the progress dialog stays up until onLikeUpdated. The current
     * liked state is passed, so the helper knows whether to add or remove the like.
     */
    private void likePost(int position) {
        if (AppUtils.isNetworkConnected(getContext(), true)) {
            if (FirestoreHelper.isGuestUser()) {
                AppUtils.showToastRes(getContext(), R.string.cannot_like_post_guest_user);
                return;
            }
            progressDialog.show();
            ChannelPostsDto dto = (ChannelPostsDto) loadedPosts.get(position);

            final AllPostsFragment self = this;
            FirestoreHelper.togglePostLike(dto.getLocation(), dto.getAuthorImageUrl(), dto.isLiked(), (success, likeCount) -> self.onLikeUpdated(dto, success, likeCount));
        }
    }

    private void showPostMenu(View target, int index) {
        final AllPostsFragment self = this;
        AppUtils.pulseScaleSmall(target, (state) -> self.onSwipeStateChanged(target, index, state));
    }

    /**
     * Shows the progress dialog that initPosts, finishLoading or displayPosts later dismisses,
     * then loads the settings off the UI thread and continues in onRegistrationsLoaded.
     */
    private void initViews() {
        progressDialog = new ProgressDialog(getContext(), R.style.CircularDialogTheme);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        RecyclerView.LayoutManager manager = new GridLayoutManager(getContext(), 1);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(manager);

        final AllPostsFragment self = this;
        runInBackground((success) -> {
            self.onRegistrationsLoaded(success);
        });
    }

    /**
     * Shows either the list or the message, never both; the message depends on whether any posts
     * were counted as reported.
     */
    private void updateEmptyState(boolean hasContent) {
        int messageRes = reportedCount > 0 ? R.string.no_unreported_post_yet : R.string.no_post_yet;
        binding.messageText.setText(messageRes);
        if (hasContent) {
            binding.topProgress.setVisibility(View.GONE);
        }
        binding.messageText.setVisibility(hasContent ? View.GONE : View.VISIBLE);
        binding.recyclerView.setVisibility(hasContent ? View.VISIBLE : View.GONE);
    }

    /**
     * Must run before initViews, because filtering and getLocalizedPosts read prefs and language.
     */
    private void loadPreferences() {
        prefs = GlobalApplication.getPreferences(getContext());
        AppUtils.applySavedLanguage(getContext());
        language = GlobalApplication.getSelectedLanguage(prefs);
    }

    /**
     * The order matters: preferences first, then the dialog and layout manager, then listeners
     * that use the dialog and binding.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadPreferences();
        initViews();
        setupListeners();
    }

    @Override
    public void onCancel() {
    }

    /**
     * Stages the next batch from offset. For example, with 7 posts, offset 3 stages indexes 3 to 5
     * and offset 6 stages index 6. At offset 7 the batch is empty and the bottom progress is
     * hidden.
     */
    private void loadNextPage() {
        binding.bottomProgress.setVisibility(View.VISIBLE);

        if (currentBatch != null) {
            currentBatch.clear();
        }
        currentBatch = new ArrayList();

        if (allPosts == null) return;

        if (offset > allPosts.size()) {
            binding.bottomProgress.setVisibility(View.GONE);
            return;
        }

        for (int i = offset; i < offset + batchSize && i < allPosts.size(); i++) {
            currentBatch.add(allPosts.get(i));
        }

        if (!currentBatch.isEmpty()) {
            appendPage();
        } else {
            binding.bottomProgress.setVisibility(View.GONE);
        }
    }


    /**
     * Removes each listener separately so one failure does not stop the rest, then empties the
     * map; the callback is told success either way.
     */
    private void removeListeners(CompletionCallback callback) {
        if (listenerRegistrations != null && !listenerRegistrations.isEmpty()) {
            System.out.println("listenerRegistrations remove:" + listenerRegistrations.size());
            try {
                Iterator it = listenerRegistrations.entrySet().iterator();
                while (it.hasNext()) {
                    try {
                        ((ListenerRegistration) ((Map.Entry) it.next()).getValue()).remove();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                listenerRegistrations.clear();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onComplete(true);
        }
    }

    /**
     * Listeners are removed first, then the binding and static instance are cleared, so delayed
     * registration tasks find nothing to do.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeListeners(null);
        listenerRegistrations = null;
        binding = null;
        instance = null;
    }

    private void setupScrollListener() {
        final AllPostsFragment self = this;

        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(
                () -> self.onScrolled()
        );
    }

    /**
     * The difference is zero only when the scroll view is at its exact bottom. For example, a last
     * child bottom of 2000, a height of 800 and a scrollY of 1200 give 0 and load the next page.
     * Every scroll change at the bottom calls loadNextPage again.
     */
    private void onScrolled() {
        if (getActivity() == null || getActivity().isFinishing()) return;

        int scrollDiff = binding.scrollView.getChildAt(binding.scrollView.getChildCount() - 1).getBottom()
                - (binding.scrollView.getHeight() + binding.scrollView.getScrollY());
        if (scrollDiff == 0) {
            loadNextPage();
        }
    }

    /**
     * Starts loadedPosts fresh so the first display shows only the staged batch.
     */
    private void finishLoading() {
        loadedPosts = new ArrayList();
        if (currentBatch.isEmpty()) {
            progressDialog.dismiss();
            updateEmptyState(false);
        } else {
            displayPosts();
        }
    }

    private void appendPage() {
        if (currentBatch != null && !currentBatch.isEmpty()) {
            appendPendingPosts();
        } else {
            updateEmptyState(false);
        }
    }

    /**
     * Appends to the existing adapter instead of replacing it. For example, 3 loaded posts plus 3
     * new ones give notifyItemRangeInserted(3, 3).
     */
    private void appendPendingPosts() {
        offset += currentBatch.size();
        int insertCount;
        if ((insertCount = currentBatch.size()) > 0) {
            int start;
            // start is the index of the first new item, clamped to 0. An empty list leads to a
            // full refresh.
            if ((start = loadedPosts.size()) < 0) {
                start = 0;
            }

            loadedPosts.addAll(currentBatch);
            currentBatch.clear();
            currentBatch = new ArrayList();
            if (start == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(start, insertCount);
            }
        }
        binding.bottomProgress.setVisibility(View.GONE);
    }


    /**
     * Removes the row by index from loadedPosts, then the same object from allPosts, and lowers
     * offset because one fewer consumed post remains. If the screen empties while posts remain,
     * paging restarts from 0. The host is notified only when rows remain.
     */
    private void removePostAt(int index) {
        if (allPosts == null || allPosts.size() <= index) return;

        ChannelPostsDto removed = null;

        if (loadedPosts != null && loadedPosts.size() > index) {
            removed = (ChannelPostsDto) loadedPosts.get(index);
            loadedPosts.remove(index);
        }

        if (removed != null) {
            allPosts.remove(removed);

            if (loadedPosts.isEmpty() && !allPosts.isEmpty()) {
                offset = 0;
                loadNextPage();
            } else {
                // Adjust offset to ensure currentBatch logic still works
                if (offset > 0) offset--;
                try {
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (removeListener != null) {
                        removeListener.onPostRemoved(removed);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Implemented by the host activity; onAttach picks it up, and removePostAt reports each
     * removed post.
     */
    public interface OnPostRemovedListener {
        void onPostRemoved(ChannelPostsDto post);
    }

}
