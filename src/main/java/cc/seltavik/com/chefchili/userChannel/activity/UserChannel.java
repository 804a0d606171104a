/*
 * Runs the screen where a user creates, views and edits their own channel: it shows the channel
 * header and a paged list of the user's posts, takes new profile and cover images, and drives the
 * multi-step upload of new or edited posts. onCreate reads preferences and extras, then either
 * shows the creation form or fetches the channel and its posts in parallel; both fetch callbacks
 * meet in applyPostFilterAndSort once postsFetched and channelFetched are both set. Post uploads
 * advance one media item per callback, and progress travels through SharedPreferences keys that a
 * 500 ms Timer reads on the UI thread. The same preferences carry flags shared with other screens,
 * such as channel_status, channel_repost_status and is_user_channel_destroyed, and many checks
 * read those keys rather than fields. Results of the post editor, image pickers, camera and
 * description screens return through onActivityResult, keyed by the request code each launcher
 * used.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import adapters.ChannelPostsAdapter;

import bottomsheets.RepostListBottomSheet;

import callbacks.ByteArrayCallback;

import databinding.ActivityCreateChannelBinding;

import listeners.PostActionListener;
import listeners.UploadCallback;

import cc.seltavik.com.chefchili.activity.BaseActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelDto;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.userChannel.services.CompressAndUploadChannelVideoService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.BitmapScaler;
import cc.seltavik.com.chefchili.utils.BitmapTransformer;
import cc.seltavik.com.chefchili.utils.ChannelApi;
import cc.seltavik.com.chefchili.utils.UriPathUtils;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ma.cc.indian.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class UserChannel extends BaseActivity {
    /**
     * Set to the running activity in onCreate and reset to null in onDestroy, so it is non-null
     * only while this screen exists.
     */
    private static UserChannel instance;
    /**
     * Editor opened from prefs in readIntentData; every write in this class goes through it with
     * apply(), which updates the in-memory values at once, so a prefs read on the next line
     * already sees the new value.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Complete post list for the channel, replaced by the fetch result and then filtered and
     * reordered in place by applyPostFilterAndSort; methods that update a single post find it here
     * by post time.
     */
    private ArrayList channelPosts;
    /**
     * Next page of at most five posts taken from channelPosts, waiting to be moved into
     * displayedPosts; it is emptied or replaced after each hand-off, so its size at hand-off
     * equals the number of posts being appended.
     */
    private ArrayList pendingPosts;
    /**
     * Posts handed to the adapter; the positions the adapter reports to onPostActionClick are
     * indexes into this list, so it must stay in step with what the adapter shows.
     */
    private ArrayList displayedPosts;
    /**
     * Channel header data from the last successful fetch, or an empty ChannelDto set in initScreen
     * before the fetch returns; many click handlers read it, so they expect initScreen to have
     * run.
     */
    private ChannelDto channelDto;
    /**
     * Spinner shown at the start of initScreen and whenever a fetch or upload step runs;
     * cancelling it routes to onBackPressed through the listener set in setupListeners.
     */
    private ProgressDialog progressDialog;
    private ChannelPostsAdapter postsAdapter;
    /**
     * Content URI of the picked profile image; when non-null the upload compresses from this URI,
     * and the camera path clears it so the upload reads the file at newProfilePath instead.
     */
    private Uri profileUri;
    /**
     * Content URI of the picked cover image, with the same URI-or-file rule as profileUri.
     */
    private Uri coverUri;
    private Activity activity;
    private TimerTask refreshTask;
    /**
     * Timer that polls upload progress every 500 ms; each leave path in onBackPressed cancels it
     * so no poll runs after the screen is gone.
     */
    private Timer refreshTimer;
    /**
     * Absolute path of the temporary file handed to the camera app as its output; set to null on
     * legacy devices, where the camera result is read from the returned extras instead.
     */
    private String cameraFilePath;
    /**
     * Last "no more posts" toast, kept so the next call to loadMorePosts can cancel it before
     * showing another.
     */
    private Toast toast;
    /**
     * Blocks the "no more posts" toast from showing again until resetNoMoreFlag runs three seconds
     * later.
     */
    private boolean noMorePostsShown;
    private PostActionListener itemClickListener;
    /**
     * Profile image URL last passed to loadProfileImage; stamped on posts fetched after an upload
     * and sent to the post editor.
     */
    private String profileImagePath;
    /**
     * Set when the posts fetch succeeds; together with channelFetched it decides which of the two
     * fetch callbacks runs applyPostFilterAndSort.
     */
    private boolean postsFetched;
    private boolean channelFetched;
    /**
     * Index in displayedPosts of the post opened in the detail screen, read back when its result
     * arrives.
     */
    private int selectedPosition;
    ActivityCreateChannelBinding binding;
    /**
     * 0 means newest-first order and 1 means relevance order; applyPostFilterAndSort reads it and
     * the sort methods change it.
     */
    private int sortMode;
    private Bundle intentExtras;
    private String channelName;
    private String userName;
    /**
     * Start time of the current image pick, used as part of the temporary camera file name.
     */
    private long captureTimeMillis;
    /**
     * Overwritten with each post's time while applyPostFilterAndSort loops, so it ends holding the
     * time of the last post in fetch order; onNextClicked sends it to the editor in repost mode.
     */
    private String postTime;
    SharedPreferences prefs;
    private final int pageSize = 5;
    /**
     * True between onStop and onStart and after onDestroy; the lifecycle methods at the end of the
     * class keep it current.
     */
    public boolean isStopped = false;
    /**
     * Local file path of the new profile image, null until one is picked or captured;
     * onNextClicked requires it and the cover path to be set before a first post.
     */
    private String newProfilePath = null;
    private String newCoverPath = null;
    /**
     * Bitmap taken from the camera result; when non-null, both resize methods scale it instead of
     * decoding the saved file.
     */
    private Bitmap capturedBitmap = null;
    /**
     * Tells which image a pending pick or capture is for; every click handler that opens the
     * source dialog sets it first, and every result handler reads it.
     */
    private boolean pickingProfile = false;
    /**
     * Loaded from the channel_status preference and set to true once a first post is submitted; it
     * gates paging on scroll and several back-press paths.
     */
    private boolean isChannelCreated = false;
    private boolean postsLoaded = false;
    private int pendingIndex = 0;
    /**
     * Set to true when the profile file upload in uploadPendingChannelImages succeeds.
     */
    boolean profileUploaded = false;
    boolean coverUploaded = false;
    /**
     * Trimmed description kept in step with the input by the text watcher; onNextClicked requires
     * more than 15 characters.
     */
    private String channelDescription = "";
    /**
     * Loaded from channel_repost_status; in this mode the add-post button is hidden, edits mark
     * changes as pending and a resubmit sends them back for checking.
     */
    private boolean isRepostMode = false;
    /**
     * Set when an edit in repost mode has not been resubmitted; while true, back presses show a
     * toast instead of leaving.
     */
    boolean channelChangesPending = false;
    /**
     * Index in channelPosts of the first post not yet appended to displayedPosts; each hand-off
     * adds the number appended, removals subtract one and inserts at the head add one.
     */
    private int pageOffset = 0;
    /**
     * Set during an upload chain when any item is a video; the last step checks it to decide
     * whether to start video compression, and onActivityResult clears it before each new chain.
     */
    private boolean hasVideoUpload = false;
    private boolean isLoadingPosts = false;
    /**
     * True from the start of a post upload until a completion path clears it; while true, back
     * presses show the upload notice instead of leaving.
     */
    private boolean isUploadInProgress = false;
    /**
     * Records the first back press during a creation-flow upload, so only the second one leaves.
     */
    private boolean backPressedOnce = false;
    /**
     * Photo-picker launcher, whose result goes to onImagePicked.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;
    /**
     * Launcher for the post detail screen, whose result goes to onPostDetailResult.
     */
    ActivityResultLauncher<Intent> postDetailLauncher;

    /**
     * Registers both result launchers at construction, because AndroidX requires
     * registerForActivityResult to be called before the activity reaches the STARTED state and
     * throws if it is called later.
     */
    public UserChannel() {
        this.pickMediaLauncher = this.registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                uri -> this.onImagePicked(uri));
        this.postDetailLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> this.onPostDetailResult(result));
    }

    /**
     * Inflates the layout through data binding and makes it the content view; onCreate calls it
     * before initScreen because every later step reads binding.
     */
    private void bindLayout() {
        this.binding = (ActivityCreateChannelBinding) DataBindingUtil.setContentView(
                this, R.layout.activity_create_channel);
    }

    /**
     * Opens preferences and the shared editor that nearly every other method uses, so onCreate
     * must call it first.
     */
    private void readIntentData() {
        this.intentExtras = this.getIntent().getExtras();
        this.getIntent().addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.prefs = getSharedPrefs(this);
        this.prefsEditor = this.prefs.edit();
        // Marks the screen as live; the progress timer and the dialog methods read this key with a
        // default of true, so a missing key is treated like a closed screen.
        this.prefsEditor.putBoolean("is_user_channel_destroyed", false).apply();
        this.activity = this;
    }

    /**
     * Builds the first state of the screen: ads, spinner, header text and list setup, then either
     * the fetch path for an existing or repost channel or the creation form, and finally resumes
     * the progress display of an upload that is still flagged in preferences.
     */
    private void initScreen() {
        // Ads load only for non-premium users, and any exception while loading is printed and
        // ignored so the rest of the screen still builds.
        if (!GlobalApplication.isPremiumUser(this.prefs)) {
            try {
                this.loadAds();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // The spinner is cancelable, and setupListeners turns a cancel into onBackPressed, so the
        // back key during loading follows the normal back rules.
        this.progressDialog = new ProgressDialog(this, R.style.CircularDialogTheme);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(true);
        this.progressDialog.show();
        FcmIntentService.subscribeToUserTopic(ChannelApi.getUserId());

        // Both flags come from preferences that other screens write, so this screen picks up the
        // current channel state each time it is created.
        this.isChannelCreated =
                this.prefs.getBoolean("channel_status", false);
        this.isRepostMode =
                this.prefs.getBoolean("channel_repost_status", false);

        PrintStream out = System.out;
        out.println("isChannelCreated : " + this.isChannelCreated
                + " isChannelForRepost : " + this.isRepostMode);

        try {
            // A null extras bundle throws here and is caught, leaving channelName unset; with a
            // bundle, a missing key gives the empty string.
            if (this.intentExtras.getString("channel_name", "") != null) {
                this.channelName = this.intentExtras.getString("channel_name", "");
                out.println("channelName : " + this.channelName);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        this.userName = ChannelApi.getUserName(this);
        this.binding.channelNameText.setText(this.channelName);
        String byLabel = this.getString(R.string.text_by_small_case)
                + " " + this.userName;
        this.binding.channelOwnerText.setText(byLabel);

        // A grid with one column lays the posts out as a single vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        this.binding.postsRecyclerView.setHasFixedSize(true);
        this.binding.postsRecyclerView.setLayoutManager(layoutManager);

        boolean shouldShowPosts = this.isChannelCreated || this.isRepostMode;
        // Passing false here also hides the spinner and shows the empty layout, which is what the
        // creation form needs.
        this.showPostsSection(shouldShowPosts);

        System.out.println("show : " + shouldShowPosts);
        // For an existing or repost channel the header is read-only: the edit-image buttons are
        // hidden and both images stop taking clicks, so only the edit and change buttons can alter
        // them.
        if (shouldShowPosts) {
            this.binding.channelDetailsLayout.setVisibility(View.VISIBLE);
            this.binding.editChannelButton.setVisibility(View.VISIBLE);
            this.binding.postsHeaderLayout.setVisibility(View.VISIBLE);
            this.binding.createChannelHint.setVisibility(View.GONE);
            this.binding.editProfileImageButton.setVisibility(View.GONE);
            this.binding.editCoverImageButton.setVisibility(View.GONE);
            this.binding.profileImage.setClickable(false);
            this.binding.coverImage.setClickable(false);
            // An empty ChannelDto stands in until fetchChannelDetails returns, so code that reads
            // channelDto before then gets an object rather than null.
            this.channelDto = new ChannelDto();
            // Both fetches are started at once and their callbacks may come back in either order;
            // the postsFetched and channelFetched flags make sure the list is built only after
            // both have succeeded.
            this.fetchChannelDetails();
            this.loadChannelPosts();
        } else {
            this.binding.channelDetailsLayout.setVisibility(View.GONE);
            this.binding.editChannelButton.setVisibility(View.GONE);
            this.binding.postsHeaderLayout.setVisibility(View.GONE);
            this.binding.createChannelHint.setVisibility(View.VISIBLE);
            // In the creation form the user's own name fills the owner field, since no channel
            // data exists yet.
            this.binding.ownerNameText.setText(this.userName);
        }

        // If a previous screen left an upload flagged as running, the progress bar comes back and
        // the timer restarts; the visibility check keeps a second timer from starting while the
        // bar is already shown.
        if (this.prefs.getBoolean("is_channel_media_uploading", false)
                && this.binding.uploadProgressLayout.getVisibility() == View.GONE) {
            this.binding.uploadProgressLayout.setVisibility(View.VISIBLE);
            this.startUploadProgressTimer();
        }
    }

    /**
     * Chooses the channel endpoint by mode: the normal fetch for an owned channel, the repost
     * fetch when the channel was sent back, each with its own callback.
     */
    private void fetchChannelDetails() {
        System.out.println("fetchChannelDetails : called");
        if (!this.isRepostMode) {
            ChannelApi.fetchChannel(
                    ChannelApi.getUserId(),
                    (success, dto) -> this.onOwnChannelLoaded(success, dto));
        } else {
            ChannelApi.fetchRepostChannel(
                    ChannelApi.getUserId(),
                    (success, dto) -> this.onRepostChannelLoaded(success, dto));
        }
    }

    /**
     * On failure it returns without changes, so channelFetched stays false and neither fetch
     * callback goes on to build the list.
     */
    private void onOwnChannelLoaded(
            boolean success, ChannelDto dto) {
        if (!success) {
            return;
        }

        this.channelDto = dto;
        this.channelFetched = true;
        this.channelName = dto.getChannelName();
        // Saves the fetched name under my_channel_name for use outside this screen.
        this.prefsEditor.putString(
                "my_channel_name", this.channelName).apply();

        this.channelDescription = this.channelDto.getDescription();
        // Two lines with an ellipsis keep long descriptions short in the header; the full text
        // opens through the description click.
        this.binding.descriptionText.setMaxLines(2);
        this.binding.descriptionText.setEllipsize(TextUtils.TruncateAt.END);
        this.binding.descriptionText.setText(this.channelDescription);
        this.binding.channelNameText.setText(this.channelName);
        this.binding.followerCountText.setText(
                AppUtils.formatCount(this.channelDto.getFollowerCount()));

        // Passing the DTO's own URL means the loaders' fallback to channelDto only matters when
        // they are called with null.
        this.loadProfileImage(this.channelDto.getProfileImageUrl());
        this.loadCoverImage(this.channelDto.getCoverImageUrl());

        // Here only the channel side has just arrived; when the posts arrived earlier, this is the
        // call that builds the list.
        if (this.postsFetched && this.channelFetched) {
            this.applyPostFilterAndSort();
        }
    }

    /**
     * Same as onOwnChannelLoaded, and it also shows the requirement hints when the server attached
     * repost messages to the channel.
     */
    private void onRepostChannelLoaded(
            boolean success, ChannelDto dto) {
        if (!success) {
            return;
        }

        this.channelDto = dto;
        this.channelFetched = true;
        this.channelName = dto.getChannelName();
        this.prefsEditor.putString(
                "my_channel_name", this.channelName).apply();

        this.channelDescription = this.channelDto.getDescription();
        this.binding.descriptionText.setMaxLines(2);
        this.binding.descriptionText.setEllipsize(TextUtils.TruncateAt.END);
        this.binding.descriptionText.setText(this.channelDescription);
        this.binding.channelNameText.setText(this.channelName);
        this.binding.followerCountText.setText(
                AppUtils.formatCount(this.channelDto.getFollowerCount()));

        // The hint method reads the message list without a null check, so it is only called when
        // messages exist.
        if (this.channelDto.getRepostMessages() != null) {
            this.showRequirementHints(this.channelDto);
        }

        this.loadProfileImage(this.channelDto.getProfileImageUrl());
        this.loadCoverImage(this.channelDto.getCoverImageUrl());

        if (this.postsFetched && this.channelFetched) {
            this.applyPostFilterAndSort();
        }
    }

    /**
     * Resets channelPosts to an empty list before the request, so a sort chosen before the
     * response works on an empty list instead of null.
     */
    private void loadChannelPosts() {
        this.channelPosts = new ArrayList();
        ChannelApi.fetchChannelPosts(
                ChannelApi.getUserId(),
                this.channelName,
                this.userName,
                (success, posts) ->
                        this.onChannelPostsLoaded(success, posts));
    }

    /**
     * On success it stores the posts and builds the list at once only if the channel is already
     * loaded; otherwise onOwnChannelLoaded or onRepostChannelLoaded builds it later. On failure it
     * hides the sort button and the spinner.
     */
    private void onChannelPostsLoaded(
            boolean success, ArrayList posts) {

        if (success) {
            this.channelPosts = posts;
            this.postsFetched = true;
            if (this.channelFetched) {
                this.applyPostFilterAndSort();
            }
            return;
        }

        this.binding.sortButton.setVisibility(View.GONE);
        this.hideProgressDialog();
    }

    /**
     * Drops posts that have no images and no videos, stamps the channel's name and picture on each
     * remaining post, reorders channelPosts in place by the sort mode, then takes the page at
     * pageOffset and renders it. In relevance order the buckets are: posts with no languages,
     * posts in the app language, universal posts, then all others. Example with app language "en":
     * A has no languages, B has ["fr"], C has ["universal"], D has ["EN"]; the result is A, D, C,
     * B.
     */
    private void applyPostFilterAndSort() {
        ArrayList recentPosts = new ArrayList();
        ArrayList localPosts = new ArrayList();
        ArrayList noLanguagePosts = new ArrayList();
        ArrayList universalPosts = new ArrayList();
        ArrayList otherPosts = new ArrayList();

        String locale = Locale.getDefault().getLanguage();
        // The stored app language wins over the device language, which is only the default when
        // nothing is stored.
        String selectedLang = this.prefs.getString("sp_selected_app_language_locale", locale);

        String channelProfilePic = this.channelDto == null ? null : this.channelDto.getProfileImageUrl();

        String channelPostName = null;
        if (this.channelDto != null) {
            channelPostName = this.channelDto.getChannelName();
        }

        // Only mode 0 keeps fetch order; any other value goes through the language buckets.
        boolean isSortedNewest = this.sortMode == 0;

        this.binding.sortOrderText.setText(
                isSortedNewest
                        ? R.string.order_by_text_newest
                        : R.string.order_by_text_relevant);

        if (this.channelPosts == null) {
            this.channelPosts = new ArrayList();
        }

        for (Object obj : this.channelPosts) {
            ChannelPostsDto dto = (ChannelPostsDto) obj;
            // Set before the media check, so skipped posts also update postTime.
            this.postTime = dto.getPostTime();

            boolean noImages = dto.getImageNames() == null || dto.getImageNames().isEmpty();
            boolean noVideos = dto.getVideoNames() == null || dto.getVideoNames().isEmpty();
            // Posts without media are put in no bucket, so after the clear below they are gone
            // from channelPosts for good.
            if (noImages && noVideos) {
                continue;
            }

            // These overwrite whatever each post carried, so every card shows the current channel
            // name and picture.
            dto.setProfileImageUrl(channelProfilePic);
            dto.setChannelName(channelPostName);

            if (isSortedNewest) {
                recentPosts.add(dto);
                continue;
            }

            ArrayList languages = dto.getLanguages();
            if (languages == null || languages.isEmpty()) {
                noLanguagePosts.add(dto);
                continue;
            }

            boolean isLocal = false;
            // Matching ignores case, and this check runs before the universal one, so a post
            // tagged with both the app language and "universal" lands in the app-language bucket.
            for (String lang : (ArrayList<String>) languages) {
                if (selectedLang.equalsIgnoreCase(lang)) {
                    isLocal = true;
                    break;
                }
            }
            if (isLocal) {
                localPosts.add(dto);
                continue;
            }

            boolean isUniversal = false;
            for (String lang : (ArrayList<String>) languages) {
                if (lang.equalsIgnoreCase("universal")) {
                    isUniversal = true;
                    break;
                }
            }
            if (isUniversal) {
                universalPosts.add(dto);
            } else {
                otherPosts.add(dto);
            }
        }

        // The same list object is cleared and refilled, so any holder of channelPosts sees the new
        // order.
        this.channelPosts.clear();
        if (isSortedNewest) {
            this.channelPosts.addAll(recentPosts);
        } else {
            this.channelPosts.addAll(noLanguagePosts);
            this.channelPosts.addAll(localPosts);
            this.channelPosts.addAll(universalPosts);
            this.channelPosts.addAll(otherPosts);
        }

        recentPosts.clear();
        noLanguagePosts.clear();
        localPosts.clear();
        universalPosts.clear();
        otherPosts.clear();

        // pendingPosts is created lazily; items left from an earlier call stay in it and are added
        // to the same page.
        if (this.pendingPosts == null) {
            this.pendingPosts = new ArrayList();
        }

        if (this.channelPosts != null && !this.channelPosts.isEmpty()) {
            // Takes the window from pageOffset to pageOffset + 4; with offset 0 and 3 posts it
            // takes indexes 0 to 2, with offset 5 and 12 posts indexes 5 to 9.
            for (int i = this.pageOffset; i < this.pageOffset + 5 && i < this.channelPosts.size(); i++) {
                this.pendingPosts.add((ChannelPostsDto) this.channelPosts.get(i));
            }
        }

        // An empty page ends at the empty state in repost mode; otherwise the offset moves on by
        // five and loadNextPostPage keeps scanning forward for posts.
        if (this.pendingPosts.isEmpty()) {
            this.postsLoaded = true;

            if (this.isRepostMode) {
                try {
                    this.binding.postCountText.setText(
                            AppUtils.formatCount(this.channelPosts.size()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // resetPostsAndShow shows the empty state when nothing is pending.
                this.resetPostsAndShow();
            } else {
                this.pageOffset += 5;
                this.loadNextPostPage();
            }
        } else {
            this.postsLoaded = true;
            try {
                this.binding.postCountText.setText(
                        AppUtils.formatCount(this.channelPosts.size()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.resetPostsAndShow();
        }
    }

    /**
     * Starts a fresh displayedPosts list, then either shows the pending page through
     * showFetchedPosts or hides the sort and resubmit buttons and shows the empty state.
     */
    private void resetPostsAndShow() {
        this.displayedPosts = new ArrayList();
        if (this.pendingPosts != null && !this.pendingPosts.isEmpty()) {
            this.showPostsSection(true);
            this.showFetchedPosts();
            return;
        }

        this.binding.sortButton.setVisibility(View.GONE);
        if (this.binding.resubmitButton.getVisibility() == View.VISIBLE) {
            this.binding.resubmitButton.setVisibility(View.GONE);
        }
        this.showPostsSection(false);
    }

    /**
     * false hides the spinner and shows the empty layout; true shows the posts layout and the
     * add-post button, which stays hidden in repost mode because posts there can only be edited.
     */
    private void showPostsSection(boolean show) {
        if (!show) {
            this.hideProgressDialog();
            this.binding.postsLayout.setVisibility(View.GONE);
            this.binding.noPostsLayout.setVisibility(View.VISIBLE);
            return;
        }

        this.binding.noPostsLayout.setVisibility(View.GONE);
        this.binding.postsLayout.setVisibility(View.VISIBLE);
        int visibility =
                this.isRepostMode ? View.GONE : View.VISIBLE;
        this.binding.addPostFab.setVisibility(visibility);
    }

    /**
     * Maps the server's repost messages to warnings by exact string match, so a message spelled
     * differently shows no warning.
     */
    private void showRequirementHints(ChannelDto dto) {
        this.binding.repostInfoButton.setVisibility(View.VISIBLE);
        List messages = dto.getRepostMessages();
        this.binding.invalidNameWarning.setVisibility(
                messages.contains("Invalid Channel Name")
                        ? View.VISIBLE
                        : View.GONE);
        this.binding.invalidDescriptionWarning.setVisibility(
                messages.contains("Invalid Channel Description")
                        ? View.VISIBLE
                        : View.GONE);
        this.binding.changeProfileButton.setVisibility(
                !messages.contains("Invalid Profile") && !messages.contains("Blank Profile")
                        ? View.GONE
                        : View.VISIBLE);
        this.binding.changeCoverButton.setVisibility(
                !messages.contains("Invalid Cover") && !messages.contains("Blank Cover")
                        ? View.GONE
                        : View.VISIBLE);
        // The resubmit button needs both the unsaved-changes flag and repost mode; after a
        // resubmit clears that flag, a later fetch leaves it hidden.
        this.binding.resubmitButton.setVisibility(
                this.prefs.getBoolean("channel_repost_changes_made_without_submit", false)
                        && this.isRepostMode
                        ? View.VISIBLE
                        : View.GONE);
    }

    /**
     * Appends the next page when the list is scrolled to the bottom or the last visible post is
     * removed. It takes up to five posts from pageOffset; when none are left it shows a "no more
     * posts" toast, but only for channels whose server-side post count is above five, and not more
     * than once per three seconds.
     */
    private void loadMorePosts() {
        this.binding.loadMoreProgress.setVisibility(View.VISIBLE);
        if (this.pendingPosts != null) {
            this.pendingPosts.clear();
        }
        this.pendingPosts = new ArrayList();

        // An offset past the end of the list means nothing is left, so it only hides the spinner.
        if (this.pageOffset <= this.channelPosts.size()) {
            for (int i = this.pageOffset; i < this.pageOffset + 5 && i < this.channelPosts.size(); i++) {
                this.pendingPosts.add((ChannelPostsDto) this.channelPosts.get(i));
            }

            if (this.pendingPosts.size() > 0) {
                this.updatePostsVisibility();
                return;
            }

            // The server's post count decides the toast; a channel with five posts or fewer fits
            // on the first page and gets no toast.
            if (this.channelDto.getPostCount() > 5) {
                try {
                    Toast shownToast = this.toast;
                    if (shownToast != null) {
                        shownToast.cancel();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // The handler is built on the UI thread, so the reset runs there three seconds
                // later and lets the toast show again.
                new Handler().postDelayed(
                        () -> this.resetNoMoreFlag(), 3000L);

                if (!this.noMorePostsShown) {
                    this.toast = AppUtils.makeToast(this, this.getString(R.string.no_more_posts), 0);
                    this.noMorePostsShown = true;
                }
            }

            this.binding.loadMoreProgress.setVisibility(View.GONE);
            return;
        }

        this.binding.loadMoreProgress.setVisibility(View.GONE);
    }

    private void resetNoMoreFlag() {
        this.noMorePostsShown = false;
    }

    /**
     * Shows the sort menu under the tapped view, with the second item's title replaced by the
     * relevance label; the chosen item reaches the listener, which gets this activity.
     */
    private void onChannelSortClicked(View anchor) {
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        popupMenu.getMenuInflater().inflate(
                R.menu.menu_sorting_option,
                popupMenu.getMenu());
        popupMenu.getMenu().getItem(1).setTitle(R.string.order_by_text_relevant);
        popupMenu.setForceShowIcon(true);
        popupMenu.setOnMenuItemClickListener(
                new ChannelSortMenuListener(this));
        popupMenu.show();
    }

    /**
     * Does nothing when newest order is already active; otherwise it sets mode 0, restarts paging
     * at offset 0 and rebuilds the list from channelPosts.
     */
    final void sortByNewest() {
        if (this.sortMode != 0) {
            this.sortMode = 0;
            this.pageOffset = 0;
            this.applyPostFilterAndSort();
        }
    }

    /**
     * Same as sortByNewest for relevance order, mode 1.
     */
    final void sortByRelevant() {
        if (this.sortMode != 1) {
            this.sortMode = 1;
            this.pageOffset = 0;
            this.applyPostFilterAndSort();
        }
    }

    /**
     * Renders the first page: advances the offset by the page size, moves the pending posts into
     * displayedPosts and builds a new adapter. The adapter flag is true when any repost message
     * counts as post-related, so post cards can show that state.
     */
    private void showFetchedPosts() {
        // The offset grows by the number of posts about to be appended; with 5 pending and offset
        // 0 the next page starts at index 5.
        this.pageOffset += this.pendingPosts.size();
        this.displayedPosts.addAll(this.pendingPosts);
        this.pendingPosts.clear();
        this.pendingPosts = new ArrayList();

        boolean hasPostMessage = false;
        if (this.channelDto.getRepostMessages() != null) {
            Iterator messages = this.channelDto.getRepostMessages().iterator();
            while (messages.hasNext()) {
                if (AppUtils.isPostRelatedMessage((String) messages.next())) {
                    hasPostMessage = true;
                    break;
                }
            }
        }

        this.postsAdapter = this.createPostsAdapter(hasPostMessage);
        this.postsAdapter.setHasStableIds(true);
        this.binding.postsRecyclerView.setAdapter(this.postsAdapter);
        // With posts the list stays; with none, the empty state replaces it and the resubmit
        // button is hidden.
        if (this.displayedPosts.size() > 0) {
            this.binding.postsRecyclerView.t1(0);
        } else {
            if (this.binding.resubmitButton.getVisibility() == View.VISIBLE) {
                this.binding.resubmitButton.setVisibility(View.GONE);
            }
            this.showPostsSection(false);
        }

        // Rendering the first page ends the startup spinner.
        this.hideProgressDialog();
    }

    /**
     * Appends the pending posts when there are any; otherwise shows the empty state and clears the
     * loading flag.
     */
    private void updatePostsVisibility() {
        ArrayList items = this.pendingPosts;
        if (items != null && items.size() > 0) {
            this.refreshAdapter();
            return;
        }

        if (this.binding.resubmitButton.getVisibility() == View.VISIBLE) {
            this.binding.resubmitButton.setVisibility(View.GONE);
        }

        this.showPostsSection(false);
        this.isLoadingPosts = false;
    }

    /**
     * Moves the pending page onto the end of displayedPosts and tells the adapter about the
     * inserted range instead of rebinding every row. Example: with 5 shown and 3 pending,
     * pageOffset grows by 3 and the range starts at 5 with a count of 3.
     */
    private void refreshAdapter() {
        PrintStream out = System.out;
        out.println("Adapter : Refreshed : refreshAdapter() Called");

        new ArrayList();
        // The offset is advanced before the pending list is emptied, because it must grow by
        // exactly the number of posts appended.
        this.pageOffset += this.pendingPosts.size();

        int itemCount = this.pendingPosts.size();
        if (itemCount > 0) {
            int insertPosition = this.displayedPosts.size();
            this.displayedPosts.addAll(this.pendingPosts);
            this.pendingPosts.clear();
            this.pendingPosts = new ArrayList();

            out.println("Adapter : Refreshed : Inserted Position : " + insertPosition);
            out.println("Adapter : Refreshed : Inserted Item Size : " + itemCount);

            // The insert is reported at the first new item, which is the old size.
            this.postsAdapter.notifyItemRangeInserted(insertPosition, itemCount);
            out.println("Adapter : Refreshed : refreshAdapter() notifyDataSetChanged");
        }

        // The load-more spinner stays 200 ms after the insert and then hides.
        new Handler().postDelayed(
                () -> this.hideLoadMoreProgress(), 200L);
    }

    private void hideLoadMoreProgress() {
        this.binding.loadMoreProgress.setVisibility(View.GONE);
    }

    /**
     * Scans the next window of five for posts that have media and recurses by five while a window
     * holds none, so posts without media never reach the list.
     */
    private void loadNextPostPage() {
        for (int i = this.pageOffset; i < this.pageOffset + 5 && i < this.channelPosts.size(); i++) {
            ChannelPostsDto dto = (ChannelPostsDto) this.channelPosts.get(i);
            boolean noImages = dto.getImageNames() == null || dto.getImageNames().isEmpty();
            boolean noVideos = dto.getVideoNames() == null || dto.getVideoNames().isEmpty();
            if (noImages && noVideos) {
                continue;
            }

            this.pendingPosts.add(dto);
        }

        // Stop paging once the offset has passed the end of the list
        if (this.pendingPosts.isEmpty() && this.pageOffset < this.channelPosts.size()) {
            // Each empty window moves the offset by five. Example: 12 posts, offset 5, posts 5 to
            // 9 all without media: the offset becomes 10 and a second pass checks 10 and 11.
            this.pageOffset += 5;
            this.loadNextPostPage();
            return;
        }

        // After the scan, whatever was found is shown; an empty result shows the empty state.
        this.postsLoaded = true;
        try {
            this.binding.postCountText.setText(
                    AppUtils.formatCount(this.channelPosts.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.resetPostsAndShow();
    }

    /**
     * Builds an adapter over displayedPosts with the given flag and the shared click listener;
     * callers attach it to the list themselves.
     */
    private ChannelPostsAdapter createPostsAdapter(boolean showPostMessages) {
        return new ChannelPostsAdapter(
                this, this.displayedPosts, showPostMessages,
                this.getPostClickListener());
    }

    /**
     * Creates the listener once and reuses it, so every adapter built later routes clicks to the
     * same handler.
     */
    private PostActionListener getPostClickListener() {
        if (this.itemClickListener == null) {
            this.itemClickListener = (view, position, action) ->
                    this.onPostActionClick(view, position, action);
        }
        return this.itemClickListener;
    }

    /**
     * Dispatches card actions by code: 1 shows that own posts cannot be liked, 2 opens the post
     * editor, 3 refetches the post, 4 opens the detail screen, 5 removes the post. Other codes do
     * nothing. Network checks come before the editor and the refetch.
     */
    private void onPostActionClick(View view, int position, int action) {
        if (action != 1) {
            if (action != 2) {
                if (action != 3) {
                    if (action != 4) {
                        if (action == 5) {
                            this.removePostAt(position);
                        }
                        return;
                    }
                    this.openPostDetail(position);
                    return;
                }

                // A refetch needs the network and no image upload in progress, because the upload
                // chain replaces the same post when it completes.
                if (AppUtils.isNetworkAvailable(this, true)) {
                    if (this.prefs.getBoolean("is_channel_media_upload_in_progress", false)) {
                        AppUtils.showToast(this,
                                R.string.post_uploading_please_wait);
                        return;
                    }
                    // onMediaUploadComplete with this post's time resets the upload progress keys
                    // and fetches the post again to replace it in both lists.
                    this.onMediaUploadComplete(
                            ((ChannelPostsDto) this.displayedPosts.get(position)).getPostTime(), false);
                }
                return;
            }

            if (AppUtils.isNetworkAvailable(this, true)) {
                // Editing is blocked during any upload, because the editor result starts a new
                // upload chain.
                boolean isUploading =
                        this.prefs.getBoolean("is_channel_media_uploading", false);
                if (isUploading) {
                    AppUtils.showToast(this, R.string.upload_in_progress);
                    return;
                }

                // Image URIs come before video URIs and image names before video names, so both
                // lists follow the same order.
                ArrayList mediaList = new ArrayList();
                ArrayList mediaNames = new ArrayList();
                ChannelPostsDto postDto =
                        (ChannelPostsDto) this.displayedPosts.get(position);

                if (postDto.getImageUris() != null && postDto.getImageUris().size() > 0) {
                    mediaList.addAll(postDto.getImageUris());
                }
                if (postDto.getVideoUris() != null && postDto.getVideoUris().size() > 0) {
                    mediaList.addAll(postDto.getVideoUris());
                }
                if (postDto.getImageNames() != null && postDto.getImageNames().size() > 0) {
                    mediaNames.addAll(postDto.getImageNames());
                }
                if (postDto.getVideoNames() != null && postDto.getVideoNames().size() > 0) {
                    mediaNames.addAll(postDto.getVideoNames());
                }

                Bundle args = new Bundle();
                Intent intent = new Intent(this, ActivityEditChannelPost.class);
                args.putString("other_user_profile_url", this.profileImagePath);
                args.putString("channel_name", postDto.getChannelName());
                args.putString("other_user_name", postDto.getUserName());
                args.putString("post_time", String.valueOf(postDto.getPostTime()));
                args.putParcelableArrayList("post_media_url", mediaList);
                args.putStringArrayList("post_media_names", mediaNames);
                args.putString("post_caption", postDto.getCaption());
                intent.putExtras(args);
                // Request code 117 routes the editor result into the first branch of
                // onActivityResult.
                this.startActivityForResult(intent, 117);
            }
            return;
        }

        AppUtils.showToast(this, R.string.cannot_like_your_own_post);
    }

    /**
     * Stores the position first so onPostDetailResult can update the same card when the detail
     * screen returns.
     */
    private void openPostDetail(int position) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            this.selectedPosition = position;
            Intent intent = AppUtils.getPostDetailIntent(this,
                    (ChannelPostsDto) this.displayedPosts.get(position));
            this.postDetailLauncher.launch(intent);
        }
    }

    /**
     * Only a result of RESULT_OK (-1) with data is used; like and comment changes are applied to
     * the stored post and just that row is updated. An index that no longer exists throws and is
     * caught, and the result is then ignored.
     */
    private void onPostDetailResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != -1 || data == null) {
            return;
        }

        try {
            ChannelPostsDto dto =
                    (ChannelPostsDto) this.displayedPosts.get(this.selectedPosition);

            boolean likeChanged =
                    data.getBooleanExtra("bk_post_like_status_updated", false);
            boolean liked =
                    data.getBooleanExtra("bk_post_like_status", false);
            // The default is the post's current count, so a result without the extra keeps the
            // count unchanged.
            int likeCount =
                    data.getIntExtra("bk_post_like_count", dto.getLikeCount());

            if (likeChanged) {
                dto.setLiked(liked);
                dto.setLikeCount(likeCount);
            }

            boolean commentChanged =
                    data.getBooleanExtra("bk_post_comment_count_updated", false);
            int commentCount =
                    data.getIntExtra("bk_post_comment_count", dto.getCommentCount());
            if (commentChanged) {
                dto.setCommentCount(commentCount);
            }

            if (likeChanged || commentChanged) {
                // The payload string, for example "p 3" for position 3, goes with the change
                // notice so the adapter can receive a partial update for that row.
                this.postsAdapter.notifyItemChanged(this.selectedPosition, "p " + this.selectedPosition);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Removes the post at the given adapter position from displayedPosts and the same object from
     * channelPosts, then refreshes the count and the list. If that empties the visible list while
     * channel posts remain, the next page loads; if the channel has no posts left, paging resets
     * and the sort button hides.
     */
    private void removePostAt(int pos) {
        if (this.channelPosts != null && this.channelPosts.size() > pos) {
            ChannelPostsDto removed = null;
            if (this.displayedPosts != null && this.displayedPosts.size() > pos) {
                removed = (ChannelPostsDto) this.displayedPosts.get(pos);
                this.displayedPosts.remove(pos);
            }
            if (removed != null) {
                // The removed post sat before the offset in channelPosts, so the offset drops by
                // one to keep pointing at the same next post; example: 5 shown, offset 5, one
                // removed gives offset 4.
                this.pageOffset--;
                this.channelPosts.remove(removed);
                this.binding.postCountText.setText(
                        AppUtils.formatCount(this.channelPosts.size()));
                this.postsAdapter.notifyDataSetChanged();
            }
        }

        if (this.channelPosts != null && !this.channelPosts.isEmpty()) {
            if (this.displayedPosts == null || this.displayedPosts.isEmpty()) {
                this.loadMorePosts();
            }
        } else {
            this.pageOffset = 0;
            this.binding.sortButton.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the post fetched after an upload or refetch: stamps the current profile URL, marks
     * it as uploading while the image chain is flagged, and when it has media, deletes the local
     * copies and replaces it in both lists. A post without media only hides the spinner.
     */
    private void onUploadedPostFetched(
            boolean isUploading, boolean success, ChannelPostsDto dto) {
        if (!success) {
            this.hideProgressDialog();
            return;
        }

        if (dto != null) {
            dto.setProfileImageUrl(this.profileImagePath);
        }
        // The uploading mark is applied only while is_channel_media_upload_in_progress is set, so
        // a plain refetch keeps the post's own state.
        if (this.prefs.getBoolean("is_channel_media_upload_in_progress", false)) {
            dto.setUploading(isUploading);
        }

        boolean hasMedia =
                (dto.getImageNames() != null && dto.getImageNames().size() > 0)
                        || (dto.getVideoNames() != null && dto.getVideoNames().size() > 0);
        if (hasMedia) {
            this.deletePostFiles(dto);
            return;
        }

        this.hideProgressDialog();
    }

    /**
     * Same as onUploadedPostFetched, and it also sets the post status to 0 before the lists are
     * updated; it runs when the editor returns without saving but reports status 0.
     */
    private void onPostFetchedAfterRefresh(
            boolean isUploading, boolean success, ChannelPostsDto dto) {
        if (!success) {
            this.hideProgressDialog();
            return;
        }

        if (dto != null) {
            dto.setProfileImageUrl(this.profileImagePath);
        }
        dto.setPostStatus(0);
        if (this.prefs.getBoolean("is_channel_media_upload_in_progress", false)) {
            dto.setUploading(isUploading);
        }
        System.out.println("fetched post images:" + dto.getImageNames() + " \n videos:" + dto.getVideoNames());

        boolean hasMedia =
                (dto.getImageNames() != null && dto.getImageNames().size() > 0)
                        || (dto.getVideoNames() != null && dto.getVideoNames().size() > 0);
        if (hasMedia) {
            this.deletePostFiles(dto);
            return;
        }

        this.hideProgressDialog();
    }

    /**
     * After an upload finishes on a verified channel, moves the fetched post to the top of the
     * list through refreshSinglePost; a post without media is only logged.
     */
    private void onRecentPostFetched(
            boolean success, ChannelPostsDto dto) {
        if (!success) {
            System.out.println("fetchRecentPOst : fail");
            this.hideProgressDialog();
            return;
        }

        if (dto != null) {
            dto.setProfileImageUrl(this.profileImagePath);
        }
        PrintStream out = System.out;
        out.println("fetchRecentPOst : success");

        boolean hasMedia =
                (dto.getImageNames() != null && dto.getImageNames().size() > 0)
                        || (dto.getVideoNames() != null && dto.getVideoNames().size() > 0);
        if (hasMedia) {
            this.onMediaUrlFetched(dto);
        } else {
            out.println("fetchRecentPOst : Channel single post refresh : all media null");
        }
    }

    /**
     * Forwards the fetched post to refreshSinglePost.
     */
    private void onMediaUrlFetched(ChannelPostsDto dto) {
        System.out.println("fetchMediaDownloadUrl : method");
        this.refreshSinglePost(dto);
    }

    /**
     * Deletes the local copies of the post's videos and images from the app media folder, then
     * replaces the post in both lists.
     */
    private void deletePostFiles(ChannelPostsDto dto) {
        try {
            if (dto != null
                    && (dto.getUserId() == null || dto.getUserId().isEmpty())) {
                dto.setUserId(ChannelApi.getUserId());
            }

            // A null video list throws inside the try and is caught, so the image step after it
            // still runs.
            if (dto.getVideoNames().size() > 0) {
                for (int i = 0; i < dto.getVideoNames().size(); i++) {
                    // The file path is the media directory string joined straight to the name, so
                    // the directory string has to end with a separator for the file to be found.
                    File videoFile = new File(
                            GlobalApplication.getMediaDirectory(this)
                                    + ((String) dto.getVideoNames().get(i)).toString());
                    if (videoFile.exists()) {
                        videoFile.delete();
                    }
                }
                this.updatePostInLists(dto);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dto.getImageNames() != null && dto.getImageNames().size() > 0) {
            for (int i = 0; i < dto.getImageNames().size(); i++) {
                File imageFile = new File(
                        GlobalApplication.getMediaDirectory(this)
                                + ((String) dto.getImageNames().get(i)).toString());
                if (imageFile.exists()) {
                    imageFile.delete();
                }
            }
            this.updatePostInLists(dto);
        }
    }

    /**
     * Replaces the post whose time matches, ignoring case, in both lists at the index where it was
     * found, or at index 0 when absent, so a new post appears at the top. In repost mode the post
     * gets status 2 first. The adapter is rebuilt and attached 500 ms later.
     */
    private void updatePostInLists(ChannelPostsDto dto) {
        if (this.isRepostMode) {
            dto.setPostStatus(2);
        }

        int displayedIndex = 0;
        if (this.displayedPosts != null && this.displayedPosts.size() > 0) {
            for (int i = 0; i < this.displayedPosts.size(); i++) {
                ChannelPostsDto post =
                        (ChannelPostsDto) this.displayedPosts.get(i);
                if (post.getPostTime().equalsIgnoreCase(dto.getPostTime())) {
                    this.displayedPosts.remove(i);
                    displayedIndex = i;
                }
            }

            // A new adapter is built here only when one already exists; the one attached to the
            // list comes from onPostsAdapterReady.
            if (this.postsAdapter != null) {
                this.postsAdapter = this.createPostsAdapter(
                        !this.isRepostMode);
                this.postsAdapter.notifyDataSetChanged();
            }
        }

        int channelIndex = 0;
        if (this.channelPosts != null && this.channelPosts.size() > 0) {
            for (int i = 0; i < this.channelPosts.size(); i++) {
                ChannelPostsDto post =
                        (ChannelPostsDto) this.channelPosts.get(i);
                if (post.getPostTime().equalsIgnoreCase(dto.getPostTime())) {
                    this.channelPosts.remove(i);
                    channelIndex = i;
                }
            }
        }

        if (this.displayedPosts == null) {
            this.displayedPosts = new ArrayList();
        }
        // An index still at 0 means no match was found, which puts the post first.
        this.displayedPosts.add(displayedIndex, dto);

        if (this.channelPosts == null) {
            this.channelPosts = new ArrayList();
        }
        this.channelPosts.add(channelIndex, dto);

        // The rebuild waits 500 ms on the UI thread before attaching the new adapter.
        new Handler().postDelayed(
                () -> this.onPostsAdapterReady(), 500L);
    }

    /**
     * Builds a new adapter, shows the posts section, updates the count, attaches the adapter and
     * hides the spinner.
     */
    private void onPostsAdapterReady() {
        this.postsAdapter = this.createPostsAdapter(true);
        this.showPostsSection(true);
        this.binding.postCountText.setText(
                AppUtils.formatCount(this.channelPosts.size()));
        this.binding.postsRecyclerView.setAdapter(this.postsAdapter);
        this.postsAdapter.notifyDataSetChanged();
        this.hideProgressDialog();
    }

    /**
     * Moves the given post to the top of both lists, removing any entry with the same time first,
     * then scrolls to the top; an adapter is created on first use when no page has been shown yet.
     */
    private void refreshSinglePost(ChannelPostsDto dto) {
        System.out.println("refreshSingleFetchPost : method");

        Iterator iterator = this.displayedPosts.iterator();
        while (iterator.hasNext()) {
            ChannelPostsDto post = (ChannelPostsDto) iterator.next();
            if (post.getPostTime().equalsIgnoreCase(dto.getPostTime())) {
                iterator.remove();
                break;
            }
        }

        Iterator channelIterator = this.channelPosts.iterator();
        while (channelIterator.hasNext()) {
            ChannelPostsDto post = (ChannelPostsDto) channelIterator.next();
            if (post.getPostTime().equalsIgnoreCase(dto.getPostTime())) {
                channelIterator.remove();
                break;
            }
        }

        this.displayedPosts.add(0, dto);
        this.channelPosts.add(0, dto);
        // The head insert shifts channelPosts by one, so the offset moves with it to keep the next
        // page where it was.
        this.pageOffset++;
        this.binding.postCountText.setText(
                AppUtils.formatCount(this.channelPosts.size()));
        if (this.postsAdapter == null) {
            this.postsAdapter = this.createPostsAdapter(true);
            this.binding.postsRecyclerView.setAdapter(this.postsAdapter);
            this.showPostsSection(true);
        }
        this.postsAdapter.notifyDataSetChanged();
        this.binding.scrollView.scrollTo(0, 0);
        this.hideProgressDialog();
    }

    /**
     * Wires every click, the description watcher, the scroll paging and the spinner's cancel
     * action; onCreate calls it after initScreen because progressDialog is only built there.
     */
    private void setupListeners() {
        this.setupProfileImageClick();
        this.setupCoverImageClick();
        this.setupNextClick();
        this.setupAddPostClick();
        this.setupProfilePickClick();
        this.setupCoverPickClick();
        this.setupDescriptionClick();
        this.setupSeeDescriptionClick();
        this.setupEditChannelClick();
        this.setupSubmitClick();
        this.setupCoverChangeClick();
        this.setupProfileChangeClick();
        this.setupDescriptionWatcher();
        this.setupRepostInfoClick();
        this.setupScrollListener();
        this.setupSortClickListener();
        this.progressDialog.setOnCancelListener(
                dialog -> this.onProgressCancelled(dialog));
    }

    /**
     * A cancelled spinner runs the full back-press logic, so pending-change and upload checks
     * still apply.
     */
    private void onProgressCancelled(DialogInterface dialog) {
        System.out.println("Shared Pref output : progressDialog.setOnCancelListener");
        this.onBackPressed();
    }

    private void setupProfileImageClick() {
        this.binding.profileImageLayout.setOnClickListener(
                view -> this.onProfileImageClicked(view));
    }

    private void setupCoverImageClick() {
        this.binding.coverImage.setOnClickListener(
                view -> this.onCoverImageClicked(view));
    }

    private void setupNextClick() {
        this.binding.nextButton.setOnClickListener(
                view -> this.onNextClicked(view));
    }

    private void setupAddPostClick() {
        this.binding.addPostFab.setOnClickListener(
                view -> this.onAddPostFabClicked(view));
    }

    private void setupProfilePickClick() {
        this.binding.editProfileImageButton.setOnClickListener(
                view -> this.onProfileFabClicked(view));
    }

    private void setupCoverPickClick() {
        this.binding.editCoverImageButton.setOnClickListener(
                view -> this.onCoverFabClicked(view));
    }

    private void setupDescriptionClick() {
        this.binding.addDescriptionButton.setOnClickListener(
                view -> this.onDescriptionClicked(view));
    }

    private void setupSeeDescriptionClick() {
        this.binding.seeDescriptionButton.setOnClickListener(
                view -> this.onSeeDescriptionClicked(view));
        // A tap on the short description does the same as the see-description button.
        this.binding.descriptionText.setOnClickListener(
                view -> this.onDescriptionTextClicked(view));
    }

    private void setupEditChannelClick() {
        this.binding.editChannelButton.setOnClickListener(
                view -> this.onEditChannelClicked(view));
    }

    private void setupSubmitClick() {
        this.binding.resubmitButton.setOnClickListener(
                view -> this.onSubmitPostClicked(view));
    }

    private void setupCoverChangeClick() {
        this.binding.changeCoverButton.setOnClickListener(
                view -> this.onCoverChangeClicked(view));
    }

    private void setupProfileChangeClick() {
        this.binding.changeProfileButton.setOnClickListener(
                view -> this.onProfileChangeClicked(view));
    }

    private void setupDescriptionWatcher() {
        // Keeps channelDescription trimmed and shows the untyped length against 1000; typing "  hi
        // " stores "hi" but shows 5/1000.
        this.binding.descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                UserChannel.this.channelDescription = text.toString().trim();
                int length = text.length();
                UserChannel.this.binding.descriptionCountText.setText(String.valueOf(length) + "/1000");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }
        });
    }

    private void setupRepostInfoClick() {
        this.binding.repostInfoButton.setOnClickListener(
                view -> this.onRepostInfoClicked(view));
    }

    private void setupSortClickListener() {
        this.binding.sortButton.setOnClickListener(
                view -> this.onChannelSortClicked(view));
    }

    private void setupScrollListener() {
        this.binding.scrollView.getViewTreeObserver()
                .addOnScrollChangedListener(
                        () -> this.onChannelScrolled());
    }

    /**
     * Loads the next page when the scroll view is at its very end: the last child's bottom minus
     * (view height + scroll offset) is 0. Example: bottom 3000, height 1800, scrollY 1200 gives 0.
     * Paging runs only when isChannelCreated is set.
     */
    private void onChannelScrolled() {
        ViewGroup scrollView = this.binding.scrollView;
        int contentBottom =
                scrollView.getChildAt(scrollView.getChildCount() - 1)
                        .getBottom();
        int currentHeight =
                this.binding.scrollView.getHeight()
                        + this.binding.scrollView.getScrollY();
        if (contentBottom - currentHeight == 0 && this.isChannelCreated) {
            this.loadMorePosts();
        }
    }

    /**
     * Asks the server to refresh the post's status, then refetches the post whatever success the
     * server reports.
     */
    private void checkChannelAndRefresh(String postTime) {
        ChannelApi.refreshPostStatus(
                ChannelApi.getUserId(), postTime,
                success -> this.refreshPostsAfterCheck(postTime, success));
    }

    /**
     * Clears every upload progress key, then, while the activity still exists, shows the spinner
     * and fetches the post with this time so onUploadedPostFetched can replace it in the lists.
     */
    final void onMediaUploadComplete(
            String postTime, boolean isUploading) {
        this.isUploadInProgress = false;
        this.prefsEditor.putBoolean("is_channel_media_uploading", false)
                .putBoolean("is_compressing_channel_video", false)
                .putInt("CHANNEL_MEDIA_PROGRESS_count", 0)
                .putInt("channel_media_upload_position", 0)
                .putInt("channel_media_uploading_total_count", 0)
                .apply();

        // Upload callbacks may come back after the screen is gone, so the fetch and the dialog are
        // skipped once it is destroyed.
        if (!this.isDestroyed()) {
            try {
                this.showProgressDialog(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ChannelApi.fetchPost(
                    this, postTime,
                    ChannelApi.getUserId(), this.channelName,
                    this.userName,
                    (success, dto) -> this.onUploadedPostFetched(
                            isUploading, success, dto));
        }
    }

    /**
     * Every 500 ms, after a first wait of 60 ms, hops to the UI thread and copies the progress
     * keys into the progress bar and count text. When is_channel_media_uploading turns false it
     * finishes the upload and cancels itself; when the screen is flagged destroyed it only
     * cancels.
     */
    private void startUploadProgressTimer() {
        (this.refreshTimer = new Timer()).scheduleAtFixedRate(
                new TimerTask() {
                    private void updateUploadProgress() {
                        // The default of true makes a missing key stop the timer.
                        if (!UserChannel.this.prefs.getBoolean("is_user_channel_destroyed", true)) {
                            if (UserChannel.this.prefs.getBoolean("is_channel_media_uploading", false)) {
                                UserChannel.this.hideEmptyHint();
                                if (UserChannel.this.binding.uploadProgressLayout.getVisibility() == View.GONE) {
                                    UserChannel.this.binding.uploadProgressLayout.setVisibility(View.VISIBLE);
                                }

                                // The compressing key switches the label between the compressing
                                // and uploading texts.
                                if (UserChannel.this.prefs.getBoolean("is_compressing_channel_video", false)) {
                                    UserChannel.this.binding.uploadStatusText.setText(UserChannel.this.getResources()
                                            .getString(R.string.compressing_media));
                                } else {
                                    UserChannel.this.binding.uploadStatusText.setText(UserChannel.this.getResources()
                                            .getString(R.string.uploading_post_text));
                                }

                                // Each read defaults to 1, so a missing key shows "1/1"; position
                                // 2 of 3 shows "2/3".
                                int position =
                                        UserChannel.this.prefs.getInt("channel_media_upload_position", 1);
                                int total =
                                        UserChannel.this.prefs.getInt("channel_media_uploading_total_count", 1);
                                int percent =
                                        UserChannel.this.prefs.getInt("CHANNEL_MEDIA_PROGRESS_count", 1);
                                String text = position + "/" + total;
                                UserChannel.this.binding.uploadCountText.setText(text);
                                // The percentage comes from the upload chain as Math.round(next *
                                // 100 / total); for item 2 of 3 that is 200 / 3 = 66 in integer
                                // division.
                                UserChannel.this.binding.uploadProgressBar.setProgress(percent);
                            } else {
                                System.out.println("Shared Pref output : updateProgress else : "
                                        + UserChannel.this.prefs.getBoolean("is_channel_media_uploading", true));
                                // The time saved when the upload started tells
                                // finishUploadProgress which post to fetch.
                                String uploadedPostTime = UserChannel.this.prefs.getString("post_time", "");
                                UserChannel.this.finishUploadProgress(uploadedPostTime);
                                if (UserChannel.this.refreshTimer != null) {
                                    UserChannel.this.refreshTimer.cancel();
                                }
                            }
                        } else {
                            System.out.println("Shared Pref output : IS_USER_CHANNEL_DESTROYED else : "
                                    + UserChannel.this.prefs.getBoolean("is_user_channel_destroyed", true));
                            if (UserChannel.this.refreshTimer != null) {
                                UserChannel.this.refreshTimer.cancel();
                            }
                        }
                    }

                    @Override
                    public void run() {
                        UserChannel.this.runOnUiThread(
                                () -> this.updateUploadProgress());
                    }
                },
                60L, 500L);
    }

    /**
     * Clears the upload flags and progress keys, then hands the finished post time to the UI step
     * unless the screen is flagged destroyed; the timer already runs this on the UI thread, so
     * runOnUiThread executes the action at once.
     */
    private void finishUploadProgress(String postTime) {
        this.isUploadInProgress = false;
        this.prefsEditor.putBoolean("is_channel_media_uploading", false)
                .putBoolean("is_compressing_channel_video", false)
                .putInt("CHANNEL_MEDIA_PROGRESS_count", 0)
                .putInt("channel_media_upload_position", 0)
                .putInt("channel_media_uploading_total_count", 0)
                .apply();
        if (!this.prefs.getBoolean("is_user_channel_destroyed", true)) {
            this.runOnUiThread(() -> this.onUploadFinishedOnUi(postTime));
        }
    }

    /**
     * Hides the progress bar, then chooses by state: a verified channel fetches the post and puts
     * it on top; an unverified one with no post list came from channel creation, so it deletes the
     * local images and shows the verification notice; otherwise it refetches through
     * onMediaUploadComplete.
     */
    private void onUploadFinishedOnUi(String postTime) {
        this.binding.uploadProgressLayout.setVisibility(View.GONE);
        this.binding.uploadProgressBar.setProgress(0);

        if (this.prefs.getBoolean("channel_status", false)) {
            this.fetchRecentPost(postTime);
        } else if (this.channelPosts == null) {
            this.resetAndDeleteFiles();
        } else {
            this.onMediaUploadComplete(postTime, true);
        }
    }

    /**
     * Hides the creation hint while an upload is running, so the hint and the progress bar are not
     * shown together.
     */
    private void hideEmptyHint() {
        if (this.binding.createChannelHint.getVisibility() == View.VISIBLE) {
            this.binding.createChannelHint.setVisibility(View.GONE);
        }
    }

    /**
     * Offers camera, library or cancel; the choice is matched by its label text in
     * onImageSourceSelected.
     */
    private void showMediaSourceDialog() {
        CharSequence[] options =
                new CharSequence[]{
                this.getString(R.string.take_photo),
                this.getString(R.string.choose_from_library),
                this.getString(R.string.cancel_title_case)};

        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(R.string.add_image_msg)
                .setItems(
                        options,
                        (dialog, which) ->
                                this.onImageSourceSelected(options, dialog, which))
                .show();
    }

    /**
     * Compares the chosen label with the same resource strings, so the three labels must stay
     * distinct. Camera opens at once when permitted, otherwise permission request 3256 reopens it
     * on grant. The library needs storage state 1 or 2, with 2 passed on as allowMultiple; any
     * other state asks with request 3257.
     */
    private void onImageSourceSelected(
            CharSequence[] options, DialogInterface dialog, int which) {
        if (options[which].equals(this.getString(R.string.take_photo))) {
            if (AppUtils.hasCameraPermission(this)) {
                System.out.println("Contribute update : image view clicked : Below M");
                this.openCamera(224);
            } else {
                AppUtils.requestCameraPermission(this, 3256);
                System.out.println("Contribute update : image view clicked : permission check done");
            }
        } else if (options[which].equals(this.getString(R.string.choose_from_library))) {
            int permissionType = AppUtils.getStoragePermissionState(this);
            if (permissionType != 1 && permissionType != 2) {
                AppUtils.requestStoragePermission(this, 3257);
                System.out.println("Contribute update : image view clicked : permission check done");
            } else {
                System.out.println("Contribute update : image view clicked : Below M");
                this.openImagePicker(permissionType == 2);
            }
        } else if (options[which].equals(this.getString(R.string.cancel_title_case))) {
            dialog.dismiss();
        }
    }

    /**
     * On legacy devices the camera gets no output file, so the result carries a thumbnail in the
     * "data" extra. Otherwise a temporary file is shared through a FileProvider whose authority is
     * the package name plus ".provider", which must match the provider declared for the app. When
     * no camera app resolves or the file cannot be created, nothing starts.
     */
    private void openCamera(int requestCode) {
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        boolean legacyCamera = AppUtils.isLegacyDevice();
        File photoFile = null;
        if (legacyCamera) {
            this.cameraFilePath = null;
            System.out.println("Camera call for lower device");
            this.startActivityForResult(cameraIntent, requestCode);
        } else if (cameraIntent.resolveActivity(this.getPackageManager()) != null) {
            System.out.println("Camera call for above device");
            try {
                photoFile = this.createTempImageFile();
            } catch (IOException exception) {
                exception.printStackTrace();
            }

            if (photoFile != null) {
                this.cameraFilePath = photoFile.getAbsolutePath();
                // "output" is the MediaStore.EXTRA_OUTPUT key, which tells the camera app where to
                // write the full-size image.
                cameraIntent.putExtra("output",
                        FileProvider.getUriForFile(this.getApplicationContext(),
                                this.getApplicationContext().getPackageName() + ".provider",
                                photoFile));
                this.startActivityForResult(cameraIntent, requestCode);
            }
        }
    }

    /**
     * Uses the system photo picker when AppUtils reports it available, with its result going to
     * onImagePicked; otherwise it opens an image-only chooser with request 532, handled in
     * onActivityResult.
     */
    private void openImagePicker(boolean allowMultiple) {
        if (AppUtils.isPhotoPickerAvailable()) {
            this.pickMediaLauncher.launch(
                    new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
        } else {
            Intent pickIntent =
                    new Intent("android.intent.action.PICK",
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            pickIntent.putExtra("android.intent.extra.MIME_TYPES",
                    new String[]{"image/*"});
            this.startActivityForResult(
                    Intent.createChooser(
                            pickIntent,
                            this.getString(R.string.select_file_msg)), 532);
        }
    }

    /**
     * A null URI means the picker was closed without a choice. The path comes from UriPathUtils,
     * with the _data column as a fallback; supported images are stored as the profile or cover
     * according to pickingProfile and then previewed.
     */
    private void onImagePicked(Uri imageUri) {
        if (imageUri != null) {
            System.out.println("VideoPicker: Selected URI: " + imageUri);
            try {
                String path = UriPathUtils.getPath(this, imageUri);
                if (path == null || path.equalsIgnoreCase("")) {
                    path = this.getPathFromUri(imageUri, this);
                }
                if (AppUtils.isUnsupportedMediaFormat(this, imageUri)) {
                    AppUtils.showToast(this,
                            R.string.msg_unsupported_media_format);
                } else {
                    if (this.pickingProfile) {
                        this.newProfilePath = path;
                        this.profileUri = imageUri;
                    } else {
                        this.newCoverPath = path;
                        this.coverUri = imageUri;
                    }

                    this.loadSelectedMediaPreview();
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("VideoPicker: No media selected");
        }
    }

    /**
     * The button is disabled at the start and enabled again on every exit path, so a double tap
     * cannot launch two screens. Repost mode opens the editor for postTime. The creation form
     * needs both images and a description over 15 characters before it opens the first-post screen
     * with request 721.
     */
    private void onNextClicked(View view) {
        this.binding.nextButton.setEnabled(false);
        if (this.isRepostMode) {
            Bundle postArgs = new Bundle();
            Intent intent = new Intent(this, ActivityEditChannelPost.class);
            postArgs.putString("channel_name", this.channelName);
            postArgs.putString("post_time", this.postTime);
            intent.putExtra("other_user_profile_url", this.profileImagePath);
            intent.putExtras(postArgs);
            this.startActivityForResult(intent, 117);
            this.binding.nextButton.setEnabled(true);
            return;
        }

        boolean hasProfile = this.newProfilePath != null;
        boolean hasCover = this.newCoverPath != null;
        if (!hasProfile || !hasCover) {
            // The message names whichever image is missing: a profile with no cover gives
            // cover_photo_not_selected, a cover with no profile gives profile_photo_not_selected,
            // and neither gives the combined message.
            int messageRes =
                    this.newProfilePath != null
                            ? R.string.cover_photo_not_selected
                            : this.newCoverPath != null
                            ? R.string.profile_photo_not_selected
                            : R.string.profile_cover_photo_not_selected;
            AppUtils.showToast(this, messageRes);
            this.binding.nextButton.setEnabled(true);
            return;
        }

        // Fifteen characters are rejected and sixteen accepted; the length is of the trimmed text
        // that the watcher stores.
        if (this.channelDescription.length() <= 15) {
            String message =
                    this.getResources()
                            .getString(R.string.enter_valid_description);
            // The error text is coloured over its whole length with the white_black colour.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    ContextCompat.getColor(this, R.color.white_black));
            SpannableStringBuilder spanBuilder =
                    new SpannableStringBuilder(message);
            spanBuilder.setSpan(
                    colorSpan, 0,
                    message.length(),
                    0);
            this.binding.descriptionInput.setError(spanBuilder);
            this.binding.nextButton.setEnabled(true);
            return;
        }

        Bundle args = new Bundle();
        Intent intent = new Intent(this, AddChannelPost.class);
        args.putString("channel_name", this.channelName);
        args.putString("channel_profile_picture_path", this.newProfilePath);
        // is_first_post tells the post screen that the channel is being created along with this
        // post.
        args.putBoolean("is_first_post", true);
        intent.putExtras(args);
        this.startActivityForResult(intent, 721);
        this.binding.nextButton.setEnabled(true);
    }

    /**
     * Opens the add-post screen for an existing channel, passing the channel's stored profile URL;
     * it is blocked while any upload runs, because its result starts a new upload.
     */
    private void onAddPostFabClicked(View view) {
        boolean isUploadingMedia =
                this.prefs.getBoolean("is_channel_media_uploading", false);
        if (isUploadingMedia) {
            AppUtils.showToast(this, R.string.upload_in_progress);
            return;
        }

        this.binding.addPostFab.setEnabled(false);
        Bundle args = new Bundle();
        Intent intent = new Intent(this, AddChannelPost.class);
        args.putString("channel_name", this.channelName);
        args.putString("channel_profile_picture_path", this.channelDto.getProfileImageUrl());
        args.putBoolean("is_first_post", false);
        intent.putExtras(args);
        this.startActivityForResult(intent, 721);
        this.binding.addPostFab.setEnabled(true);
    }

    /**
     * Sets the target to profile before the source dialog, since the camera and picker results
     * read pickingProfile when they arrive.
     */
    private void onProfileFabClicked(View view) {
        boolean isUploadingMedia =
                this.prefs.getBoolean("is_channel_media_uploading", false);
        if (isUploadingMedia) {
            AppUtils.showToast(this, R.string.upload_in_progress);
            return;
        }

        this.pickingProfile = true;
        this.captureTimeMillis = System.currentTimeMillis();
        this.showMediaSourceDialog();
    }

    /**
     * Same as onProfileFabClicked with the cover as target.
     */
    private void onCoverFabClicked(View view) {
        boolean isUploadingMedia =
                this.prefs.getBoolean("is_channel_media_uploading", false);
        if (isUploadingMedia) {
            AppUtils.showToast(this, R.string.upload_in_progress);
            return;
        }

        this.pickingProfile = false;
        this.captureTimeMillis = System.currentTimeMillis();
        this.showMediaSourceDialog();
    }

    /**
     * Copies the repost messages into a String list, or passes null when there are none, and shows
     * them in a bottom sheet; without network it does nothing.
     */
    private void onRepostInfoClicked(View view) {
        boolean hasNetwork = AppUtils.isNetworkAvailable(this, true);
        if (!hasNetwork) {
            return;
        }

        RepostListBottomSheet sheet = new RepostListBottomSheet();
        Bundle args = new Bundle();
        ArrayList<String> messages = new ArrayList<>();
        if (this.channelDto.getRepostMessages() != null) {
            for (int i = 0; i < this.channelDto.getRepostMessages().size(); i++) {
                messages.add(((String) this.channelDto.getRepostMessages().get(i)).toString());
            }
        } else {
            messages = null;
        }

        args.putStringArrayList("channel_repost_message_list", messages);
        args.putBoolean("is_for_channel", true);
        sheet.setArguments(args);
        sheet.show(
                this.getSupportFragmentManager(),
                "RepostListBottomSheet");
        AnalyticsTracker
                .getInstance(this)
                .logEvent("User Channel resubmit info clicked");
    }

    /**
     * The profile image only takes clicks in the creation form; an existing or repost channel
     * changes images through its own buttons.
     */
    private void onProfileImageClicked(View view) {
        boolean isUploadingMedia =
                this.prefs.getBoolean("is_channel_media_uploading", false);
        if (isUploadingMedia) {
            AppUtils.showToast(this, R.string.upload_in_progress);
            return;
        }

        boolean canPickProfile =
                !this.isChannelCreated && !this.isRepostMode;
        if (!canPickProfile) {
            return;
        }

        this.pickingProfile = true;
        this.captureTimeMillis = System.currentTimeMillis();
        this.showMediaSourceDialog();
    }

    private void onDescriptionTextClicked(View view) {
        this.binding.seeDescriptionButton.performClick();
    }

    /**
     * Opens the description editor with request 726; the result branch updates the text only in
     * repost mode or before the channel exists.
     */
    private void onDescriptionClicked(View view) {
        Intent intent = new Intent(this, ActivityDescription.class);
        intent.putExtra("channel_description", this.channelDescription);
        intent.putExtra("channel_name", this.channelName);
        intent.putExtra("other_user_name", this.userName);
        this.startActivityForResult(intent, 726);
    }

    /**
     * Opens the full description, blocked while an upload runs.
     */
    private void onSeeDescriptionClicked(View view) {
        boolean isUploadingMedia =
                this.prefs.getBoolean("is_channel_media_uploading", false);
        if (!isUploadingMedia) {
            Intent intent = new Intent(this, ActivitySeeDescription.class);
            intent.putExtra("channel_description", this.channelDescription);
            intent.putExtra("other_user_id", ChannelApi.getUserId());
            intent.putExtra("channel_name", this.channelName);
            intent.putExtra("other_user_name", this.userName);
            this.startActivityForResult(intent, 726);
            return;
        }

        AppUtils.showToast(this, R.string.upload_in_progress);
    }

    /**
     * Opens the profile editor with the current header data and repost messages under request 727;
     * the result is only applied in repost mode.
     */
    private void onEditChannelClicked(View view) {
        boolean isUploadingMedia =
                this.prefs.getBoolean("is_channel_media_uploading", false);
        if (isUploadingMedia) {
            AppUtils.showToast(this, R.string.upload_in_progress);
            return;
        }

        Intent intent = new Intent(this, ActivityEditChannelProfile.class);
        intent.putExtra("channel_description", this.channelDescription);
        intent.putExtra("other_user_id", ChannelApi.getUserId());
        intent.putExtra("channel_name", this.channelName);
        intent.putExtra("other_user_name", this.userName);
        intent.putExtra("channel_profile_picture_path", this.channelDto.getProfileImageUrl());
        intent.putExtra("channel_cover_picture_path", this.channelDto.getCoverImageUrl());

        Bundle args = new Bundle();
        ArrayList<String> messages;
        if (this.channelDto.getRepostMessages() != null) {
            messages = new ArrayList<>();
            messages.addAll(this.channelDto.getRepostMessages());
        } else {
            messages = null;
        }
        args.putStringArrayList("channel_repost_message_list", messages);
        intent.putExtras(args);
        this.startActivityForResult(intent, 727);
    }

    /**
     * Same as onProfileImageClicked for the cover.
     */
    private void onCoverImageClicked(View view) {
        boolean isUploadingMedia =
                this.prefs.getBoolean("is_channel_media_uploading", false);
        if (isUploadingMedia) {
            AppUtils.showToast(this, R.string.upload_in_progress);
            return;
        }

        boolean canPick =
                !this.isChannelCreated && !this.isRepostMode;
        if (!canPick) {
            return;
        }

        this.pickingProfile = false;
        this.captureTimeMillis = System.currentTimeMillis();
        this.showMediaSourceDialog();
    }

    /**
     * Starts a cover pick in repost mode, blocked while an upload runs.
     */
    private void onCoverChangeClicked(View view) {
        boolean isUploadingMedia =
                this.prefs.getBoolean("is_channel_media_uploading", false);
        if (!isUploadingMedia) {
            this.pickingProfile = false;
            this.captureTimeMillis = System.currentTimeMillis();
            this.showMediaSourceDialog();
            return;
        }

        AppUtils.showToast(this, R.string.upload_in_progress);
    }

    /**
     * Starts a profile pick in repost mode, blocked while an upload runs.
     */
    private void onProfileChangeClicked(View view) {
        boolean isUploadingMedia =
                this.prefs.getBoolean("is_channel_media_uploading", false);
        if (!isUploadingMedia) {
            this.pickingProfile = true;
            this.captureTimeMillis = System.currentTimeMillis();
            this.showMediaSourceDialog();
            return;
        }

        AppUtils.showToast(this, R.string.upload_in_progress);
    }

    /**
     * Sends the channel back for checking, keyed by the first visible post's time or else the
     * first channel post's time; with no posts at all it shows a toast and hides the spinner.
     */
    private void onSubmitPostClicked(View view) {
        boolean isUploadingMedia =
                this.prefs.getBoolean("is_channel_media_uploading", false);
        if (isUploadingMedia) {
            AppUtils.showToast(this, R.string.upload_in_progress);
            return;
        }

        this.showProgressDialog(false);
        String userId = ChannelApi.getUserId();
        String postTime;
        if (this.displayedPosts != null && this.displayedPosts.size() > 0) {
            postTime = ((ChannelPostsDto) this.displayedPosts.get(0)).getPostTime();
        } else if (this.channelPosts != null && this.channelPosts.size() > 0) {
            postTime = ((ChannelPostsDto) this.channelPosts.get(0)).getPostTime();
        } else {
            AppUtils.showToast(this,
                    R.string.please_select_media_files_for_post_msg);
            postTime = "";
        }

        if (!postTime.equalsIgnoreCase("")) {
            ChannelApi.resubmitChannel(
                    userId, 0, postTime,
                    success -> this.onResubmitResult(userId, success));
        } else {
            this.hideProgressDialog();
        }
    }

    /**
     * Dismisses only while showing, so callbacks that each call it do nothing extra after the
     * first.
     */
    final void hideProgressDialog() {
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * On success marks channel data as changed for the whole app, shows the verification dialog
     * and logs the event.
     */
    private void onResubmitResult(String userId, boolean success) {
        if (success) {
            GlobalApplication.channelDataChanged = true;
            this.showResubmitDialog(userId);
            AnalyticsTracker
                    .getInstance(this)
                    .logEvent("User Channel resubmit clicked");
        }
    }

    /**
     * Leaves repost mode in memory and in preferences, marks verification as in progress and
     * clears the unsaved-changes flag before building the dialog; the dialog shows only while the
     * screen is flagged live.
     */
    private void showResubmitDialog(String userId) {
        this.showProgressDialog(false);
        this.isRepostMode = false;
        this.prefsEditor.putBoolean("channel_repost_status", false)
                .putBoolean("channel_status", false)
                .putBoolean("channel_verification_in_progress", true)
                .putBoolean("channel_repost_changes_made_without_submit", false)
                .apply();

        Dialog dialog =
                new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(R.string.channel_changes_verification_in_progress)
                .setCancelable(false)
                .setPositiveButton(
                        R.string.ok_all_caps,
                        (alertDialog, which) -> this.onResubmitConfirmed(userId, alertDialog, which))
                .create();
        if (!this.prefs.getBoolean("is_user_channel_destroyed", true)) {
            dialog.show();
        }
    }

    /**
     * Writes the same mode flags again, subscribes to the user's topic, notifies the admin topic
     * of the edit request and closes the screen.
     */
    private void onResubmitConfirmed(String userId, DialogInterface dialog, int which) {
        this.isRepostMode = false;
        this.prefsEditor.putBoolean("channel_repost_status", false)
                .putBoolean("channel_status", false)
                .putBoolean("channel_verification_in_progress", true)
                .apply();
        FcmIntentService.subscribeToUserTopic(userId);
        FcmIntentService.sendAdminNotification(
                "New Channel Edit Request : " + this.channelName,
                "UserId : " + userId,
                "NewChannelRequest",
                this.prefs);
        dialog.dismiss();
        this.finish();
    }

    /**
     * Stops video in the list when the screen pauses; nothing happens before an adapter exists.
     */
    private void pauseVideoPlayback() {
        if (this.postsAdapter != null) {
            System.out.println("OtherUsersChannel Video pause called");
            this.postsAdapter.pauseVideo();
        }
    }

    /**
     * Clears isUploadInProgress so the next back press follows the normal rules, then shows the
     * notice that the post will still be uploaded.
     */
    private void onPostCompressionStart() {
        this.isUploadInProgress = false;
        System.out.println("AddChannelPostOutput : uploadVideo : compression start : UI thread for dialog");
        this.showPostUploadConfirm();
    }

    /**
     * After a creation-flow upload, clears the unsaved flag, deletes the local profile and cover
     * files named _Profile_0, _Profile_1, _Cover_0 and _Cover_1 for this user, and shows the
     * verification notice whose OK closes the screen.
     */
    private void resetAndDeleteFiles() {
        this.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", false)
                .apply();
        if (!this.isDestroyed()) {
            this.hideProgressDialog();

            try {
                String folderPath =
                        GlobalApplication.getMediaDirectory(this);
                String profile0 = ChannelApi.getUserId() + "_Profile_0";
                String profile1 = ChannelApi.getUserId() + "_Profile_1";

                File fileProfile0 = new File(folderPath + profile0);
                File fileProfile1 = new File(folderPath + profile1);
                if (fileProfile0.exists()) {
                    fileProfile0.delete();
                }
                if (fileProfile1.exists()) {
                    fileProfile1.delete();
                }

                String cover0 = ChannelApi.getUserId() + "_Cover_0";
                String cover1 = ChannelApi.getUserId() + "_Cover_1";

                File fileCover0 = new File(folderPath + cover0);
                File fileCover1 = new File(folderPath + cover1);
                if (fileCover0.exists()) {
                    fileCover0.delete();
                }
                if (fileCover1.exists()) {
                    fileCover1.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Dialog dialog =
                    new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setMessage(R.string.channel_verification_in_progress)
                    .setCancelable(false)
                    .setPositiveButton(
                            R.string.ok_all_caps,
                            (alertDialog, which) -> this.onAlertOkFinish(alertDialog, which))
                    .create();
            if (!this.prefs.getBoolean("is_user_channel_destroyed", true)) {
                dialog.show();
            }
        }
    }

    /**
     * Closing the upload notice on an unverified channel shows the posts area without the add-post
     * button, so no second post can be added before verification.
     */
    private void onPendingDialogDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!this.prefs.getBoolean("channel_status", false)) {
            this.binding.noPostsLayout.setVisibility(View.GONE);
            this.binding.postsLayout.setVisibility(View.VISIBLE);
            this.binding.addPostFab.setVisibility(View.GONE);
        }
    }

    /**
     * A null argument falls back to the channel's stored profile URL; the chosen path is kept in
     * profileImagePath for later fetched posts.
     */
    private void loadProfileImage(String imagePath) {
        String path = imagePath == null ? this.channelDto.getProfileImageUrl() : imagePath;

        System.out.println("channel profile image:" + path);
        this.profileImagePath = path;
        AppUtils.loadCircularImage(
                this,
                path,
                this.binding.profileImage,
                true, false, null);
    }

    /**
     * A null argument falls back to the channel's stored cover URL.
     */
    private void loadCoverImage(String imagePath) {
        if (imagePath == null) {
            imagePath = this.channelDto.getCoverImageUrl();
        }

        System.out.println("channel cover image:" + imagePath);
        AppUtils.loadImage(
                imagePath,
                this.binding.coverImage,
                false);
    }

    /**
     * Creates the channel record only while channel_status is false, with zero counts, the current
     * time and the fixed storage names for the profile and cover images; an already verified
     * channel just shows the spinner.
     */
    private void createChannelIfNeeded() {
        if (!this.prefs.getBoolean("channel_status", false)) {
            String profileStoragePath = this.buildProfileImageName(true, true);
            String coverStoragePath = this.buildCoverImageName(true, true);
            String userId = ChannelApi.getUserId();
            String createdAt = String.valueOf(System.currentTimeMillis());
            ChannelApi.createChannel(this,
                    new ChannelDto(
                            0,
                            this.channelName,
                            this.userName,
                            profileStoragePath,
                            coverStoragePath,
                            userId,
                            0,
                            0,
                            this.channelDescription,
                            createdAt),
                    success -> this.onNewChannelCreated(userId, profileStoragePath, success));
        } else {
            this.showProgressDialog(false);
        }
    }

    /**
     * On success keeps channel_status false and sets verification in progress, subscribes to the
     * user topic, notifies the admin topic of the new channel, starts uploading both images and
     * stores the profile storage path.
     */
    private void onNewChannelCreated(String userId, String profileStoragePath, boolean success) {
        if (success) {
            this.prefsEditor.putBoolean("channel_status", false)
                    .putBoolean("channel_verification_in_progress", true)
                    .apply();
            FcmIntentService.subscribeToUserTopic(userId);
            FcmIntentService.sendAdminNotification(
                    "New Channel Request : " + this.channelName,
                    "UserId : " + userId,
                    "NewChannelRequest",
                    this.prefs);
            this.uploadPendingChannelImages();
            this.prefsEditor.putString("channel_profile_picture_path", profileStoragePath)
                    .apply();
        } else {
            this.showProgressDialog(false);
        }
    }

    /**
     * Shows the notice that the post will still upload, with a centred custom title and centred
     * HTML message; OK runs onPendingDialogDismissed.
     */
    private void showPostUploadConfirm() {
        if (!this.isDestroyed()) {
            String message = this.getResources().getString(R.string.post_will_be_uploaded);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            TextView title = new TextView(this);
            title.setText(this.getResources().getString(R.string.alert_title));
            title.setPadding(10, 10, 10, 10);
            title.setGravity(Gravity.CENTER);
            title.setBackgroundColor(ContextCompat.getColor(this, R.color.headerColor));
            title.setTextColor(ContextCompat.getColor(this, R.color.white));
            title.setTextSize(20.0F);

            builder.setCancelable(false)
                    .setCustomTitle(title)
                    .setMessage(Html.fromHtml(message))
                    .setPositiveButton(
                            R.string.ok_all_caps,
                            (alertDialog, which) -> this.onPendingDialogDismissed(alertDialog, which));

            Dialog dialog = builder.show();
            ((Button) dialog.findViewById(android.R.id.button1)).setTransformationMethod(null);
            ((Button) dialog.findViewById(android.R.id.button2)).setTransformationMethod(null);
            ((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);

            if (!this.prefs.getBoolean("is_user_channel_destroyed", true)) {
                dialog.show();
            }
        }
    }

    /**
     * OK closes the dialog and then the screen.
     */
    private void onAlertOkFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.finish();
    }

    /**
     * For every video in the edited post, shows the compressing notification and hands the input,
     * output and storage paths to the compression service; the storage name comes from
     * updatedMediaNames at the same index, so that list has to line up with encodedList.
     */
    private void startVideoCompression(ArrayList uriList,
                                       ArrayList encodedList,
                                       ArrayList updatedMediaNames,
                                       String videoInputPath,
                                       String mediaFilePath,
                                       String videoOutputPath,
                                       String postTime) {

        for (int i = 0; i < encodedList.size(); i++) {

            if (AppUtils.isVideoFileName(this.getFileName((Uri) encodedList.get(i)))) {
                AppUtils.showUploadNotification(
                        this,
                        this.getResources().getString(R.string.compressing_media)
                                + " : " + encodedList.size() + "/" + encodedList.size(),
                        10029,
                        80,
                        false);

                Intent msgIntent = new Intent(
                        this,
                        CompressAndUploadChannelVideoService.class);
                msgIntent.putExtra("videoInputPath", videoInputPath);
                // A null entry falls back to a file URI built from videoInputPath.
                Uri videoUri = encodedList.get(i) != null
                        ? (Uri) encodedList.get(i)
                        : Uri.fromFile(new File(videoInputPath));

                msgIntent.putExtra("videoInputPathUri", String.valueOf(videoUri));
                msgIntent.putExtra("videoOutputPath", videoOutputPath);
                String videoStoragePath = this.getChannelMediaFolder() + updatedMediaNames.get(i);
                msgIntent.putExtra("storagePhotoPath", videoStoragePath);

                CompressAndUploadChannelVideoService.enqueue(
                        this.getApplicationContext(),
                        msgIntent,
                        new UserChannel$RecipeVideoUploadCallback(
                                this, encodedList, postTime, videoStoragePath, videoUri));
            }
        }
    }

    /**
     * One step of the edited-post upload: a null entry at this position ends the chain. Videos are
     * skipped until the last position, where compression starts; images are compressed to JPEG and
     * uploaded, and their callback moves to the next position. An exception goes on to the next
     * item, or shows a failure toast at the last one.
     */
    private void uploadNextPostImage(
            int position,
            ArrayList encodedList,
            ArrayList uriList,
            ArrayList pathList,
            ArrayList postMediaNames,
            ArrayList updatedMediaNames,
            String mediaFilePath,
            String postTime,
            String videoOutputPath,
            String videoInputPath) {
        ChannelApi.getUserId();
        String nextMediaFilePath = mediaFilePath;

        try {
            if (encodedList.get(position) == null) {
                return;
            }

            this.prefsEditor.putBoolean("is_channel_media_upload_in_progress", true).apply();

            String uploadingText = this.getResources().getString(R.string.uploading_post_text);
            int nextPosition = position + 1;
            // The notification reads "<text> : next/total" with progress next × 20, so the second
            // of three items shows "2/3" at 40.
            AppUtils.showUploadNotification(this, uploadingText + " : " + nextPosition + "/" + encodedList.size(),
                    10029, nextPosition * 20, false);

            File file = new File(String.valueOf(encodedList.get(position)));
            PrintStream out = System.out;
            out.println("Post Upload check : imagesEncodedList.get(i) : " + encodedList.get(position));
            out.println("Post Upload check : file : " + file);
            out.println("Post Upload check : file : exists");
            out.println("Media file Pixel : edit post : " + ((Uri) uriList.get(position)).toString());

            String mediaName = (String) updatedMediaNames.get(position);
            // This checks whether this item's name is a video name.
            if (mediaName.contains(".mp4")) {
                // A video name points the path passed on to the video step at that file in the
                // channel folder.
                nextMediaFilePath = this.getChannelMediaFolder() + mediaName;
            } else {
                nextMediaFilePath = mediaFilePath;
            }

            String storagePath = this.getChannelMediaFolder() + mediaName;
            if (AppUtils.isVideoUri((Uri) uriList.get(position))) {
                this.hasVideoUpload = true;
                // When the last item is a video, no image callback remains to start compression,
                // so it starts here.
                if (position >= encodedList.size() - 1) {
                    this.startVideoCompression(uriList, encodedList, updatedMediaNames, videoInputPath,
                            nextMediaFilePath, videoOutputPath, postTime);
                    return;
                }
                this.uploadNextPostImage(nextPosition, encodedList, uriList, pathList, postMediaNames,
                        updatedMediaNames, nextMediaFilePath, postTime, videoOutputPath, videoInputPath);
                return;
            }

            // Example: item 1 of 4 gives round(2 * 100 / 4) = 50.
            int progressCount = Math.round(nextPosition * 100 / encodedList.size());
            this.prefsEditor.putBoolean("is_compressing_channel_video", false)
                    .putInt("CHANNEL_MEDIA_PROGRESS_count", progressCount)
                    .putInt("channel_media_upload_position", nextPosition)
                    .putInt("channel_media_uploading_total_count", encodedList.size())
                    .apply();

            String uploadMediaFilePath = nextMediaFilePath;
            // The path-list URI is decoded first and the encoded-list URI is the fallback; the
            // bytes then go to the upload callback.
            this.decodeAndCompressUri(
                    (Uri) pathList.get(position),
                    (Uri) encodedList.get(position),
                    bytes -> this.uploadEditedImageBytes(storagePath, position, encodedList, uriList,
                            updatedMediaNames, videoInputPath, uploadMediaFilePath, videoOutputPath, postTime,
                            pathList, postMediaNames, bytes));
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (position >= encodedList.size() - 1) {
            AppUtils.showToast(this, R.string.upload_photo_video_failed_text);
        } else {
            this.uploadNextPostImage(position + 1, encodedList, uriList, pathList, postMediaNames,
                    updatedMediaNames, nextMediaFilePath, postTime, videoOutputPath, videoInputPath);
        }
    }

    /**
     * Uploads the compressed bytes to the storage path and passes the result on with every chain
     * argument.
     */
    private void uploadEditedImageBytes(
            String storagePath,
            int position,
            ArrayList encodedList,
            ArrayList uriList,
            ArrayList updatedMediaNames,
            String videoInputPath,
            String mediaFilePath,
            String videoOutputPath,
            String postTime,
            ArrayList pathList,
            ArrayList postMediaNames,
            byte[] bytes) {
        ChannelApi.uploadPostImageBytes(GlobalApplication.getStorageReference(), storagePath, bytes,
                success -> this.onEditedImageUploaded(position, encodedList, uriList, updatedMediaNames,
                        videoInputPath, mediaFilePath, videoOutputPath, postTime, pathList, postMediaNames,
                        success));
    }

    /**
     * On success at the last position it starts video compression when a video was seen, otherwise
     * it hides the progress bar, clears the upload flags, refetches the post and shows the
     * completion notification. Before the last position it moves on; a failure also moves on, or
     * shows a toast at the end.
     */
    private void onEditedImageUploaded(int position,
                                       ArrayList encodedList,
                                       ArrayList uriList,
                                       ArrayList updatedMediaNames,
                                       String videoInputPath,
                                       String mediaFilePath,
                                       String videoOutputPath,
                                       String postTime,
                                       ArrayList pathList,
                                       ArrayList postMediaNames,
                                       boolean success) {
        if (success) {
            PrintStream out = System.out;
            out.println("Post Upload check : success");
            out.println("Upload Success");
            if (position >= encodedList.size() - 1) {
                if (this.hasVideoUpload) {
                    this.startVideoCompression(
                            uriList,
                            encodedList,
                            updatedMediaNames,
                            videoInputPath,
                            mediaFilePath,
                            videoOutputPath,
                            postTime);
                } else {
                    this.binding.uploadProgressLayout.setVisibility(View.GONE);
                    this.binding.uploadProgressBar.setProgress(0);
                    this.prefsEditor.putBoolean("is_channel_media_uploading", false).apply();
                    this.onMediaUploadComplete(postTime, false);

                    AppUtils.showUploadNotification(
                            this,
                            this.getResources().getString(R.string.post_upload_complete),
                            10029,
                            0,
                            false);

                    this.prefsEditor.putBoolean("is_channel_media_upload_in_progress", false).apply();
                }
            } else {
                this.uploadNextPostImage(position + 1, encodedList, uriList, pathList, postMediaNames,
                        updatedMediaNames, mediaFilePath, postTime, videoOutputPath, videoInputPath);
            }
        } else {
            System.out.println("Post Upload check : Fail : ");
            if (position >= uriList.size() - 1) {
                AppUtils.showToast(this, R.string.upload_photo_video_failed_text);
            } else {
                this.uploadNextPostImage(position + 1, encodedList, uriList, pathList, postMediaNames,
                        updatedMediaNames, mediaFilePath, postTime, videoOutputPath, videoInputPath);
            }
        }
    }

    /**
     * Gives each new media file a name not yet used by the post, splits all names into images and
     * videos by the .mp4 suffix, updates the post's image list and then its video list on the
     * server, and only then starts uploading from position 0.
     */
    private void prepareEditedPostUpload(
            ArrayList encodedList,
            ArrayList uriList,
            ArrayList pathList,
            ArrayList postMediaNames,
            ArrayList updatedMediaNames,
            String videoStoragePath,
            String postTime,
            String videoOutputPath,
            String videoInputPath
    ) {
        List images = new ArrayList<>();
        List videos = new ArrayList<>();

        String channelOwnerId = ChannelApi.getUserId();
        String mediaFilePath = videoStoragePath;

        // Pick the first index not yet used by the post for each new media file
        for (int i = 0; i < encodedList.size(); i++) {

            if (AppUtils.isVideoFileName(this.getFileName((Uri) encodedList.get(i)))) {

                // Videos are numbered from 5: with U_T_5.mp4 already taken, the loop tries 5, then
                // 6, and adds U_T_6.mp4 to both name lists.
                int x = 5;
                boolean fileNameNotExist = false;

                while (!fileNameNotExist) {
                    if (!postMediaNames.contains(
                            channelOwnerId + "_" + postTime + "_" + String.valueOf(x).concat(".mp4"))
                    ) {
                        String mediaFileName =
                                this.buildMediaName(true, x, postTime).concat(".mp4");

                        // Adding to postMediaNames at once makes the next new file in the same
                        // call skip this index.
                        updatedMediaNames.add(this.buildMediaName(true, x, postTime).concat(".mp4"));
                        postMediaNames.add(this.buildMediaName(true, x, postTime).concat(".mp4"));

                        mediaFilePath = this.getChannelMediaFolder() + mediaFileName;
                        fileNameNotExist = true;
                    }
                    x++;
                }
            } else {

                boolean fileNameNotExist = false;
                // Images are numbered from 0 without a suffix: with U_T_0 and U_T_1 taken, the new
                // image gets U_T_2.
                int x = 0;
                while (!fileNameNotExist) {
                    if (!postMediaNames.contains(
                            channelOwnerId + "_" + postTime + "_" + String.valueOf(x))) {
                        this.buildMediaName(true, x, postTime);

                        updatedMediaNames.add(this.buildMediaName(true, x, postTime));
                        postMediaNames.add(this.buildMediaName(true, x, postTime));
                        fileNameNotExist = true;
                    }
                    x++;
                }
            }

        }

        // The split covers every name in updatedMediaNames, including any the editor already sent,
        // not only the ones added above.
        for (int i = 0; i < updatedMediaNames.size(); i++) {

            if (((String) updatedMediaNames.get(i)).toString().contains(".mp4")) {
                videos.add(((String) updatedMediaNames.get(i)).toString());
            } else {
                images.add(((String) updatedMediaNames.get(i)).toString());
            }
        }

        // Images go first and their callback goes on to videos; with no images only the videos are
        // updated; with neither list filled, no upload step starts.
        if (images.size() > 0) {
            this.updateEditedPostImages(
                    images,
                    videos,
                    encodedList,
                    uriList,
                    pathList,
                    postMediaNames,
                    updatedMediaNames,
                    mediaFilePath,
                    postTime,
                    videoOutputPath,
                    videoInputPath);

        } else if (videos.size() > 0) {
            this.updateEditedPostVideos(
                    images,
                    videos,
                    encodedList,
                    uriList,
                    pathList,
                    postMediaNames,
                    updatedMediaNames,
                    mediaFilePath,
                    postTime,
                    videoOutputPath,
                    videoInputPath);
        }

        // The messaging token result is only logged.
        FirebaseMessaging
                .getInstance()
                .getToken()
                .addOnCompleteListener(task ->
                        logFcmToken(task));
    }

    /**
     * Sends the post's image names to the server with the repost flag, then continues in
     * onEditedImagesUpdated.
     */
    private void updateEditedPostImages(List images, List videos,
                                        ArrayList encodedList,
                                        ArrayList uriList,
                                        ArrayList pathList,
                                        ArrayList postMediaNames,
                                        ArrayList updatedMediaNames,
                                        String mediaFilePath,
                                        String postTime,
                                        String videoOutputPath,
                                        String videoInputPath) {
        ChannelApi.updatePostImages(
                0,
                this,
                images,
                postTime,
                this.isRepostMode,
                success -> this.onEditedImagesUpdated(
                        videos,
                        images,
                        encodedList,
                        uriList,
                        pathList,
                        postMediaNames,
                        updatedMediaNames,
                        mediaFilePath,
                        postTime,
                        videoOutputPath,
                        videoInputPath,
                        success));
    }

    /**
     * Success or failure, the chain goes on to the video update when videos exist, otherwise to
     * the upload; success in repost mode also flags unsaved changes.
     */
    private void onEditedImagesUpdated(List videos, List images,
                                       ArrayList encodedList,
                                       ArrayList uriList,
                                       ArrayList pathList,
                                       ArrayList postMediaNames,
                                       ArrayList updatedMediaNames,
                                       String mediaFilePath,
                                       String postTime,
                                       String videoOutputPath,
                                       String videoInputPath,
                                       boolean success) {
        if (success) {
            if (this.prefs.getBoolean("channel_repost_status", false)) {
                this.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
            }

            if (videos != null && videos.size() > 0) {
                this.updateEditedPostVideos(images, videos, encodedList, uriList, pathList, postMediaNames,
                        updatedMediaNames, mediaFilePath, postTime, videoOutputPath, videoInputPath);
            } else {
                this.uploadNextPostImage(0, encodedList, uriList, pathList, postMediaNames, updatedMediaNames,
                        mediaFilePath, postTime, videoOutputPath, videoInputPath);
            }
        } else if (videos != null && videos.size() > 0) {
            this.updateEditedPostVideos(images, videos, encodedList, uriList, pathList, postMediaNames,
                    updatedMediaNames, mediaFilePath, postTime, videoOutputPath, videoInputPath);
        } else {
            this.uploadNextPostImage(0, encodedList, uriList, pathList, postMediaNames, updatedMediaNames,
                    mediaFilePath, postTime, videoOutputPath, videoInputPath);
        }
    }

    /**
     * Sends the post's video names to the server, then starts the upload in onEditedVideosUpdated.
     */
    private void updateEditedPostVideos(
            List images,
            List videos,
            ArrayList encodedList,
            ArrayList uriList,
            ArrayList pathList,
            ArrayList postMediaNames,
            ArrayList updatedMediaNames,
            String mediaFilePath,
            String postTime,
            String videoOutputPath,
            String videoInputPath
    ) {
        ChannelApi.updatePostVideos(
                0, this, videos, postTime, this.isRepostMode,
                success -> this.onEditedVideosUpdated(
                        encodedList,
                        uriList,
                        pathList,
                        postMediaNames,
                        updatedMediaNames,
                        mediaFilePath,
                        postTime,
                        videoOutputPath,
                        videoInputPath,
                        success));
    }

    /**
     * Both outcomes start the upload at position 0; success in repost mode also flags unsaved
     * changes.
     */
    private void onEditedVideosUpdated(
            ArrayList encodedList,
            ArrayList uriList,
            ArrayList pathList,
            ArrayList postMediaNames,
            ArrayList updatedMediaNames,
            String mediaFilePath,
            String postTime,
            String videoOutputPath,
            String videoInputPath,
            boolean success
    ) {
        if (success) {
            if (this.prefs.getBoolean("channel_repost_status", false)) {
                this.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
            }
            this.uploadNextPostImage(0, encodedList, uriList, pathList, postMediaNames, updatedMediaNames,
                    mediaFilePath, postTime, videoOutputPath, videoInputPath);
        } else {
            this.uploadNextPostImage(0, encodedList, uriList, pathList, postMediaNames, updatedMediaNames,
                    mediaFilePath, postTime, videoOutputPath, videoInputPath);
        }
    }

    /**
     * Fetches the post with this time and sends it to onRecentPostFetched, which puts it first in
     * the list.
     */
    private void fetchRecentPost(String postTime) {
        System.out.println("fetchRecentPost : method");
        ChannelApi.fetchPost(
                this, postTime, ChannelApi.getUserId(),
                this.channelName,
                this.userName,
                (success, dto) ->
                        this.onRecentPostFetched(success, dto));
    }

    /**
     * Refetches the post with uploading set to false once the status check returns.
     */
    private void refreshPostsAfterCheck(String postTime, boolean success) {
        this.refreshChannelPosts(postTime, false, true);
    }

    /**
     * false leaves the spinner's cancelable setting as it was; the fetched post goes to
     * onPostFetchedAfterRefresh.
     */
    private void refreshChannelPosts(
            String postTime, boolean isUploading, boolean checkStatus) {
        try {
            this.showProgressDialog(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ChannelApi.fetchPost(
                this, postTime, ChannelApi.getUserId(),
                this.channelName,
                this.userName,
                (success, dto) ->
                        this.onPostFetchedAfterRefresh(isUploading, success, dto));
    }

    /**
     * Shows the new image in the profile or cover view through Picasso with BitmapTransformer,
     * then uploads it at once when the channel exists or is in repost mode; in the creation form
     * the upload waits until the channel record is created.
     */
    private void loadSelectedMediaPreview() {
        int targetWidth = (this.pickingProfile ? this.binding.profileImage : this.binding.coverImage).getWidth();
        int targetHeight = (this.pickingProfile ? this.binding.profileImage : this.binding.coverImage).getHeight();

        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(this.pickingProfile ? this.newProfilePath : this.newCoverPath, boundsOptions);

        int originalWidth = boundsOptions.outWidth;
        int originalHeight = boundsOptions.outHeight;
        // The sample size is the smaller ratio of image to view size; a 3000×2000 image in a
        // 300×300 view gives min(10, 6) = 6. When both view sizes are zero or less it is 1.
        int sampleSize = targetWidth <= 0 && targetHeight <= 0
                ? 1
                : Math.min(originalWidth / targetWidth, originalHeight / targetHeight);

        boundsOptions.inJustDecodeBounds = false;
        boundsOptions.inSampleSize = sampleSize;
        boundsOptions.inPurgeable = true;
        BitmapFactory.decodeFile(this.pickingProfile ? this.newProfilePath : this.newCoverPath, boundsOptions);

        if (this.pickingProfile) {
            // Nothing is previewed or uploaded when the path does not name an existing file.
            if (new File(this.newProfilePath).exists()) {
                try {
                    this.binding.profileImage.destroyDrawingCache();
                    this.binding.profileImage.setImageResource(0);

                    Picasso.get()
                            .load(new File(this.newProfilePath))
                            .transform(new BitmapTransformer(true))
                            .into(this.binding.profileImage);
                    if (this.isChannelCreated) {
                        this.uploadChannelImage(true);
                    } else if (this.isRepostMode) {
                        this.uploadChannelImage(true);
                    }
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (new File(this.newCoverPath).exists()) {
            try {
                this.binding.coverImage.destroyDrawingCache();
                this.binding.coverImage.setImageResource(0);

                Picasso.get()
                        .load(new File(this.newCoverPath))
                        .transform(new BitmapTransformer(false))
                        .into(this.binding.coverImage);
                if (this.isChannelCreated) {
                    this.uploadChannelImage(false);
                } else if (this.isRepostMode) {
                    this.uploadChannelImage(false);
                }
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads a changed profile or cover for an existing channel: a URI pick is compressed and
     * uploaded as bytes, a camera file is uploaded as a file. A file upload success flags unsaved
     * changes and shows the resubmit button; a failure shows a toast.
     */
    private void uploadChannelImage(boolean isProfileUpload) {
        try {
            if (isProfileUpload) {
                if (this.newProfilePath != null) {
                    File imageFile = new File(this.newProfilePath);
                    if (imageFile.exists()) {
                        String imageName = this.buildProfileImageName(true, true);
                        String storagePath = this.getChannelMediaFolder() + imageName;
                        Uri uri = this.profileUri;
                        if (uri != null) {
                            this.compressUriToBytes(uri, bytes -> this.uploadProfileBytes(storagePath, bytes));
                        } else {
                            ChannelApi.uploadFile(storagePath, imageFile, new UploadCallback() {
                                @Override
                                public void onSuccess() {
                                    UserChannel.this.prefsEditor.putBoolean("user_channel_profile_changed", true)
                                            .putBoolean("channel_repost_changes_made_without_submit", true).apply();
                                    UserChannel.this.channelChangesPending = true;
                                    UserChannel.this.binding.resubmitButton.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onProgress(int progress) {
                                }

                                @Override
                                public void onFailure(Exception exception) {
                                    AppUtils.showToastWithDuration(UserChannel.this,
                                            R.string.upload_photo_video_failed_text, 0);
                                }
                            });
                        }
                    }
                }
            } else if (this.newCoverPath != null) {
                File imageFile = new File(this.newCoverPath);
                if (imageFile.exists()) {
                    String imageName = this.buildCoverImageName(true, true);
                    String storagePath = this.getChannelMediaFolder() + imageName;
                    Uri uri = this.coverUri;
                    if (uri != null) {
                        this.compressUriToBytes(uri, bytes -> this.uploadCoverBytes(storagePath, bytes));
                    } else {
                        ChannelApi.uploadFile(storagePath, imageFile, new UploadCallback() {
                            @Override
                            public void onSuccess() {
                                UserChannel.this.prefsEditor
                                        .putBoolean("channel_repost_changes_made_without_submit", true)
                                        .apply();
                                UserChannel.this.channelChangesPending = true;
                                UserChannel.this.binding.resubmitButton.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onProgress(int progress) {
                            }

                            @Override
                            public void onFailure(Exception exception) {
                                AppUtils.showToastWithDuration(UserChannel.this,
                                        R.string.upload_photo_video_failed_text, 0);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads compressed profile bytes with its own callback class.
     */
    private void uploadProfileBytes(String path, byte[] bytes) {
        ChannelApi.uploadBytes(path, bytes, new ChannelProfileUploadCallback(this));
    }

    /**
     * Uploads compressed cover bytes with its own callback class.
     */
    private void uploadCoverBytes(String path, byte[] bytes) {
        ChannelApi.uploadBytes(path, bytes, new UserChannel$RecipeVideoUploadCallbackRepost(this));
    }

    /**
     * Scales the capture on newer devices to at most 720 wide, keeping the aspect ratio, and
     * overwrites the file as JPEG at quality 95; capturedBitmap is used when present, otherwise
     * the file is decoded.
     */
    private void decodeResizeAndSave(String filePath) {
        try {
            Bitmap source = this.capturedBitmap;
            int maxDim = 720;
            Bitmap resized;
            if (source == null) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inPreferredConfig = Bitmap.Config.ALPHA_8;
                Bitmap decoded;
                if (!filePath.equalsIgnoreCase("")) {
                    try {
                        if (this.pickingProfile) {
                            this.binding.profileImage.destroyDrawingCache();
                        } else {
                            this.binding.coverImage.destroyDrawingCache();
                        }

                        decoded = BitmapFactory.decodeFile(filePath, opts);
                    } catch (Exception e) {
                        e.printStackTrace();
                        decoded = null;
                    }
                } else {
                    decoded = null;
                }

                if (decoded == null) {
                    decoded = BitmapScaler.decodeFile(filePath, 720, 720, BitmapScaler.ScaleMode.FIT);
                }

                // A bitmap narrower than 720 keeps its width, so a 500×800 bitmap is passed with
                // 800 and 500 and is not enlarged.
                if (decoded.getWidth() < 720) {
                    maxDim = decoded.getWidth();
                }

                // The height is scaled by the same ratio as the width; a 1440×1080 bitmap with
                // maxDim 720 is passed 1080 × 720 / 1440 = 540 and 720.
                resized = AppUtils.scaleBitmap(
                        decoded,
                        decoded.getHeight() * maxDim / decoded.getWidth(),
                        maxDim);
                decoded.recycle();
            } else {
                Bitmap scaled = BitmapScaler.scale(source, 720, 720, BitmapScaler.ScaleMode.FIT);
                if (scaled.getWidth() < 720) {
                    maxDim = scaled.getWidth();
                }

                resized = AppUtils.scaleBitmap(
                        scaled,
                        scaled.getHeight() * maxDim / scaled.getWidth(),
                        maxDim);
                scaled.recycle();
            }

            if (!resized.isRecycled()) {
                File outFile = new File(filePath);

                try {
                    FileOutputStream fos = new FileOutputStream(outFile);
                    // Quality 95 keeps the saved capture close to the source; the upload step
                    // compresses it again later.
                    resized.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!resized.isRecycled()) {
                    resized.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The profile name is the user id with _Profile_0 appended, the same for every upload, so each
     * new image goes to the same storage path.
     */
    private String buildProfileImageName(
            boolean isPending, boolean withExtension) {
        String imageName = ChannelApi.getUserId() + "_Profile_0";
        if (withExtension) {
            imageName.concat(".jpg");
        }

        return imageName;
    }

    /**
     * The cover name is the user id with _Cover_0 appended, with the same fixed-path rule as the
     * profile name.
     */
    private String buildCoverImageName(
            boolean isPending, boolean withExtension) {
        String imageName = ChannelApi.getUserId() + "_Cover_0";
        if (withExtension) {
            imageName.concat(".jpg");
        }

        return imageName;
    }

    /**
     * Storage folder prefix for all channel media; callers join a file name straight onto it.
     */
    final String getChannelMediaFolder() {
        return "user_contribution/channel_media/";
    }

    /**
     * Uploads the images picked in the creation form once the channel record exists, with the same
     * URI-or-file choice as uploadChannelImage; file upload success sets profileUploaded or
     * coverUploaded, and failure makes the spinner cancelable and shows a toast.
     */
    private void uploadPendingChannelImages() {
        try {
            if (this.newProfilePath != null) {
                File imageFile = new File(this.newProfilePath);
                if (imageFile.exists()) {
                    String profileFileName = this.buildProfileImageName(true, true);
                    String mediaFilePath = this.getChannelMediaFolder() + profileFileName;
                    Uri uri = this.profileUri;
                    if (uri != null) {
                        this.compressUriToBytes(uri, bytes -> this.uploadPendingProfileBytes(mediaFilePath, bytes));
                    } else {
                        ChannelApi.uploadFile(mediaFilePath, imageFile, new UploadCallback() {
                            @Override
                            public void onSuccess() {
                                UserChannel.this.profileUploaded = true;
                            }

                            @Override
                            public void onProgress(int progress) {
                            }

                            @Override
                            public void onFailure(Exception exception) {
                                UserChannel.this.showProgressDialog(true);
                                AppUtils.showToastWithDuration(UserChannel.this,
                                        R.string.upload_photo_video_failed_text, 0);
                            }
                        });
                    }
                }
            }

            if (this.newCoverPath != null) {
                File imageFile = new File(this.newCoverPath);
                if (imageFile.exists()) {
                    String coverFileName = this.buildCoverImageName(true, true);
                    String coverMediaFilePath = this.getChannelMediaFolder() + coverFileName;
                    Uri uri = this.coverUri;
                    if (uri != null) {
                        this.compressUriToBytes(uri, bytes -> this.uploadPendingCoverBytes(coverMediaFilePath, bytes));
                    } else {
                        ChannelApi.uploadFile(coverMediaFilePath, imageFile, new UploadCallback() {
                            @Override
                            public void onSuccess() {
                                UserChannel.this.coverUploaded = true;
                            }

                            @Override
                            public void onProgress(int progress) {
                            }

                            @Override
                            public void onFailure(Exception exception) {
                                UserChannel.this.showProgressDialog(true);
                                AppUtils.showToastWithDuration(UserChannel.this,
                                        R.string.upload_photo_video_failed_text, 0);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the compressed profile bytes for a new channel with its own callback class.
     */
    private void uploadPendingProfileBytes(String path, byte[] bytes) {
        ChannelApi.uploadBytes(path, bytes, new UserChannel$RecipeVideoUploadCallbackEdited(this));
    }

    /**
     * Uploads the compressed cover bytes for a new channel with its own callback class.
     */
    private void uploadPendingCoverBytes(String path, byte[] bytes) {
        ChannelApi.uploadBytes(path, bytes, new UserChannel$RecipeVideoUploadCallbackCover(this));
    }

    /**
     * The file is named IMG_<pick start time>_ plus a random part and .jpg, in the app's image
     * cache folder.
     */
    private File createTempImageFile() throws IOException {
        return File.createTempFile(
                "IMG_" + this.captureTimeMillis + "_",
                ".jpg",
                AppUtils.getImageCacheDir(this));
    }

    /**
     * Broadcasts the media-scanner request for the new image, so the saved capture is indexed by
     * the system.
     */
    private void scanMediaFile() {
        Intent scanIntent =
                new Intent(
                        "android.intent.action.MEDIA_SCANNER_SCAN_FILE");

        scanIntent.setData(
                Uri.fromFile(this.pickingProfile ? new File(this.newProfilePath) : new File(this.newCoverPath)));
        this.sendBroadcast(scanIntent);
    }

    /**
     * Reads the _data column of the first row for the URI; an empty result or a missing column
     * throws, which the callers catch.
     */
    private String getPathFromUri(Uri uri, Activity activity) {
        Cursor cursor = this.managedQuery(uri, new String[]{"_data"}, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        return cursor.getString(columnIndex);
    }

    /**
     * Uses the display name for content URIs and otherwise the last path segment;
     * "/storage/x/clip.mp4" gives "clip.mp4". The cursor is closed in the finally block whether or
     * not the read succeeds.
     */
    public String getFileName(Uri uri) {
        String fileName = null;
        boolean isContentScheme = uri.getScheme().equals("content");
        if (isContentScheme) {
            Cursor cursor =
                    this.getContentResolver()
                            .query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst())
                        fileName = cursor.getString(
                                cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                } finally {
                    cursor.close();
                }
            }
        }

        if (fileName == null) {
            fileName = uri.getPath();
            int cut = fileName.lastIndexOf('/');
            if (cut != -1) {
                fileName = fileName.substring(cut + 1);
            }
        }
        return fileName;
    }

    /**
     * Legacy-device version of the capture resize: it always targets a width of 720 and overwrites
     * the file as JPEG at quality 95; a 160×120 thumbnail is passed 120 × 720 / 160 = 540 and 720.
     */
    private void resizeAndSaveCapture(String filePath) {
        try {
            Bitmap bitmap = this.capturedBitmap;
            if (bitmap == null) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inPreferredConfig = Bitmap.Config.ALPHA_8;
                Bitmap decoded;
                if (!filePath.equalsIgnoreCase("")) {
                    try {
                        if (this.pickingProfile) {
                            this.binding.profileImage.destroyDrawingCache();
                        } else {
                            this.binding.coverImage.destroyDrawingCache();
                        }

                        decoded = BitmapFactory.decodeFile(filePath, opts);
                    } catch (Exception e) {
                        e.printStackTrace();
                        decoded = null;
                    }
                } else {
                    decoded = null;
                }

                if (decoded == null) {
                    decoded = BitmapScaler.decodeFile(filePath, 720, 720, BitmapScaler.ScaleMode.FIT);
                }

                bitmap = AppUtils.scaleBitmap(
                        decoded,
                        decoded.getHeight() * 720 / decoded.getWidth(),
                        720);
                decoded.recycle();
            }

            if (bitmap != null && !bitmap.isRecycled()) {
                File outFile = new File(filePath);

                try {
                    FileOutputStream fos = new FileOutputStream(outFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the image from fileUri, falls back to encodedUri when that gives no bitmap,
     * compresses it to JPEG at quality 50 and hands the bytes to the callback on the calling
     * thread.
     */
    private void decodeAndCompressUri(Uri fileUri,
                                      Uri encodedUri, ByteArrayCallback byteArrayCallback) {
        System.out.println("decodeFile:[" + fileUri + "] encodedUri:[" + encodedUri + "]");

        new ByteArrayOutputStream();
        Bitmap bm;
        try {
            bm = BitmapFactory.decodeFileDescriptor(this.getApplicationContext()
                    .getContentResolver()
                    .openFileDescriptor(fileUri, "r").getFileDescriptor());
        } catch (IOException e) {
            e.printStackTrace();
            bm = null;
        } catch (Exception e) {
            e.printStackTrace();
            bm = null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bm == null) {
            System.out.println("Your bmp bitmap is null ----------- llllllllllllllllllllllllllllllll");

            try {
                ParcelFileDescriptor descriptor =
                        this.getApplicationContext()
                                .getContentResolver()
                                .openFileDescriptor(encodedUri, "r");
                bm = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
                descriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            bm.compress(Bitmap.CompressFormat.JPEG, 50, out);
            byteArrayCallback.onBytesReady(out.toByteArray());
        } else {
            bm.compress(Bitmap.CompressFormat.JPEG, 50, out);
            byteArrayCallback.onBytesReady(out.toByteArray());
        }
    }

    /**
     * Decodes the image at the URI, compresses it to JPEG at quality 50 and hands the bytes to the
     * callback on the calling thread.
     */
    private void compressUriToBytes(Uri uri, ByteArrayCallback callback) {
        new ByteArrayOutputStream();
        Bitmap bm = null;
        try {
            ParcelFileDescriptor descriptor =
                    this.getApplicationContext()
                            .getContentResolver()
                            .openFileDescriptor(uri, "r");
            bm = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
            descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 50, out);
        callback.onBytesReady(out.toByteArray());
    }

    /**
     * Creates a new post record and then starts uploading its media. Images are named by their
     * list index and videos by index + 5 with .mp4; for [image, video, image] and time T the names
     * are U_T_0, U_T_2 and U_T_6.mp4. The language list holds the app language and categories
     * start empty.
     */
    private void submitNewPost(
            int position,
            ArrayList encodedList,
            ArrayList uriList,
            ArrayList pathList,
            String postTime,
            String videoInputPath,
            String videoOutputPath,
            String caption
    ) {
        AnalyticsTracker
                .getInstance(this)
                .logEvent("Write new post submit");

        FcmIntentService.subscribeToUserTopic(postTime);
        List imageFile = new ArrayList<>();
        List videoFile = new ArrayList<>();
        String videoUriString = "";

        for (int x = 0; x < encodedList.size(); x++) {
            if (AppUtils.isVideoFileName(this.getFileName((Uri) encodedList.get(x)))) {
                videoFile.add(this.buildMediaName(true, x + 5, postTime).concat(".mp4"));
                // Only the last video's URI is kept when there are several.
                videoUriString = ((Uri) encodedList.get(x)).toString();
            } else {
                imageFile.add(this.buildMediaName(true, x, postTime));
            }
        }

        String deviceLocale = Locale.getDefault().getLanguage();
        String selectedLocale = this.prefs.getString("sp_selected_app_language_locale", deviceLocale);
        ArrayList langList = new ArrayList<>();
        langList.add(selectedLocale);

        ArrayList categoryList = new ArrayList<>();
        String userId = ChannelApi.getUserId();
        String uploadedVideoUri = videoUriString;

        // Two payloads are built from the same values: one for the post record and one that also
        // carries the channel name, user id and user name.
        ChannelApi.submitPost(
                this,
                new ChannelDto(
                        caption,
                        0,
                        0,
                        0,
                        0,
                        0,
                        postTime,
                        imageFile,
                        videoFile,
                        langList,
                        categoryList,
                        0).toPostData(),
                new ChannelDto(
                        caption,
                        0,
                        0,
                        0,
                        0,
                        0,
                        postTime,
                        imageFile,
                        videoFile,
                        langList,
                        categoryList,
                        0,
                        this.channelName,
                        userId,
                        this.userName).toChannelPostData(),
                postTime,
                success -> this.onPostSubmitted(
                        encodedList,
                        uriList,
                        pathList,
                        postTime,
                        videoInputPath,
                        videoOutputPath,
                        caption,
                        uploadedVideoUri,
                        userId,
                        success));

        try {
            FirebaseMessaging
                    .getInstance()
                    .getToken()
                    .addOnCompleteListener(task
                            -> logMessagingToken(task));
        } catch (RuntimeExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints only whether a token arrived, never the token itself.
     */
    private static void logMessagingToken(Task task) {
        if (task.isSuccessful()) {
            String token = (String) task.getResult();
            System.out.println("Messaging success, Token : " + (token != null ? "[received]" : null));
        }
    }

    /**
     * On success starts the upload at position 0 and subscribes to the user topic; the admin is
     * told about the post only when the channel is already verified, since a new channel sends its
     * own request in onNewChannelCreated. On failure the spinner hides.
     */
    private void onPostSubmitted(
            ArrayList encodedList, ArrayList uriList,
            ArrayList pathList, String postTime,
            String videoInputPath,
            String videoOutputPath,
            String caption,
            String videoUriString,
            String userId,
            boolean success
    ) {
        if (success) {
            this.uploadAddPostImage(
                    0, encodedList, uriList, pathList, postTime,
                    videoInputPath, videoOutputPath, caption, videoUriString);
            FcmIntentService.subscribeToUserTopic(userId);
            if (this.prefs.getBoolean("channel_status", false)) {
                FcmIntentService.sendAdminNotification(
                        "New Post Request : " + this.channelName,
                        "UserId : " + userId,
                        "NewPostRequest",
                        this.prefs);
            } else {
                System.out.println("Channel not verified yet");
            }

        } else {
            this.hideProgressDialog();
        }
    }

    /**
     * Prints only whether a token arrived, never the token itself.
     */
    private static void logFcmToken(Task task) {
        String token = (String) task.getResult();
        System.out.println("Tokennn : " + (token != null ? "[received]" : null));
    }

    /**
     * Returns the user id, post time and index joined by underscores, for example U_T_3.
     */
    private String buildMediaName(boolean withExtension, int index, String postTime) {
        String imageName = ChannelApi.getUserId() + "_" + postTime + "_" + index;
        if (withExtension) {
            imageName.concat(".jpg");
        }
        return imageName;
    }

    /**
     * One step of the new-post upload. A null entry at this position ends the chain. Videos are
     * skipped until the last position, where uploadChannelVideos starts; images are compressed and
     * uploaded, and their callback moves to the next index. An exception goes on to the next item,
     * or at the last one clears the uploading flag and shows a toast.
     */
    private void uploadAddPostImage(
            int position,
            ArrayList encodedList,
            ArrayList uriList,
            ArrayList pathList,
            String postTime,
            String videoInputPath,
            String videoOutputPath,
            String caption,
            String videoUriString) {

        try {
            if (encodedList.get(position) != null) {

                String uploadingText = this.getResources().getString(R.string.uploading_post_text);
                int nextPosition = position + 1;
                AppUtils.showUploadNotification(this, uploadingText + " : " + nextPosition + "/" + encodedList.size(),
                        10029, nextPosition * 20, false);

                File file = new File(String.valueOf(encodedList.get(position)));
                PrintStream out = System.out;
                out.println("UserChannelOutput : Post Upload check : imagesEncodedList.get(i) : " + encodedList.get(position));
                out.println("UserChannelOutput : Post Upload check : file : " + file);
                out.println("UserChannelOutput : Post Upload check : file : exists");
                out.println("UserChannelOutput : file : exists");
                out.println("UserChannelOutput : file : name : " + file);
                out.println("UserChannelOutput : Media file Pixel : add post : "
                        + ((Uri) uriList.get(position)).toString());

                // Videos get an empty name here, because uploadChannelVideos builds their names
                // itself.
                String mediaName = !AppUtils.isVideoUri((Uri) uriList.get(position))
                        ? this.buildMediaName(true, position, postTime)
                        : "";
                String storagePath = this.getChannelMediaFolder() + mediaName;

                if (AppUtils.isVideoUri((Uri) uriList.get(position))) {
                    out.println("AddChannelPostOutput : Channel Post : video available to upload");
                    this.hasVideoUpload = true;
                    // When the last item is a video no image callback follows, so the video upload
                    // starts here.
                    if (position >= uriList.size() - 1) {
                        this.uploadChannelVideos(encodedList, uriList, pathList, postTime,
                                videoInputPath, videoOutputPath, caption, videoUriString);
                    } else {
                        out.println("AddChannelPostOutput : video file : new position");
                        this.uploadAddPostImage(
                                nextPosition,
                                encodedList,
                                uriList,
                                pathList,
                                postTime,
                                videoInputPath,
                                videoOutputPath,
                                caption,
                                videoUriString);
                    }
                } else {
                    // The total count was stored when the upload began, so only the progress and
                    // position change here.
                    int progressCount = Math.round(nextPosition * 100 / encodedList.size());
                    this.prefsEditor.putInt("CHANNEL_MEDIA_PROGRESS_count", progressCount)
                            .putInt("channel_media_upload_position", nextPosition)
                            .putBoolean("is_compressing_channel_video", false)
                            .apply();

                    out.println("AddChannelPostOutput : image file");

                    this.decodeAndCompressUri(
                            (Uri) pathList.get(position),
                            (Uri) encodedList.get(position),
                            bytes -> this.uploadAddedImageBytes(storagePath, position, uriList, encodedList,
                                    pathList, postTime, videoInputPath, videoOutputPath, caption,
                                    videoUriString, bytes));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (position < uriList.size() - 1) {
                this.uploadAddPostImage(position + 1, encodedList, uriList, pathList, postTime,
                        videoInputPath, videoOutputPath, caption, videoUriString);
            } else {
                this.prefsEditor.putBoolean("is_channel_media_uploading", false).apply();
                AppUtils.showToast(this, R.string.upload_photo_video_failed_text);
            }
        }
    }

    /**
     * Uploads the compressed bytes to the storage path and passes the result on with every chain
     * argument.
     */
    private void uploadAddedImageBytes(
            String storagePath,
            int position,
            ArrayList uriList,
            ArrayList encodedList,
            ArrayList pathList,
            String postTime,
            String videoInputPath,
            String videoOutputPath,
            String caption,
            String videoUriString,
            byte[] bytes) {
        ChannelApi.uploadPostImageBytes(GlobalApplication.getStorageReference(), storagePath, bytes,
                success -> this.onAddedImageUploaded(position, uriList, encodedList, pathList, postTime,
                        videoInputPath, videoOutputPath, caption, videoUriString, success));
    }

    /**
     * Sends each video of the new post to the compression service, named with index + 5 to match
     * the names submitNewPost stored; the input URI comes from encodedList when the uriList entry
     * is non-null, otherwise from a file URI of videoInputPath.
     */
    private void uploadChannelVideos(ArrayList encodedList,
                                     ArrayList uriList,
                                     ArrayList pathList,
                                     String postTime,
                                     String videoInputPath,
                                     String videoOutputPath,
                                     String caption,
                                     String videoUriString) {
        System.out.println("AddChannelPostOutput : uploadVideo");

        for (int x = 0; x < encodedList.size(); x++) {
            if (AppUtils.isVideoFileName(this.getFileName((Uri) encodedList.get(x)))) {
                PrintStream out = System.out;
                out.println("AddChannelPostOutput : uploadVideo : found");

                AppUtils.showUploadNotification(
                        this,
                        this.getResources().getString(R.string.compressing_media)
                                + " : " + encodedList.size() + "/" + encodedList.size(),
                        10029,
                        80, false);

                String mediaFileName =
                        this.buildMediaName(true, x + 5, postTime).concat(".mp4");
                String storagePath = this.getChannelMediaFolder()
                        + mediaFileName;

                Intent msgIntent = new Intent(this, CompressAndUploadChannelVideoService.class);
                msgIntent.putExtra("videoInputPath", videoInputPath);
                Uri videoUri;
                if (uriList.get(x) != null) {
                    out.println("AddChannelPostOutput : uploadVideo : mArrayUri : "
                            + ((Uri) uriList.get(x)).toString());
                    out.println("AddChannelPostOutput : uploadVideo : Uri.fromFile(new File(videoInputPath)) : "
                            + Uri.fromFile(new File(videoInputPath)));
                    videoUri = (Uri) encodedList.get(x);
                } else {
                    out.println("AddChannelPostOutput : uploadVideo : Uri.fromFile(new File(videoInputPath)) : "
                            + Uri.fromFile(new File(videoInputPath)));
                    videoUri = Uri.fromFile(new File(videoInputPath));
                }
                msgIntent.putExtra("videoInputPathUri", String.valueOf(videoUri));
                msgIntent.putExtra("videoOutputPath", videoOutputPath);
                msgIntent.putExtra("storagePhotoPath", storagePath);

                CompressAndUploadChannelVideoService.enqueue(
                        this.getApplicationContext(),
                        msgIntent,
                        new UserChannel$ChannelVideoUploadCallback(
                                this, encodedList, storagePath, videoUri));
            }
        }
    }

    /**
     * At the last position starts the video upload when a video was seen; otherwise it ends the
     * chain with the completion notification, and on success also clears the uploading flag and,
     * while verification is pending, replaces the notification with the verification notice.
     * Before the last position both outcomes move to the next item.
     */
    private void onAddedImageUploaded(int position,
                                      ArrayList uriList,
                                      ArrayList encodedList,
                                      ArrayList pathList,
                                      String postTime,
                                      String videoInputPath,
                                      String videoOutputPath,
                                      String caption,
                                      String videoUriString,
                                      boolean success) {
        if (success) {
            PrintStream out = System.out;
            out.println("Post Upload check : success");
            if (position >= uriList.size() - 1) {
                out.println("AddChannelPostOutput : decode : position greater");
                if (this.hasVideoUpload) {
                    this.uploadChannelVideos(encodedList, uriList, pathList, postTime,
                            videoInputPath, videoOutputPath, caption, videoUriString);
                } else {
                    out.println("AddChannelPostOutput : decode : no video : generating notification");

                    this.prefsEditor.putBoolean("is_channel_media_uploading", false).apply();
                    AppUtils.showUploadNotification(
                            this,
                            this.getResources().getString(R.string.post_upload_complete),
                            10029,
                            0,
                            false);

                    if (this.prefs.getBoolean("channel_verification_in_progress", false)) {
                        AppUtils.showUploadNotification(
                                this,
                                this.getResources().getString(R.string.channel_verification_in_progress),
                                10029,
                                0,
                                false);
                    }
                }
            } else {
                this.uploadAddPostImage(position + 1, encodedList, uriList, pathList, postTime,
                        videoInputPath, videoOutputPath, caption, videoUriString);
            }

        } else {
            PrintStream out = System.out;
            out.println("Post Upload check : Fail");
            if (position >= uriList.size() - 1) {
                out.println("AddChannelPostOutput : decode : position greater");
                if (this.hasVideoUpload) {
                    this.uploadChannelVideos(encodedList, uriList, pathList, postTime,
                            videoInputPath, videoOutputPath, caption, videoUriString);
                } else {
                    out.println("AddChannelPostOutput : decode : no video : generating notification");
                    AppUtils.showUploadNotification(
                            this,
                            this.getResources().getString(R.string.post_upload_complete),
                            10029,
                            0,
                            false);
                }
            } else {
                this.uploadAddPostImage(position + 1, encodedList, uriList, pathList, postTime,
                        videoInputPath, videoOutputPath, caption, videoUriString);
            }
        }
    }

    /**
     * Shows the spinner when hidden; true also makes it cancelable, while false leaves the current
     * setting unchanged.
     */
    final void showProgressDialog(boolean cancelable) {
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            if (!dialog.isShowing()) {
                this.progressDialog.show();
            }

            if (cancelable) {
                this.progressDialog.setCancelable(true);
            }
        }
    }

    /**
     * During an upload, the creation flow shows the upload notice on the first press and leaves on
     * the second, while an existing channel shows the notice and clears the upload flag. Otherwise
     * repost mode with pending changes only shows a toast, and a creation form with a picked image
     * or description asks to quit or wait. Every path that leaves first flags the screen destroyed
     * and cancels the timer, so polls stop touching the views.
     */
    @Override
    public void onBackPressed() {
        if (this.isUploadInProgress) {
            // A null post list means the upload belongs to channel creation, since the fetch path
            // always sets the list.
            if (this.channelPosts == null) {
                if (!this.backPressedOnce) {
                    this.backPressedOnce = true;
                    this.showPostUploadConfirm();
                } else {
                    this.isUploadInProgress = false;
                    super.onBackPressed();
                }
            } else {
                this.runOnUiThread(
                        () -> this.onPostCompressionStart());
            }
        } else if (!this.isChannelCreated) {
            if (this.isRepostMode) {
                if (this.channelChangesPending) {
                    AppUtils.showToast(this, R.string.save_edits_on_your_post);
                } else {
                    this.prefsEditor.putBoolean("is_user_channel_destroyed",
                            true).apply();
                    if (this.refreshTimer != null) {
                        this.refreshTimer.cancel();
                    }
                    if (this.refreshTask != null) {
                        this.refreshTask.cancel();
                    }
                    System.out.println("Shared Pref output : 1 : " +
                            this.prefs.getBoolean("is_user_channel_destroyed", true));
                    super.onBackPressed();
                }
            } else {
                // A creation form with no images and no description has nothing to lose, so it
                // leaves without asking.
                if (this.newProfilePath == null && this.newCoverPath == null) {
                    String description = this.channelDescription;
                    if (description == null || description.equalsIgnoreCase("")) {
                        this.prefsEditor.putBoolean("is_user_channel_destroyed",
                                true).apply();
                        if (this.refreshTimer != null) {
                            this.refreshTimer.cancel();
                        }
                        if (this.refreshTask != null) {
                            this.refreshTask.cancel();
                        }
                        System.out.println("Shared Pref output : 2 : " +
                                this.prefs.getBoolean("is_user_channel_destroyed", true));
                        super.onBackPressed();
                        return;
                    }
                }
                new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setMessage(R.string.first_post_back_press_msg)
                        .setTitle(R.string.alert_title_channel_creation_in_progress)
                        .setCancelable(false)
                        .setPositiveButton(
                                R.string.quit_camel_case,
                                (dialog, which) -> this.onQuitConfirmed(dialog, which))
                        .setNegativeButton(
                                R.string.wait_camel_case,
                                (dialog, which) -> dismissDialog(dialog, which))
                        .show();
            }
        } else if (this.isRepostMode) {
            if (this.channelChangesPending) {
                AppUtils.showToast(this, R.string.save_edits_on_your_post);
            } else {
                this.prefsEditor.putBoolean("is_user_channel_destroyed",
                        true).apply();
                if (this.refreshTimer != null) {
                    this.refreshTimer.cancel();
                }
                if (this.refreshTask != null) {
                    this.refreshTask.cancel();
                }
                System.out.println("Shared Pref output : 4 : " +
                        this.prefs.getBoolean("is_user_channel_destroyed", true));
                super.onBackPressed();
            }
        } else {
            this.prefsEditor.putBoolean("is_user_channel_destroyed",
                    true).apply();
            if (this.refreshTimer != null) {
                this.refreshTimer.cancel();
            }
            if (this.refreshTask != null) {
                this.refreshTask.cancel();
            }
            System.out.println("Shared Pref output : 5 : " +
                    this.prefs.getBoolean("is_user_channel_destroyed", true));
            super.onBackPressed();
        }
    }

    /**
     * Wait only closes the dialog and keeps the user on the screen.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Quit flags the screen destroyed, cancels the timer and the task, then closes the screen.
     */
    private void onQuitConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.prefsEditor.putBoolean("is_user_channel_destroyed", true).apply();
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
        if (this.refreshTask != null) {
            this.refreshTask.cancel();
        }
        System.out.println("Shared Pref output : 3 : " +
                this.prefs.getBoolean("is_user_channel_destroyed", true));
        this.finish();
    }

    /**
     * The order matters: preferences first, then the binding, then initScreen, which needs both,
     * then the listeners, which need the spinner built in initScreen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.readIntentData();
        this.bindLayout();
        instance = this;
        this.initScreen();
        this.setupListeners();
    }

    /**
     * Handles each launched screen by request code: 117 post editor, 224 camera, 532 legacy
     * picker, 721 new post, 726 description, 727 profile editor; -1 is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 117) {
            if (resultCode == -1) {
                // In repost mode a saved edit counts as an unsent change, so the resubmit button
                // shows and back presses are held.
                if (this.isRepostMode) {
                    this.binding.resubmitButton.setVisibility(View.VISIBLE);
                    this.channelChangesPending = true;
                    AnalyticsTracker
                            .getInstance(this)
                            .logEvent("User Channel resubmit post edit success");
                }

                String postTime = data.getStringExtra("post_time");
                String videoInputPath = data.getStringExtra("videoInputPath");
                data.getStringExtra("caption");
                String videoOutputPath = data.getStringExtra("videoOutputPath");
                String videoStoragePath = data.getStringExtra("videoStoragePath");
                ArrayList images = (ArrayList) data.getSerializableExtra("imagesEncodedList");
                ArrayList mArrayUri = (ArrayList) data.getSerializableExtra("mArrayUri");
                ArrayList imagesPathList = (ArrayList) data.getSerializableExtra("imagesPathList");
                ArrayList<String> postMediaNamesExtra = data.getStringArrayListExtra("postMediaNames");
                ArrayList<String> updatedPostMediaNamesExtra = data.getStringArrayListExtra("updatedPostMediaNames");

                ArrayList uriList = AppUtils.normalizeList(mArrayUri);
                ArrayList pathList = AppUtils.normalizeList(imagesPathList);
                ArrayList encodedList = AppUtils.normalizeList(images);
                ArrayList postMediaNames = AppUtils.normalizeNameList(true, postMediaNamesExtra);
                ArrayList updatedPostMediaNames = AppUtils.normalizeNameList(true, updatedPostMediaNamesExtra);

                // A new chain starts with no video seen, the upload flag set, and the progress
                // keys and post time stored so the timer and finishUploadProgress can follow it.
                this.hasVideoUpload = false;
                this.isUploadInProgress = true;
                this.prefsEditor.putBoolean("is_channel_media_uploading", true)
                        .putString("channel_media_edit_uploading_timestamp", postTime)
                        .putInt("CHANNEL_MEDIA_PROGRESS_count", 0)
                        .putInt("channel_media_upload_position", 1)
                        .putInt("channel_media_uploading_total_count", encodedList.size())
                        .putString("post_time", postTime)
                        .apply();

                this.startUploadProgressTimer();

                this.prepareEditedPostUpload(
                        encodedList,
                        uriList,
                        pathList,
                        postMediaNames,
                        updatedPostMediaNames,
                        videoStoragePath,
                        postTime,
                        videoOutputPath,
                        videoInputPath);
            } else {
                // Without a save the editor may still report status 0, which triggers a server
                // status refresh and a refetch of that post.
                String postTime = data.getStringExtra("post_time");
                if (data.getIntExtra("postStatus", 2) == 0) {
                    if (this.isRepostMode) {
                        this.binding.resubmitButton.setVisibility(View.VISIBLE);
                        this.channelChangesPending = true;
                    }
                    this.checkChannelAndRefresh(postTime);
                }
            }
        } else if (requestCode == 224) {
            if (resultCode == -1) {
                try {
                    // Clearing both URIs makes later uploads read the captured file rather than an
                    // older picked URI.
                    this.profileUri = null;
                    this.coverUri = null;
                    String path = this.cameraFilePath;
                    // Legacy devices give no output path, so a new temporary file is made here for
                    // the resized thumbnail to be written to.
                    if (path == null || path.trim().isEmpty()) {
                        this.cameraFilePath = this.createTempImageFile().getAbsolutePath();
                    }
                    if (this.pickingProfile) {
                        this.newProfilePath = this.cameraFilePath;
                    } else {
                        this.newCoverPath = this.cameraFilePath;
                    }
                    // Without result extras capturedBitmap is not set here, and the resize step
                    // decodes the saved file when it is null.
                    if (data != null && data.getExtras() != null) {
                        if (AppUtils.isLegacyDevice()) {
                            this.capturedBitmap = (Bitmap) data.getExtras().get("data");
                        } else {
                            try {
                                this.capturedBitmap = MediaStore.Images.Media.getBitmap(
                                        this.getContentResolver(),
                                        Uri.fromFile(new File(this.cameraFilePath)));
                            } catch (IOException e) {
                                e.printStackTrace();
                                this.capturedBitmap = MediaStore.Images.Media.getBitmap(
                                        this.getContentResolver(),
                                        Uri.parse(this.cameraFilePath));
                            }
                        }
                    }
                    try {
                        if (AppUtils.isLegacyDevice()) {
                            this.resizeAndSaveCapture(this.cameraFilePath);
                        } else {
                            this.decodeResizeAndSave(this.cameraFilePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // After the file is resized it is previewed, which also uploads it for an
                    // existing channel, and then scanned.
                    this.loadSelectedMediaPreview();
                    this.scanMediaFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 532) {
            if (data != null) {
                try {
                    // A single pick arrives as data; a multi-item result arrives as clip data, and
                    // only its first item is used.
                    if (data.getClipData() == null) {
                        Uri imageUri = data.getData();
                        String path = this.getPathFromUri(imageUri, this);
                        if (AppUtils.isUnsupportedMediaFormat(this, imageUri)) {
                            AppUtils.showToast(this, R.string.msg_unsupported_media_format);
                        } else {
                            if (this.pickingProfile) {
                                this.newProfilePath = path;
                                this.profileUri = data.getData();
                            } else {
                                this.newCoverPath = path;
                                this.coverUri = data.getData();
                            }
                            this.loadSelectedMediaPreview();
                        }
                    } else {
                        Uri imageUri = data.getClipData().getItemAt(0).getUri();
                        Uri mediaUri = Uri.parse(data.getDataString());
                        String path = UriPathUtils.getPath(this, imageUri);
                        if (path == null || path.equalsIgnoreCase("")) {
                            path = this.getPathFromUri(mediaUri, this);
                        }
                        if (AppUtils.isUnsupportedMediaFormat(this, imageUri)) {
                            AppUtils.showToast(this, R.string.msg_unsupported_media_format);
                        } else {
                            if (this.pickingProfile) {
                                this.newProfilePath = path;
                                this.profileUri = data.getData();
                            } else {
                                this.newCoverPath = path;
                                this.coverUri = data.getData();
                            }
                            this.loadSelectedMediaPreview();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 721) {
            if (resultCode == -1) {
                String postTime = data.getStringExtra("post_time");
                String videoInputPath = data.getStringExtra("videoInputPath");
                String caption = data.getStringExtra("caption");
                String videoOutputPath = data.getStringExtra("videoOutputPath");
                ArrayList images = (ArrayList) data.getSerializableExtra("imagesEncodedList");
                ArrayList mArrayUri = (ArrayList) data.getSerializableExtra("mArrayUri");
                ArrayList imagesPathList = (ArrayList) data.getSerializableExtra("imagesPathList");

                this.hasVideoUpload = false;

                // Until the channel is verified the creation form is locked and the add-post
                // button hidden, so the pending channel cannot be edited during the upload.
                if (!this.prefs.getBoolean("channel_status", false)) {
                    this.binding.noPostsLayout.setVisibility(View.GONE);
                    this.binding.postsLayout.setVisibility(View.VISIBLE);
                    this.binding.addPostFab.setVisibility(View.GONE);
                    this.binding.profileImageLayout.setEnabled(false);
                    this.binding.editProfileImageButton.setEnabled(false);
                    this.binding.editCoverImageButton.setEnabled(false);
                    this.binding.descriptionInput.setEnabled(false);
                }

                this.isUploadInProgress = true;
                // Marks the channel as created for this screen, so scroll paging runs and back
                // presses no longer treat it as an empty form.
                this.isChannelCreated = true;
                this.prefsEditor.putBoolean("is_channel_media_uploading", true)
                        .putInt("CHANNEL_MEDIA_PROGRESS_count", 0)
                        .putInt("channel_media_upload_position", 1)
                        .putInt("channel_media_uploading_total_count", images.size())
                        .putString("post_time", postTime).apply();

                // The channel record is created first; the post submit and the timer then start
                // without waiting for its callback.
                this.createChannelIfNeeded();
                this.startUploadProgressTimer();
                this.submitNewPost(
                        0,
                        images,
                        mArrayUri,
                        imagesPathList,
                        postTime,
                        videoInputPath,
                        videoOutputPath,
                        caption);
                this.showPostsSection(true);
            }
        } else if (requestCode == 726) {
            if (resultCode == -1) {
                if (this.isRepostMode) {
                    this.channelChangesPending = true;
                    this.binding.resubmitButton.setVisibility(View.VISIBLE);
                    this.channelDescription = data.getExtras().getString("channel_description");
                    this.binding.descriptionText.setText(this.channelDescription);
                    this.binding.descriptionInput.setText(this.channelDescription);
                } else if (!this.isChannelCreated) {
                    this.channelDescription = data.getExtras().getString("channel_description");
                    this.binding.descriptionText.setText(this.channelDescription);
                    this.binding.descriptionInput.setText(this.channelDescription);
                }
            }
        } else if (requestCode == 727 && resultCode == -1 && this.isRepostMode) {
            this.binding.resubmitButton.setVisibility(View.VISIBLE);
            this.channelChangesPending = true;
            this.loadProfileImage(null);
            this.loadCoverImage(null);
            this.channelDescription = data.getExtras().getString("channel_description");
            this.channelName = data.getExtras().getString("channel_name");
            this.binding.descriptionText.setText(this.channelDescription);
            this.binding.descriptionInput.setText(this.channelDescription);
            this.binding.channelNameText.setText(this.channelName);
            this.postsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the activity and static references and marks the screen stopped.
     */
    @Override
    protected void onDestroy() {
        this.activity = null;
        super.onDestroy();
        this.isStopped = true;
        instance = null;
    }

    /**
     * Video in the list pauses whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.pauseVideoPlayback();
    }

    /**
     * The toolbar is set up again on every resume with the gradient background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.isStopped = false;
        this.setupToolbar(
                "",
                true,
                null,
                this.binding.toolbar,
                R.drawable.channel_actionbar_gradient);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.isStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.isStopped = true;
    }

    /**
     * Request 3256 is the camera: a grant (0, PERMISSION_GRANTED) opens it, a denial may show the
     * explanation dialog. Request 3257 is storage: states 1 and 2 open the picker, others may show
     * the explanation dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 3256) {
            if (requestCode == 3257) {
                int permissionType = AppUtils.getStoragePermissionResult(grantResults);
                if (permissionType != 1 && permissionType != 2) {
                    if (AppUtils.shouldShowPermissionDialog()) {
                        AppUtils.showPermissionDeniedDialog(this, "storage_permission_deny_count",
                                R.string.permission_storage_msg, R.drawable.icn_storage_icon);
                    }
                } else {
                    this.openImagePicker(permissionType == 2);
                }
            }
        } else if (grantResults.length > 0 && grantResults[0] == 0) {
            this.openCamera(224);
        } else if (AppUtils.shouldShowPermissionDialog()) {
            AppUtils.showPermissionDeniedDialog(this, "camera_permission_deny_count",
                    R.string.permission_camera_msg, R.drawable.camera_fab);
        }
    }
}
