/*
 * Shows one channel post with its media carousel, caption, like state and comments, and lets the
 * viewer like the post, add a comment, edit or reply to a comment, clear a reply, and delete a
 * comment. onCreate reads the intent, binds the layout and calls loadData. loadData either binds
 * straight from the extras or first fetches the channel info and the post, waiting for both before
 * loadPostDetails runs. loadPostDetails starts three async loads: comment-like history, channel
 * status and the comments. The last of these to report sees all three readiness flags set, reads
 * stored comment updates on a background executor and rebuilds the list on the UI thread; the
 * shared comments list is then changed in place by every action handler. finish passes the like
 * and comment-count changes back to the caller as result extras.
 */
package cc.seltavik.com.chefchili.channel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.dto.ChannelDto;
import cc.seltavik.com.chefchili.channel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import model.ChannelComment;
import model.ChannelSetting;
import commentdata.CommunityUpdate;

import app.databinding.NestedFormBinding;

import channel.adapter.MediaPagerAdapter;
import channel.adapter.PostCommentAdapter;

import androidx.appcompat.content.res.AppCompatResources;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callbacks.CompletionCallback;
import listener.PostActionListener;

public class ChannelPostCommentsActivity extends BaseNavActivity {

    /**
     * Like total shown under the post. It comes from the intent or the loaded post, is replaced by
     * the count returned after a like toggle, and is reported in finish.
     */
    private int likeCount;

    //intent arguments
    private String otherUserId;
    /**
     * Post timestamp string. It is the post's key in every helper call and is parsed as epoch
     * millis for the date label.
     */
    private String postTime;
    private String channelName;
    private String profileUrl;
    private String userName;
    /**
     * Media file names for the carousel. They are filled from the intent or, on the fetch path,
     * from the loaded post's image names followed by its video names.
     */
    private ArrayList mediaNames;
    private ArrayList mediaUrls;
    private String postCaption;
    private String postTags;
    private SharedPreferences prefs;
    //state - like
    private boolean likedByMe = false;
    /**
     * Created lazily by showProgress and then reused. initListeners attaches a cancel listener to
     * it, which relies on loadData having already called showProgress.
     */
    private ProgressDialog progressDialog;
    private MediaPagerAdapter mediaAdapter;
    /**
     * Set in fetchUserProfile's callback. Together with channelStatusLoaded and commentsLoaded, it
     * holds back the comment list build until all three loads have reported.
     */
    private boolean userInfoLoaded = false;
    private boolean channelStatusLoaded = false;
    private boolean commentsLoaded = false;
    /**
     * True for right-to-left languages; the snap helper uses it to flip the fling direction.
     */
    private boolean reverseLayout;
    private Bundle extras;
    /**
     * Comment total reported in finish; it is reset to the local list size after a comment is
     * added or deleted.
     */
    private int commentCount;
    private SimpleDateFormat dateFormat;
    /**
     * Comment list shared with PostCommentAdapter and changed in place by the handlers. It stays
     * null until the comments load or the first comment is added.
     */
    private ArrayList<ChannelComment> comments;
    private PostCommentAdapter commentsAdapter;
    /**
     * Picture name that the viewer's own comments carry, set by resolveChannelStatus; it is empty
     * when channel_status is off.
     */
    private String profileImageName;
    /**
     * Tells the caller, through finish, whether the comment-count extra reflects a change made
     * here.
     */
    private boolean commentCountChanged;
    private String currentUserId;
    /**
     * Tells the caller, through finish, whether the like extras reflect a toggle made here.
     */
    private boolean likeChanged;
    private NestedFormBinding binding;

    /**
     * Removes the comment at position and refreshes the add-comment card and the count label. An
     * out-of-range position throws inside the try, which skips the label update, but the adapter
     * is still notified.
     */
    public void removeCommentAt(int position) {
        if (comments == null) return;
        try {
            comments.remove(position);

            // The add-comment card (topCardView) is hidden when the viewer owns the post or
            // already has a comment in the list. For example, a viewer who has one comment among
            // five sees no card.
            boolean finish_button_visibility_flag = false;
            if (otherUserId.equalsIgnoreCase(currentUserId)) {
                finish_button_visibility_flag = true;
            } else {
                for (ChannelComment comment : comments) {
                    if (comment.getUserId().equalsIgnoreCase(currentUserId)) {
                        finish_button_visibility_flag = true;
                        break;
                    }
                }
            }

            binding.topCardView.setVisibility(finish_button_visibility_flag ? View.GONE : View.VISIBLE);

            // An empty list shows a blank label rather than 0.
            String commentCountTxt = "";
            if (!comments.isEmpty()) {
                commentCountTxt = "" + comments.size();
            }
            binding.label2.setText(commentCountTxt);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (commentsAdapter != null) commentsAdapter.notifyDataSetChanged();
    }


    /**
     * Removes comments whose user id matches commentUserId, compared case-insensitively, then
     * updates the count label and notifies the adapter.
     */
    public void removeCommentsByUser(String currentUserId, String commentUserId) {
        if (comments == null) return;
        for (int i = 0; i < comments.size(); i++) {
            try {
                if (commentUserId.equalsIgnoreCase(comments.get(i).getUserId())) {
                    comments.remove(i);
                }
            } catch (Exception iObe) {
                iObe.printStackTrace();
            }
        }

        if (comments.size() != 0) {
            binding.label2.setText(comments.size() + "");
        } else {
            binding.label2.setText("");
        }
        if (commentsAdapter != null) commentsAdapter.notifyDataSetChanged();
    }

    /**
     * Packs the like and comment state into the result intent so the calling screen can update its
     * post row. The *_updated flags say whether the counts changed here. This also runs when
     * fetchChannelInfo fails, and the flags are then false.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("bk_post_comment_count_updated", commentCountChanged);
        intent.putExtra("bk_post_comment_count", commentCount);


        intent.putExtra("bk_post_like_status_updated", likeChanged);

        intent.putExtra("bk_post_like_status", likedByMe);
        intent.putExtra("bk_post_like_count", likeCount);

        setResult(RESULT_OK, intent);

        super.finish();
    }

    /**
     * Back first closes the card opened by showReplyTo (bottomCardView), then the card opened by
     * startEditComment (middleCardView), and only then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (binding.bottomCardView.getVisibility() == View.VISIBLE) {
            binding.bottomCardView.setVisibility(View.GONE);
        } else if (binding.middleCardView.getVisibility() == View.VISIBLE) {
            binding.middleCardView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adjust the screen when the keyboard appears
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Order matters. The intent fields and prefs must exist before binding and loading, and
        // loadData must run before initListeners, because initListeners uses the dialog that
        // loadData's showProgress creates.
        initFromIntent();
        bindLayout();
        loadData();
        initListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied again on every resume, using the comments title and this layout's toolbar.
        setupToolbarWithLayout(getString(com.ma.cc.indian.R.string.text_comments), true, null, binding.toolbar);
    }

    /**
     * Builds a single dialog on first use and reuses it afterwards. It can be cancelled with back
     * but not by touching outside, and initListeners routes a cancel to onBackPressed.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, com.ma.cc.indian.R.style.CircularDialogTheme);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        }

        progressDialog.show();
    }

    /**
     * Used only on the fetch path. It fills the channel name, user name and profile url, then
     * starts loadPostDetails if the post has already loaded. A failed lookup closes the screen
     * through finish.
     */
    private void fetchChannelInfo() {
        FirestoreHelper.getChannelDetails(otherUserId, (boolean success, ChannelDto ud) -> {
            if (success) {
                channelInfoLoaded = true;
                channelName = ud.getChannelName();
                userName = ud.getUserName();
                profileUrl = ud.getProfileUrl();
                System.out.println("postProfileUrl c2:" + profileUrl);
                if (postLoaded && channelInfoLoaded) {
                    loadPostDetails();
                }
            } else {
                finish();
            }
        });
    }

    private void initListeners() {
        setupCommentInput();
        setupLikeClick();
        setupReadMore();
        setupOptions();
        setupClickListeners();
        // Cancelling the progress dialog acts like pressing back on the screen, so it closes an
        // open card or leaves the screen.
        progressDialog.setOnCancelListener(dialog -> {
            onBackPressed();
        });
    }

    /**
     * Readiness flags for the fetch path of loadData. Whichever of the two loads reports second
     * sees both flags set and runs loadPostDetails.
     */
    private boolean postLoaded, channelInfoLoaded;

    /**
     * Shows progress, then either binds straight from the intent data or, when
     * bk_fetch_channel_info was set, loads the channel info and the post in parallel.
     */
    private void loadData() {
        showProgress();
        if (!fetchChannelInfo)
            loadPostDetails();
        else {
            fetchChannelInfo();
            // applyPostDetails fills the post fields and the stored like state. Its callback runs
            // on the main looper, where the join check is made again.
            FirestoreHelper.loadChannelPost(this,otherUserId, postTime, (boolean success, ChannelPostsDto postsDto) -> {
                if (success) {
                    postLoaded = true;
                    applyPostDetails(postsDto, (boolean done) -> {
                        if (postLoaded && channelInfoLoaded)
                            loadPostDetails();
                    });
                } else {
                    // A failed post load only dismisses the progress dialog; nothing is bound.
                    hideProgress();
                }
            });
        }
    }

    /**
     * Prefs must be set up before the RTL check at the end reads them.
     */
    private void initFromIntent() {
        extras = getIntent().getExtras();
        initPrefs();
        initDateFormat();
        readArguments();
        reverseLayout = AppUtils.isRtlLanguage(prefs);
    }

    private void bindLayout() {
        // Every view access in this class goes through binding, so no view code can run before
        // this line.
        binding = (NestedFormBinding) DataBindingUtil.setContentView(this, com.ma.cc.indian.R.layout.activity_posts_comments);
    }

    /**
     * Binds the post header and media and starts the three loads that feed the comment list. The
     * channel-status check and the comment fetch are posted to a Handler, so they run after this
     * method's binding has finished; the comment fetch then waits a further 60 ms.
     */
    private void loadPostDetails() {
        showLoading();
        fetchUserProfile();
        new Handler().post(this::resolveChannelStatus);

        new Handler().post(this::scheduleCommentFetch);
        bindChannelName();
        bindUserName();
        updateReadMoreVisibility();
        bindPostCaption();
        setLikeCountText(likeCount);
        updateLikeIcon();
        bindPostDate();
        setupCommentList();
        loadProfileImage(binding.avatarImage,profileUrl);
        setupMedia();
    }

    private void scheduleCommentFetch() {
        new Handler().postDelayed(this::fetchComments, 60L);
    }

    /**
     * Works out which picture name the viewer's own comments use. With channel_status on, it asks
     * for the channel picture and falls back to "<current user id>_Profile_0" on failure;
     * otherwise the name is empty. It then sets its flag and, if the other two loads are done,
     * builds the list or shows the empty state.
     */
    private void resolveChannelStatus() {
        loadCurrentUserImage();
        if (prefs.getBoolean("channel_status", false)) {
            FirestoreHelper.getChannelProfilePicture(this, false, prefs, (boolean successP, String profilePictureName) -> {
                channelStatusLoaded = true;
                if (successP) {
                    profileImageName = profilePictureName;
                } else {
                    profileImageName = FirestoreHelper.getCurrentUserId() + "_Profile_0";
                }
                if (userInfoLoaded && commentsLoaded) {
                    if (comments != null && !comments.isEmpty()) {
                        // The stored updates are read off the main thread; loadCommentsFromDb
                        // posts the rebuild back to the UI thread.
                        Executors.newSingleThreadExecutor().execute(this::loadCommentsFromDb);
                    } else {
                        showEmptyState();
                    }
                }
            });
        } else {
            channelStatusLoaded = true;
            profileImageName = "";
            if (userInfoLoaded && commentsLoaded) {
                if (comments != null && !comments.isEmpty()) {
                    Executors.newSingleThreadExecutor().execute(this::loadCommentsFromDb);
                } else {
                    showEmptyState();
                }
            }
        }
    }

    private void showLoading() {
        binding.extraLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Waits for the first pre-draw, when the caption's line count is known. A caption longer than
     * 4 lines is clamped to 4 and gets a read-more link. The listener removes itself, so this
     * check runs once per call.
     */
    private void updateReadMoreVisibility() {
        binding.label6.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        binding.label6.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (binding.label6.getLineCount() > 4) {
                            binding.label6.setMaxLines(4);
                            binding.value2.setText(getResources().getString(com.ma.cc.indian.R.string.text_read_more_for_channel));
                            binding.value2.setVisibility(View.VISIBLE);
                        } else {
                            binding.value2.setVisibility(View.GONE);
                        }
                        return true;
                    }
                });
    }

    private void bindUserName() {
        // Produces text such as "by <user name>", using the localized lower-case word.
        binding.value4.setText(getResources().getString(com.ma.cc.indian.R.string.text_by_small_case) + " " + userName);
    }

    private void loadCurrentUserImage() {
        AppUtils.loadDefaultImage(this, binding.closeImage, com.ma.cc.indian.R.drawable.user, true);
    }

    /**
     * A tap on the header is forwarded to coverImage. That handler only shows a toast, and only
     * when the viewer owns the post.
     */
    private void setupClickListeners() {
        binding.headerLayout.setOnClickListener(v -> {
            binding.coverImage.performClick();
        });
        binding.coverImage.setOnClickListener(v -> {
            if (otherUserId.equalsIgnoreCase(currentUserId)) {
                AppUtils.showToastResId(this, com.ma.cc.indian.R.string.cannot_comment_on_own_post, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * The send icon is shown only while the trimmed text is non-blank. The IME Done action
     * performs the same click as the icon, and that click submits the comment.
     */
    private void setupCommentInput() {
        binding.nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    if (s.toString().trim().length() > 0 && !s.toString().trim().isEmpty()) {
                        binding.icon4.setVisibility(View.VISIBLE);
                    } else {
                        binding.icon4.setVisibility(View.GONE);
                    }
                } else {
                    binding.icon4.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.nameEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.icon4.performClick();
            }
            // Returning false leaves the action unconsumed, so the editor's default Done handling
            // still runs.
            return false;
        });

        binding.icon4.setOnClickListener(v -> {
            submitComment(v);
        });
    }


    /**
     * Read from bk_fetch_channel_info. When it is true, the post and channel details are loaded
     * instead of taken from the extras.
     */
    private boolean fetchChannelInfo;

    /**
     * otherUserId and postTime are always read. The post's display fields come from the extras
     * only when no fetch was requested.
     */
    private void readArguments() {
        fetchChannelInfo = extras.getBoolean("bk_fetch_channel_info");
        otherUserId = extras.getString("other_user_id");
        postTime = extras.getString("post_time");

        if (!fetchChannelInfo) {
            channelName = extras.getString("other_user_channel_name");
            userName = extras.getString("other_user_name");
            profileUrl = extras.getString("other_user_profile_url");
            System.out.println("postProfileUrl c1:" + profileUrl);
            mediaNames = extras.getStringArrayList("post_media_names");
            mediaUrls = extras.getParcelableArrayList("post_media_url");
            postCaption = extras.getString("post_caption");
            postTags = extras.getString("post_tags");
            likeCount = extras.getInt("post_like_count");
            likedByMe = extras.getBoolean("post_liked_by_me");
            // Precondition: when fetching is off, the extras must contain post_caption, because
            // trim is called on the value without a null check.
            postCaption = postCaption.trim();
        }

        // The viewer's id. It is compared case-insensitively with otherUserId and with comment
        // user ids to detect the viewer's own post and own comments.
        currentUserId = FirestoreHelper.getCurrentUserId();
    }

    private void initPrefs() {
        prefs = getPreferences(this);
    }

    private void initDateFormat() {
        dateFormat = AppUtils.getDateTimeFormat(this);
    }

    private void loadProfileImage(ImageView imageView,String profileUrl) {
        AppUtils.loadImageOrDownload(this, profileUrl,imageView, true, false, null);
    }

    /**
     * Shows the filled or outline icon according to likedByMe.
     */
    private void updateLikeIcon() {
        binding.iconImage3.setImageDrawable(AppCompatResources.getDrawable(this,
                likedByMe ? com.ma.cc.indian.R.drawable.ic_like_fill : com.ma.cc.indian.R.drawable.ic_like_unfill));
    }

    /**
     * A count of zero shows a blank label, and so does a null from formatCompactNumber.
     */
    private void setLikeCountText(int likeCount) {
        String likeCountStr = AppUtils.formatCompactNumber(likeCount);
        if (likeCountStr == null || likeCount == 0) likeCountStr = "";
        binding.label4.setText(likeCountStr);
    }

    /**
     * The caption and tag views are hidden when their text is null or empty, but the text is set
     * on them either way.
     */
    private void bindPostCaption() {
        if (postCaption == null || postCaption.isEmpty()) {
            binding.label6.setVisibility(View.GONE);
        } else {
            binding.label6.setVisibility(View.VISIBLE);
        }
        binding.label6.setText(postCaption);

        if (postTags == null || postTags.isEmpty()) {
            binding.value1.setVisibility(View.GONE);
        } else {
            binding.value1.setVisibility(View.VISIBLE);
        }
        binding.value1.setText(postTags);
    }

    /**
     * Runs the names through AppUtils.removeDuplicatesFlagged before building the pager.
     * Exceptions during pager setup are printed and leave the carousel incomplete instead of
     * closing the screen.
     */
    private void setupMedia() {
        mediaNames = AppUtils.removeDuplicatesFlagged(true, mediaNames);
        try {
            setupMediaPager(false);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private void stopVideo() {
        if (mediaAdapter != null) {
            System.out.println("ActivityPostComment Video pause called");
        }
    }

    /**
     * Horizontal carousel with one dot per media item. The snap helper moves one page per fling,
     * and the scroll listener highlights a new dot once scrolling stops.
     */
    private void setupMediaPager(boolean isFromNotification) {
        mediaAdapter = new MediaPagerAdapter(this, mediaNames,
                null,
                null, isFromNotification, null);

        binding.itemsRecyclerView.setHasFixedSize(false);
        binding.itemsRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        try {
            // Any existing fling listener is cleared first, because attachToRecyclerView throws
            // IllegalStateException when the RecyclerView already has an OnFlingListener.
            binding.itemsRecyclerView.setOnFlingListener(null);
            createSnapHelper().attachToRecyclerView(binding.itemsRecyclerView);
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
        binding.itemsRecyclerView.setMotionEventSplittingEnabled(false);
        binding.itemsRecyclerView.setAdapter(mediaAdapter);
        createPageIndicators(mediaNames.size());
        updateIndicatorSelection(0);

        binding.itemsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The highlighted dot is the middle of the visible range. For example, first 2
                    // and last 3 give a count of 2 and a centre of 3; when a single page fills the
                    // view, first equals last and that page is chosen. Without a layout manager
                    // the first dot is used.
                    int pos = 0;
                    if (layoutManager != null) {
                        int firstVisible = layoutManager.findFirstVisibleItemPosition();
                        int visibleCount = layoutManager.findLastVisibleItemPosition() - firstVisible + 1;
                        int centerPos = firstVisible + visibleCount / 2;
                        pos = centerPos;
                    }

                    updateIndicatorSelection(pos);
                }
            }
        });
    }

    /**
     * Moves exactly one item per fling, counted from the view currently at the centre, and flips
     * the direction for RTL. It returns -1 when no centre view is found.
     */
    private LinearSnapHelper createSnapHelper() {
        return new LinearSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                View centerView = findSnapView(layoutManager);
                if (centerView == null)
                    return -1;

                int position = layoutManager.getPosition(centerView);
                int targetPosition = -1;
                // In left-to-right layouts a negative velocityX goes back one item; with
                // reverseLayout a positive velocityX goes back. Any other fling goes forward one.
                if (layoutManager.canScrollHorizontally()) {
                    if (reverseLayout)
                        targetPosition = velocityX > 0 ? position - 1 : position + 1;
                    else
                        targetPosition = velocityX < 0 ? position - 1 : position + 1;
                }
                if (layoutManager.canScrollVertically()) {
                    targetPosition = velocityY < 0 ? position - 1 : position + 1;
                }

                // Clamps the target to the valid range. For example, with 3 items, current item 2
                // and a forward fling, the target 3 becomes 2. On an empty adapter
                // getItemCount()-1 is -1, so -1 is returned.
                targetPosition = Math.min(layoutManager.getItemCount() - 1, Math.max(targetPosition, 0));

                return targetPosition;
            }
        };
    }

    /**
     * A one-column grid lays the comments out as a vertical list. The adapter is attached later by
     * updateCommentsAdapter.
     */
    private void setupCommentList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);

        binding.tagsRecyclerView.setHasFixedSize(true);
        binding.tagsRecyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * commentsLoaded is set whether or not the load succeeds. A failure goes straight to the empty
     * state, while a success waits for the other two loads before the stored updates are read.
     */
    private void fetchComments() {
        FirestoreHelper.loadPostComments(otherUserId, postTime, profileUrl, (boolean result, ArrayList result1) -> {
            if (result) {
                commentsLoaded = true;
                comments = result1;
                if (userInfoLoaded && channelStatusLoaded) {
                    // Load the stored comment updates off the main thread
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(this::loadCommentsFromDb);
                }
            } else {
                commentsLoaded = true;
                runOnUiThread(this::showEmptyState);
            }
        });
    }

    /**
     * Preference keys read in this screen; resolveChannelStatus reads channel_status through the
     * same string written as a literal.
     */
    private static final String PREFS_CHANNEL_STATUS = "channel_status";
    private static final String PREFS_IS_CHANNEL_INTERACTION_DONE = "is_channel_interaction_done";
    private static final String PREFS_MY_CHANNEL_NAME = "my_channel_name";
    /**
     * Stored per-comment updates (delete flag and like state) from the channel DAO. They are
     * replaced on each loadCommentsFromDb call and applied in refreshCommentList.
     */
    private List<CommunityUpdate> commentUpdatesCache = new ArrayList<>();
    /**
     * Runs on the single-thread executors created by its callers. The DAO read happens there, and
     * the list rebuild is posted to the UI thread.
     */
    private void loadCommentsFromDb() {
        commentUpdatesCache = GlobalApplication.getChannelDao().getCommentUpdates();
        runOnUiThread(()-> {
            refreshCommentList();
        });
    }

    /**
     * Hides the loading view and the list and shows the no-comments label. The add-comment card is
     * shown unless the viewer owns the post.
     */
    private void showEmptyState() {
        binding.extraLayout.setVisibility(View.GONE);
        binding.label5.setVisibility(View.VISIBLE);
        binding.tagsRecyclerView.setVisibility(View.GONE);
        if (!otherUserId.equalsIgnoreCase(FirestoreHelper.getCurrentUserId())) {
            binding.topCardView.setVisibility(View.VISIBLE);
        }
        hideProgress();
    }

    /**
     * The success flag is not checked: userInfoLoaded is set on success and on failure, so the
     * list build does not stall when this call fails.
     */
    private void fetchUserProfile() {
        FirestoreHelper.fetchCommentLikeHistory(currentUserId, postTime, otherUserId, (boolean success) -> {
            userInfoLoaded = true;
            if (channelStatusLoaded && commentsLoaded) {
                runOnUiThread(()-> {
                    showCommentsOrEmpty();
                });
            }
        });
    }

    /**
     * The icon and likedByMe flip as soon as the request is sent. The request carries the old
     * likedByMe value, and the count only changes when the call succeeds. Owners get a toast
     * instead, guests are blocked, and nothing happens without a network.
     */
    private void setupLikeClick() {
        binding.iconImage3.setOnClickListener(v -> {
            if (!AppUtils.isNetworkConnected(ChannelPostCommentsActivity.this, true))
                return;

            if (!otherUserId.equalsIgnoreCase(currentUserId)) {
                if (FirestoreHelper.isGuestUser()) {
                    AppUtils.showToastRes(this, com.ma.cc.indian.R.string.cannot_like_post_guest_user);
                    return;
                }
                showProgress();
                FirestoreHelper.togglePostLike(postTime, otherUserId, likedByMe, (boolean res, int newLikeCount) -> {
                    if (res) {
                        // Only while is_channel_interaction_done is not true is a prefs editor
                        // handed to updateChannelInteraction.
                        String interactionKey = PREFS_IS_CHANNEL_INTERACTION_DONE;
                        boolean firstInteraction = prefs.getBoolean(interactionKey, false);
                        if (!firstInteraction) {
                            SharedPreferences.Editor editor = prefs.edit();
                            FirestoreHelper.updateChannelInteraction(FirestoreHelper.getCurrentUserId(), editor);
                        }

                        likeChanged = true;
                        likeCount = newLikeCount;
                        setLikeCountText(newLikeCount);
                    }
                    hideProgress();
                });

                likedByMe = !likedByMe;
                if (likedByMe) {
                    binding.iconImage3.setImageDrawable(AppCompatResources.getDrawable(this, com.ma.cc.indian.R.drawable.ic_like_fill));

                    // Liking (not unliking) subscribes the viewer's own topic, sends the post
                    // owner a push tagged "Like@" plus the viewer's display name, and counts
                    // toward the review prompt.
                    FcmIntentService.subscribeTopic(FirestoreHelper.getCurrentUserId());
                    FcmIntentService.sendPostPushAsync(otherUserId, "Post Like Comment Reply", "Like",
                            "Like@" +
                                    AppUtils.getUserDisplayName(this, prefs, false), otherUserId, postTime);
                    trackReviewPrompt();
                } else {
                    binding.iconImage3.setImageDrawable(AppCompatResources.getDrawable(this, com.ma.cc.indian.R.drawable.ic_like_unfill));
                }

            } else {
                AppUtils.showToastRes(this, com.ma.cc.indian.R.string.cannot_like_your_own_post);
            }
        });
    }

    /**
     * Checks the network, guest status and that the text is non-blank, then builds a
     * ChannelComment and saves it. On success it adds the comment to the local list, re-sorts,
     * updates the counts, sends a push, and rebuilds the adapter through refreshCommentsData.
     */
    private void submitComment(View sendButton) {
        if (!AppUtils.isNetworkConnected(this, true)) return;
        if (FirestoreHelper.isGuestUser()) {
            AppUtils.showToastRes(this, com.ma.cc.indian.R.string.cannot_comment_guest_user);
            return;
        }
        if (binding.nameEditText.getText().toString().trim().length() < 1) {
            AppUtils.showToastRes(this, com.ma.cc.indian.R.string.please_add_comment_first);
            return;
        }
        showProgress();

        String postTimeFinal = postTime;
        String commenterUserId = FirestoreHelper.getCurrentUserId();
        String commentText = binding.nameEditText.getText().toString().trim().toString();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String channelDisplayName = prefs.getString(PREFS_MY_CHANNEL_NAME, "");
        String channelDisplayNameFinal = channelDisplayName;
        boolean channelStatus = prefs.getBoolean(PREFS_CHANNEL_STATUS, false);
        String profileImageNameFinal = "";

        // Chooses the display name. With channel_status on and a saved my_channel_name, that name
        // and the channel picture are used. Otherwise the account display name is used, or the
        // guest text when that is empty. For example, channel_status on with an empty
        // my_channel_name gives the account name and no picture.
        if (channelStatus) {
            if (channelDisplayNameFinal == null || channelDisplayNameFinal.equalsIgnoreCase("")) {
                channelDisplayNameFinal = FirestoreHelper.getUserDisplayName(this);
                if (channelDisplayNameFinal.equalsIgnoreCase(""))
                    channelDisplayNameFinal = getResources().getString(com.ma.cc.indian.R.string.sign_in_guest_text);
            } else {
                channelDisplayNameFinal = prefs.getString(PREFS_MY_CHANNEL_NAME, "");
                if (channelDisplayNameFinal.equalsIgnoreCase("")) {
                    channelDisplayNameFinal = getResources().getString(com.ma.cc.indian.R.string.sign_in_guest_text);
                }
                profileImageNameFinal = profileImageName;
            }
        } else {
            channelDisplayNameFinal = FirestoreHelper.getUserDisplayName(this);
            if (channelDisplayNameFinal.equalsIgnoreCase(""))
                channelDisplayNameFinal = getResources().getString(com.ma.cc.indian.R.string.sign_in_guest_text);
        }

        ChannelComment nc = new ChannelComment();
        nc.setUserId(commenterUserId);
        nc.setCommentText(commentText.trim());
        nc.setTimeStamp(timeStamp);
        nc.setReplyText("");
        nc.setReplyTimeStamp("");
        nc.setReplyCount(0);
        nc.setChannelDisplayName(channelDisplayNameFinal);
        nc.setProfileImageName(profileImageNameFinal);
        nc.setUserName(FirestoreHelper.getUserDisplayName(this));
        nc.setPhotoUrl(FirestoreHelper.getCurrentUserPhotoUrl());

        Map<String, Object> ncMap = nc.toMap();
        if (comments != null) {
            comments.size();
        }

        FirestoreHelper.saveChannelComment(this, otherUserId, postTimeFinal, commenterUserId, ncMap, (boolean result) -> {
            if (result) {
                binding.topCardView.setVisibility(View.GONE);
                if (comments == null) {
                    comments = new ArrayList<>();
                }
                comments.add(nc);
                // Sorts descending by comment key through the reversed CommentComparator, which
                // matches the order refreshCommentList uses.
                Collections.sort(comments, Collections.reverseOrder(new CommentComparator(this)));
                if (comments.size() != 0) {
                    binding.label2.setText(comments.size() + "");
                }

                binding.label5.setVisibility(View.GONE);
                binding.tagsRecyclerView.setVisibility(View.VISIBLE);
                commentCountChanged = true;

                // The local list size is what finish reports to the caller.
                commentCount = comments.size();

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(sendButton.getWindowToken(), 0);

                String interactionKey = PREFS_IS_CHANNEL_INTERACTION_DONE;
                boolean firstInteraction = prefs.getBoolean(interactionKey, false);
                if (!firstInteraction) {
                    SharedPreferences.Editor editor = prefs.edit();
                    FirestoreHelper.updateChannelInteraction(FirestoreHelper.getCurrentUserId(), editor);
                }

                FcmIntentService.subscribeTopic(FirestoreHelper.getCurrentUserId());
                FcmIntentService.sendPostPushAsync(otherUserId, "Post Like Comment Reply", "Comment", "Comment@" + AppUtils.getUserDisplayName(this, prefs, false), otherUserId, postTimeFinal);

                trackReviewPrompt();
                // The adapter is rebuilt here rather than notified, because after the empty state
                // no adapter has been created yet.
                refreshCommentsData();
            }

            hideProgress();
        });
    }

    /**
     * Stamps every comment with the post's channel name and profile url and updates the viewer's
     * own comments when their channel name or picture changed. It fills missing user names,
     * locally for the viewer's comments and by a fetch for others, and then recreates the adapter.
     */
    private void refreshCommentsData() {
        String channelDisplayNameFinal = prefs.getString(PREFS_MY_CHANNEL_NAME, "");
        String profileImageNameFinal = profileImageName;
        String commenterUserId = FirestoreHelper.getCurrentUserId();
        boolean channelStatus = prefs.getBoolean(PREFS_CHANNEL_STATUS, false);

        System.out.println("setCommentsAdapter channelName:" + channelName + " profileImageName:" + profileUrl);

        for (int i = 0; i < comments.size(); i++) {
            comments.get(i).setChannelName(channelName);
            comments.get(i).setProfileUrl(profileUrl);

            if (comments.get(i).getUserId().equalsIgnoreCase(commenterUserId)) {
                // With channel_status on, a differing stored name or picture is rewritten locally
                // and sent with addPostComment; the result of that call is ignored.
                if (channelStatus) {
                    if (comments.get(i).getChannelDisplayName().equalsIgnoreCase(channelDisplayNameFinal) &&
                            comments.get(i).getProfileImageName().equalsIgnoreCase(profileImageNameFinal)) {
                        System.out.println("same channel name");
                    } else {
                        comments.get(i).setChannelDisplayName(channelDisplayNameFinal);
                        comments.get(i).setProfileImageName(profileImageNameFinal);
                        FirestoreHelper.addPostComment(otherUserId, postTime, commenterUserId, channelDisplayNameFinal,
                                profileImageName, (boolean result) -> {
                                });
                    }
                }

                // A missing name on the viewer's own comment is filled from the current account
                // and written back through updateCommentUser.
                if (comments.get(i).getUserName() == null) {
                    String userName = FirestoreHelper.getUserDisplayName(this);
                    String photoUrl = FirestoreHelper.getCurrentUserPhotoUrl();
                    comments.get(i).setUserName(userName);
                    comments.get(i).setPhotoUrl(photoUrl);
                    FirestoreHelper.updateCommentUser(otherUserId, postTime, commenterUserId, userName, photoUrl,
                            (boolean successU) -> logChannelNameUpdated(commenterUserId, successU));
                }
            } else {
                // Another user's missing name is fetched per comment. The index is captured so
                // onCommentUserLoaded can update that row later.
                if (comments.get(i).getUserName() == null) {
                    final int pos = i;
                    final String commentUserId = comments.get(i).getUserId();
                    FirestoreHelper.fetchLoginInfo(commentUserId, (boolean res, Map dataMap) -> onCommentUserLoaded(pos, res, dataMap));
                }
            }
        }

        updateCommentsAdapter();
        hideProgress();
    }

    /**
     * Builds a new PostCommentAdapter over the shared comments list with the reply/edit listener,
     * so later in-place edits show up after a notify.
     */
    private void updateCommentsAdapter() {
        commentsAdapter = new PostCommentAdapter(this, comments,
                otherUserId, postTime, prefs,
                getReplyActionListener());
        binding.tagsRecyclerView.setAdapter(commentsAdapter);
        commentsAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the UI thread after the stored updates load. It sets the add-comment card, sorts
     * descending by comment key, applies the stored deletes and like states, then hands off to
     * refreshCommentsData.
     */
    private void refreshCommentList() {
        boolean finish_button_visibility_flag = false;
        if (otherUserId.equalsIgnoreCase(currentUserId)) {
            finish_button_visibility_flag = true;
        } else {
            for (ChannelComment comment : comments) {
                if (comment.getUserId().equalsIgnoreCase(currentUserId)) {
                    finish_button_visibility_flag = true;
                    break;
                }
            }
        }

        binding.topCardView.setVisibility(finish_button_visibility_flag ? View.GONE : View.VISIBLE);

        Collections.sort(comments, (ChannelComment o1, ChannelComment o2) -> o2.getCommentKey().compareToIgnoreCase(o1.getCommentKey()));

        String countText = AppUtils.formatCompactNumber(comments.size());
        // When the formatted count is "0", the label keeps whatever it showed before.
        if (!countText.equalsIgnoreCase("0")) {
            binding.label2.setText(countText);
        }

        // Each stored update matches at most one comment by key. A deleteFlag of 1 removes it;
        // otherwise a likedState of 1 marks it liked. The break right after a removal stops the
        // inner for-each before it touches the changed list, which would throw
        // ConcurrentModificationException.
        for (CommunityUpdate update : commentUpdatesCache) {
            for (ChannelComment comment : comments) {
                if (update.getCommentId().equalsIgnoreCase(comment.getCommentKey())) {
                    if (update.getDeleteFlag() == 1) {
                        comments.remove(comment);
                    } else {
                        int like = update.getLikedState();
                        comment.setLiked(like == 1);
                    }
                    break;
                }
            }
        }

        refreshCommentsData();

        binding.extraLayout.setVisibility(View.GONE);

        // Shows the no-comments label when the deletions emptied the list, otherwise makes the
        // list visible.
        if (comments.isEmpty()) {
            binding.label5.setVisibility(View.VISIBLE);
        } else {
            binding.tagsRecyclerView.setVisibility(View.VISIBLE);
        }
        System.out.println("Comment List : "+comments.size());
    }

    /**
     * Called from fetchUserProfile's callback on the UI thread when that load reports last.
     */
    private void showCommentsOrEmpty() {
        if (comments != null && !comments.isEmpty()) {
            Executors.newSingleThreadExecutor().execute(this::loadCommentsFromDb);
        } else {
            showEmptyState();
        }
    }

    /**
     * Example: density 1.5 and 3 dp give 4.5, which rounds to 5 px instead of truncating to 4.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * The counter starts at -1. The first like or comment shows the review prompt and stores 0.
     * Later actions count 1, 2, 3, and the prompt shows again at 3 with a reset to 0, so it
     * appears on actions 1, 4, 7 and so on.
     */
    private void trackReviewPrompt() {
        String counterKey = "sp_inapp_review_on_channel_post_comment_counter";
        int counter = prefs.getInt(counterKey, -1); //-1 default
        boolean firstCheck = counter == -1;
        if (firstCheck) {
            counter = 0;
        }
        counter++;//increment

        if (!firstCheck &&
                counter == 3) {//if counter is 3 then resetting to 0
            counter = 0;
            showInAppReview(this, "Channel post comment/like");
        } else if (firstCheck) {
            counter = 0;
            showInAppReview(this, "Channel post comment/like");
        }

        prefs.edit().putInt(counterKey, counter).apply();
    }

    /**
     * Safe to call when no dialog exists or it is already hidden.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void setupOptions() {
    }

    /**
     * Inflates one dot per media item into buttonsLayout with 5 px side margins.
     * updateIndicatorSelection applies the size and drawable.
     */
    private void createPageIndicators(int size) {
        binding.buttonsLayout.removeAllViews();

        for (int i = 0; i < size; i++) {
            View dotIndicator = LayoutInflater.from(this).inflate(com.ma.cc.indian.R.layout.dot_indicator, binding.buttonsLayout, false);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dotIndicator.getLayoutParams();
            params.setMargins(5, 0, 5, 0);

            binding.buttonsLayout.addView(dotIndicator);
        }
    }

    /**
     * The dot at currentIndex gets dotSize 6, a height of dpToPx(12) and the selected drawable.
     * Every other dot gets dotSize 4, a height of dpToPx(8) and the default drawable.
     */
    private void updateIndicatorSelection(int currentIndex) {
        for (int i = 0; i < binding.buttonsLayout.getChildCount(); i++) {
            View dotIndicator = binding.buttonsLayout.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dotIndicator.getLayoutParams();
            int dotSize = 4;
            int background = com.ma.cc.indian.R.drawable.default_dot;
            if (i == currentIndex) {
                dotSize = 6;
                background = com.ma.cc.indian.R.drawable.selected_dot;
            }

            params.height = dpToPx(dotSize * 2);
            params.weight = dpToPx(dotSize);
            dotIndicator.setLayoutParams(params);
            dotIndicator.setBackground(AppCompatResources.getDrawable(this, background));
        }
    }

    private void setupReadMore() {
        binding.value2.setOnClickListener(this::toggleDescription);
    }

    /**
     * Wires the card opened by showReplyTo. The send icon shows only when the trimmed text is
     * non-empty and differs from lastReplyText. Done acts as a send tap, send calls
     * submitEditedComment, and the delete icon gets a listener for the same position.
     */
    private void setupReplyEditor(final int position) {
        //enable send button
        binding.phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    String commentText = s.toString().trim();
                    if (!commentText.isEmpty()) {
                        if (s.toString().trim().equals(lastReplyText) || s.toString().trim().isEmpty())
                            binding.icon6.setVisibility(View.GONE);
                        else
                            binding.icon6.setVisibility(View.VISIBLE);
                    } else {
                        binding.icon6.setVisibility(View.GONE);
                    }
                } else {
                    binding.icon6.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.phoneEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.icon6.performClick();
            }
            return false;
        });

        binding.icon6.setOnClickListener(v -> {
            submitEditedComment(position,v);
        });

        setDeleteClickListener(position);
    }

    /**
     * The comment's text when the card opened; text equal to it keeps the send icon hidden.
     */
    private String lastReplyText;
    /**
     * Wires the card opened by startEditComment. The send icon shows only when the trimmed text is
     * non-blank and differs from editCommentText. Send posts through sendReply, and iconImage2
     * clears the reply through deleteReply.
     */
    private void setupEditField(final int position) {

        binding.emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().trim().isEmpty()) {
                    if (s.toString().trim().equals(editCommentText)) {
                        binding.icon5.setVisibility(View.GONE);
                    } else {
                        binding.icon5.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.icon5.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.emailEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.icon5.performClick();
            }
            return false;
        });

        binding.icon5.setOnClickListener(v -> {
            sendReply(position,v);
        });

        binding.iconImage2.setOnClickListener(view -> {
            deleteReply(position,view);
        });
    }

    /**
     * The comment's edited text when the card opened, or empty when it has none.
     */
    private String editCommentText;
    /**
     * Opens the middle card prefilled with the edited text and hides send until the text changes.
     */
    private void startEditComment(int position) {
        binding.middleCardView.setVisibility(View.VISIBLE);
        editCommentText = comments.get(position).getEditedText() == null ? "" : comments.get(position).getEditedText();
        binding.emailEditText.setText(editCommentText);
        binding.icon5.setVisibility(View.GONE);
        setupEditField(position);
        AppUtils.loadImageOrDownload(this, profileUrl, binding.channelImage,
                true, false, null);
    }

    /**
     * Opens the bottom card prefilled with the comment's text and records that text as the
     * baseline for the send icon.
     */
    private void showReplyTo(int position) {
        binding.bottomCardView.setVisibility(View.VISIBLE);
        binding.phoneEditText.setText(comments.get(position).getCommentText());
        binding.icon6.setVisibility(View.GONE);
        lastReplyText = comments.get(position).getCommentText();
        setupReplyEditor(position);
        AppUtils.loadDefaultImage(this, binding.editImage, com.ma.cc.indian.R.drawable.user, true);
    }

    /**
     * Saves new text for the comment at position through saveComment. Nothing is sent unless the
     * field is non-empty and differs from lastReplyText. On success the row is updated, the
     * keyboard is hidden, and a "Comment Edit" push goes to the post owner.
     */
    private void submitEditedComment(int position, View sendButton) {
        if (!AppUtils.isNetworkConnected(this, true)) return;

        if (binding.phoneEditText.getText().length() > 0 &&
                !binding.phoneEditText.getText().toString().equals(lastReplyText)) {
            showProgress();

            String replyText = binding.phoneEditText.getText().toString().trim();

            FirestoreHelper.saveComment(this, otherUserId, postTime,
                    comments.get(position).getUserId(), replyText.trim(), (boolean done) -> {
                        if (done) {
                            binding.bottomCardView.setVisibility(View.GONE);
                            comments.get(position).setCommentText(replyText.trim());
                            commentsAdapter.notifyDataSetChanged();

                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(sendButton.getWindowToken(), 0);

                            FcmIntentService.sendPostPushAsync(otherUserId, "Post Like Comment Reply", "Comment Edit",
                                    "Comment Edit@" +
                                            AppUtils.getUserDisplayName(this, prefs, false), otherUserId, postTime);
                        }

                        hideProgress();
                    });
        } else {
            AppUtils.showToastRes(this, com.ma.cc.indian.R.string.please_add_comment_first);
        }
    }

    private PostActionListener replyActionListener;

    /**
     * Created once and reused by every adapter rebuild. Action code 2 opens the card from
     * showReplyTo, code 8 opens the card from startEditComment, and other codes do nothing.
     */
    private PostActionListener getReplyActionListener() {
        if (replyActionListener == null)
            replyActionListener = (view, position, actionCode) -> {

                // action codes sent by the comment adapter
                if (actionCode == 2) {
                    showReplyTo(position);
                } else if (actionCode == 8) {
                    startEditComment(position);
                }

            };

        return replyActionListener;
    }

    /**
     * Sends the reply through addCommentReply under the comment's user id. On success it sets the
     * reply fields locally, clears the field, and pushes to the comment's author. The push is
     * tagged "Reply Edit" when the comment has non-empty edited text, and "Reply" otherwise.
     */
    private void sendReply(int position, View sendButton) {
        if (!AppUtils.isNetworkConnected(this, true)) return;
        if (binding.emailEditText.getText().toString().trim().length() < 1) {
            AppUtils.showToastRes(this, com.ma.cc.indian.R.string.please_add_reply_first);
            return;
        }
        showProgress();

        String replyText = binding.emailEditText.getText().toString().trim();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String channelNameFinal = channelName;
        String profageImageNameFinalo = profileImageName;

        FirestoreHelper.addCommentReply(otherUserId, postTime, comments.get(position).getUserId(),
                replyText, timeStamp, channelNameFinal, profageImageNameFinalo, (boolean done) -> {
                    if (done) {
                        boolean editFlag = false;
                        if (comments.get(position).getEditedText() != null && !comments.get(position).getEditedText().equalsIgnoreCase("")) {
                            editFlag = true;
                        }
                        binding.middleCardView.setVisibility(View.GONE);
                        comments.get(position).setReplyText(replyText);
                        comments.get(position).setChannelName(channelNameFinal);
                        comments.get(position).setReplyTimeStamp(timeStamp);
                        comments.get(position).setProfileUrl(profileUrl);
                        commentsAdapter.notifyDataSetChanged();
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(sendButton.getWindowToken(), 0);
                        binding.emailEditText.setText("");

                        String interactionKey = PREFS_IS_CHANNEL_INTERACTION_DONE;
                        boolean firstInteraction = prefs.getBoolean(interactionKey, false);
                        if (!firstInteraction) {
                            SharedPreferences.Editor editor = prefs.edit();
                            FirestoreHelper.updateChannelInteraction(FirestoreHelper.getCurrentUserId(), editor);
                        }

                        FcmIntentService.subscribeTopic(FirestoreHelper.getCurrentUserId());
                        FcmIntentService.sendPostPushAsync(comments.get(position).getUserId(), "Post Like Comment Reply", editFlag ? "Reply Edit" : "Reply",
                                (editFlag ? "Reply Edit@" : "Reply@") +
                                        AppUtils.getUserDisplayName(this, prefs, true), otherUserId, postTime);
                    }

                    hideProgress();
                });
    }

    /**
     * Clears a reply by calling addCommentReply with an empty text, time stamp, channel name and
     * picture. The card is hidden before the call returns.
     */
    private void deleteReply(int position,View view) {
        if (!AppUtils.isNetworkConnected(this, true)) return;

        showProgress();
        binding.middleCardView.setVisibility(View.GONE);
        String timeStamp = "";
        String channelNameFinal = "";
        String profageImageNameFinalo = "";

        FirestoreHelper.addCommentReply(otherUserId, postTime, comments.get(position).getUserId(), "", timeStamp,
                channelNameFinal, profageImageNameFinalo, (boolean done) -> {
                    if (done) {
                        binding.middleCardView.setVisibility(View.GONE);
                        comments.get(position).setReplyText("");
                        comments.get(position).setReplyTimeStamp("");
                        commentsAdapter.notifyDataSetChanged();

                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        binding.emailEditText.setText("");
                    }

                    hideProgress();
                });
    }

    private void setDeleteClickListener(int position) {
        binding.iconImage1.setOnClickListener(view -> showDeleteCommentDialog(position,view));
    }

    /**
     * Asks for confirmation, then calls saveChannelComment for the comment's user. On success it
     * removes the row, rebuilds the adapter, decrements the post's count by 1, and records the new
     * size for finish.
     */
    private void showDeleteCommentDialog(final int position,View view) {
        if (!AppUtils.isNetworkConnected(this, true)) return;
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(com.ma.cc.indian.R.string.delete_comment_alert_msg)
                .setCancelable(false)
                .setPositiveButton(com.ma.cc.indian.R.string.delete_text, (dialog, which) -> {
                    dialog.dismiss();
                    String commentText = binding.emailEditText.getText().toString();
                    String timeStamp = String.valueOf(System.currentTimeMillis());
                    String channelNameFinal = channelName;
                    String profileImageNameFinal = profileImageName;

                    FirestoreHelper.saveChannelComment(this, otherUserId, postTime,
                            comments.get(position).getUserId(), commentText, timeStamp, channelNameFinal,
                            profileImageNameFinal, (boolean done) -> {
                                if (done) {
                                    binding.bottomCardView.setVisibility(View.GONE);
                                    binding.phoneEditText.setText("");
                                    binding.nameEditText.setText("");

                                    binding.topCardView.setVisibility(View.VISIBLE);
                                    // Removal is by position, so position must still refer to the
                                    // same comment as when the card was opened.
                                    comments.remove(position);
                                    updateCommentsAdapter();

                                    FirestoreHelper.updateCommentCount(-1, otherUserId, postTime);

                                    if (comments.size() != 0) {
                                        binding.label2.setText(comments.size() + "");
                                    } else {
                                        binding.label2.setText("");
                                    }
                                    commentCountChanged = true;
                                    commentCount = comments.size();

                                    if (comments.size() == 0) {
                                        binding.label5.setVisibility(View.VISIBLE);
                                        binding.tagsRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            });
                })
                .setNegativeButton(com.ma.cc.indian.R.string.cancel_title_case, (dialog, which) -> {
                    dialog.dismiss();
                })
                .create();
        // The positive button is coloured in the show listener because AlertDialog.getButton
        // returns the buttons only once the dialog has been shown.
        alertDialog.setOnShowListener(dialog -> {
            Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            b.setTextColor(ContextCompat.getColor(this, com.ma.cc.indian.R.color.holo_red_light));
        });
        alertDialog.show();
    }

    /**
     * Any maximum above 4 counts as expanded. Integer.MAX_VALUE therefore collapses back to 4
     * lines, and 4 lines expands to unlimited.
     */
    private void toggleDescription(View v) {
        if (binding.label6.getMaxLines() > 4) {
            binding.label6.setMaxLines(4);
            binding.value2.setText(getResources().getString(com.ma.cc.indian.R.string.text_read_more_for_channel));
        } else {
            binding.label6.setMaxLines(Integer.MAX_VALUE);
            binding.value2.setText(getResources().getString(com.ma.cc.indian.R.string.text_less_for_channel));
        }
    }

    private void bindChannelName() {
        // Names longer than 30 characters drop to 15sp text.
        if (channelName.length() > 30) {
            binding.label1.setTextSize(15);
        }

        binding.label1.setText(channelName);
    }

    /**
     * A null or non-numeric postTime falls back to 0, so the label shows the epoch start in
     * dateFormat's pattern.
     */
    private void bindPostDate() {
        long timestamp = 0L;
        try {
            timestamp = Long.parseLong(postTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        binding.label3.setText(dateFormat.format(timestamp));
    }

    private void logCommentUserUpdated(int position, boolean result) {
        System.out.println("updateChannelUserNameActualOnComments updated:" + comments.get(position).getUserId());
    }

    /**
     * Fills a commenter's name and photo from user_name and user_photo_url, refreshes only that
     * row after 30 ms, and writes the values back with updateCommentUser. A missing or blank name
     * leaves the comment unchanged.
     */
    private void onCommentUserLoaded(int position, boolean res, Map dataMap) {
        if (res) {
            try {
                String userName = null, userPhoto = null;
                if (dataMap != null) {
                    userName = dataMap.get("user_name") == null ? null : dataMap.get("user_name").toString();
                    userPhoto = dataMap.get("user_photo_url") == null ? null : dataMap.get("user_photo_url").toString();
                }

                if (userName != null && !userName.trim().isEmpty()) {
                    comments.get(position).setUserName(userName);
                    comments.get(position).setPhotoUrl(userPhoto);

                    new Handler().postDelayed(() -> {
                        if (commentsAdapter != null) {
                            // A non-null payload lets the adapter do a partial rebind of that row.
                            commentsAdapter.notifyItemChanged(position, "pos " + position);
                        }
                    }, 30);

                    FirestoreHelper.updateCommentUser(otherUserId, postTime, comments.get(position).getUserId(), userName, userPhoto,
                            (boolean successUD) -> logCommentUserUpdated(position, successUD));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void logChannelNameUpdated(String commenterUserId, boolean success) {
        System.out.println("updateChannelUserNameActualOnComments updated:" + commenterUserId);
    }

    private static void notifyDone(CompletionCallback callback) {
        callback.onComplete(true);
    }

    /**
     * Appends image names and then video names, so images come first in the carousel. Tags are
     * built only when isSpecialUserId holds, each as "#" plus its localized text when getTagResId
     * finds a resource, joined by ", "; tags a and b give "#a, #b". The stored like state is then
     * read on a background thread.
     */
    private void applyPostDetails(ChannelPostsDto postsDto, CompletionCallback cb) {
        if (mediaNames == null)
            mediaNames = new ArrayList();
        if (postsDto.getImageNames() != null && !postsDto.getImageNames().isEmpty())
            mediaNames.addAll(postsDto.getImageNames());
        if (postsDto.getVideoNames() != null && !postsDto.getVideoNames().isEmpty()) {
            mediaNames.addAll(postsDto.getVideoNames());
        }
        mediaUrls = new ArrayList();
        postCaption = postsDto.getCaption();
        postTags = "";
        if (AppUtils.isSpecialUserId(postsDto.getUserId())) {
            StringBuilder subTitleBuilder = new StringBuilder();
            if (postsDto.getTags() != null && !postsDto.getTags().isEmpty()) {
                for (int k = 0; k < postsDto.getTags().size(); k++) {
                    if (k > 0)
                        subTitleBuilder.append(", ");
                    int tagRes = AppUtils.getTagResId((String) postsDto.getTags().get(k));
                    subTitleBuilder.append("#").append(tagRes != 0 ? getString(tagRes) : (String) postsDto.getTags().get(k));
                }
            }
            if (!subTitleBuilder.toString().isEmpty()) {
                postTags = subTitleBuilder.toString();
            }
        }
        likeCount = postsDto.getLikeCount();
        Handler handler = new Handler(Looper.getMainLooper());
        // Read the stored like state on a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            ChannelSetting channelSetting = GlobalApplication.getUserDao().
                    getChannelSetting(otherUserId, postTime);
            if (channelSetting != null) {
                postsDto.setVoteDown(channelSetting.getVoteDown());
                postsDto.setLiked(channelSetting.getLikedState() == 1);
                // likedByMe is set before the callback is posted to the main looper, so
                // loadPostDetails sees the stored value.
                likedByMe = postsDto.isLiked();
            }
            handler.post(() -> {
                notifyDone(cb);
            });

        });
    }
}
