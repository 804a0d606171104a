/*
 * Runs the chat screen of one community: it pages posts in from CommunityRepository, drops posts
 * the user reported, flags posts they liked, and shows the result through CommunityMessageAdapter.
 * Two lists are kept, messages for every post known to the screen and displayedMessages for what
 * the adapter shows, with seenMessageIds keyed by post timestamp so no post is displayed twice.
 * onCreate reads the launch bundle, a background read of local state from the app DAO then starts
 * the first fetch on the UI thread, and that fetch registers live listeners for new and deleted
 * posts. Sending adds placeholder posts and uploads media, and leaving returns a summary intent to
 * the caller.
 */
package cc.seltavik.com.chefchili.community.activity;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import community.adapter.CommunityMessageAdapter;
import community.adapter.UserTaggingAdapter;

import callback.CommunityListCallback2;
import callback.JoinersCallback;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.services.CompressAndUploadChannelVideoService;
import cc.seltavik.com.chefchili.community.dto.CommunityUserTaggingDto;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.MediaSizeChecker;
import cc.seltavik.com.chefchili.utils.UriPathResolver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.firestore.ListenerRegistration;
import com.ma.cc.indian.R;

import festival.FestivalDao;

import app.databinding.ActivityCommunityBinding;

import model.community.Attachment;
import model.community.MediaItem;
import entity.PendingMediaUpload;
import model.community.Post;
import model.community.Session;

import fragment.VideoViewFragment;

import callbacks.ByteArrayCallback;

import messaging.MessageListener;

import app.model.Dish;

import callbacks.ErrorCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import androidx.activity.result.contract.ActivityResultContracts;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Inherits the toolbar, login dialog, interstitial ad and preference helpers called here
 * (setupToolbarWithLayout, showLoginDialog, loadInterstitialAd, showInterstitialAd,
 * getPreferences) from BaseNavActivity. Most user actions and listener callbacks first read the
 * app-wide id list from GlobalApplication.getSelectedItems and, when it contains this communityId
 * ignoring case, hand off to onCommunityDeleted and stop, so no action runs against a community in
 * that list.
 */
public class ActivityCommunityMessages extends BaseNavActivity {
    /**
     * Read from the "user_id" bundle extra in readIntentData; it is the key for every DAO row and
     * repository query on this screen and the id returned in result intents.
     */
    String communityId;
    /**
     * Range listener registered by listenToNewMessages over the span of displayed posts; it is
     * removed and replaced whenever that span changes, and removed again in finish.
     */
    ListenerRegistration messagesListener;
    private String currentUserId;
    String communityName;
    private String communityDescription;
    private File audioFile;
    private String communityProfileImage;
    private FragmentManager fragmentManager;
    private String communityCoverImage;
    private VideoViewFragment videoFragment;
    /**
     * Timestamp of the newest post shown; incoming posts with a larger timestamp count as newer
     * than what the user has seen. Defaults to the current time when the launch bundle has none.
     */
    private String recentMessageTimestamp;
    private FragmentTransaction fragmentTransaction;
    /**
     * Loaded from the DAO in loadLocalState (current time when no row exists) and passed as a
     * bound to the first-page fetches; both filter switches reset it to now.
     */
    private String lastViewedTimestamp;
    String requestSenderUserId;
    /**
     * Anchor for subscribeMessages and fetchNewerMessages; it is only assigned through
     * setLatestTimestamp so each change is logged with a call-site index.
     */
    private String latestTimestamp;
    /**
     * Timestamp of the oldest loaded post, used as the cursor when older pages are requested on
     * scroll-to-top or swipe refresh.
     */
    String firstMessageTimestamp;
    /**
     * Passed unchanged into every repository call that queries or writes posts of this community.
     */
    private String communityCreatedTimestamp;
    private String audioFilePath;
    /**
     * Raw list of PendingMediaUpload entries, created lazily in uploadVideo; uploadNextVideo
     * always takes the entry at index 0.
     */
    ArrayList videoUploadQueue;
    private String audioName;
    private Uri mediaUri;
    private Uri originalUri;
    /**
     * False while loadJoiners is in flight and true once it succeeds or fails; forwarded to the
     * detail screen with the joiners list.
     */
    private boolean joinersSynced;
    private Uri contentUri;
    private String currentUserName;
    private GuideView joinTooltip;
    /**
     * Chooses the repository path for every query and picks "0" rather than "6" as the type
     * argument of the push sent after a post.
     */
    boolean isGlobalCommunity;
    int participantsCount;
    /**
     * Updated from detail-screen results and echoed back to the caller in every result intent.
     */
    int joinCount;
    private Uri communityProfileUri;
    /**
     * MediaItem rows whose postId equals the timestamp of a reported post; null until
     * loadLocalState has run, and each filter loop is skipped while it is null or empty.
     */
    List reportedPosts;
    /**
     * Attachment rows whose postId equals the timestamp of a liked post; matching posts get
     * setLiked(true) after each fetch.
     */
    List likedPosts;
    /**
     * CommunityUserTaggingDto entries loaded by loadJoiners; the source for @-mention suggestions
     * and the trigger for push notifications after a send (pushes go out only when it is
     * non-empty).
     */
    private ArrayList joiners;
    /**
     * What the adapter is bound to. Posts reach it only after the seenMessageIds check, so each
     * timestamp appears once.
     */
    ArrayList displayedMessages;
    /**
     * Every post known to the screen, which can be more than displayedMessages: posts counted on
     * the new-message badge and text posts waiting for send confirmation are added here first.
     */
    ArrayList messages;
    ActivityCommunityBinding binding;
    /**
     * Set in handleCreateState; holds the interstitial, long-press hint and media-select counters.
     */
    private SharedPreferences prefs;
    /**
     * Record button layout of the most recent audio dialog; the record-permission result clicks it
     * again so recording starts once permission is granted.
     */
    private LinearLayout recordAudioLayout;
    Bundle activityBundle;
    private ProgressDialog progressDialog;
    /**
     * The audio dialog currently built by showAudioDialog; dismissDialog closes it only when it is
     * showing.
     */
    private AlertDialog audioDialog;
    private RecyclerView.LayoutManager layoutManager;
    private Animation blinkAnimation;
    /**
     * Short alpha dip from 1.0 to 0.8 played on the action bar before the detail screen opens.
     */
    private AlphaAnimation clickAnimation;
    private UserTaggingAdapter mentionAdapter;
    CommunityMessageAdapter messageAdapter;
    private ListenerRegistration messageListener;

    /**
     * 15 × 1024 × 1024 = 15,728,640 bytes. A picked or recorded audio must be strictly smaller,
     * and a size of -1 (unknown) is rejected too.
     */
    private final long audioSizeLimit = 15 * 1024 * 1024;
    /**
     * 3 × 1024 × 1024 = 3,145,728 bytes; PDFs at or above this size, or of unknown size, get the
     * size-exceeded dialog.
     */
    private final long pdfSizeLimit = 3 * 1024 * 1024;
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes; the same strict-less-than rule applies to videos.
     */
    private final long videoSizeLimit = 50 * 1024 * 1024;

    /**
     * These request codes match the literal cases in onRequestPermissionsResult: 102 media, 103
     * recording, 104 PDF and 106 audio picker.
     */
    private final int requestAudioStorage = 106;
    private final int requestRecordAudio = 103;
    private final int requestPdfStorage = 104;
    private final int requestMediaStorage = 102;

    /**
     * Empty until loadLocalState replaces it with the DAO value, or "0" when the DAO has none; it
     * bounds every fetch and subscription from below.
     */
    private String clearChatTimestamp = "";
    /**
     * Join state at launch. finishWithResult and the detail-screen result compare isJoined against
     * it to decide whether the join status changed.
     */
    private boolean initiallyJoined = false;
    boolean isJoined = false;
    private boolean lastViewedLoaded = false;
    private boolean clearChatLoaded = false;
    private boolean reportedLoaded = false;
    private boolean likedLoaded = false;
    /**
     * Gate for loading older posts on scroll or swipe and for the onResume refresh. Fetches set it
     * false, and the refresh helpers set it back to true 200 ms after the adapter updates, so one
     * scroll burst starts at most one page request.
     */
    boolean needsReload = false;
    private boolean isRecording = false;
    /**
     * Cleared when an older-page fetch fails so no further older pages are requested; both filter
     * switches set it back to true.
     */
    boolean canLoadMore = true;
    /**
     * Debounce for the two filter chips: set false on a switch and back to true one second later.
     */
    private boolean canNavigate = true;
    /**
     * True while the filtered list from fetchFilteredMessages is shown; false while the full list
     * is shown.
     */
    private boolean isFilterOthers = false;
    /**
     * Set from the detail-screen result and cleared whenever a post arrives or is sent; reported
     * back to the caller in result intents.
     */
    private boolean isChatCleared = false;
    /**
     * True between stopping a recording and posting or discarding it; back presses then ask
     * whether to post.
     */
    private boolean hasPendingAudio = false;
    /**
     * Posts received by the live listener but not yet displayed; drives the badge and is seeded
     * from the launch bundle.
     */
    private int newMessageCount = 0;
    /**
     * 1 after a recording starts, 0 after it stops.
     */
    private int recordingState = 0;
    private ArrayList mentionCandidates = new ArrayList<>();
    /**
     * One Post per chosen mention, holding only user id and name; onTextSendResult joins the ids
     * for the push and resets the list.
     */
    private ArrayList taggedUsers = new ArrayList<>();
    // Ids of the messages already shown in the list
    HashSet seenMessageIds = new HashSet<>();
    /**
     * Player for previewing a recording; startPlayer replaces it with a new instance on every
     * play.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private MediaRecorder mediaRecorder = null;
    /**
     * Timestamps of placeholder posts whose upload has not been confirmed. While non-empty, a back
     * press shows the pending-upload warning instead of leaving.
     */
    private ArrayList pendingUploadIds = new ArrayList<>();
    private boolean isUploading = false;
    /**
     * uploadNextVideo starts the next queued upload only while this is false.
     */
    boolean isVideoUploading = false;
    /**
     * Set when a join request starts so a second tap does not send another request.
     */
    boolean isJoinRequestInProgress = false;

    /**
     * Handles the result of the detail screen. Deleted or left communities forward a result to
     * this screen's caller and finish; a cleared chat reloads state from the clear point;
     * otherwise a changed join status refreshes the join UI and adapter.
     */
    private final ActivityResultLauncher communityDetailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    System.out.println("ActivityCommunity : Activity result : " + result.getResultCode());
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            // Every extra defaults to false, so a result intent without them falls
                            // through to the join-status branch.
                            boolean isCommunityLeaved = data.getBooleanExtra("isCommunityLeaved", false);
                            boolean isCommunityDeleted = data.getBooleanExtra("isCommunityDeleted", false);
                            isChatCleared = data.getBooleanExtra("IsChatCleared", false);
                            String communityId = data.getStringExtra("communityId");
                            // Both deleted and left results forward isCommunityLeaved as true, so
                            // the caller can drop this community from its list.
                            if (isCommunityDeleted) {
                                joinCount = data.getIntExtra("CommunityJoinCount", joinCount);
                                Intent a = new Intent();
                                a.putExtra("communityId", communityId);
                                a.putExtra("isCommunityLeaved", true);
                                a.putExtra("isCommunityDeleted", isCommunityDeleted);
                                a.putExtra("CommunityJoinCount", joinCount);
                                setResult(RESULT_OK, a);
                                finish();
                            } else if (isCommunityLeaved) {
                                joinCount = data.getIntExtra("CommunityJoinCount", joinCount);
                                Intent a = new Intent();
                                a.putExtra("communityId", communityId);
                                a.putExtra("isCommunityLeaved", true);
                                a.putExtra("CommunityJoinCount", joinCount);
                                setResult(RESULT_OK, a);
                                finish();
                            } else if (isChatCleared) {
                                // The DAO is read on a fresh worker thread; all list and view
                                // changes are then posted back with runOnUiThread.
                                Executors.newSingleThreadExecutor().execute(new Runnable() {
                                    private void refreshAfterClear() {
                                        if (messageAdapter != null) {
                                            messageAdapter.notifyDataSetChanged();
                                        }
                                        updateEmptyState();
                                        updateNewMessageBadge();
                                        binding.loadingProgress.setVisibility(View.GONE);
                                        subscribeMessages();
                                    }

                                    @Override
                                    public void run() {
                                        String storedClearTimestamp = GlobalApplication.getShoppingDao()
                                                .getClearChatTimestamp(ActivityCommunityMessages.this.communityId);
                                        runOnUiThread(() -> {
                                        clearChatTimestamp = storedClearTimestamp;
                                        // Moving the anchor to the clear timestamp makes the
                                        // resubscription in refreshAfterClear start from the clear
                                        // point.
                                        setLatestTimestamp(clearChatTimestamp, 6);
                                        if (messages != null) {
                                            // The old lists are emptied before new ones are
                                            // assigned because the current adapter may still hold
                                            // the old references; refreshAfterClear then notifies
                                            // it so the screen shows empty.
                                            messages.clear();
                                        }
                                        messages = new ArrayList<>();
                                        if (displayedMessages != null) {
                                            displayedMessages.clear();
                                        }
                                        displayedMessages = new ArrayList<>();
                                        // A fresh set lets posts that arrive after the clear be
                                        // displayed even if their timestamps were seen before.
                                        seenMessageIds = new HashSet<>();
                                        newMessageCount = 0;
                                        refreshAfterClear();
                                        });
                                    }
                                });
                            } else {
                                // The detail screen may have joined or left; if it did not send a
                                // status, the launch value is used, so nothing changes.
                                isJoined = data.getBooleanExtra("CommunityJoinStatus", initiallyJoined);
                                joinCount = data.getIntExtra("CommunityJoinCount", joinCount);
                                System.out.println("ActivityCommunity : Activity result : isJoined : " + isJoined);
                                // Only a real change touches the UI: join controls, the push
                                // topic, participant count and the adapter's online flag are all
                                // brought in line with the new state.
                                if (isJoined != initiallyJoined) {
                                    updateJoinUi();
                                    FcmIntentService.subscribeCommunityTopic(ActivityCommunityMessages.this.communityId, "");
                                    participantsCount = joinCount;
                                    binding.joinLayout.setVisibility(View.GONE);
                                    binding.loadingProgress.setVisibility(View.GONE);
                                    if (messageAdapter != null) {
                                        messageAdapter.setOnline(isJoined);
                                        messageAdapter.refreshList();
                                    }
                                }
                            }
                        }
                    }
                }
            });

    /**
     * AndroidX requires registerForActivityResult to run during construction, before the activity
     * starts, so all launchers are created as field initialisers.
     */
    private final ActivityResultLauncher audioPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onAudioPicked((ActivityResult) result));
    /**
     * GetContent delivers the chosen Uri, or null when the user backs out; onMediaPicked shows a
     * toast for null.
     */
    ActivityResultLauncher mediaPickerLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(),
            uri -> onMediaPicked((Uri) uri));
    private final ActivityResultLauncher galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onGalleryResult((ActivityResult) result));
    private final ActivityResultLauncher pdfPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onPdfPicked((ActivityResult) result));

    /**
     * Called before any insertion into displayedMessages so every path that adds posts has a list
     * to add to.
     */
    final void ensureDisplayedMessages() {
        if (displayedMessages == null) {
            displayedMessages = new ArrayList<>();
        }
    }

    /**
     * Switches back from the filtered list to the full list. Nothing happens while the one-second
     * debounce is active, offline, or when the full list is already shown.
     */
    private void onAllFilterClick(View view) {
        if (canNavigate && AppUtils.isNetworkConnected(this, true)) {
            ArrayList deletedIds = GlobalApplication.getInstance().getSelectedItems();
            if (deletedIds != null && !deletedIds.isEmpty()) {
                System.out.println("DELETE COMMUNITY CHECK allFilter : communityId : " + communityId);
                System.out.println("DELETE COMMUNITY CHECK allFilter : deletedCommunities : " + deletedIds);
                if (AppUtils.containsIgnoreCase(communityId, deletedIds)) {
                    onCommunityDeleted(communityId);
                    return;
                }
            }
            if (isFilterOthers) {
                needsReload = false;
                canNavigate = false;
                isFilterOthers = false;
                updateFilterUi();
                binding.filterLayout.setVisibility(View.GONE);
                // Both timestamps move to now, so the refetch treats everything up to this moment
                // as seen and the badge starts from zero.
                recentMessageTimestamp = lastViewedTimestamp = String.valueOf(System.currentTimeMillis());
                // The DAO write runs on a worker thread, since database access is kept off the UI
                // thread here.
                Executors.newSingleThreadExecutor().execute(() -> saveViewedTimestamp());
                System.out.println("PCOS : ROOMDB : updateLastViewedTimeStamp : MSG page : 3");
                newMessageCount = 0;
                binding.newMessagesBadge.setVisibility(View.GONE);
                canLoadMore = true;
                fetchCommunityMessages();
                // Re-enables the chips after one second, so a rapid second tap cannot start an
                // overlapping refetch.
                new Handler().postDelayed(() -> enableNavigationAgain(), 1000L);
            }
        }
    }

    /**
     * The new-message badge pulls unseen posts in through onScrollDown. Scrolling in either
     * direction closes any open message options and hides the filter panel.
     */
    private void setupScrollListeners() {
        binding.newMessagesBadge.setOnClickListener(view -> onScrollDown(view));
        binding.messagesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Downward or no movement (dy >= 0) hides options through hideOptions; upward
                // movement uses hideOptionsForHolder.
                if (dy >= 0) {
                    if (messageAdapter != null) {
                        messageAdapter.hideOptions();
                    }
                } else if (messageAdapter != null) {
                    messageAdapter.hideOptionsForHolder();
                }
                if (binding.filterLayout.getVisibility() == View.VISIBLE) {
                    binding.filterLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Wires every click, scroll and text listener; readIntentData calls it last, after the list,
     * adapters and dialogs exist.
     */
    private void setupViews() {
        setupHeaderClick();
        setupActionBarClick();
        setupSendClick();
        setupAudioClick();
        setupGalleryClick();
        setupPdfClick();
        setupSwipeRefresh();
        setupLoadMoreListener();
        setupScrollListeners();
        setupJoinClick();
        setupMentionWatcher();
        setupFilterClick();
        setupFilterAllClick();
        setupTitleClick();
    }

    /**
     * The header and the action bar share one handler, so a header tap opens the detail screen
     * too.
     */
    private void onHeaderClick(View view) {
        binding.actionBarLayout.performClick();
    }

    /**
     * Loads older posts when the list reaches the top and pulls unseen posts when it reaches the
     * bottom. Both act only while needsReload is true, which the fetch clears, so one scroll burst
     * triggers one request.
     */
    private void setupLoadMoreListener() {
        binding.messagesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (needsReload) {
                    ArrayList deletedIds = GlobalApplication.getInstance().getSelectedItems();
                    // A deleted community ends the screen here; nothing else runs for this scroll.
                    if (deletedIds != null && !deletedIds.isEmpty() && AppUtils.containsIgnoreCase(communityId, deletedIds)) {
                        onCommunityDeleted(communityId);
                        needsReload = true;
                    } else if (isAtTop()) {
                        binding.loadMoreProgress.setVisibility(View.VISIBLE);
                        if (messageAdapter != null) {
                            messageAdapter.hideOptions();
                        }
                        if (AppUtils.isNetworkConnected(ActivityCommunityMessages.this, true)) {
                            if (isJoined) {
                                // An empty list has no oldest timestamp to page from, so the
                                // spinner is simply hidden.
                                if (canLoadMore && messages != null && !messages.isEmpty()) {
                                    System.out.println("Fetched List : listener called and updated new data 3");
                                    // Requests up to 15 posts older than firstMessageTimestamp,
                                    // still bounded by the clear-chat timestamp.
                                    CommunityRepository.fetchCommunityMessagesPreviousBunch(isGlobalCommunity, clearChatTimestamp,
                                            firstMessageTimestamp, communityId, 15, communityCreatedTimestamp,
                                            new CommunityListCallback2() {
                                                private int compareTimestamps(Post first, Post second) {
                                                    return first.getTimestamp().compareToIgnoreCase(second.getTimestamp());
                                                }

                                                @Override
                                                public void onSuccess(ArrayList arrayList) {
                                                    needsReload = false;
                                                    ArrayList list = new ArrayList<>(arrayList);
                                                    if (!list.isEmpty()) {
                                                        // The cursor is taken from the first item as
                                                        // delivered, before any reordering below.
                                                        firstMessageTimestamp = ((Post) list.get(0)).getTimestamp();
                                                    }
                                                    // The loops iterate the callback's own list while
                                                    // removing from the copy, so removals never change
                                                    // the list being iterated.
                                                    if (reportedPosts != null && !reportedPosts.isEmpty()) {
                                                        for (MediaItem item : (List<MediaItem>) reportedPosts) {
                                                            for (Post post : (ArrayList<Post>) arrayList) {
                                                                if (item.getPostId().equalsIgnoreCase(post.getTimestamp())) {
                                                                    list.remove(post);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if (likedPosts != null && !likedPosts.isEmpty()) {
                                                        for (Attachment attachment : (List<Attachment>) likedPosts) {
                                                            for (Post post : (ArrayList<Post>) list) {
                                                                if (attachment.getPostId().equalsIgnoreCase(post.getTimestamp())) {
                                                                    ((Post) list.get(list.indexOf(post))).setLiked(true);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Reorders only when the first two items are
                                                    // ascending; the reversed comparator yields newest
                                                    // first. Example: [10, 20, 30] becomes [30, 20, 10].
                                                    if (list.size() > 1 && Long.parseLong(((Post) list.get(0)).getTimestamp())
                                                            < Long.parseLong(((Post) list.get(1)).getTimestamp())) {
                                                        list.sort(((Comparator<Post>) (first, second) -> compareTimestamps(first,
                                                                second)).reversed());
                                                    }
                                                    messages.addAll(0, list);
                                                    ensureDisplayedMessages();
                                                    // Inserting each item of the newest-first list at
                                                    // index 0 leaves them oldest first at the top: with
                                                    // [30, 20, 10], 30 goes in, then 20 before it, then
                                                    // 10, giving [10, 20, 30, ...older screen...].
                                                    for (Post post : (ArrayList<Post>) list) {
                                                        if (seenMessageIds.add(post.getTimestamp())) {
                                                            displayedMessages.add(0, post);
                                                        }
                                                    }
                                                    updateEmptyState();
                                                    // The count of prepended posts tells
                                                    // insertNewMessages where the previous top item now
                                                    // sits.
                                                    insertNewMessages(list.size());
                                                    // The oldest displayed timestamp has changed, so the
                                                    // range listener is rebuilt to cover the widened
                                                    // span.
                                                    if (messagesListener != null) {
                                                        CommunityRepository.removeListener(messagesListener);
                                                    }
                                                    listenToNewMessages();
                                                }

                                                @Override
                                                public void onFailure() {
                                                    System.out.println("Failed");
                                                    canLoadMore = false;
                                                    binding.loadMoreProgress.setVisibility(View.GONE);
                                                }
                                            });
                                } else {
                                    binding.loadMoreProgress.setVisibility(View.GONE);
                                }
                            } else {
                                // Guests do not get the join-first toast; updateJoinUi already
                                // shows them a login button.
                                if (!CommunityRepository.isGuestUser()) {
                                    AppUtils.showToastRes(ActivityCommunityMessages.this,
                                            R.string.msg_join_community_for_access);
                                }
                                binding.loadMoreProgress.setVisibility(View.GONE);
                            }
                        } else {
                            binding.loadMoreProgress.setVisibility(View.GONE);
                        }
                    } else if (isAtBottom()) {
                        binding.newMessagesBadge.performClick();
                    }
                }
            }
        });
    }

    /**
     * Uploads a saved thumbnail to the shared media folder under its thumbnail name. The saved
     * flag is not read; the presence of the local file decides whether the upload runs.
     */
    private static void onThumbnailSaved(String localPath, String thumbnailName, boolean saved) {
        File file = new File(localPath);
        if (file.exists()) {
            String storagePath = getMediaStoragePath() + thumbnailName;
            System.out.println("Saving thumbnail of video, file exists:" + localPath + " storagePath:" + storagePath);
            CommunityRepository.uploadFileToDefaultStorage(storagePath, file, null);
        }
    }

    private void setupHeaderClick() {
        binding.communityHeader.setOnClickListener(view -> onHeaderClick(view));
    }

    /**
     * Writes the bitmap to localPath through AppUtils and chains the upload in the completion
     * callback.
     */
    private static void saveThumbnail(String localPath, Bitmap bitmap, String thumbnailName) {
        System.out.println("Saving thumbnail of video:" + localPath);
        AppUtils.saveBitmapToFile(localPath, bitmap, saved -> onThumbnailSaved(localPath, thumbnailName, saved));
    }

    /**
     * Pauses the active recorder, if any; used when a back press interrupts recording.
     */
    private void pauseRecording() {
        MediaRecorder recorder = mediaRecorder;
        if (recorder != null) {
            recorder.pause();
        }
    }

    /**
     * Runs on the executor made in uploadVideoThumbnail; the frame is extracted there and the save
     * is posted to the main-thread handler.
     */
    private void createThumbnail(Uri uri, Handler handler, String localPath, String thumbnailName) {
        Bitmap bitmap = AppUtils.getVideoThumbnail(this, uri);
        handler.post(() -> saveThumbnail(localPath, bitmap, thumbnailName));
    }

    /**
     * Must run after bindLayout since it writes into binding. It reads every launch extra, sets up
     * the toolbar, icon, list and dialogs, then starts the asynchronous local-state load, which in
     * turn triggers the first fetch.
     */
    private void readIntentData() {
        currentUserName = AppUtils.getUserDisplayName(this, prefs, false);
        communityId = activityBundle.getString("user_id");
        currentUserId = CommunityRepository.getUserDisplayName(this);
        communityName = activityBundle.getString("community_name");
        // The join state is stored twice so later code can compare the current value with the
        // launch value.
        isJoined = initiallyJoined = activityBundle.getBoolean("has_joined_community");
        communityDescription = activityBundle.getString("community_description");
        participantsCount = activityBundle.getInt("community_participants_count");
        communityProfileImage = activityBundle.getString("community_profile_image");
        communityCoverImage = activityBundle.getString("community_cover_image");
        isGlobalCommunity = activityBundle.getBoolean("is_global_community");
        communityProfileUri = Uri.parse(activityBundle.getString("community_profile_uri"));
        System.out.println("Participant Count : " + participantsCount);
        newMessageCount = activityBundle.getInt("community_new_message_count", 0);
        // Without this extra, the newest-seen mark is the moment the screen opened.
        recentMessageTimestamp = activityBundle.getString("community_recent_message_timestamp",
                String.valueOf(System.currentTimeMillis()));
        requestSenderUserId = activityBundle.getString("request_sender_user_id", "");
        communityCreatedTimestamp = activityBundle.getString("community_created_timestamp");
        // The Dish from AppUtils.getLanguageCode supplies the label shown on the filtered-list
        // chip.
        Dish dish = AppUtils.getLanguageCode(prefs);
        binding.dishFilterText.setText(dish.getName());
        updateFilterUi();
        updateNewMessageBadge();
        setupToolbarWithLayout(communityName, true, null, binding.toolbarTitle);
        joiners = new ArrayList<>();
        loadCommunityIcon();
        updateJoinUi();
        setupMessageList();
        setupMentionListLayout();
        initProgressDialog();
        // Returns immediately; the first message fetch begins only when this background load
        // finishes.
        loadLocalStateAsync();
        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinks);
        clickAnimation = new AlphaAnimation(1.0F, 0.8F);
        loadJoiners();
        setupViews();
    }

    /**
     * Derives the thumbnail name from the remote video name, stores it under the app's community
     * images folder, and generates it on a new single-thread executor so frame extraction stays
     * off the UI thread.
     */
    private void uploadVideoThumbnail(String storagePath, Uri uri) {
        String thumbnailName = AppUtils.toThumbnailName(AppUtils.getFileNameFromPath(storagePath));
        String localPath = GlobalApplication.getCommunityImagesPath(this) + thumbnailName;
        Handler handler = new Handler(Looper.getMainLooper());
        Executor executor = Executors.newSingleThreadExecutor();
        try {
            executor.execute(() -> createThumbnail(uri, handler, localPath, thumbnailName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes lastViewedTimestamp as it is at the time the worker runs.
     */
    private void markViewedTimestamp() {
        GlobalApplication.getShoppingDao().updateLastViewedTimestamp(communityId, lastViewedTimestamp);
    }

    /**
     * Returns true when onCreate must stop. With CrashHandler.restartFlag at 0 the screen restarts
     * through restartIfOutOfMemory and finishes. Otherwise the launch bundle comes from saved
     * state when present (as written by onSaveInstanceState), else from the intent.
     */
    private boolean handleCreateState(Bundle bundle) {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        if (bundle != null) {
            activityBundle = bundle.getBundle("activity_bundle");
        } else {
            activityBundle = getIntent().getExtras();
        }
        prefs = getPreferences(this);
        showInterstitialIfNeeded();
        AnalyticsTracker.getInstance(this).logScreenView("Community message page");
        return false;
    }

    /**
     * Decodes the whole image from a read-only file descriptor, recompresses it as JPEG at quality
     * 50, and hands the bytes to the callback synchronously on the calling thread.
     */
    private void compressImage(Uri uri, ByteArrayCallback callback) {
        System.out.println("Channel Post Upload Check : decoding image");
        new ByteArrayOutputStream();
        Bitmap bitmap = null;
        try {
            System.out.println("Channel Post Upload Check : ParcelFileDescriptor");
            ParcelFileDescriptor descriptor = getContentResolver().openFileDescriptor(uri, "r");
            bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
            descriptor.close();
        } catch (IOException e) {
            System.out.println("Channel Post Upload Check : ParcelFileDescriptor : error : " + e);
            e.printStackTrace();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        callback.onBytesReady(stream.toByteArray());
    }

    private void enableNavigation() {
        canNavigate = true;
    }

    private void resumeRecording() {
        MediaRecorder recorder = mediaRecorder;
        if (recorder != null) {
            recorder.resume();
        }
    }

    private void setupTitleClick() {
        binding.dishFilterText.setOnClickListener(view -> onTitleClick(view));
    }

    /**
     * Switches from the full list to the filtered list. It mirrors onAllFilterClick step for step
     * but sets isFilterOthers and fetches through fetchFilteredMessages.
     */
    private void onTitleClick(View view) {
        if (canNavigate && AppUtils.isNetworkConnected(this, true)) {
            ArrayList deletedIds = GlobalApplication.getInstance().getSelectedItems();
            if (deletedIds != null && !deletedIds.isEmpty()) {
                System.out.println("DELETE COMMUNITY CHECK dFilter : communityId : " + communityId);
                System.out.println("DELETE COMMUNITY CHECK dFilter : deletedCommunities : " + deletedIds);
                if (AppUtils.containsIgnoreCase(communityId, deletedIds)) {
                    onCommunityDeleted(communityId);
                    return;
                }
            }
            if (!isFilterOthers) {
                needsReload = false;
                canNavigate = false;
                isFilterOthers = true;
                updateFilterUi();
                binding.filterLayout.setVisibility(View.GONE);
                recentMessageTimestamp = lastViewedTimestamp = String.valueOf(System.currentTimeMillis());
                Executors.newSingleThreadExecutor().execute(() -> markViewedTimestamp());
                System.out.println("PCOS : ROOMDB : updateLastViewedTimeStamp : MSG page : 4");
                newMessageCount = 0;
                binding.newMessagesBadge.setVisibility(View.GONE);
                canLoadMore = true;
                // The current user's display name is the filter argument.
                fetchFilteredMessages(currentUserName);
                new Handler().postDelayed(() -> enableNavigation(), 1000L);
            }
        }
    }

    /**
     * ACTION_OPEN_DOCUMENT with the openable category limits the picker to audio the app can read;
     * without a handling app, a toast is shown.
     */
    private void openAudioPicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("audio/*");
            audioPickerLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            AppUtils.showErrorToast(this, getResources().getString(R.string.msg_no_app_for_intent));
        }
    }

    /**
     * Closes the audio dialog only if it exists and is showing.
     */
    private void dismissDialog() {
        Dialog dialog = audioDialog;
        if (dialog != null && dialog.isShowing()) {
            audioDialog.dismiss();
        }
    }

    /**
     * Scrolls to the last adapter item; any exception from the scroll is caught and printed.
     */
    private void scrollToLastItem() {
        if (binding.messagesRecyclerView.getAdapter() != null) {
            try {
                RecyclerView recyclerView = binding.messagesRecyclerView;
                recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the live listener for new and deleted posts after an anchor timestamp. The anchor is
     * latestTimestamp if set, else recentMessageTimestamp, else firstMessageTimestamp, else now;
     * for example, an empty latestTimestamp with a recent value of "500" anchors at "500".
     */
    private void subscribeMessages() {
        String latestMessageTimestamp;
        if (latestTimestamp != null && !latestTimestamp.equalsIgnoreCase("")) {
            latestMessageTimestamp = latestTimestamp;
        } else if (recentMessageTimestamp != null && !recentMessageTimestamp.equalsIgnoreCase("")) {
            latestMessageTimestamp = recentMessageTimestamp;
        } else {
            latestMessageTimestamp = firstMessageTimestamp != null && !firstMessageTimestamp.equalsIgnoreCase("")
                    ? firstMessageTimestamp : String.valueOf(System.currentTimeMillis());
        }
        // The previous listener is removed first, so only one subscription is ever live.
        CommunityRepository.removeListener(messageListener);
        messageListener = CommunityRepository.queryCommunityMessages(isGlobalCommunity, communityId, clearChatTimestamp,
                latestMessageTimestamp, communityCreatedTimestamp, new MessageListener() {
            // The three helpers are identical; each stores the post's timestamp as the last-viewed
            // mark and is run on its own worker thread.
            private void updateLastViewed1(Post post) {
                GlobalApplication.getShoppingDao().updateLastViewedTimestamp(communityId, post.getTimestamp());
            }

            private void updateLastViewed2(Post post) {
                GlobalApplication.getShoppingDao().updateLastViewedTimestamp(communityId, post.getTimestamp());
            }

            private void updateLastViewed3(Post post) {
                GlobalApplication.getShoppingDao().updateLastViewedTimestamp(communityId, post.getTimestamp());
            }

            @Override
            public void onMessage(Post post, int changeType) {
                System.out.println("This listener is called");
                // Events that arrive after the activity is destroyed are ignored.
                if (!isDestroyed()) {
                    ArrayList deletedIds = GlobalApplication.getInstance().getSelectedItems();
                    if (deletedIds != null && !deletedIds.isEmpty()) {
                        System.out.println("DELETE COMMUNITY CHECK nListener : communityId : " + communityId);
                        System.out.println("DELETE COMMUNITY CHECK nListener : deletedCommunities : " + deletedIds);
                        if (AppUtils.containsIgnoreCase(communityId, deletedIds)) {
                            onCommunityDeleted(communityId);
                            return;
                        }
                    }
                    if (post != null) {
                        // changeType 1 is treated as an arriving post; the branches below decide
                        // whether it is shown at once, only counted, or starts a new list.
                        if (changeType == 1) {
                            if (messages != null) {
                                // When nothing is loaded yet, the displayed list is replaced with
                                // a new one before the first post is added.
                                if (messages.isEmpty()) {
                                    displayedMessages = new ArrayList<>();
                                }
                                // Shown immediately only when nothing is waiting on the badge and
                                // the list is at the bottom, so arriving posts never jump the user
                                // while they read older ones.
                                if (newMessageCount == 0 && isAtBottom()) {
                                    Long messageTimestamp = Long.valueOf(post.getTimestamp());
                                    Long recentTimestamp = recentMessageTimestamp != null
                                            && !recentMessageTimestamp.equalsIgnoreCase("")
                                            ? Long.valueOf(recentMessageTimestamp) : Long.valueOf("0");
                                    // The last-viewed mark and anchor advance only for posts newer
                                    // than the newest one shown.
                                    if (messageTimestamp > recentTimestamp) {
                                        Executors.newSingleThreadExecutor().execute(() -> updateLastViewed1(post));
                                        setLatestTimestamp(post.getTimestamp(), 3);
                                    }
                                    // A reported post is dropped entirely: it reaches neither
                                    // list.
                                    if (reportedPosts != null && !reportedPosts.isEmpty()) {
                                        if (!containsUser(reportedPosts, post.getTimestamp())) {
                                            messages.add(post);
                                            ArrayList temp = new ArrayList<>();
                                            temp.add(post);
                                            for (Post item : (ArrayList<Post>) temp) {
                                                if (seenMessageIds.add(item.getTimestamp())) {
                                                    displayedMessages.add(item);
                                                }
                                            }
                                            // After appending, the newest-shown mark becomes the
                                            // last displayed post.
                                            recentMessageTimestamp = ((Post) displayedMessages.get(displayedMessages.size()
                                                    - 1)).getTimestamp();
                                            System.out.println("Fetched List : listener called and updated new data 1");
                                            refreshAdapter(displayedMessages.size());
                                        }
                                    } else {
                                        messages.add(post);
                                        ArrayList temp = new ArrayList<>();
                                        temp.add(post);
                                        for (Post item : (ArrayList<Post>) temp) {
                                            if (seenMessageIds.add(item.getTimestamp())) {
                                                displayedMessages.add(item);
                                            }
                                        }
                                        recentMessageTimestamp = ((Post) displayedMessages.get(displayedMessages.size()
                                                - 1)).getTimestamp();
                                        System.out.println("Fetched List : listener called and updated new data 1");
                                        refreshAdapter(displayedMessages.size());
                                    }
                                } else if (!AppUtils.containsItemName(messages, post.getTimestamp())) {
                                    Long messageTimestamp = Long.valueOf(post.getTimestamp());
                                    Long recentTimestamp = recentMessageTimestamp != null
                                            && !recentMessageTimestamp.equalsIgnoreCase("")
                                            ? Long.valueOf(recentMessageTimestamp) : Long.valueOf("0");
                                    if (messageTimestamp > recentTimestamp) {
                                        Executors.newSingleThreadExecutor().execute(() -> updateLastViewed2(post));
                                        if (isAtBottom()) {
                                            setLatestTimestamp(post.getTimestamp(), 4);
                                        }
                                        System.out.println("PCOS : ROOMDB : updateLastViewedTimeStamp : MSG page : 7");
                                        if (reportedPosts != null && !reportedPosts.isEmpty()) {
                                            if (!containsUser(reportedPosts, post.getTimestamp())) {
                                                newMessageCount = newMessageCount + 1;
                                            }
                                        } else {
                                            newMessageCount = newMessageCount + 1;
                                        }
                                        updateNewMessageBadge();
                                    }
                                    // The post joins messages but not displayedMessages;
                                    // fetchNewerMessages later brings it into view.
                                    messages.add(post);
                                } else if (messages.isEmpty()) {
                                    messages = new ArrayList<>();
                                    displayedMessages = new ArrayList<>();
                                    if (reportedPosts != null && !reportedPosts.isEmpty()) {
                                        if (!containsUser(reportedPosts, post.getTimestamp())) {
                                            newMessageCount = newMessageCount + 1;
                                        }
                                    } else {
                                        newMessageCount = newMessageCount + 1;
                                    }
                                    updateNewMessageBadge();
                                }
                            } else {
                                messages = new ArrayList<>();
                                displayedMessages = new ArrayList<>();
                                messages.add(post);
                                ArrayList temp = new ArrayList<>();
                                temp.add(post);
                                for (Post item : (ArrayList<Post>) temp) {
                                    if (seenMessageIds.add(item.getTimestamp())) {
                                        displayedMessages.add(item);
                                    }
                                }
                                System.out.println("Fetched List : listener called and updated new data 2");
                                refreshAdapter(displayedMessages.size());
                                Executors.newSingleThreadExecutor().execute(() -> updateLastViewed3(post));
                                setLatestTimestamp(post.getTimestamp(), 5);
                                System.out.println("PCOS : ROOMDB : updateLastViewedTimeStamp : MSG page : 8");
                            }
                            // Any arriving post means the chat is no longer in the just-cleared
                            // state.
                            isChatCleared = false;
                        } else if (changeType == 3 && messages != null && !messages.isEmpty()) {
                            int messagePos = -1;
                            if (displayedMessages != null && !displayedMessages.isEmpty()) {
                                int pos = -1;
                                boolean isContains = false;
                                // The loop keeps scanning after a match, so the last matching
                                // position wins.
                                for (int i = 0; i < displayedMessages.size(); i++) {
                                    if (((Post) displayedMessages.get(i)).getTimestamp().equalsIgnoreCase(post.getTimestamp())) {
                                        pos = i;
                                        isContains = true;
                                    }
                                }
                                if (isContains && pos >= 0) {
                                    if (messageAdapter != null) {
                                        // Playback at that row is stopped before the row changes.
                                        messageAdapter.stopPlaybackAt(pos);
                                    }
                                    ((Post) displayedMessages.get(pos)).setDeleteStatus(1);
                                    if (messageAdapter != null) {
                                        messageAdapter.notifyDataSetChanged();
                                        messageAdapter.onPlaybackPositionChanged(pos);
                                    }
                                }
                            }
                            boolean isContains = false;
                            // messages is searched separately because it can hold posts that are
                            // not displayed.
                            for (int i = 0; i < messages.size(); i++) {
                                if (((Post) messages.get(i)).getTimestamp().equalsIgnoreCase(post.getTimestamp())) {
                                    messagePos = i;
                                    isContains = true;
                                }
                            }
                            if (isContains && messagePos >= 0) {
                                ((Post) messages.get(messagePos)).setDeleteStatus(1);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Safe to call with no dialog or a hidden one; it dismisses only a showing dialog.
     */
    final void dismissProgress() {
        Dialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * When the input gains focus, the list scrolls to its end after 300 ms.
     */
    private void onMessageFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.messagesRecyclerView.postDelayed(() -> scrollToLastItem(), 300L);
        }
    }

    /**
     * Binds displayedMessages to the list and scrolls to the newest post. A missing adapter, or a
     * single-item list, gets a new adapter; otherwise the existing one is notified. It then
     * records the visit time on a worker thread, hides spinners and reopens needsReload after 200
     * ms. Calls after destroy do nothing.
     */
    private void refreshMessageAdapter() {
        if (!isDestroyed()) {
            updateEmptyState();
            if (messageAdapter == null) {
                System.out.println("Firebase Paging : setDataInAdapter : Adapter : Null");
                setAdapter(displayedMessages);
                binding.messagesRecyclerView.setAdapter(messageAdapter);
                // An empty list has no last index to scroll to.
                if (!displayedMessages.isEmpty()) {
                    binding.messagesRecyclerView.smoothScrollToPosition(displayedMessages.size() - 1);
                }
                System.out.println("scrollToPosition : 3");
            } else if (displayedMessages.size() == 1) {
                System.out.println("Firebase Paging : setDataInAdapter : Adapter : Not Null : Size 1");
                setAdapter(displayedMessages);
                binding.messagesRecyclerView.setAdapter(messageAdapter);
                binding.messagesRecyclerView.smoothScrollToPosition(displayedMessages.size() - 1);
                System.out.println("scrollToPosition : 4");
            } else {
                System.out.println("Firebase Paging : setDataInAdapter : Adapter : Not Null : Size > 1");
                messageAdapter.notifyDataSetChanged();
                binding.messagesRecyclerView.smoothScrollToPosition(displayedMessages.size() - 1);
                System.out.println("scrollToPosition : 5");
            }
            Executors.newSingleThreadExecutor().execute(() -> updateLastViewedTimestamp());
            binding.loadingProgress.setVisibility(View.GONE);
            dismissProgress();
            new Handler().postDelayed(() -> resetLoadFlag5(), 200L);
        }
    }

    /**
     * Shows the send button only while there is text, and drives the mention list from the word
     * being typed: a single "@" lists all joiners, and a last word starting with "@" filters by
     * the rest of that word.
     */
    private void setupMentionWatcher() {
        binding.messageInput.setOnFocusChangeListener((view, hasFocus) -> onMessageFocusChange(view, hasFocus));
        binding.messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    binding.sendButton.setVisibility(View.VISIBLE);
                    // Example: typing just "@" calls filterMentions("") and lists every joiner.
                    if (s.length() == 1 && String.valueOf(s).equalsIgnoreCase("@")) {
                        if (joiners != null && !joiners.isEmpty()) {
                            filterMentions("");
                        } else if (binding.mentionLayout.getVisibility() == View.VISIBLE) {
                            binding.mentionLayout.setVisibility(View.GONE);
                        }
                    } else if (s.length() > 1) {
                        // Example: "hi @an" splits into ["hi", "@an"]; the last word starts with
                        // "@", so the key is "an".
                        String[] words = String.valueOf(s).split(" ");
                        if (words.length == 1) {
                            if (String.valueOf(words[0].charAt(0)).equalsIgnoreCase("@")) {
                                String filterKey = String.valueOf(words[0]).replace("@", "");
                                if (joiners != null && !joiners.isEmpty()) {
                                    filterMentions(filterKey);
                                } else if (binding.mentionLayout.getVisibility() == View.VISIBLE) {
                                    binding.mentionLayout.setVisibility(View.GONE);
                                }
                            } else if (binding.mentionLayout.getVisibility() == View.VISIBLE) {
                                binding.mentionLayout.setVisibility(View.GONE);
                            }
                        } else if (words.length > 0) {
                            if (String.valueOf(words[words.length - 1].charAt(0)).equalsIgnoreCase("@")) {
                                String filterKey = String.valueOf(words[words.length - 1]).replace("@", "");
                                if (joiners != null && !joiners.isEmpty()) {
                                    filterMentions(filterKey);
                                } else if (binding.mentionLayout.getVisibility() == View.VISIBLE) {
                                    binding.mentionLayout.setVisibility(View.GONE);
                                }
                            } else if (binding.mentionLayout.getVisibility() == View.VISIBLE) {
                                binding.mentionLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    binding.sendButton.setVisibility(View.GONE);
                    if (binding.mentionLayout.getVisibility() == View.VISIBLE) {
                        binding.mentionLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }

    /**
     * Toggles the filter panel for members; non-members get the join tooltip instead.
     */
    private void onFilterToggle(View view) {
        if (AppUtils.isNetworkConnected(this, true)) {
            ArrayList deletedIds = GlobalApplication.getInstance().getSelectedItems();
            if (deletedIds != null && !deletedIds.isEmpty()) {
                System.out.println("DELETE COMMUNITY CHECK filter : communityId : " + communityId);
                System.out.println("DELETE COMMUNITY CHECK filter : deletedCommunities : " + deletedIds);
                if (AppUtils.containsIgnoreCase(communityId, deletedIds)) {
                    onCommunityDeleted(communityId);
                    return;
                }
            }
            if (isJoined) {
                if (binding.filterLayout.getVisibility() == View.VISIBLE) {
                    binding.filterLayout.setVisibility(View.GONE);
                } else {
                    binding.filterLayout.setVisibility(View.VISIBLE);
                }
            } else {
                showJoinTooltip();
            }
        }
    }

    /**
     * Same binding steps as refreshMessageAdapter but with no destroyed check and no empty guard,
     * and with updateLastViewedAfterRefresh as the worker step; used after a filtered fetch that
     * returned posts.
     */
    private void refreshAdapterAfterFetch() {
        updateEmptyState();
        if (messageAdapter == null) {
            System.out.println("Firebase Paging : setDataInAdapter : Adapter : Null");
            setAdapter(displayedMessages);
            binding.messagesRecyclerView.setAdapter(messageAdapter);
            binding.messagesRecyclerView.smoothScrollToPosition(displayedMessages.size() - 1);
            System.out.println("scrollToPosition : 3");
        } else if (displayedMessages.size() == 1) {
            System.out.println("Firebase Paging : setDataInAdapter : Adapter : Not Null : Size 1");
            setAdapter(displayedMessages);
            binding.messagesRecyclerView.setAdapter(messageAdapter);
            binding.messagesRecyclerView.smoothScrollToPosition(displayedMessages.size() - 1);
            System.out.println("scrollToPosition : 4");
        } else {
            System.out.println("Firebase Paging : setDataInAdapter : Adapter : Not Null : Size > 1");
            messageAdapter.notifyDataSetChanged();
            binding.messagesRecyclerView.smoothScrollToPosition(displayedMessages.size() - 1);
            System.out.println("scrollToPosition : 5");
        }
        Executors.newSingleThreadExecutor().execute(() -> updateLastViewedAfterRefresh());
        binding.loadingProgress.setVisibility(View.GONE);
        dismissProgress();
        new Handler().postDelayed(() -> resetLoadFlag(), 200L);
    }

    /**
     * Fetches the member list once. On success it appends the entries and builds mention
     * candidates. On error the list is emptied. In both cases joinersSynced becomes true.
     */
    private void loadJoiners() {
        joinersSynced = false;
        CommunityRepository.loadCommunityJoiners(isGlobalCommunity, communityId, new JoinersCallback() {
            @Override
            public void onLoaded(ArrayList list) {
                if (joiners == null) {
                    joiners = new ArrayList<>();
                }
                joiners.addAll(list);
                joinersSynced = true;
                System.out.println("Firebase Paging : Joiners List : Success : " + joiners.size());
                populateMentionCandidates();
            }

            @Override
            public void onError() {
                joiners = new ArrayList<>();
                joinersSynced = true;
                System.out.println("Firebase Paging : Joiners List : Fail : " + joiners.size());
            }
        });
    }

    /**
     * Hands the compression and upload intent to CompressAndUploadChannelVideoService with a
     * VideoUploadCallback bound to this screen and the output path and remote name.
     */
    private void startVideoUpload(Intent intent, String outputPath, String remoteName) {
        CompressAndUploadChannelVideoService.enqueueUpload(this, intent,
                new VideoUploadCallback(this, outputPath, remoteName));
    }

    /**
     * Watches the span from the first to the last displayed post for deletions, so posts already
     * on screen are marked deleted when removed elsewhere. With nothing displayed, no listener is
     * registered.
     */
    final void listenToNewMessages() {
        if (messagesListener != null) {
            CommunityRepository.removeListener(messagesListener);
            messagesListener = null;
        }
        if (displayedMessages != null && !displayedMessages.isEmpty()) {
            String firstTimestamp = ((Post) displayedMessages.get(0)).getTimestamp();
            String lastTimestamp = ((Post) displayedMessages.get(displayedMessages.size() - 1)).getTimestamp();
            messagesListener = CommunityRepository.listenMessagesInRange(isGlobalCommunity, communityId, firstTimestamp,
                    lastTimestamp, communityCreatedTimestamp, new MessageListener() {
                @Override
                public void onMessage(Post post, int changeType) {
                    ArrayList deletedIds = GlobalApplication.getInstance().getSelectedItems();
                    if (deletedIds != null && !deletedIds.isEmpty()) {
                        System.out.println("DELETE COMMUNITY CHECK oListener : communityId : " + communityId);
                        System.out.println("DELETE COMMUNITY CHECK oListener : deletedCommunities : " + deletedIds);
                        if (AppUtils.containsIgnoreCase(communityId, deletedIds)) {
                            onCommunityDeleted(communityId);
                            return;
                        }
                    }
                    // This listener acts only on deletions (changeType 3); arriving posts are left
                    // to subscribeMessages.
                    if (post != null && changeType == 3 && messages != null && !messages.isEmpty()) {
                        int messagePos = -1;
                        if (displayedMessages != null && !displayedMessages.isEmpty()) {
                            int pos = -1;
                            boolean isContains = false;
                            for (int i = 0; i < displayedMessages.size(); i++) {
                                if (((Post) displayedMessages.get(i)).getTimestamp().equalsIgnoreCase(post.getTimestamp())) {
                                    pos = i;
                                    isContains = true;
                                }
                            }
                            if (isContains && pos >= 0) {
                                if (messageAdapter != null) {
                                    messageAdapter.stopPlaybackAt(pos);
                                }
                                ((Post) displayedMessages.get(pos)).setDeleteStatus(1);
                                if (messageAdapter != null) {
                                    messageAdapter.notifyDataSetChanged();
                                    messageAdapter.onPlaybackPositionChanged(pos);
                                }
                            }
                        }
                        boolean isContains = false;
                        for (int i = 0; i < messages.size(); i++) {
                            if (((Post) messages.get(i)).getTimestamp().equalsIgnoreCase(post.getTimestamp())) {
                                messagePos = i;
                                isContains = true;
                            }
                        }
                        if (isContains && messagePos >= 0) {
                            ((Post) messages.get(messagePos)).setDeleteStatus(1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads the first 15 posts for one user name (the method name points to device language),
     * bounded by clear-chat and last-viewed timestamps. It applies the reported and liked filters,
     * orders oldest first, and rebinds through refreshAdapterAfterFetch.
     */
    private void fetchFilteredMessages(String userName) {
        CommunityRepository.fetchCommunityMessagesBunchWiseWithDeviceLanguage(isGlobalCommunity, clearChatTimestamp, lastViewedTimestamp, communityId,
                userName, 0, 15, communityCreatedTimestamp, new CommunityListCallback2() {
            private int compareTimestamps(Post first, Post second) {
                return first.getTimestamp().compareToIgnoreCase(second.getTimestamp());
            }

            @Override
            public void onSuccess(ArrayList list) {
                ArrayList arrayList = new ArrayList<>();
                arrayList.addAll(list);
                // Existing lists are replaced only when results came back, but the adapter is
                // dropped either way below.
                if (!arrayList.isEmpty()) {
                    seenMessageIds = new HashSet<>();
                    messages = new ArrayList<>();
                    messages.clear();
                    displayedMessages = new ArrayList<>();
                    displayedMessages.clear();
                    if (messageAdapter != null) {
                        messageAdapter.notifyDataSetChanged();
                    }
                }
                messageAdapter = null;
                ensureMessageList();
                messages.addAll(arrayList);
                if (!messages.isEmpty()) {
                    firstMessageTimestamp = ((Post) messages.get(0)).getTimestamp();
                    System.out.println("Firebase Paging : Community List : Success : " + messages.size());
                    // Iterates the callback copy while removing from messages, so the removals do
                    // not affect the loop.
                    if (reportedPosts != null && !reportedPosts.isEmpty()) {
                        for (MediaItem item : (List<MediaItem>) reportedPosts) {
                            for (Post post : (ArrayList<Post>) arrayList) {
                                if (item.getPostId().equalsIgnoreCase(post.getTimestamp())) {
                                    messages.remove(post);
                                }
                            }
                        }
                    }
                    // arrayList is no longer needed after filtering; the liked pass below works on
                    // messages.
                    arrayList.clear();
                    if (likedPosts != null && !likedPosts.isEmpty()) {
                        for (Attachment attachment : (List<Attachment>) likedPosts) {
                            for (Post post : (ArrayList<Post>) messages) {
                                if (attachment.getPostId().equalsIgnoreCase(post.getTimestamp())) {
                                    ((Post) messages.get(messages.indexOf(post))).setLiked(true);
                                }
                            }
                        }
                    }
                    // Sorts oldest first when the first two posts are descending. Example: [30,
                    // 20, 10] becomes [10, 20, 30].
                    if (messages != null && messages.size() > 1
                            && Long.parseLong(((Post) messages.get(0)).getTimestamp())
                            > Long.parseLong(((Post) messages.get(1)).getTimestamp())) {
                        messages.sort((Comparator<Post>) (first, second) -> compareTimestamps(first, second));
                    }
                    if (!messages.isEmpty()) {
                        firstMessageTimestamp = ((Post) messages.get(0)).getTimestamp();
                    }
                    ensureDisplayedMessages();
                    for (Post post : (ArrayList<Post>) messages) {
                        if (seenMessageIds.add(post.getTimestamp())) {
                            displayedMessages.add(post);
                        }
                    }
                    updateEmptyState();
                    // A null adapter makes refreshAdapterAfterFetch build a new one bound to the
                    // new displayed list.
                    messageAdapter = null;
                    refreshAdapterAfterFetch();
                } else {
                    // No posts for this filter: needsReload reopens scrolling and a toast
                    // explains, while the previous list content stays in place.
                    needsReload = true;
                    AppUtils.showToastRes(ActivityCommunityMessages.this,
                            R.string.msg_no_community_message_in_selected_language);
                }
            }

            @Override
            public void onFailure() {
                needsReload = true;
                updateEmptyState();
                AppUtils.showToastRes(ActivityCommunityMessages.this,
                        R.string.msg_no_community_message_in_selected_language);
                binding.loadingProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Joins or leaves the community. A deleted community withdraws the join request, a guest gets
     * the sign-in dialog, and otherwise one request at a time goes out through the membership
     * update (global communities) or a user-document fetch (others).
     */
    private void onJoinClick(View view) {
        if (AppUtils.isNetworkConnected(this, true)) {
            ArrayList deletedIds = GlobalApplication.getInstance().getSelectedItems();
            if (deletedIds != null && !deletedIds.isEmpty()) {
                System.out.println("DELETE COMMUNITY CHECK join : communityId : " + communityId);
                System.out.println("DELETE COMMUNITY CHECK join : deletedCommunities : " + deletedIds);
                if (AppUtils.containsIgnoreCase(communityId, deletedIds)) {
                    // The join request is removed and a ReloadMessagesCallback handles the
                    // outcome; this screen stays open.
                    CommunityRepository.removeCommunityJoinRequest2(CommunityRepository.getCurrentUserId(), communityId,
                            new ReloadMessagesCallback(this));
                    return;
                }
            }
            if (CommunityRepository.isGuestUser()) {
                showLoginDialog(true, getString(R.string.sign_in_msg), null, true, true, false, new NoOpProgressCallback(this));
            } else if (!isJoinRequestInProgress) {
                isJoinRequestInProgress = true;
                binding.loadingProgress.setVisibility(View.VISIBLE);
                boolean global = isGlobalCommunity;
                if (global) {
                    // isJoined is passed as the current state, so the repository receives whether
                    // the user is joined right now.
                    CommunityRepository.updateCommunityMembership(this, global, CommunityRepository.getUserDisplayName(this),
                            CommunityRepository.getCurrentUserPhotoUrl(), communityId, CommunityRepository.getCurrentUserId(), isJoined,
                            new JoinRequestCallback(this));
                } else {
                    CommunityRepository.fetchUserDocument(communityId,
                            new JoinRequestErrorCallback(this));
                }
            }
        }
    }

    /**
     * Updates the shared progress dialog's text if the dialog exists.
     */
    private void setProgressMessage(String message) {
        ProgressDialog dialog = progressDialog;
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    /**
     * Starts a full reload of the first page. All lists and the seen set are replaced and the
     * adapter is dropped. After the fetch, posts are filtered and shown, then both the new-post
     * subscription and the range listener are registered, in that order.
     */
    private void fetchCommunityMessages() {
        binding.loadingProgress.setVisibility(View.VISIBLE);
        (displayedMessages = new ArrayList<>()).clear();
        (messages = new ArrayList<>()).clear();
        seenMessageIds = new HashSet<>();
        RecyclerView.Adapter adapter = messageAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        messageAdapter = null;
        System.out.println("Clear chat timeStamp : fetchCommunityWiseData : called");
        // Requests the first 15 posts between the clear-chat and last-viewed bounds.
        CommunityRepository.fetchCommunityMessagesBunchWise(isGlobalCommunity, clearChatTimestamp, lastViewedTimestamp, communityId, 0, 15,
                communityCreatedTimestamp, new CommunityListCallback2() {
            private int compareTimestamps(Post first, Post second) {
                return first.getTimestamp().compareToIgnoreCase(second.getTimestamp());
            }

            @Override
            public void onSuccess(ArrayList arrayList) {
                // The long-press hint runs on each successful load but only appears for the first
                // two, as counted in showLongPressHint.
                showLongPressHint();
                System.out.println("Fetched List : size : fetchCommunityMessagesBunchWise : " + arrayList.size());
                ArrayList list = new ArrayList<>();
                list.addAll(arrayList);
                ensureMessageList();
                messages.addAll(list);
                System.out.println("Firebase Paging : Community List : Success : " + messages.size());
                // Reported posts are removed from messages while the loop walks the separate copy
                // in list.
                if (reportedPosts != null && !reportedPosts.isEmpty()) {
                    for (MediaItem item : (List<MediaItem>) reportedPosts) {
                        for (Post post : (ArrayList<Post>) list) {
                            if (item.getPostId().equalsIgnoreCase(post.getTimestamp())) {
                                messages.remove(post);
                            }
                        }
                    }
                }
                list.clear();
                if (likedPosts != null && !likedPosts.isEmpty()) {
                    for (Attachment attachment : (List<Attachment>) likedPosts) {
                        for (Post post : (ArrayList<Post>) messages) {
                            if (attachment.getPostId().equalsIgnoreCase(post.getTimestamp())) {
                                ((Post) messages.get(messages.indexOf(post))).setLiked(true);
                            }
                        }
                    }
                }
                // Ensures oldest-first order when the first two posts arrived newest first.
                if (messages != null && messages.size() > 1
                        && Long.parseLong(((Post) messages.get(0)).getTimestamp())
                        > Long.parseLong(((Post) messages.get(1)).getTimestamp())) {
                    messages.sort((Comparator<Post>) (first, second) -> compareTimestamps(first, second));
                }
                if (!messages.isEmpty()) {
                    firstMessageTimestamp = ((Post) messages.get(0)).getTimestamp();
                }
                ensureDisplayedMessages();
                for (Post post : (ArrayList<Post>) messages) {
                    if (seenMessageIds.add(post.getTimestamp())) {
                        displayedMessages.add(post);
                    }
                }
                updateEmptyState();
                refreshMessageAdapter();
                // Subscribing after the list is bound lets the live listener anchor on timestamps
                // set during this load.
                subscribeMessages();
                listenToNewMessages();
            }

            @Override
            public void onFailure() {
                // A failed fetch still subscribes, so new posts can arrive live.
                subscribeMessages();
                updateEmptyState();
                binding.loadingProgress.setVisibility(View.GONE);
                if (messages == null || messages.isEmpty()) {
                    // With nothing loaded, the badge click runs onScrollDown, which with a zero
                    // count just reopens needsReload.
                    binding.newMessagesBadge.performClick();
                }
            }
        });
    }

    /**
     * Loads the community icon with Glide as a circle crop, caching the decoded resource on disk,
     * with a placeholder while loading. Nothing happens after destroy, and an
     * IllegalArgumentException from Glide is caught and printed.
     */
    private void loadProfileImage(Uri uri) {
        try {
            if (!isDestroyed()) {
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                        .load(uri).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).circleCrop()).skipMemoryCache(false))
                        .placeholder(R.drawable.channel_profile_icon_circular)).into(binding.communityIcon);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deduplicates and sorts the candidates through AppUtils.removeDuplicatesSorted and binds a
     * new UserTaggingAdapter over the result.
     */
    private void setupMentionList() {
        ArrayList list = mentionCandidates = AppUtils.removeDuplicatesSorted(mentionCandidates);
        UserTaggingAdapter adapter = mentionAdapter = new UserTaggingAdapter(this, list, communityId);
        binding.mentionRecyclerView.setAdapter(adapter);
    }

    private static void logProfileDownloadError(Exception e) {
        System.out.println("Communities : Profile Image file download fail : " + e.toString());
        e.printStackTrace();
    }

    /**
     * Modal alert with only an OK button; used for every size-limit rejection.
     */
    private void showSizeError(int messageRes) {
        new AlertDialog.Builder(this).setMessage(messageRes).setTitle(R.string.alert_title)
                .setCancelable(false).setPositiveButton(R.string.ok_all_caps, (d, position) -> dismissDialogStatic(d, position))
                .show();
    }

    /**
     * Pulls unseen posts that come after latestTimestamp, at most 15 per request. Example:
     * newMessageCount 20 asks for 15, after which the badge shows 5; a count of 4 asks for 4 and
     * clears it.
     */
    private void fetchNewerMessages() {
        int count = newMessageCount;
        CommunityRepository.loadCommunityMessagesPage(isGlobalCommunity, communityId, latestTimestamp, clearChatTimestamp,
                count > 15 ? 15 : count, communityCreatedTimestamp, new CommunityListCallback2() {
            private int compareTimestampsDescending(Post first, Post second) {
                return second.getTimestamp().compareToIgnoreCase(first.getTimestamp());
            }

            @Override
            public void onSuccess(ArrayList arrayList) {
                // The count is reduced by the page size on success whatever the page actually
                // held, and never goes below zero.
                if (newMessageCount > 15) {
                    newMessageCount = newMessageCount - 15;
                } else {
                    newMessageCount = 0;
                }
                updateNewMessageBadge();
                needsReload = false;
                System.out.println("fetchNewMessagesBunchWise size:" + arrayList);
                ArrayList temp = new ArrayList<>();
                temp.addAll(arrayList);
                System.out.println("Temp List : " + temp);
                if (reportedPosts != null && !reportedPosts.isEmpty()) {
                    for (MediaItem item : (List<MediaItem>) reportedPosts) {
                        for (Post post : (ArrayList<Post>) arrayList) {
                            if (item.getPostId().equalsIgnoreCase(post.getTimestamp())) {
                                temp.remove(post);
                            }
                        }
                    }
                }
                System.out.println("Temp List : " + temp);
                if (likedPosts != null && !likedPosts.isEmpty()) {
                    for (Attachment attachment : (List<Attachment>) likedPosts) {
                        for (Post post : (ArrayList<Post>) temp) {
                            if (attachment.getPostId().equalsIgnoreCase(post.getTimestamp())) {
                                ((Post) temp.get(temp.indexOf(post))).setLiked(true);
                            }
                        }
                    }
                }
                // Runs when the first two posts are descending; reversing the descending
                // comparator sorts oldest first. Example: [30, 20, 10] becomes [10, 20, 30].
                if (temp.size() > 1
                        && Long.parseLong(((Post) temp.get(0)).getTimestamp()) > Long.parseLong(((Post) temp.get(1)).getTimestamp())) {
                    temp.sort(((Comparator<Post>) (first, second) -> compareTimestampsDescending(first, second)).reversed());
                }
                ensureMessageList();
                messages.addAll(temp);
                ensureDisplayedMessages();
                for (Post post : (ArrayList<Post>) temp) {
                    if (seenMessageIds.add(post.getTimestamp())) {
                        displayedMessages.add(post);
                    }
                }
                // The anchor moves to the last displayed post, so the next page continues after
                // it.
                setLatestTimestamp(((Post) displayedMessages.get(displayedMessages.size() - 1)).getTimestamp(), 2);
                updateEmptyState();
                // Passing the page size lets refreshAdapter scroll to the first post of this page
                // when the user is not at the bottom.
                refreshAdapter(temp.size());
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Accepts a picked audio only when its size is known and under 15,728,640 bytes. Example:
     * 16,000,000 bytes, or -1 for an unknown size, shows the size dialog; 2,000,000 uploads.
     */
    private void onAudioPicked(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                try {
                    long fileSize = MediaSizeChecker.getFileSize(this, data.getData());
                    if (fileSize != -1L && fileSize < audioSizeLimit) {
                        System.out.println("MediaSizeChecker : File size: " + fileSize + " bytes");
                        handlePickedAudio(data);
                    } else {
                        System.out.println("MediaSizeChecker : File size: Could not get file size.");
                        showSizeError(R.string.msg_media_audio_size_exceeds);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the badge only while the unseen count is positive, with text from
     * formatNewMessagesText.
     */
    private void updateNewMessageBadge() {
        if (newMessageCount > 0) {
            binding.newMessagesBadge.setVisibility(View.VISIBLE);
            binding.newMessagesText.setText(formatNewMessagesText(newMessageCount));
        } else {
            binding.newMessagesBadge.setVisibility(View.GONE);
        }
    }

    private void setupFilterClick() {
        binding.filterButton.setOnClickListener(view -> onFilterToggle(view));
    }

    /**
     * Receives GetContent results; null means nothing was chosen.
     */
    private void onMediaPicked(Uri uri) {
        if (uri != null) {
            System.out.println("Media Picker : ActCommMsg : Selected URI: " + uri);
            handleSelectedMedia(uri);
        } else {
            System.out.println("Media Picker : ActCommMsg : No Media Selected");
            System.out.println("VideoPicker: No media selected");
            AppUtils.showToastRes(this, R.string.msg_have_not_picked_media);
        }
    }

    /**
     * Builds the result for the caller and finishes. The result takes one of three shapes. If the
     * join state changed, it carries the status, count and a last-message summary. If the chat was
     * cleared, it carries only the cleared flag. Otherwise it carries the same summary, taken from
     * loaded posts or, when unseen posts are waiting, from a fresh query of the latest post.
     */
    private void finishWithResult() {
        if (initiallyJoined != isJoined) {
            System.out.println("updatedJoinedCommunityStatus : equals onBackPressed");
            Intent intent = new Intent();
            intent.putExtra("CommunityJoinStatus", isJoined);
            intent.putExtra("CommunityJoinCount", joinCount);
            intent.putExtra("isChatCleared", isChatCleared);
            // The summary prefers media labels in a fixed order: "Image", "Audio", "Video", then
            // the first document name, then the text. Example: a post with an image and text
            // reports "Image" and isCommunityMessageDoc true.
            if (messages != null && messages.size() > 0) {
                String communityMsgTime = ((Post) messages.get(messages.size() - 1)).getTimestamp();
                boolean isCommunityMessageDoc;
                String documentContent;
                String userName = ((Post) messages.get(messages.size() - 1)).getUserName();
                if (((Post) messages.get(messages.size() - 1)).getImages().size() > 0) {
                    documentContent = "Image";
                    isCommunityMessageDoc = true;
                } else if (((Post) messages.get(messages.size() - 1)).getAudios().size() > 0) {
                    documentContent = "Audio";
                    isCommunityMessageDoc = true;
                } else if (((Post) messages.get(messages.size() - 1)).getVideos().size() > 0) {
                    documentContent = "Video";
                    isCommunityMessageDoc = true;
                } else if (((Post) messages.get(messages.size() - 1)).getDocuments().size() > 0) {
                    documentContent = (String) ((Post) messages.get(messages.size() - 1)).getDocumentNames().get(0);
                    isCommunityMessageDoc = true;
                } else {
                    documentContent = ((Post) messages.get(messages.size() - 1)).getMessage();
                    isCommunityMessageDoc = false;
                }
                intent.putExtra("isMessageDeleted", ((Post) messages.get(messages.size() - 1)).getDeletedStatus());
                intent.putExtra("communityId", communityId);
                intent.putExtra("isCommunityLeaved", false);
                intent.putExtra("communityMessageUserName", userName);
                intent.putExtra("communityLastMessage", documentContent);
                intent.putExtra("communityLastMessageTimeStamp", communityMsgTime);
                intent.putExtra("isCommunityMessageDoc", isCommunityMessageDoc);
                setResult(RESULT_OK, intent);
            } else {
                intent.putExtra("isMessageDeleted", 0);
                intent.putExtra("communityId", communityId);
                intent.putExtra("isCommunityLeaved", false);
                intent.putExtra("communityMessageUserName", "");
                intent.putExtra("communityLastMessage", "");
                intent.putExtra("communityLastMessageTimeStamp", "");
                intent.putExtra("isCommunityMessageDoc", false);
                setResult(RESULT_OK, intent);
            }
            // finish comes first; the lists are emptied afterwards, once the result intent has
            // been set.
            finish();
            try {
                if (messages != null) {
                    messages.clear();
                } else {
                    messages = new ArrayList<>();
                }
                if (displayedMessages != null) {
                    displayedMessages.clear();
                } else {
                    displayedMessages = new ArrayList<>();
                }
            } catch (NullPointerException exception) {
                exception.printStackTrace();
            }
        } else if (isChatCleared) {
            Intent intent = new Intent();
            intent.putExtra("communityId", communityId);
            intent.putExtra("isCommunityLeaved", false);
            intent.putExtra("isChatCleared", isChatCleared);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            System.out.println("updatedJoinedCommunityStatus : not equals onBackPressed");
            Intent a = new Intent();
            a.putExtra("CommunityJoinStatus", isJoined);
            a.putExtra("CommunityJoinCount", joinCount);
            a.putExtra("isChatCleared", isChatCleared);
            // With no unseen posts, the loaded list already ends with the latest post.
            if (newMessageCount <= 0) {
                if (messages != null && !messages.isEmpty()) {
                    String communityMsgTime;
                    boolean isCommunityMessageDoc;
                    String documentContent;
                    String userName;
                    communityMsgTime = ((Post) messages.get(messages.size() - 1)).getTimestamp();
                    userName = ((Post) messages.get(messages.size() - 1)).getUserName();
                    if (((Post) messages.get(messages.size() - 1)).getImages().size() > 0) {
                        documentContent = "Image";
                        isCommunityMessageDoc = true;
                    } else if (((Post) messages.get(messages.size() - 1)).getAudios().size() > 0) {
                        documentContent = "Audio";
                        isCommunityMessageDoc = true;
                    } else if (((Post) messages.get(messages.size() - 1)).getVideos().size() > 0) {
                        documentContent = "Video";
                        isCommunityMessageDoc = true;
                    } else if (((Post) messages.get(messages.size() - 1)).getDocuments().size() > 0) {
                        documentContent = (String) ((Post) messages.get(messages.size() - 1)).getDocumentNames().get(0);
                        isCommunityMessageDoc = true;
                    } else {
                        documentContent = ((Post) messages.get(messages.size() - 1)).getMessage();
                        isCommunityMessageDoc = false;
                    }
                    // The deleted status is read from the last displayed post, which can differ
                    // from the last post in messages.
                    if (displayedMessages != null && !displayedMessages.isEmpty()) {
                        a.putExtra("isMessageDeleted",
                                ((Post) displayedMessages.get(displayedMessages.size() - 1)).getDeletedStatus());
                    }
                    a.putExtra("communityId", communityId);
                    a.putExtra("isCommunityLeaved", false);
                    a.putExtra("communityMessageUserName", userName);
                    a.putExtra("communityLastMessage", documentContent);
                    a.putExtra("communityLastMessageTimeStamp", communityMsgTime);
                    a.putExtra("isCommunityMessageDoc", isCommunityMessageDoc);
                    setResult(RESULT_OK, a);
                } else {
                    a.putExtra("isMessageDeleted", 0);
                    a.putExtra("communityId", communityId);
                    a.putExtra("isCommunityLeaved", false);
                    a.putExtra("communityMessageUserName", "");
                    a.putExtra("communityLastMessage", "");
                    a.putExtra("communityLastMessageTimeStamp", String.valueOf(System.currentTimeMillis()));
                    a.putExtra("isCommunityMessageDoc", false);
                    // With nothing loaded, RESULT_CANCELED is returned together with empty summary
                    // fields and the current time.
                    setResult(RESULT_CANCELED, a);
                }
                finish();
            } else {
                // Unseen posts mean the loaded list is stale, so the latest post is queried and
                // the screen finishes inside that callback.
                CommunityRepository.loadCommunityMessages(communityId, communityCreatedTimestamp, new MessageListener() {
                    @Override
                    public void onMessage(Post post, int changeType) {
                        if (post != null) {
                            String communityMsgTime = post.getTimestamp();
                            String userName = post.getUserName();
                            boolean isCommunityMessageDoc = true;
                            String documentContent;
                            if (post.getImages().size() > 0) {
                                documentContent = "Image";
                            } else if (post.getAudios().size() > 0) {
                                documentContent = "Audio";
                            } else if (post.getVideos().size() > 0) {
                                documentContent = "Video";
                            } else if (post.getDocuments().size() > 0) {
                                documentContent = (String) post.getDocumentNames().get(0);
                            } else {
                                documentContent = post.getMessage();
                                isCommunityMessageDoc = false;
                            }
                            a.putExtra("isMessageDeleted", post.getDeletedStatus());
                            a.putExtra("communityId", communityId);
                            a.putExtra("isCommunityLeaved", false);
                            a.putExtra("communityMessageUserName", userName);
                            a.putExtra("communityLastMessage", documentContent);
                            a.putExtra("communityLastMessageTimeStamp", communityMsgTime);
                            a.putExtra("isCommunityMessageDoc", isCommunityMessageDoc);
                            setResult(RESULT_OK, a);
                        } else {
                            a.putExtra("isMessageDeleted", 0);
                            a.putExtra("communityId", communityId);
                            a.putExtra("isCommunityLeaved", false);
                            a.putExtra("communityMessageUserName", "");
                            a.putExtra("communityLastMessage", "");
                            a.putExtra("communityLastMessageTimeStamp", String.valueOf(System.currentTimeMillis()));
                            a.putExtra("isCommunityMessageDoc", false);
                            setResult(RESULT_CANCELED, a);
                        }
                        finish();
                    }
                });
            }
        }
    }

    /**
     * The chosen item's URI comes from the intent's data string and follows the same path as
     * GetContent results.
     */
    private void onGalleryResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            System.out.println("Media Picker : ActCommMsg : result ok");
            Intent data = result.getData();
            if (data != null) {
                System.out.println("Media Picker : ActCommMsg : data not null");
                System.out.println("Media Picker : ActCommMsg : Uri.parse(data.getDataString()) : "
                        + Uri.parse(data.getDataString()));
                handleSelectedMedia(Uri.parse(data.getDataString()));
            }
        }
    }

    /**
     * Starts the first queued video if none is uploading: its thumbnail is generated and uploaded,
     * then the compress-and-upload service is started on a posted handler task. The entry stays in
     * the queue here.
     */
    final void uploadNextVideo() {
        if (!isVideoUploading) {
            PendingMediaUpload upload = (PendingMediaUpload) videoUploadQueue.get(0);
            String inputPath = upload.getInputPath();
            String outputPath = upload.getOutputPath();
            String storagePath = upload.getStoragePath();
            String remoteName = upload.getRemoteName();
            Intent intent = new Intent(this, CompressAndUploadChannelVideoService.class);
            intent.putExtra("videoInputPath", inputPath);
            intent.putExtra("videoOutputPath", outputPath);
            intent.putExtra("storagePhotoPath", storagePath);
            // The thumbnail is taken from the local input file, not from the compressed output.
            uploadVideoThumbnail(storagePath, Uri.fromFile(new File(inputPath)));
            new Handler().post(() -> startVideoUpload(intent, outputPath, remoteName));
        }
    }

    /**
     * Accepts a picked PDF only when its size is known and under 3,145,728 bytes, otherwise shows
     * the size dialog.
     */
    private void onPdfPicked(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Uri uri = data.getData();
                long fileSize = MediaSizeChecker.getFileSize(this, uri);
                if (fileSize != -1L && fileSize < pdfSizeLimit) {
                    Log.d("MediaSizeChecker : MediaSize", "File size: " + fileSize + " bytes");
                    uploadPdf(uri);
                } else {
                    Log.e("MediaSizeChecker : MediaSize", "Could not get file size.");
                    showSizeError(R.string.msg_media_pdf_size_exceeds);
                }
            }
        }
    }

    /**
     * Uses the external cache directory when external storage is mounted, else the internal cache,
     * and creates the folder when missing.
     */
    private File getCacheFolder() {
        File cacheFolder;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheFolder = new File(getExternalCacheDir().getAbsolutePath());
        } else {
            cacheFolder = getCacheDir();
        }
        if (cacheFolder != null && !cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }
        return cacheFolder;
    }

    /**
     * Exists so a delayed Runnable can trigger a back press.
     */
    private void backPressed() {
        onBackPressed();
    }

    /**
     * Counts every call in preferences and shows the long-press toast, 400 ms later, only while
     * the stored count was below 2. Example: the first two loads show it (counts 0 and 1); the
     * third, at 2, does not.
     */
    private void showLongPressHint() {
        int counter = prefs.getInt("sp_community_message_long_press_info_counter", 0);
        prefs.edit().putInt("sp_community_message_long_press_info_counter", counter + 1).apply();
        if (counter < 2) {
            new Handler().postDelayed(() -> showLongPressInfo(), 400L);
        }
    }

    /**
     * Posts the recorded audio, closes both dialogs, then presses back again after 50 ms;
     * hasPendingAudio is now false, so that press continues toward leaving.
     */
    private void onAudioPostConfirm(DialogInterface d, int position) {
        stopRecordingAndPost();
        hasPendingAudio = false;
        d.dismiss();
        dismissDialog();
        new Handler().postDelayed(() -> backPressed(), 50L);
    }

    /**
     * Leaving through this alert clears pendingUploadIds first, so the next back press no longer
     * stops here.
     */
    private void showPendingUploadAlert() {
        new AlertDialog.Builder(this).setMessage(R.string.community_msg_media_will_be_uploaded)
                .setTitle(R.string.alert_title).setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.leave_text),
                        (d, position) -> onLeaveConfirm(d, position))
                .setNegativeButton(getResources().getString(R.string.cancel_title_case),
                        (d, position) -> dismissOnCancelButton(d, position)).show();
    }

    /**
     * Joins the formatted count with the singular string for 1 and the plural string for anything
     * above 1.
     */
    private String formatNewMessagesText(int count) {
        return new StringBuilder().append(AppUtils.formatCountPlus(count)).append(" ")
                .append(getString(count > 1 ? R.string.msg_new_messages : R.string.msg_new_message)).toString();
    }

    private void onLeaveAudio(DialogInterface d, int position) {
        d.dismiss();
        hasPendingAudio = false;
        dismissDialog();
    }

    /**
     * ACTION_GET_CONTENT restricted to application/pdf; the result is handled in onPdfPicked.
     */
    private void openPdfPicker() {
        Intent pdfIntent = new Intent();
        pdfIntent.setAction(Intent.ACTION_GET_CONTENT);
        pdfIntent.setType("application/pdf");
        pdfPickerLauncher.launch(pdfIntent);
    }

    /**
     * Creates an empty temp .mp4 in the cache folder, named with a "VID_" prefix and the current
     * time; returns null if creation fails.
     */
    private File getOutputVideoFile() {
        try {
            File file = File.createTempFile("VID_" + new SimpleDateFormat(AppUtils.getFileDateFormat(true)).format(new Date())
                    + "_", ".mp4", getCacheFolder());
            System.out.println("Channel Post Upload Check : getOutputVideoPath : file : " + file);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("Channel Post Upload Check : getOutputVideoPath : file : " + (Object) null);
            return null;
        }
    }

    /**
     * Marks the community as viewed up to now; run on a worker during back presses.
     */
    private void updateViewedTimeNow() {
        GlobalApplication.getShoppingDao().updateLastViewedTimestamp(communityId, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Only shows the dialog once initProgressDialog has created it.
     */
    private void showProgress(String message) {
        if (progressDialog != null) {
            setProgressMessage(message);
            progressDialog.show();
        }
    }

    /**
     * Remote audio names follow user id, timestamp and a trailing "_0". Example: user "u1" at
     * timestamp "123" gives "u1_123_0".
     */
    private String buildAudioFileName(String timestamp) {
        return CommunityRepository.getCurrentUserId() + "_" + timestamp + "_0";
    }

    /**
     * An ad that was actually shown resets the counter to 0, so the next exit only counts up
     * instead of showing another.
     */
    private void onInterstitialDone(boolean interstitialShown) {
        if (interstitialShown) {
            prefs.edit().putInt("sp_community_message_interstitial_count", 0).apply();
        }
        finishWithResult();
    }

    /**
     * An ACTION_PICK intent limited to image and video MIME types is used.
     */
    private void openMediaPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        // The chosen item comes back through galleryLauncher into onGalleryResult.
        galleryLauncher.launch(intent);
    }

    /**
     * Same pattern as buildAudioFileName; used for PDF remote paths.
     */
    private String buildUploadFileName(String timestamp) {
        return CommunityRepository.getCurrentUserId() + "_" + timestamp + "_0";
    }

    /**
     * The badge handler: with unseen posts waiting it fetches the next page of them, otherwise it
     * only reopens needsReload.
     */
    private void onScrollDown(View view) {
        ArrayList deletedIds = GlobalApplication.getInstance().getSelectedItems();
        if (deletedIds != null && !deletedIds.isEmpty()) {
            System.out.println("DELETE COMMUNITY CHECK dScroll : communityId : " + communityId);
            System.out.println("DELETE COMMUNITY CHECK dScroll : deletedCommunities : " + deletedIds);
            if (AppUtils.containsIgnoreCase(communityId, deletedIds)) {
                onCommunityDeleted(communityId);
                return;
            }
        }
        if (newMessageCount > 0) {
            System.out.println("onDownScrollListener : called");
            needsReload = false;
            fetchNewerMessages();
        } else {
            needsReload = true;
        }
    }

    /**
     * The first tap ever (stored count 0) shows an explanatory dialog before the picker opens;
     * from the second tap on, the picker opens directly. The fullAccess argument is not read here.
     */
    private void onMediaSelectClick(boolean fullAccess) {
        int counter = prefs.getInt("sp_community_message_media_select_counter", 0);
        prefs.edit().putInt("sp_community_message_media_select_counter", counter + 1).apply();
        if (counter >= 1) {
            openMediaPicker();
        } else {
            new AlertDialog.Builder(this).setMessage(R.string.community_media_fetch_limit_dialog)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok_all_caps, (d, position) -> onSelectMediaConfirm(d, position))
                    .setNegativeButton(getResources().getString(R.string.cancel_title_case),
                            (d, position) -> dismissDialogOnNegativeButton(d, position)).show();
        }
    }

    /**
     * Shared folder prefix for every uploaded and played media file. Example: a video named
     * "u1_123_0.mp4" is stored at this prefix followed by that name.
     */
    public static String getMediaStoragePath() {
        return "user_contribution/community_media/";
    }

    /**
     * Re-registers the new-post subscription and, when posts are displayed, the range listener;
     * called from onResume after a short delay.
     */
    private void onResumeRefresh() {
        subscribeMessages();
        if (displayedMessages != null && !displayedMessages.isEmpty()) {
            listenToNewMessages();
        }
    }

    /**
     * Sorts a chosen media URI into an image upload or a video upload. Images go straight to
     * uploadImage. Videos need a readable file path, a file that AppUtils.isVideoFile accepts, and
     * a size under 52,428,800 bytes. Anything else gets the unsupported-media toast.
     */
    private void handleSelectedMedia(Uri uri) {
        if (uri != null) {
            // All three URIs are cleared first, so values from an earlier pick never leak into
            // this one.
            mediaUri = null;
            originalUri = null;
            contentUri = null;
            String fileName = getFileName(uri);
            if (!AppUtils.isVideoExtension(fileName) && !AppUtils.isVideoUriPath(uri)) {
                if (AppUtils.isImageValid(this, uri)) {
                    AppUtils.showUnsupportedMediaToast(this);
                } else {
                    originalUri = uri;
                    contentUri = uri;
                    mediaUri = uri;
                    uploadImage();
                }
            } else if (AppUtils.isDownloadsProviderUri(uri)) {
                String path = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                try {
                    if (AppUtils.isVideoFile(this, path)) {
                        if (path != null) {
                            String outputPath = getOutputVideoFile().getAbsolutePath();
                            originalUri = uri;
                            contentUri = Uri.parse(path);
                            mediaUri = uri;
                            long fileSize = MediaSizeChecker.getFileSize(this, uri);
                            // Size is measured through the content URI, not the built path.
                            if (fileSize != -1L && fileSize < videoSizeLimit) {
                                System.out.println("CommunityVideoUpload : MediaSizeChecker : MediaSize : File size: "
                                        + fileSize + " bytes");
                                uploadVideo(path, outputPath);
                            } else {
                                System.out.println("CommunityVideoUpload : MediaSizeChecker : MediaSize : Could not get file size.");
                                showSizeError(R.string.msg_media_video_size_exceeds);
                            }
                        } else {
                            AppUtils.showUnsupportedMediaToast(this);
                        }
                    } else {
                        AppUtils.showUnsupportedMediaToast(this);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    AppUtils.showUnsupportedMediaToast(this);
                }
            } else if (!uri.toString().contains("com.android.providers.media.photopicker")
                    && !uri.toString().contains("com.google.android.apps.photos.contentprovider")) {
                if (AppUtils.isVideoUriPath(uri)) {
                    System.out.println("AddChannelPostOutput : SM 5 : video from Url");
                    try {
                        String path = UriPathResolver.getPath(this, uri);
                        if (AppUtils.isVideoFile(this, path)) {
                            if (path != null) {
                                String outputPath = getOutputVideoFile().getAbsolutePath();
                                originalUri = uri;
                                contentUri = Uri.parse(path);
                                mediaUri = uri;
                                long fileSize = MediaSizeChecker.getFileSize(this, uri);
                                if (fileSize != -1L && fileSize < videoSizeLimit) {
                                    System.out.println("CommunityVideoUpload : MediaSizeChecker : MediaSize : File size: "
                                            + fileSize + " bytes");
                                    uploadVideo(path, outputPath);
                                    return;
                                }
                                System.out.println("CommunityVideoUpload : MediaSizeChecker : MediaSize : Could not get file size.");
                                showSizeError(R.string.msg_media_video_size_exceeds);
                                return;
                            }
                            AppUtils.showUnsupportedMediaToast(this);
                            return;
                        }
                        AppUtils.showUnsupportedMediaToast(this);
                        return;
                    } catch (NumberFormatException | URISyntaxException e) {
                        e.printStackTrace();
                        AppUtils.showUnsupportedMediaToast(this);
                    }
                }
            } else {
                String downloadPath = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                if (AppUtils.isVideoExtension(downloadPath)) {
                    System.out.println("AddChannelPostOutput : SM : 6 : isVideo");
                    try {
                        String path = UriPathResolver.getPath(this, uri);
                        if (AppUtils.isVideoFile(this, path)) {
                            if (path != null) {
                                String outputPath = getOutputVideoFile().getAbsolutePath();
                                originalUri = uri;
                                contentUri = Uri.parse(path);
                                mediaUri = uri;
                                long fileSize = MediaSizeChecker.getFileSize(this, uri);
                                if (fileSize != -1L && fileSize < videoSizeLimit) {
                                    System.out.println("CommunityVideoUpload : MediaSizeChecker : MediaSize : File size: "
                                            + fileSize + " bytes");
                                    uploadVideo(path, outputPath);
                                    return;
                                }
                                System.out.println("CommunityVideoUpload : MediaSizeChecker : MediaSize : Could not get file size.");
                                showSizeError(R.string.msg_media_video_size_exceeds);
                                return;
                            }
                            AppUtils.showUnsupportedMediaToast(this);
                            return;
                        }
                        AppUtils.showUnsupportedMediaToast(this);
                        return;
                    } catch (NumberFormatException | URISyntaxException e) {
                        e.printStackTrace();
                        AppUtils.showUnsupportedMediaToast(this);
                    }
                } else if (AppUtils.isImageFileName(downloadPath)) {
                    System.out.println("AddChannelPostOutput : SM : 7 : isImage");
                    if (AppUtils.isImageValid(this, uri)) {
                        AppUtils.showUnsupportedMediaToast(this);
                    } else {
                        originalUri = uri;
                        contentUri = uri;
                        mediaUri = uri;
                        uploadImage();
                    }
                } else {
                    AppUtils.showUnsupportedMediaToast(this);
                }
            }
        }
    }

    /**
     * Same pattern as the audio name; images and videos use it, and videos then get ".mp4"
     * appended in uploadVideo.
     */
    private String buildMediaFileName(String timestamp) {
        return CommunityRepository.getCurrentUserId() + "_" + timestamp + "_0";
    }

    /**
     * Upserts the last-viewed row with the current time: updates the row when one exists,
     * otherwise inserts a new Session.
     */
    private void updateLastViewedTimestamp() {
        String lastViewedTimeStamp = GlobalApplication.getShoppingDao().getLastViewedTimestamp(communityId);
        if (lastViewedTimeStamp != null && !lastViewedTimeStamp.equalsIgnoreCase("")) {
            GlobalApplication.getShoppingDao().updateLastViewedTimestamp(communityId,
                    String.valueOf(System.currentTimeMillis()));
            System.out.println("Last Viewed TimeStamp : Update");
            System.out.println("PCOS : ROOMDB : updateLastViewedTimeStamp : MSG page : 5");
        } else {
            Session session = new Session();
            session.setCommunityId(communityId);
            session.setTimestamp(String.valueOf(System.currentTimeMillis()));
            GlobalApplication.getShoppingDao().insertLastViewed(session);
            System.out.println("Last Viewed TimeStamp : Insert");
            System.out.println("PCOS : ROOMDB : insertLastViewedTimeStamp : MSG page : 3");
        }
    }

    /**
     * Starts recording AAC (ADTS) from the microphone into a temp file in the app's external
     * podcasts folder, with a name prefix of "ldAudio_" plus the current time. The blinking
     * animation starts first.
     */
    private void startAudioRecording(ImageView recordImageView) throws IOException {
        isRecording = true;
        recordImageView.startAnimation(blinkAnimation);
        (mediaRecorder = new MediaRecorder()).setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        File outputDir = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PODCASTS);
        String fileNamePrefix = audioName = "ldAudio_" + System.currentTimeMillis();
        try {
            audioFile = File.createTempFile(fileNamePrefix, ".mp3", outputDir);
            System.out.println("audioFile : " + audioFile);
        } catch (IOException e) {
            e.printStackTrace();
            // Returns before prepare when the temp file cannot be created, so the recorder never
            // starts.
            return;
        }
        // audioName, not the temp file's own name, is what the placeholder audio post refers to.
        audioName = audioName + ".mp3";
        audioFilePath = audioFile.getAbsolutePath();
        System.out.println("audioFile path: " + audioFilePath + "  audioName :-" + audioName);
        mediaRecorder.setOutputFile(audioFile.getAbsolutePath());
        mediaRecorder.prepare();
        mediaRecorder.start();
        recordingState = 1;
    }

    /**
     * Inflates the data-bound layout; everything after this reads views through binding.
     */
    private void bindLayout() {
        binding = (ActivityCommunityBinding) DataBindingUtil.setContentView(this, R.layout.activity_community_messages);
    }

    /**
     * Same as the other resetLoadFlag variants: reopens loading after a refresh settles.
     */
    private void resetLoadFlag5() {
        needsReload = true;
    }

    /**
     * Stops and releases the recorder, stops the blink, hides the record icon and clears
     * isRecording.
     */
    private void stopAudioRecording(ImageView imageView) {
        MediaRecorder recorder = mediaRecorder;
        if (recorder != null) {
            recorder.stop();
            mediaRecorder.release();
        }
        recordingState = 0;
        System.out.println("recorder  stop.");
        imageView.clearAnimation();
        imageView.setVisibility(View.GONE);
        isRecording = false;
    }

    /**
     * Builds the single non-cancelable progress dialog used for uploads and sends. On Android 10
     * and later it gets a custom layout.
     */
    private void initProgressDialog() {
        (progressDialog = new ProgressDialog(this)).setCancelable(false);
        if (AppUtils.isAndroid10OrLater()) {
            progressDialog.setContentView(R.layout.post_upload_progress_bar);
        }
        setProgressMessage(getString(R.string.media_uploading_please_wait));
    }

    /**
     * Identical upsert to updateLastViewedTimestamp; called after a filtered fetch.
     */
    private void updateLastViewedAfterRefresh() {
        String lastViewedTimeStamp = GlobalApplication.getShoppingDao().getLastViewedTimestamp(communityId);
        if (lastViewedTimeStamp != null && !lastViewedTimeStamp.equalsIgnoreCase("")) {
            GlobalApplication.getShoppingDao().updateLastViewedTimestamp(communityId,
                    String.valueOf(System.currentTimeMillis()));
            System.out.println("Last Viewed TimeStamp : Update");
            System.out.println("PCOS : ROOMDB : updateLastViewedTimeStamp : MSG page : 10");
        } else {
            Session session = new Session();
            session.setCommunityId(communityId);
            session.setTimestamp(String.valueOf(System.currentTimeMillis()));
            GlobalApplication.getShoppingDao().insertLastViewed(session);
            System.out.println("Last Viewed TimeStamp : Insert");
            System.out.println("PCOS : ROOMDB : insertLastViewedTimeStamp : MSG page : 7");
        }
    }

    private void setupSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener(() -> onRefreshLoad());
    }

    /**
     * canScrollVertically(1) is false once nothing remains below, i.e. the list is at its end.
     */
    private boolean isAtBottom() {
        return !binding.messagesRecyclerView.canScrollVertically(1);
    }

    private void resetLoadFlag() {
        needsReload = true;
    }

    /**
     * canScrollVertically(-1) is false once nothing remains above.
     */
    private boolean isAtTop() {
        return !binding.messagesRecyclerView.canScrollVertically(-1);
    }

    private static void dismissDialogStatic(DialogInterface d, int position) {
        d.dismiss();
    }

    /**
     * Guests see a login button; non-members see the join bar. Both have every compose control
     * disabled, and only members get the controls enabled with the bar hidden.
     */
    final void updateJoinUi() {
        if (CommunityRepository.isGuestUser()) {
            binding.joinLayout.setVisibility(View.VISIBLE);
            binding.joinButtonText.setText(getResources().getString(R.string.login));
            binding.messageInput.setEnabled(false);
            binding.sendButton.setEnabled(false);
            binding.galleryButton.setEnabled(false);
            binding.audioButton.setEnabled(false);
            binding.pdfButton.setEnabled(false);
        } else if (!isJoined) {
            binding.joinLayout.setVisibility(View.VISIBLE);
            binding.messageInput.setEnabled(false);
            binding.sendButton.setEnabled(false);
            binding.galleryButton.setEnabled(false);
            binding.audioButton.setEnabled(false);
            binding.pdfButton.setEnabled(false);
        } else {
            binding.joinLayout.setVisibility(View.GONE);
            binding.messageInput.setEnabled(true);
            binding.sendButton.setEnabled(true);
            binding.galleryButton.setEnabled(true);
            binding.audioButton.setEnabled(true);
            binding.pdfButton.setEnabled(true);
        }
    }

    private void setupJoinClick() {
        binding.joinButton.setOnClickListener(view -> onJoinClick(view));
    }

    private void showLongPressInfo() {
        AppUtils.showToastRes(this, R.string.community_message_long_press_info);
    }

    /**
     * The index only tags the log line so each call site can be told apart.
     */
    private void setLatestTimestamp(String timeStamp, int index) {
        latestTimestamp = timeStamp;
        System.out.println("lastTimeStampLocal " + index + ":" + timeStamp);
    }

    /**
     * Opens the detail screen with the current state, including join status, joiners and their
     * sync flag; its result returns through communityDetailLauncher. Offline taps do nothing.
     */
    private void onActionBarClick(View view) {
        if (AppUtils.isNetworkConnected(this, true)) {
            ArrayList deletedIds = GlobalApplication.getInstance().getSelectedItems();
            if (deletedIds != null && !deletedIds.isEmpty()) {
                System.out.println("DELETE COMMUNITY CHECK actionbar : communityId : " + communityId);
                System.out.println("DELETE COMMUNITY CHECK actionBar : deletedCommunities : " + deletedIds);
                if (AppUtils.containsIgnoreCase(communityId, deletedIds)) {
                    onCommunityDeleted(communityId);
                    return;
                }
            }
            CommunityMessageAdapter adapter = messageAdapter;
            if (adapter != null) {
                // Any audio playing in the list is stopped before navigation.
                adapter.stopPlayback();
            }
            view.startAnimation(clickAnimation);
            Intent intent = new Intent(this, ActivityCommunityDetail.class);
            Bundle bundle = new Bundle();
            bundle.putString("community_name", communityName);
            bundle.putString("community_id", communityId);
            bundle.putInt("community_participants_count", participantsCount);
            bundle.putString("community_description", communityDescription);
            bundle.putString("community_profile_image", communityProfileImage);
            bundle.putString("community_cover_image", communityCoverImage);
            bundle.putBoolean("has_joined_community", isJoined);
            bundle.putString("request_sender_user_id", requestSenderUserId);
            bundle.putBoolean("is_global_community", isGlobalCommunity);
            bundle.putString("community_created_timestamp", communityCreatedTimestamp);
            bundle.putBoolean("bk_joiners_list_synced", joinersSynced);
            bundle.putParcelableArrayList("bk_joiners_list", joiners);
            intent.putExtras(bundle);
            communityDetailLauncher.launch(intent);
        }
    }

    /**
     * Drops the pending-upload marks and presses back again, which now passes the pending check.
     */
    private void onLeaveConfirm(DialogInterface d, int position) {
        ArrayList list = pendingUploadIds;
        if (list != null) {
            list.clear();
        }
        onBackPressed();
    }

    /**
     * Runs loadLocalState on a fresh worker thread.
     */
    private void loadLocalStateAsync() {
        Executors.newSingleThreadExecutor().execute(() -> loadLocalState());
    }

    /**
     * Toggles recording in the audio dialog: the first tap starts recording, the next tap stops it
     * and shows the play and post controls. Without the record permission it asks for it using
     * request code 103 instead.
     */
    private void onRecordClick(LinearLayout llSelectAudio, TextView tvSelectRecordAudioTitle,
            TextView tvRecordAudioBottomText, ImageView ivRecordAudio, LinearLayout llPlayAudio, Button btnPost,
            View view) {
        if (AppUtils.hasPermission(this, "android.permission.RECORD_AUDIO")) {
            CommunityMessageAdapter adapter = messageAdapter;
            if (adapter != null) {
                adapter.stopPlayback();
            }
            llSelectAudio.setVisibility(View.GONE);
            tvSelectRecordAudioTitle.setVisibility(View.GONE);
            tvRecordAudioBottomText.setText(R.string.button_text_recording_audio);
            if (!isRecording) {
                try {
                    hasPendingAudio = false;
                    startAudioRecording(ivRecordAudio);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    llSelectAudio.setVisibility(View.GONE);
                    recordAudioLayout.setClickable(false);
                    stopAudioRecording(ivRecordAudio);
                    // After stopping, the recording counts as pending until it is posted or
                    // discarded.
                    hasPendingAudio = true;
                    llPlayAudio.setVisibility(View.VISIBLE);
                    btnPost.setVisibility(View.VISIBLE);
                    llSelectAudio.setVisibility(View.GONE);
                    recordAudioLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, requestRecordAudio);
        }
    }

    private static void dismissOnCancelButton(DialogInterface d, int position) {
        d.dismiss();
    }

    /**
     * A one-column GridLayoutManager lays the messages out as a single vertical list.
     */
    private void setupMessageList() {
        layoutManager = new GridLayoutManager(this, 1);
        binding.messagesRecyclerView.setHasFixedSize(true);
        binding.messagesRecyclerView.setLayoutManager(layoutManager);
    }

    private static void startPlayback(MediaPlayer player) {
        player.start();
    }

    private void onSelectMediaConfirm(DialogInterface d, int position) {
        d.dismiss();
        openMediaPicker();
    }

    private void setupMentionListLayout() {
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        binding.mentionRecyclerView.setHasFixedSize(true);
        binding.mentionRecyclerView.setLayoutManager(manager);
    }

    /**
     * Releases the preview player and restores the play button once playback ends.
     */
    private void onPlaybackComplete(ImageView playButton, ImageView stopButton, MediaPlayer player) {
        mediaPlayer.release();
        playButton.clearAnimation();
        stopButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
    }

    private static void dismissDialogOnNegativeButton(DialogInterface d, int position) {
        d.dismiss();
    }

    /**
     * Rebinds after posts are appended. At the bottom it scrolls to the last post; otherwise it
     * scrolls to the first new post, e.g. 40 displayed with 15 just added scrolls to position 25.
     * The last displayed timestamp is then saved as last viewed on a worker thread.
     */
    private void refreshAdapter(int listSize) {
        if (messageAdapter == null) {
            System.out.println("Firebase Paging : setDataInAdapter : Adapter : Null");
            updateEmptyState();
            setAdapter(displayedMessages);
            binding.messagesRecyclerView.setAdapter(messageAdapter);
            binding.messagesRecyclerView.smoothScrollToPosition(displayedMessages.size() - 1);
            System.out.println("scrollToPosition : 8");
        } else if (displayedMessages.size() == 1) {
            updateEmptyState();
            System.out.println("Firebase Paging : setDataInAdapter : Adapter : Not Null : Size 1");
            setAdapter(displayedMessages);
            binding.messagesRecyclerView.setAdapter(messageAdapter);
            binding.messagesRecyclerView.smoothScrollToPosition(displayedMessages.size() - 1);
            System.out.println("scrollToPosition : 9");
        } else {
            System.out.println("Firebase Paging : setDataInAdapter : Adapter : Not Null : Size > 1");
            if (isAtBottom()) {
                messageAdapter.notifyDataSetChanged();
                binding.messagesRecyclerView.smoothScrollToPosition(displayedMessages.size() - 1);
                System.out.println("scrollToPosition : 10");
            } else {
                messageAdapter.notifyDataSetChanged();
                if (displayedMessages.size() - listSize > 0) {
                    binding.messagesRecyclerView.smoothScrollToPosition(displayedMessages.size() - listSize);
                } else {
                    binding.messagesRecyclerView.smoothScrollToPosition(displayedMessages.size() - 1);
                }
                System.out.println("scrollToPosition : 11");
            }
        }
        Executors.newSingleThreadExecutor().execute(() -> updateLastViewedFromMessages());
        binding.loadingProgress.setVisibility(View.GONE);
        binding.loadMoreProgress.setVisibility(View.GONE);
        dismissProgress();
        new Handler().postDelayed(() -> resetLoadFlag4(), 200L);
    }

    /**
     * Plays the recording at audioFilePath with a fresh player; prepareAsync returns immediately
     * and playback starts in the prepared callback.
     */
    private void startPlayer(ImageView stopButton, ImageView playButton, View view) {
        (mediaPlayer = new MediaPlayer()).setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(audioFilePath.toString());
            mediaPlayer.prepareAsync();
            stopButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            mediaPlayer.setOnPreparedListener(player -> startPlayback(player));
            mediaPlayer.setOnCompletionListener(player -> onPlaybackComplete(playButton, stopButton, player));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Swipe-to-refresh loads older posts. It acts only when needsReload is open, the device is
     * online, the user is a member, and posts are loaded, and hands the result to
     * MessageListCallback. Every other case just stops the refresh spinner.
     */
    private void onRefreshLoad() {
        if (needsReload) {
            CommunityMessageAdapter adapter = messageAdapter;
            if (adapter != null) {
                adapter.hideOptions();
            }
            if (AppUtils.isNetworkConnected(this, true)) {
                if (isJoined) {
                    if (canLoadMore) {
                        if (messages != null && !messages.isEmpty()) {
                            System.out.println("Fetched List : listener called and updated new data 3");
                            CommunityRepository.fetchCommunityMessagesPreviousBunch(isGlobalCommunity, clearChatTimestamp,
                                    firstMessageTimestamp, communityId, 15, communityCreatedTimestamp,
                                    new MessageListCallback(this));
                            return;
                        }
                    }
                    binding.swipeRefreshLayout.setRefreshing(false);
                } else {
                    if (!CommunityRepository.isGuestUser()) {
                        AppUtils.showErrorToast(this, getResources().getString(R.string.msg_join_community_for_access));
                    }
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
            }
        } else {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Rebinds after older posts are prepended and scrolls to the given position, which is where
     * the previous top post now sits: with 15 prepended, position 15.
     */
    final void insertNewMessages(int position) {
        if (messageAdapter == null) {
            System.out.println("Firebase Paging : setDataInAdapter : Adapter : Null");
            setAdapter(displayedMessages);
            binding.messagesRecyclerView.setAdapter(messageAdapter);
            binding.messagesRecyclerView.smoothScrollToPosition(displayedMessages.size() - 1);
            System.out.println("scrollToPosition : 6");
        } else if (displayedMessages.size() == 1) {
            System.out.println("Firebase Paging : setDataInAdapter : Adapter : Not Null : Size 1");
            setAdapter(displayedMessages);
            binding.messagesRecyclerView.setAdapter(messageAdapter);
            binding.messagesRecyclerView.smoothScrollToPosition(displayedMessages.size() - 1);
            System.out.println("scrollToPosition : 7");
        } else {
            System.out.println("Firebase Paging : setDataInAdapter : Adapter : Not Null : Size > 1");
            messageAdapter.notifyDataSetChanged();
            messageAdapter.notifyItemRangeInserted(0, position);
            binding.messagesRecyclerView.smoothScrollToPosition(position);
        }
        // Inserts a last-viewed row on a worker thread only when none exists yet.
        Executors.newSingleThreadExecutor().execute(() -> updateLastViewedIfEmpty());
        binding.loadingProgress.setVisibility(View.GONE);
        binding.loadMoreProgress.setVisibility(View.GONE);
        dismissProgress();
        new Handler().postDelayed(() -> resetLoadFlag3(), 200L);
    }

    /**
     * Stops the preview. A playing player is paused, stopped, released and dropped; an idle one is
     * only released.
     */
    private void pausePlayer(ImageView stopButton, ImageView playButton, View view) {
        MediaPlayer player = mediaPlayer;
        if (player != null && player.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        } else {
            mediaPlayer.release();
        }
        stopButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on a worker thread. It reads the last-viewed and clear-chat timestamps and the reported
     * and liked lists from the DAO, defaulting to now and "0". It then posts the first fetch to
     * the UI thread, so the filters are in place before any posts are processed.
     */
    private void loadLocalState() {
        String lastViewed = GlobalApplication.getShoppingDao().getLastViewedTimestamp(communityId);
        lastViewedTimestamp = lastViewed;
        if (lastViewed == null || lastViewed.equalsIgnoreCase("")) {
            lastViewedTimestamp = String.valueOf(System.currentTimeMillis());
        }
        setLatestTimestamp(lastViewedTimestamp, 1);
        lastViewedLoaded = true;
        System.out.println("Firebase Paging : LastViewed TimeStamp : " + lastViewedTimestamp);
        // A null stored clear timestamp becomes "0", so fetches are not bounded from below by a
        // clear.
        if ((clearChatTimestamp = GlobalApplication.getShoppingDao().getClearChatTimestamp(communityId)) == null) {
            clearChatTimestamp = String.valueOf(0);
        }
        System.out.println("Firebase Paging : ClearChat TimeStamp : " + clearChatTimestamp);
        clearChatLoaded = true;
        reportedPosts = GlobalApplication.getShoppingDao().getReportedPosts(communityId);
        System.out.println("Firebase Paging : postsReportedByMe : " + reportedPosts.size());
        if (reportedPosts != null && !reportedPosts.isEmpty()) {
            for (MediaItem item : (List<MediaItem>) reportedPosts) {
                System.out.println("Reported ID : " + item.getPostId());
            }
        }
        reportedLoaded = true;
        likedPosts = GlobalApplication.getShoppingDao().getLikedPosts(communityId);
        System.out.println("Firebase Paging : postsLikedByMe : " + likedPosts.size());
        likedLoaded = true;
        runOnUiThread(() -> fetchCommunityMessages());
    }

    /**
     * Resets both chips to the neutral colors, then highlights whichever one is active.
     */
    private void updateFilterUi() {
        updateFilterColors();
        if (isFilterOthers) {
            binding.dishFilterText.setBackgroundColor(ContextCompat.getColor(this, R.color.community_filter_color));
            binding.dishFilterText.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            binding.allFilterText.setBackgroundColor(ContextCompat.getColor(this, R.color.community_filter_color));
            binding.allFilterText.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    private static void enableButtonClickable(Button btnPost) {
        btnPost.setClickable(true);
    }

    /**
     * Saves the timestamp of the last displayed post as last viewed, updating or inserting the
     * row; it reads displayedMessages from the worker thread it runs on.
     */
    private void updateLastViewedFromMessages() {
        String lastViewedTimeStamp = GlobalApplication.getShoppingDao().getLastViewedTimestamp(communityId);
        if (lastViewedTimeStamp != null && !lastViewedTimeStamp.equalsIgnoreCase("")) {
            FestivalDao dao = GlobalApplication.getShoppingDao();
            String id = communityId;
            ArrayList list = displayedMessages;
            dao.updateLastViewedTimestamp(id, ((Post) list.get(list.size() - 1)).getTimestamp());
            System.out.println("PCOS : ROOMDB : updateLastViewedTimeStamp : MSG page : 6");
            System.out.println("Last Viewed TimeStamp : Insert");
        } else {
            Session session = new Session();
            session.setCommunityId(communityId);
            ArrayList list = displayedMessages;
            session.setTimestamp(((Post) list.get(list.size() - 1)).getTimestamp());
            GlobalApplication.getShoppingDao().insertLastViewed(session);
            System.out.println("Last Viewed TimeStamp : Insert");
            System.out.println("PCOS : ROOMDB : insertLastViewedTimeStamp : MSG page : 4");
        }
    }

    /**
     * Copies every joiner into a new candidate object, then binds the deduplicated list.
     */
    private void populateMentionCandidates() {
        for (CommunityUserTaggingDto user : (ArrayList<CommunityUserTaggingDto>) joiners) {
            String userName = user.getUserName();
            String profileImage = user.getUserPhotoUrl();
            String userId = user.getUserId();
            CommunityUserTaggingDto candidate = new CommunityUserTaggingDto(userId, userName, profileImage);
            mentionCandidates.add(candidate);
        }
        setupMentionList();
    }

    /**
     * Blocks double taps on Post for 400 ms, shows the uploading dialog, closes the audio dialog,
     * then uploads the recording.
     */
    private void onPostAudioClick(Button btnPost, View view) {
        btnPost.setClickable(false);
        new Handler().postDelayed(() -> enableButtonClickable(btnPost), 400L);
        showProgress(getString(R.string.media_uploading_please_wait));
        dismissDialog();
        stopRecordingAndPost();
    }

    private void resetLoadFlag4() {
        needsReload = true;
    }

    /**
     * Rebuilds the candidates from joiners. An empty key keeps everyone; otherwise names are kept
     * when they start with the key, ignoring case. Example: "an" keeps "Anita" but not "Joan". No
     * match hides the list.
     */
    private void filterMentions(String key) {
        mentionCandidates = new ArrayList<>();
        boolean isSearchResultAvailable = false;
        for (CommunityUserTaggingDto user : (ArrayList<CommunityUserTaggingDto>) joiners) {
            String userName = user.getUserName();
            if (key.equalsIgnoreCase("")) {
                mentionCandidates.add(new CommunityUserTaggingDto(user.getUserId(), userName, user.getUserPhotoUrl()));
            } else {
                if (!userName.toLowerCase().startsWith(key.toLowerCase())) {
                    continue;
                }
                mentionCandidates.add(new CommunityUserTaggingDto(user.getUserId(), userName, user.getUserPhotoUrl()));
            }
            isSearchResultAvailable = true;
        }
        if (isSearchResultAvailable) {
            binding.mentionLayout.setVisibility(View.VISIBLE);
            setupMentionList();
        } else {
            binding.mentionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stops list playback, then opens the audio picker when the permission state is 1, else asks
     * for it with request code 106.
     */
    private void onAudioSelectClick(View view) {
        CommunityMessageAdapter adapter = messageAdapter;
        if (adapter != null) {
            adapter.stopPlayback();
        }
        if (AppUtils.getAudioPermissionState(this) == 1) {
            System.out.println("Contribute update : image view clicked : Below M");
            openAudioPicker();
        } else {
            AppUtils.requestAudioPermission(this, requestAudioStorage);
            System.out.println("Contribute update : image view clicked : permission check done");
        }
    }

    /**
     * Inserts the last displayed timestamp only when no last-viewed row exists; an existing row is
     * left alone.
     */
    private void updateLastViewedIfEmpty() {
        String lastViewedTimeStamp = GlobalApplication.getShoppingDao().getLastViewedTimestamp(communityId);
        if (lastViewedTimeStamp == null || lastViewedTimeStamp.equalsIgnoreCase("")) {
            Session session = new Session();
            session.setCommunityId(communityId);
            ArrayList list = displayedMessages;
            session.setTimestamp(((Post) list.get(list.size() - 1)).getTimestamp());
            GlobalApplication.getShoppingDao().insertLastViewed(session);
            System.out.println("Last Viewed TimeStamp : Insert");
            System.out.println("PCOS : ROOMDB : insertLastViewedTimeStamp : MSG page : 6");
        }
    }

    /**
     * Uploads a picked audio (non-null argument) or the last recording (null argument). A
     * placeholder post is shown and marked pending right away. The file is uploaded under the
     * user_timestamp_0 name, and on success the real post is sent through addUploadedAudio.
     */
    private void uploadAudio(Uri mediaFile) {
        dismissDialog();
        ArrayList deletedIds = GlobalApplication.getInstance().getSelectedItems();
        if (deletedIds != null && !deletedIds.isEmpty()) {
            System.out.println("DELETE COMMUNITY CHECK audio : communityId : " + communityId);
            System.out.println("DELETE COMMUNITY CHECK audio : deletedCommunities : " + deletedIds);
            if (AppUtils.containsIgnoreCase(communityId, deletedIds)) {
                onCommunityDeleted(communityId);
                return;
            }
        }
        String audioFileName = "";
        Uri fileUri = mediaFile;
        // A picked file keeps its display name; for a recording the URI comes from audioFile, and
        // nothing uploads if that file is missing.
        if (mediaFile != null) {
            audioFileName = getFileName(mediaFile);
        } else {
            try {
                if (audioFile != null) {
                    System.out.println("audioFile path uploadAudio: " + audioFile.getAbsolutePath());
                    File file = new File(audioFile.getAbsolutePath());
                    if (file.exists()) {
                        fileUri = Uri.fromFile(file);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fileUri != null) {
            String commTimestamp = String.valueOf(System.currentTimeMillis());
            String userId = CommunityRepository.getCurrentUserId();
            String userPhoto = CommunityRepository.getCurrentUserPhotoUrl();
            ArrayList audioFiles = new ArrayList<>();
            ArrayList documentList = new ArrayList<>();
            ArrayList audioNames = new ArrayList<>();
            Post newPost = new Post(currentUserId, userId, new ArrayList(), "", 0, 0, commTimestamp, userPhoto, audioFiles,
                    new ArrayList(), documentList, audioNames, currentUserName, 0, 0);
            audioFiles.add(audioName);
            audioNames.add(audioName + "_" + audioFileName);
            ensureMessageList();
            ensureDisplayedMessages();
            // Placeholder and final post share the timestamp, so onMediaSendResult can swap one
            // for the other.
            if (seenMessageIds.add(newPost.getTimestamp())) {
                displayedMessages.add(newPost);
                messages.add(newPost);
            }
            refreshMessageAdapter();
            isChatCleared = false;
            pendingUploadIds.add(commTimestamp);
            String remoteFileName = buildAudioFileName(commTimestamp);
            String audioStoragePath = getMediaStoragePath() + remoteFileName;
            ProgressDialog progressBar = new ProgressDialog(this);
            progressBar.setCanceledOnTouchOutside(false);
            progressBar.setOnCancelListener(d -> dismissDialogOnCancel(d));
            // The notification starts at 20%; later progress reports update it with the same id.
            AppUtils.showCommunityNotification(this, getResources().getString(R.string.media_uploading_colon) + " 20%",
                    10029, 20, false);
            String finalAudioFileName = audioFileName;
            CommunityRepository.uploadFile(GlobalApplication.getStorage(), audioStoragePath, fileUri, CommunityRepository.buildAudioMetadata(),
                    new ErrorCallback() {
                @Override
                public void onSuccess() {
                    // The pending mark is removed here as well as in onMediaSendResult.
                    pendingUploadIds.remove(commTimestamp);
                    hasPendingAudio = false;
                    addUploadedAudio(commTimestamp, finalAudioFileName);
                    String status = getResources().getString(R.string.media_uploaded);
                    AppUtils.showCommunityNotification(ActivityCommunityMessages.this, status, 10029, 0, false);
                }

                @Override
                public void onFailure(Exception e) {
                    progressBar.dismiss();
                    hasPendingAudio = false;
                    AppUtils.cancelNotification(ActivityCommunityMessages.this, 10029);
                }

                @Override
                public void onProgress(int progress) {
                    // Only values 1 to 100 update the notification.
                    if (progress >= 1 && progress <= 100) {
                        try {
                            int finalProgress = Math.round(progress);
                            AppUtils.showCommunityNotification(ActivityCommunityMessages.this,
                                    getString(R.string.media_uploading_colon) + " " + finalProgress + "%", 10029,
                                    finalProgress, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Resumes the paused recorder and closes the prompt.
     */
    private void onContinueRecording(DialogInterface d, int position) {
        try {
            resumeRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
        d.dismiss();
    }

    private void resetLoadFlag3() {
        needsReload = true;
    }

    /**
     * Uploads the picked audio when its URI is present and non-empty; otherwise just closes the
     * audio dialog.
     */
    private void handlePickedAudio(Intent intent) {
        Uri data = intent.getData();
        try {
            String uriString;
            if (data != null) {
                uriString = String.valueOf(data);
            } else {
                uriString = null;
            }
            if (uriString != null && !uriString.isEmpty()) {
                uploadAudio(data);
            } else {
                dismissDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupActionBarClick() {
        binding.actionBarLayout.setOnClickListener(view -> onActionBarClick(view));
    }

    /**
     * Abandons the recording: stops it, closes the audio dialog and the prompt.
     */
    private void onLeaveRecording(ImageView ivRecordAudio, DialogInterface d, int position) {
        isRecording = false;
        dismissDialog();
        try {
            stopAudioRecording(ivRecordAudio);
        } catch (Exception e) {
            e.printStackTrace();
        }
        d.dismiss();
    }

    private static void dismissDialogOnCancel(DialogInterface d) {
        d.dismiss();
    }

    /**
     * Builds the final audio post with the remote name and "remote_displayName" label, adds it to
     * messages, and sends it to the community.
     */
    private void addUploadedAudio(String commTimestamp, String audioFileName) {
        String userId = CommunityRepository.getCurrentUserId();
        String userPhoto = CommunityRepository.getCurrentUserPhotoUrl();
        String remoteFileName = buildAudioFileName(commTimestamp);
        ArrayList mediaList = new ArrayList<>();
        ArrayList videoList = new ArrayList<>();
        ArrayList audioList = new ArrayList<>();
        ArrayList documentList = new ArrayList<>();
        ArrayList audioNamesList = new ArrayList<>();
        audioList.add(remoteFileName);
        audioNamesList.add(remoteFileName + "_" + audioFileName);
        Post mediaPost = new Post(currentUserId, userId, mediaList, "", 0, 0, commTimestamp, userPhoto, audioList,
                videoList, documentList, audioNamesList, currentUserName, 0, 1);
        Map postData = mediaPost.toMap();
        ensureMessageList();
        messages.add(mediaPost);
        sendCommunityMessage(userId, commTimestamp, getResources().getString(R.string.text_audio), postData,
                "uploaded_new_audio", mediaPost);
    }

    private void setupAudioClick() {
        binding.audioButton.setOnClickListener(view -> showAudioDialog(view));
    }

    /**
     * Triggers the Post button, so the flow continues in onPostAudioClick.
     */
    private void onRecordComplete(Button btnPost, DialogInterface d, int position) {
        btnPost.performClick();
        hasPendingAudio = false;
        d.dismiss();
        dismissDialog();
    }

    /**
     * Upserts the last-viewed row with the given timestamp; called with a sent post's timestamp so
     * the user's own post does not count as unread.
     */
    private void saveClearTimestamp(String timestamp) {
        String lastViewedTimeStamp = GlobalApplication.getShoppingDao().getLastViewedTimestamp(communityId);
        if (lastViewedTimeStamp != null && !lastViewedTimeStamp.equalsIgnoreCase("")) {
            GlobalApplication.getShoppingDao().updateLastViewedTimestamp(communityId, timestamp);
            System.out.println("Clear chat timeStamp : Update");
            System.out.println("PCOS : ROOMDB : updateLastViewedTimeStamp : MSG page : 9");
        } else {
            Session session = new Session();
            session.setCommunityId(communityId);
            session.setTimestamp(timestamp);
            GlobalApplication.getShoppingDao().insertLastViewed(session);
            System.out.println("Clear chat timeStamp :Insert");
            System.out.println("PCOS : ROOMDB : insertLastViewedTimeStamp : MSG page : 5");
        }
    }

    /**
     * Writes one post to the community and routes the outcome to onMediaSendResult with its
     * timestamp and notification type. A deleted community stops it first.
     */
    private void sendCommunityMessage(String userId, String commTimestamp, String messageText, Map postData,
            String notificationType, Post newPost) {
        ArrayList deletedIds = GlobalApplication.getInstance().getSelectedItems();
        if (deletedIds != null && !deletedIds.isEmpty()) {
            System.out.println("DELETE COMMUNITY CHECK audio : communityId : " + communityId);
            System.out.println("DELETE COMMUNITY CHECK audio : deletedCommunities : " + deletedIds);
            if (AppUtils.containsIgnoreCase(communityId, deletedIds)) {
                onCommunityDeleted(communityId);
                return;
            }
        }
        CommunityRepository.sendCommunityMessage2(this, communityId, userId, commTimestamp, postData, communityCreatedTimestamp,
                isSuccess -> onMediaSendResult(commTimestamp, notificationType, newPost, isSuccess));
    }

    /**
     * Builds a new CommunityMessageAdapter over the given list with the current join state and
     * shared progress dialog. For non-members the view cache is sized to the whole list.
     */
    private void setAdapter(ArrayList list) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        messageAdapter = new CommunityMessageAdapter(this, isGlobalCommunity, list, communityId, communityName,
                communityCreatedTimestamp, isJoined, progressDialog, fragmentManager);
        if (!isJoined) {
            binding.messagesRecyclerView.setItemViewCacheSize(list.size());
        }
    }

    private void onRecordDismiss(DialogInterface d, int position) {
        d.dismiss();
        hasPendingAudio = false;
        dismissDialog();
    }

    /**
     * On success, saves the post time as last viewed, shows the uploaded notification, pushes to
     * the community topic when members are known, and puts the confirmed post in the list. On
     * failure only the dialogs close.
     */
    private void onMediaSendResult(String commTimestamp, String notificationType, Post newPost, boolean isSuccess) {
        if (isSuccess) {
            Executors.newSingleThreadExecutor().execute(() -> saveClearTimestamp(commTimestamp));
            AppUtils.showCommunityNotification(this, getResources().getString(R.string.media_uploaded), 10029, 0, false);
            if (joiners != null && !joiners.isEmpty()) {
                String senderName = CommunityRepository.getUserDisplayName(this);
                String subscribedTopic = FcmIntentService.communityTopicName(communityId, true);
                FcmIntentService.sendCommunityMessagePushAsync(this, "community_new_message", senderName,
                        isGlobalCommunity ? "0" : String.valueOf(6), communityName, communityId, null, notificationType,
                        subscribedTopic);
            }
            ensureMessageList();
            ensureDisplayedMessages();
            // A false result from the set means the placeholder is already displayed: it is
            // replaced in place and its pending mark removed. Otherwise the post is appended.
            if (!seenMessageIds.add(newPost.getTimestamp())) {
                for (int i = 0; i < displayedMessages.size(); i++) {
                    if (((Post) displayedMessages.get(i)).getTimestamp().equalsIgnoreCase(newPost.getTimestamp())) {
                        displayedMessages.set(i, newPost);
                        if (pendingUploadIds != null && AppUtils.containsIgnoreCase(newPost.getTimestamp(), pendingUploadIds)) {
                            pendingUploadIds.remove(newPost.getTimestamp());
                        }
                        break;
                    }
                }
            } else {
                displayedMessages.add(newPost);
            }
            refreshMessageAdapter();
            isChatCleared = false;
        } else {
            dismissProgress();
            dismissDialog();
        }
    }

    /**
     * Builds the final PDF post from the remote name and "remote_displayName" label and sends it
     * with the document type.
     */
    private void addUploadedDocument(String commTimestamp, String documentFileRemotePath, String documentName) {
        String userId = CommunityRepository.getCurrentUserId();
        String userPhoto = CommunityRepository.getCurrentUserPhotoUrl();
        ArrayList mediaList = new ArrayList<>();
        ArrayList videoList = new ArrayList<>();
        ArrayList audioList = new ArrayList<>();
        ArrayList documentTitlesList = new ArrayList<>();
        ArrayList documentNamesList = new ArrayList<>();
        documentTitlesList.add(documentFileRemotePath);
        documentNamesList.add(documentName);
        Post mediaPost = new Post(currentUserId, userId, mediaList, "", 0, 0, commTimestamp, userPhoto, audioList,
                videoList, documentTitlesList, documentNamesList, currentUserName, 0);
        Map postData = mediaPost.toMap();
        ensureMessageList();
        messages.add(mediaPost);
        sendCommunityMessage(userId, commTimestamp, documentName, postData, "uploaded_new_document", mediaPost);
    }

    private void setupGalleryClick() {
        binding.galleryButton.setOnClickListener(view -> onGalleryClick(view));
    }

    /**
     * Back key in the audio dialog. While recording, it pauses and asks to continue or leave. With
     * a pending recording, it asks to post or leave. Otherwise it closes the dialog. Only the
     * recording case consumes the key.
     */
    private boolean onRecordDialogKey(ImageView ivRecordAudio, Button btnPost, DialogInterface d, int keyCode,
            KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (isRecording) {
                try {
                    pauseRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new AlertDialog.Builder(this).setMessage(R.string.recording_audio_in_progress_message)
                        .setTitle(R.string.alert_title).setCancelable(false)
                        .setPositiveButton(R.string.continue_button_text,
                                (d1, position) -> onContinueRecording(d1, position))
                        .setNegativeButton(R.string.leave_text,
                                (d1, position) -> onLeaveRecording(ivRecordAudio, d1, position)).show();
                handled = true;
            } else if (hasPendingAudio) {
                new AlertDialog.Builder(this).setMessage(R.string.audio_record_completed_msg)
                        .setTitle(R.string.alert_title).setCancelable(false)
                        .setPositiveButton(R.string.post_text,
                                (d1, position) -> onRecordComplete(btnPost, d1, position))
                        .setNegativeButton(R.string.leave_text, (d1, position) -> onRecordDismiss(d1, position))
                        .show();
            } else {
                dismissDialog();
            }
        }
        return handled;
    }

    /**
     * Uploads the compressed bytes and lets a PostUploadCheckCallback handle the result for this
     * timestamp.
     */
    private void uploadImageBytes(String storagePath, String commTimestamp, byte[] bytes) {
        CommunityRepository.uploadBytesToStorage(GlobalApplication.getStorage(), storagePath, bytes,
                new PostUploadCheckCallback(this, commTimestamp));
    }

    /**
     * Uploads the picked image. It shows a pending placeholder post, compresses the image to JPEG
     * and uploads it under the user_timestamp_0 name in the shared media folder. Exceptions are
     * caught and printed.
     */
    private void uploadImage() {
        try {
            ArrayList deletedIds = GlobalApplication.getInstance().getSelectedItems();
            if (deletedIds != null && !deletedIds.isEmpty()) {
                System.out.println("DELETE COMMUNITY CHECK audio : communityId : " + communityId);
                System.out.println("DELETE COMMUNITY CHECK audio : deletedCommunities : " + deletedIds);
                if (AppUtils.containsIgnoreCase(communityId, deletedIds)) {
                    onCommunityDeleted(communityId);
                    return;
                }
            }
            setProgressMessage(getString(R.string.media_uploading_please_wait));
            if (originalUri != null) {
                String commTimestamp = String.valueOf(System.currentTimeMillis());
                String imageName = buildMediaFileName(commTimestamp);
                String userId = CommunityRepository.getCurrentUserId();
                String userPhoto = CommunityRepository.getCurrentUserPhotoUrl();
                ArrayList imageList = new ArrayList<>();
                ArrayList videoList = new ArrayList<>();
                ArrayList audioList = new ArrayList<>();
                ArrayList documentList = new ArrayList<>();
                ArrayList documentNamesList = new ArrayList<>();
                if (!imageName.equalsIgnoreCase("")) {
                    imageList.add(imageName);
                }
                Post newPost = new Post(currentUserId, userId, imageList, "", 0, 0, commTimestamp, userPhoto, audioList,
                        videoList, documentList, documentNamesList, currentUserName, 0, 0);
                ensureMessageList();
                ensureDisplayedMessages();
                if (seenMessageIds.add(newPost.getTimestamp())) {
                    displayedMessages.add(newPost);
                    messages.add(newPost);
                }
                refreshMessageAdapter();
                isChatCleared = false;
                pendingUploadIds.add(commTimestamp);
                AppUtils.showCommunityNotification(this, getResources().getString(R.string.media_uploading_colon) + " 50%",
                        10029, 50, false);
                File file = new File(String.valueOf(originalUri));
                System.out.println("Post Upload check : imagesEncodedList.get(i) : " + originalUri);
                System.out.println("Post Upload check : file : " + file);
                System.out.println("Post Upload check : file : exists");
                System.out.println("Channel Post Upload Check : file : exists");
                System.out.println("Channel Post Upload Check : file : name : " + file);
                System.out.println("Media file Pixel : add post : " + contentUri.toString());
                String remoteFileName = buildMediaFileName(commTimestamp);
                String storagePath = getMediaStoragePath() + remoteFileName;
                AppUtils.showCommunityNotification(this, getString(R.string.media_uploading_colon) + " 20%", 10029, 20, false);
                System.out.println("Channel Post Upload Check : image file");
                // Compression runs on the calling thread; the upload starts from its callback.
                compressImage(mediaUri, bytes -> uploadImageBytes(storagePath, commTimestamp, bytes));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupPdfClick() {
        binding.pdfButton.setOnClickListener(view -> onPdfClick(view));
    }

    /**
     * On dismissal, recording is marked stopped and the preview player is stopped and released; a
     * playing one is also dropped.
     */
    private void onAudioDialogDismiss(DialogInterface d) {
        isRecording = false;
        try {
            MediaPlayer player = mediaPlayer;
            if (player != null) {
                if (player.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                } else {
                    try {
                        mediaPlayer.release();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, shows the text post and pushes to the topic with tagged ids and the HTML text,
     * then resets the input and tags. The send button is re-enabled in both outcomes.
     */
    private void onTextSendResult(String commTimestamp, Post newPost, String messageHtml, boolean isSuccess) {
        if (isSuccess) {
            Executors.newSingleThreadExecutor().execute(() -> saveClearTimestampUpdate(commTimestamp));
            ensureMessageList();
            ensureDisplayedMessages();
            if (seenMessageIds.add(newPost.getTimestamp())) {
                displayedMessages.add(newPost);
            }
            refreshMessageAdapter();
            String taggedUsersId;
            if (taggedUsers != null && !taggedUsers.isEmpty()) {
                taggedUsersId = "";
                // Ids are joined with commas. Example: tags for "a" and "b" give "a,b"; none gives
                // "".
                for (int i = 0; i < taggedUsers.size(); i++) {
                    if (i > 0) {
                        taggedUsersId = taggedUsersId + ",";
                    }
                    taggedUsersId = taggedUsersId + ((Post) taggedUsers.get(i)).getUserId();
                }
            } else {
                taggedUsersId = "";
            }
            if (joiners != null && !joiners.isEmpty()) {
                String senderName = CommunityRepository.getUserDisplayName(this);
                String subscribedTopic = FcmIntentService.communityTopicName(communityId, true);
                System.out.println("Community Notification : Msg Page : text : Topic(UserFId) : " + subscribedTopic);
                FcmIntentService.sendCommunityMessagePushAsync(this, "community_new_message", senderName,
                        isGlobalCommunity ? "0" : String.valueOf(6), communityName, communityId, taggedUsersId,
                        messageHtml, subscribedTopic);
            }
            binding.messageInput.setText("");
            taggedUsers = new ArrayList<>();
            binding.sendButton.setClickable(true);
            binding.sendButton.setEnabled(true);
            isChatCleared = false;
        } else {
            binding.sendButton.setClickable(true);
            binding.sendButton.setEnabled(true);
        }
    }

    /**
     * Uploads a picked PDF under the user_timestamp_0 name after showing a pending placeholder
     * post; on success the final document post is sent through addUploadedDocument.
     */
    private void uploadPdf(Uri mediaFile) {
        ArrayList deletedIds = GlobalApplication.getInstance().getSelectedItems();
        if (deletedIds != null && !deletedIds.isEmpty()) {
            System.out.println("DELETE COMMUNITY CHECK audio : communityId : " + communityId);
            System.out.println("DELETE COMMUNITY CHECK audio : deletedCommunities : " + deletedIds);
            if (AppUtils.containsIgnoreCase(communityId, deletedIds)) {
                onCommunityDeleted(communityId);
                return;
            }
        }
        if (mediaFile != null) {
            String pdfFileName = getFileName(mediaFile);
            System.out.println("ActivityCommunity : pdf name : " + pdfFileName);
            String commTimestamp = String.valueOf(System.currentTimeMillis());
            String userId = CommunityRepository.getCurrentUserId();
            String userPhoto = CommunityRepository.getCurrentUserPhotoUrl();
            ArrayList documentList = new ArrayList<>();
            ArrayList documentNamesList = new ArrayList<>();
            String documentFileRemotePath = buildUploadFileName(commTimestamp);
            String documentStoragePath = getMediaStoragePath() + documentFileRemotePath;
            documentList.add(documentFileRemotePath);
            // The shown name is the remote name, an underscore and the display name, e.g.
            // "u1_123_0_notes.pdf".
            documentNamesList.add(documentFileRemotePath + "_" + pdfFileName);
            Post newPost = new Post(currentUserId, userId, new ArrayList(), "", 0, 0, commTimestamp, userPhoto,
                    new ArrayList(), new ArrayList(), documentList, documentNamesList, currentUserName, 0, 0);
            ensureMessageList();
            ensureDisplayedMessages();
            if (seenMessageIds.add(newPost.getTimestamp())) {
                displayedMessages.add(newPost);
                messages.add(newPost);
            }
            refreshMessageAdapter();
            isChatCleared = false;
            pendingUploadIds.add(commTimestamp);
            ProgressDialog progressBar = new ProgressDialog(this);
            progressBar.setCanceledOnTouchOutside(false);
            progressBar.setCancelable(false);
            progressBar.setOnCancelListener(DialogInterface::dismiss);
            AppUtils.showCommunityNotification(this, getResources().getString(R.string.media_uploading_colon) + " 20%",
                    10029, 20, false);
            CommunityRepository.uploadFile(GlobalApplication.getStorage(), documentStoragePath, mediaFile, CommunityRepository.buildPdfMetadata(),
                    new ErrorCallback() {
                @Override
                public void onSuccess() {
                    addUploadedDocument(commTimestamp, documentFileRemotePath, documentFileRemotePath + "_" + pdfFileName);
                    String status = getResources().getString(R.string.media_uploaded);
                    AppUtils.showCommunityNotification(ActivityCommunityMessages.this, status, 10029, 0, false);
                }

                @Override
                public void onFailure(Exception e) {
                    progressBar.dismiss();
                }

                @Override
                public void onProgress(int progress) {
                    try {
                        // Only multiples of 5 update the notification, which limits updates to at
                        // most 20.
                        if (progress >= 1 && progress <= 100 && progress % 5 == 0) {
                            int finalProgress = Math.round(progress);
                            AppUtils.showCommunityNotification(ActivityCommunityMessages.this,
                                    getString(R.string.media_uploading_colon) + " " + finalProgress + "%", 10029,
                                    finalProgress, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Builds the full-window audio dialog and wires its controls: pick a file, record, preview,
     * post, plus the back-key and dismiss handlers. Offline or deleted communities get no dialog.
     */
    private void showAudioDialog(View v) {
        hasPendingAudio = false;
        if (AppUtils.isNetworkConnected(this, true)) {
            ArrayList deletedIds = GlobalApplication.getInstance().getSelectedItems();
            if (deletedIds != null && !deletedIds.isEmpty()) {
                System.out.println("DELETE COMMUNITY CHECK audio : communityId : " + communityId);
                System.out.println("DELETE COMMUNITY CHECK audio : deletedCommunities : " + deletedIds);
                if (AppUtils.containsIgnoreCase(communityId, deletedIds)) {
                    onCommunityDeleted(communityId);
                    return;
                }
            }
            Rect displayRectangle = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
            ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(v.getContext())
                    .inflate(R.layout.add_community_audio_custom_dialog, viewGroup, false);
            // Minimum size equals the visible window frame, so the dialog fills the screen.
            dialogView.setMinimumWidth((int) (displayRectangle.width() * 1.0F));
            dialogView.setMinimumHeight((int) (displayRectangle.height() * 1.0F));
            builder.setView(dialogView);
            audioDialog = builder.create();
            Button btnPost = (Button) dialogView.findViewById(R.id.btn_post);
            LinearLayout llSelectAudio = (LinearLayout) dialogView.findViewById(R.id.ll_select_audio);
            recordAudioLayout = (LinearLayout) dialogView.findViewById(R.id.ll_record_audio);
            ImageView ivSelectAudio = (ImageView) dialogView.findViewById(R.id.iv_select_audio);
            ImageView ivRecordAudio = (ImageView) dialogView.findViewById(R.id.iv_record_audio);
            LinearLayout llPlayAudio = (LinearLayout) dialogView.findViewById(R.id.ll_play_audio);
            ImageView ivStopAudio = (ImageView) dialogView.findViewById(R.id.iv_stop_audio);
            ImageView ivPlayAudio = (ImageView) dialogView.findViewById(R.id.iv_play_audio);
            TextView tvSelectRecordAudioTitle = (TextView) dialogView.findViewById(R.id.tv_title_select_record_audio);
            TextView tvRecordAudioBottomText = (TextView) dialogView.findViewById(R.id.tv_record_audio_bottom_text);
            recordAudioLayout.setOnClickListener(view -> onRecordClick(llSelectAudio, tvSelectRecordAudioTitle,
                    tvRecordAudioBottomText, ivRecordAudio, llPlayAudio, btnPost, view));
            ivPlayAudio.setOnClickListener(view -> startPlayer(ivStopAudio, ivPlayAudio, view));
            ivStopAudio.setOnClickListener(view -> pausePlayer(ivStopAudio, ivPlayAudio, view));
            btnPost.setOnClickListener(view -> onPostAudioClick(btnPost, view));
            llSelectAudio.setOnClickListener(view -> onAudioSelectClick(view));
            audioDialog.setOnKeyListener((d, keyCode, event) -> onRecordDialogKey(ivRecordAudio, btnPost, d, keyCode, event));
            audioDialog.setOnDismissListener(d -> onAudioDialogDismiss(d));
            audioDialog.show();
        }
    }

    /**
     * Sends the typed text when the pulse callback reports 2 and the text is not blank. The post
     * carries plain text, while the HTML form goes to the push.
     */
    private void sendTextMessage(int eventAction) {
        if (eventAction == 2) {
            if (binding.messageInput.getText().toString().trim().length() > 0) {
                showProgress(getString(R.string.sending_data));
                String userId = CommunityRepository.getCurrentUserId();
                // Html.toHtml wraps text in a paragraph tag; the opening tag is stripped here, and
                // fromHtml below yields trimmed plain text.
                String messageHtml = String.valueOf(Html.toHtml(binding.messageInput.getText())).trim()
                        .replace("<p dir=\"ltr\">", "");
                String finalMessage;
                try {
                    finalMessage = Html.fromHtml(messageHtml, Html.FROM_HTML_MODE_LEGACY).toString().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                    finalMessage = messageHtml;
                }
                System.out.println("Final Message : " + finalMessage);
                String commTimestamp = String.valueOf(System.currentTimeMillis());
                String userPhoto = CommunityRepository.getCurrentUserPhotoUrl();
                ArrayList imageList = new ArrayList<>();
                ArrayList videoList = new ArrayList<>();
                ArrayList audioList = new ArrayList<>();
                ArrayList documentList = new ArrayList<>();
                ArrayList documentNamesList = new ArrayList<>();
                Post newPost = new Post(currentUserId, userId, imageList, finalMessage, 0, 0, commTimestamp, userPhoto,
                        audioList, videoList, documentList, documentNamesList, currentUserName, 0);
                Map postData = newPost.toMap();
                ensureMessageList();
                // The post enters messages now, but is displayed only once the send succeeds.
                messages.add(newPost);
                CommunityRepository.sendCommunityMessage2(this, communityId, userId, commTimestamp, postData,
                        communityCreatedTimestamp,
                        isSuccess -> onTextSendResult(commTimestamp, newPost, messageHtml, isSuccess));
            } else {
                binding.sendButton.setClickable(true);
                binding.sendButton.setEnabled(true);
            }
        }
    }

    /**
     * Sends the final image or video post for an upload identified by its timestamp. isImage
     * chooses which list gets the user_timestamp_0 name, and with it the message text and
     * notification type.
     */
    final void addMediaMessage(String timestamp, boolean isImage) {
        String imageName;
        String videoName;
        if (isImage) {
            imageName = buildMediaFileName(timestamp);
            videoName = "";
        } else {
            videoName = buildMediaFileName(timestamp);
            imageName = "";
        }
        String userId = CommunityRepository.getCurrentUserId();
        String userPhoto = CommunityRepository.getCurrentUserPhotoUrl();
        ArrayList imageList = new ArrayList<>();
        ArrayList videoList = new ArrayList<>();
        ArrayList audioList = new ArrayList<>();
        ArrayList documentList = new ArrayList<>();
        ArrayList documentNamesList = new ArrayList<>();
        if (!imageName.equalsIgnoreCase("")) {
            imageList.add(imageName);
        }
        if (!videoName.equalsIgnoreCase("")) {
            videoList.add(videoName);
        }
        Post newPost = new Post(currentUserId, userId, imageList, "", 0, 0, timestamp, userPhoto, audioList, videoList,
                documentList, documentNamesList, currentUserName, 0);
        Map postData = newPost.toMap();
        ensureMessageList();
        messages.add(newPost);
        String messageText;
        String notificationType;
        if (imageList.size() > 0) {
            messageText = getResources().getString(R.string.text_image);
            notificationType = "uploaded_new_image";
        } else {
            messageText = getResources().getString(R.string.text_video);
            notificationType = "uploaded_new_video";
        }
        sendCommunityMessage(userId, timestamp, messageText, postData, notificationType, newPost);
    }

    /**
     * Opens the media picker when the storage state is 1 or 2, else requests access with code 102.
     * Offline taps do nothing.
     */
    private void onGalleryClick(View view) {
        if (AppUtils.isNetworkConnected(this, true)) {
            ArrayList deletedIds = GlobalApplication.getInstance().getSelectedItems();
            if (deletedIds != null && !deletedIds.isEmpty()) {
                System.out.println("DELETE COMMUNITY CHECK image : communityId : " + communityId);
                System.out.println("DELETE COMMUNITY CHECK image : deletedCommunities : " + deletedIds);
                if (AppUtils.containsIgnoreCase(communityId, deletedIds)) {
                    onCommunityDeleted(communityId);
                    return;
                }
            }
            int permissionStatus = AppUtils.getStorageState(this);
            if (permissionStatus != 1 && permissionStatus != 2) {
                AppUtils.requestStoragePermission(this, requestMediaStorage);
                System.out.println("Contribute update : image view clicked : permission check done");
            } else {
                onMediaSelectClick(permissionStatus != 1);
            }
        }
    }

    /**
     * Disables the send button to block double sends, then sends after a quick pulse; offline, the
     * button is enabled again right away.
     */
    private void onSendClick(View v) {
        ArrayList deletedIds = GlobalApplication.getInstance().getSelectedItems();
        if (deletedIds != null && !deletedIds.isEmpty()) {
            System.out.println("DELETE COMMUNITY CHECK text upload : communityId : " + communityId);
            System.out.println("DELETE COMMUNITY CHECK text upload : deletedCommunities : " + deletedIds);
            if (AppUtils.containsIgnoreCase(communityId, deletedIds)) {
                onCommunityDeleted(communityId);
                return;
            }
        }
        binding.sendButton.setEnabled(false);
        binding.sendButton.setClickable(false);
        if (AppUtils.isNetworkConnected(this, true)) {
            AppUtils.pulseQuick(binding.sendButton, eventAction -> sendTextMessage(eventAction));
        } else {
            binding.sendButton.setClickable(true);
            binding.sendButton.setEnabled(true);
        }
    }

    /**
     * Stops any preview playback, then uploads the recording if its size is known and under
     * 15,728,640 bytes, else shows the size dialog.
     */
    private void stopRecordingAndPost() {
        try {
            MediaPlayer player = mediaPlayer;
            if (player != null && player.isPlaying()) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                } else {
                    try {
                        mediaPlayer.release();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        long fileSize = MediaSizeChecker.getFileSize(this, Uri.parse(audioFile.getAbsoluteFile().toURI().toString()));
        if (fileSize != -1L && fileSize < audioSizeLimit) {
            Log.d("MediaSizeChecker : MediaSize", "File size: " + fileSize + " bytes");
            uploadAudio(null);
        } else {
            Log.e("MediaSizeChecker : MediaSize", "Could not get file size.");
            showSizeError(R.string.msg_media_audio_size_exceeds);
        }
    }

    private void setupFilterAllClick() {
        binding.allFilterText.setOnClickListener(view -> onAllFilterClick(view));
    }

    /**
     * Opens the PDF picker when the storage state is 1 or 2, else requests access with code 104.
     */
    private void onPdfClick(View view) {
        if (AppUtils.isNetworkConnected(this, true)) {
            ArrayList deletedIds = GlobalApplication.getInstance().getSelectedItems();
            if (deletedIds != null && !deletedIds.isEmpty()) {
                System.out.println("DELETE COMMUNITY CHECK pdf : communityId : " + communityId);
                System.out.println("DELETE COMMUNITY CHECK pdf : deletedCommunities : " + deletedIds);
                if (AppUtils.containsIgnoreCase(communityId, deletedIds)) {
                    onCommunityDeleted(communityId);
                    return;
                }
            }
            int permissionStatus = AppUtils.getStorageState(this);
            if (permissionStatus != 1 && permissionStatus != 2) {
                AppUtils.requestStoragePermission(this, requestPdfStorage);
                System.out.println("Contribute update : image view clicked : permission check done");
            } else {
                openPdfPicker();
            }
        }
    }

    /**
     * Same upsert as saveClearTimestamp; used after a text post is sent.
     */
    private void saveClearTimestampUpdate(String timestamp) {
        String lastViewedTimeStamp = GlobalApplication.getShoppingDao().getLastViewedTimestamp(communityId);
        if (lastViewedTimeStamp != null && !lastViewedTimeStamp.equalsIgnoreCase("")) {
            GlobalApplication.getShoppingDao().updateLastViewedTimestamp(communityId, timestamp);
            System.out.println("Clear chat timeStamp : Update");
            System.out.println("PCOS : ROOMDB : updateLastViewedTimeStamp : MSG page : 1");
        } else {
            Session session = new Session();
            session.setCommunityId(communityId);
            session.setTimestamp(timestamp);
            GlobalApplication.getShoppingDao().insertLastViewed(session);
            System.out.println("Clear chat timeStamp :Insert");
            System.out.println("PCOS : ROOMDB : insertLastViewedTimeStamp : MSG page : 1");
        }
    }

    private void setupSendClick() {
        binding.sendButton.setOnClickListener(view -> onSendClick(view));
    }

    /**
     * Preloads an ad when the next back press will show one.
     */
    private void showInterstitialIfNeeded() {
        if (prefs.getInt("sp_community_message_interstitial_count", 0) >= 1) {
            loadInterstitialAd();
        }
    }

    /**
     * Writes the current lastViewedTimestamp; used by the full-list switch.
     */
    private void saveViewedTimestamp() {
        GlobalApplication.getShoppingDao().updateLastViewedTimestamp(communityId, lastViewedTimestamp);
    }

    /**
     * Loads the icon from the launch URI when it is present and not the literal "null". Otherwise
     * the download URL of the stored profile image is resolved from Firebase Storage first and
     * then loaded.
     */
    private void loadCommunityIcon() {
        Uri profileUri = communityProfileUri;
        if (profileUri != null && !profileUri.toString().equalsIgnoreCase("")
                && !communityProfileUri.toString().equalsIgnoreCase("null")) {
            try {
                if (!isDestroyed()) {
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                            .load(communityProfileUri).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).circleCrop()).skipMemoryCache(false))
                            .placeholder(R.drawable.channel_profile_icon_circular)).into(binding.communityIcon);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            GlobalApplication.getStorage().getReference().child("user_contribution/community_media/" + communityProfileImage).getDownloadUrl()
                    .addOnSuccessListener(uri -> loadProfileImage(uri)).addOnFailureListener(e -> logProfileDownloadError(e));
        }
    }

    /**
     * Shows a pending placeholder video post, then queues a PendingMediaUpload with input, output
     * and remote paths and a thumbnail name, and tries to start the next upload. Exceptions are
     * caught and printed.
     */
    private void uploadVideo(String inputPath, String outputPath) {
        try {
            ArrayList deletedIds = GlobalApplication.getInstance().getSelectedItems();
            if (deletedIds != null && !deletedIds.isEmpty()) {
                System.out.println("DELETE COMMUNITY CHECK audio : communityId : " + communityId);
                System.out.println("DELETE COMMUNITY CHECK audio : deletedCommunities : " + deletedIds);
                if (AppUtils.containsIgnoreCase(communityId, deletedIds)) {
                    onCommunityDeleted(communityId);
                    return;
                }
            }
            setProgressMessage(getString(R.string.media_uploading_please_wait));
            String commTimestamp = String.valueOf(System.currentTimeMillis());
            String videoName = buildMediaFileName(commTimestamp);
            String userId = CommunityRepository.getCurrentUserId();
            String userPhoto = CommunityRepository.getCurrentUserPhotoUrl();
            ArrayList imageList = new ArrayList<>();
            ArrayList videoList = new ArrayList<>();
            ArrayList audioList = new ArrayList<>();
            ArrayList documentList = new ArrayList<>();
            ArrayList documentNamesList = new ArrayList<>();
            if (!videoName.equalsIgnoreCase("")) {
                videoList.add(videoName);
            }
            Post newPost = new Post(currentUserId, userId, imageList, "", 0, 0, commTimestamp, userPhoto, audioList,
                    videoList, documentList, documentNamesList, currentUserName, 0, 0);
            ensureMessageList();
            ensureDisplayedMessages();
            if (seenMessageIds.add(newPost.getTimestamp())) {
                displayedMessages.add(newPost);
                messages.add(newPost);
            }
            refreshMessageAdapter();
            isChatCleared = false;
            pendingUploadIds.add(commTimestamp);
            // Example: user "u1" at "123" uploads to the media folder as "u1_123_0.mp4".
            String remoteFileName = buildMediaFileName(commTimestamp).concat(".mp4");
            String storagePath = getMediaStoragePath() + remoteFileName;
            String thumbnailName = AppUtils.toThumbnailName(remoteFileName);
            GlobalApplication.createVideoFolders(this);
            PendingMediaUpload upload = new PendingMediaUpload(inputPath, commTimestamp, outputPath, storagePath,
                    thumbnailName);
            if (videoUploadQueue == null) {
                videoUploadQueue = new ArrayList<>();
            }
            videoUploadQueue.add(upload);
            uploadNextVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called before any write to messages so every path has a list to add to.
     */
    private void ensureMessageList() {
        if (messages == null) {
            messages = new ArrayList<>();
        }
    }

    private void enableNavigationAgain() {
        canNavigate = true;
    }

    /**
     * Resets both chips to the neutral background and text colors.
     */
    private void updateFilterColors() {
        binding.allFilterText.setBackgroundColor(ContextCompat.getColor(this, R.color.white_grey));
        binding.dishFilterText.setBackgroundColor(ContextCompat.getColor(this, R.color.white_grey));
        binding.allFilterText.setTextColor(ContextCompat.getColor(this, R.color.text_color_black_white));
        binding.dishFilterText.setTextColor(ContextCompat.getColor(this, R.color.text_color_black_white));
    }

    /**
     * Removes the video fragment, pops its back-stack entry and hides the frame.
     */
    public void closeVideoFragment() {
        fragmentManager.beginTransaction().remove(videoFragment).commit();
        fragmentManager.popBackStack();
        binding.videoFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Shows a video full screen in a zoom-animated fragment built from the media path plus
     * videoName. It is added to the back stack so a back press closes it before leaving the
     * screen.
     */
    public void playVideo(String videoName) {
        if (!isFinishing() && !isDestroyed()) {
            if (fragmentManager == null) {
                fragmentManager = getSupportFragmentManager();
            }
            (fragmentTransaction = fragmentManager.beginTransaction())
                    .setCustomAnimations(R.anim.fragment_zoom_in, R.anim.fragment_zoom_out,
                            R.anim.fragment_fade_in, R.anim.fragment_fade_out);
            fragmentTransaction.addToBackStack("video videoViewFragment");
            videoFragment = new VideoViewFragment();
            binding.videoFrameLayout.setVisibility(View.VISIBLE);
            System.out.println("Video play url:" + videoName);
            String videoUrl = getMediaStoragePath() + videoName;
            Bundle bundle = new Bundle();
            bundle.putString("VideoUrl", videoUrl);
            videoFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.frame_layout, videoFragment).commit();
        }
    }

    /**
     * Returns true when any reported item's postId equals postId, ignoring case.
     */
    public boolean containsUser(List reportedList, String postId) {
        for (MediaItem item : (List<MediaItem>) reportedList) {
            if (item.getPostId().equalsIgnoreCase(postId)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasJoined() {
        return isJoined;
    }

    /**
     * Shows the list or the empty view from messages. An empty state also drops the adapter, so
     * the next refresh builds a fresh one.
     */
    public void updateEmptyState() {
        if (messages != null && !messages.isEmpty()) {
            binding.messagesRecyclerView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        } else {
            binding.messagesRecyclerView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            messageAdapter = null;
        }
    }

    /**
     * Updates visibility from messages, then notifies one row. It needs a non-null adapter.
     */
    public void notifyItemChanged(int position) {
        if (messages != null && messages.size() > 0) {
            binding.messagesRecyclerView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        } else {
            binding.messagesRecyclerView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
        messageAdapter.notifyItemChanged(position);
    }

    /**
     * The tooltip is built once on first use and reused; it is only shown if not already visible.
     */
    public void showJoinTooltip() {
        if (joinTooltip == null) {
            joinTooltip = new GuideView.Builder(this).setTargetView(binding.joinButtonText).setGravity(Gravity.center)
                    .setContentText(getString(R.string.msg_join_community_first)).setContentTypeFace(Typeface.MONOSPACE)
                    .setDismissType(DismissType.outside).build();
        }
        if (!joinTooltip.isShowing()) {
            joinTooltip.show();
        }
    }

    /**
     * Returns the display name for content URIs, falling back to the last path segment. Example:
     * "/storage/docs/a.pdf" gives "a.pdf".
     */
    public String getFileName(Uri uri) {
        boolean isContent = uri.getScheme().equals("content");
        String fileName = null;
        if (isContent) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        fileName = cursor.getString(cursor.getColumnIndex("_display_name"));
                    }
                } catch (Throwable e) {
                    cursor.close();
                    throw e;
                }
            }
            cursor.close();
        }
        if (fileName == null) {
            fileName = uri.getPath();
            int cut = fileName.lastIndexOf('/');
            if (cut != -1) {
                cut++;
                fileName = fileName.substring(cut);
            }
        }
        return fileName;
    }

    /**
     * Tells the user the community is gone, removes its id from the app-wide list, returns
     * isCommunityLeaved to the caller and finishes.
     */
    public void onCommunityDeleted(String deletedCommunityId) {
        AppUtils.showErrorToast(this, communityName + " " + getResources().getString(R.string.msg_abc_community_is_deleted));
        GlobalApplication.getInstance().removeSelectedItem(deletedCommunityId);
        Intent intent = new Intent();
        intent.putExtra("isCommunityLeaved", true);
        intent.putExtra("communityId", deletedCommunityId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Every exit path goes through finish, so both live listeners are detached whenever the screen
     * ends.
     */
    @Override
    public void finish() {
        super.finish();
        CommunityRepository.removeListener(messageListener);
        if (messagesListener != null) {
            CommunityRepository.removeListener(messagesListener);
        }
    }

    /**
     * Back is handled in priority order. Playback is stopped first. Then it closes the tooltip,
     * the mention list, handles a pending recording and pending uploads, and closes an open video.
     * Only then does it leave. For non-premium users, exits alternate between counting up and
     * showing an interstitial: count 0 becomes 1 and the screen exits; count 1 shows the ad.
     */
    @Override
    public void onBackPressed() {
        CommunityMessageAdapter adapter = messageAdapter;
        if (adapter != null) {
            adapter.stopPlayback();
        }
        GuideView tooltip = joinTooltip;
        if (tooltip != null && tooltip.isShowing()) {
            joinTooltip.dismiss();
        } else if (binding.mentionLayout.getVisibility() == View.VISIBLE) {
            binding.mentionLayout.setVisibility(View.GONE);
        } else if (hasPendingAudio) {
            System.out.println("Showing alert after audio recorded");
            new AlertDialog.Builder(this).setMessage(R.string.audio_record_completed_msg)
                    .setTitle(R.string.alert_title).setCancelable(false)
                    .setPositiveButton(R.string.post_text, (d, position) -> onAudioPostConfirm(d, position))
                    .setNegativeButton(R.string.leave_text, (d, position) -> onLeaveAudio(d, position)).show();
        } else {
            ArrayList list = pendingUploadIds;
            if (list != null && !list.isEmpty()) {
                showPendingUploadAlert();
            } else {
                Executors.newSingleThreadExecutor().execute(() -> updateViewedTimeNow());
                FragmentManager manager = fragmentManager;
                if (manager != null && manager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();
                    binding.videoFrameLayout.setVisibility(View.GONE);
                } else if (!GlobalApplication.isPremium(prefs)) {
                    int interstitialCount = prefs.getInt("sp_community_message_interstitial_count", 0);
                    if (interstitialCount >= 1) {
                        showInterstitialAd(interstitialShown -> onInterstitialDone(interstitialShown));
                    } else {
                        prefs.edit().putInt("sp_community_message_interstitial_count", interstitialCount + 1).apply();
                        finishWithResult();
                    }
                } else {
                    finishWithResult();
                }
            }
        }
    }

    /**
     * A true return from handleCreateState means the screen is already finishing, so no layout is
     * bound.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (handleCreateState(bundle)) {
            return;
        }
        bindLayout();
        readIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reacts to the request codes held in the fields above. Granted requests resume the action
     * that asked for them: the media picker, recording via a re-click, the PDF picker or the audio
     * picker. Denials on Android 10 and later go through AppUtils.checkPermissionDeniedCount.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 102: {
                int status = AppUtils.getStoragePermissionState(grantResults);
                if (status != 1 && status != 2) {
                    if (AppUtils.isAndroid10OrLater()) {
                        AppUtils.checkPermissionDeniedCount(this, "storage_permission_deny_count",
                                R.string.permission_storage_msg, R.drawable.icn_storage_icon);
                    }
                    break;
                }
                onMediaSelectClick(status == 2);
                break;
            }
            case 103:
                if (AppUtils.hasPermission(this, "android.permission.RECORD_AUDIO")) {
                    View recordView = recordAudioLayout;
                    if (recordView != null) {
                        recordView.performClick();
                    }
                    break;
                }
                if (AppUtils.isAndroid10OrLater()) {
                    AppUtils.checkPermissionDeniedCount(this, "record_audio_permission_deny_count",
                            R.string.msg_permission_to_record_audio, R.drawable.voice_recorder);
                }
                break;
            case 104: {
                int status = AppUtils.getStoragePermissionState(grantResults);
                if (status != 1 && status != 2) {
                    if (AppUtils.isAndroid10OrLater()) {
                        AppUtils.checkPermissionDeniedCount(this, "storage_permission_deny_count",
                                R.string.permission_storage_msg, R.drawable.icn_storage_icon);
                    }
                    break;
                }
                openPdfPicker();
                break;
            }
            case 106:
                if (AppUtils.getAudioPermissionState(this) == 1) {
                    System.out.println("Contribute update : image view clicked : Below M");
                    openAudioPicker();
                    break;
                }
                if (AppUtils.isAndroid10OrLater()) {
                    AppUtils.checkPermissionDeniedCount(this, "storage_permission_deny_count",
                            R.string.permission_audio_storage_msg, R.drawable.icn_music_file);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first resume finds needsReload false and skips this; later resumes after loading
     * re-register listeners 500 ms in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (needsReload) {
            new Handler().postDelayed(() -> onResumeRefresh(), 500L);
        }
    }

    /**
     * Saves the launch bundle so handleCreateState can restore it after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Bundle extras = activityBundle;
        if (extras != null) {
            bundle.putBundle("activity_bundle", extras);
        }
    }

    /**
     * Records a new report in memory and removes the post from both lists. If it was only waiting
     * on the badge, the unseen count drops by one, never below zero: 3 becomes 2.
     */
    public void addReportedPost(String postId) {
        MediaItem item = new MediaItem();
        item.setPostId(postId);
        item.setCommunityId(communityId);
        reportedPosts.add(item);
        if (messages != null && !messages.isEmpty()) {
            int messagePos = -1;
            if (displayedMessages != null && !displayedMessages.isEmpty()) {
                int pos = -1;
                boolean isContains = false;
                for (int i = 0; i < displayedMessages.size(); i++) {
                    if (((Post) displayedMessages.get(i)).getTimestamp().equalsIgnoreCase(postId)) {
                        pos = i;
                        isContains = true;
                    }
                }
                if (isContains && pos >= 0) {
                    if (messageAdapter != null) {
                        messageAdapter.stopPlaybackAt(pos);
                    }
                    displayedMessages.remove(pos);
                    RecyclerView.Adapter adapter = messageAdapter;
                    if (adapter != null) {
                        adapter.notifyItemRangeRemoved(pos, 1);
                        messageAdapter.notifyDataSetChanged();
                        messageAdapter.onPlaybackPositionChanged(pos);
                    }
                    if (displayedMessages.isEmpty()) {
                        displayedMessages = new ArrayList<>();
                        updateEmptyState();
                    }
                } else {
                    int count = newMessageCount;
                    if (count > 0) {
                        newMessageCount = count - 1;
                    } else {
                        newMessageCount = 0;
                    }
                }
            }
            boolean isContains = false;
            for (int i = 0; i < messages.size(); i++) {
                if (((Post) messages.get(i)).getTimestamp().equalsIgnoreCase(postId)) {
                    messagePos = i;
                    isContains = true;
                }
            }
            if (isContains && messagePos >= 0) {
                messages.remove(messagePos);
                if (messages.isEmpty()) {
                    messages = new ArrayList<>();
                    updateEmptyState();
                }
            }
        }
    }

    public void insertMention(String name, String userId) {
        if (!name.equalsIgnoreCase("")) {
            Post taggedUser = new Post();
            taggedUser.setUserId(userId);
            taggedUser.setUserName(name);
            taggedUsers.add(taggedUser);
            binding.mentionLayout.setVisibility(View.GONE);
            String messageHtml = (Html.toHtml(binding.messageInput.getText()) + "<b>" + name + "</b> ")
                    .replace("<p dir=\"ltr\">", "");
            int atIndex = messageHtml.indexOf("@");
            String finalMessage = messageHtml.replace(messageHtml.substring(atIndex, messageHtml.indexOf("<b>", atIndex)), "");
            System.out.println("Selected tagged Value : updatedText : " + finalMessage);
            binding.messageInput.setText(Html.fromHtml(finalMessage));
            EditText input = binding.messageInput;
            input.setSelection(input.getText().length());
        }
    }
}
