/*
 * Lets a signed-in user add a photo or video to one recipe, whose id arrives as the term_id intent
 * extra, and lists everyone's contributed media for that recipe on two tabs. A picked or captured
 * file enters through onActivityResult or the GetContent launchers. It then goes to
 * loadSelectedMedia or the video handlers, which resize or locate the file, show a preview and
 * press the upload button themselves. Photos go straight to storage through CommunityRepository,
 * while videos go to CompressAndUploadRecipeVideoService with a Gson-serialised UserReview and
 * report back through UploadCallback. The lists are built by three chained BackgroundTask
 * subclasses (vote counts, then user documents, then filtering), after which refreshMediaList
 * draws the grid. hasPendingMedia, the uploaded-media lists and the loaded flags are shared by the
 * tab, back-press and upload paths.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MediaAdapter;
import callbacks.ChoiceCallback;
import callbacks.ErrorCallback;
import callbacks.UploadCallback;
import app.databinding.RecipeStepsBinding;
import app.db.RecipeDao;
import app.model.MediaItem;
import app.model.ReactionState;
import app.model.UserMediaVote;
import app.model.UserReview;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.CompressAndUploadRecipeVideoService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.BitmapScaler;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.UriPathResolver;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.ma.cc.indian.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds all per-screen upload and listing state in fields. The nested tasks and anonymous
 * callbacks write to those fields directly, so a list or flag can change after an asynchronous
 * step completes rather than at the point where it was started.
 */
public class RecipePhotoVideoActivity extends BaseNavActivity {

    /**
     * Request codes for startActivityForResult. onActivityResult switches on exactly these four
     * values, so any new media source needs its own code and its own case there.
     */
    private static final int REQUEST_SELECT_IMAGE = 532;
    private static final int REQUEST_SELECT_VIDEO = 533;
    private static final int REQUEST_TAKE_PHOTO = 224;
    private static final int REQUEST_RECORD_VIDEO = 225;
    private RecipeStepsBinding binding;
    /**
     * On Android 13 and later, pickPhotoFromLibrary uses this launcher instead of ACTION_PICK. Its
     * result never reaches onActivityResult and goes to handlePickedPhoto, with null when the user
     * backs out. It is registered as a field initialiser because registerForActivityResult must be
     * called before the activity is started.
     */
    ActivityResultLauncher<String> photoPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
                handlePickedPhoto(uri);
            });
    /**
     * This is the video counterpart of photoPickerLauncher, used by pickVideoFromLibrary on
     * Android 13 and later. Its URI, or null on cancel, goes to onVideoPicked.
     */
    ActivityResultLauncher<String> videoPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
                onVideoPicked(uri);
            });
    /**
     * These lists hold the UserReview entries shown in the two grids, one entry per media item.
     * MediaLoadTask.onPreExecute replaces the list for the tab being loaded. addMediaItem,
     * removeMediaItem, removeMediaAt and removeUserMedia edit the lists afterwards.
     */
    private ArrayList photoItems, videoItems;
    /**
     * These hold the raw media maps of the current user's own uploads, taken from that user's
     * Firestore document in MediaLoadTask. Both upload paths rebuild the full serialised list from
     * them and take the last entry's id plus one as the next id. They stay null until the user's
     * own document has been seen or a first upload succeeds.
     */
    private ArrayList uploadedPhotos, uploadedVideos;
    private SharedPreferences prefs;
    private Activity hostActivity;
    private String photoPath;
    private String cameraPhotoPath;
    private Bitmap thumbnailBitmap;
    /**
     * termId comes from the term_id extra and defaults to 0. It keys every query, the upload file
     * names and the reaction lookups.
     */
    private int termId;
    private String termName;
    private String imageName;
    /**
     * currentUserId is read once in initViews. baseUserId is filled from the user's own document
     * in MediaLoadTask, and buildMediaRecord falls back to currentUserId while it is still null.
     */
    private String currentUserId, baseUserId;
    private final int photoTabIndex = 0;
    private final int videoTabIndex = 1;
    private String languageLocale;
    /**
     * These map a media URL to a resolved Uri. The first entry stored for a URL is kept, and
     * callers read them back through getCachedPhotoUri and getCachedVideoUri.
     */
    private Map photoUriCache = new HashMap<String, Uri>();
    private Map videoUriCache = new HashMap<String, Uri>();
    /**
     * This is the wait-or-background dialog built in onCompressCancel. The video callbacks dismiss
     * it on compression end, success or failure so it does not stay open over a finished upload.
     */
    private AlertDialog pendingDialog;
    /**
     * This is true while a selected photo or video is previewed but not yet sent. onBackPressed
     * and the tab clicks ask for confirmation while it is set. switchTab, handleCameraResult,
     * handlePickedFile and each upload start clear it.
     */
    private boolean hasPendingMedia;
    /**
     * This is set in onCompressionStart and cleared in onCompressionComplete and at each
     * submitVideo. onCompressCancel uses it to choose between the wait-or-background prompt and a
     * plain dismiss.
     */
    private boolean isCompressing;

    /**
     * This becomes true once removeUserMedia filters out a user's media. finish() returns it to
     * the caller as is_review_reported.
     */
    private boolean reviewReported;

    private int selectedTab = photoTabIndex;

    /**
     * Each flag is set when the user-document query for its tab succeeds. From then on switchTab
     * reuses photoItems or videoItems instead of querying again.
     */
    private boolean photosLoaded, videosLoaded;

    // Selected file's path
    private String videoPath, outputVideoPath;
    /**
     * These are the JPEG bytes of a photo picked through the GetContent launcher. When non-null,
     * uploadPhoto sends them instead of the file at photoPath. loadSelectedMedia resets the field
     * to null for every pick that only has a path.
     */
    private byte[] photoBytes;
    /**
     * This tells submitVideo whether to pass the stored videoUri string to the service, for a
     * capture, or a file URI built from videoPath, for a library pick.
     */
    private boolean videoFromCapture;
    /**
     * captureVideo sets this to the FileProvider URI it passes as EXTRA_OUTPUT. Otherwise it is
     * set to the URI the recorder or picker returned.
     */
    private Uri videoUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    handleCameraResult(data);
                }
                break;
            case REQUEST_RECORD_VIDEO:
                if (resultCode == Activity.RESULT_OK) {
                    // The URI returned in the result intent takes priority. When the result
                    // carries none, the URI that captureVideo passed as EXTRA_OUTPUT is used
                    // instead, and with neither nothing happens.
                    Uri resultUri = (data != null && data.getData() != null) ? data.getData() : videoUri;
                    if (resultUri != null) {
                        handleCapturedVideo(resultUri);
                    }
                }
                break;
            case REQUEST_SELECT_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    handlePickedFile(data);
                }
                break;
            case REQUEST_SELECT_VIDEO:
                // Unlike the other cases, data itself must be non-null here because its URI is
                // read directly.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handlePickedVideo(data.getData());
                }
        }
    }

    /**
     * There are three outcomes. With media pending, the user must confirm before leaving. A
     * non-premium user's first back press ever only sets the interstitial flag and leaves, and
     * later presses show the ad and leave once onInterstitialClosed runs, whether or not it was
     * shown. Premium users leave at once.
     */
    @Override
    public void onBackPressed() {
        if (hasPendingMedia) {
            // Chooses the warning text for whichever tab is currently open, so the user is told
            // which kind of media would be lost.
            boolean videoTab = selectedTab != photoTabIndex;
            confirmLeaveWithMedia(videoTab, this::onPhotoLeaveConfirmed);
        } else if (!GlobalApplication.isPremium(prefs)) {
            if (prefs.getBoolean("sp_recipe_photo_interstitial_show", false)) {
                showInterstitialAd(this::onInterstitialClosed);
            } else {
                prefs.edit().putBoolean("sp_recipe_photo_interstitial_show", true).apply();
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The ChoiceCallback receives 1 from the dialog's OK button and 2 from its cancel button, as
     * set in confirmDialogYes and onDialogNegative. Only 1 leaves the screen.
     */
    private void onPhotoLeaveConfirmed(int which) {
        if (which == 1) {
            super.onBackPressed();
        }
    }

    private void onInterstitialClosed(boolean shown) {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate returns before the layout is bound when the activity has already been finished.
        // This keeps initViews and bindClickListeners from using a null binding.
        if (redirectIfNotLoggedIn()) return;
        bindLayout();

        initViews();
        bindClickListeners();

    }

    /**
     * Installs the crash handler, then decides solely on CrashHandler.restartFlag. A value of 0
     * hands off to restartIfOutOfMemory, finishes and returns true. Any other value logs the
     * screen view and returns false.
     */
    private boolean redirectIfNotLoggedIn() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        } else {
            AnalyticsTracker.getInstance(this).logScreenView("Media Contribution Page");
            return false;
        }
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recipe_photo_video);
    }

    private void initViews() {
        hostActivity = this;
        // prefs must be assigned before showInterstitialIfNeeded and the locale lookup below,
        // since both read it.
        prefs = getPreferences(this);
        loadBannerAdView();
        showInterstitialIfNeeded();
        languageLocale = prefs.getString("sp_selected_app_language_locale", "en");
        Intent intent = getIntent();

        termId = intent.getIntExtra("term_id", 0);
        termName = intent.getStringExtra("term_name");
        imageName = intent.getStringExtra("imageName");
        // This id is used in upload file names, in the upload record and by MediaLoadTask to
        // recognise the user's own document.
        currentUserId = CommunityRepository.getCurrentUserId();

        setupToolbarWithLayout(termName, true, null, binding.toolbar);
        binding.recipeNameText.setText(termName);

        selectedTab = photoTabIndex;
        // This first switchTab call starts the initial photo fetch through VoteFetchTask when the
        // device is online.
        switchTab(true);

        // The buttons are disabled here unconditionally because switchTab does nothing offline.
        // Without this they would start enabled on an offline launch.
        binding.uploadPhotoButton.setEnabled(false);
        binding.uploadPhotoButton.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
        binding.uploadVideoButton.setEnabled(false);
        binding.uploadVideoButton.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
    }

    /**
     * The ad is preloaded only on visits after the flag was set by a first back press, matching
     * the point at which onBackPressed starts showing it.
     */
    private void showInterstitialIfNeeded() {
        if (prefs.getBoolean("sp_recipe_photo_interstitial_show", false)) {
            loadInterstitialAd();
        }
    }

    /**
     * The add text, layout and image of each pane all funnel into one handler by calling
     * performClick on addPhotoImage or addVideoImage, so each source dialog opens from a single
     * place.
     */
    private void bindClickListeners() {
        binding.photoTab.setOnClickListener(this::onPhotoTabClick);
        binding.videoTab.setOnClickListener(this::onVideoTabClick);
        binding.addPhotoText.setOnClickListener(this::onPhotoShareClick);
        binding.addPhotoImage.setOnClickListener(this::onPhotoShowSources);
        binding.addVideoText.setOnClickListener(this::clickVideoShareView);
        binding.addVideoImage.setOnClickListener(this::onVideoUploadClick);
        binding.addPhotoLayout.setOnClickListener(this::clickPhotoShareView);
        binding.addVideoLayout.setOnClickListener(this::clickVideoAddView);

        binding.uploadPhotoButton.setOnClickListener(this::onPhotoSubmitClick);
        binding.uploadVideoButton.setOnClickListener(this::onVideoSubmitClick);
    }

    private void onPhotoShareClick(View v) {
        binding.addPhotoImage.performClick();
    }

    private void onPhotoShowSources(View v) {
        showPhotoSourceDialog();
    }

    private void clickPhotoShareView(View v) {
        binding.addPhotoImage.performClick();
    }

    /**
     * A tap on the tab that is already active is ignored. With a pending selection the switch
     * waits for the user to confirm, because switchTab discards that selection.
     */
    private void onPhotoTabClick(View v) {
        if (selectedTab != photoTabIndex) {
            if (hasPendingMedia) {
                confirmLeaveWithMedia(true, this::onPhotoLeaveResult);
            } else {
                switchTab(true);
            }
        }
    }

    private void onPhotoLeaveResult(int which) {
        if (which == 1) {
            switchTab(true);
        }
    }

    private void onVideoTabClick(View v) {
        if (selectedTab != videoTabIndex) {
            if (hasPendingMedia) {
                confirmLeaveWithMedia(false, this::onVideoLeaveResult);
            } else {
                switchTab(false);
            }
        }
    }

    private void onVideoLeaveResult(int which) {
        if (which == 1) {
            switchTab(false);
        }
    }

    private void clickVideoShareView(View v) {
        binding.addVideoImage.performClick();
    }

    /**
     * While the service flag shows a video upload running, a new video cannot be chosen and a
     * toast is shown instead.
     */
    private void onVideoUploadClick(View v) {
        if (!CompressAndUploadRecipeVideoService.videoUploadInProgress) {
            showVideoSourceDialog();
        } else {
            AppUtils.showToastRes(this, R.string.uploading_video_toast);
        }
    }

    private void clickVideoAddView(View v) {
        binding.addVideoImage.performClick();
    }

    /**
     * The upload starts only when AppUtils.isNetworkConnected passes. Otherwise the selection and
     * the enabled button stay as they are.
     */
    private void onPhotoSubmitClick(View v) {
        if (AppUtils.isNetworkConnected(this, true)) {
            uploadPhoto();
        }
    }

    private void onVideoSubmitClick(View view) {
        if (AppUtils.isNetworkConnected(this, true)) {
            submitVideo();
        }
    }

    // Presses the matching upload button shortly after the selected media is shown
    private void scheduleMediaRefresh(boolean isPhoto) {
        if (isPhoto) {
            // Because the button is clicked in code, a successful pick starts the upload through
            // onPhotoSubmitClick without the user pressing it. The video path waits longer, 500
            // ms, after its 600 ms pulse is scheduled.
            new Handler().postDelayed(() -> submitPhotoClick(), 300L);
        } else {
            new Handler().postDelayed(() -> submitVideoClick(), 500L);
        }
    }

    private void submitPhotoClick() {
        binding.uploadPhotoButton.performClick();
    }

    private void submitVideoClick() {
        binding.uploadVideoButton.performClick();
    }

    private void animatePhotoSubmit() {
        AppUtils.pulseRepeat(binding.uploadPhotoButton, 2);
    }

    private void animateVideoSubmit() {
        AppUtils.pulseRepeat(binding.uploadVideoButton, 2);
    }

    /**
     * Does nothing at all when offline, so selectedTab and the views keep their state. Otherwise
     * it clears any pending selection and resets both panes to the empty add prompt. It then shows
     * the cached list for that tab once it has loaded, or starts the three-step fetch with
     * VoteFetchTask.
     */
    private void switchTab(boolean forPhoto) {
        if (AppUtils.isNetworkConnected(this, true)) {
            selectedTab = forPhoto ? photoTabIndex : videoTabIndex;
            hasPendingMedia = false;

            setTabTextColor(binding.photoTab, forPhoto);
            setTabTextColor(binding.videoTab, !forPhoto);

            binding.photoTabIndicator.setVisibility(forPhoto ? View.VISIBLE : View.INVISIBLE);
            binding.videoTabIndicator.setVisibility(!forPhoto ? View.VISIBLE : View.INVISIBLE);
            binding.photoLayout.setVisibility(forPhoto ? View.VISIBLE : View.INVISIBLE);
            binding.videoLayout.setVisibility(!forPhoto ? View.VISIBLE : View.INVISIBLE);

            binding.uploadPhotoButton.setEnabled(false);
            binding.uploadPhotoButton.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
            binding.uploadVideoButton.setEnabled(false);
            binding.uploadVideoButton.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));

            binding.addPhotoImage.setImageResource(R.drawable.photo_video_share);
            binding.addPhotoText.setText(R.string.add_photo_msg);

            binding.addVideoImage.setImageResource(R.drawable.photo_video_share);
            binding.addVideoText.setText(R.string.add_video_msg);

            // The loaded flags are set before MediaLoadTask finishes filling the list. A tab
            // switch in that window shows whatever the list holds at the moment.
            if (forPhoto && photosLoaded) {
                refreshMediaList(photoItems, forPhoto);
            } else if (!forPhoto && videosLoaded) {
                refreshMediaList(videoItems, forPhoto);
            } else {
                new VoteFetchTask(termId, forPhoto).execute2();
            }
        }
    }

    private void setTabTextColor(TextView tv, boolean active) {
        tv.setTextColor(ContextCompat.getColor(this, active ? R.color.text_color_black_white : R.color.text_color_darkGrey_lightGrey));
    }

    /**
     * The dialog reports 1 for OK and 2 for cancel through the callback. videoMode chooses between
     * the video and photo warning messages.
     */
    private void confirmLeaveWithMedia(boolean videoMode, ChoiceCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(videoMode ? R.string.video_ready_for_upload_warning_msg : R.string.photo_ready_for_upload_warning_msg)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> confirmDialogYes(callback, dialog, which))
                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> onDialogNegative(callback, videoMode, dialog, which)).show();
    }

    private static void confirmDialogYes(ChoiceCallback callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onChoice(1);
    }

    /**
     * Besides reporting 2, this stops the pulse animation on the upload button of the kept media.
     */
    private void onDialogNegative(ChoiceCallback callback, boolean videoMode, DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onChoice(2);
        TextView target = videoMode ? binding.uploadVideoButton : binding.uploadPhotoButton;
        AppUtils.stopPulse(target, null);
    }

    /**
     * The item order fixes the indexes onPhotoSourceSelected switches on: 0 take a photo, 1
     * library, 2 cancel.
     */
    private void showPhotoSourceDialog() {
        CharSequence[] items = new CharSequence[]{
                getString(R.string.take_photo),
                getString(R.string.choose_photo_from_library),
                getString(R.string.cancel_title_case)
        };
        new AlertDialog.Builder(this)
                .setTitle(R.string.add_photo_msg)
                .setItems(items, (dialog, which) -> onPhotoSourceSelected(dialog, which))
                .show();
    }

    private void onPhotoSourceSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                if (AppUtils.hasCameraPermission(this)) {
                    launchCamera();
                } else {
                    // The request code 3256 is handled in onRequestPermissionsResult, which calls
                    // launchCamera once the permission is granted.
                    AppUtils.requestCameraPermission(this, 3256);
                }
                break;
            case 1:
                int state = AppUtils.getStorageState(this);
                // Storage states 1 and 2 both let the picker open. Any other state requests
                // storage permission with code 3257, which is handled in
                // onRequestPermissionsResult.
                if (state == 1 || state == 2) {
                    pickPhotoFromLibrary(state == 2);
                } else {
                    AppUtils.requestStoragePermission(this, 3257);
                }
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void pickPhotoFromLibrary(boolean useDocuments) {
        // On Android 13 and later the result goes to handlePickedPhoto through the launcher. On
        // earlier versions the ACTION_PICK chooser answers in onActivityResult with
        // REQUEST_SELECT_IMAGE, which leads to handlePickedFile.
        if (AppUtils.isAndroid13OrLater()) {
            photoPickerLauncher.launch("image/*");
        } else {
            Intent picker = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            picker.setType("image/*");
            startActivityForResult(Intent.createChooser(picker, getString(R.string.select_file_msg)), REQUEST_SELECT_IMAGE);
        }
    }

    private void launchCamera() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // On this device-check path no EXTRA_OUTPUT is given and both paths are cleared. The
        // camera then returns only a small bitmap in the "data" extra, which handleCameraResult
        // reads.
        if (AppUtils.isMotorolaOreo()) {
            photoPath = cameraPhotoPath = null;
            System.out.println("Camera call for lower device");
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } else if (intent.resolveActivity(getPackageManager()) != null) {
            System.out.println("Camera call for above device");
            File photoFile = null;
            try {
                photoFile = createImageTempFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // If the temporary file could not be created, no camera is started. The FileProvider
            // authority is the package name plus ".provider".
            if (photoFile != null) {
                cameraPhotoPath = photoFile.getAbsolutePath();
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".provider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    private File createImageTempFile() throws IOException {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // File.createTempFile inserts random digits before the suffix. A timestamp of 5000 gives a
        // name like contribute_media_5000_123.jpg in the app cache directory.
        return File.createTempFile("contribute_media_" + timeStamp + "_", ".jpg", AppUtils.getCacheDirectory(this));
    }

    private void handleCameraResult(Intent data) {
        // Clearing outputVideoPath and the pending flag marks the screen as holding a photo rather
        // than a video.
        hasPendingMedia = false;
        outputVideoPath = "";
        try {
            photoPath = cameraPhotoPath;
            // On the device-check path cameraPhotoPath is null. A fresh temporary file then gives
            // savePhotoToFile somewhere to write the bitmap taken from the extras.
            if (photoPath == null || photoPath.trim().isEmpty()) {
                photoPath = createImageTempFile().getAbsolutePath();
            }

            // thumbnailBitmap is only read when the result carries extras. savePhotoToFile and
            // saveResizedPhoto reuse it when it is non-null and decode the file themselves
            // otherwise.
            if (data != null && data.getExtras() != null) {
                if (AppUtils.isMotorolaOreo()) {
                    thumbnailBitmap = (Bitmap) data.getExtras().get("data");
                } else {
                    try {
                        thumbnailBitmap = android.provider.MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(photoPath)));
                    } catch (IOException e) {
                        e.printStackTrace();
                        thumbnailBitmap = android.provider.MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(photoPath));
                    }
                }
            }
            // Loading is posted 100 ms later instead of being run inline. loadCapturedPhoto then
            // calls loadSelectedMedia with fromCamera set.
            new Handler().postDelayed(this::loadCapturedPhoto, 100L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadCapturedPhoto() {
        loadSelectedMedia(photoPath, null, true);
    }

    private void handlePickedFile(Intent data) {
        hasPendingMedia = false;
        outputVideoPath = "";
        try {
            thumbnailBitmap = null;
            final Uri fileUri = data.getData();
            // When AppUtils.isImageValid returns true, the pick is rejected with the
            // unsupported-media toast and nothing is loaded.
            if (AppUtils.isImageValid(this, fileUri)) {
                AppUtils.showUnsupportedMediaToast(this);
                hasPendingMedia = false;
            } else if (fileUri.getScheme().equalsIgnoreCase("content")) {
                final ProgressDialog dialog = new ProgressDialog(this);
                dialog.setMessage(getString(R.string.loading_data));
                dialog.setCancelable(false);
                dialog.show();

                new BackgroundTask() {
                    @Override
                    protected void doInBackground() {
                        if (data.getDataString() != null && data.getDataString().startsWith("content://com.google.android")) {
                            String tempPath = AppUtils.copyUriToCache(fileUri, AppUtils.generateContributeMediaName(), RecipePhotoVideoActivity.this);
                            photoPath = new AppUtils.LabelValue(tempPath, "0").label;
                        } else {
                            photoPath = AppUtils.getRealPathFromUri(fileUri, RecipePhotoVideoActivity.this);
                            // The file is copied into the cache because loadSelectedMedia rewrites
                            // the file at photoPath in place with a resized JPEG. When the copy
                            // fails, the resolved path is kept.
                            String localPath = AppUtils.getCacheDirectory(RecipePhotoVideoActivity.this).getAbsolutePath() + "/" + AppUtils.generateContributeMediaName();
                            boolean copied = AppUtils.copyFile(new File(photoPath), new File(localPath));
                            if (copied) {
                                photoPath = localPath;
                            }
                        }
                    }

                    @Override
                    protected void onPostExecute() {
                        dialog.dismiss();
                        loadSelectedMedia(photoPath, null, false);
                    }
                }.execute2();
            } else if (fileUri.getScheme().equalsIgnoreCase("file")) {
                // Plain file URIs need no copy. The scheme prefix is stripped to get the
                // filesystem path.
                photoPath = data.getDataString().replace("file://", "");
                loadSelectedMedia(photoPath, null, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPreviewImage(String path) {
        int targetWidth = binding.addPhotoImage.getWidth();
        int targetHeight = binding.addPhotoImage.getHeight();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int photoWidth = opts.outWidth;
        int photoHeight = opts.outHeight;

        // The scale is the smaller of the two size ratios. A 4000x3000 photo in a 400x300 view
        // gives min(10, 10) = 10, and the decoder rounds inSampleSize down to a power of two, so
        // it decodes at one eighth.
        int scaleFactor = 1;
        if (targetWidth > 0 || targetHeight > 0) {
            scaleFactor = Math.min(photoWidth / targetWidth, photoHeight / targetHeight);
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scaleFactor;
        opts.inPurgeable = true;
        Bitmap bmp = BitmapFactory.decodeFile(path, opts);
        // The preview is replaced only if the file exists. The upload controls below are enabled
        // either way.
        if (path != null && new File(path).exists()) {
            try {
                binding.addPhotoImage.destroyDrawingCache();
                binding.addPhotoImage.setImageResource(0);
                binding.addPhotoImage.setImageBitmap(AppUtils.resizeBitmap(bmp, 100, 100));
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            }
        }

        // Marking the media as pending makes back presses and tab switches ask first. The pulse is
        // posted 500 ms later, so it runs after the scheduled auto-upload click at 300 ms.
        hasPendingMedia = true;
        binding.uploadPhotoButton.setEnabled(true);
        binding.uploadPhotoButton.setTextColor(ContextCompat.getColor(this, R.color.upload_text_selected));
        new Handler().postDelayed(this::animatePhotoSubmit, 500L);
        binding.addPhotoText.setEnabled(true);
        binding.addPhotoImage.setEnabled(true);
        binding.addPhotoLayout.setEnabled(true);
        // Each addition is logged twice, once as a plain event and once split by guest or primary
        // user.
        AnalyticsTracker.getInstance(this).logSelectContent("user_contribution", "Media Contribution", "Photo Added");
        AnalyticsTracker.getInstance(this).logSelectContent("user_contribution", "Media Contribution", "Photo Added" + (CommunityRepository.isGuestUser() ? " by guest" : " by primary"));
    }

    private void handlePickedPhoto(Uri uri) {
        if (uri != null) {
            System.out.println("PhotoPicker: Selected URI: " + uri);
            if (AppUtils.isImageValid(this, uri)) {
                AppUtils.showUnsupportedMediaToast(this);
                hasPendingMedia = false;
            } else {
                // The resolved path is used for the preview. The URI is also passed, so
                // loadSelectedMedia reads the pixels through the content resolver into photoBytes.
                photoPath = AppUtils.getRealPathFromUri(uri, this);
                loadSelectedMedia(photoPath, uri, false);
            }
        } else {
            System.out.println("PhotoPicker: No media selected");
        }
    }

    /**
     * Three cases. With a URI the photo is compressed into photoBytes and the file is left alone.
     * With only a path, photoBytes is cleared and the file is resized in place. A camera capture
     * on the device-check path is written out from its bitmap. Any failure is logged, and the
     * preview and auto-upload still run.
     */
    private void loadSelectedMedia(final String path, final Uri uri, boolean fromCamera) {
        try {
            if (uri != null || (path != null && !path.trim().isEmpty())) {
                if (!fromCamera || !AppUtils.isMotorolaOreo()) {
                    if (uri == null) {
                        photoBytes = null;
                        saveResizedPhoto(path);
                    } else {
                        photoBytes = compressBitmapToBytes(uri);
                    }
                } else {
                    savePhotoToFile(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only camera captures are announced to the media scanner, since picked files already came
        // from the gallery.
        if (fromCamera) {
            scanMediaFile(path);
        }

        showPreviewImage(path);
        scheduleMediaRefresh(true);
    }

    private void scanMediaFile(String photoPath) {
        // The ACTION_MEDIA_SCANNER_SCAN_FILE broadcast asks the system to index the file so it
        // appears in the gallery.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(photoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Writes the camera bitmap to path as a JPEG at quality 95. When no thumbnail exists, it
     * decodes the file and scales it to width 720 with the height kept in proportion. Unlike
     * saveResizedPhoto the width is not capped at the source width, so a 360x480 image becomes 720
     * wide and 960 high.
     */
    private void savePhotoToFile(String path) {
        try {
            Bitmap resized = thumbnailBitmap;
            if (resized == null) {
                final int maxWidth = 720;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                Bitmap sourceBitmap = null;
                if (!path.equalsIgnoreCase("")) {
                    try {
                        binding.addPhotoImage.destroyDrawingCache();
                        sourceBitmap = BitmapFactory.decodeFile(path, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // If the plain decode returned nothing, BitmapScaler decodes the file to fit a 720
                // by 720 box instead.
                if (sourceBitmap == null) {
                    sourceBitmap = BitmapScaler.decodeScaledFile(path, maxWidth, maxWidth, BitmapScaler.ScaleMode.FIT);
                }
                Bitmap scaled = AppUtils.resizeBitmap(sourceBitmap, maxWidth * sourceBitmap.getHeight() / sourceBitmap.getWidth(), maxWidth);
                resized = scaled;
                sourceBitmap.recycle();
            }

            if (resized != null && !resized.isRecycled()) {
                File outFile = new File(path);
                try {
                    FileOutputStream fos = new FileOutputStream(outFile);
                    resized.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The bitmap is recycled after writing, which also frees thumbnailBitmap when that
                // was the source.
                if (!resized.isRecycled()) {
                    resized.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the file at path as a JPEG, quality 95, at most 720 wide. A 1440x1080 source gives
     * a target width of 720 and a height of 1080 * 720 / 1440 = 540. A 600x800 source keeps its
     * width of 600 and height of 800. A thumbnail from the camera is first fitted into 720 by 720
     * with BitmapScaler.
     */
    private void saveResizedPhoto(String path) {
        try {
            Bitmap scaled = thumbnailBitmap;
            if (scaled == null) {
                final int maxWidth = 720;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                Bitmap sourceBitmap = null;
                if (!path.equalsIgnoreCase("")) {
                    try {
                        binding.addPhotoImage.destroyDrawingCache();
                        sourceBitmap = BitmapFactory.decodeFile(path, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (sourceBitmap == null) {
                    sourceBitmap = BitmapScaler.decodeScaledFile(path, maxWidth, maxWidth, BitmapScaler.ScaleMode.FIT);
                }
                int targetWidth = sourceBitmap.getWidth() < maxWidth ? sourceBitmap.getWidth() : maxWidth;
                Bitmap tempBitmap = AppUtils.resizeBitmap(sourceBitmap, sourceBitmap.getHeight() * targetWidth / sourceBitmap.getWidth(), targetWidth);
                scaled = tempBitmap;
                sourceBitmap.recycle();
            } else {
                final int maxWidth = 720;
                Bitmap sourceBitmap = BitmapScaler.createScaledBitmap(scaled, maxWidth, maxWidth, BitmapScaler.ScaleMode.FIT);
                Bitmap tempBitmap;
                int targetWidth = sourceBitmap.getWidth() < maxWidth ? sourceBitmap.getWidth() : maxWidth;
                tempBitmap = AppUtils.resizeBitmap(sourceBitmap, sourceBitmap.getHeight() * targetWidth / sourceBitmap.getWidth(), targetWidth);
                scaled = tempBitmap;
                sourceBitmap.recycle();
            }
            // The file is overwritten only when the scaled bitmap is still alive, and the bitmap
            // is recycled straight after writing.
            if (!scaled.isRecycled()) {
                File outFile = new File(path);
                try {
                    FileOutputStream fos = new FileOutputStream(outFile);
                    scaled.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!scaled.isRecycled()) {
                    scaled.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the picked image through a read-only file descriptor and scales it to at most 720
     * wide with the height kept in proportion, as in saveResizedPhoto. It returns the JPEG bytes
     * at quality 95 that uploadPhoto sends.
     */
    private byte[] compressBitmapToBytes(Uri uri) {
        Bitmap source = null;
        try {
            ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fd = pfd.getFileDescriptor();
            source = BitmapFactory.decodeFileDescriptor(fd);
            pfd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final int maxWidth = 720;

        int targetWidth = source.getWidth() < maxWidth ? source.getWidth() : maxWidth;
        final Bitmap scaled = AppUtils.resizeBitmap(source, source.getHeight() * targetWidth / source.getWidth(), targetWidth);
        final ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        if (!scaled.isRecycled()) {
            try {
                scaled.compress(Bitmap.CompressFormat.JPEG, 95, bytesOut);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        byte[] jpegByteArray = bytesOut.toByteArray();
        source.recycle();
        return jpegByteArray;
    }

    private void showVideoSourceDialog() {
        // The source dialog only appears when AppUtils.checkUserBlocked returns true. Its item
        // order gives the indexes 0 record, 1 library, 2 cancel.
        if (AppUtils.checkUserBlocked(this, null)) {
            CharSequence[] items = new CharSequence[]{
                    getString(R.string.capture_video),
                    getString(R.string.choose_from_library),
                    getString(R.string.cancel_title_case)
            };
            new AlertDialog.Builder(this).setTitle(R.string.add_video_msg)
                    .setItems(items, (dialog, which) -> onVideoSourceSelected(dialog, which)).show();
        }
    }

    private void onVideoSourceSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                if (AppUtils.hasCameraPermission(this)) {
                    captureVideo();
                } else {
                    // Codes 3258 and 3259 are answered in onRequestPermissionsResult, which
                    // resumes captureVideo or pickVideoFromLibrary once the permission is granted.
                    AppUtils.requestCameraPermission(this, 3258);
                }
                break;
            case 1:
                int state = AppUtils.getStorageState(this);
                if (state == 1 || state == 2) {
                    pickVideoFromLibrary(state == 2);
                } else {
                    AppUtils.requestStoragePermission(this, 3259);
                }
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void captureVideo() {
        File videoFile = null;
        // This local URI shadows the field. The field is written only when the URI is actually
        // handed to the recorder.
        Uri videoUri = null;
        try {
            videoFile = createVideoTempFile();
            videoUri = FileProvider.getUriForFile(getApplicationContext(),
                    getApplicationContext().getPackageName() + ".provider", videoFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // videoPath is cleared so that, without EXTRA_OUTPUT, handleCapturedVideo resolves it from
        // the returned URI.
        videoFromCapture = true;
        videoPath = null;

        // Clearing the field first makes sure a URI left from an earlier capture is never taken as
        // this recording's output.
        this.videoUri = null;
        // On Android 14 and later no output URI is passed, and the recorder's own returned URI is
        // used in onActivityResult instead.
        if (videoUri != null && !AppUtils.isAndroid14OrLater()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
            this.videoUri = videoUri;
            videoPath = videoFile.getAbsolutePath();
        }
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_RECORD_VIDEO);
        }
    }

    private File createVideoTempFile() {
        try {
            // The name is "VID_" followed by the current time in the AppUtils date pattern, then
            // random digits and ".mp4", placed in the app cache. It returns null when the file
            // cannot be created.
            String timestamp = new SimpleDateFormat(AppUtils.getDateFormatPattern(true)).format(new Date());
            String fileName = "VID_" + timestamp + "_";
            return File.createTempFile(fileName, ".mp4", AppUtils.getCacheDirectory(this));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void handleCapturedVideo(Uri uri) {
        hasPendingMedia = true;
        photoPath = "";
        try {
            // A fresh cache file becomes the compression target that submitVideo passes to the
            // service as videoOutputPath.
            outputVideoPath = createVideoTempFile().getAbsolutePath();
            videoFromCapture = true;
            // With EXTRA_OUTPUT, captureVideo has already set both videoUri and videoPath.
            // Otherwise both come from the URI the recorder returned.
            if (videoUri == null) {
                this.videoUri = uri;
                videoPath = UriPathResolver.resolvePath(this, uri);
            }
            showVideoPreview(this.videoUri, videoPath);
            scheduleMediaRefresh(false);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private void pickVideoFromLibrary(boolean useDocuments) {
        if (AppUtils.isAndroid13OrLater()) {
            videoPickerLauncher.launch("video/*");
        } else {
            Intent picker = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            picker.setType("video/*");
            startActivityForResult(Intent.createChooser(picker, getString(R.string.select_file_msg)), REQUEST_SELECT_VIDEO);
        }
    }

    private void onVideoPicked(Uri uri) {
        if (uri != null) {
            System.out.println("VideoPicker: Selected URI: " + uri);
            handlePickedVideo(uri);
        } else {
            System.out.println("VideoPicker: No media selected");
        }
    }

    /**
     * Library picks clear photoPath and videoFromCapture, so submitVideo builds a file URI from
     * videoPath. A file that AppUtils.isVideoFile rejects only shows the unsupported toast.
     */
    private void handlePickedVideo(Uri uri) {
        hasPendingMedia = true;
        photoPath = "";
        try {
            videoFromCapture = false;
            Uri selectedVideoUri = uri;
            outputVideoPath = createVideoTempFile().getAbsolutePath();
            videoUri = selectedVideoUri;
            videoPath = UriPathResolver.resolvePath(this, selectedVideoUri);
            if (!AppUtils.isVideoFile(this, videoPath)) {
                AppUtils.showUnsupportedMediaToast(this);
                hasPendingMedia = false;
            } else {
                showVideoPreview(videoUri, videoPath);
                scheduleMediaRefresh(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showVideoPreview(Uri video, String videoPath) {
        // Without a resolved path nothing is enabled, and the pick stays invisible apart from the
        // pending flag set by the caller.
        if (videoPath != null) {
            hasPendingMedia = true;
            binding.uploadVideoButton.setEnabled(true);
            binding.uploadVideoButton.setTextColor(ContextCompat.getColor(this, R.color.upload_text_selected));
            new Handler().postDelayed(this::animateVideoSubmit, 600L);
            binding.addVideoText.setEnabled(true);
            binding.addVideoImage.setEnabled(true);
            binding.addVideoLayout.setEnabled(true);
            try {
                // The preview image is a frame taken from the video. If extraction fails or
                // returns null, the default share image stays in place.
                Bitmap videoThumb = AppUtils.extractVideoFrame(this, video, videoPath);
                if (videoThumb != null) {
                    binding.addVideoImage.setImageBitmap(videoThumb);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnalyticsTracker.getInstance(this).logSelectContent("user_contribution", "Media Contribution", "Video Added");
            AnalyticsTracker.getInstance(this).logSelectContent("user_contribution", "Media Contribution", "Video Added" + (CommunityRepository.isGuestUser() ? " by guest" : " by primary"));
        }
    }

    private void uploadPhoto() {
        // The controls are disabled so the same photo cannot be sent twice. createUploadCallback's
        // onFailure turns them back on.
        binding.uploadPhotoButton.setEnabled(false);
        binding.uploadPhotoButton.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
        binding.addPhotoText.setEnabled(false);
        binding.addPhotoImage.setEnabled(false);
        binding.addPhotoLayout.setEnabled(false);

        // The same timestamp is put into the storage file name and into the MediaItem built on
        // success, where it later serves as mediaTimestamp for vote matching and removal.
        long timestamp = System.currentTimeMillis();
        String mediaName = buildMediaFileName(timestamp, true);
        String storagePath = CommunityRepository.getContributionFolder(true) + mediaName;

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(DialogInterface::dismiss);
        progressDialog.setMessage(getString(R.string.uploading) + " 5%");
        // Bytes from the GetContent picker take priority. With no bytes and no existing file at
        // photoPath, nothing is uploaded and no dialog appears.
        if (photoBytes != null) {
            hasPendingMedia = false;
            CommunityRepository.uploadToStorage(storagePath, photoBytes, createUploadCallback(progressDialog, timestamp, mediaName));
            progressDialog.show();
        } else {
            try {
                File photoFile = photoPath != null ? new File(photoPath) : null;
                if (photoFile != null && photoFile.exists()) {
                    hasPendingMedia = false;
                    CommunityRepository.uploadFileToDefaultStorage(storagePath, photoFile, createUploadCallback(progressDialog, timestamp, mediaName));
                    progressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void submitVideo() {
        binding.uploadVideoButton.setEnabled(false);
        binding.uploadVideoButton.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
        binding.addVideoText.setEnabled(false);
        binding.addVideoImage.setEnabled(false);
        binding.addVideoLayout.setEnabled(false);

        long timestamp = System.currentTimeMillis();
        final String mediaName = buildMediaFileName(timestamp, false);
        String storagePath = CommunityRepository.getContributionFolder(false) + mediaName;

        StringBuilder allVideos = new StringBuilder();
        allVideos.append("");
        int id = 1;
        // The new entry's id is the last uploaded entry's id plus one, or 1 when there is none.
        // Earlier entries are serialised and joined with "#@@#". With two videos whose last id is
        // 4, the new id is 5 and the string reads first#@@#second#@@#new.
        if (uploadedVideos != null && uploadedVideos.size() > 0) {
            try {
                id = Integer.parseInt(((Map) uploadedVideos.get(uploadedVideos.size() - 1)).get("id").toString()) + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (int i = 0; i < uploadedVideos.size(); i++) {
                if (i > 0) allVideos.append("#@@#");
                allVideos.append(MediaItem.serializeMap((Map) uploadedVideos.get(i), false));
            }
            allVideos.append("#@@#");
        }

        String systemLanguage;
        try {
            // Any failure reading the system language falls back to "en".
            systemLanguage = AppUtils.getSystemLanguage();
        } catch (Exception e) {
            systemLanguage = "en";
        }
        final MediaItem item = new MediaItem(id, mediaName, 0, 0, 0, timestamp, systemLanguage, languageLocale);

        String perJsonVideo = MediaItem.serialize(item, false);
        allVideos.append(perJsonVideo);

        final UserReview review = buildMediaRecord(allVideos.toString(), timestamp, false);

        // The in-progress flag is reset here and set again only when the service reports that
        // compression has started.
        hasPendingMedia = false;
        isCompressing = false;
        CompressAndUploadRecipeVideoService.videoUploadInProgress = false;
        final ProgressDialog pDialog = new ProgressDialog(RecipePhotoVideoActivity.this);
        pDialog.setMessage(getString(R.string.video_compressing));
        pDialog.setCanceledOnTouchOutside(false);
        // Cancelling the dialog during compression offers to wait or continue in the background,
        // as handled by onCompressCancel. Before compression starts, cancelling simply closes it.
        pDialog.setOnCancelListener(di -> onCompressCancel(pDialog, di));

        Intent uploadService = new Intent(this, CompressAndUploadRecipeVideoService.class);
        String serializedData = new Gson().toJson(review);
        uploadService.putExtra("mediaDataObject", serializedData);
        uploadService.putExtra("videoInputPath", videoPath);
        // Captured videos send the stored content URI as a string. Library picks send a file URI
        // built from the resolved path.
        if (videoFromCapture && videoUri != null) {
            uploadService.putExtra("videoInputPathUri", videoUri.toString());
        } else {
            uploadService.putExtra("videoInputPathUri", Uri.fromFile(new File(videoPath)));
        }
        uploadService.putExtra("videoOutputPath", outputVideoPath);
        uploadService.putExtra("storagePhotoPath", storagePath);

        System.out.println("Video Compress -videoInputPath [" + videoPath + "] -videoOutputPath [" + outputVideoPath + "] -storagePhotoPath [" + storagePath + "]");

        CompressAndUploadRecipeVideoService.start(this, uploadService, new UploadCallback() {

            @Override
            public void onCompressionProgress(float compressionProgress) {
                // hostActivity becomes null in finish(). From then on every callback skips its UI
                // and notification work.
                if (hostActivity != null) {
                    if (pDialog != null && compressionProgress >= 1) {
                        runOnUiThread(() -> updateCompressMessage(pDialog, compressionProgress));
                    }
                    // A notification is posted only at whole multiples of five from 1 to 100. For
                    // example 35.0 posts "35%" while 35.5 and 36.0 do not, whereas the dialog text
                    // updates on every value of 1 or more.
                    if (compressionProgress >= 1 && compressionProgress <= 100 && compressionProgress % 5 == 0f) {
                        try {
                            int p = Math.round(compressionProgress);
                            AppUtils.showAppNotification(hostActivity, getString(R.string.video_compressing) + ": " + p + "%", 10025, p, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onUploadSuccess() {
                System.out.println("Recipe video onUploadComplete");
                hasPendingMedia = false;
                CompressAndUploadRecipeVideoService.videoUploadInProgress = false;
                if (hostActivity != null) {
                    if (uploadedVideos == null) {
                        uploadedVideos = new ArrayList<>();
                    }
                    // Adding the new map here makes the next submitVideo include this video and
                    // count its id.
                    uploadedVideos.add(MediaItem.toMap(item, false));
                    addMediaItem(review, perJsonVideo, false);
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }
                    if (pendingDialog != null && pendingDialog.isShowing()) {
                        pendingDialog.dismiss();
                    }
                    AnalyticsTracker.getInstance(hostActivity).logSelectContent("user_contribution", "Media Contribution", "Video Uploaded");
                    AnalyticsTracker.getInstance(hostActivity).logSelectContent("user_contribution", "Media Contribution", "Video Uploaded" + (CommunityRepository.isGuestUser() ? " by guest" : " by primary"));
                    // The pref is set after each successful upload. Its effect lies outside this
                    // activity.
                    prefs.edit().putBoolean("sp_guest_login_show", true).apply();
                }
            }

            @Override
            public void onCompressionStart() {
                System.out.println("Recipe video onCompressionStart");
                isCompressing = true;
                CompressAndUploadRecipeVideoService.videoUploadInProgress = true;
                if (hostActivity != null) {
                    if (pDialog != null) {
                        runOnUiThread(pDialog::show);
                    }
                    // Clears notification 10026 and posts the compressing notification as 10025,
                    // the id that onCompressionProgress updates and onCompressionComplete cancels.
                    AppUtils.cancelNotification(hostActivity, 10026);
                    AppUtils.showAppNotification(hostActivity, getString(R.string.video_compressing), 10025, 0, false);
                }
            }

            @Override
            public void onCompressionComplete() {
                System.out.println("Recipe video onCompressionComplete");
                isCompressing = false;
                if (hostActivity != null) {
                    AppUtils.cancelNotification(hostActivity, 10025);
                    if (pendingDialog != null && pendingDialog.isShowing()) {
                        pendingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onUploadFailed(Exception exception) {
                System.out.println("Recipe video onUploadFail:" + exception);
                CompressAndUploadRecipeVideoService.videoUploadInProgress = false;
                if (hostActivity != null) {
                    // A failure turns the video controls back on, so the same selection can be
                    // submitted again.
                    binding.uploadVideoButton.setEnabled(true);
                    binding.uploadVideoButton.setTextColor(ContextCompat.getColor(hostActivity, R.color.upload_text_selected));
                    binding.addVideoText.setEnabled(true);
                    binding.addVideoImage.setEnabled(true);
                    binding.addVideoLayout.setEnabled(true);
                    AppUtils.showToastRes(hostActivity, R.string.video_upload_failed);
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }
                    if (pendingDialog != null && pendingDialog.isShowing()) {
                        pendingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onUploadProgress(int uploadProgress) {
                if (hostActivity != null && pDialog != null) {
                    pDialog.setMessage(getString(R.string.uploading_video) + " " + Math.round(uploadProgress) + "%");
                }
            }

            private void updateCompressMessage(ProgressDialog pDialog, float compressionProgress) {
                pDialog.setMessage(getString(R.string.video_compressing) + ": " + Math.round(compressionProgress) + "%");
            }
        });

    }

    /**
     * When the user cancels during compression, a non-cancelable prompt offers to reopen the
     * progress dialog or let the upload go on unseen. Outside compression, cancelling just closes
     * the dialog.
     */
    private void onCompressCancel(ProgressDialog progressDialog, DialogInterface dialogInterface) {
        if (isCompressing) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.video_upload_in_progress_msg)
                    .setPositiveButton(R.string.upload_wait, (dialog, which) -> progressDialog.show())
                    .setNegativeButton(R.string.upload_background, (dialog, which) -> continueUploadInBackground(progressDialog))
                    .setCancelable(false);
            pendingDialog = builder.create();
            pendingDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    private void continueUploadInBackground(ProgressDialog progressDialog) {
        progressDialog.dismiss();
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
            AppUtils.showToastRes(this, R.string.video_upload_in_progress_behavior_msg);
        }
    }

    /**
     * The result is user id, term id and timestamp joined by underscores. User "u1" with term 42
     * at time 5000 gives u1_42_5000.jpg for a photo and u1_42_5000.mp4 for a video.
     */
    private String buildMediaFileName(long timestamp, boolean isPhoto) {
        return currentUserId + "_" + termId + "_" + timestamp + (isPhoto ? ".jpg" : ".mp4");
    }

    /**
     * Builds the record for one contribution with an empty review and a rating of 0, marked
     * anonymous (1) for guests. Only one of photoUrl or videoUrl is set, to the full serialised
     * media list.
     */
    private UserReview buildMediaRecord(String serializedMediaItem, long timestamp, boolean isPhoto) {
        UserReview record = new UserReview();
        try {
            record.setEntityId(termId);
            record.setEntityName(termName);
            record.setReview("");
            record.setEntityImage(imageName);
            record.setRating(0.0F);
            record.setUserId(currentUserId);
            record.setBaseUserId(baseUserId == null ? currentUserId : baseUserId);
            record.setTimeStamp(timestamp);
            record.setBaseTimeStamp(timestamp);
            record.setUserName(CommunityRepository.getUserDisplayName(this));
            record.setUserImageUrl(CommunityRepository.getCurrentUserPhotoUrl());
            record.setTableName("recipe");
            record.setAppId("6");
            record.setAppName(getString(R.string.app_name));
            record.setAnonymous(CommunityRepository.isGuestUser() ? 1 : 0);
            if (isPhoto) {
                record.setPhotoUrl(serializedMediaItem);
            } else {
                record.setVideoUrl(serializedMediaItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return record;
    }

    /**
     * onFailure restores the photo controls that uploadPhoto disabled. onSuccess serialises the
     * user's full photo list with the new item and hands the record to
     * CommunityRepository.updateRecipeVideoStoragePath with the photo flag. It then adds a card
     * for the new photo.
     */
    public ErrorCallback createUploadCallback(ProgressDialog progressDialog, long timestamp, String mediaName) {
        return new ErrorCallback() {

            @Override
            public void onFailure(Exception exception) {
                if (hostActivity != null) {
                    progressDialog.dismiss();
                    AppUtils.showToastRes(progressDialog.getContext(), R.string.upload_photo_video_failed_text);
                    binding.uploadPhotoButton.setEnabled(true);
                    binding.uploadPhotoButton.setTextColor(ContextCompat.getColor(progressDialog.getContext(), R.color.upload_text_selected));
                    binding.addPhotoText.setEnabled(true);
                    binding.addPhotoImage.setEnabled(true);
                    binding.addPhotoLayout.setEnabled(true);
                }
            }

            @Override
            public void onSuccess() {
                hasPendingMedia = false;
                progressDialog.setMessage(getString(R.string.uploading) + " 100%");
                StringBuilder photoBuilder = new StringBuilder();
                photoBuilder.append("");
                int id = 1;
                // Ids follow the same rule as in submitVideo: the last uploaded entry's id plus
                // one, or 1 for a first photo.
                if (uploadedPhotos != null && uploadedPhotos.size() > 0) {
                    try {
                        id = Integer.parseInt(((Map) uploadedPhotos.get(uploadedPhotos.size() - 1)).get("id").toString()) + 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (int i = 0; i < uploadedPhotos.size(); i++) {
                        if (i > 0) photoBuilder.append("#@@#");
                        photoBuilder.append(MediaItem.serializeMap((Map) uploadedPhotos.get(i), true));
                    }

                    photoBuilder.append("#@@#");
                }

                MediaItem item = new MediaItem(id, mediaName, 0, 0, 0, timestamp);
                if (uploadedPhotos == null) {
                    uploadedPhotos = new ArrayList<>();
                }
                // The new map is added after the earlier entries are serialised, so it appears
                // only once, as the final segment appended below.
                uploadedPhotos.add(MediaItem.toMap(item, true));

                String perJsonPhoto = MediaItem.serialize(item, true);
                photoBuilder.append(perJsonPhoto);

                UserReview record = buildMediaRecord(photoBuilder.toString(), timestamp, true);
                CommunityRepository.updateRecipeVideoStoragePath(record, true);
                // The list and toast are skipped after finish(). The analytics events and the pref
                // below are still written.
                if (hostActivity != null) {
                    addMediaItem(record, perJsonPhoto, true);
                    progressDialog.dismiss();

                    AppUtils.showToastRes(progressDialog.getContext(), R.string.upload_photo_video_success_text);
                }
                AnalyticsTracker.getInstance(progressDialog.getContext()).logSelectContent("user_contribution", "Media Contribution", "Photo Uploaded");
                AnalyticsTracker.getInstance(progressDialog.getContext()).logSelectContent("user_contribution", "Media Contribution", "Photo Uploaded" + (CommunityRepository.isGuestUser() ? " by guest" : " by primary"));
                prefs.edit().putBoolean("sp_guest_login_show", true).apply();
            }

            @Override
            public void onProgress(int uploadProgress) {
                progressDialog.setMessage(getString(R.string.uploading) + " " + uploadProgress + "%");
            }
        };
    }

    /**
     * Copies the record's fields into a new UserReview that carries only the new item's serialised
     * JSON, so each upload becomes one grid card. It then resets that pane to its empty add prompt
     * and redraws the list.
     */
    private void addMediaItem(UserReview source, String photoUrl, boolean isPhoto) {
        UserReview item = new UserReview();
        item.setEntityId(source.getEntityId());
        item.setUserName(source.getUserName());
        item.setUserId(source.getUserId());
        item.setBaseUserId(source.getBaseUserId());
        item.setUserImageUrl(source.getUserImageUrl());
        item.setBaseTimeStamp(source.getBaseTimeStamp());
        item.setTimeStamp(source.getTimeStamp());
        item.setEntityName(source.getEntityName());
        item.setEntityImage(source.getEntityImage());
        item.setRating(source.getRating());
        item.setReview(source.getReview());
        item.setRank(source.getRank());
        item.setTableName(source.getTableName());
        item.setAppId(source.getAppId());
        item.setAppName(source.getAppName());
        item.setAnonymous(source.getAnonymous());
        if (isPhoto) {
            item.setPhotoUrl(photoUrl);
            photoItems.add(item);
            binding.addPhotoText.setText(R.string.add_photo_msg);
            binding.addPhotoText.setEnabled(true);
            binding.addPhotoImage.setImageResource(R.drawable.photo_video_share);
            binding.addPhotoImage.setEnabled(true);
            binding.addPhotoLayout.setEnabled(true);
            binding.uploadPhotoButton.setEnabled(false);
            binding.uploadPhotoButton.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
        } else {
            item.setVideoUrl(photoUrl);
            videoItems.add(item);
            binding.addVideoText.setText(R.string.add_video_msg);
            binding.addVideoText.setEnabled(true);
            binding.addVideoImage.setEnabled(true);
            binding.addVideoImage.setImageResource(R.drawable.photo_video_share);
            binding.addVideoLayout.setEnabled(true);
            binding.uploadVideoButton.setEnabled(false);
            binding.uploadVideoButton.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
        }
        refreshMediaList(isPhoto ? photoItems : videoItems, isPhoto);
        // The in-app review check runs 800 ms after the list is redrawn.
        new Handler().postDelayed(this::maybeRequestReview, 800L);
    }

    private void maybeRequestReview() {
        // The stored counter is -1 when it has never been written. The first contribution shows
        // the review and stores 0. After that the counter goes to 1 and 2, and the next
        // contribution reaches 3, shows the review and resets it to 0, so every third contribution
        // after the first prompts again.
        int count = prefs.getInt("sp_inapp_review_on_recipe_media_contribute_counter", -1);
        boolean firstTime = false;
        if (prefs.getInt("sp_inapp_review_on_recipe_media_contribute_counter", -1) == -1) {
            count = 0;
            firstTime = true;
        }
        count += 1;
        int newCount = count;
        if (firstTime || newCount == 3) {
            showInAppReview(this, "Recipe media contribute");
            newCount = 0;
        }
        prefs.edit().putInt("sp_inapp_review_on_recipe_media_contribute_counter", newCount).apply();
    }

    /**
     * Sorts the list in place with MediaTimestampComparator and sets a new two-column grid adapter
     * each time. An empty or null list hides the grid and shows the placeholder.
     */
    private void refreshMediaList(ArrayList source, boolean isPhoto) {
        RecyclerView listView = isPhoto ? binding.photoRecyclerView : binding.videoRecyclerView;
        View placeholder = isPhoto ? binding.emptyPhotoView : binding.emptyVideoView;
        if (source != null && source.size() > 0) {
            Collections.sort(source, new AppUtils.MediaTimestampComparator(isPhoto));
            placeholder.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setLayoutManager(new GridLayoutManager(this, 2));
            listView.setHasFixedSize(true);
            listView.setAdapter(new MediaAdapter(this, source, isPhoto, 2));
        } else {
            listView.setVisibility(View.GONE);
            placeholder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * First step of the load chain. It reads vote counts for the recipe and passes them with its
     * progress dialog to DocumentFetchTask. That dialog is shown in the constructor and dismissed
     * only by MediaLoadTask.onPostExecute or DocumentFetchTask.showLoadError.
     */
    private class VoteFetchTask extends BackgroundTask {

        private final int termId;
        private final boolean isPhoto;
        private ProgressDialog progressDialog;

        public VoteFetchTask(int termId, boolean isPhoto) {
            this.termId = termId;
            this.isPhoto = isPhoto;
            progressDialog = new ProgressDialog(RecipePhotoVideoActivity.this);
            progressDialog.setMessage(getString(R.string.loading_data));
            progressDialog.show();
        }

        @Override
        protected void doInBackground() {
            // The Firestore get only starts the query, and parseVotes runs later in the completion
            // listener.
            CommunityRepository.getRecipeMediaCount(termId).get().addOnCompleteListener(task -> parseVotes(task));
        }

        private void parseVotes(Task task) {
            ArrayList votes = new ArrayList<>();
            if (task.isSuccessful()) {
                // Each document becomes a UserMediaVote keyed by user id and time_stamp.
                // MediaLoadTask uses those two values to attach counts to individual media.
                for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                    UserMediaVote vote = new UserMediaVote();
                    vote.setEntityId(document.getData().get("entity_id") == null ? 0 : Integer.parseInt(document.getData().get("entity_id").toString()));
                    String voteUserId;
                    if (document.getData().get("user_id") == null) {
                        voteUserId = null;
                    } else {
                        voteUserId = document.getData().get("user_id").toString();
                    }
                    vote.setUserId(voteUserId);
                    if (document.getData().get("user_media_vote_up") != null) {
                        int upVotes;
                        try {
                            boolean parsedFromText = false;
                            try {
                                // getLong throws when the field is not stored as a number. The
                                // text is then parsed instead, and that count is marked for
                                // rewriting.
                                upVotes = document.getLong("user_media_vote_up").intValue();
                            } catch (Exception e) {
                                e.printStackTrace();
                                upVotes = Integer.parseInt(document.getData().get("user_media_vote_up").toString());
                                parsedFromText = true;
                            }

                            // A count stored as text or below zero is written back as a valid number
                            if (parsedFromText || upVotes < 0) {
                                if (upVotes < 0) {
                                    upVotes = 0;
                                }
                                resetInvalidVoteCount(document, "user_media_vote_up", upVotes);
                            }
                        } catch (NumberFormatException numberFormatException) {
                            numberFormatException.printStackTrace();
                            resetInvalidVoteCount(document, "user_media_vote_up", 0);
                            upVotes = 0;
                        }
                        vote.setUpVotes(upVotes);
                    } else {
                        resetInvalidVoteCount(document, "user_media_vote_up", 0);
                    }
                    if (document.getData().get("user_media_vote_down") != null) {
                        int downVotes;
                        try {
                            boolean parsedFromText = false;
                            try {
                                downVotes = document.getLong("user_media_vote_down").intValue();
                            } catch (Exception e) {
                                e.printStackTrace();
                                downVotes = Integer.parseInt(document.getData().get("user_media_vote_down").toString());
                                parsedFromText = true;
                            }
                            if (parsedFromText || downVotes < 0) {
                                if (downVotes < 0) {
                                    downVotes = 0;
                                }
                                resetInvalidVoteCount(document, "user_media_vote_down", downVotes);
                            }
                        } catch (NumberFormatException numberFormatException) {
                            numberFormatException.printStackTrace();
                            resetInvalidVoteCount(document, "user_media_vote_down", 0);
                            downVotes = 0;
                        }
                        vote.setDownVotes(downVotes);
                    } else {
                        resetInvalidVoteCount(document, "user_media_vote_down", 0);
                    }
                    vote.setTimeStamp(document.getData().get("time_stamp") == null ? 0 : Long.parseLong(document.getData().get("time_stamp").toString()));
                    votes.add(vote);
                }
            } else {
                // When the query fails the chain still continues with an empty vote list, so media
                // load without counts.
                System.out.println("Error getting documents: " + task.getException());
            }
            new DocumentFetchTask(termId, isPhoto, progressDialog, votes).execute2();
        }
    }

    /**
     * Writes one corrected field through a single-update batch. Only success is logged, and
     * failure is not handled.
     */
    private void resetInvalidVoteCount(QueryDocumentSnapshot document, String key, int validValue) {
        WriteBatch batch = document.getReference().getFirestore().batch();
        batch.update(document.getReference(), key, validValue);
        batch.commit().addOnSuccessListener(unused -> logVoteReset(key, validValue, document, unused));
    }

    private static void logVoteReset(String key, int validValue, QueryDocumentSnapshot document, Void unused) {
        System.out.println("Media Vote reset success for invalid count of media, key: " + key + " value:" + validValue + " path:" + document.getReference().getPath());
    }

    /**
     * Second step of the load chain. It reads every user document for the recipe and, on success,
     * marks the tab as loaded and hands the result to MediaLoadTask.
     */
    private class DocumentFetchTask extends BackgroundTask {

        private ProgressDialog progressDialog;
        int termId;
        boolean isPhoto;
        ArrayList mediaList;

        public DocumentFetchTask(int termId, boolean isPhoto, ProgressDialog progressDialog, ArrayList mediaList) {
            this.termId = termId;
            this.isPhoto = isPhoto;
            this.progressDialog = progressDialog;
            this.mediaList = mediaList;
        }

        @Override
        protected void doInBackground() {
            CommunityRepository.getRecipeUserList(termId).get().addOnCompleteListener(task -> onDocumentsFetched(task));
        }

        private void onDocumentsFetched(Task task) {
            if (task.isSuccessful()) {
                if (isPhoto) {
                    photosLoaded = true;
                } else {
                    videosLoaded = true;
                }
                new MediaLoadTask(termId, task, isPhoto, progressDialog, mediaList).execute2();
            } else {
                // On failure the loaded flag stays false, so the next switchTab to this tab
                // queries again.
                runOnUiThread(this::showLoadError);
                System.out.println("Error getting documents: " + task.getException());
            }
        }

        private void showLoadError() {
            progressDialog.dismiss();
            AppUtils.showToastRes(progressDialog.getContext(), R.string.download_error_msg);
        }

    }

    /**
     * Last step of the load chain. It walks the user documents, drops entries that are hidden,
     * reported or not approved, attaches vote counts and fills photoItems or videoItems.
     * onPostExecute dismisses the shared dialog and draws the list.
     */
    private class MediaLoadTask extends BackgroundTask {

        private final int termId;
        private final Task task;
        private final ProgressDialog progressDialog;
        boolean isPhoto;
        ArrayList mediaList;

        public MediaLoadTask(int termId, Task task, boolean isPhoto, ProgressDialog progressDialog, ArrayList mediaList) {
            this.termId = termId;
            this.task = task;
            this.progressDialog = progressDialog;
            this.isPhoto = isPhoto;
            this.mediaList = mediaList;
        }

        @Override
        protected void doInBackground() {
            // Cleared before the walk, so only the user's own document found in this pass can set
            // it.
            baseUserId = null;
            RecipeDao recipeDao = GlobalApplication.getCartDao();
            for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                try {
                    String nodeName = isPhoto ? "user_photo" : "user_video";
                    // Documents without user_id are skipped. Every other lookup below depends on
                    // that id.
                    if (document == null || document.getData().get("user_id") == null) {
                        System.out.println("Error doc: " + document.getId());
                        continue;
                    }
                    String userId = document.getData().get("user_id").toString();
                    // base_user_id defaults to user_id, and the cached name, report count, vote
                    // and reaction lookups are all keyed by it.
                    String baseUserId = document.getData().get("base_user_id") != null ? document.getData().get("base_user_id").toString() : userId;
                    int deleteStatus = document.getData().get("user_account_delete_status") != null ? Integer.parseInt(document.getData().get("user_account_delete_status").toString()) : 0;

                    boolean isMyOwn = currentUserId.equalsIgnoreCase(userId);
                    if (isMyOwn) {
                        RecipePhotoVideoActivity.this.baseUserId = baseUserId;
                    }
                    // A cached user name found under either the base id or the user id sets
                    // isBlocked to true.
                    boolean isBlocked = false;
                    String userName = recipeDao.getCachedUserName(baseUserId);
                    if (userName == null || userName.trim().trim().length() <= 0) {
                        userName = recipeDao.getCachedUserName(userId);
                        if (userName != null && userName.trim().trim().length() > 0) {
                            isBlocked = true;
                        }
                    } else {
                        isBlocked = true;
                    }
                    // An author counts as reported only when a report count equals exactly 1,
                    // checked first for the base id and then for the user id.
                    int totalReports = recipeDao.getReportCount(baseUserId);
                    boolean isReported = totalReports == 1;
                    if (!isReported) {
                        totalReports = recipeDao.getReportCount(userId);
                        isReported = totalReports == 1;
                    }

                    if (isReported) {
                        System.out.println("User " + userId + " reported:" + totalReports);
                    }
                    // A blocked, reported or deleted author's media is skipped unless it belongs
                    // to the current user.
                    if (isBlocked || isReported || deleteStatus != 0) {
                        if (!isMyOwn) continue;
                    }
                    if (document.getData().get(nodeName) == null || (document.getData().get(nodeName)).toString().equalsIgnoreCase("")) {
                        continue;
                    }
                    ArrayList videos = null;
                    try {
                        videos = (ArrayList) document.getData().get(nodeName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (videos == null || videos.size() <= 0) {
                        continue;
                    }
                    // Each media map receives upVote and downVote from the first vote whose user
                    // id equals baseUserId, ignoring case, and whose timestamp equals the map's
                    // mediaTimestamp. Negative counts are stored as 0.
                    for (int i = 0; i < videos.size(); i++) {
                        for (UserMediaVote vote : (ArrayList<UserMediaVote>) mediaList) {
                            if (vote.getUserId() == null)
                                continue;
                            if (vote.getUserId().equalsIgnoreCase(baseUserId)) {
                                if (Long.parseLong(((Map) videos.get(i)).get("mediaTimestamp").toString()) == vote.getTimeStamp()) {
                                    ((Map) videos.get(i)).put("upVote", (vote.getUpVotes() >= 0 ? vote.getUpVotes() : 0));
                                    ((Map) videos.get(i)).put("downVote", (vote.getDownVotes() >= 0 ? vote.getDownVotes() : 0));
                                    break;
                                }
                            }
                        }
                    }

                    // For the user's own document the same list object becomes uploadedPhotos or
                    // uploadedVideos. The vote values just written into its maps are therefore
                    // kept there as well.
                    if (isMyOwn) {
                        if (isPhoto) {
                            uploadedPhotos = new ArrayList<>();
                            uploadedPhotos = videos;
                        } else {
                            uploadedVideos = new ArrayList<>();
                            uploadedVideos = videos;
                        }
                    }

                    for (Object object : videos) {
                        Map video = (Map) object;
                        try {
                            int approveStatus = video.get("approveStatus") != null ? Integer.parseInt(video.get("approveStatus").toString()) : 0;
                            boolean isApproved = approveStatus == 1;
                            // A media item is listed when GlobalApplication.isPantryLoaded is set,
                            // when its approveStatus is 1, or when it is the user's own. A stored
                            // reaction with report status 1 hides it anyway.
                            if (GlobalApplication.isPantryLoaded || isApproved || isMyOwn) {
                                long timeStamp = video.get("mediaTimestamp") == null ? 0 : Long.parseLong(video.get("mediaTimestamp").toString());
                                ReactionState reactionState = null;
                                try {
                                    reactionState = recipeDao.getReactionState(baseUserId, termId, timeStamp);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                if (reactionState != null) {
                                    if (reactionState.getReportStatus() == 1) {
                                        continue;
                                    }
                                }
                                UserReview userReview = new UserReview();
                                userReview.setEntityId(termId);
                                userReview.setUserId(userId);
                                userReview.setBaseUserId(baseUserId);
                                if (document.getData().get("user_image_url") != null) {
                                    userReview.setUserImageUrl(document.getData().get("user_image_url").toString());
                                }
                                if (document.getData().get("user_name") != null) {
                                    userReview.setUserName(document.getData().get("user_name").toString());
                                }
                                if (document.getData().get("user_rate") != null) {
                                    userReview.setRating(Float.parseFloat(document.getData().get("user_rate").toString()));
                                }
                                // A missing app_id or app_name throws inside the per-item try, so
                                // only that item is skipped.
                                userReview.setAppId(document.getData().get("app_id").toString());
                                userReview.setAppName(document.getData().get("app_name").toString());
                                userReview.setAnonymous(document.getData().get("is_anonymous") == null ? 0 : Integer.parseInt(document.getData().get("is_anonymous").toString()));
                                if (document.getData().get("user_review") != null) {
                                    userReview.setReview(document.getData().get("user_review").toString());
                                }
                                userReview.setTimeStamp(timeStamp);
                                if (reactionState != null) {
                                    // The rank field carries the stored like status of the
                                    // reaction. updateVoteUp changes it later from the adapter
                                    // side.
                                    userReview.setRank(reactionState.getLikeStatus());
                                }
                                if (isPhoto) {
                                    userReview.setPhotoUrl(MediaItem.serializeMap(video, true));
                                    photoItems.add(userReview);
                                } else {
                                    userReview.setVideoUrl(MediaItem.serializeMap(video, false));
                                    videoItems.add(userReview);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPostExecute() {
            progressDialog.dismiss();
            refreshMediaList(isPhoto ? photoItems : videoItems, isPhoto);
        }

        /**
         * A fresh list is created before the walk, so repeated loads do not append to the entries
         * of an earlier load.
         */
        @Override
        protected void onPreExecute() {
            if (isPhoto) {
                photoItems = new ArrayList();
            } else {
                videoItems = new ArrayList();
            }
        }
    }

    /**
     * Removes a card by grid position without touching uploadedPhotos or uploadedVideos, unlike
     * removeMediaAt. An out-of-range position only redraws the list.
     */
    public void removeMediaItem(boolean isPhoto, int position) {
        if (isPhoto) {
            if (photoItems != null && photoItems.size() > position) {
                photoItems.remove(position);
            }
        } else {
            if (videoItems != null && videoItems.size() > position) {
                videoItems.remove(position);
            }
        }
        refreshMediaList(isPhoto ? photoItems : videoItems, isPhoto);
    }

    /**
     * Stores the new value in the card's rank field, the same field MediaLoadTask fills from the
     * reaction's like status. No redraw happens here.
     */
    public void updateVoteUp(boolean isPhoto, int position, int upVote) {
        if (isPhoto) {
            try {
                if (photoItems != null) {
                    ((UserReview) photoItems.get(position)).setRank(upVote);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (videoItems != null) {
                    ((UserReview) videoItems.get(position)).setRank(upVote);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops every card in both lists whose user id or base user id matches either given id,
     * ignoring case. It then records that a review was reported and redraws only the requested
     * tab.
     */
    public void removeUserMedia(String userId, String baseUserId, boolean isPhoto) {
        ArrayList newPhotoList;
        int i;
        if (photoItems != null) {
            newPhotoList = new ArrayList();
            for (i = 0; i < photoItems.size(); i++) {
                UserReview review = (UserReview) photoItems.get(i);
                if (baseUserId.equalsIgnoreCase(review.getUserId()) || baseUserId.equalsIgnoreCase(review.getBaseUserId())) {
                    continue;
                }
                if (userId.equalsIgnoreCase(review.getUserId()) || userId.equalsIgnoreCase(review.getBaseUserId())) {
                    continue;
                }
                newPhotoList.add(review);
            }
            photoItems.clear();
            photoItems = newPhotoList;
        }
        if (videoItems != null) {
            newPhotoList = new ArrayList();
            for (i = 0; i < videoItems.size(); i++) {
                UserReview review = (UserReview) videoItems.get(i);
                if (baseUserId.equalsIgnoreCase(review.getUserId()) || baseUserId.equalsIgnoreCase(review.getBaseUserId())) {
                    continue;
                }
                if (userId.equalsIgnoreCase(review.getUserId()) || userId.equalsIgnoreCase(review.getBaseUserId())) {
                    continue;
                }
                newPhotoList.add(review);
            }
            videoItems.clear();
            videoItems = newPhotoList;
        }
        reviewReported = true;
        refreshMediaList(isPhoto ? photoItems : videoItems, isPhoto);
    }


    /**
     * The reported flag is returned to the caller before the activity finishes. Clearing
     * hostActivity makes pending upload and compression callbacks skip their UI work.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("is_review_reported", reviewReported);
        setResult(RESULT_OK, intent);
        super.finish();
        thumbnailBitmap = null;
        hostActivity = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each code matches the request made in a source dialog: 3256 for the photo camera, 3257
        // for photo storage, 3258 for the video camera and 3259 for video storage. A grant resumes
        // that action, and on Android 11 and later a denial goes to
        // AppUtils.checkPermissionDeniedCount.
        switch (requestCode) {
            case 3256:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    if (AppUtils.isAndroid11OrLater()) {
                        AppUtils.checkPermissionDeniedCount(this, "camera_permission_deny_count", R.string.permission_camera_msg, R.drawable.camera_fab);
                    }
                }
                break;
            case 3257: {
                int permissionState = AppUtils.getStoragePermissionState(grantResults);
                if (permissionState == 1 || permissionState == 2) {
                    pickPhotoFromLibrary(permissionState == 2);
                } else {
                    if (AppUtils.isAndroid11OrLater()) {
                        AppUtils.checkPermissionDeniedCount(this, "storage_permission_deny_count", R.string.permission_storage_msg, R.drawable.icn_storage_icon);
                    }
                }
                break;
            }
            case 3258:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureVideo();
                } else {
                    if (AppUtils.isAndroid11OrLater()) {
                        AppUtils.checkPermissionDeniedCount(this, "camera_permission_deny_count", R.string.permission_camera_msg, R.drawable.camera_fab);
                    }
                }
                break;

            case 3259: {
                int permissionState = AppUtils.getStoragePermissionState(grantResults);
                if (permissionState == 1 || permissionState == 2) {
                    pickVideoFromLibrary(permissionState == 2);
                } else {
                    if (AppUtils.isAndroid11OrLater()) {
                        AppUtils.checkPermissionDeniedCount(this, "storage_permission_deny_count", R.string.permission_storage_msg, R.drawable.icn_storage_icon);
                    }
                }
                break;
            }
        }
    }

    /**
     * The first URI stored for a URL is kept, and later calls with the same URL leave it
     * unchanged.
     */
    public void cachePhotoUri(String photoUrl, Uri photoUri) {
        if (!photoUriCache.containsKey(photoUrl)) {
            photoUriCache.put(photoUrl, photoUri);
        }
    }

    public void cacheVideoUri(String photoUrl, Uri photoUri) {
        if (!videoUriCache.containsKey(photoUrl)) {
            videoUriCache.put(photoUrl, photoUri);
        }
    }

    /**
     * Returns the cached URI for the URL, or null when none has been stored.
     */
    public Uri getCachedPhotoUri(String photoUrl) {
        try {
            Uri uri = null;
            if (!photoUriCache.containsKey(photoUrl)) {
                uri = null;
            } else {
                uri = (Uri) photoUriCache.get(photoUrl);
            }
            return uri;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Uri getCachedVideoUri(String videoUrl) {
        try {
            Uri uri = null;
            if (!videoUriCache.containsKey(videoUrl)) {
                uri = null;
            } else {
                uri = (Uri) videoUriCache.get(videoUrl);
            }
            return uri;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes a card and also deletes its map from uploadedPhotos or uploadedVideos by matching
     * mediaTimestamp, so the next upload no longer serialises it. A failed parse leaves both lists
     * unchanged and only redraws.
     */
    public void removeMediaAt(boolean isPhoto, int position) {
        long mediaTimestamp;
        int i;
        if (isPhoto) {
            if (photoItems != null && photoItems.size() > position) {
                try {
                    mediaTimestamp = Long.parseLong((MediaItem.parseMap(((UserReview) photoItems.get(position)).getPhotoUrl())).get("mediaTimestamp").toString());
                    for (i = 0; i < uploadedPhotos.size(); i++) {
                        if (mediaTimestamp == Long.parseLong((((Map) uploadedPhotos.get(i))).get("mediaTimestamp").toString())) {
                            uploadedPhotos.remove(i);
                            break;
                        }
                    }
                    photoItems.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (videoItems != null && videoItems.size() > position) {
                try {
                    mediaTimestamp = Long.parseLong((MediaItem.parseMap(((UserReview) videoItems.get(position)).getVideoUrl())).get("mediaTimestamp").toString());
                    for (i = 0; i < uploadedVideos.size(); i++) {
                        if (mediaTimestamp == Long.parseLong((((Map) uploadedVideos.get(i))).get("mediaTimestamp").toString())) {
                            uploadedVideos.remove(i);
                            break;
                        }
                    }
                    videoItems.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        refreshMediaList(isPhoto ? photoItems : videoItems, isPhoto);
    }

}
