/*
 * Lets the user choose images and at most one video for a new channel post, previews them in a
 * horizontal snapping pager with dot indicators, and hands the selection and caption back to the
 * caller as an activity result. A tap on the media button runs onSelectMediaClicked, then a
 * storage permission check, then one of two document-picker launchers. Their results reach either
 * addSelectedMedia, which classifies a batch on a worker thread, or handleSingleMediaIntent, which
 * handles one item on the main thread. Each accepted item adds one entry to each of mediaNames,
 * imagesEncodedList, mediaUriList and imagesPathList, so list positions line up, and
 * reorderMediaAndRefresh and removeMediaAt move or drop entries in all four before rebuilding the
 * pager. Posting runs onPostClicked and then returnPostResult, which puts the lists, video paths,
 * caption and time into the result intent and finishes.
 */
package cc.seltavik.com.chefchili.channel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.UriPathResolver;

import com.ma.cc.indian.R;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import androidx.appcompat.content.res.AppCompatResources;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import app.databinding.BaseCommunityBinding;

import listener.PostActionListener;

import channel.adapter.PostPagerAdapter;

/**
 * Hooks such as bindLayout, initViews, createMediaAdapter, createResultIntent,
 * reorderMediaAndRefresh and removeMediaAt are protected, so a subclass can override them.
 * Picking, permission handling and media classification stay private.
 */
public class ChannelPostAddActivity extends BaseNavActivity {

    /**
     * Holds the launching intent's extras, set in loadIntentData. initViews reads channel_name,
     * is_first_post and channel_profile_picture_path from them, so loadIntentData must run first.
     */
    protected Bundle intentExtras;
    /**
     * Read for the premium check and the RTL flag. The editor persists the media-select click
     * counter and the guideline flag written after posting.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    protected BaseCommunityBinding binding;

    /**
     * Set to the current epoch milliseconds, as a decimal string, in onPostClicked just before
     * returnPostResult puts it under post_time.
     */
    protected String postTime;
    private String channelProfilePicturePath;
    private String channelName;
    private String authorName;

    /**
     * Built once in initProgressDialog and not cancelable, so it stays up until
     * dismissProgressDialog runs, either when posting fails a check or in returnPostResult.
     */
    protected ProgressDialog progressDialog;
    private boolean isLoading = false;

    /**
     * Display names of the accepted items. The pager adapter and the dot count read this list, and
     * onBackPressed uses it to tell whether anything is chosen.
     */
    protected ArrayList mediaNames;
    /**
     * Holds the Uri each picker returned for an accepted item. onPostClicked refuses to post while
     * this list is null or empty.
     */
    protected ArrayList imagesEncodedList;
    /**
     * For images this holds the picked Uri. For videos it holds a Uri parsed from the resolved
     * file path, which has no scheme. The pager adapter reads it, and reorderMediaAndRefresh finds
     * the video here with isVideoUriPath.
     */
    protected ArrayList mediaUriList;
    /**
     * Holds, for each image, the MediaStore Uri string returned by getImagePathFromUri, parsed
     * back to a Uri. It falls back to the picked Uri when that lookup yields nothing. Videos
     * always get the picked Uri here.
     */
    protected ArrayList imagesPathList;
    private int currentPosition = 0;
    private boolean isPosting = false;
    private boolean isPaused = false;
    /**
     * Read once from preferences. The snap helper uses it to flip which horizontal fling direction
     * moves back one item.
     */
    private boolean isRtl;

    /**
     * Comes from the is_first_post extra. When true, back press always asks for confirmation and
     * keeps the channel-creation title.
     */
    private boolean isFirstPost = false;

    private boolean hasVideo = false;
    /**
     * Path of the chosen video: either the built Download path or the path from UriPathResolver. A
     * single field is enough because addSelectedMedia rejects batches with more than one video.
     */
    private String videoInputPath;
    /**
     * Absolute path of the empty temporary .mp4 created in the cache directory for the accepted
     * video. Both video paths go out in the result intent.
     */
    private String videoOutputPath;

    /**
     * Kept so onPause can pause a playing video. createMediaAdapter replaces it every time the
     * pager is rebuilt.
     */
    private PostPagerAdapter postPagerAdapter;
    /**
     * Assigned in reorderMediaAndRefresh right before setupPostPager, because createMediaAdapter
     * passes its current value to the new adapter.
     */
    protected PostActionListener longPressListener;

    /**
     * Android 13 and later path. OpenMultipleDocuments is launched with the image and video MIME
     * types and returns a list of Uris to onMediaPicked. AndroidX requires launchers to be
     * registered before the activity starts, which is why this is a field initializer.
     */
    ActivityResultLauncher multiplePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.OpenMultipleDocuments(),
            this::onMediaPicked
    );

    /**
     * A non-empty list gets a persistable read grant per Uri and goes to addSelectedMedia, which
     * applies the five-item and one-video limits.
     */
    private void onMediaPicked(List uris) {
        if (!uris.isEmpty()) {
            // Sent by the Android 13 and later document picker launcher. An empty list means the user
            // closed the picker without choosing anything.
            System.out.println("VideoPicker: Selected URI: " + uris);

            // keep read access to each picked item
            for (int i = 0; i < uris.size(); i++) {
                // A persistable grant keeps the Uri readable after this activity finishes. That
                // matters because the Uris are handed back to the caller in the result intent.
                getContentResolver().takePersistableUriPermission(
                        (Uri) uris.get(i),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                );
            }
            addSelectedMedia(uris);

        } else {
            System.out.println("VideoPicker: No media selected");
            AppUtils.showToastRes(this, R.string.msg_have_not_picked_media);
            isLoading = false;
        }
    }


    /**
     * This is the document-picker path used before Android 13.
     * Any other result, such as a cancel, is ignored without a toast.
     */
    private ActivityResultLauncher documentPickerLauncher = registerForActivityResult(
            new StartActivityForResult(),
            new ActivityResultCallback(){
                @Override
                public void onActivityResult(Object result) {
                    this.handleResult((ActivityResult) result);
                }

                // Tells a single pick, delivered through getData with no ClipData, apart from a
                // multi-select, delivered as ClipData. A single item goes to
                // handleSingleMediaIntent, which skips the count checks. Several items go through
                // addSelectedMedia like the newer picker's results.
                public void handleResult(ActivityResult result) {
                    System.out.println("ActivityCommunity : Activity result : " + result.getResultCode());
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {

                            // A null ClipData is taken to mean exactly one item, whose Uri string
                            // is read from getDataString.
                            if (data.getClipData() == null) {
                                getContentResolver().takePersistableUriPermission(
                                        Uri.parse(data.getDataString()),
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                );
                                handleSingleMediaIntent(data);
                            } else {
                                // multiple items picked
                                List<Uri> uris = new ArrayList<>();

                                // Each ClipData item gets the same persistable read grant as a
                                // single pick before its Uri is collected. addSelectedMedia then
                                // rejects the whole list if it holds more than five items or more
                                // than one video.
                                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                    getContentResolver().takePersistableUriPermission(
                                            data.getClipData().getItemAt(i).getUri(),
                                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    );
                                    uris.add(data.getClipData().getItemAt(i).getUri());
                                }
                                addSelectedMedia(uris);
                            }

                        } else {
                            // no media was returned
                            AppUtils.showToastRes(ChannelPostAddActivity.this, R.string.msg_have_not_picked_media);
                            // Unlike onMediaPicked, this branch is reached only with RESULT_OK and
                            // no returned data.
                            isLoading = false;
                        }
                    }
                }
            }
    );


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initViews needs the extras and preferences from loadIntentData and
        // the binding from bindLayout. setupListeners needs the bound views.
        super.onCreate(savedInstanceState);
        loadIntentData();
        bindLayout();
        initViews();
        setupListeners();
    }

    @Override
    protected void onPause() {
        // Pauses the pager's video so playback does not continue while the activity is not in
        // front.
        super.onPause();
        releasePagerAdapter();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // storage permission request
        if (requestCode == 3257) {

            // AppUtils maps the grant results to a state. State 1 (named legacy here) and state 2
            // (named partial) both allow picking, and only state 2 is passed on as partial access.
            int permissionState = AppUtils.getStoragePermissionState(grantResults);
            boolean intentIsLegacy = permissionState == 1;
            boolean intentIsPartial = permissionState == 2;

            if (intentIsLegacy || intentIsPartial) {
                launchMediaPicker(intentIsPartial);
            } else if (AppUtils.isAndroid10OrLater()) {

                AppUtils.checkPermissionDeniedCount(
                        this,
                        "storage_permission_deny_count",
                        R.string.permission_storage_msg,
                        R.drawable.icn_storage_icon
                );
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the toolbar title and back arrow are set again after returning
        // from the picker.
        setupToolbarWithLayout(getResources().getString(R.string.create_post_text), true, null, binding.toolbar);
    }

    protected void bindLayout() {
        // Protected so a subclass can bind a different layout. Every view access in this class
        // goes through the binding set here.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_channel_post);
    }

    /**
     * Also logs a screen-view event, which happens once per onCreate.
     */
    private void loadIntentData() {
        intentExtras = getIntent().getExtras();
        prefs = getPreferences(this);
        prefsEditor = prefs.edit();
        isRtl = AppUtils.isRtlLanguage(prefs);
        AnalyticsTracker.getInstance(this).logScreenView("Add Channel post page");
    }

    protected void initViews() {
        // The banner is loaded only for non-premium users. Any exception from loading it is
        // printed and swallowed so that ad failures do not stop the rest of screen setup.
        if (!GlobalApplication.isPremium(prefs)) {
            try {
                loadBannerAdView();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Intent data
        channelName = intentExtras.getString("channel_name", "");
        authorName = FirestoreHelper.getUserDisplayName(this);
        isFirstPost = intentExtras.getBoolean("is_first_post", false);
        channelProfilePicturePath = intentExtras.getString("channel_profile_picture_path");

        binding.subtitleText.setText(channelName);
        // Shows the localized prefix string, a space and the user's display name.
        binding.emptyText.setText(getResources().getString(R.string.text_by_small_case) + " " + authorName);

        initProgressDialog();

        // A missing channel_profile_picture_path extra makes the File constructor throw
        // NullPointerException. Callers must always supply it.
        loadProfilePicture(channelProfilePicturePath);
    }

    /**
     * Non-cancelable so the back key cannot dismiss it while a post is being handed back. The
     * custom progress layout is applied only on Android 10 or later, and the uploading message is
     * set in every case.
     */
    protected void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        if (AppUtils.isAndroid10OrLater()) {
            progressDialog.setContentView(R.layout.post_upload_progress_bar);
        }
        progressDialog.setMessage(getResources().getString(R.string.uploading_post));
    }

    /**
     * An existing local file is loaded straight into the view with a circular default placeholder.
     * Otherwise the same string is handed to loadImageOrDownload.
     */
    protected void loadProfilePicture(String picturePath) {
        File filePath = new File(picturePath);

        if (filePath.exists()) {
            AppUtils.loadFileIntoView(filePath, binding.secondImage, R.drawable.default_image_circular, true);
        } else {
            AppUtils.loadImageOrDownload(this, picturePath, binding.secondImage, true, false, null);
        }
    }

    /**
     * Called after every change to the lists, so it rebuilds the layout manager, snap helper,
     * adapter and dots from scratch. A fresh adapter always starts at item 0.
     */
    private void setupPostPager(boolean isAdded)
    {
        System.out.println("ChannelPostAddActivity setPostImagePagerAdapter");

        binding.recyclerView.setHasFixedSize(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        try
        {
            // attachToRecyclerView throws IllegalStateException when an OnFlingListener is already
            // set. Clearing the previous helper's listener first lets a new snap helper attach on
            // each rebuild.
            binding.recyclerView.setOnFlingListener(null);
            final LinearSnapHelper linearSnapHelper = createSnapHelper();
            linearSnapHelper.attachToRecyclerView(binding.recyclerView);
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // Stops touch events from being split across several child items at once.
        binding.recyclerView.setMotionEventSplittingEnabled(false);
        binding.recyclerView.setAdapter(createMediaAdapter());
        // There is one dot per name in mediaNames, and the first dot is selected because the new
        // adapter is at item 0.
        buildDotIndicators(mediaNames.size());
        updateDotIndicator(0);
        // When scrolling stops, the dot is updated to
        // the middle of the items that are visible.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int center = 0;
                    if (lm != null)
                    {
                        int first = lm.findFirstVisibleItemPosition();
                        int last  = lm.findLastVisibleItemPosition();
                        // Takes the middle of the visible range. For example, first 2 and last 3
                        // give 2 + 2/2 = 3, and first 0 and last 0 give 0. With no items both
                        // return -1, center becomes -1, and no dot is highlighted.
                        center = first + (last - first + 1) / 2;
                    }
                    updateDotIndicator(center);
                }
            }
        });
    }

    /**
     * Stores the adapter in postPagerAdapter so releasePagerAdapter can pause it. The adapter
     * receives mediaNames, mediaUriList and the current longPressListener.
     */
    protected RecyclerView.Adapter createMediaAdapter() {
        postPagerAdapter = new PostPagerAdapter(this, mediaNames, null, mediaUriList, null,longPressListener, true,false);
        return postPagerAdapter;
    }

    /**
     * Subclasses can return a pre-filled intent. returnPostResult adds its extras on top.
     */
    protected Intent createResultIntent() {
        return new Intent();
    }

    /**
     * Gives the worker thread in addSelectedMedia a method to post through runOnUiThread.
     */
    private void refreshMediaOnUi() {
        reorderMediaAndRefresh();
    }

    protected void returnPostResult() {
        Intent i = createResultIntent();
        // Each list is deduplicated on its own through AppUtils before being put into the intent.
        mediaUriList = AppUtils.removeDuplicatesList(mediaUriList);
        imagesEncodedList = AppUtils.removeDuplicatesList(imagesEncodedList);
        imagesPathList = AppUtils.removeDuplicatesList(imagesPathList);
        i.putExtra("imagesEncodedList", imagesEncodedList);
        i.putExtra("mArrayUri", mediaUriList);
        i.putExtra("imagesPathList", imagesPathList);
        i.putExtra("post_time", postTime);
        i.putExtra("videoInputPath", videoInputPath);
        i.putExtra("videoOutputPath", videoOutputPath);
        String captionText = binding.messageInput.getText().toString();
        i.putExtra("caption", captionText);
        System.out.println("Passed Data through intent : Edit Post Activity");
        System.out.println("Passed Data through intent : videoInputPath : " + videoInputPath);
        System.out.println("Passed Data through intent : videoOutputPath : " + videoOutputPath);
        // The casts hold because only Uri objects are ever added to these three lists.
        for (Uri u : (ArrayList<Uri>) mediaUriList)
        {
            System.out.println("Passed Data through intent : mArrayUri : " + u.toString());
        }
        for (Uri u : (ArrayList<Uri>) imagesPathList)
        {
            System.out.println("Passed Data through intent : imagesPathList : " + u.toString());
        }
        for (Uri u : (ArrayList<Uri>) imagesEncodedList)
        {
            System.out.println("Passed Data through intent : imagesEncodedList : " + u.toString());
        }
        // finish does not end this method's caller. onPostClicked still runs its statements after
        // this call returns.
        setResult(RESULT_OK, i);
        dismissProgressDialog();
        finish();
    }

    private void setupSelectMediaButton()
    {
        binding.firstImage.setOnClickListener(this::onSelectMediaClicked);
    }

    private void setupPostButton()
    {
        binding.actionButton.setOnClickListener(this::onPostClicked);
    }

    /**
     * Both buttons are wired once in onCreate after the binding exists.
     */
    private void setupListeners()
    {
        setupSelectMediaButton();
        setupPostButton();
    }

    protected void showProgressDialog() {
        if (progressDialog != null)
        {
            progressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        // The isShowing check makes repeat calls harmless, since returnPostResult and the failure
        // branches of onPostClicked can both reach this.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }
    protected void onPostClicked(View view) {
        // The dialog is shown before the checks and dismissed on every path that does not post.
        hideKeyboard();
        showProgressDialog();

        // With no network the dialog is closed and nothing else happens here. Any message to the
        // user depends on isNetworkConnected.
        if (AppUtils.isNetworkConnected(this, true))
            {
            // A caption alone is not enough. At least one accepted media item is required.
            if (imagesEncodedList == null || imagesEncodedList.isEmpty())
            {
                dismissProgressDialog();
                AppUtils.showToastRes(this, R.string.please_select_media_files_for_post_msg);
            }
            else
            {
                {postTime = String.valueOf(System.currentTimeMillis());}
                returnPostResult();
                // These run after returnPostResult has already called finish, because finish only
                // schedules the activity to close.
                prefsEditor.putBoolean("sp_channel_guideline_watch", true).apply();
                AnalyticsTracker.getInstance(this).logScreenView("Add Channel post page saved");
            }
        }
        else {
            dismissProgressDialog();
        }
    }


    private void onSelectMediaClicked(View view) {
            // Taps are ignored while the worker in addSelectedMedia is still filling the lists.
            if (isProcessingMedia) {
                return;
            }
            // The counter grows and is saved on every accepted tap. For example, a stored 0
            // becomes 1 and a stored 1 becomes 2, and both show the explanation dialog; a stored 2
            // becomes 3, and from then on the picker opens directly. OK in the dialog continues to
            // the same permission check, and Cancel only closes it.
            int selectCount =  prefs.getInt("sp_channel_media_select_counter", 0);
            prefsEditor.putInt("sp_channel_media_select_counter", ++selectCount).apply();
            if (selectCount >= 3) {
                checkStoragePermissionAndPick();
            } else {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.media_fetch_limit_dialog)
                        .setPositiveButton(R.string.ok_all_caps, (dialog, which) -> {
                            dialog.dismiss();
                            checkStoragePermissionAndPick();
                        })
                        .setNegativeButton(R.string.cancel_title_case, (dialog, which) -> dialog.dismiss())
                        .show();
            }
    }

    @Override
    public void onBackPressed() {
        // Whether media exists is judged from mediaNames, not from the Uri lists.
        boolean hasImage = mediaNames != null && !mediaNames.isEmpty();
        String caption = binding.messageInput.getText().toString();

        // The channel-creation title stays unless this is not the first post and media exists, in
        // which case the title is blank. For example, not first post, no media and caption "hi"
        // keeps the title.
        String title = getString(R.string.alert_title_channel_creation_in_progress);
        if (!isFirstPost && hasImage) {
            title = "";
        }

        // nothing entered yet: leave without asking
        if (!isFirstPost && !hasImage && caption.trim().isEmpty()) {
            super.onBackPressed();
            return;
        }

        new AlertDialog.Builder(this)
                .setMessage(R.string.first_post_back_press_msg)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(R.string.quit_camel_case, (dialog, which) -> onQuitConfirmed(dialog, which))
                .setNegativeButton(R.string.wait_camel_case, (dialog, which) -> onStayClicked(dialog, which))
                .show();
    }

    /**
     * Restyles every dot. The dot at selectedPosition gets the selected drawable and size 6, and
     * the rest get the default drawable and size 4. A position outside the range, such as -1,
     * leaves all dots in the default style.
     */
    private void updateDotIndicator(int selectedPosition) {
        for (int i = 0; i < binding.inputLayout.getChildCount(); i++) {
            View dot = binding.inputLayout.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dot.getLayoutParams();

            int heightDp, widthDp;
            int drawableRes;

            if (i == selectedPosition) {
                heightDp = 6;
                widthDp = 6;
                drawableRes = R.drawable.selected_dot;
            } else {
                heightDp = 4;
                widthDp = 4;
                drawableRes = R.drawable.default_dot;
            }

            // Height uses twice the size. On a 2.0 density screen the selected dot's height is
            // dpToPx(12) = 24 px and its weight is dpToPx(6) = 12, while other dots get 16 px and
            // 8.
            params.height = dpToPx(heightDp * 2);
            params.weight = dpToPx(widthDp);
            dot.setLayoutParams(params);
            dot.setBackground(AppCompatResources.getDrawable(this, drawableRes));
        }
    }

    /**
     * Rounds dp times the display density. For example, 4 dp at density 2.75 gives 11 px.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    private void buildDotIndicators(int count)
    {
        // Old dots are removed first, so the count always matches the latest rebuild. A count of
        // zero leaves the row empty.
        binding.inputLayout.removeAllViews();

        for (int i = 0; i < count; i++) {

            // Inflating against the row without attaching gives the view layout params of the
            // row's type, which the cast below relies on. The dot is then added by hand.
            View dot = LayoutInflater.from(this)
                    .inflate(R.layout.dot_indicator, binding.inputLayout, false);

            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) dot.getLayoutParams();
            // Margins are raw pixels, 5 on each side, not converted from dp.
            params.setMargins(5, 0, 5, 0);

            binding.inputLayout.addView(dot);
        }
    }

    protected void hideKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void checkStoragePermissionAndPick() {
        // States 1 and 2 mean access is already available and the picker opens at once, with state
        // 2 passed as partial access. Any other state asks for permission, and the answer arrives
        // in onRequestPermissionsResult under the same request code.
        int permissionState =
                AppUtils.getStorageState(this);

        if (permissionState == 1
                || permissionState == 2) {

            launchMediaPicker(
                    permissionState == 2
            );

        } else {
            AppUtils.requestStoragePermission(
                    this,
                    3257
            );
        }
    }

    private void releasePagerAdapter()
    {
        // Null until the first pager is built, so pausing before any pick is skipped.
        if(postPagerAdapter != null)
        {
            postPagerAdapter.pauseVideo();
        }
    }

    /**
     * Runs in two passes. The first pass, on the calling thread, only counts videos so the limits
     * can reject the whole batch before anything is replaced. The second pass, on a worker thread,
     * classifies each Uri and fills the four lists. For example, six items are rejected outright,
     * and four images plus two videos are rejected by the video count.
     */
    private void addSelectedMedia(List uris) {

        // The document pickers have no limit of their own, so this check is what enforces the
        // limit of 5.
        if (uris.size() <= 5) {
            setProgressVisible(true);
            System.out.println("AddChannelPostOutput : MM : 0");
            System.out.println("AddChannelPostOutput : MM : 1 : Media Count : " + uris.size());
            int videoCount = 0;
            for (Object object : uris) {
                Uri mediaUri = (Uri) object;
                String mediaPath = "";

                // For the Downloads provider and the two picker authorities, the video check runs
                // isVideoMime on a path built from the display name. Every other Uri is checked
                // with isVideoUriPath.
                if (AppUtils.isDownloadsProviderUri(mediaUri) || mediaUri.toString().contains("com.android.providers.media.photopicker")
                        || mediaUri.toString().contains("com.google.android.apps.photos.contentprovider")) {
                    String fileName = getFileName(mediaUri);
                    mediaPath = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                    if(AppUtils.isVideoMime(mediaPath)){
                        videoCount++;
                    }
                } else {
                    if (AppUtils.isVideoUriPath(mediaUri)) {
                        videoCount++;
                    }
                }
            }
            System.out.println("AddChannelPostOutput : MM : 2 : Video Count : " + videoCount);
            if (videoCount <= 1) {
                // A batch that passes the limits replaces the previous selection entirely instead
                // of adding to it.
                mediaNames = new ArrayList<>();
                hasVideo = false;
                imagesEncodedList = new ArrayList<>();
                mediaUriList = new ArrayList<>();
                imagesPathList = new ArrayList<>();
                setLoadingState(true);

                if (!uris.isEmpty()) {
                    System.out.println("AddChannelPostOutput : MM : 3 : clip data not null");

                    int totalCount = uris.size();
                    // The counters are reset here on the main thread before the worker starts, and
                    // isProcessingMedia keeps onSelectMediaClicked from starting another batch
                    // meanwhile.
                    processedCount = 0;
                    foundUnsupportedMedia = false;
                    setProgressMax(totalCount);
                    binding.progressBar.setVisibility(View.VISIBLE);
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    isProcessingMedia = true;
                    // A new single-thread executor is created for each batch. The main-thread
                    // handler created above carries the final UI update back.
                    Executors.newSingleThreadExecutor().execute(() -> {
                        // processedCount and foundUnsupportedMedia are fields, not locals, because
                        // the lambda changes them. The media button is ignored until this loop
                        // finishes, so a second pick cannot reset them while it runs.
                        for (; processedCount < totalCount; processedCount++) {
                            // Reports a 1-based count. For example, the first of three items
                            // reports 1; the setProgress methods only print.
                            setProgressValue(processedCount + 1);
                            Uri mediaUri = (Uri) uris.get(processedCount);
                            String mediaPath = "";

                            // The display-name query runs on the worker. The built Download path
                            // is used for the name-based type checks and, for a downloads-provider
                            // video, as videoInputPath itself.
                            String fileName = getFileName(mediaUri);
                            mediaPath = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                            System.out.println("AddChannelPostOutput : MM : 4 : MediaUri : " + mediaUri);
                            System.out.println("AddChannelPostOutput : MM : 5 : MediaPath : " + mediaPath);

                            isLoading = true;

                            // Branches are tried in this order: the Downloads provider, a video
                            // Uri, the two picker authorities, the docs storage authority (always
                            // rejected), and finally anything else, which is treated as an image.
                            if (AppUtils.isDownloadsProviderUri(mediaUri)) {
                                System.out.println("c : MM : 6 : Download Directory");
                                if (AppUtils.isImageFileName(mediaPath)) {
                                    System.out.println("AddChannelPostOutput : MM : 7 : isImage");
                                    // A true result from isImageValid marks the batch as having
                                    // unsupported media and skips the item. A false result accepts
                                    // it into all four lists.
                                    if (AppUtils.isImageValid(this, mediaUri)) {
                                        foundUnsupportedMedia = true;
                                    } else {
                                        mediaNames.add(fileName);
                                        imagesEncodedList.add(mediaUri);
                                        mediaUriList.add(mediaUri);
                                        try {
                                            // When getImagePathFromUri returns null, Uri.parse
                                            // throws NullPointerException. The catch then stores
                                            // the picked Uri instead, so imagesPathList still
                                            // gains exactly one entry.
                                            String filePath = getImagePathFromUri(this, mediaUri);
                                            imagesPathList.add(Uri.parse(filePath));
                                        } catch (Exception ex) {
                                            System.out.println("getImageUrlWithAuthority exception:" + ex);
                                            imagesPathList.add(mediaUri);
                                        }
                                    }
                                } else if (AppUtils.isVideoMime(mediaPath)) {
                                    System.out.println("AddChannelPostOutput : MM : 8 : isVideo");
                                    try {
                                        videoInputPath = mediaPath;
                                        if(AppUtils.isVideoFile(this, mediaPath))
                                        {
                                            if(videoInputPath != null)
                                            {
                                                mediaNames.add(fileName);
                                                // A new temporary output file is created for each
                                                // accepted video, and only the last one's path stays
                                                // in videoOutputPath.
                                                videoOutputPath = createVideoOutputFile().getAbsolutePath();
                                                // The three Uri lists differ for videos:
                                                // mediaUriList gets the file path and the other two
                                                // get the content Uri.
                                                mediaUriList.add(Uri.parse(videoInputPath));
                                                imagesEncodedList.add(mediaUri);
                                                imagesPathList.add(mediaUri);
                                            }
                                            else {
                                                reportMediaError();
                                            }
                                        }
                                        else
                                       {
                                           foundUnsupportedMedia = true;
                                       }
                                    } catch (NumberFormatException ex) {
                                        ex.printStackTrace();
                                        reportMediaError();
                                    }
                                } else {
                                    reportMediaError();
                                }
                            } else {
                                System.out.println("AddChannelPostOutput : MM : 9 : Not from downloads");
                                if (AppUtils.isVideoUriPath(mediaUri)) {
                                    System.out.println("AddChannelPostOutput : MM : 10 : isVideo");
                                    try {
                                        // For a non-download video, the file path comes from
                                        // UriPathResolver instead of the built Download path.
                                        videoInputPath = "";
                                        videoInputPath =
                                                UriPathResolver.resolvePath(this, mediaUri);
                                        if(AppUtils.isVideoFile(this, videoInputPath))
                                        {
                                            if(videoInputPath != null)
                                            {
                                                mediaNames.add(fileName);
                                                videoOutputPath = createVideoOutputFile().getAbsolutePath();
                                                mediaUriList.add(Uri.parse(videoInputPath));
                                                imagesEncodedList.add(mediaUri);
                                                imagesPathList.add(mediaUri);
                                            }
                                            else {
                                                reportMediaError();
                                            }

                                        }
                                        else {
                                            foundUnsupportedMedia = true;
                                        }
                                    } catch (NumberFormatException | URISyntaxException ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    // For these two authorities the type is decided from the
                                    // display name's extension, through the built path, because
                                    // the Uri itself is opaque.
                                    if (mediaUri.toString().contains("com.android.providers.media.photopicker") || mediaUri.toString().contains("com.google.android.apps.photos.contentprovider")) {
                                        System.out.println("AddChannelPostOutput : MM : 12a : photopicker/contentprovider");
                                        if(AppUtils.isVideoMime(mediaPath)) {
                                            System.out.println("AddChannelPostOutput : MM : 12 : isVideo");
                                            try
                                            {
                                                videoInputPath =
                                                        UriPathResolver.resolvePath(this, mediaUri);
                                                if(AppUtils.isVideoFile(this, videoInputPath))
                                                {
                                                    if(videoInputPath != null)
                                                    {
                                                        mediaNames.add(fileName);
                                                        videoOutputPath = createVideoOutputFile().getAbsolutePath();
                                                        imagesEncodedList.add(mediaUri);
                                                        mediaUriList.add(Uri.parse(videoInputPath));
                                                        imagesPathList.add(mediaUri);
                                                        // This branch also rebuilds the pager at once on the
                                                        // main thread, so the preview is refreshed mid-batch
                                                        // as well as at the end.
                                                        runOnUiThread(() ->
                                                        {
                                                            refreshMediaOnUi();
                                                        });
                                                    }
                                                    else
                                                 {
                                                     reportMediaError();
                                                    }
                                                }
                                                else
                                               {
                                                    foundUnsupportedMedia = true;
                                               }
                                            }
                                            catch (NumberFormatException | URISyntaxException ex)
                                            {
                                                ex.printStackTrace();
                                                reportMediaError();
                                            }
                                        }
                                        else if (AppUtils.isImageFileName(mediaPath))
                                        {
                                            System.out.println("AddChannelPostOutput : MM : 13 : isImage");
                                            if (AppUtils.isImageValid(this, mediaUri))
                                            {

                                                System.out.println("AddChannelPostOutput : isImageCorrupted");
                                                foundUnsupportedMedia = true;
                                            }
                                            else
                                            {
                                                System.out.println("AddChannelPostOutput : not : isImageCorrupted");
                                                mediaNames.add(fileName);
                                                imagesEncodedList.add(mediaUri);
                                                mediaUriList.add(mediaUri);
                                                try {
                                                    String filePath = getImagePathFromUri(this, mediaUri);
                                                    imagesPathList.add(Uri.parse(filePath));
                                                }
                                                catch (Exception ex)
                                                {
                                                    System.out.println("getImageUrlWithAuthority exception:" + ex);
                                                    imagesPathList.add(mediaUri);
                                                }
                                            }
                                        }
                                        else
                                        {
                                            reportMediaError();
                                        }
                                    } else if (mediaUri.toString().contains("com.google.android.apps.docs.storage")) {
                                        reportMediaError();
                                    } else {
                                        // Any other provider is treated as an image with no name
                                        // check. Only isImageValid decides whether it is accepted.
                                        System.out.println("AddChannelPostOutput : MM : 11 : Others");
                                        if (AppUtils.isImageValid(this, mediaUri)) {
                                            foundUnsupportedMedia = true;
                                        } else {
                                            mediaNames.add(fileName);
                                            imagesEncodedList.add(mediaUri);
                                            mediaUriList.add(mediaUri);
                                            try {
                                                String filePath = getImagePathFromUri(this, mediaUri);
                                                imagesPathList.add(Uri.parse(filePath));
                                            } catch (Exception ex) {
                                                System.out.println("getImageUrlWithAuthority exception:" + ex);
                                                imagesPathList.add(mediaUri);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Runs on the main thread once the loop ends. Items rejected as
                        // unsupported along the way produce a single toast here, while items that
                        // hit reportMediaError inside the loop each toasted on their own.
                        mainHandler.post(() ->
                        {
                            binding.progressBar.setVisibility(View.GONE);
                            if (foundUnsupportedMedia)
                            {
                                System.out.println("AddChannelPostOutput : is foundUnsupportedMedia");
                                reportMediaError();
                            }
                            // The lists were replaced with new instances before the worker
                            // started, so this check passes and the pager is rebuilt from what was
                            // accepted.
                            if (imagesPathList != null) {
                                reorderMediaAndRefresh();
                                currentPosition = 0;
                            }
                            setProgressVisible(false);
                            // Clearing the flag here, after the rebuild, is what lets the media
                            // button work again.
                            isProcessingMedia = false;
                        });
                    });
                }
            } else {
                // More than one video in the batch. The old selection is kept because the lists
                // have not been replaced yet.
                AppUtils.showToastRes(
                        this,
                        R.string.video_select_limit_exceed_msg

                );
                isLoading = false;
                setProgressVisible(false);
            }
        } else {
            setProgressVisible(false);
            AppUtils.showToastRes(
                    this,
                    R.string.msg_cannot_select_more_than_five_media

            );

        }
    }

    /**
     * Inserts the bitmap into the MediaStore under a title made from the current time and returns
     * the content Uri. insertImage returns null on failure, which makes Uri.parse throw
     * NullPointerException. That is caught, so the method returns Uri.parse of an empty string,
     * which getImagePathFromUri treats as failure.
     */
    private static Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        Uri uris = null;

        System.out.println("File Uri Uri : inImage : " + bitmap);

        try {
            if (!bitmap.toString().equalsIgnoreCase("")) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                System.out.println("File Uri Uri : inImage : inside : " + bitmap);
                String pathtemp = android.provider.MediaStore.Images.Media.insertImage(
                        context.getContentResolver(),
                        bitmap,
                        "Title" + System.currentTimeMillis(),
                        null
                );

                System.out.println("File Uri Uri : inImage : path : " + pathtemp);
                uris = Uri.parse(pathtemp);

            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        if(uris != null) return uris;
        else return Uri.parse("");
    }

    /**
     * Needs a Uri with an authority, or it returns null. Opening the input stream throws
     * FileNotFoundException for an unreadable Uri, which also ends in null. A readable Uri is
     * resolved to a file path and decoded. If decoding yields a bitmap, it is copied into the
     * MediaStore and that new Uri string is returned; otherwise the original Uri string is
     * returned. The stream is closed in every case.
     */
    private static String getImagePathFromUri(Context context, Uri inImage) {
        InputStream stream = null;
        if (inImage.getAuthority() != null) {
            try {

                System.out.println("File Uri Uri : " + inImage);
                stream = context.getContentResolver().openInputStream(inImage);
                Bitmap bitmap = null;
                try {
                    String path = UriPathResolver.resolvePath(context, inImage);
                    bitmap = BitmapFactory.decodeFile(path);

                    if (bitmap != null && !bitmap.toString().equalsIgnoreCase("")) {
                        Uri cachedTempUri = saveBitmapToUri(context, bitmap);
                        if(cachedTempUri != null && !cachedTempUri.toString().equalsIgnoreCase("")) {
                            return cachedTempUri.toString();
                        }
                        else
                        {
                            return inImage.toString();
                        }
                    } else {
                        return inImage.toString();
                    }

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Prefers the provider's display name. Otherwise it uses the last path segment, so a path such
     * as /external/images/media/42 yields 42, and a path with no slash is returned unchanged.
     */
    public String getFileName(Uri uri) {
        String result = null;

        // If the scheme is "content" (e.g., content://)
        if (uri.getScheme().equals("content")) {
            // Query the content resolver to get the display name of the file
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null)
            {
                try {
                    // Move to the first row of the query result
                    if (cursor.moveToFirst()) {
                        // Retrieve the index of the display name column
                        int displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        // Get the display name from the cursor
                        result = cursor.getString(displayNameIndex);
                    }
                } finally {
                    // Close the cursor to release resources
                    cursor.close();
                }
            }
        }

        // If display name is not found via content resolver
        if (result == null)
        {
            // Try to get the display name from the URI path itself
            result = uri.getPath();
            // Find the index of the last occurrence of '/'
            int lastSlashIndex = result.lastIndexOf('/');
            if (lastSlashIndex != -1)
            {
                // If '/' exists in the path, extract the substring after it
                result = result.substring(lastSlashIndex + 1);
            }
        }

        // Return the retrieved file name
        return result;
    }

    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * Snaps exactly one item per fling, relative to the item currently snapped. In left-to-right
     * layouts at position 2, a negative velocityX gives 1 and any other value gives 3. With isRtl
     * the sign test is flipped, so a positive velocityX gives 1.
     */
    private LinearSnapHelper createSnapHelper() {
        return new LinearSnapHelper() {

            @Override
            public int findTargetSnapPosition(
                    RecyclerView.LayoutManager layoutManager,
                    int velocityX,
                    int velocityY
            ) {

                View snapView = findSnapView(layoutManager);
                int targetPosition = RecyclerView.NO_POSITION;
                if (snapView == null) return RecyclerView.NO_POSITION;

                int position = layoutManager.getPosition(snapView);

                if (layoutManager.canScrollHorizontally()) { // Horizontal
                    targetPosition = isRtl ?
                            (velocityX > 0 ? position - 1 : position + 1) :
                            (velocityX < 0 ? position - 1 : position + 1);

                }
                // The layout manager set in setupPostPager is horizontal only, so this branch does
                // not change the result here.
                if (layoutManager.canScrollVertically()) { // Vertical
                    targetPosition = velocityY < 0 ? position - 1 : position + 1;

                }

                // Clamps the target to the list. For example, flinging back from 0 gives -1, which
                // becomes 0, and flinging forward from the last of five items gives 5, which
                // becomes 4.
                return Math.min(
                        layoutManager.getItemCount() - 1,
                        Math.max(targetPosition, 0)
                );
            }
        };
    }

    /**
     * createTempFile creates an empty file named VID_, the formatted time, an underscore, a random
     * part and .mp4 in the cache directory. On IOException the method returns null.
     */
    private File createVideoOutputFile() {
        File outVideo = null;
        try {
            String timeStamp = new SimpleDateFormat(AppUtils.getDateFormatPattern(true)).format(new Date());
            File storageDir = getCacheDirectory();
            outVideo = File.createTempFile("VID_" + timeStamp + "_",
                    ".mp4", storageDir);
        } catch (IOException ex) {
            ex.printStackTrace();
            outVideo = null;
        }
        System.out.println("AddChannelPostOutput : getOutputVideoPath : file : " + outVideo);
        return outVideo;
    }

    /**
     * Uses the external cache when external storage is mounted and the internal cache otherwise,
     * creating the directory if it is missing.
     */
    private File getCacheDirectory() {
        File root = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            root = new File(getExternalCacheDir().getAbsolutePath());
        } else {
            root = getCacheDir();
        }
        if (root != null && !root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    private void setProgressVisible(boolean b)
    {
        System.out.println(b? "AddChannelPostOutput progress show": "AddChannelPostOutput progress hide");
    }

    private void setProgressMax(int progressMax)
    {
        System.out.println("AddChannelPostOutput progress max count:" + progressMax);
    }

    private void setProgressValue(int progress)
    {
        System.out.println("AddChannelPostOutput progress set count:" + progress);
    }

    /**
     * All three are written on the main thread before a batch starts and on the worker or in the
     * final main-thread post during it. isProcessingMedia is true from the start of the worker
     * until that final post.
     */
    private int processedCount = 0;
    private boolean foundUnsupportedMedia = false;
    private boolean isProcessingMedia = false;


    private void setLoadingState(boolean b)
    {
    }

    private void launchMediaPicker(boolean partialAccess)
    {
        // Both branches use ACTION_OPEN_DOCUMENT for images and videos; addSelectedMedia limits
        // the pick to 5 items.
        if (AppUtils.isAndroid13OrLater())
        {
            // The newer path passes the same two MIME types to the contract. The result arrives in
            // onMediaPicked.
            multiplePickerLauncher.launch(new String[]{"image/*", "video/*"});
        }
        else
        {
            Intent sdIntent = new Intent(
                    Intent.ACTION_OPEN_DOCUMENT,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            // setType clears the data Uri given to the constructor. The actual filter is the
            // MIME-type array added next.
            sdIntent.setType("*/*");

            sdIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            sdIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Asks for a persistable grant, which handleResult then takes with
            // takePersistableUriPermission.
            sdIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            sdIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            sdIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            documentPickerLauncher.launch(
                    sdIntent
            );
        }

    }

    protected void reorderMediaAndRefresh()
    {
        // Must be set before setupPostPager, because createMediaAdapter captures its current
        // value.
        longPressListener = (view, pos, key) ->
        {
            showDeleteMediaDialog(view, pos, key);
        };

        // Moves the last video in mediaUriList to the end, together with the entries at the same
        // index in imagesEncodedList and imagesPathList. For example, [img0, vid, img1] becomes
        // [img0, img1, vid] in all three lists. A list with no video is left as it is.
        Uri videoUri = null;

        // find the last video
        for (int i = 0; i < mediaUriList.size(); i++) {
            if (AppUtils.isVideoUriPath((Uri) mediaUriList.get(i))) {
                videoUri = (Uri) mediaUriList.get(i);
            }
        }

        // move it and its matching entries to the end
        if (videoUri != null) {

            // indexOf finds the first entry equal to the video Uri. With at most one video per
            // batch, that is the entry found above.
            int index = mediaUriList.indexOf(videoUri);

            mediaUriList.remove(index);
            mediaUriList.add(videoUri);

            Uri encodedUri = (Uri) imagesEncodedList.get(index);
            imagesEncodedList.remove(index);
            imagesEncodedList.add(encodedUri);

            Uri pathUri = (Uri) imagesPathList.get(index);
            imagesPathList.remove(index);
            imagesPathList.add(pathUri);
        }

        // mediaNames is reordered on its own, by testing each name with isVideoMime, because it
        // holds strings rather than Uris.
        String videoName = null;

        // find the last video name
        for (int i = 0; i < mediaNames.size(); i++) {
            if (AppUtils.isVideoMime((String) mediaNames.get(i))) {
                videoName = (String) mediaNames.get(i);
            }
        }

        // move it to the end
        if (videoName != null) {

            int index = mediaNames.indexOf(videoName);

            mediaNames.remove(index);
            mediaNames.add(videoName);
        }
        setupPostPager(false);
    }

    private void reportMediaError() {
        // runOnUiThread runs at once when already on the main thread and posts otherwise, so both
        // the worker and handleSingleMediaIntent can call this.
        runOnUiThread(this::showMediaFetchFailure);
    }

    private void showMediaFetchFailure()
    {
        AppUtils.showUnsupportedMediaToast(this);
    }


    /**
     * Applies the same provider and type checks as the batch loop, but on the main thread, for one
     * item. Rejections toast at once, and each acceptance rebuilds the pager directly. The lists
     * are replaced first, so a single pick also discards any earlier selection.
     */
    private void handleSingleMediaIntent(Intent data) {
        if (data != null) {
            setProgressVisible(true);
            mediaNames = new ArrayList<>();
            imagesEncodedList = new ArrayList<>();
            mediaUriList = new ArrayList<>();
            imagesPathList = new ArrayList<>();


            System.out.println("AddChannelPostOutput : SM : 0");
            setLoadingState(true);
            // mediaUri is parsed from getDataString, while the MediaStore lookup and
            // UriPathResolver receive getData. Both describe the same picked item.
            Uri mediaUri = Uri.parse(data.getDataString());
            String fileName = getFileName(mediaUri);
            String mediaPath = "";
            System.out.println("AddChannelPostOutput : SM : 1 : mediaUri : " + mediaUri);
            System.out.println("AddChannelPostOutput : SM : length : mediaUri : " + mediaUri.getPath().getBytes());
            isLoading = true;
            if (AppUtils.isDownloadsProviderUri(mediaUri))
            {
                mediaPath = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                System.out.println("AddChannelPostOutput : SM : 2 : mediaPath : " + mediaPath);
                if (AppUtils.isImageFileName(mediaPath))
                {
                    System.out.println("AddChannelPostOutput : SM : 3 : isImage");
                    if (AppUtils.isImageValid(this, mediaUri))
                    {
                        reportMediaError();
                    }
                    else
                    {
                        mediaNames.add(fileName);
                        imagesEncodedList.add(mediaUri);
                        mediaUriList.add(mediaUri);
                        try {
                            String filePath = getImagePathFromUri(this, data.getData());
                            imagesPathList.add(Uri.parse(filePath));
                        }
                        catch (Exception ex)
                        {
                            System.out.println("getImageUrlWithAuthority exception:" + ex);
                            imagesPathList.add(data.getData());
                        }
                        reorderMediaAndRefresh();
                    }
                }

                else if(AppUtils.isVideoMime(mediaPath))
                {
                    System.out.println("AddChannelPostOutput : SM : 4 : isVideo");
                    try
                    {
                        System.out.println("ChannelPostAddActivity : Single : video file check : 1");
                        videoInputPath = mediaPath;
                        if(AppUtils.isVideoFile(this, videoInputPath))
                        {
                            if(videoInputPath != null)
                            {

                                mediaNames.add(fileName);
                                videoOutputPath = createVideoOutputFile().getAbsolutePath();
                                imagesEncodedList.add(mediaUri);
                                mediaUriList.add(Uri.parse(videoInputPath));
                                imagesPathList.add(data.getData());
                                reorderMediaAndRefresh();
                            }
                            else
                            {
                                reportMediaError();
                            }
                        }
                        else
                        {
                            reportMediaError();
                        }
                    }
                    catch (NumberFormatException ex)
                    {
                        ex.printStackTrace();
                        reportMediaError();
                    }
                }
                else
                {
                    reportMediaError();
                }
            }
            else
            {
                // Outside the Downloads provider, a video Uri is resolved to a file path with
                // UriPathResolver, just as in the batch loop.
                if (AppUtils.isVideoUriPath(mediaUri))
                {
                    System.out.println("AddChannelPostOutput : SM 5 : video from Url");
                    try
                    {
                        System.out.println("ChannelPostAddActivity : Single : video file check : 2");
                        videoInputPath = UriPathResolver.resolvePath(this,data.getData());
                        if(AppUtils.isVideoFile(this, videoInputPath))
                        {
                            if(videoInputPath != null)
                            {
                                mediaNames.add(fileName);
                                videoOutputPath = createVideoOutputFile().getAbsolutePath();
                                imagesEncodedList.add(mediaUri);
                                mediaUriList.add(Uri.parse(videoInputPath));
                                imagesPathList.add(data.getData());
                                reorderMediaAndRefresh();
                            }
                            else
                            {
                                reportMediaError();
                            }
                        }
                        else
                        {
                            reportMediaError();
                        }
                    }
                    catch (NumberFormatException | URISyntaxException ex)
                    {
                        ex.printStackTrace();
                        reportMediaError();
                    }
                }
                else if(mediaUri.toString().contains("com.android.providers.media.photopicker")
                        || mediaUri.toString().contains("com.google.android.apps.photos.contentprovider"))
                {
                    // As in the batch loop, the type for these two authorities is decided from the
                    // display name through a built Download path.
                    mediaPath = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                    if(AppUtils.isVideoMime(mediaPath))
                    {
                        System.out.println("AddChannelPostOutput : SM : 6 : isVideo");
                        try
                        {
                            System.out.println("ChannelPostAddActivity : Single : video file check : 3");
                            videoInputPath = UriPathResolver.resolvePath(this,data.getData());
                            if(AppUtils.isVideoFile(this, videoInputPath))
                            {
                                if(videoInputPath != null)
                                {
                                    mediaNames.add(fileName);
                                    videoOutputPath = createVideoOutputFile().getAbsolutePath();
                                    imagesEncodedList.add(mediaUri);
                                    mediaUriList.add(Uri.parse(videoInputPath));
                                    imagesPathList.add(data.getData());

                                    reorderMediaAndRefresh();
                                }
                                else
                                {
                                    reportMediaError();
                                }
                            }
                            else
                            {
                                reportMediaError();
                            }
                        }
                        catch (NumberFormatException | URISyntaxException ex)
                        {
                            ex.printStackTrace();
                            reportMediaError();
                        }
                    }
                    else if(AppUtils.isImageFileName(mediaPath))
                    {
                        System.out.println("AddChannelPostOutput : SM : 7 : isImage");
                        if (AppUtils.isImageValid(this, mediaUri))
                        {
                            reportMediaError();
                        }
                        else
                        {
                            mediaNames.add(fileName);
                            imagesEncodedList.add(mediaUri);
                            mediaUriList.add(mediaUri);
                            try {
                                String filePath = getImagePathFromUri(this, data.getData());
                                imagesPathList.add(Uri.parse(filePath));
                            }
                            catch (Exception ex)
                            {
                                System.out.println("getImageUrlWithAuthority exception:" + ex);
                                imagesPathList.add(data.getData());
                            }
                            reorderMediaAndRefresh();
                        }
                    }
                    else
                    {
                        reportMediaError();
                    }
                }
                else if(mediaUri.toString().contains("com.google.android.apps.docs.storage"))
                {
                    reportMediaError();
                }
                else
                {

                    // Any other provider is treated as an image with no name check. isImageValid
                    // alone decides whether it is accepted.
                    if (AppUtils.isImageValid(this, mediaUri))
                    {
                        reportMediaError();
                    }
                    else
                    {
                        mediaNames.add(fileName);
                        imagesEncodedList.add(mediaUri);
                        mediaUriList.add(mediaUri);
                        try {
                            String filePath = getImagePathFromUri(this, data.getData());
                            imagesPathList.add(Uri.parse(filePath));
                        }
                        catch (Exception ex)
                        {
                            System.out.println("getImageUrlWithAuthority exception:" + ex);
                            imagesPathList.add(data.getData());
                        }
                        reorderMediaAndRefresh();
                    }
                }
            }
            // Reached on every path once data is non-null, whether or not the item was accepted.
            setProgressVisible(false);
        }
    }

    private static void onStayClicked(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

    }

    /**
     * Finishes with no result set, so the caller receives RESULT_CANCELED.
     */
    private void onQuitConfirmed(DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();
        finish();
    }

    /**
     * Opened through the long-press listener given to the pager adapter. The Delete button removes
     * the item at the given position. Cancel only closes the dialog, and the dialog cannot be
     * dismissed any other way.
     */
    private void showDeleteMediaDialog(View view, int position, int actionType)
    {
        // 5 is the long-press action on a media item
        if (actionType == 5) {

            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.media_delete_dialog)
                    .setCancelable(false)
                    .setPositiveButton(R.string.delete_text,
                            (di, which) -> removeMediaAt(position, di, which))
                    .setNegativeButton(R.string.cancel_title_case,
                            (di, which) -> dismissDialog(di, which))
                    .create();

            // getButton returns null until the dialog has been shown, so the red tint is applied
            // from the show listener.
            dialog.setOnShowListener(di -> {
                tintPositiveButton(dialog, di);
            });

            dialog.show();
        }
    }

    private static void dismissDialog(DialogInterface di, int which) {
        di.dismiss();
    }

    private void tintPositiveButton(AlertDialog dialog, DialogInterface di) {

        Button deleteButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        deleteButton.setTextColor(
                ContextCompat.getColor(this, R.color.holo_red_light)
        );

    }

    /**
     * Removes index pos from each list only when that list is long enough, so a position past one
     * list's end leaves that list untouched. For example, pos 2 with three items drops the last
     * entry from all four lists. The pager and dots are then rebuilt from the remaining items.
     */
    protected void removeMediaAt(int pos, DialogInterface di, int which) {

        System.out.println("ChannelPostAddActivity imagesEncodedList size:" + imagesEncodedList.size() +
                "  mArrayUri size:" + mediaUriList.size() + "  imagesPathList size:" + imagesPathList.size() + " pos:" + pos);
        if (imagesEncodedList != null && imagesEncodedList.size() > pos) {
            imagesEncodedList.remove(pos);
        }
        if (mediaUriList != null && mediaUriList.size() > pos) {
            mediaUriList.remove(pos);
        }
        if (imagesPathList != null && imagesPathList.size() > pos) {
            imagesPathList.remove(pos);
        }
        if (mediaNames != null && mediaNames.size() > pos) {
            mediaNames.remove(pos);
        }

        reorderMediaAndRefresh();
    }
}
