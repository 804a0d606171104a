/*
 * Shows one channel post with its caption, media pager, like state and comment list, and lets the
 * viewer like it, comment, edit or delete their comment, and add, change or clear a reply, all
 * through ChannelApi calls. onCreate reads intent extras and preferences, binds the layout, starts
 * three loads (post channel status, own channel id, comment list) and wires the listeners. Each
 * load sets its own flag, and the callback that completes the set renders the list: a worker
 * thread reads pending comment actions, then showComments runs back on the main thread. A failed
 * comment fetch, or an empty list seen by the channel or profile callback, shows the empty state
 * instead. finish hands the changed comment count and like state back to the caller as result
 * extras.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k_2;

import databinding.ActivityPostCommentsBinding;

import cc.seltavik.com.chefchili.activity.BaseActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelApi;

import com.ma.cc.indian.R;

import adapters.CommentAdapter;
import adapters.MediaPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import models.Comment;
import models.CommentAction;

public class ActivityPostComments extends BaseActivity {

    /**
     * Post author details read from the intent extras in readExtras. postTime also serves as the
     * post key in every ChannelApi call, and it is parsed as epoch milliseconds for the displayed
     * date.
     */
    private String otherUserChannelName, otherUserName, postTime, otherUserProfileUrl;

    /**
     * Returned to the caller in finish. They are set only after a successful post or delete, so
     * commentCount stays 0 unless commentCountUpdated is true.
     */
    private int commentCount;
    private boolean commentCountUpdated;
    private ActivityPostCommentsBinding binding;
    /**
     * Stays null until onCommentsLoaded succeeds or the first comment is posted, and is then
     * replaced wholesale by the fetched data. Every position argument in the click handlers
     * indexes into this list.
     */
    private ArrayList<Comment> comments;
    private CommentAdapter commentAdapter;
    private SharedPreferences prefs;
    private ProgressDialog progressDialog;
    private SimpleDateFormat dateFormat;
    /**
     * Raw list from the extras, filtered in loadMedia. Its size sets how many indicator dots are
     * created.
     */
    private ArrayList mediaNames;
    private ArrayList mediaUrls;
    private MediaPagerAdapter mediaAdapter;
    /**
     * Read from preferences in initData and used by the pager's fling handling to mirror
     * horizontal direction.
     */
    private boolean isRtlLayout;
    /**
     * editOriginalText holds the text of the comment being edited, so the save button stays hidden
     * while nothing has changed. channelId is filled by loadProfile or onProfileResolved and is
     * empty when channel_status is off.
     */
    private String postCaption, postTags, otherUserId,
            editOriginalText, myUserId, channelId;
    /**
     * Passed to every CommentAdapter that is created. initAll sets them in onCreate, while the
     * profile and comment loads that lead to refreshComments are posted to the handler and run
     * later.
     */
    private CommentAdapter.OnReplyClickListener replyListener;
    private CommentAdapter.OnEditClickListener editListener;
    private Bundle extras;
    /**
     * Seeded from the extras, flipped on each like click, and returned in finish.
     */
    private int likeCount;
    private boolean likedByMe = false;

    /**
     * Set only after a like toggle succeeds, which tells the caller to take the returned like
     * values.
     */
    private boolean likeStatusUpdated;
    /**
     * Reply text present when the reply panel was opened; the send button stays hidden while the
     * input still equals it.
     */
    private String originalComment;
    /**
     * These three flags record which of the three startup loads has finished; each completion
     * callback checks the other two before rendering.
     */
    private boolean channelLoaded = false;
    private boolean profileLoaded = false;
    private boolean commentsLoaded = false;
    /**
     * Filled from GlobalApplication on a worker thread. Each entry is cast to CommentAction in
     * showComments and matched to a comment by comment time.
     */
    private List pendingActions = new ArrayList<>();
    private boolean enabled = true;


    /**
     * The listener given to each CommentAdapter routes to onEditComment with the view and the
     * comment position.
     */
    private void initEditListener(){
        editListener = this::onEditComment;
    }

    /**
     * Must run after initPostView: progressDialog is created by showProgress there, and
     * setOnCancelListener on a null dialog would throw. Cancelling the dialog with back goes
     * through onBackPressed, which closes an open edit or reply panel before leaving the screen.
     */
    private void initAll(){
        initCommentInput();
        initReplyListener();
        initEditListener();
        initLikeButton();
        initReadMore();
        initEmptyHook();
        initCommentButton();
        progressDialog.setOnCancelListener(this::onProgressCancelled);
    }


    /**
     * Initialize Reply Listener
     */
    private void initReplyListener(){
        replyListener = this::onReplyComment;
    }

    private void initEmptyHook(){

    }

    private void initCommentButton(){
        // The tap shows a toast only when the viewer owns the post; otherwise it does nothing.
        binding.commentBlockedView.setOnClickListener(this::onCommentButtonClick);
    }

    private void pauseVideo(){
        if(mediaAdapter != null){
           System.out.println("ActivityPostComment Video pause called");
        }
    }

    /**
     * show Comments into adapter
     */
    private void showComments(){

        // The input is hidden on the viewer's own post, and on others' posts once the viewer
        // already has a comment there, so each user gets one comment per post.
        if(!otherUserId.equalsIgnoreCase(myUserId)){
            boolean containMyId = false;
            for(Comment comment : comments){
                if(comment.getUserId().equalsIgnoreCase(myUserId)){
                    containMyId = true;
                    break;
                }
            }
            binding.commentInputLayout.setVisibility(containMyId ? View.GONE : View.VISIBLE);
        }else{
            binding.commentInputLayout.setVisibility(View.GONE);
        }
        // Comment times are compared as strings, newest first. This ordering is numeric only for
        // timestamps with the same number of digits.
        Collections.sort(comments, new Comparator<Comment>() {
            @Override
            public int compare(Comment o1, Comment o2) {
                return o2.getCommentTime().compareToIgnoreCase(o1.getCommentTime());
            }
        });

        String commentsCount = AppUtils.formatCount(comments.size());
        // The count text is left untouched when the formatted count equals "0".
        if(!commentsCount.equalsIgnoreCase("0"))
            binding.commentCountText.setText(commentsCount);
        CommentAction action;

        // For each pending action, the first comment with the same comment time is either removed
        // (deleted == 1) or gets its flagged state set. The break right after the change stops
        // iteration over a list that has just been modified.
        for(Object pendingAction : pendingActions){
            action = (CommentAction) pendingAction;
            for(Comment comment : comments){
                if(action.getCommentTime().equalsIgnoreCase(comment.getCommentTime())){
                    if(action.getDeleted() == 1){
                        comments.remove(comment);
                    }else{
                        comment.setFlagged(action.getFlagged() == 1);
                    }
                    break;
                }
            }
        }
        // The adapter is built only after pending actions are applied, so removed comments never
        // reach it.
        refreshComments();

        binding.loadingView.setVisibility(View.GONE);
        // The empty view and the recycler are chosen from the size after pending deletions; for
        // example, 2 fetched comments with 2 deleted pending actions leaves 0 and shows the empty
        // view.
        if(comments.size() == 0){
            binding.noCommentsView.setVisibility(View.VISIBLE);
        }else{
            binding.commentsRecycler.setVisibility(View.VISIBLE);
        }
        System.out.println("Comment List : "+comments.size());
    }

    /**
     * initialize post comment
     */
    private void initCommentInput() {
        binding.commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button appears only for non-blank text; an input of "   " trims to
                // length 0 and keeps it hidden.
                int length = s.toString().trim().length();
                if (s.toString().trim().length() > 0 && !s.toString().trim().isEmpty()) {
                    binding.sendCommentButton.setVisibility(View.VISIBLE);
                } else {
                    binding.sendCommentButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The keyboard's Done action clicks the send button, so both paths go through
        // onPostComment.
        binding.commentInput.setOnEditorActionListener(this::onEditorDone);
        binding.sendCommentButton.setOnClickListener(this::onPostComment);
    }

    /**
     * Show layout if there is no comment in list
     */
    private void showEmptyState(){

        // Used when comments fail to load or none exist. It hides the loader, shows the
        // no-comments view and dismisses the progress dialog.
        binding.loadingView.setVisibility(View.GONE);
        binding.noCommentsView.setVisibility(View.VISIBLE);
        binding.commentsRecycler.setVisibility(View.GONE);

        // The input is offered on others' posts only, since the viewer cannot comment on their own
        // post.
        if(!otherUserId.equalsIgnoreCase(ChannelApi.getMyUserId())){
            binding.commentInputLayout.setVisibility(View.VISIBLE);
        }

        hideProgress();
    }

    private void initPostView(){
        // showProgress must come first because it creates the dialog that initAll configures. The
        // channel status load starts at once, while loadProfile and the comment fetch are posted
        // to the main handler, so they run after onCreate has finished wiring the listeners.
        showProgress();
        showLoading();
        loadUserChannel();
        new Handler().post(this::loadProfile);
        new Handler().post(this::scheduleCommentFetch);

        // The header parts below render synchronously from the extras.
        showCaption();
        showAuthorName();
        initReadMoreCheck();
        showCaptionAndTags();
        showLikeCount(likeCount);
        updateLikeIcon();
        showPostTime();
        initCommentsRecycler();
        loadImage(binding.postUserImage, otherUserProfileUrl);
        loadMedia();
    }

    private void createDots(int count){
        // Old dots are removed first so a repeated call does not add a second set. One dot is
        // inflated per media item, with 5-pixel horizontal margins.
        binding.dotsLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = LayoutInflater.from(this).inflate(R.layout.dot_indicator, binding.dotsLayout, false);
            ViewGroup.MarginLayoutParams viewLayoutParam = (ViewGroup.MarginLayoutParams) dot.getLayoutParams();
            viewLayoutParam.setMargins(5, 0, 5, 0);
            binding.dotsLayout.addView(dot);
        }
    }

    /**
     * initialize reply input
     */
    private void initEditInput(View view, int position) {
        // This wires the reply panel for the comment at position. The send button shows only when
        // the trimmed text is non-empty and differs from originalComment, so reopening an existing
        // reply without changes keeps it hidden.
        binding.replyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().trim().length();
                if (s.toString().trim().length() > 0 && !s.toString().trim().isEmpty()) {
                    if (!s.toString().trim().equals(originalComment)) {
                        binding.sendReplyButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.sendReplyButton.setVisibility(View.GONE);
                    }
                } else {
                    binding.sendReplyButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.replyInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On Done the send button is clicked, and false is returned, leaving the IME
                // action unconsumed.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.sendReplyButton.performClick();
                    handled = false;
                }
                return handled;
            }
        });
        // The position is captured in the lambda, so each call replaces the click listener and
        // points it at the newly opened comment.
        binding.sendReplyButton.setOnClickListener(v -> onReplySubmit(position, v));

        // The delete button in the reply panel clears the reply instead of deleting the comment.
        binding.deleteReplyButton.setOnClickListener((View v) ->onReplyToggle( position, v));

    }


    /**
     * Initialize delete comment button.
     */
    private void initDeleteButton(int position) {
        binding.deleteCommentButton.setOnClickListener(v -> {
            confirmDeleteComment(position, v);
        });
    }

    private void initData(){
        // extras must be set before readExtras, and prefs before the RTL check; neither step
        // touches the layout binding.
        extras = getIntent().getExtras();
        initPreferences();
        initDateFormat();
        readExtras();
        isRtlLayout = AppUtils.isRtlLanguage(prefs);
    }


    /**
     * show channel name, smaller when it is long
     */
    private void showCaption() {

        // Names longer than 30 characters get text size 15, which setTextSize(float) interprets in
        // sp.
        if (otherUserChannelName.length() > 30) {
            binding.channelNameText.setTextSize(15);
        }
        binding.channelNameText.setText(otherUserChannelName);
    }

    /**
     * initialize edit comment input
     */
    private void initReplyInput(View view, int position) {
        // This wires the edit panel. The save button shows only when the trimmed text is non-empty
        // and differs from editOriginalText, and the panel's delete button is bound to the same
        // position.
        binding.editCommentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().trim().length() > 0) {
                    int length = s.toString().trim().length();
                    if (!s.toString().trim().equals(editOriginalText) && !s.toString().trim().isEmpty()) {
                        binding.saveEditButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.saveEditButton.setVisibility(View.GONE);
                    }
                } else {
                    binding.saveEditButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.editCommentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done clicks the save button and leaves the IME action unconsumed, the same
                    // as in the reply panel.
                    binding.saveEditButton.performClick();
                    handled = false;
                }
                return handled;
            }
        });
        binding.saveEditButton.setOnClickListener(v -> submitEdit(position, v));
        initDeleteButton(position);
    }

    /**
     * show Name of post user
     */
    private void showAuthorName() {

        // The name is prefixed with the text_by_small_case string and a space.
        binding.authorNameText.setText(getResources().getString(R.string.text_by_small_case) + " " + otherUserName);
    }

    /**
     * read data from bundle
     */
    private void readExtras(){
        // All post data comes from these extra keys. post_caption must be present because it is
        // trimmed unconditionally below.
        otherUserChannelName = extras.getString("other_user_channel_name");
        otherUserName = extras.getString("other_user_name");
        postTime = extras.getString("post_time");
        otherUserProfileUrl = extras.getString("other_user_profile_url");
        mediaNames = extras.getStringArrayList("post_media_names");
        mediaUrls = extras.getParcelableArrayList("post_media_url");
        postCaption = extras.getString("post_caption");
        postTags = extras.getString("post_tags");
        otherUserId = extras.getString("other_user_id");
        likeCount = extras.getInt("post_like_count");
        likedByMe = extras.getBoolean("post_liked_by_me");
        postCaption = postCaption.trim();
        // Cached here for the ownership checks that compare otherUserId with the viewer's id.
        myUserId = ChannelApi.getMyUserId();
    }

    private void refreshComments(){
        // When channel_status is on, the viewer's stored channel name and id are pushed into any
        // of their comments or replies that still carry older values. The list is changed locally
        // first and then synced through ChannelApi.
        String myChannelName = prefs.getString("my_channel_name", "");
        String myUserId = ChannelApi.getMyUserId();
        // if channel status true
        if (prefs.getBoolean("channel_status", false)) {
                for(int i=0; i < comments.size(); i++){
                    // For the viewer's own comment, a mismatch in either name or id triggers
                    // updateCommentChannelInfo for the post, keyed by the viewer's id.
                    if(comments.get(i).getUserId().equalsIgnoreCase(myUserId)) {
                        //if comment name and id not same, update
                        if (!comments.get(i).getChannelName().equalsIgnoreCase(myChannelName)
                                || !comments.get(i).getChannelId().equalsIgnoreCase(channelId)) {
                            comments.get(i).setChannelName(myChannelName);
                            comments.get(i).setChannelId(channelId);

                            ChannelApi.updateCommentChannelInfo(this, otherUserId, postTime, myUserId, myChannelName, channelId, this::onEditSynced);
                        }else{
                            System.out.println("same channel name");
                        }
                    }else{
                        //check with all reply
                        if (comments.get(i).getReply() != null && !comments.get(i).getReply().equalsIgnoreCase("")) {
                            // A reply counts as the viewer's when its channel id contains their
                            // user id, for example the fallback id "<userId>_Profile_0". The sync
                            // call is keyed by the commenter's user id, because the reply lives on
                            // that comment.
                            if (comments.get(i).getReplyChannelId().contains(myUserId) && (
                                    !comments.get(i).getReplyChannelName().equalsIgnoreCase(myChannelName)
                                            || !comments.get(i).getReplyChannelId().equalsIgnoreCase(channelId)
                            )) {
                                comments.get(i).setReplyChannelName(myChannelName);
                                comments.get(i).setReplyChannelId(channelId);

                                ChannelApi.updateReplyChannelInfo(this, otherUserId, postTime, comments.get(i).getUserId(),
                                        myChannelName, channelId, this::onReplySynced);
                            }
                        }else{
                            System.out.println("Id not match");
                        }

                    }
                }
        }
        // A fresh adapter replaces the old one on every refresh instead of updating it.
        commentAdapter = new CommentAdapter(this, comments, otherUserId,
                postTime, prefs, replyListener, editListener);
        binding.commentsRecycler.setAdapter(commentAdapter);

        commentAdapter.l();
        // Closes the progress dialog opened in initPostView or by a post action.
        hideProgress();
    }

    /**
     * Load the channel status of the post
     */
    private void loadUserChannel() {
        // The callback marks the channel step done and may trigger rendering.
        ChannelApi.loadPostChannelStatus(myUserId, postTime, otherUserId, this::onChannelStatusLoaded);
    }

    private void showCaptionAndTags() {

        binding.captionText.setText(postCaption);
        binding.tagsText.setText(postTags);
    }

    /**
     * Get Channel ID From backend and load Profile
     */
    private void loadProfile(){
        // With channel_status on, the channel id is resolved by ChannelApi and handled in
        // onProfileResolved. Otherwise the profile step completes right away with an empty
        // channelId and performs the same readiness check as the other callbacks.
        if (prefs.getBoolean("channel_status", false)) {
            ChannelApi.fetchMyChannelId(this, false, prefs, this::onProfileResolved);
        } else {
            profileLoaded = true;
            channelId = "";
            if(channelLoaded && commentsLoaded && comments != null && !comments.isEmpty()){
                Executors.newSingleThreadExecutor().execute(this::loadPendingActions);
            }else if(channelLoaded && commentsLoaded){
                showEmptyState();
            }
        }
    }

    private void setupMediaPager(boolean sharingByPassIntent) {
        // The pager scrolls horizontally and starts with dot 0 highlighted.
        mediaAdapter = new MediaPagerAdapter(this, mediaNames, null, null, false, null);
        binding.mediaRecycler.setHasFixedSize(false);
        binding.mediaRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        try {
            // The fling listener is cleared before b() is called with the recycler, and an
            // IllegalStateException from that call is caught and logged so setup continues.
            binding.mediaRecycler.setOnFlingListener(null);
            createPagerSnapHelper().b(binding.mediaRecycler);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        binding.mediaRecycler.setMotionEventSplittingEnabled(false);
        binding.mediaRecycler.setAdapter(mediaAdapter);
        createDots(mediaNames.size());
        updateMediaIndicator(0);
        binding.mediaRecycler.n(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The indicator is updated only when scrolling stops. The middle index is first +
                // (last - first + 1) / 2; with d2() giving 2 and f2() giving 3, that is 2 + 2 / 2
                // = 3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int centerItem = 0;
                    if (layoutManager != null) {
                        int first = layoutManager.d2();
                        int last = layoutManager.f2();
                        centerItem = first + (last - first + 1) / 2;
                    }
                    updateMediaIndicator(centerItem);
                }
            }
        });
    }

    private void scheduleCommentFetch(){
        // The fetch runs 60 ms after this posted task.
        new Handler().postDelayed(this::fetchComments, 60L);
    }

    private void loadMedia(){
        // Media names are filtered before the pager is built. Any exception during setup is caught
        // and logged, so the rest of the screen still loads.
        mediaNames = AppUtils.filterMediaNames(true, mediaNames);
        try {
            setupMediaPager(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private k_2 createPagerSnapHelper(){
        // The override h picks a target one step from the position of the view returned by g. It
        // returns NO_POSITION when there is no such view.
        return new k_2() {
            @Override
            public int h(RecyclerView.LayoutManager lm, int velX, int velY) {
                View centerView = g(lm);
                if (centerView == null) {
                    return RecyclerView.NO_POSITION;
                }

                int position = lm.m0(centerView);
                int targetPosition = -1;
                if (lm.q()) {
                    // fling direction is mirrored for right-to-left layouts
                    if (isRtlLayout) {
                        // For example, at position 2 in a left-to-right layout, velX -300 gives 1
                        // and velX 300 gives 3; in a right-to-left layout the result is mirrored.
                        targetPosition = velX > 0 ? position - 1 : position + 1;
                    } else {
                        targetPosition = velX < 0 ? position - 1 : position + 1;
                    }
                }
                // When lm.r() is true, the vertical velocity decides the target and overrides the
                // horizontal result.
                if (lm.r()) {
                    targetPosition = velY < 0 ? position - 1 : position + 1;
                }

                final int firstItem = 0;
                final int lastItem = lm.f() - 1;
                // The target is clamped to [0, lm.f() - 1]. With lm.f() at 3, targets 3 and -1
                // become 2 and 0. If neither q() nor r() is true, the target stays -1 and clamps
                // to 0.
                targetPosition = Math.min(lastItem, Math.max(targetPosition, firstItem));
                return targetPosition;
            }
        };
    }

    private void showPostTime(){
        long time = 0L;
        try {
            // A null or non-numeric postTime throws NumberFormatException, which is logged, and
            // time 0, the Unix epoch, is formatted instead.
            time = Long.parseLong(postTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        binding.postTimeText.setText(dateFormat.format(time));
    }

    private void bindLayout(){
        // This sets the content view and must run before any use of binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_posts_comments);
    }

    private void updateReviewCounter() {
        boolean hasBeenNull = false;
        // -1 means the counter has never been stored. The first interaction ever shows the review
        // prompt and stores 0; after that the count goes 1, 2, and at 3 the prompt shows again and
        // the count resets to 0. So after the first time, every third like or comment prompts.
        int commentCounter = prefs.getInt("sp_inapp_review_on_channel_post_comment_counter", -1);
        if (commentCounter == -1) {
            hasBeenNull = true;
            commentCounter = 0;
        }
        commentCounter++;
        if (hasBeenNull || commentCounter == 3) {
            showInAppReview(this, "Channel post comment/like");
            commentCounter = 0;
        }
        prefs.edit().putInt("sp_inapp_review_on_channel_post_comment_counter", commentCounter).apply();
    }


    private void initDateFormat(){
        dateFormat = AppUtils.getDateFormat(this);
    }

    private void showLoading(){
        binding.loadingView.setVisibility(View.VISIBLE);
    }

    private void initCommentsRecycler(){
        // A one-column grid that lays comments out as a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        binding.commentsRecycler.setHasFixedSize(true);
        binding.commentsRecycler.setLayoutManager(layoutManager);
    }

    private void initReadMoreCheck(){
        // This one-shot pre-draw listener removes itself, so it runs once, after layout has
        // computed the caption's line count. Captions over 4 lines are clamped to 4 and get the
        // read-more link. Returning true lets that frame draw.
        binding.captionText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                binding.captionText.getViewTreeObserver().removeOnPreDrawListener(this);
                int lines = binding.captionText.getLineCount();
                if (lines > 4) {
                    binding.captionText.setMaxLines(4);
                    binding.readMoreText.setText(getResources().getString(R.string.text_read_more_for_channel));
                    binding.readMoreText.setVisibility(View.VISIBLE);
                } else {
                    binding.readMoreText.setVisibility(View.GONE);
                }
                return true;
            }
        });
    }

    private void initPreferences(){
        prefs = getAppPreferences(this);
    }

    private void updateLikeIcon(){
        // The icon shows the filled drawable when likedByMe is true and the unfilled drawable
        // otherwise.
        binding.likeButton.setImageDrawable(AppCompatResources.getDrawable(this, likedByMe ? R.drawable.ic_like_fill : R.drawable.ic_like_unfill));

    }

    private void onProgressCancelled(DialogInterface dialog){
        onBackPressed();
    }

    private void showLikeCount(int likeCount){
        // A zero count or a null formatted value shows as blank text rather than "0".
        String likes = AppUtils.formatCount(likeCount);
        if (likes == null || likeCount == 0) {
            likes = "";
        }
        binding.likeCountText.setText(likes);

    }

    private void onCommentButtonClick(View v){
        if (otherUserId.equalsIgnoreCase(myUserId)) {
            AppUtils.showToastWithDuration(this, R.string.cannot_comment_on_own_post, Toast.LENGTH_SHORT);
        }
    }

    private void showProgress(){
        // The dialog is created once and reused. Back can cancel it, which calls
        // onProgressCancelled, but touching outside cannot.
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.CircularDialogTheme);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    private void hideProgress(){
        // Safe to call when no dialog exists or it is already hidden, so several callbacks can
        // call it in turn.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Remove deleted comment from the list.
     * Refresh comments on rv.
     */
    private void onCommentDeleted(int pos, boolean success) {
        // On success the edit panel is closed and the input is shown again, because the viewer no
        // longer has a comment here. The comment is removed, the adapter rebuilt, the stored count
        // lowered by one, and the returned count updated. On failure nothing changes.
        if (success) {
            binding.editCommentLayout.setVisibility(View.GONE);
            binding.editCommentInput.setText("");
            binding.commentInput.setText("");
            binding.commentInputLayout.setVisibility(View.VISIBLE);
            comments.remove(pos);

            commentAdapter = new CommentAdapter(this, comments, otherUserId, postTime,
                    prefs, replyListener, editListener);
            binding.commentsRecycler.setAdapter(commentAdapter);
            commentAdapter.l();

            ChannelApi.updateCommentCount(-1, otherUserId, postTime);
            if (comments.size() != 0) {
                binding.commentCountText.setText(String.valueOf(comments.size()));
            } else {
                binding.commentCountText.setText("");
            }
            commentCountUpdated = true;
            commentCount = comments.size();
            if(comments.size() == 0){
                binding.noCommentsView.setVisibility(View.VISIBLE);
                binding.commentsRecycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mark comment as deleted.
     */
    private void deleteComment(final int pos, DialogInterface dialog, int which) {
        // The comment at pos is identified by its commenter's user id. The current reply input
        // text and a fresh timestamp are sent along with the post author's channel name and the
        // viewer's channel id.
        dialog.dismiss();
        String reply = binding.replyInput.getText().toString();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String postCommentChannelNameSingleThread = otherUserChannelName;
        String commenterChannel = channelId;
        ChannelApi.removeComment(this, otherUserId, postTime, comments.get(pos).getUserId(), reply, timeStamp, postCommentChannelNameSingleThread,
                commenterChannel, op -> onCommentDeleted(pos, op));
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void updateMediaIndicator(int index) {
        // The dot at index uses scale 6, giving a height of dpToPx(12), and the other dots use
        // scale 4, giving dpToPx(8). An index past the last dot highlights none.
        int count = binding.dotsLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = binding.dotsLayout.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            int resource;
            int scale;
            if (i == index) {
                scale = 6;
                resource = R.drawable.selected_dot;
            } else {
                scale = 4;
                resource = R.drawable.default_dot;
            }
            params.height = dpToPx(scale * 2);
            params.weight = dpToPx(scale);
            view.setLayoutParams(params);
            Drawable background = AppCompatResources.getDrawable(this, resource);
            view.setBackground(background);
        }
    }

    /**
     * Converts the given value in dp to pixel
     */
    public int dpToPx(int dp){
        // The result is rounded to the nearest pixel: at density 2.75, 12 dp is 33 px and 5 dp is
        // 13.75, which rounds to 14.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float p = dp * displayMetrics.density;
        return Math.round(p);
    }

    /**
     * set red color to delete btn.
     */
    private void colorDeleteButton(AlertDialog alertDialog, DialogInterface dialogInterface) {
        // Called from the show listener, because the dialog's buttons exist only once it is shown.
        Button btn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn.setTextColor(ContextCompat.getColor(ActivityPostComments.this, R.color.holo_red_light));
    }

    /**
     * Show alert to confirm delete comment action.
     */
    private void confirmDeleteComment(final int pos, View v) {
        // Without a network connection nothing happens. Otherwise a non-cancelable dialog asks for
        // confirmation, and only the positive button deletes.
        if (!AppUtils.isNetworkAvailable(this, true)) {
            return;
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.delete_comment_alert_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.delete_text, (DialogInterface dialog, int which) -> {
                    deleteComment(pos, dialog, which);
                })
                .setNegativeButton(R.string.cancel_title_case, (DialogInterface dialog, int which) -> {
                    cancelDialog(dialog, which);
                })
                .create();
        alertDialog.setOnShowListener((DialogInterface dialog) -> {
            colorDeleteButton(alertDialog, dialog);
        });
        alertDialog.show();
    }


    /**
     * Update edited comment in the list.
     * Refresh comments on rv.
     */
    private void onCommentEdited(int pos, String reply, View v, boolean success) {
        // On success the edited text is trimmed into the list, the adapter's l() is called, the
        // keyboard is hidden using v's window token, and the post owner is notified with the
        // "Comment Edit@" prefix. The progress dialog closes either way.
        if (success) {
            binding.editCommentLayout.setVisibility(View.GONE);
            comments.get(pos).setText(reply.trim());
            commentAdapter.l();

            //hide keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            FcmIntentService.sendNotification("Post Like Comment Reply",
                    "Comment Edit@" + AppUtils.getUserDisplayName(this, prefs),
                    otherUserId, prefs);
        }
        hideProgress();
    }

    /**
     * Edit comment and saved into database.
     */
    private void submitEdit(int pos, View v) {
        if (!AppUtils.isNetworkAvailable(this, true)) {
            return;
        }

        // The raw input is compared with the original before trimming. For example, "hello "
        // against "hello" passes the check, and "hello" is then submitted.
        if (binding.editCommentInput.getText().length() > 0 && !binding.editCommentInput.getText().toString().equals(editOriginalText)) {
            showProgress();

            String reply = binding.editCommentInput.getText().toString().trim();
            // The edit targets the comment at pos, keyed by its commenter's user id on this post.
            ChannelApi.editComment(this, otherUserId,
                    postTime, comments.get(pos).getUserId(), reply.trim(),
                    op -> onCommentEdited(pos, reply, v, op));

        } else {
            AppUtils.showToast(this, R.string.please_add_comment_first);
        }
    }

    private static void onEditSynced(boolean success) {

    }

    private static void onReplySynced(boolean success) {

    }

    private void initLikeButton(){
        binding.likeButton.setOnClickListener(this::onLikeClick);
    }

    private void loadImage(ImageView imageView, String url){
        // Loads the image at url into imageView through AppUtils.displayImage.
        AppUtils.displayImage(this, url, imageView, true, false, null);
    }

    private void onChannelStatusLoaded(boolean status){
            // The status argument is not read; this callback only marks its step done and renders
            // when the profile and comments are also ready.
            channelLoaded = true;
            if(profileLoaded && commentsLoaded && comments != null && !comments.isEmpty()){
                Executors.newSingleThreadExecutor().execute(this::loadPendingActions);
            }
            else if(profileLoaded && commentsLoaded){
                showEmptyState();
            }
    }

    private void loadMyAvatar(){
        // A non-empty channelId is passed as the image source. Otherwise the user photo is shown
        // with the user drawable as placeholder.
        if(channelId != null && !channelId.equalsIgnoreCase("")){
            AppUtils.displayImage(this, channelId, binding.myAvatar, true, false, null);
        }else{
            AppUtils.displayImageWithPlaceholder(ChannelApi.getMyPhotoUrl(), binding.myAvatar, R.drawable.user, true);
        }
    }

    private void onProfileResolved(boolean status, String genChannelID){
            profileLoaded = true;
            // When resolution fails, the id falls back to "<myUserId>_Profile_0", the same pattern
            // that refreshComments matches replies with. The avatar loads whether or not the list
            // is rendered.
            channelId = status ? genChannelID : ChannelApi.getMyUserId() + "_Profile_0";
            if(channelLoaded && commentsLoaded && comments != null && !comments.isEmpty()){
                Executors.newSingleThreadExecutor().execute(this::loadPendingActions);
            }
            else if(channelLoaded && commentsLoaded){
                showEmptyState();
            }
        loadMyAvatar();
    }

    private void showCommentsNow(){
        showComments();
    }

    private void loadPendingActions(){
        // This runs on a single-thread executor. showComments is posted to the main looper because
        // it changes views and must run on the UI thread.
        pendingActions = GlobalApplication.getInstance().getCommentActions();
        new Handler(Looper.getMainLooper()).post(this::showCommentsNow);
    }

    /**
     * Refresh comment list
     */
    private void onCommentsLoaded(boolean success, ArrayList data) {
        // A failure shows the empty state at once without waiting for the other two steps and
        // leaves comments unchanged.
        if (success) {
            commentsLoaded = true;
            comments = data;
            // The list is rendered only when the other two steps are already done. Otherwise their
            // callbacks render it, loading pending actions first in the same way.
            if(channelLoaded && profileLoaded){
                Executors.newSingleThreadExecutor().execute(this::loadPendingActions);
            }
        } else {
            commentsLoaded = true;
            showEmptyState();
        }
    }

    /**
     * Asynchronously fetch comment list of the post.
     */
    private void fetchComments() {
        // The result arrives in onCommentsLoaded, which stores the list and renders it once the
        // channel and profile steps are done.
        ChannelApi.fetchPostComments(otherUserId, postTime, otherUserProfileUrl, this::onCommentsLoaded);
    }

    /**
     * Update like details.
     */
    private void onLikeUpdated(boolean success, int likeCount) {
        // On success the server's like count replaces the local one, and the interaction flag is
        // written to preferences only once. The progress dialog closes either way.
        if (success) {
            if (!prefs.getBoolean("is_channel_interaction_done",false))
                ChannelApi.markInteractionDone(ChannelApi.getMyUserId(), prefs.edit());
            likeStatusUpdated = true;
            this.likeCount = likeCount;
            showLikeCount(likeCount);
        }
        hideProgress();
    }

    private void onLikeClick(View v) {
        if (!AppUtils.isNetworkAvailable(this, true)) {
            return;
        }
        // Likes are refused on the viewer's own post and for guest users, each with a toast.
        if (!otherUserId.equalsIgnoreCase(myUserId)) {
            if (ChannelApi.isGuestUser()) {
                AppUtils.showToast(this, R.string.cannot_like_post_guest_user);

            } else {
                showProgress();
                // toggleLike receives the state before the flip. The icon and likedByMe change
                // immediately, without waiting for the result, which only updates the count.
                ChannelApi.toggleLike(postTime, otherUserId, likedByMe, this::onLikeUpdated);
                likedByMe = !likedByMe;

                // Only a like, not an unlike, sends the owner a notification and advances the
                // review counter.
                if(likedByMe) {
                    binding.likeButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_like_fill));
                    FcmIntentService.updateInteraction(ChannelApi.getMyUserId());
                    FcmIntentService.sendNotification("Post Like Comment Reply",
                            "Like@" + AppUtils.getUserDisplayName(this, prefs),
                            otherUserId, prefs);
                    updateReviewCounter();
                }else{
                    binding.likeButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_like_unfill));

                }
            }
        } else {
            AppUtils.showToast(this, R.string.cannot_like_your_own_post);
        }
    }

    private void onEditComment(View v, int position){
        // The edit panel opens prefilled, with save hidden until the text changes. The avatar is
        // loaded only when channel_status is on and channel_repost_status is off.
        binding.editCommentLayout.setVisibility(View.VISIBLE);
        binding.editCommentInput.setText(comments.get(position).getText());
        binding.saveEditButton.setVisibility(View.GONE);
        editOriginalText = comments.get(position).getText();
        initReplyInput(v, position);
        if(prefs.getBoolean("channel_status", false)) {
            if (!prefs.getBoolean("channel_repost_status", false)) {
                AppUtils.displayImage(this, channelId, binding.editCommentAvatar, true, false, null);
            }
        }
    }

    /**
     * show reply layout
     */
    private void onReplyComment(View v, int position) {
        binding.replyLayout.setVisibility(View.VISIBLE);
        // A missing reply is treated as "", so opening a comment without a reply starts with an
        // empty input and send hidden.
        originalComment = comments.get(position).getReply() == null ? "" :
                comments.get(position).getReply();
        binding.replyInput.setText(comments.get(position).getReply() == null ? "" :
                comments.get(position).getReply());
        binding.sendReplyButton.setVisibility(View.GONE);

        initEditInput(v, position);
        if(prefs.getBoolean("channel_status", false)) {
            if (!prefs.getBoolean("channel_repost_status", false)) {
                AppUtils.displayImage(this, channelId, binding.replyAvatar, true, false, null);
            }
        }
    }

    /**
     * send comment on the IME done action
     */
    private boolean onEditorDone(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Same Done handling as the other inputs: the send button is clicked and the action is
        // reported as not handled.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.sendCommentButton.performClick();
            handled = false;
        }
        return handled;
    }

    /**
     * Reset list with latest comments.
     */
    private void onCommentPosted(Comment comment, View view, boolean success) {
        if (success) {
            // The comment input is hidden after a post because each user gets one comment per
            // post.
            binding.commentInputLayout.setVisibility(View.GONE);
            //initialize arrayList
            if (comments == null) {
                comments = new ArrayList<>();
            }
            //add comment to array
            comments.add(comment);

            // sort comments list in reverse order
            Collections.sort(comments, Collections.reverseOrder(new CommentComparator(this)));

            //set initial visibility of layout
            if (comments.size() != 0) {
                binding.commentCountText.setText(String.valueOf(comments.size()));
            }
            binding.noCommentsView.setVisibility(View.GONE);
            binding.commentsRecycler.setVisibility(View.VISIBLE);

            // Recorded for finish so the caller can update its own count.
            commentCountUpdated = true;
            commentCount = comments.size();

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // The interaction flag is written once; later posts skip the call because the
            // preference is already true.
            if (!prefs.getBoolean("is_channel_interaction_done", false)) {
                ChannelApi.markInteractionDone(ChannelApi.getMyUserId(), prefs.edit());
            }

            FcmIntentService.updateInteraction(ChannelApi.getMyUserId());
            FcmIntentService.sendNotification("Post Like Comment Reply",
                    "Comment@" + AppUtils.getUserDisplayName(this, prefs),
                    otherUserId, prefs);
            updateReviewCounter();
            // refreshComments rebuilds the adapter from the sorted list and syncs channel names
            // before the final hideProgress.
            refreshComments();
        }
        hideProgress();
    }

    /**
     * Send new comment to the backend.
     */
    private void onPostComment(View v) {
        if (!AppUtils.isNetworkAvailable(this, true)) {
            return;
        }

        // Guest users get a toast, and blank input after trimming gets a different one; only
        // non-blank text is posted.
        if (ChannelApi.isGuestUser()) {
            AppUtils.showToast(this, R.string.cannot_comment_guest_user);

        } else if (binding.commentInput.getText().toString().trim().length() >= 1) {
            showProgress();

            // The post is addressed by postTime under otherUserId, and the new comment is stored
            // under the viewer's user id.
            String postThreadName = postTime;
            String myThreadName = ChannelApi.getMyUserId();
            String comment = binding.commentInput.getText().toString().trim().toString();
            // The current time in milliseconds becomes the comment time, which is also the key
            // that showComments matches pending actions against.
            String commentTime = String.valueOf(System.currentTimeMillis());
            String commentChannelName = "";
            String commenterChannel = "";
            String myChannelName = prefs.getString("my_channel_name","");

            // The channel name and id are attached only when channel_status is on and
            // my_channel_name is set. Otherwise the user's name is used, or the guest string when
            // it is empty, and the channel id is left empty.
            if (prefs.getBoolean("channel_status", false)) {
                // check for myChannel name
                if(myChannelName != null && !myChannelName.equalsIgnoreCase("")){
                    commentChannelName = prefs.getString("my_channel_name","");
                    commentChannelName=commentChannelName.equalsIgnoreCase("")?getResources().getString(R.string.sign_in_guest_text):commentChannelName;
                    commenterChannel = channelId;
                }else{
                    commentChannelName = ChannelApi.getMyUserName(this);
                    commentChannelName=commentChannelName.equalsIgnoreCase("")?getResources().getString(R.string.sign_in_guest_text):commentChannelName;
                    commenterChannel = "";
                }

            }else {
                commentChannelName = ChannelApi.getMyUserName(this);
                commentChannelName=commentChannelName.equalsIgnoreCase("")?getResources().getString(R.string.sign_in_guest_text):commentChannelName;
                commenterChannel = "";
            }

            final Comment commentObj = new Comment();
            commentObj.setUserId(myThreadName);
            commentObj.setText(comment.trim());
            commentObj.setCommentTime(commentTime);
            commentObj.setReply("");
            commentObj.setReplyTime("");
            commentObj.setStatus(0);
            commentObj.setChannelName(commentChannelName);
            commentObj.setChannelId(commenterChannel);
            Map dataObj = commentObj.toMap();

            // A list that has not loaded counts as 0 existing comments.
            int commentsSize = comments==null?0:comments.size();
            ChannelApi.postComment(this, otherUserId, postThreadName, myThreadName, dataObj, commentsSize, op -> {
                onCommentPosted(commentObj, v, op);
            });

        } else {
            AppUtils.showToast(this, R.string.please_add_comment_first);
        }
    }

    private void onReplyPosted(int pos, String reply, String personName, String replyTime, View v, boolean success){

        if (success) {
            // The flag is true when the comment already had a non-empty reply, which makes the
            // notification say "Reply Edit@" instead of "Reply@".
            boolean isNewReply = false;
            if (comments.get(pos).getReply() != null) {
                if (!comments.get(pos).getReply().equalsIgnoreCase("")) {
                    isNewReply = true;
                }
            }
            binding.replyLayout.setVisibility(View.GONE);
            // The reply is stored on the comment together with the name passed in, its time and
            // the viewer's channel id, and the adapter's l() is then called.
            comments.get(pos).setReply(reply);
            comments.get(pos).setReplyChannelName(personName);
            comments.get(pos).setReplyTime(replyTime);
            comments.get(pos).setReplyChannelId(channelId);
            commentAdapter.l();

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            binding.replyInput.setText("");
            if (!prefs.getBoolean("is_channel_interaction_done", false)) {
                ChannelApi.markInteractionDone(ChannelApi.getMyUserId(), prefs.edit());
            }

            FcmIntentService.updateInteraction(ChannelApi.getMyUserId());
            // The notification goes to the commenter, not to the post owner.
            FcmIntentService.sendNotification("Post Like Comment Reply",
                    (isNewReply ? "Reply Edit@" : "Reply@") + AppUtils.getUserDisplayName(this, prefs),
                    comments.get(pos).getUserId(), prefs);

        }
        hideProgress();
    }

    /**
     * Send reply of the comment to the backend.
     */
    private void onReplySubmit(int pos, View v) {
        if (!AppUtils.isNetworkAvailable(this, true)) {
            return;
        }

        if (binding.replyInput.getText().toString().trim().length() >= 1) {
            showProgress();

            final String reply = binding.replyInput.getText().toString().trim();
            // The reply is attributed to the post author's channel name and the viewer's channel
            // id, and timestamped now.
            String replyPersonChannelName = otherUserChannelName;

            final String timeStamp = String.valueOf(System.currentTimeMillis());
            String replyPersonChannel = channelId;
            ChannelApi.postReply(this, otherUserId, postTime,
                    comments.get(pos).getUserId(), reply,
                    timeStamp, replyPersonChannelName, replyPersonChannel, op -> {
                        onReplyPosted(pos, reply, replyPersonChannelName, timeStamp, v, op);
                    });


        } else {
            AppUtils.showToast(this, R.string.please_add_reply_first);
        }
    }

    private void onEditReplyDone(int pos, String reply, String replyTime, View v, boolean success){
            if (success) {
                // Used after a reply is cleared, so reply and time become the values passed in, ""
                // from onReplyToggle. The reply's channel name and id are left unchanged.
                binding.replyLayout.setVisibility(View.GONE);
                // update comment object
                comments.get(pos).setReply(reply);
                comments.get(pos).setReplyTime(replyTime);
                commentAdapter.l();

                // hide keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                binding.replyInput.setText("");
            }
            hideProgress();
    }

    /**
     * Clear the reply of the comment.
     */
    private void onReplyToggle(int pos, View v) {
        if (!AppUtils.isNetworkAvailable(this, true)) {
            return;
        }

        showProgress();
        // The panel closes before the server call. The reply, its time, name and channel are all
        // posted as empty strings.
        binding.replyLayout.setVisibility(View.GONE);
        // store empty reply to backend
        ChannelApi.postReply(this, otherUserId, postTime,
                comments.get(pos).getUserId(), "", "", "", "",
                op -> {
                    onEditReplyDone(pos, "", "", v, op);
                });
    }

    private void onReadMoreClick(View v){
        // Max lines above 4 means the caption is expanded (Integer.MAX_VALUE), so a click
        // collapses it; otherwise it expands fully.
        if (binding.captionText.getMaxLines() > 4) {
            binding.captionText.setMaxLines(4);
            binding.readMoreText.setText(getResources().getString(R.string.text_read_more_for_channel));
        } else {
            binding.captionText.setMaxLines(Integer.MAX_VALUE);
            binding.readMoreText.setText(getResources().getString(R.string.text_less_for_channel));
        }
    }

    private void initReadMore(){
        binding.readMoreText.setOnClickListener(this::onReadMoreClick);
    }

    public void removeCommentAt(int pos) {
        if (this.comments != null) {
            try {
                this.comments.remove(pos);
                // After removal, the input is visible only on another user's post where no
                // remaining comment belongs to the viewer.
                boolean enableCommentLayout = !otherUserId.equalsIgnoreCase(myUserId);
                if (enableCommentLayout) {
                    enableCommentLayout = true;
                    for (Comment comment : comments) {
                        if (comment.getUserId().equalsIgnoreCase(myUserId)) {
                            enableCommentLayout = false;
                            break;
                        }
                    }
                }
                binding.commentInputLayout.setVisibility(enableCommentLayout ? View.VISIBLE : View.GONE);
                // The count is shown as a plain number, not formatted, and as blank text when the
                // list is empty.
                String commentsCount = comments.isEmpty() ? "" : "" + comments.size();
                binding.commentCountText.setText(commentsCount);
            } catch (Exception e) {
                // Exceptions such as an out-of-range pos are logged, and the adapter's l() is
                // still called below.
                e.printStackTrace();
            }

            RecyclerView.Adapter adapter = this.commentAdapter;
            if (adapter != null) {
                adapter.l();
            }
        }
    }

    public void removeCommentsById(String commenterThreadName, String commentThreadName){
        if (this.comments != null) {
            for (int i = 0; i < this.comments.size(); i++) {
                try {
                    // A comment is removed when its user id equals commentThreadName, ignoring
                    // case.
                    if (commentThreadName.equalsIgnoreCase(comments.get(i).getUserId())) {
                        this.comments.remove(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The count text is refreshed from the list size, blank when empty.
            if (comments.size() != 0) {
                binding.commentCountText.setText(String.valueOf(comments.size()));
            } else {
                binding.commentCountText.setText("");
            }
            RecyclerView.Adapter adapter = this.commentAdapter;
            if (adapter != null) {
                adapter.l();
            }
        }
    }

    @Override
    public void finish() {
        // The result is set before super.finish so the caller receives it. Fields left unchanged
        // keep their defaults, false and 0, so the caller should check the updated flags.
        Intent data = new Intent();
        data.putExtra("bk_post_comment_count_updated", commentCountUpdated);
        data.putExtra("bk_post_comment_count", commentCount);
        data.putExtra("bk_post_like_status_updated", likeStatusUpdated);
        data.putExtra("bk_post_like_status", likedByMe);
        data.putExtra("bk_post_like_count", likeCount);
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes the edit panel first, then the reply panel, and only then leaves the screen.
        if (binding.editCommentLayout.getVisibility() == View.VISIBLE) {
            binding.editCommentLayout.setVisibility(View.GONE);
        } else if (binding.replyLayout.getVisibility() == View.VISIBLE) {
            binding.replyLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Order matters: extras and preferences load before the layout is bound, and initPostView
        // must run before initAll because it creates the progress dialog.
        initData();
        bindLayout();
        initPostView();
        initAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar with the comments title is set up again on every resume.
        setupToolbar(getString(R.string.text_comments), true,
                null, binding.toolbar);
    }
}
