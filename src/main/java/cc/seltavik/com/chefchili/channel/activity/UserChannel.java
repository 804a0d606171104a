package cc.seltavik.com.chefchili.channel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Gravity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import allposts.RepostMessageSheet;

import callbacks.ByteArrayCallback;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.activity.GuidelineActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.dto.ChannelDto;
import cc.seltavik.com.chefchili.channel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.channel.services.CompressAndUploadChannelVideoService;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.BitmapScaler;
import cc.seltavik.com.chefchili.utils.CircleTransformation;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.UriPathResolver;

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
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import app.databinding.CollapsingLayoutBinding;

import callbacks.ErrorCallback;
import listener.PostActionListener;
import callbacks.UploadCallback;

import app.startup.BackgroundTask;

import channel.adapter.ChannelPostAdapter;

public class UserChannel extends BaseNavActivity {
    /**
     * Set to the running activity in onCreate and cleared again in onDestroy.
     */
    private static UserChannel instance;
    /**
     * Millisecond timestamp taken each time the user starts choosing a profile or cover image;
     * createImageFile puts it into the temporary camera file name.
     */
    private long uploadStartTime;
    /**
     * Overwritten with each post's time while sortAndLoadPosts walks allPosts, so it ends as the
     * time of the last post walked; onCreatePostClick sends it as "post_time" when it opens the
     * edit screen in repost mode.
     */
    private String postTime;
    /**
     * Preferences obtained in readIntentAndPrefs. The channel flags and the upload progress values
     * kept through GlobalApplication are read from here, so they outlive this activity and are
     * seen again when the screen is reopened.
     */
    private SharedPreferences prefs;
    /**
     * A single editor reused for every preference write in this class; the direct writes here end
     * with apply.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Every post of the channel in the current sort order; pagePosition counts how many have been
     * moved toward the screen. It stays null in the creation flow until a post is placed in it,
     * and refreshAfterUpload and onBackPressed test for that null.
     */
    private ArrayList allPosts;
    /**
     * Next batch of at most five posts, copied from allPosts starting at pagePosition and waiting
     * to be appended to displayedPosts; it is replaced by a fresh list after each append.
     */
    private ArrayList pendingPosts;
    /**
     * Posts handed to the adapter. The adapter is built over this list, so changes are made to the
     * list in place and then followed by an adapter notification.
     */
    private ArrayList displayedPosts;
    /**
     * Channel details from the server. initScreen sets an empty ChannelDto before the fetch so
     * later reads don't meet null.
     */
    private ChannelDto channelDto;
    /**
     * Circular progress dialog created in initScreen; later uses go through showProgress and
     * dismissProgress, which check the activity state.
     */
    private ProgressDialog progressDialog;
    private ChannelPostAdapter postAdapter;
    /**
     * Content URI of the picked profile image. It is null after a camera capture, which makes
     * uploadChannelPhoto upload the local file directly instead of starting a PhotoUploadTask.
     */
    private Uri profileUri;
    /**
     * Content URI of the picked cover image, with the same null rule as profileUri.
     */
    private Uri coverUri;
    private Activity activity;
    private TimerTask progressTask;
    /**
     * Timer started by startProgressTimer; it is cancelled when the upload state clears or when
     * the screen is being left.
     */
    private Timer progressTimer;
    /**
     * Absolute path of the temporary file the camera writes into. It is null on the isMotorolaOreo
     * path, where onActivityResult creates a file afterwards.
     */
    private String cameraImagePath;
    /**
     * Last "no more posts" toast, kept so loadMorePosts can cancel it before showing another one.
     */
    private Toast noMorePostsToast;
    /**
     * Set when the "no more posts" toast is shown and cleared 3 seconds later, so repeated scrolls
     * to the bottom show it at most once in that window.
     */
    private boolean noMorePostsShown;
    private PostActionListener postActionListener;
    /**
     * Profile picture path last loaded by loadProfileImage; it is stamped onto posts fetched after
     * an upload and passed to the edit screen.
     */
    private String otherUserProfileUrl;
    /**
     * True once the post list callback has succeeded. sortAndLoadPosts runs when this flag and
     * channelLoaded are both true, started by whichever callback arrives second.
     */
    private boolean postsLoaded;
    /**
     * True once the channel details for the current user have arrived.
     */
    private boolean channelLoaded;
    /**
     * Index in displayedPosts of the post opened in the detail screen; onPostDetailResult writes
     * the returned like and comment counts back to that post.
     */
    private int editPostIndex;
    /**
     * Post time from the "post_time" intent extra. openPostFromBundle opens that post once it is
     * displayed, then sets this to "" so it opens just once.
     */
    private String openPostId;
    /**
     * Number of media uploads started in the current batch; reset to 0 before each batch.
     */
    private int uploadCalls;
    /**
     * Number of upload callbacks received in the current batch, successes and failures alike.
     * uploadCalls equal to uploadCallbacks means every started upload has reported back.
     */
    private int uploadCallbacks;
    private CollapsingLayoutBinding binding;
    private Bundle intentExtras;
    private String channelName;
    private String ownerName;
    private final int pageSize = 5;
    public boolean isStopped = false;
    /**
     * -1 until sortAndLoadPosts picks a default. 0 shows resubmit posts first, 1 shows posts
     * awaiting verification first and 2 shows verified posts first, matching the three sort menu
     * items.
     */
    private int sortOrder = -1;
    /**
     * Local file path of the chosen profile picture. Both this and coverPath must be set before
     * onCreatePostClick lets the first post be added.
     */
    private String profilePath = null;
    private String coverPath = null;
    /**
     * Bitmap delivered by the camera result. When set, the resize methods work from it instead of
     * decoding the file at the path.
     */
    private Bitmap pickedBitmap = null;
    /**
     * Which image the current pick or capture targets: true for the profile view (dateBackImage),
     * false for the cover view (selectImage).
     */
    private boolean pickingProfile = false;
    /**
     * Starts from the "channel_status" preference and is set to true when a new post is submitted.
     * It gates paging in checkScrollEnd, the direct image taps and the back-press rules.
     */
    private boolean channelCreated = false;
    private boolean pageLoaded = false;
    private int mediaCounter = 0;
    /**
     * Set by onPhotoUploadResult when the new-channel profile photo upload succeeds; coverReady is
     * the cover counterpart.
     */
    private boolean profileReady = false;
    private boolean coverReady = false;
    /**
     * Trimmed text of the description field; onCreatePostClick requires more than 15 characters.
     */
    private String channelDescription = "";
    /**
     * Repost mode, read from "channel_repost_status". The channel is shown, edits are collected,
     * and the user sends them back with the submit card.
     */
    private boolean isRepost = false;
    /**
     * Set when something was edited in repost mode. While it is set, back press shows a toast
     * instead of leaving.
     */
    private boolean hasUnsavedEdits = false;
    /**
     * Index in allPosts of the first post not yet moved to displayedPosts. It advances as pages
     * are appended, and moves by one when single posts are removed or added at the front.
     */
    private int pagePosition = 0;
    /**
     * Set when an upload chain meets a video item, so the video service is started once the last
     * item has been handled; cleared right after that hand-off.
     */
    private boolean hasVideoUpload = false;
    private boolean hasVisiblePosts = false;
    /**
     * True while a post upload started from this screen runs; onBackPressed warns instead of
     * leaving while it is set.
     */
    private boolean isUploading = false;
    /**
     * During a creation upload the first back press only warns; the second one leaves.
     */
    private boolean backPressWarned = false;
    /**
     * Opens ChannelPostEditActivity; results arrive in onEditPostResult.
     */
    ActivityResultLauncher<Intent> editPostLauncher;
    ActivityResultLauncher<Intent> guidelineLauncher;
    /**
     * Image picker used on Android 13 and later; it returns one content URI to onMediaPicked.
     */
    ActivityResultLauncher<String> mediaPickerLauncher;
    /**
     * Opens the detail screen for a post; results arrive in onPostDetailResult.
     */
    ActivityResultLauncher<Intent> postDetailLauncher;

    /**
     * All four launchers are registered in the constructor because the Activity Result API
     * requires registration before the activity is started; registering later, for example inside
     * a click handler, throws.
     */
    public UserChannel() {
        this.editPostLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onEditPostResult(result));
        this.guidelineLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onGuidelineResult(result));
        this.mediaPickerLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(),
                uri -> onMediaPicked(uri));
        this.postDetailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onPostDetailResult(result));
    }

    /**
     * Opens the URI read-only through the content resolver, decodes it at full size, recompresses
     * it as JPEG at quality 50 and hands the bytes to the callback on the calling thread.
     */
    final void decodeUriToBytes(Uri uri, ByteArrayCallback callback) {
        new ByteArrayOutputStream();
        Bitmap bitmap = null;
        try {
            ParcelFileDescriptor descriptor = getApplicationContext().getContentResolver().openFileDescriptor(uri, "r");
            bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
            descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        callback.onBytesReady(stream.toByteArray());
    }

    /**
     * Scrolls the outer scroll view down by the list's measured height, bringing the bottom of the
     * loaded posts into view. Reaching the bottom makes checkScrollEnd load the next page, which
     * is how openPostFromBundle reaches a post that is not displayed yet.
     */
    private void scrollToPostsEnd() {
        try {
            CollapsingLayoutBinding binding = this.binding;
            binding.scrollView.smoothScrollTo(0, binding.recyclerView.getMeasuredHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping the header area starts a profile image pick; onProfileImageClick allows it only
     * during channel creation.
     */
    private void bindProfileImageClick() {
        this.binding.headerLayout.setOnClickListener(view -> onProfileImageClick(view));
    }

    /**
     * Shrinks the captured image to at most 720 px wide, keeping its aspect ratio, and overwrites
     * the file at path as JPEG quality 95, so loadPickedImage and uploadChannelPhoto later read
     * the smaller file. Every failure is caught and printed, and the file is left as it was.
     */
    private void resizeAndSaveBitmap(String path) {
        try {
            Bitmap pickedBitmap = this.pickedBitmap;
            int width = 720;
            Bitmap bitmap;
            if (pickedBitmap == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // ALPHA_8 asks for the smallest pixel format in the first decode attempt.
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                Bitmap decoded;
                // An empty path skips the direct decode. The target view's drawing cache is
                // dropped first to free its memory before decoding.
                if (!path.equalsIgnoreCase("")) {
                    try {
                        if (this.pickingProfile) {
                            this.binding.dateBackImage.destroyDrawingCache();
                        } else {
                            this.binding.selectImage.destroyDrawingCache();
                        }
                        decoded = BitmapFactory.decodeFile(path, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                        decoded = null;
                    }
                } else {
                    decoded = null;
                }
                // When the direct decode failed, BitmapScaler decodes a version that fits inside
                // 720x720.
                if (decoded == null) {
                    decoded = BitmapScaler.decodeScaledFile(path, 720, 720, BitmapScaler.ScaleMode.FIT);
                }
                // Images narrower than 720 px keep their width so they are not enlarged: a 540x960
                // bitmap keeps width 540 and height 960*540/540 = 960.
                if (decoded.getWidth() < 720) {
                    width = decoded.getWidth();
                }
                // The height is scaled by the same ratio in integer arithmetic; for example,
                // 1440x2560 becomes width 720 and height 2560*720/1440 = 1280.
                bitmap = AppUtils.resizeBitmap(decoded, decoded.getHeight() * width / decoded.getWidth(), width);
                decoded.recycle();
            } else {
                // The camera bitmap is first fitted into 720x720 and then resized with the same
                // width rule.
                Bitmap scaled = BitmapScaler.createScaledBitmap(pickedBitmap, 720, 720, BitmapScaler.ScaleMode.FIT);
                if (scaled.getWidth() < 720) {
                    width = scaled.getWidth();
                }
                bitmap = AppUtils.resizeBitmap(scaled, scaled.getHeight() * width / scaled.getWidth(), width);
                scaled.recycle();
            }
            // The resized bitmap is written back over the same path and then recycled to release
            // its pixels.
            if (!bitmap.isRecycled()) {
                File file = new File(path);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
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
     * Chooses how to show the post that just finished uploading. In a verified channel,
     * fetchRecentPost puts it at the top. In the creation flow (allPosts still null), the
     * verification dialog is shown. Otherwise, fetchPostDetails replaces the post where it stands.
     * The progress bar is hidden and reset first.
     */
    private void refreshAfterUpload(String postId) {
        this.binding.bottomLayout.setVisibility(View.GONE);
        this.binding.progressBar.setProgress(0);
        if (this.prefs.getBoolean("channel_status", false)) {
            fetchRecentPost(postId);
        } else if (this.allPosts == null) {
            showVerificationDialog();
        } else {
            fetchPostDetails(postId, true);
        }
    }

    /**
     * Shows the image just chosen for the profile or cover view. Once the channel exists or is in
     * repost mode, the image is also uploaded straight away; during creation the photos wait for
     * createChannel.
     */
    private void loadPickedImage() {
        int width = (this.pickingProfile ? this.binding.dateBackImage : this.binding.selectImage).getWidth();
        int height = (this.pickingProfile ? this.binding.dateBackImage : this.binding.selectImage).getHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image bounds, so the sample size can be chosen without
        // decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.pickingProfile ? this.profilePath : this.coverPath, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        // The sample size is the smaller of the two ratios between image and target view: a
        // 4000x3000 image for a 400x300 view gives min(10, 10) = 10. A view not laid out yet, with
        // both sizes 0, gives 1.
        int sampleSize = width <= 0 && height <= 0 ? 1 : Math.min(outWidth / width, outHeight / height);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPurgeable = true;
        BitmapFactory.decodeFile(this.pickingProfile ? this.profilePath : this.coverPath, options);
        File file = new File(this.pickingProfile ? this.profilePath : this.coverPath);
        if (file.exists()) {
            try {
                if (this.pickingProfile) {
                    this.binding.dateBackImage.destroyDrawingCache();
                    // Clearing the image first releases the bitmap previously shown in that view.
                    this.binding.dateBackImage.setImageResource(0);
                } else {
                    this.binding.selectImage.destroyDrawingCache();
                    this.binding.selectImage.setImageResource(0);
                }
                // Picasso loads the saved file with a CircleTransformation into whichever view the
                // pick targets.
                Picasso.get().load(file).transform(new CircleTransformation(true))
                        .into(this.pickingProfile ? this.binding.dateBackImage : this.binding.selectImage);
                if (this.channelCreated || this.isRepost) {
                    uploadChannelPhoto(this.pickingProfile, false);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Variant used on the isMotorolaOreo path. With no camera bitmap, it decodes the file and
     * resizes it to exactly 720 px wide, so a 360x640 image becomes 720x1280. With a camera
     * bitmap, it writes that bitmap without resizing. Either result overwrites path as JPEG
     * quality 95.
     */
    private void resizeAndSaveImage(String path) {
        try {
            Bitmap pickedBitmap = this.pickedBitmap;
            if (pickedBitmap == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                Bitmap bitmap;
                if (!path.equalsIgnoreCase("")) {
                    try {
                        if (this.pickingProfile) {
                            this.binding.dateBackImage.destroyDrawingCache();
                        } else {
                            this.binding.selectImage.destroyDrawingCache();
                        }
                        bitmap = BitmapFactory.decodeFile(path, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                } else {
                    bitmap = null;
                }
                // Falls back to a decode bounded by 720x720 when the direct decode failed or the
                // path was empty.
                if (bitmap == null) {
                    bitmap = BitmapScaler.decodeScaledFile(path, 720, 720, BitmapScaler.ScaleMode.FIT);
                }
                pickedBitmap = AppUtils.resizeBitmap(bitmap, bitmap.getHeight() * 720 / bitmap.getWidth(), 720);
                bitmap.recycle();
            }
            if (pickedBitmap != null && !pickedBitmap.isRecycled()) {
                File file = new File(path);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    pickedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!pickedBitmap.isRecycled()) {
                    pickedBitmap.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideLoadingMore() {
        this.binding.loadingMoreView.setVisibility(View.GONE);
    }

    /**
     * Sort menu items show a selected or unselected icon rather than a check mark.
     */
    private void setSortIcon(MenuItem menuItem, boolean selected) {
        menuItem.setIcon(selected ? R.drawable.icn_selected : R.drawable.icn_unselected);
    }

    /**
     * Dismisses the progress dialog only while the activity isn't finishing and the dialog is
     * showing, so repeated calls from different callbacks do nothing harmful.
     */
    private void dismissProgress() {
        if (!isFinishing()) {
            Dialog dialog = this.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        }
    }

    /**
     * Runs 3 seconds after a "no more posts" toast so the toast can be shown again.
     */
    private void resetNoMorePostsShown() {
        this.noMorePostsShown = false;
    }

    /**
     * Clears all three icons, then marks the item at index sortOrder; with sortOrder -1 no item is
     * marked. Items 0, 1 and 2 correspond to sortByResubmit, sortByPendingVerification and
     * sortByVerified.
     */
    final void updateSortMenu(Menu menu) {
        setSortIcon(menu.getItem(0), false);
        setSortIcon(menu.getItem(1), false);
        setSortIcon(menu.getItem(2), false);
        int sortOrder = this.sortOrder;
        if (sortOrder == 0) {
            setSortIcon(menu.getItem(0), true);
        } else if (sortOrder == 1) {
            setSortIcon(menu.getItem(1), true);
        } else if (sortOrder == 2) {
            setSortIcon(menu.getItem(2), true);
        }
    }

    /**
     * Tapping this image opens the description editor, whose result comes back as request code
     * 726.
     */
    private void bindDescriptionClick() {
        this.binding.dateNextImage.setOnClickListener(view -> openDescriptionEditor(view));
    }

    /**
     * Runs 500 ms after replacePost. It rebuilds the adapter over displayedPosts with repost info
     * shown, switches to the posts layout, refreshes the post count from allPosts and dismisses
     * the progress dialog.
     */
    private void reloadAdapter() {
        this.postAdapter = createPostAdapter(true);
        setChannelVisibility(true);
        this.binding.snackText.setText(AppUtils.formatCompactNumber(this.allPosts.size()));
        this.binding.recyclerView.setAdapter(this.postAdapter);
        this.postAdapter.notifyDataSetChanged();
        dismissProgress();
    }

    /**
     * File.createTempFile adds a random part between the prefix and ".jpg", so two captures
     * sharing the same start time still get different files in the app cache directory.
     */
    private File createImageFile() throws IOException {
        return File.createTempFile("IMG_" + this.uploadStartTime + "_", ".jpg", AppUtils.getCacheDirectory(this));
    }

    /**
     * Mirrors the description field into channelDescription. The counter shows the untrimmed
     * length against 1000 while the stored value is trimmed, so "  Spicy  " shows 9/1000 but
     * stores the 5-character "Spicy".
     */
    private void bindDescriptionWatcher() {
        this.binding.captionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                UserChannel.this.channelDescription = charSequence.toString().trim();
                int length = charSequence.length();
                UserChannel.this.binding.caloriesText.setText(String.valueOf(length) + "/1000");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
        });
    }

    /**
     * Opens the bottom sheet listing why the channel was sent back, only when the network is
     * connected. The messages are copied as strings; when the channel has none, the sheet receives
     * a null list.
     */
    private void showRepostList(View view) {
        if (AppUtils.isNetworkConnected(this, true)) {
            RepostMessageSheet repostMessageSheet = new RepostMessageSheet();
            Bundle bundle = new Bundle();
            ArrayList<String> messages = new ArrayList<>();
            if (this.channelDto.getRepostMessages() != null) {
                for (int i = 0; i < this.channelDto.getRepostMessages().size(); i++) {
                    messages.add(((String) this.channelDto.getRepostMessages().get(i)).toString());
                }
            } else {
                messages = null;
            }
            bundle.putStringArrayList("channel_repost_message_list", messages);
            bundle.putBoolean("is_for_channel", true);
            repostMessageSheet.setArguments(bundle);
            repostMessageSheet.show(getSupportFragmentManager(), "RepostListBottomSheet");
            AnalyticsTracker.getInstance(this).logScreenView("User Channel resubmit info clicked");
        }
    }

    /**
     * Non-cancelable alert saying the post will be uploaded, with a green custom title and an HTML
     * message; its OK button runs onUploadAlertConfirmed. Clearing the transformation method keeps
     * the buttons from showing their labels in capitals.
     */
    private void showUploadConfirmDialog() {
        if (!isDestroyed()) {
            String message = getResources().getString(R.string.post_will_be_uploaded);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            TextView textView = new TextView(this);
            textView.setText(getResources().getString(R.string.alert_title));
            textView.setPadding(10, 10, 10, 10);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_green_rich));
            textView.setTextColor(ContextCompat.getColor(this, R.color.white));
            textView.setTextSize(20.0f);
            builder.setCancelable(false).setCustomTitle(textView).setMessage(Html.fromHtml(message))
                    .setPositiveButton(R.string.ok_title_case,
                            (dialogInterface, which) -> onUploadAlertConfirmed(dialogInterface, which));
            Dialog dialog = builder.show();
            ((Button) dialog.findViewById(android.R.id.button1)).setTransformationMethod(null);
            ((Button) dialog.findViewById(android.R.id.button2)).setTransformationMethod(null);
            ((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
            if (!GlobalApplication.isUserChannelDestroyed(this.prefs, true)) {
                dialog.show();
            }
        }
    }

    /**
     * The edit image opens ChannelProfileEditActivity; the result comes back as request code 727.
     */
    private void bindEditProfileClick() {
        this.binding.stepsChangeImage.setOnClickListener(view -> openProfileEditor(view));
    }

    /**
     * Tapping the cover warning re-picks the cover even in repost mode, unlike onCoverImageClick,
     * which works only before the channel exists. It is blocked with a toast while channel media
     * is uploading.
     */
    private void onCoverWarningClick(View view) {
        if (!GlobalApplication.isChannelMediaUploading(this.prefs)) {
            this.pickingProfile = false;
            this.uploadStartTime = System.currentTimeMillis();
            showImageSourceDialog();
        } else {
            AppUtils.showToastRes(this, R.string.upload_in_progress);
        }
    }

    /**
     * Runs after a resubmit succeeded. It leaves repost mode, marks verification in progress,
     * clears the unsubmitted-changes and repost-post flags, and shows a dialog whose OK notifies
     * and closes the screen. The dialog is shown only while the channel-destroyed flag is false.
     */
    private void showVerificationPending(String userId) {
        showProgress(false);
        this.isRepost = false;
        this.prefsEditor.putBoolean("channel_repost_status", false).putBoolean("channel_status", false)
                .putBoolean("channel_verification_in_progress", true)
                .putBoolean("channel_repost_changes_made_without_submit", false)
                .putBoolean("is_channel_post_for_repost", false).apply();
        Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(R.string.channel_changes_verification_in_progress).setCancelable(false)
                .setPositiveButton(R.string.ok_all_caps,
                        (dialogInterface, which) -> onEditRequestConfirmed(userId, dialogInterface, which))
                .create();
        if (!GlobalApplication.isUserChannelDestroyed(this.prefs, true)) {
            dialog.show();
        }
    }

    /**
     * Both the details image and the description text open the read-only description screen; the
     * text forwards its tap to the image.
     */
    private void bindChannelDetailsClick() {
        this.binding.distanceImage.setOnClickListener(view -> openDescriptionView(view));
        this.binding.dayText.setOnClickListener(view -> onDetailsClicked(view));
    }

    /**
     * Profile counterpart of onCoverWarningClick, with the same upload-in-progress block.
     */
    private void onProfileWarningClick(View view) {
        if (!GlobalApplication.isChannelMediaUploading(this.prefs)) {
            this.pickingProfile = true;
            this.uploadStartTime = System.currentTimeMillis();
            showImageSourceDialog();
        } else {
            AppUtils.showToastRes(this, R.string.upload_in_progress);
        }
    }

    /**
     * Shown when an upload ends in the creation flow. It clears the unsubmitted-changes flag,
     * deletes the locally stored profile and cover images, and shows a non-cancelable dialog whose
     * OK closes the screen.
     */
    private void showVerificationDialog() {
        this.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", false).apply();
        if (!isDestroyed()) {
            dismissProgress();
            try {
                AppUtils.deleteMyChannelImages(this, true);
                AppUtils.deleteMyChannelImages(this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setMessage(R.string.channel_verification_in_progress).setCancelable(false)
                    .setPositiveButton(R.string.ok_all_caps,
                            (dialogInterface, which) -> onVerificationDialogConfirmed(dialogInterface, which))
                    .create();
            if (!GlobalApplication.isUserChannelDestroyed(this.prefs, true)) {
                dialog.show();
            }
        }
    }

    /**
     * Repost mode uses the repost-specific request. Both callbacks set channelLoaded and can start
     * sortAndLoadPosts.
     */
    private void fetchChannelDetails() {
        System.out.println("fetchChannelDetails : called");
        if (!this.isRepost) {
            CommunityRepository.getChannelDetails(CommunityRepository.getCurrentUserId(),
                    (success, dto) -> onChannelDetailsFetched(success, dto));
        } else {
            CommunityRepository.getChannelDetailsForRepost(CommunityRepository.getCurrentUserId(),
                    (success, dto) -> onRepostChannelDetailsFetched(success, dto));
        }
    }

    /**
     * On success, marks the channel as resubmitted in GlobalApplication and moves on to the
     * verification-pending dialog; on failure nothing here changes.
     */
    private void onResubmitResult(String userId, boolean success) {
        if (success) {
            GlobalApplication.channelResubmitted = true;
            showVerificationPending(userId);
            AnalyticsTracker.getInstance(this).logScreenView("User Channel resubmit clicked");
        }
    }

    /**
     * Rebuilds the display from scratch because displayedPosts is replaced by an empty list. Then
     * either the pending batch is appended and the sort row shown, or, with nothing to show, the
     * sort row and submit card are hidden and the creation layout is shown.
     */
    private void showPendingPosts() {
        this.displayedPosts = new ArrayList<>();
        ArrayList pendingPosts = this.pendingPosts;
        if (pendingPosts != null && !pendingPosts.isEmpty()) {
            setChannelVisibility(true);
            this.binding.buttonRow.setVisibility(View.VISIBLE);
            appendPendingPosts();
        } else {
            this.binding.buttonRow.setVisibility(View.GONE);
            if (this.binding.cardViewTop.getVisibility() == View.VISIBLE) {
                this.binding.cardViewTop.setVisibility(View.GONE);
            }
            setChannelVisibility(false);
        }
    }

    /**
     * A null url falls back to the cover path held in channelDto.
     */
    private void loadCoverImage(String url) {
        if (url == null) {
            url = this.channelDto.getCoverPicturePath();
        }
        System.out.println("channel cover image:" + url);
        AppUtils.loadChannelImage(this, true, url, this.binding.selectImage, false);
    }

    /**
     * Resubmits the channel by setting status 0 on one post: the first displayed post, or else the
     * first of allPosts; onResubmitResult continues from there. With no posts at all, a toast asks
     * for media and the progress dialog is dismissed. The whole action is blocked while media
     * uploads.
     */
    private void onSubmitPostClick(View view) {
        if (!GlobalApplication.isChannelMediaUploading(this.prefs)) {
            showProgress(false);
            String userId = CommunityRepository.getCurrentUserId();
            ArrayList displayedPosts = this.displayedPosts;
            String firstPostTime;
            if (displayedPosts != null && displayedPosts.size() > 0) {
                firstPostTime = ((ChannelPostsDto) this.displayedPosts.get(0)).getPostTime();
            } else {
                ArrayList allPosts = this.allPosts;
                if (allPosts != null && allPosts.size() > 0) {
                    firstPostTime = ((ChannelPostsDto) this.allPosts.get(0)).getPostTime();
                } else {
                    AppUtils.showToastRes(this, R.string.please_select_media_files_for_post_msg);
                    firstPostTime = "";
                }
            }
            if (!firstPostTime.equalsIgnoreCase("")) {
                CommunityRepository.updatePostStatus(userId, 0, firstPostTime,
                        success -> onResubmitResult(userId, success));
            } else {
                dismissProgress();
            }
        } else {
            AppUtils.showToastRes(this, R.string.upload_in_progress);
        }
    }

    /**
     * Shows the progress dialog unless the activity is finishing. This method only switches
     * cancelable on, never off, so a dialog once made cancelable stays so.
     */
    private void showProgress(boolean cancelable) {
        if (!isFinishing()) {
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
    }

    /**
     * A post fetched after an upload in a verified channel goes straight into the lists through
     * refreshSinglePost.
     */
    private void fetchMediaDownloadUrl(ChannelPostsDto channelPostsDto) {
        System.out.println("fetchMediaDownloadUrl : method");
        refreshSinglePost(channelPostsDto);
    }

    /**
     * Loads the next page when the scroll view sits exactly at the bottom: the last child's bottom
     * minus (view height + scrollY) is 0, for example bottom 3000, height 1200 and scrollY 1800.
     * This happens only once the channel exists.
     */
    private void checkScrollEnd() {
        ViewGroup scrollView = this.binding.scrollView;
        if (scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom()
                - (this.binding.scrollView.getHeight() + this.binding.scrollView.getScrollY()) == 0
                && this.channelCreated) {
            loadMorePosts();
        }
    }

    /**
     * Appends the waiting batch when loadMorePosts found posts; otherwise switches to the creation
     * layout.
     */
    private void updatePageVisibility() {
        ArrayList pendingPosts = this.pendingPosts;
        if (pendingPosts != null && pendingPosts.size() > 0) {
            refreshAdapter();
        } else {
            if (this.binding.cardViewTop.getVisibility() == View.VISIBLE) {
                this.binding.cardViewTop.setVisibility(View.GONE);
            }
            setChannelVisibility(false);
            this.hasVisiblePosts = false;
        }
    }

    /**
     * Called with a post freshly fetched after an upload. It deletes the local copies of the
     * post's videos and then its images from the channel images folder, and replacePost puts the
     * fetched post into both lists in place of the old one. A missing user id is first filled with
     * the current user's id.
     */
    private void deleteMediaFiles(ChannelPostsDto channelPostsDto) {
        int index = 0;
        try {
            if (channelPostsDto != null
                    && (channelPostsDto.getUserId() == null || channelPostsDto.getUserId().isEmpty())) {
                channelPostsDto.setUserId(CommunityRepository.getCurrentUserId());
            }
            if (channelPostsDto.getVideoNames().size() > 0) {
                for (int i = 0; i < channelPostsDto.getVideoNames().size(); i++) {
                    File file = new File(GlobalApplication.getChannelImagesPath(this)
                            + ((String) channelPostsDto.getVideoNames().get(i)).toString());
                    if (file.exists()) {
                        file.delete();
                    }
                }
                replacePost(channelPostsDto);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Images are handled after the try block, so the image files are still deleted when the
        // video step threw.
        if (channelPostsDto.getImageNames() != null && channelPostsDto.getImageNames().size() > 0) {
            for (; index < channelPostsDto.getImageNames().size(); index++) {
                File file = new File(GlobalApplication.getChannelImagesPath(this)
                        + ((String) channelPostsDto.getImageNames().get(index)).toString());
                if (file.exists()) {
                    file.delete();
                }
            }
            replacePost(channelPostsDto);
        }
    }

    /**
     * Direct taps on the cover view work only during creation. Once the channel exists or is in
     * repost mode, photos change through the warning labels or the profile editor. Blocked while
     * media uploads.
     */
    private void onCoverImageClick(View view) {
        if (GlobalApplication.isChannelMediaUploading(this.prefs)) {
            AppUtils.showToastRes(this, R.string.upload_in_progress);
        } else if (!this.channelCreated && !this.isRepost) {
            this.pickingProfile = false;
            this.uploadStartTime = System.currentTimeMillis();
            showImageSourceDialog();
        }
    }

    /**
     * Gives each newly added media item of an edited post a name that doesn't clash with the
     * post's existing names, then saves the name lists to the post record and uploads the files.
     * mediaNames grows with every name assigned, so two new images in one call get two different
     * free indexes.
     */
    private void processEditedPost(ArrayList encodedList, ArrayList uriList, ArrayList pathList, ArrayList mediaNames,
            ArrayList updatedMediaNames, String videoStoragePath, String postTime, String videoOutputPath,
            String videoInputPath) {
        List imageNames = new ArrayList<>();
        List videoNames = new ArrayList<>();
        String userId = CommunityRepository.getCurrentUserId();
        String storagePath = videoStoragePath;
        for (int i = 0; i < encodedList.size(); i++) {
            if (AppUtils.isVideoExtension(getFileName((Uri) encodedList.get(i)))) {
                // videos are numbered from 5 upwards, taking the first free name
                int index = 5;
                boolean found = false;
                while (!found) {
                    // For example, with existing names u_T_0, u_T_1 and u_T_5.mp4, a new video
                    // gets u_T_6.mp4 and a new image gets u_T_2. The checked string has the same
                    // form as buildMediaName's result.
                    if (!mediaNames.contains(userId + "_" + postTime + "_" + String.valueOf(index).concat(".mp4"))) {
                        String mediaName = buildMediaName(true, index, postTime).concat(".mp4");
                        updatedMediaNames.add(mediaName);
                        mediaNames.add(mediaName);
                        // storagePath ends as the storage path of the last video named;
                        // uploadImagesSequentially carries it to the video service.
                        storagePath = getMediaStoragePath() + mediaName;
                        found = true;
                    }
                    index++;
                }
            } else {
                boolean found = false;
                int index = 0;
                while (!found) {
                    if (!mediaNames.contains(userId + "_" + postTime + "_" + String.valueOf(index))) {
                        String mediaName = buildMediaName(true, index, postTime);
                        updatedMediaNames.add(mediaName);
                        mediaNames.add(mediaName);
                        found = true;
                    }
                    index++;
                }
            }
        }
        // updatedMediaNames can also hold names passed back by the edit screen. Every entry
        // containing ".mp4" is treated as a video and every other entry as an image.
        for (int i = 0; i < updatedMediaNames.size(); i++) {
            if (((String) updatedMediaNames.get(i)).toString().contains(".mp4")) {
                videoNames.add(((String) updatedMediaNames.get(i)).toString());
            } else {
                imageNames.add(((String) updatedMediaNames.get(i)).toString());
            }
        }
        System.out.println("Edit post called--");
        // Image names are saved to the post record first and video names after them; with neither,
        // nothing is saved or uploaded here.
        if (!imageNames.isEmpty()) {
            uploadEditedImages(imageNames, videoNames, encodedList, uriList, pathList, mediaNames, updatedMediaNames,
                    storagePath, postTime, videoOutputPath, videoInputPath);
        } else if (!videoNames.isEmpty()) {
            uploadEditedVideos(imageNames, videoNames, encodedList, uriList, pathList, mediaNames, updatedMediaNames,
                    storagePath, postTime, videoOutputPath, videoInputPath);
        }
        // Fetches the messaging token only to log whether one was received.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> logToken(task));
    }

    /**
     * allPosts is set to an empty list before the asynchronous load and then replaced by the
     * fetched list in onChannelPostsFetched.
     */
    private void fetchChannelPosts() {
        this.allPosts = new ArrayList<>();
        CommunityRepository.loadChannelFeed(CommunityRepository.getCurrentUserId(), this.channelName,
                this.ownerName, (success, posts) -> onChannelPostsFetched(success, posts));
    }

    /**
     * Chooses by the label text of the tapped item. The camera needs camera permission, requested
     * with code 3256. The library needs storage state 1 or 2, otherwise permission is requested
     * with code 3257. Both permission results come back in onRequestPermissionsResult.
     */
    private void onImageSourceSelected(CharSequence[] items, DialogInterface dialogInterface, int which) {
        if (items[which].equals(getString(R.string.take_photo))) {
            if (AppUtils.hasCameraPermission(this)) {
                System.out.println("Contribute update : image view clicked : Below M");
                openCamera(224);
            } else {
                AppUtils.requestCameraPermission(this, 3256);
                System.out.println("Contribute update : image view clicked : permission check done");
            }
        } else if (items[which].equals(getString(R.string.choose_from_library))) {
            int storageState = AppUtils.getStorageState(this);
            if (storageState != 1 && storageState != 2) {
                AppUtils.requestStoragePermission(this, 3257);
                System.out.println("Contribute update : image view clicked : permission check done");
            } else {
                System.out.println("Contribute update : image view clicked : Below M");
                openMediaPicker(storageState == 2);
            }
        } else if (items[which].equals(getString(R.string.cancel_title_case))) {
            dialogInterface.dismiss();
        }
    }

    /**
     * Sets the post's status to 0 on the server and then reloads the post, whether or not the
     * update succeeded.
     */
    private void checkPostStatus(String postTime) {
        CommunityRepository.updatePostStatus(CommunityRepository.getCurrentUserId(), 0, postTime,
                success -> onPostStatusChecked(postTime, success));
    }

    /**
     * A null url falls back to the profile path in channelDto. The chosen url is kept in
     * otherUserProfileUrl for stamping fetched posts.
     */
    private void loadProfileImage(String url) {
        this.otherUserProfileUrl = url == null ? this.channelDto.getProfilePicturePath() : url;
        AppUtils.loadImageOrDownload(this, this.otherUserProfileUrl, this.binding.dateBackImage, true, false, null);
    }

    /**
     * Profile counterpart of onCoverImageClick, with the same creation-only rule.
     */
    private void onProfileImageClick(View view) {
        if (GlobalApplication.isChannelMediaUploading(this.prefs)) {
            AppUtils.showToastRes(this, R.string.upload_in_progress);
        } else if (!this.channelCreated && !this.isRepost) {
            this.pickingProfile = true;
            this.uploadStartTime = System.currentTimeMillis();
            showImageSourceDialog();
        }
    }

    /**
     * Saves the new image name list to the post record (the leading true); onEditMediaUploaded
     * then continues with the video names or the file uploads.
     */
    private void uploadEditedImages(List imageNames, List videoNames, ArrayList encodedList, ArrayList uriList,
            ArrayList pathList, ArrayList mediaNames, ArrayList updatedMediaNames, String storagePath, String postTime,
            String videoOutputPath, String videoInputPath) {
        CommunityRepository.updateChannelPostMedia(true, 0, imageNames, postTime, this.isRepost,
                success -> onEditMediaUploaded(videoNames, imageNames, encodedList, uriList, pathList, mediaNames,
                        updatedMediaNames, storagePath, postTime, videoOutputPath, videoInputPath, success));
    }

    /**
     * Resets every shared upload progress value, then reloads one post. uploading is passed
     * through so the reloaded post can be marked as still uploading. Nothing is loaded once the
     * activity is destroyed.
     */
    private void fetchPostDetails(String postTime, boolean uploading) {
        this.isUploading = false;
        GlobalApplication.setChannelMediaUploading(this.prefsEditor, false);
        GlobalApplication.setCompressingChannelVideo(this.prefsEditor, false);
        GlobalApplication.setChannelMediaProgressCount(this.prefsEditor, 0);
        GlobalApplication.setChannelMediaUploadPosition(this.prefsEditor, 0);
        GlobalApplication.setChannelMediaUploadingTotalCount(this.prefsEditor, 0);
        if (!isDestroyed()) {
            try {
                showProgress(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            CommunityRepository.loadChannelPost(this, CommunityRepository.getCurrentUserId(), postTime,
                    (success, dto) -> onPostFetchedAfterUpload(uploading, success, dto));
        }
    }

    /**
     * In a channel that isn't verified, switches from the creation form to the posts layout and
     * hides the add-post entry.
     */
    private void onUploadAlertConfirmed(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (!this.prefs.getBoolean("channel_status", false)) {
            this.binding.dateSelectLayout.setVisibility(View.GONE);
            this.binding.startDateLayout.setVisibility(View.VISIBLE);
            this.binding.titleText.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads one post after the edit screen returned without OK; onRefreshedPostFetched marks it
     * status 0 locally.
     */
    private void refreshPost(String postTime, boolean uploading, boolean unused) {
        try {
            showProgress(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommunityRepository.loadChannelPost(this, CommunityRepository.getCurrentUserId(), postTime,
                (success, dto) -> onRefreshedPostFetched(uploading, success, dto));
    }

    /**
     * Leaves repost mode, marks verification in progress, subscribes the user to their own topic,
     * sends the edit-request push and closes the screen.
     */
    private void onEditRequestConfirmed(String userId, DialogInterface dialogInterface, int which) {
        this.isRepost = false;
        this.prefsEditor.putBoolean("channel_repost_status", false).putBoolean("channel_status", false)
                .putBoolean("channel_verification_in_progress", true).apply();
        FcmIntentService.subscribeTopic(userId);
        FcmIntentService.sendPostPushSimple("NewChannelRequest", "New Channel Edit Request : " + this.channelName,
                "UserId : " + userId);
        dialogInterface.dismiss();
        finish();
    }

    /**
     * Handles action 5 from the adapter. It removes the displayed post at position and the same
     * object from allPosts. pagePosition drops by one because allPosts shrank ahead of it; with
     * pagePosition 10 it becomes 9, still pointing at the post formerly at index 10.
     */
    private void removePostAt(int position) {
        ArrayList allPosts = this.allPosts;
        if (allPosts != null && allPosts.size() > position) {
            ArrayList displayedPosts = this.displayedPosts;
            ChannelPostsDto channelPostsDto;
            if (displayedPosts != null && displayedPosts.size() > position) {
                channelPostsDto = (ChannelPostsDto) this.displayedPosts.get(position);
                this.displayedPosts.remove(position);
            } else {
                channelPostsDto = null;
            }
            if (channelPostsDto != null) {
                this.pagePosition--;
                this.allPosts.remove(channelPostsDto);
                this.binding.snackText.setText(AppUtils.formatCompactNumber(this.allPosts.size()));
                this.postAdapter.notifyDataSetChanged();
            }
        }
        // When the display was emptied but posts remain, the next page is fetched. With no posts
        // left at all, paging restarts at 0 and the sort row is hidden.
        ArrayList remainingPosts = this.allPosts;
        if (remainingPosts != null && !remainingPosts.isEmpty()) {
            ArrayList displayedPosts = this.displayedPosts;
            if (displayedPosts == null || displayedPosts.isEmpty()) {
                loadMorePosts();
            }
        } else {
            this.pagePosition = 0;
            this.binding.buttonRow.setVisibility(View.GONE);
        }
    }

    /**
     * Used for a verified channel after an upload; onRecentPostFetched puts the fetched post at
     * the top.
     */
    private void fetchRecentPost(String postTime) {
        System.out.println("fetchRecentPost : method");
        CommunityRepository.loadChannelPost(this, CommunityRepository.getCurrentUserId(), postTime,
                (success, dto) -> onRecentPostFetched(success, dto));
    }

    private void onVerificationDialogConfirmed(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        finish();
    }

    /**
     * Polls the shared upload state, first after 60 ms and then every 1200 ms, on the Timer's own
     * thread, with view work moved to the main thread. Each tick either refreshes the bottom
     * progress bar and notification, or, once the uploading flag is clear, reports completion
     * through onUploadFinished and cancels the timer. Setting the channel-destroyed flag also
     * stops it.
     */
    private void startProgressTimer() {
        (this.progressTimer = new Timer()).schedule(new TimerTask() {
            private void updateProgress() {
                if (!GlobalApplication.isUserChannelDestroyed(UserChannel.this.prefs, true)) {
                    if (GlobalApplication.isChannelMediaUploading(UserChannel.this.prefs)) {
                        UserChannel.this.hideEmptyView();
                        if (UserChannel.this.binding.bottomLayout.getVisibility() == View.GONE) {
                            UserChannel.this.binding.bottomLayout.setVisibility(View.VISIBLE);
                        }
                        // Position, total and percent are the values the upload chains and video
                        // callbacks write through GlobalApplication.
                        int uploadedCount = GlobalApplication.getChannelMediaUploadPosition(UserChannel.this.prefs, 1);
                        int totalCount = GlobalApplication.getChannelMediaUploadingTotalCount(UserChannel.this.prefs, 1);
                        int progress = GlobalApplication.getChannelMediaProgressCount(UserChannel.this.prefs, 1);
                        String message = UserChannel.this.getString(R.string.uploading_post_text);
                        // With exactly one upload outstanding and the compressing flag set, the
                        // text switches to the compressing message and the bar is held at 90.
                        if (UserChannel.this.uploadCalls - UserChannel.this.uploadCallbacks == 1
                                && GlobalApplication.isCompressingChannelVideo(UserChannel.this.prefs)) {
                            message = UserChannel.this.getString(R.string.compressing_media);
                            progress = 90;
                        }
                        UserChannel.this.binding.dinnerText.setText(message);
                        // The position is capped at the total, so position 4 of 3 shows "3/3".
                        String countText = (uploadedCount > totalCount ? totalCount : uploadedCount) + "/" + totalCount;
                        UserChannel.this.binding.distanceText.setText(countText);
                        UserChannel.this.binding.progressBar.setProgress(progress);
                        String notificationText = message + " : " + countText;
                        try {
                            AppUtils.showCustomNotification(UserChannel.this, notificationText, 10029, progress, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        System.out.println("Shared Pref output : updateProgress else : "
                                + GlobalApplication.isChannelMediaUploading(UserChannel.this.prefs));
                        // Post time saved when the upload started, passed on so the finished post
                        // can be fetched.
                        String postId = GlobalApplication.getChannelMediaPostTime(UserChannel.this.prefs, "");
                        try {
                            Context context = UserChannel.this;
                            AppUtils.showCustomNotification(context,
                                    context.getString(R.string.post_upload_complete), 10029, 0, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        UserChannel.this.onUploadFinished(postId);
                        if (UserChannel.this.progressTimer != null) {
                            UserChannel.this.progressTimer.cancel();
                        }
                    }
                } else {
                    System.out.println("Shared Pref output : IS_USER_CHANNEL_DESTROYED else : "
                            + GlobalApplication.isUserChannelDestroyed(UserChannel.this.prefs, true));
                    if (UserChannel.this.progressTimer != null) {
                        UserChannel.this.progressTimer.cancel();
                    }
                }
            }

            @Override
            public void run() {
                if (!GlobalApplication.isUserChannelDestroyed(UserChannel.this.prefs, true)) {
                    // Views and notification are updated on the UI thread; the timer thread only
                    // checks the flag.
                    UserChannel.this.runOnUiThread(() -> updateProgress());
                } else {
                    System.out.println("Shared Pref output : IS_USER_CHANNEL_DESTROYED else2 : "
                            + GlobalApplication.isUserChannelDestroyed(UserChannel.this.prefs, true));
                    if (UserChannel.this.progressTimer != null) {
                        UserChannel.this.progressTimer.cancel();
                    }
                }
            }
        }, 60L, 1200L);
    }

    /**
     * Asks the media scanner to index the saved profile or cover file.
     */
    private void scanSavedMedia() {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(this.pickingProfile ? new File(this.profilePath) : new File(this.coverPath)));
        sendBroadcast(intent);
    }

    /**
     * Logs only whether a token was received, not the token itself.
     */
    private static void logToken(Task task) {
        String token = (String) task.getResult();
        System.out.println("Tokennn : " + (token != null ? "received" : "null"));
    }

    /**
     * Saves the video name list to the post record (the leading false); onEditImagesUploaded then
     * resets the counters and starts the file uploads at item 0.
     */
    private void uploadEditedVideos(List imageNames, List videoNames, ArrayList encodedList, ArrayList uriList,
            ArrayList pathList, ArrayList mediaNames, ArrayList updatedMediaNames, String storagePath, String postTime,
            String videoOutputPath, String videoInputPath) {
        CommunityRepository.updateChannelPostMedia(false, 0, videoNames, postTime, this.isRepost,
                success -> onEditImagesUploaded(encodedList, uriList, pathList, mediaNames, updatedMediaNames,
                        storagePath, postTime, videoOutputPath, videoInputPath, success));
    }

    /**
     * showRepostInfo is passed to the adapter; every adapter built here shares the listener from
     * getPostActionListener.
     */
    private ChannelPostAdapter createPostAdapter(boolean showRepostInfo) {
        return new ChannelPostAdapter(this, this.displayedPosts, showRepostInfo, getPostActionListener());
    }

    /**
     * Refreshes the post whatever the status update returned.
     */
    private void onPostStatusChecked(String postTime, boolean success) {
        refreshPost(postTime, false, true);
    }

    /**
     * In a channel that isn't verified yet, builds the channel record with fixed photo names,
     * starts both photo uploads and saves the record; onChannelCreated handles the result. A
     * verified channel only shows the progress dialog.
     */
    private void createChannel() {
        if (!this.prefs.getBoolean("channel_status", false)) {
            String profilePhotoName = buildPhotoName(true, true);
            String coverPhotoName = buildPhotoName(false, true);
            String userId = CommunityRepository.getCurrentUserId();
            String createdTime = String.valueOf(System.currentTimeMillis());
            ChannelDto channelDto = new ChannelDto(0, this.channelName, this.ownerName, profilePhotoName,
                    coverPhotoName, userId, 0, 0, this.channelDescription, createdTime);
            uploadChannelPhoto(true, true);
            uploadChannelPhoto(false, true);
            CommunityRepository.saveChannelDetails(this, channelDto,
                    success -> onChannelCreated(userId, profilePhotoName, success));
        } else {
            showProgress(false);
        }
    }

    /**
     * Created once and reused, so every adapter built later reports to the same listener.
     */
    private PostActionListener getPostActionListener() {
        if (this.postActionListener == null) {
            this.postActionListener = (view, position, action) -> onPostActionSelected(view, position, action);
        }
        return this.postActionListener;
    }

    /**
     * Runs after the image name list is saved. In repost mode, a success marks unsubmitted
     * changes. Video names, when present, are saved next; otherwise the counters are reset and
     * file uploads start at item 0.
     */
    private void onEditMediaUploaded(List videoNames, List imageNames, ArrayList encodedList, ArrayList uriList,
            ArrayList pathList, ArrayList mediaNames, ArrayList updatedMediaNames, String storagePath, String postTime,
            String videoOutputPath, String videoInputPath, boolean success) {
        if (success && this.prefs.getBoolean("channel_repost_status", false)) {
            this.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
        }
        if (videoNames != null && !videoNames.isEmpty()) {
            uploadEditedVideos(imageNames, videoNames, encodedList, uriList, pathList, mediaNames, updatedMediaNames,
                    storagePath, postTime, videoOutputPath, videoInputPath);
        } else {
            this.uploadCalls = 0;
            this.uploadCallbacks = 0;
            uploadImagesSequentially(0, encodedList, uriList, pathList, mediaNames, updatedMediaNames, storagePath,
                    postTime, videoOutputPath, videoInputPath);
        }
    }

    /**
     * Uploads the items of an edited post one after another. Each image is decoded on a background
     * thread; its upload is then started and the next item begun from onPostExecute, so decodes
     * run in order while uploads may overlap. Videos are skipped in the chain and, after the last
     * item, go to uploadVideosForPost. A null item ends the chain.
     */
    private void uploadImagesSequentially(int position, ArrayList encodedList, ArrayList uriList, ArrayList pathList,
            ArrayList mediaNames, ArrayList updatedMediaNames, String storagePath, String postTime,
            String videoOutputPath, String videoInputPath) {
        CommunityRepository.getCurrentUserId();
        String videoStoragePath = storagePath;
        try {
            if (encodedList.get(position) == null) {
                return;
            }
            // Marks media uploading in the preference that the post fetches check to flag a post
            // as still uploading.
            this.prefsEditor.putBoolean("is_channel_media_upload_in_progress", true).apply();
            String message = getResources().getString(R.string.uploading_post_text);
            int next = position + 1;
            // The notification shows "n/total", where n is the 1-based item number, with progress
            // value n*20.
            AppUtils.showFoodChannelNotification(this, message + " : " + next + "/" + encodedList.size(), 10029,
                    next * 20);
            File file = new File(String.valueOf(encodedList.get(position)));
            PrintStream out = System.out;
            out.println("Post Upload check : imagesEncodedList.get(i) : " + encodedList.get(position));
            out.println("Post Upload check : file : " + file + ": exists");
            out.println("Media file Pixel : edit post : " + ((Uri) uriList.get(position)).toString());
            String mediaName;
            // Items named with ".mp4" carry their own storage path forward, so the path of the
            // last video reaches uploadVideosForPost.
            if (((String) updatedMediaNames.get(position)).contains(".mp4")) {
                mediaName = (String) updatedMediaNames.get(position);
                videoStoragePath = getMediaStoragePath() + mediaName;
            } else {
                mediaName = (String) updatedMediaNames.get(position);
                videoStoragePath = storagePath;
            }
            String uploadPath = getMediaStoragePath() + mediaName;
            if (AppUtils.isVideoUriPath((Uri) uriList.get(position))) {
                this.hasVideoUpload = true;
                // A video as the last item hands all videos to the service at once.
                if (position >= encodedList.size() - 1) {
                    uploadVideosForPost(uriList, encodedList, updatedMediaNames, videoInputPath, videoStoragePath,
                            videoOutputPath, postTime);
                    this.hasVideoUpload = false;
                    return;
                }
                uploadImagesSequentially(next, encodedList, uriList, pathList, mediaNames, updatedMediaNames,
                        videoStoragePath, postTime, videoOutputPath, videoInputPath);
                return;
            }
            // Integer percent of items reached: with 3 items, item 0 gives 1*100/3 = 33.
            // Math.round on an int leaves it unchanged.
            int progress = Math.round(next * 100 / encodedList.size());
            GlobalApplication.setCompressingChannelVideo(this.prefsEditor, false);
            GlobalApplication.setChannelMediaProgressCount(this.prefsEditor, progress);
            GlobalApplication.setChannelMediaUploadPosition(this.prefsEditor, this.uploadCallbacks + 1);
            GlobalApplication.setChannelMediaUploadingTotalCount(this.prefsEditor, encodedList.size());
            String uploadStoragePath = videoStoragePath;
            new BackgroundTask() {
                byte[] imageBytes = null;

                private void setImageBytes(byte[] bytes) {
                    imageBytes = bytes;
                }

                // uploadedCount is one ahead of the callbacks counted, so after the first of 3
                // callbacks it shows position 2 and progress 2*100/3 = 66.
                private void onImageUploaded(ArrayList list, boolean success) {
                    UserChannel.this.uploadCallbacks++;
                    int uploadedCount = UserChannel.this.uploadCallbacks + 1;
                    int uploadProgress = Math.round(uploadedCount * 100 / list.size());
                    GlobalApplication.setChannelMediaProgressCount(UserChannel.this.prefsEditor, uploadProgress);
                    GlobalApplication.setChannelMediaUploadPosition(UserChannel.this.prefsEditor, uploadedCount);
                    // When every started upload has reported back, the uploading flag is cleared,
                    // which the progress timer sees on its next tick. A second notice follows
                    // while channel verification is in progress.
                    if (UserChannel.this.uploadCalls == UserChannel.this.uploadCallbacks) {
                        System.out.println("Post Upload check : uploadCalledCounter == uploadCalledCallbackCounter");
                        GlobalApplication.setChannelMediaUploading(UserChannel.this.prefsEditor, false);
                        String string = UserChannel.this.getResources().getString(R.string.post_upload_complete);
                        AppUtils.showFoodChannelNotification(UserChannel.this, string, 10029, 0);
                        if (UserChannel.this.prefs.getBoolean("channel_verification_in_progress", false)) {
                            String string1 = UserChannel.this.getResources()
                                    .getString(R.string.channel_verification_in_progress);
                            AppUtils.showFoodChannelNotification(UserChannel.this, string1, 10029, 0);
                        }
                    }
                    if (success) {
                        System.out.println("Post Upload check : success");
                    } else {
                        System.out.println("Post Upload check : Fail : ");
                    }
                }

                // Decoding runs off the main thread; the callback stores the bytes for
                // onPostExecute.
                @Override
                protected void doInBackground() {
                    UserChannel.this.decodeUriToJpeg((Uri) pathList.get(position), (Uri) encodedList.get(position),
                            bytes -> setImageBytes(bytes));
                }

                @Override
                protected void onPostExecute() {
                    super.onPostExecute();
                    PrintStream out1 = System.out;
                    out1.println("Post Upload check " + position + ": start");
                    // The upload is counted before it is started, so a quick callback already sees
                    // it included in uploadCalls.
                    UserChannel.this.uploadCalls++;
                    if (position == 0) {
                        // The first item sets the starting progress, for example 100/4 = 25 for
                        // four items.
                        int firstProgress = Math.round(100 / encodedList.size());
                        GlobalApplication.setChannelMediaProgressCount(UserChannel.this.prefsEditor, firstProgress);
                        GlobalApplication.setChannelMediaUploadPosition(UserChannel.this.prefsEditor, 1);
                    }
                    byte[] bytes = imageBytes;
                    if (bytes != null) {
                        CommunityRepository.uploadMediaBytes(uploadPath, bytes,
                                success -> onImageUploaded(encodedList, success));
                    }
                    // Only after the last item is the video hand-off considered; earlier items
                    // start the next item instead.
                    if (position >= encodedList.size() - 1) {
                        if (UserChannel.this.hasVideoUpload) {
                            UserChannel.this.uploadVideosForPost(uriList, encodedList, updatedMediaNames,
                                    videoInputPath, uploadStoragePath, videoOutputPath, postTime);
                            UserChannel.this.hasVideoUpload = false;
                        } else {
                            out1.println("Post Upload check : decode : no video : generating notification");
                        }
                    } else {
                        UserChannel.this.uploadImagesSequentially(position + 1, encodedList, uriList, pathList,
                                mediaNames, updatedMediaNames, uploadStoragePath, postTime, videoOutputPath,
                                videoInputPath);
                    }
                }
            }.execute2();
        } catch (Exception e) {
            // A failing item is skipped and the chain goes on. A failure on the last item shows
            // the upload-failed toast instead.
            e.printStackTrace();
            if (position >= encodedList.size() - 1) {
                AppUtils.showToastRes(this, R.string.upload_photo_video_failed_text);
            } else {
                uploadImagesSequentially(position + 1, encodedList, uriList, pathList, mediaNames, updatedMediaNames,
                        videoStoragePath, postTime, videoOutputPath, videoInputPath);
            }
        }
    }

    /**
     * Runs after the video name list is saved. It marks unsubmitted changes in repost mode on
     * success, resets the counters and starts the file uploads at item 0.
     */
    private void onEditImagesUploaded(ArrayList encodedList, ArrayList uriList, ArrayList pathList,
            ArrayList mediaNames, ArrayList updatedMediaNames, String storagePath, String postTime,
            String videoOutputPath, String videoInputPath, boolean success) {
        if (success && this.prefs.getBoolean("channel_repost_status", false)) {
            this.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
        }
        this.uploadCalls = 0;
        this.uploadCallbacks = 0;
        uploadImagesSequentially(0, encodedList, uriList, pathList, mediaNames, updatedMediaNames, storagePath,
                postTime, videoOutputPath, videoInputPath);
    }

    /**
     * Starts one CompressAndUploadChannelVideoService job per video item. Each job gets the input
     * path, the item's URI (or a file URI of videoInputPath for a null item), the output path and
     * the storage path, and a thumbnail is queued first. Callbacks count successes and failures
     * alike; when the counters match, both uploading flags are cleared.
     */
    private void uploadVideosForPost(ArrayList uriList, ArrayList encodedList, ArrayList updatedMediaNames,
            String videoInputPath, String storagePath, String videoOutputPath, String postTime) {
        for (int i = 0; i < encodedList.size(); i++) {
            if (AppUtils.isVideoExtension(getFileName((Uri) encodedList.get(i)))) {
                Intent intent = new Intent(this, CompressAndUploadChannelVideoService.class);
                intent.putExtra("videoInputPath", videoInputPath);
                Uri uri;
                if (encodedList.get(i) != null) {
                    uri = (Uri) encodedList.get(i);
                } else {
                    uri = Uri.fromFile(new File(videoInputPath));
                }
                intent.putExtra("videoInputPathUri", String.valueOf(uri));
                intent.putExtra("videoOutputPath", videoOutputPath);
                intent.putExtra("storagePhotoPath", storagePath);
                prepareVideoThumbnail(storagePath, uri);
                // Counted before enqueueing, so the job's callbacks see this upload included.
                this.uploadCalls++;
                CompressAndUploadChannelVideoService.enqueueUpload(getApplicationContext(), intent, new UploadCallback() {
                    // Hides the progress bar and reloads the post, without the uploading mark,
                    // once a video has uploaded.
                    private void onUploadDone(String postId) {
                        UserChannel.this.binding.bottomLayout.setVisibility(View.GONE);
                        UserChannel.this.binding.progressBar.setProgress(0);
                        UserChannel.this.fetchPostDetails(postId, false);
                    }

                    @Override
                    public void onUploadSuccess() {
                        PrintStream out = System.out;
                        out.println("Post Upload check : success");
                        out.println("Upload Success");
                        UserChannel.this.getResources().getString(R.string.post_upload_complete);
                        FcmIntentService.subscribeTopic(CommunityRepository.getCurrentUserId());
                        UserChannel.this.uploadCallbacks++;
                        // Every started upload has reported back, so both uploading flags are
                        // cleared.
                        if (UserChannel.this.uploadCalls == UserChannel.this.uploadCallbacks) {
                            GlobalApplication.setChannelMediaUploading(UserChannel.this.prefsEditor, false);
                            UserChannel.this.prefsEditor.putBoolean("is_channel_media_upload_in_progress", false)
                                    .apply();
                        }
                        UserChannel.this.prefs.getBoolean("channel_repost_status", false);
                        // The reload touches views, so it is posted to the UI thread.
                        UserChannel.this.runOnUiThread(() -> onUploadDone(postTime));
                    }

                    @Override
                    public void onCompressionProgress(float progress) {
                    }

                    @Override
                    public void onCompressionStart() {
                        System.out.println("Recipe video onCompressionStart");
                        GlobalApplication.setCompressingChannelVideo(UserChannel.this.prefsEditor, true);
                        // Progress is fixed at 50 during compression; the timer shows 90 instead
                        // when this is the last outstanding upload.
                        GlobalApplication.setChannelMediaProgressCount(UserChannel.this.prefsEditor, 50);
                    }

                    @Override
                    public void onCompressionComplete() {
                        System.out.println("Recipe video onCompressionComplete");
                        GlobalApplication.getChannelMediaUploadingTotalCount(UserChannel.this.prefs, 1);
                        GlobalApplication.setCompressingChannelVideo(UserChannel.this.prefsEditor, true);
                        GlobalApplication.setChannelMediaUploadPosition(UserChannel.this.prefsEditor,
                                UserChannel.this.uploadCallbacks + 1);
                    }

                    @Override
                    public void onUploadFailed(Exception e) {
                        System.out.println("Recipe video onUploadFail:" + e);
                        AppUtils.cancelNotification(UserChannel.this, 10029);
                        UserChannel.this.uploadCallbacks++;
                        if (UserChannel.this.uploadCalls == UserChannel.this.uploadCallbacks) {
                            GlobalApplication.setChannelMediaUploading(UserChannel.this.prefsEditor, false);
                            UserChannel.this.prefsEditor.putBoolean("is_channel_media_upload_in_progress", false)
                                    .apply();
                        }
                    }

                    @Override
                    public void onUploadProgress(int progress) {
                        GlobalApplication.getChannelMediaUploadingTotalCount(UserChannel.this.prefs, 1);
                        GlobalApplication.setCompressingChannelVideo(UserChannel.this.prefsEditor, false);
                        GlobalApplication.setChannelMediaProgressCount(UserChannel.this.prefsEditor, progress);
                        GlobalApplication.setChannelMediaUploadPosition(UserChannel.this.prefsEditor,
                                UserChannel.this.uploadCallbacks + 1);
                    }
                });
            }
        }
    }

    /**
     * Reads the "_data" column of the first row for the URI; managedQuery ties the cursor to the
     * activity's lifecycle. getColumnIndexOrThrow throws IllegalArgumentException when the
     * provider has no such column.
     */
    private String getRealPathFromUri(Uri uri, Activity activity) {
        Cursor cursor = managedQuery(uri, new String[]{"_data"}, null, null, null);
        int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        return cursor.getString(columnIndexOrThrow);
    }

    /**
     * On success, marks verification in progress, subscribes the user to their topic, sends the
     * new-channel push and stores the profile photo name. On failure, shows the progress dialog.
     */
    private void onChannelCreated(String userId, String profilePhotoName, boolean success) {
        if (success) {
            this.prefsEditor.putBoolean("channel_status", false).putBoolean("channel_verification_in_progress", true)
                    .apply();
            FcmIntentService.subscribeTopic(userId);
            FcmIntentService.sendPostPushSimple("NewChannelRequest", "New Channel Request : " + this.channelName,
                    "UserId : " + userId);
            this.prefsEditor.putString("channel_profile_picture_path", profilePhotoName).apply();
        } else {
            showProgress(false);
        }
    }

    /**
     * Uploads the items of a new post one by one, like uploadImagesSequentially, but each image
     * name uses the item's own list position. So [image, video, image] with time T gives images
     * u_T_0 and u_T_2, while the video becomes u_T_6.mp4 in uploadNewPostVideos. An upload is
     * counted only when its bytes were decoded.
     */
    private void uploadNewPostImages(int position, ArrayList encodedList, ArrayList uriList, ArrayList pathList,
            String postTime, String videoInputPath, String videoOutputPath, String caption, String videoUri) {
        try {
            if (encodedList.get(position) == null) {
                System.out.println("Post Upload check " + position + ": NO next item to upload");
            } else {
                File file = new File(String.valueOf(encodedList.get(position)));
                PrintStream out = System.out;
                out.println("UserChannelOutput : Post Upload check : imagesEncodedList.get(i) : "
                        + encodedList.get(position));
                out.println("UserChannelOutput : Post Upload check : file : " + file + ": exists");
                out.println("UserChannelOutput : Media file Pixel : add post : "
                        + ((Uri) uriList.get(position)).toString());
                // Videos get an empty name here; their real name is built in uploadNewPostVideos.
                String mediaName = !AppUtils.isVideoUriPath((Uri) uriList.get(position))
                        ? buildMediaName(true, position, postTime) : "";
                String uploadPath = getMediaStoragePath() + mediaName;
                if (AppUtils.isVideoUriPath((Uri) uriList.get(position))) {
                    out.println("AddChannelPostOutput : Channel Post : video available to upload");
                    this.hasVideoUpload = true;
                    // A video as the last entry of uriList starts the video uploads at once.
                    if (position >= uriList.size() - 1) {
                        uploadNewPostVideos(encodedList, uriList, pathList, postTime, videoInputPath, videoOutputPath,
                                caption, videoUri);
                        this.hasVideoUpload = false;
                    } else {
                        out.println("AddChannelPostOutput : video file : new position");
                        uploadNewPostImages(position + 1, encodedList, uriList, pathList, postTime, videoInputPath,
                                videoOutputPath, caption, videoUri);
                    }
                } else {
                    out.println("AddChannelPostOutput : image file");
                    new BackgroundTask() {
                        byte[] imageBytes = null;

                        private void setImageBytes(byte[] bytes) {
                            imageBytes = bytes;
                        }

                        private void onImageUploaded(ArrayList list, int index, boolean success) {
                            UserChannel.this.uploadCallbacks++;
                            int uploadedCount = UserChannel.this.uploadCallbacks + 1;
                            // Same one-ahead count as in uploadImagesSequentially: after callback
                            // 1 of 2 it shows position 2 and progress 2*100/2 = 100.
                            int progress = Math.round(uploadedCount * 100 / list.size());
                            GlobalApplication.setChannelMediaProgressCount(UserChannel.this.prefsEditor, progress);
                            GlobalApplication.setChannelMediaUploadPosition(UserChannel.this.prefsEditor, uploadedCount);
                            if (UserChannel.this.uploadCalls == UserChannel.this.uploadCallbacks) {
                                System.out.println(
                                        "Post Upload check : uploadCalledCounter == uploadCalledCallbackCounter");
                                GlobalApplication.setChannelMediaUploading(UserChannel.this.prefsEditor, false);
                                String string = UserChannel.this.getResources()
                                        .getString(R.string.post_upload_complete);
                                AppUtils.showFoodChannelNotification(UserChannel.this, string, 10029, 0);
                                if (UserChannel.this.prefs.getBoolean("channel_verification_in_progress", false)) {
                                    String string1 = UserChannel.this.getResources()
                                            .getString(R.string.channel_verification_in_progress);
                                    AppUtils.showFoodChannelNotification(UserChannel.this, string1, 10029, 0);
                                }
                            }
                            if (success) {
                                System.out.println("Post Upload check " + index + ": success");
                            } else {
                                System.out.println("Post Upload check " + index + ": FAIL");
                            }
                        }

                        @Override
                        protected void doInBackground() {
                            System.out.println("Post image decode " + position + ": start");
                            UserChannel.this.decodeUriToJpeg((Uri) pathList.get(position),
                                    (Uri) encodedList.get(position), bytes -> setImageBytes(bytes));
                        }

                        @Override
                        protected void onPostExecute() {
                            super.onPostExecute();
                            PrintStream out1 = System.out;
                            out1.println("Post Upload check " + position + ": start");
                            if (imageBytes != null) {
                                UserChannel.this.uploadCalls++;
                                if (position == 0) {
                                    // Starting progress for the first item, for example 100/3 = 33
                                    // for three items.
                                    int progress = Math.round(100 / encodedList.size());
                                    GlobalApplication.setChannelMediaProgressCount(UserChannel.this.prefsEditor, progress);
                                    GlobalApplication.setChannelMediaUploadPosition(UserChannel.this.prefsEditor, 1);
                                    GlobalApplication.setCompressingChannelVideo(UserChannel.this.prefsEditor, false);
                                }
                                CommunityRepository.uploadMediaBytes(uploadPath, imageBytes,
                                        success -> onImageUploaded(encodedList, position, success));
                            }
                            if (position >= uriList.size() - 1) {
                                out1.println("AddChannelPostOutput : decode : position greater");
                                if (UserChannel.this.hasVideoUpload) {
                                    UserChannel.this.uploadNewPostVideos(encodedList, uriList, pathList, postTime,
                                            videoInputPath, videoOutputPath, caption, videoUri);
                                    UserChannel.this.hasVideoUpload = false;
                                } else {
                                    out1.println(
                                            "AddChannelPostOutput : decode : no video : generating notification");
                                }
                            } else {
                                int next = position + 1;
                                out1.println("Post Upload check " + position + ": next call");
                                UserChannel.this.uploadNewPostImages(next, encodedList, uriList, pathList, postTime,
                                        videoInputPath, videoOutputPath, caption, videoUri);
                            }
                        }
                    }.execute2();
                }
            }
        } catch (Exception e) {
            // A failing item is skipped. A failure on the last item clears the uploading flag, so
            // the timer's next tick ends the upload, and shows the failure toast.
            e.printStackTrace();
            if (position < uriList.size() - 1) {
                uploadNewPostImages(position + 1, encodedList, uriList, pathList, postTime, videoInputPath,
                        videoOutputPath, caption, videoUri);
            } else {
                GlobalApplication.setChannelMediaUploading(this.prefsEditor, false);
                AppUtils.showToastRes(this, R.string.upload_photo_video_failed_text);
            }
        }
    }

    /**
     * Common storage prefix for channel photos, post media and video thumbnails.
     */
    private String getMediaStoragePath() {
        return "user_contribution/channel_media/";
    }

    /**
     * Sends the new-post push only for a verified channel; a failure dismisses the progress
     * dialog.
     */
    private void onPostCreated(String userId, boolean success) {
        if (success) {
            FcmIntentService.subscribeTopic(userId);
            if (this.prefs.getBoolean("channel_status", false)) {
                FcmIntentService.sendPostPushSimple("NewPostRequest", "New Post Request : " + this.channelName,
                        "UserId : " + userId);
            } else {
                System.out.println("Channel not verified yet");
            }
        } else {
            dismissProgress();
        }
    }

    /**
     * Saves the post record and uploads its files in parallel. Names follow the same rule as the
     * upload chain, images by position and videos by position + 5 with ".mp4", so the record lists
     * the names the files are uploaded under. The post time is also subscribed as a messaging
     * topic.
     */
    private void submitNewPost(int position, ArrayList encodedList, ArrayList uriList, ArrayList pathList,
            String postTime, String videoInputPath, String videoOutputPath, String caption) {
        AnalyticsTracker.getInstance(this).logScreenView("Write new post submit");
        FcmIntentService.subscribeTopic(postTime);
        List imageNames = new ArrayList<>();
        List videoNames = new ArrayList<>();
        // Ends as the URI of the last video item, or "" when the post has none.
        String videoUri = "";
        for (int i = 0; i < encodedList.size(); i++) {
            if (AppUtils.isVideoExtension(getFileName((Uri) encodedList.get(i)))) {
                videoNames.add(buildMediaName(true, i + 5, postTime).concat(".mp4"));
                videoUri = ((Uri) encodedList.get(i)).toString();
            } else {
                imageNames.add(buildMediaName(true, i, postTime));
            }
        }
        String language = AppUtils.getSelectedLanguage(this.prefs);
        ArrayList languages = new ArrayList<>();
        languages.add(language);
        ArrayList emptyList = new ArrayList<>();
        String userId = CommunityRepository.getCurrentUserId();
        // Two maps are built from the same values: one for the post itself and one for the
        // channel's copy, which also carries the channel name, user id and owner name.
        Map postMap = new ChannelDto(caption, 0, 0, 0, 0, 0, postTime, imageNames, videoNames, languages, emptyList, 0)
                .toPostMap();
        Map channelPostMap = new ChannelDto(caption, 0, 0, 0, 0, 0, postTime, imageNames, videoNames, languages,
                emptyList, 0, this.channelName, userId, this.ownerName).toChannelPostMap();
        // The counters are reset before the chain so the new batch is counted from zero.
        this.uploadCalls = 0;
        this.uploadCallbacks = 0;
        uploadNewPostImages(0, encodedList, uriList, pathList, postTime, videoInputPath, videoOutputPath, caption,
                videoUri);
        CommunityRepository.saveChannelPost(this, postMap, channelPostMap, postTime, success -> onPostCreated(userId, success));
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> logMessagingToken(task));
        } catch (RuntimeExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds userId_postTime_index, such as u_T_2 for index 2; callers that need a video name
     * append ".mp4".
     */
    private String buildMediaName(boolean withExtension, int index, String postTime) {
        String name = CommunityRepository.getCurrentUserId() + "_" + postTime + "_" + index;
        if (withExtension) {
            name.concat(".jpg");
        }
        return name;
    }

    /**
     * Logs only success and whether a token arrived.
     */
    private static void logMessagingToken(Task task) {
        if (task.isSuccessful()) {
            System.out.println("Messaging success, Token : "
                    + ((String) task.getResult() != null ? "received" : "null"));
        }
    }

    /**
     * Uploads the profile or cover file when its path is set and the file exists, to a storage
     * path built from buildPhotoName. With a content URI, the upload goes through PhotoUploadTask.
     * Without one (a camera capture), the file is uploaded directly and the result reaches
     * onPhotoUploadFailed or onPhotoUploadResult. Errors are printed and otherwise ignored.
     */
    private void uploadChannelPhoto(boolean isProfile, boolean forNewChannel) {
        try {
            String photoPath;
            if (isProfile) {
                photoPath = this.profilePath;
            } else {
                photoPath = this.coverPath;
            }
            if (photoPath != null) {
                File file = new File(photoPath);
                if (file.exists()) {
                    String photoName = buildPhotoName(isProfile, true);
                    String storagePath = getMediaStoragePath() + photoName;
                    Uri uri = isProfile ? this.profileUri : this.coverUri;
                    if (uri != null) {
                        new PhotoUploadTask(this, uri, storagePath, forNewChannel, isProfile).execute2();
                    } else {
                        CommunityRepository.uploadFileToDefaultStorage(storagePath, file, new ErrorCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                UserChannel.this.onPhotoUploadFailed(forNewChannel);
                            }

                            @Override
                            public void onSuccess() {
                                UserChannel.this.onPhotoUploadResult(forNewChannel, isProfile, false);
                            }

                            @Override
                            public void onProgress(int progress) {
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
     * Fixed name per user and kind, such as u_Profile_0, so every new pick of the same kind
     * targets the same storage path.
     */
    private String buildPhotoName(boolean isProfile, boolean withExtension) {
        String name = new StringBuilder().append(CommunityRepository.getCurrentUserId()).append("_")
                .append(isProfile ? "Profile" : "Cover").append("_0").toString();
        if (withExtension) {
            name.concat(".jpg");
        }
        return name;
    }

    /**
     * The button is disabled while the tap is handled and re-enabled on every path, guarding
     * against double taps. Repost mode opens the editor for postTime. Creation requires both
     * photos and a description over 15 characters before opening ChannelPostAddActivity with
     * request code 721.
     */
    private void onCreatePostClick(View view) {
        this.binding.createPostButton.setEnabled(false);
        if (this.isRepost) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(this, ChannelPostEditActivity.class);
            bundle.putString("channel_name", this.channelName);
            bundle.putString("post_time", this.postTime);
            intent.putExtra("other_user_profile_url", this.otherUserProfileUrl);
            intent.putExtras(bundle);
            this.editPostLauncher.launch(intent);
            this.binding.createPostButton.setEnabled(true);
        } else {
            String profilePath = this.profilePath;
            if (profilePath != null && this.coverPath != null) {
                if (this.channelDescription.length() > 15) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(this, ChannelPostAddActivity.class);
                    bundle.putString("channel_name", this.channelName);
                    bundle.putString("channel_profile_picture_path", this.profilePath);
                    bundle.putBoolean("is_first_post", true);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 721);
                    this.binding.createPostButton.setEnabled(true);
                } else {
                    String string = getResources().getString(R.string.enter_valid_description);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                            ContextCompat.getColor(this, R.color.white_black));
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
                    spannableStringBuilder.setSpan(foregroundColorSpan, 0, string.length(), 0);
                    this.binding.captionInput.setError(spannableStringBuilder);
                    this.binding.createPostButton.setEnabled(true);
                }
            } else {
                // Names the missing photo: profile set alone gives cover missing, cover set alone
                // gives profile missing, neither gives both.
                AppUtils.showToastRes(this,
                        profilePath != null ? R.string.cover_photo_not_selected
                        : this.coverPath != null ? R.string.profile_photo_not_selected
                        : R.string.profile_cover_photo_not_selected);
                this.binding.createPostButton.setEnabled(true);
            }
        }
    }

    /**
     * Starts one video service job per video item of a new post, named userId_postTime_(position +
     * 5).mp4 as in submitNewPost. When the counters match, meaning every image and video has
     * reported back, the uploading flag is cleared and the completion notice posted.
     */
    private void uploadNewPostVideos(ArrayList encodedList, ArrayList uriList, ArrayList pathList, String postTime,
            String videoInputPath, String videoOutputPath, String caption, String videoUri) {
        System.out.println("AddChannelPostOutput : uploadVideo");
        for (int i = 0; i < encodedList.size(); i++) {
            if (AppUtils.isVideoExtension(getFileName((Uri) encodedList.get(i)))) {
                PrintStream out = System.out;
                out.println("AddChannelPostOutput : uploadVideo : found");
                String mediaName = buildMediaName(true, i + 5, postTime).concat(".mp4");
                String storagePath = getMediaStoragePath() + mediaName;
                Intent intent = new Intent(this, CompressAndUploadChannelVideoService.class);
                intent.putExtra("videoInputPath", videoInputPath);
                Uri uri;
                // A non-null uriList entry means the item's URI from encodedList is used;
                // otherwise a file URI of videoInputPath.
                if (uriList.get(i) != null) {
                    out.println("AddChannelPostOutput : uploadVideo : mArrayUri : " + ((Uri) uriList.get(i)).toString());
                    out.println("AddChannelPostOutput : uploadVideo : Uri.fromFile(new File(videoInputPath)) : "
                            + Uri.fromFile(new File(videoInputPath)));
                    uri = (Uri) encodedList.get(i);
                } else {
                    out.println("AddChannelPostOutput : uploadVideo : Uri.fromFile(new File(videoInputPath)) : "
                            + Uri.fromFile(new File(videoInputPath)));
                    uri = Uri.fromFile(new File(videoInputPath));
                }
                intent.putExtra("videoInputPathUri", String.valueOf(uri));
                intent.putExtra("videoOutputPath", videoOutputPath);
                intent.putExtra("storagePhotoPath", storagePath);
                prepareVideoThumbnail(storagePath, uri);
                this.uploadCalls++;
                CompressAndUploadChannelVideoService.enqueueUpload(getApplicationContext(), intent, new UploadCallback() {
                    @Override
                    public void onUploadSuccess() {
                        System.out.println("AddChannelPostOutput : uploadVideo : upload complete");
                        UserChannel.this.uploadCallbacks++;
                        if (UserChannel.this.uploadCalls == UserChannel.this.uploadCallbacks) {
                            GlobalApplication.setChannelMediaUploading(UserChannel.this.prefsEditor, false);
                            String string = UserChannel.this.getResources().getString(R.string.post_upload_complete);
                            AppUtils.showFoodChannelNotification(UserChannel.this, string, 10029, 0);
                            if (UserChannel.this.prefs.getBoolean("channel_verification_in_progress", false)) {
                                String string1 = UserChannel.this.getResources()
                                        .getString(R.string.channel_verification_in_progress);
                                AppUtils.showFoodChannelNotification(UserChannel.this, string1, 10029, 0);
                            }
                        }
                    }

                    @Override
                    public void onCompressionProgress(float progress) {
                    }

                    @Override
                    public void onCompressionStart() {
                        System.out.println("AddChannelPostOutput : uploadVideo : compression start");
                        // The blocking progress dialog is dismissed once compression starts; from
                        // then on, progress is shown only by the bottom bar and the notification.
                        UserChannel.this.dismissProgress();
                        UserChannel.this.getResources().getString(R.string.compressing_media);
                        int uploadedCount = UserChannel.this.uploadCallbacks;
                        encodedList.size();
                        GlobalApplication.setCompressingChannelVideo(UserChannel.this.prefsEditor, true);
                        GlobalApplication.setChannelMediaProgressCount(UserChannel.this.prefsEditor, 50);
                    }

                    @Override
                    public void onCompressionComplete() {
                        System.out.println("AddChannelPostOutput : uploadVideo : compression complete");
                        UserChannel.this.getResources().getString(R.string.uploading_post_text);
                        encodedList.size();
                        encodedList.size();
                        GlobalApplication.getChannelMediaUploadingTotalCount(UserChannel.this.prefs, 1);
                        GlobalApplication.setCompressingChannelVideo(UserChannel.this.prefsEditor, true);
                    }

                    @Override
                    public void onUploadFailed(Exception e) {
                        System.out.println("AddChannelPostOutput : uploadVideo : upload failed");
                        // A failure counts as a callback so the batch can still reach equal
                        // counters.
                        UserChannel.this.uploadCallbacks++;
                        if (UserChannel.this.uploadCalls == UserChannel.this.uploadCallbacks) {
                            GlobalApplication.setChannelMediaUploading(UserChannel.this.prefsEditor, false);
                        }
                    }

                    @Override
                    public void onUploadProgress(int progress) {
                        System.out.println("AddChannelPostOutput : uploadVideo : upload progress : " + progress);
                        GlobalApplication.getChannelMediaUploadingTotalCount(UserChannel.this.prefs, 1);
                        GlobalApplication.setCompressingChannelVideo(UserChannel.this.prefsEditor, false);
                        GlobalApplication.setChannelMediaProgressCount(UserChannel.this.prefsEditor, Math.round(progress));
                        GlobalApplication.setChannelMediaUploadPosition(UserChannel.this.prefsEditor,
                                UserChannel.this.uploadCallbacks + 1);
                    }
                });
            }
        }
    }

    /**
     * Inflates the layout with data binding and makes it the content view; every later access to
     * binding depends on this having run.
     */
    private void initBinding() {
        this.binding = (CollapsingLayoutBinding) DataBindingUtil.setContentView(this, R.layout.activity_create_channel);
    }

    /**
     * The first time, the guideline screen is shown, with an interstitial ad for non-premium
     * users, and onGuidelineResult opens the add-post screen when it returns. Once
     * "sp_channel_guideline_watch" is true, the add-post screen opens directly.
     */
    private void onGuidelineClick(View view) {
        if (this.prefs.getBoolean("sp_channel_guideline_watch", false)) {
            openAddPost();
        } else {
            if (!GlobalApplication.isPremium(this.prefs)) {
                showInterstitialAd(null);
            }
            Intent intent = new Intent(this, GuidelineActivity.class);
            intent.putExtra("title", "Food Channel");
            this.guidelineLauncher.launch(intent);
        }
    }

    private void bindCreatePostClick() {
        this.binding.createPostButton.setOnClickListener(view -> onCreatePostClick(view));
    }

    /**
     * Unlike onCoverImageClick, this button picks a cover without checking whether the channel
     * exists.
     */
    private void onCoverButtonClick(View view) {
        if (GlobalApplication.isChannelMediaUploading(this.prefs)) {
            AppUtils.showToastRes(this, R.string.upload_in_progress);
        } else {
            this.pickingProfile = false;
            this.uploadStartTime = System.currentTimeMillis();
            showImageSourceDialog();
        }
    }

    /**
     * Requires network. The position is kept so onPostDetailResult can update the same post.
     */
    private void openPostDetail(int position) {
        if (AppUtils.isNetworkConnected(this, true)) {
            this.editPostIndex = position;
            Intent intent = AppUtils.createPostCommentsIntent(this, (ChannelPostsDto) this.displayedPosts.get(position));
            this.postDetailLauncher.launch(intent);
        }
    }

    private void bindGuidelineClick() {
        this.binding.titleText.setOnClickListener(view -> onGuidelineClick(view));
    }

    /**
     * Profile counterpart of onCoverButtonClick.
     */
    private void onProfileButtonClick(View view) {
        if (GlobalApplication.isChannelMediaUploading(this.prefs)) {
            AppUtils.showToastRes(this, R.string.upload_in_progress);
        } else {
            this.pickingProfile = true;
            this.uploadStartTime = System.currentTimeMillis();
            showImageSourceDialog();
        }
    }

    /**
     * Rebuilds allPosts in the chosen order and shows the first page. Posts with neither image nor
     * video names are dropped, and so are posts whose status isn't 0, 1 or 2. Kept posts get the
     * channel's profile picture and name.
     */
    private void sortAndLoadPosts() {
        ArrayList resubmitPosts = new ArrayList<>();
        ArrayList pendingVerificationPosts = new ArrayList<>();
        ArrayList verifiedPosts = new ArrayList<>();
        AppUtils.getSelectedLanguage(this.prefs);
        ChannelDto channelDto = this.channelDto;
        String channelNameValue = null;
        String profileUrl = channelDto == null ? null : channelDto.getProfilePicturePath();
        ChannelDto currentChannel = this.channelDto;
        if (currentChannel != null) {
            channelNameValue = currentChannel.getChannelName();
        }
        if (this.allPosts == null) {
            this.allPosts = new ArrayList<>();
        }
        for (ChannelPostsDto channelPostsDto : (ArrayList<ChannelPostsDto>) this.allPosts) {
            this.postTime = channelPostsDto.getPostTime();
            if (channelPostsDto.getImageNames() != null && !channelPostsDto.getImageNames().isEmpty()
                    || channelPostsDto.getVideoNames() != null && !channelPostsDto.getVideoNames().isEmpty()) {
                channelPostsDto.setProfilePictureUrl(profileUrl);
                channelPostsDto.setChannelName(channelNameValue);
                if (channelPostsDto.getStatus() == 0) {
                    pendingVerificationPosts.add(channelPostsDto);
                    continue;
                }
                if (channelPostsDto.getStatus() == 1) {
                    verifiedPosts.add(channelPostsDto);
                    continue;
                }
                if (channelPostsDto.getStatus() == 2) {
                    resubmitPosts.add(channelPostsDto);
                }
            }
        }
        this.allPosts.clear();
        // The first sort picks a default: resubmit posts first if any exist, else posts awaiting
        // verification, else verified posts.
        if (this.sortOrder == -1) {
            if (!resubmitPosts.isEmpty()) {
                this.sortOrder = 0;
            } else if (!pendingVerificationPosts.isEmpty()) {
                this.sortOrder = 1;
            } else {
                this.sortOrder = 2;
            }
        }
        int sortOrder = this.sortOrder;
        // The chosen bucket goes first and the other two follow in a fixed order; for example,
        // order 2 gives verified, then resubmit, then pending.
        if (sortOrder == 0) {
            this.allPosts.addAll(resubmitPosts);
            this.allPosts.addAll(pendingVerificationPosts);
            this.allPosts.addAll(verifiedPosts);
        } else if (sortOrder == 1) {
            this.allPosts.addAll(pendingVerificationPosts);
            this.allPosts.addAll(resubmitPosts);
            this.allPosts.addAll(verifiedPosts);
        } else if (sortOrder == 2) {
            this.allPosts.addAll(verifiedPosts);
            this.allPosts.addAll(resubmitPosts);
            this.allPosts.addAll(pendingVerificationPosts);
        }
        this.binding.lunchText.setText(getString(R.string.sort_by));
        pendingVerificationPosts.clear();
        resubmitPosts.clear();
        verifiedPosts.clear();
        if (this.pendingPosts == null) {
            this.pendingPosts = new ArrayList<>();
        }
        ArrayList allPosts = this.allPosts;
        if (allPosts != null && !allPosts.isEmpty()) {
            // The page window is up to five posts from pagePosition; with 12 posts and
            // pagePosition 10 it takes indexes 10 and 11.
            for (int i = this.pagePosition; i < this.pagePosition + 5 && i < this.allPosts.size(); i++) {
                this.pendingPosts.add((ChannelPostsDto) this.allPosts.get(i));
            }
        }
        // An empty page in repost mode is shown as is. Otherwise paging moves five ahead and
        // loadNextPage searches further windows for posts with media.
        if (this.pendingPosts.isEmpty()) {
            this.pageLoaded = true;
            if (this.isRepost) {
                try {
                    this.binding.snackText.setText(AppUtils.formatCompactNumber(this.allPosts.size()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showPendingPosts();
            } else {
                this.pagePosition += 5;
                loadNextPage();
            }
        } else {
            this.pageLoaded = true;
            try {
                this.binding.snackText.setText(AppUtils.formatCompactNumber(this.allPosts.size()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            showPendingPosts();
        }
    }

    /**
     * Opens ChannelPostAddActivity with request code 721 for a later post, passing the channel's
     * profile picture path; blocked while uploading.
     */
    private void openAddPost() {
        if (GlobalApplication.isChannelMediaUploading(this.prefs)) {
            AppUtils.showToastRes(this, R.string.upload_in_progress);
        } else {
            this.binding.titleText.setEnabled(false);
            Bundle bundle = new Bundle();
            Intent intent = new Intent(this, ChannelPostAddActivity.class);
            bundle.putString("channel_name", this.channelName);
            bundle.putString("channel_profile_picture_path", this.channelDto.getProfilePicturePath());
            bundle.putBoolean("is_first_post", false);
            intent.putExtras(bundle);
            startActivityForResult(intent, 721);
            this.binding.titleText.setEnabled(true);
        }
    }

    /**
     * The dialog cannot be cancelled by touching outside it, so this runs on back, and the cancel
     * goes through onBackPressed so its upload and unsaved-edit rules apply.
     */
    private void onProgressCancelled(DialogInterface dialogInterface) {
        System.out.println("Shared Pref output : progressDialog.setOnCancelListener");
        onBackPressed();
    }

    private void bindSortClick() {
        this.binding.buttonRow.setOnClickListener(view -> showSortMenu(view));
    }

    /**
     * Uploads the saved thumbnail to channel storage, with no callback, when the local file
     * exists.
     */
    private void saveVideoThumbnail(String path, String thumbnailName, boolean saved) {
        File file = new File(path);
        if (file.exists()) {
            String storagePath = getMediaStoragePath() + thumbnailName;
            System.out.println("Saving thumbnail of video, file exists:" + path + " storagePath:" + storagePath);
            CommunityRepository.uploadFileToDefaultStorage(storagePath, file, null);
        }
    }

    /**
     * A failed new-channel photo upload brings back a cancelable progress dialog; every failure
     * shows the upload-failed toast.
     */
    final void onPhotoUploadFailed(boolean forNewChannel) {
        if (forNewChannel) {
            showProgress(true);
        }
        AppUtils.showToastResId(this, R.string.upload_photo_video_failed_text, 0);
    }

    /**
     * saveBitmapToFile writes the thumbnail, then its callback hands on to saveVideoThumbnail.
     */
    private void saveThumbnail(String path, Bitmap bitmap, String thumbnailName) {
        System.out.println("Saving thumbnail of video:" + path);
        AppUtils.saveBitmapToFile(path, bitmap, saved -> saveVideoThumbnail(path, thumbnailName, saved));
    }

    /**
     * For a new channel, records which photo finished. Otherwise the change counts as unsubmitted:
     * the preference and hasUnsavedEdits are set and the submit card appears. With
     * deleteLocalFiles, local profile images are also deleted.
     */
    final void onPhotoUploadResult(boolean forNewChannel, boolean isProfile, boolean deleteLocalFiles) {
        if (forNewChannel) {
            if (isProfile) {
                this.profileReady = true;
            } else {
                this.coverReady = true;
            }
        } else {
            if (deleteLocalFiles && isProfile) {
                AppUtils.deleteMyChannelImages(this, isProfile);
            }
            this.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
            this.hasUnsavedEdits = true;
            this.binding.cardViewTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the executor thread started in prepareVideoThumbnail; the frame is extracted there
     * and saving is posted back to the main thread.
     */
    private void loadVideoThumbnail(Uri uri, Handler handler, String path, String thumbnailName) {
        Bitmap bitmap = AppUtils.getVideoThumbnail(this, uri);
        handler.post(() -> saveThumbnail(path, bitmap, thumbnailName));
    }

    /**
     * Opens the post named by the "post_time" extra once it is on screen. The loop returns when
     * the post isn't in allPosts at all. A displayed post opens its detail screen and the id is
     * cleared. Otherwise the list scrolls to its end after 100 ms, which makes checkScrollEnd load
     * another page, and refreshAdapter calls this method again.
     */
    private void openPostFromBundle() {
        String openPostId = this.openPostId;
        if (openPostId != null && !openPostId.isEmpty()) {
            System.out.println("openBundlePostId postId:" + this.openPostId);
            Iterator iterator = this.allPosts.iterator();
            ChannelPostsDto channelPostsDto;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                channelPostsDto = (ChannelPostsDto) iterator.next();
            } while (!this.openPostId.equalsIgnoreCase(channelPostsDto.getPostTime()));
            System.out.println("openBundlePostId have post in allPostsArrayList:" + this.openPostId);
            for (int i = 0; i < this.displayedPosts.size(); i++) {
                if (this.openPostId.equalsIgnoreCase(((ChannelPostsDto) this.displayedPosts.get(i)).getPostTime())) {
                    PrintStream out = System.out;
                    out.println("openBundlePostId have post in refreshedPostArrayListForAdapter:" + this.openPostId);
                    out.println("openBundlePostId opening post comments:" + this.openPostId);
                    openPostDetail(i);
                    this.openPostId = "";
                    return;
                }
            }
            System.out.println("openBundlePostId NOT have post in refreshedPostArrayListForAdapter:" + this.openPostId);
            try {
                new Handler().postDelayed(() -> scrollToPostsEnd(), 100L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Description editor with request code 726; onActivityResult applies the returned text.
     */
    private void openDescriptionEditor(View view) {
        Intent intent = new Intent(this, ChannelDescriptionActivity.class);
        intent.putExtra("channel_description", this.channelDescription);
        intent.putExtra("channel_name", this.channelName);
        intent.putExtra("other_user_name", this.ownerName);
        startActivityForResult(intent, 726);
    }

    /**
     * Called from onPause; nothing happens before an adapter has been built.
     */
    private void pauseAdapterVideos() {
        if (this.postAdapter != null) {
            System.out.println("OtherUsersChannel Video pause called");
            this.postAdapter.notifyAttachedAdapter();
        }
    }

    /**
     * The profile editor gets the description, user id, names, photo paths and a copy of the
     * repost messages (null when there are none); the result comes back as request code 727.
     * Blocked while uploading.
     */
    private void openProfileEditor(View view) {
        if (!GlobalApplication.isChannelMediaUploading(this.prefs)) {
            Intent intent = new Intent(this, ChannelProfileEditActivity.class);
            intent.putExtra("channel_description", this.channelDescription);
            intent.putExtra("other_user_id", CommunityRepository.getCurrentUserId());
            intent.putExtra("channel_name", this.channelName);
            intent.putExtra("other_user_name", this.ownerName);
            intent.putExtra("channel_profile_picture_path", this.channelDto.getProfilePicturePath());
            intent.putExtra("channel_cover_picture_path", this.channelDto.getCoverPicturePath());
            Bundle bundle = new Bundle();
            ArrayList messages;
            if (this.channelDto.getRepostMessages() != null) {
                messages = new ArrayList<>();
                messages.addAll(this.channelDto.getRepostMessages());
            } else {
                messages = null;
            }
            bundle.putStringArrayList("channel_repost_message_list", messages);
            intent.putExtras(bundle);
            startActivityForResult(intent, 727);
        } else {
            AppUtils.showToastRes(this, R.string.upload_in_progress);
        }
    }

    /**
     * Sets up the first screen state. It shows the progress dialog, reads the channel and repost
     * flags and intent extras, and fills the header. It then either fetches channel details and
     * posts (channel exists or repost mode) or shows the creation form.
     */
    private void initScreen() {
        if (!GlobalApplication.isPremium(this.prefs)) {
            try {
                loadInterstitialAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        (this.progressDialog = new ProgressDialog(this, R.style.CircularDialogTheme)).setCanceledOnTouchOutside(false);
        Dialog dialog = this.progressDialog;
        boolean showChannel = true;
        dialog.setCancelable(true);
        this.progressDialog.show();
        FcmIntentService.subscribeTopic(CommunityRepository.getCurrentUserId());
        this.channelCreated = this.prefs.getBoolean("channel_status", false);
        this.isRepost = this.prefs.getBoolean("channel_repost_status", false);
        PrintStream out = System.out;
        out.println("isChannelCreated : " + this.channelCreated + " isChannelForRepost : " + this.isRepost);
        try {
            String name = this.intentExtras.getString("channel_name", "");
            if (name != null) {
                this.channelName = name;
                out.println("channelName : " + this.channelName);
            }
            String postId = this.intentExtras.getString("post_time", "");
            if (postId != null && !postId.isEmpty()) {
                this.openPostId = postId;
                out.println("postId from bundle : " + this.openPostId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.ownerName = CommunityRepository.getUserDisplayName(this);
        this.binding.weekText.setText(this.channelName);
        String byText = getString(R.string.text_by_small_case) + " " + this.ownerName;
        this.binding.startText.setText(byText);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        this.binding.recyclerView.setHasFixedSize(true);
        this.binding.recyclerView.setLayoutManager(gridLayoutManager);
        // Only a screen with neither a created channel nor repost mode shows the creation form.
        if (!this.channelCreated && !this.isRepost) {
            showChannel = false;
        }
        System.out.println("UserChannel show : " + showChannel);
        setChannelVisibility(showChannel);
        if (showChannel) {
            this.binding.statsLayout.setVisibility(View.VISIBLE);
            this.binding.stepsChangeImage.setVisibility(View.VISIBLE);
            this.binding.chartContainer.setVisibility(View.VISIBLE);
            this.binding.dateLayout.setVisibility(View.GONE);
            this.binding.profileImage.setVisibility(View.GONE);
            this.binding.avatarImage.setVisibility(View.GONE);
            this.binding.dateBackImage.setClickable(false);
            this.binding.selectImage.setClickable(false);
            this.channelDto = new ChannelDto();
            fetchChannelDetails();
            fetchChannelPosts();
        } else {
            this.binding.statsLayout.setVisibility(View.GONE);
            this.binding.stepsChangeImage.setVisibility(View.GONE);
            this.binding.chartContainer.setVisibility(View.GONE);
            this.binding.dateLayout.setVisibility(View.VISIBLE);
            this.binding.breakfastText.setText(this.ownerName);
        }
        // The uploading flag lives in preferences, so reopening the screen while an upload still
        // runs brings back the bottom progress bar and a new polling timer.
        if (GlobalApplication.isChannelMediaUploading(this.prefs) && this.binding.bottomLayout.getVisibility() == View.GONE) {
            this.binding.bottomLayout.setVisibility(View.VISIBLE);
            startProgressTimer();
        }
    }

    /**
     * Read-only description screen, also under request code 726; blocked while uploading.
     */
    private void openDescriptionView(View view) {
        if (!GlobalApplication.isChannelMediaUploading(this.prefs)) {
            Intent intent = new Intent(this, ChannelDescriptionViewActivity.class);
            intent.putExtra("channel_description", this.channelDescription);
            intent.putExtra("other_user_id", CommunityRepository.getCurrentUserId());
            intent.putExtra("channel_name", this.channelName);
            intent.putExtra("other_user_name", this.ownerName);
            startActivityForResult(intent, 726);
        } else {
            AppUtils.showToastRes(this, R.string.upload_in_progress);
        }
    }

    /**
     * false shows the creation form and dismisses the progress dialog; true shows the posts
     * layout, with the add-post entry hidden in repost mode.
     */
    private void setChannelVisibility(boolean show) {
        if (!show) {
            dismissProgress();
            this.binding.startDateLayout.setVisibility(View.GONE);
            this.binding.dateSelectLayout.setVisibility(View.VISIBLE);
        } else {
            this.binding.dateSelectLayout.setVisibility(View.GONE);
            this.binding.startDateLayout.setVisibility(View.VISIBLE);
            this.binding.titleText.setVisibility(this.isRepost ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Forwards the tap so the description text behaves like the details image.
     */
    private void onDetailsClicked(View view) {
        this.binding.distanceImage.performClick();
    }

    /**
     * Resubmit-first order. Nothing happens when it is already active; otherwise paging restarts
     * at 0 and the list is rebuilt. The two other sortBy methods work the same way.
     */
    final void sortByResubmit() {
        if (this.sortOrder != 0) {
            this.sortOrder = 0;
            this.pagePosition = 0;
            sortAndLoadPosts();
        }
    }

    /**
     * Channel status -1 clears the channel flags and closes the screen; a channel belonging to
     * another user, or a failed fetch, also closes it. Otherwise the header is filled, the channel
     * name saved as "my_channel_name" and sorting started if the posts have already arrived.
     */
    private void onChannelDetailsFetched(boolean success, ChannelDto channelDto) {
        if (success) {
            int status = channelDto.getChannelStatus();
            System.out.println("getChannelDetails channelStatus:" + status);
            if (status == -1) {
                this.prefsEditor.putBoolean("channel_status", false).putBoolean("channel_verification_in_progress", false)
                        .putBoolean("channel_repost_status", false).apply();
                finish();
            } else if (CommunityRepository.getCurrentUserId().equalsIgnoreCase(channelDto.getUserId())) {
                this.channelDto = channelDto;
                this.channelLoaded = true;
                this.channelName = channelDto.getChannelName();
                this.prefsEditor.putString("my_channel_name", this.channelName).apply();
                this.channelDescription = this.channelDto.getDescription();
                this.binding.dayText.setMaxLines(2);
                this.binding.dayText.setEllipsize(TextUtils.TruncateAt.END);
                this.binding.dayText.setText(this.channelDescription);
                this.binding.weekText.setText(this.channelName);
                this.binding.timeText.setText(AppUtils.formatCompactNumber(this.channelDto.getFollowersCount()));
                loadProfileImage(this.channelDto.getProfilePicturePath());
                loadCoverImage(this.channelDto.getCoverPicturePath());
                if (this.postsLoaded && this.channelLoaded) {
                    sortAndLoadPosts();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    final void sortByPendingVerification() {
        if (this.sortOrder != 1) {
            this.sortOrder = 1;
            this.pagePosition = 0;
            sortAndLoadPosts();
        }
    }

    /**
     * Same as onChannelDetailsFetched, plus the warning labels for the repost messages. A failed
     * or empty result leaves the screen as it is instead of closing it.
     */
    private void onRepostChannelDetailsFetched(boolean success, ChannelDto channelDto) {
        if (success && channelDto != null) {
            int status = channelDto.getChannelStatus();
            System.out.println("getChannelDetailsForRepost channelStatus:" + status);
            if (status == -1) {
                this.prefsEditor.putBoolean("channel_status", false).putBoolean("channel_verification_in_progress", false)
                        .putBoolean("channel_repost_status", false).apply();
                finish();
            } else if (CommunityRepository.getCurrentUserId().equalsIgnoreCase(channelDto.getUserId())) {
                this.channelDto = channelDto;
                this.channelLoaded = true;
                this.channelName = channelDto.getChannelName();
                this.prefsEditor.putString("my_channel_name", this.channelName).apply();
                this.channelDescription = this.channelDto.getDescription();
                this.binding.dayText.setMaxLines(2);
                this.binding.dayText.setEllipsize(TextUtils.TruncateAt.END);
                this.binding.dayText.setText(this.channelDescription);
                this.binding.weekText.setText(this.channelName);
                this.binding.timeText.setText(AppUtils.formatCompactNumber(this.channelDto.getFollowersCount()));
                if (this.channelDto.getRepostMessages() != null) {
                    showInvalidFields(this.channelDto);
                }
                loadProfileImage(this.channelDto.getProfilePicturePath());
                loadCoverImage(this.channelDto.getCoverPicturePath());
                if (this.postsLoaded && this.channelLoaded) {
                    sortAndLoadPosts();
                }
            } else {
                finish();
            }
        }
    }

    final void sortByVerified() {
        if (this.sortOrder != 2) {
            this.sortOrder = 2;
            this.pagePosition = 0;
            sortAndLoadPosts();
        }
    }

    /**
     * A failed load hides the sort row and dismisses the progress dialog. A successful one starts
     * sorting only when the channel details are already there.
     */
    private void onChannelPostsFetched(boolean success, ArrayList posts) {
        if (success) {
            this.allPosts = posts;
            this.postsLoaded = true;
            if (this.channelLoaded) {
                sortAndLoadPosts();
            }
        } else {
            this.binding.buttonRow.setVisibility(View.GONE);
            dismissProgress();
        }
    }

    /**
     * Called by the progress timer once uploading is no longer flagged. It clears every shared
     * progress value, then refreshes the list on the UI thread unless the screen is being left.
     */
    private void onUploadFinished(String postId) {
        this.isUploading = false;
        GlobalApplication.setChannelMediaUploading(this.prefsEditor, false);
        GlobalApplication.setCompressingChannelVideo(this.prefsEditor, false);
        GlobalApplication.setChannelMediaProgressCount(this.prefsEditor, 0);
        GlobalApplication.setChannelMediaUploadPosition(this.prefsEditor, 0);
        GlobalApplication.setChannelMediaUploadingTotalCount(this.prefsEditor, 0);
        if (!GlobalApplication.isUserChannelDestroyed(this.prefs, true)) {
            runOnUiThread(() -> refreshAfterUpload(postId));
        }
    }

    /**
     * Stamps the channel's data on the fetched post and marks it uploading while the in-progress
     * preference is still set. A post with media goes through deleteMediaFiles into the lists;
     * otherwise the dialog is dismissed.
     */
    private void onPostFetchedAfterUpload(boolean uploading, boolean success, ChannelPostsDto channelPostsDto) {
        if (success) {
            if (channelPostsDto != null) {
                channelPostsDto.setProfilePictureUrl(this.otherUserProfileUrl);
                channelPostsDto.setChannelName(this.channelName);
                channelPostsDto.setUserName(this.ownerName);
            }
            if (this.prefs.getBoolean("is_channel_media_upload_in_progress", false)) {
                channelPostsDto.setMediaUploading(uploading);
            }
            if (channelPostsDto.getImageNames() != null && channelPostsDto.getImageNames().size() > 0
                    || channelPostsDto.getVideoNames() != null && channelPostsDto.getVideoNames().size() > 0) {
                deleteMediaFiles(channelPostsDto);
            } else {
                dismissProgress();
            }
        } else {
            dismissProgress();
        }
    }

    /**
     * Must run first in onCreate. It reads the extras and preferences initScreen needs, clears the
     * channel-destroyed flag so a progress timer started now keeps running, and logs the screen
     * view.
     */
    private void readIntentAndPrefs() {
        this.intentExtras = getIntent().getExtras();
        getIntent().addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.prefs = getPreferences(this);
        this.prefsEditor = this.prefs.edit();
        GlobalApplication.setUserChannelDestroyed(this.prefsEditor, false);
        AnalyticsTracker.getInstance(this).logScreenView("User Channel page");
        this.activity = this;
    }

    /**
     * Same as onPostFetchedAfterUpload, except the post is set to status 0 locally to match the
     * status just set on the server.
     */
    private void onRefreshedPostFetched(boolean uploading, boolean success, ChannelPostsDto channelPostsDto) {
        if (success) {
            if (channelPostsDto != null) {
                channelPostsDto.setProfilePictureUrl(this.otherUserProfileUrl);
                channelPostsDto.setChannelName(this.channelName);
                channelPostsDto.setUserName(this.ownerName);
            }
            channelPostsDto.setStatus(0);
            if (this.prefs.getBoolean("is_channel_media_upload_in_progress", false)) {
                channelPostsDto.setMediaUploading(uploading);
            }
            System.out.println("fetched post images:" + channelPostsDto.getImageNames() + " \n videos:"
                    + channelPostsDto.getVideoNames());
            if (channelPostsDto.getImageNames() != null && channelPostsDto.getImageNames().size() > 0
                    || channelPostsDto.getVideoNames() != null && channelPostsDto.getVideoNames().size() > 0) {
                deleteMediaFiles(channelPostsDto);
            } else {
                dismissProgress();
            }
        } else {
            dismissProgress();
        }
    }

    /**
     * Appends the waiting batch to the end of the list with a range insert; with 5 shown and 5
     * pending, that is notifyItemRangeInserted(5, 5) and pagePosition grows by 5. The bundle post
     * is looked for again 200 ms later, and the loading row is hidden after 200 ms in every case.
     */
    private void refreshAdapter() {
        PrintStream out = System.out;
        out.println("Adapter : Refreshed : refreshAdapter() Called");
        new ArrayList<>();
        ArrayList pendingPosts = this.pendingPosts;
        this.pagePosition += pendingPosts.size();
        int size = this.pendingPosts.size();
        if (size > 0) {
            int insertPosition = this.displayedPosts.size();
            this.displayedPosts.addAll(this.pendingPosts);
            this.pendingPosts.clear();
            this.pendingPosts = new ArrayList<>();
            out.println("Adapter : Refreshed : Inserted Position : " + insertPosition);
            out.println("Adapter : Refreshed : Inserted Item Size : " + size);
            this.postAdapter.notifyItemRangeInserted(insertPosition, size);
            out.println("Adapter : Refreshed : refreshAdapter() notifyDataSetChanged");
            new Handler().postDelayed(() -> openPostFromBundle(), 200L);
        }
        new Handler().postDelayed(() -> hideLoadingMore(), 200L);
    }

    /**
     * Posts with media go into the lists through fetchMediaDownloadUrl; a post without media is
     * only logged, and a failure dismisses the dialog.
     */
    private void onRecentPostFetched(boolean success, ChannelPostsDto channelPostsDto) {
        if (success) {
            if (channelPostsDto != null) {
                channelPostsDto.setProfilePictureUrl(this.otherUserProfileUrl);
                channelPostsDto.setChannelName(this.channelName);
                channelPostsDto.setUserName(this.ownerName);
            }
            PrintStream out = System.out;
            out.println("fetchRecentPOst : success");
            if (channelPostsDto.getImageNames() != null && channelPostsDto.getImageNames().size() > 0
                    || channelPostsDto.getVideoNames() != null && channelPostsDto.getVideoNames().size() > 0) {
                fetchMediaDownloadUrl(channelPostsDto);
            } else {
                out.println("fetchRecentPOst : Channel single post refresh : all media null");
            }
        } else {
            System.out.println("fetchRecentPOst : fail");
            dismissProgress();
        }
    }

    /**
     * Recursive page search: it adds posts that have media from the next 5 slots. If none are
     * found it advances 5 and tries again, until the end of allPosts.
     */
    private void loadNextPage() {
        for (int i = this.pagePosition; i < this.pagePosition + 5 && i < this.allPosts.size(); i++) {
            if (((ChannelPostsDto) this.allPosts.get(i)).getImageNames() != null
                    && !((ChannelPostsDto) this.allPosts.get(i)).getImageNames().isEmpty()
                    || ((ChannelPostsDto) this.allPosts.get(i)).getVideoNames() != null
                    && !((ChannelPostsDto) this.allPosts.get(i)).getVideoNames().isEmpty()) {
                this.pendingPosts.add((ChannelPostsDto) this.allPosts.get(i));
            }
        }
        // Another window is tried only while this one found nothing and a further window starts
        // inside allPosts. With 12 posts and nothing at 5 to 9, the search moves to 10 and 11 and
        // stops there.
        if (this.pendingPosts.isEmpty() && this.pagePosition + 5 < this.allPosts.size()) {
            this.pagePosition += 5;
            loadNextPage();
        } else {
            this.pageLoaded = true;
            try {
                this.binding.snackText.setText(AppUtils.formatCompactNumber(this.allPosts.size()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            showPendingPosts();
        }
    }

    /**
     * Moves the batch into displayedPosts, advances pagePosition and builds a new adapter with
     * stable ids.
     */
    private void appendPendingPosts() {
        this.pagePosition += this.pendingPosts.size();
        this.displayedPosts.addAll(this.pendingPosts);
        this.pendingPosts.clear();
        this.pendingPosts = new ArrayList<>();
        // the adapter shows repost info when any repost reason concerns the posts
        boolean hasPostRepostReason = false;
        if (this.channelDto.getRepostMessages() != null) {
            Iterator iterator = this.channelDto.getRepostMessages().iterator();
            while (iterator.hasNext()) {
                if (AppUtils.isInvalidMediaMessage((String) iterator.next())) {
                    hasPostRepostReason = true;
                    break;
                }
            }
        }
        (this.postAdapter = createPostAdapter(hasPostRepostReason)).setHasStableIds(true);
        this.binding.recyclerView.setAdapter(this.postAdapter);
        // With posts shown, scrolls to the top and looks for the bundle post after 200 ms. With
        // none, hides the submit card and shows the creation form.
        if (this.displayedPosts.size() > 0) {
            this.binding.recyclerView.smoothScrollToPosition(0);
            new Handler().postDelayed(() -> openPostFromBundle(), 200L);
        } else {
            if (this.binding.cardViewTop.getVisibility() == View.VISIBLE) {
                this.binding.cardViewTop.setVisibility(View.GONE);
            }
            setChannelVisibility(false);
        }
        dismissProgress();
    }

    /**
     * Actions from the adapter: 1 shows the cannot-like-own-post toast, 2 opens the post editor, 3
     * reloads the post unless media is uploading, 4 opens the detail screen, and 5 removes the
     * post from the lists. Actions 2 and 3 require network.
     */
    private void onPostActionSelected(View view, int position, int action) {
        if (action != 1) {
            if (action != 2) {
                if (action != 3) {
                    if (action != 4) {
                        if (action == 5) {
                            removePostAt(position);
                        }
                    } else {
                        openPostDetail(position);
                    }
                } else if (AppUtils.isNetworkConnected(this, true)) {
                    if (this.prefs.getBoolean("is_channel_media_upload_in_progress", false)) {
                        AppUtils.showToastRes(this, R.string.post_uploading_please_wait);
                    } else {
                        fetchPostDetails(((ChannelPostsDto) this.displayedPosts.get(position)).getPostTime(), false);
                    }
                }
            } else if (AppUtils.isNetworkConnected(this, true)) {
                if (!GlobalApplication.isChannelMediaUploading(this.prefs)) {
                    ChannelPostsDto post = (ChannelPostsDto) this.displayedPosts.get(position);
                    // Media URLs and names are both listed images first, then videos, so the
                    // editor gets the two lists in matching order.
                    ArrayList mediaUrls = new ArrayList<>();
                    ArrayList mediaNames = new ArrayList<>();
                    if (post.getImageUrls() != null && !post.getImageUrls().isEmpty()) {
                        mediaUrls.addAll(post.getImageUrls());
                    }
                    if (post.getVideoUrls() != null && !post.getVideoUrls().isEmpty()) {
                        mediaUrls.addAll(post.getVideoUrls());
                    }
                    if (post.getImageNames() != null && !post.getImageNames().isEmpty()) {
                        mediaNames.addAll(post.getImageNames());
                    }
                    if (post.getVideoNames() != null && !post.getVideoNames().isEmpty()) {
                        mediaNames.addAll(post.getVideoNames());
                    }
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(this, ChannelPostEditActivity.class);
                    bundle.putString("other_user_profile_url", this.otherUserProfileUrl);
                    bundle.putString("channel_name", post.getChannelName());
                    bundle.putString("other_user_name", post.getUserName());
                    bundle.putString("post_time", String.valueOf(post.getPostTime()));
                    bundle.putParcelableArrayList("post_media_url", mediaUrls);
                    bundle.putStringArrayList("post_media_names", mediaNames);
                    bundle.putString("post_caption", post.getCaption());
                    intent.putExtras(bundle);
                    this.editPostLauncher.launch(intent);
                } else {
                    AppUtils.showToastRes(this, R.string.upload_in_progress);
                }
            }
        } else {
            AppUtils.showToastRes(this, R.string.cannot_like_your_own_post);
        }
    }

    /**
     * Fills pendingPosts with up to five posts from pagePosition; found posts are appended by
     * updatePageVisibility. With none left in a channel of more than five posts, "no more posts"
     * appears at most once per 3 seconds. The loading row is hidden on every path that finds
     * nothing.
     */
    private void loadMorePosts() {
        this.binding.loadingMoreView.setVisibility(View.VISIBLE);
        ArrayList pendingPosts = this.pendingPosts;
        if (pendingPosts != null) {
            pendingPosts.clear();
        }
        this.pendingPosts = new ArrayList<>();
        if (this.pagePosition <= this.allPosts.size()) {
            for (int i = this.pagePosition; i < this.pagePosition + 5 && i < this.allPosts.size(); i++) {
                this.pendingPosts.add((ChannelPostsDto) this.allPosts.get(i));
            }
            if (!this.pendingPosts.isEmpty()) {
                updatePageVisibility();
            } else {
                if (this.channelDto.getPostCount() > 5) {
                    try {
                        Toast toast = this.noMorePostsToast;
                        if (toast != null) {
                            toast.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new Handler().postDelayed(() -> resetNoMorePostsShown(), 3000L);
                    if (!this.noMorePostsShown) {
                        this.noMorePostsToast = AppUtils.showToast(this, getString(R.string.no_more_posts), 0);
                        this.noMorePostsShown = true;
                    }
                }
                this.binding.loadingMoreView.setVisibility(View.GONE);
            }
        } else {
            this.binding.loadingMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * Android 13 and later use the GetContent picker, answered in onMediaPicked; earlier versions
     * use ACTION_PICK on external images with request code 532.
     */
    private void openMediaPicker(boolean fullAccess) {
        if (AppUtils.isAndroid13OrLater()) {
            this.mediaPickerLauncher.launch("image/*");
        } else {
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*"});
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_msg)), 532);
        }
    }

    /**
     * Duplicates are removed from the returned lists before the
     * shared upload state is primed and the edit upload starts. Any other result with postStatus 0
     * only refetches the post.
     */
    private void onEditPostResult(ActivityResult activityResult) {
        System.out.println("REQUEST_CODE_EDIT_POST result:" + activityResult.getResultCode());
        Intent data = activityResult.getData();
        if (data != null) {
            // In repost mode, a successful edit shows the submit card and counts as an unsubmitted
            // change.
            if (activityResult.getResultCode() == RESULT_OK) {
                if (this.isRepost) {
                    this.binding.cardViewTop.setVisibility(View.VISIBLE);
                    this.hasUnsavedEdits = true;
                    AnalyticsTracker.getInstance(this).logScreenView("User Channel resubmit post edit success");
                }
                String postTime = data.getStringExtra("post_time");
                String videoInputPath = data.getStringExtra("videoInputPath");
                data.getStringExtra("caption");
                String videoOutputPath = data.getStringExtra("videoOutputPath");
                String videoStoragePath = data.getStringExtra("videoStoragePath");
                ArrayList imagesEncodedList = (ArrayList) data.getSerializableExtra("imagesEncodedList");
                ArrayList uriList = (ArrayList) data.getSerializableExtra("mArrayUri");
                ArrayList imagesPathList = (ArrayList) data.getSerializableExtra("imagesPathList");
                ArrayList<String> postMediaNames = data.getStringArrayListExtra("postMediaNames");
                ArrayList<String> updatedPostMediaNames = data.getStringArrayListExtra("updatedPostMediaNames");
                ArrayList uniqueUris = AppUtils.removeDuplicatesList(uriList);
                ArrayList uniquePaths = AppUtils.removeDuplicatesList(imagesPathList);
                ArrayList uniqueEncoded = AppUtils.removeDuplicatesList(imagesEncodedList);
                ArrayList uniqueMediaNames = AppUtils.removeDuplicatesFlagged(true, postMediaNames);
                ArrayList uniqueUpdatedNames = AppUtils.removeDuplicatesFlagged(true, updatedPostMediaNames);
                // The shared progress values are written before startProgressTimer so its first
                // tick already sees the upload flagged; otherwise it would report completion at
                // once.
                this.isUploading = true;
                GlobalApplication.setChannelMediaUploading(this.prefsEditor, true);
                GlobalApplication.setChannelMediaProgressCount(this.prefsEditor, 0);
                GlobalApplication.setChannelMediaUploadPosition(this.prefsEditor, 1);
                GlobalApplication.setChannelMediaUploadingTotalCount(this.prefsEditor, uniqueEncoded.size());
                GlobalApplication.setChannelMediaPostTime(this.prefsEditor, postTime);
                startProgressTimer();
                processEditedPost(uniqueEncoded, uniqueUris, uniquePaths, uniqueMediaNames, uniqueUpdatedNames,
                        videoStoragePath, postTime, videoOutputPath, videoInputPath);
            } else {
                String postTime = data.getStringExtra("post_time");
                // postStatus defaults to 2 when absent, so only an explicit 0 triggers the
                // refetch.
                if (data.getIntExtra("postStatus", 2) == 0) {
                    if (this.isRepost) {
                        this.binding.cardViewTop.setVisibility(View.VISIBLE);
                        this.hasUnsavedEdits = true;
                    }
                    checkPostStatus(postTime);
                }
            }
        }
    }

    /**
     * Swaps a freshly fetched post into both lists at the place of the post with the same time, or
     * at index 0 when none matches. Repost mode marks it status 2, the bucket sortAndLoadPosts
     * treats as resubmit. reloadAdapter attaches a rebuilt adapter 500 ms later.
     */
    private void replacePost(ChannelPostsDto channelPostsDto) {
        if (this.isRepost) {
            channelPostsDto.setStatus(2);
        }
        ArrayList displayedPosts = this.displayedPosts;
        int allIndex = 0;
        int displayIndex;
        if (displayedPosts != null && displayedPosts.size() > 0) {
            displayIndex = 0;
            for (int i = 0; i < this.displayedPosts.size(); i++) {
                if (((ChannelPostsDto) this.displayedPosts.get(i)).getPostTime()
                        .equalsIgnoreCase(channelPostsDto.getPostTime())) {
                    this.displayedPosts.remove(i);
                    displayIndex = i;
                }
            }
            if (this.postAdapter != null) {
                (this.postAdapter = createPostAdapter(!this.isRepost)).notifyDataSetChanged();
            }
        } else {
            displayIndex = 0;
        }
        ArrayList allPosts = this.allPosts;
        if (allPosts != null && allPosts.size() > 0) {
            int foundIndex = 0;
            for (; allIndex < this.allPosts.size(); allIndex++) {
                if (((ChannelPostsDto) this.allPosts.get(allIndex)).getPostTime()
                        .equalsIgnoreCase(channelPostsDto.getPostTime())) {
                    this.allPosts.remove(allIndex);
                    foundIndex = allIndex;
                }
            }
            allIndex = foundIndex;
        }
        if (this.displayedPosts == null) {
            this.displayedPosts = new ArrayList<>();
        }
        this.displayedPosts.add(displayIndex, channelPostsDto);
        if (this.allPosts == null) {
            this.allPosts = new ArrayList<>();
        }
        this.allPosts.add(allIndex, channelPostsDto);
        new Handler().postDelayed(() -> reloadAdapter(), 500L);
    }

    private void bindCoverButtonClick() {
        this.binding.avatarImage.setOnClickListener(view -> onCoverButtonClick(view));
    }

    /**
     * Opens the add-post screen and, for non-premium users, loads another interstitial ad.
     */
    private void onGuidelineFinished() {
        openAddPost();
        if (!GlobalApplication.isPremium(this.prefs)) {
            loadInterstitialAd();
        }
    }

    /**
     * Moves a fetched post to the top of both lists, removing the first older copy with the same
     * post time. pagePosition advances by one for the post placed at the front. An adapter is
     * built and attached when none exists yet.
     */
    private void refreshSinglePost(ChannelPostsDto channelPostsDto) {
        System.out.println("refreshSingleFetchPost : method");
        if (this.displayedPosts == null) {
            this.displayedPosts = new ArrayList<>();
        }
        Iterator iterator = this.displayedPosts.iterator();
        while (iterator.hasNext()) {
            if (((ChannelPostsDto) iterator.next()).getPostTime().equalsIgnoreCase(channelPostsDto.getPostTime())) {
                iterator.remove();
                break;
            }
        }
        Iterator allIterator = this.allPosts.iterator();
        while (allIterator.hasNext()) {
            if (((ChannelPostsDto) allIterator.next()).getPostTime().equalsIgnoreCase(channelPostsDto.getPostTime())) {
                allIterator.remove();
                break;
            }
        }
        this.displayedPosts.add(0, channelPostsDto);
        this.allPosts.add(0, channelPostsDto);
        this.pagePosition++;
        this.binding.snackText.setText(AppUtils.formatCompactNumber(this.allPosts.size()));
        if (this.postAdapter == null) {
            this.postAdapter = createPostAdapter(true);
            this.binding.recyclerView.setAdapter(this.postAdapter);
            setChannelVisibility(true);
        }
        this.postAdapter.notifyDataSetChanged();
        this.binding.scrollView.scrollTo(0, 0);
        dismissProgress();
    }

    private void bindProfileButtonClick() {
        this.binding.profileImage.setOnClickListener(view -> onProfileButtonClick(view));
    }

    /**
     * Opens the add-post screen 50 ms after the guideline screen returns, whatever its result.
     */
    private void onGuidelineResult(ActivityResult activityResult) {
        new Handler().postDelayed(() -> onGuidelineFinished(), 50L);
    }

    private void bindRepostClick() {
        this.binding.nextImage.setOnClickListener(view -> showRepostList(view));
    }

    /**
     * Hides the creation form once an upload is under way.
     */
    private void hideEmptyView() {
        if (this.binding.dateLayout.getVisibility() == View.VISIBLE) {
            this.binding.dateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves a file path for the picked URI through UriPathResolver, falling back to the "_data"
     * query. When isImageValid returns true, the unsupported-media toast is shown and nothing is
     * stored. Otherwise the path and URI are stored for the current target and the image is shown.
     */
    private void onMediaPicked(Uri uri) {
        if (uri != null) {
            System.out.println("VideoPicker: Selected URI: " + uri);
            try {
                String path = UriPathResolver.getPath(this, uri);
                if (path == null || path.equalsIgnoreCase("")) {
                    path = getRealPathFromUri(uri, this);
                }
                if (AppUtils.isImageValid(this, uri)) {
                    AppUtils.showUnsupportedMediaToast(this);
                } else {
                    if (this.pickingProfile) {
                        this.profilePath = path;
                        this.profileUri = uri;
                    } else {
                        this.coverPath = path;
                        this.coverUri = uri;
                    }
                    loadPickedImage();
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("VideoPicker: No media selected");
        }
    }

    private void bindCoverWarningClick() {
        this.binding.customText.setOnClickListener(view -> onCoverWarningClick(view));
    }

    /**
     * Shows one warning label per known message string, profile and cover each covering both their
     * invalid and blank messages. The submit card shows only in repost mode with the
     * unsubmitted-changes preference set.
     */
    private void showInvalidFields(ChannelDto channelDto) {
        this.binding.nextImage.setVisibility(View.VISIBLE);
        List messages = channelDto.getRepostMessages();
        this.binding.nameWarningText.setVisibility(messages.contains("Invalid Channel Name") ? View.VISIBLE : View.GONE);
        this.binding.descriptionWarningText.setVisibility(messages.contains("Invalid Channel Description") ? View.VISIBLE : View.GONE);
        this.binding.supperText.setVisibility(
                !messages.contains("Invalid Profile") && !messages.contains("Blank Profile") ? View.GONE : View.VISIBLE);
        this.binding.customText.setVisibility(
                !messages.contains("Invalid Cover") && !messages.contains("Blank Cover") ? View.GONE : View.VISIBLE);
        this.binding.cardViewTop.setVisibility(
                !this.prefs.getBoolean("channel_repost_changes_made_without_submit", false) || !this.isRepost ? View.GONE : View.VISIBLE);
    }

    /**
     * Copies like and comment changes from the detail screen onto the post at editPostIndex. The
     * payload passed to notifyItemChanged lets the adapter rebind that row partially.
     */
    private void onPostDetailResult(ActivityResult activityResult) {
        Intent data = activityResult.getData();
        if (activityResult.getResultCode() == RESULT_OK && data != null) {
            try {
                ChannelPostsDto channelPostsDto = (ChannelPostsDto) this.displayedPosts.get(this.editPostIndex);
                boolean likeStatusUpdated = data.getBooleanExtra("bk_post_like_status_updated", false);
                boolean likeStatus = data.getBooleanExtra("bk_post_like_status", false);
                int likeCount = data.getIntExtra("bk_post_like_count", channelPostsDto.getLikeCount());
                if (likeStatusUpdated) {
                    channelPostsDto.setLiked(likeStatus);
                    channelPostsDto.setLikeCount(likeCount);
                }
                boolean commentCountUpdated = data.getBooleanExtra("bk_post_comment_count_updated", false);
                int commentCount = data.getIntExtra("bk_post_comment_count", channelPostsDto.getCommentCount());
                if (commentCountUpdated) {
                    channelPostsDto.setCommentCount(commentCount);
                }
                if (likeStatusUpdated || commentCountUpdated) {
                    this.postAdapter.notifyItemChanged(this.editPostIndex, "p " + this.editPostIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindProfileWarningClick() {
        this.binding.supperText.setOnClickListener(view -> onProfileWarningClick(view));
    }

    /**
     * Must run after initScreen, which creates the progress dialog whose cancel listener is set
     * here.
     */
    private void bindAllViews() {
        bindProfileImageClick();
        bindCoverImageClick();
        bindCreatePostClick();
        bindGuidelineClick();
        bindProfileButtonClick();
        bindCoverButtonClick();
        bindDescriptionClick();
        bindChannelDetailsClick();
        bindEditProfileClick();
        bindSubmitButton();
        bindCoverWarningClick();
        bindProfileWarningClick();
        bindDescriptionWatcher();
        bindRepostClick();
        bindScrollListener();
        bindSortClick();
        this.progressDialog.setOnCancelListener(dialogInterface -> onProgressCancelled(dialogInterface));
    }

    /**
     * Clears isUploading, so a later back press follows the non-upload rules, and shows the upload
     * notice.
     */
    private void onBackWhileUploading() {
        this.isUploading = false;
        System.out.println("AddChannelPostOutput : uploadVideo : compression start : UI thread for dialog");
        showUploadConfirmDialog();
    }

    private void bindSubmitButton() {
        this.binding.cardViewTop.setOnClickListener(view -> onSubmitPostClick(view));
    }

    /**
     * The isMotorolaOreo path launches the camera without an output file, so the camera returns
     * only a small bitmap in the "data" extra, read in onActivityResult. Otherwise the camera
     * writes to a temp file shared through FileProvider with authority package name + ".provider".
     * With no camera app or no file, nothing is launched.
     */
    private void openCamera(int requestCode) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        boolean lowerDevice = AppUtils.isMotorolaOreo();
        File file = null;
        if (lowerDevice) {
            this.cameraImagePath = null;
            System.out.println("Camera call for lower device");
            startActivityForResult(intent, requestCode);
        } else if (intent.resolveActivity(getPackageManager()) != null) {
            System.out.println("Camera call for above device");
            try {
                file = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file != null) {
                this.cameraImagePath = file.getAbsolutePath();
                intent.putExtra("output", FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".provider", file));
                startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Quit sets the channel-destroyed flag, which stops the progress timer's ticks, cancels any
     * timer and closes the screen.
     */
    private void onQuitConfirmed(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        GlobalApplication.setUserChannelDestroyed(this.prefsEditor, true);
        Timer timer = this.progressTimer;
        if (timer != null) {
            timer.cancel();
        }
        TimerTask timerTask = this.progressTask;
        if (timerTask != null) {
            timerTask.cancel();
        }
        System.out.println("Shared Pref output : 3 : " + GlobalApplication.isUserChannelDestroyed(this.prefs, true));
        finish();
    }

    private void bindScrollListener() {
        this.binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> checkScrollEnd());
    }

    /**
     * The thumbnail name is derived from the storage file name. The thumbnail is saved locally
     * under the channel images folder and then uploaded. Each call creates its own single-thread
     * executor.
     */
    private void prepareVideoThumbnail(String storagePath, Uri uri) {
        String thumbnailName = AppUtils.toThumbnailName(AppUtils.getFileNameFromPath(storagePath));
        String localPath = GlobalApplication.getChannelImagesPath(this) + thumbnailName;
        Handler handler = new Handler(Looper.getMainLooper());
        Executors.newSingleThreadExecutor().execute(() -> loadVideoThumbnail(uri, handler, localPath, thumbnailName));
    }

    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private void bindCoverImageClick() {
        this.binding.selectImage.setOnClickListener(view -> onCoverImageClick(view));
    }

    /**
     * Decodes the first URI and, when that gives no bitmap, the second, then recompresses the
     * result as JPEG at quality 50. When both fail the callback is not called, so the upload
     * chains see no bytes for that item.
     */
    private void decodeUriToJpeg(Uri uri, Uri encodedUri, ByteArrayCallback callback) {
        System.out.println("decodeFile:[" + uri + "] encodedUri:[" + encodedUri + "]");
        new ByteArrayOutputStream();
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFileDescriptor(getApplicationContext().getContentResolver()
                    .openFileDescriptor(uri, "r").getFileDescriptor());
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (bitmap == null) {
            System.out.println("Your bmp bitmap is null ----------- llllllllllllllllllllllllllllllll");
            try {
                ParcelFileDescriptor descriptor = getApplicationContext().getContentResolver()
                        .openFileDescriptor(encodedUri, "r");
                bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
                descriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                callback.onBytesReady(stream.toByteArray());
            }
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            callback.onBytesReady(stream.toByteArray());
        }
    }

    /**
     * The inflated sort menu gets its three titles replaced and its third item made visible.
     * MenuBuilder.setOptionalIconsVisible shows the selection icons, and clicks go to
     * SortMenuItemClickListener.
     */
    private void showSortMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_sorting_option, popupMenu.getMenu());
        popupMenu.getMenu().getItem(0).setTitle(R.string.order_by_resubmit);
        popupMenu.getMenu().getItem(1).setTitle(R.string.order_by_verification_pending);
        popupMenu.getMenu().getItem(2).setTitle(R.string.order_by_verified);
        popupMenu.getMenu().getItem(2).setVisible(true);
        updateSortMenu(popupMenu.getMenu());
        ((androidx.appcompat.view.menu.MenuBuilder) popupMenu.getMenu()).setOptionalIconsVisible(true);
        popupMenu.setOnMenuItemClickListener(new SortMenuItemClickListener(this, popupMenu));
        popupMenu.show();
    }

    /**
     * Offers camera, library or cancel; onImageSourceSelected matches the chosen label text.
     */
    private void showImageSourceDialog() {
        CharSequence[] items = {getString(R.string.take_photo), getString(R.string.choose_from_library),
                getString(R.string.cancel_title_case)};
        new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(R.string.add_image_msg)
                .setItems(items, (dialogInterface, which) -> onImageSourceSelected(items, dialogInterface, which))
                .show();
    }

    /**
     * Changes the caption of the post at position in displayedPosts and resets its status to 0.
     * The same change is applied to the allPosts post with the same time, and that row is rebound.
     * Nothing happens when position is past the end of either list.
     */
    public void updatePostCaption(int position, String caption) {
        ArrayList allPosts = this.allPosts;
        if (allPosts != null && allPosts.size() > position) {
            ArrayList displayedPosts = this.displayedPosts;
            String postTime;
            if (displayedPosts != null && displayedPosts.size() > position) {
                ((ChannelPostsDto) this.displayedPosts.get(position)).setCaption(caption);
                ((ChannelPostsDto) this.displayedPosts.get(position)).setStatus(0);
                postTime = ((ChannelPostsDto) this.displayedPosts.get(position)).getPostTime();
            } else {
                postTime = null;
            }
            if (postTime != null) {
                for (ChannelPostsDto channelPostsDto : (ArrayList<ChannelPostsDto>) this.allPosts) {
                    if (postTime.equalsIgnoreCase(channelPostsDto.getPostTime())) {
                        channelPostsDto.setCaption(caption);
                        channelPostsDto.setStatus(0);
                        break;
                    }
                }
                this.postAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * For a content URI, reads the display name column. Otherwise, or when no name comes back,
     * takes the text after the last '/' (char code 47) of the URI path, so /a/b/clip.mp4 gives
     * clip.mp4.
     */
    public String getFileName(Uri uri) {
        boolean isContent = uri.getScheme().equals("content");
        String name = null;
        if (isContent) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(cursor.getColumnIndex("_display_name"));
                    }
                } catch (Throwable e) {
                    cursor.close();
                    throw e;
                }
                cursor.close();
            }
        }
        if (name == null) {
            name = uri.getPath();
            int lastIndexOf = name.lastIndexOf(47);
            if (lastIndexOf != -1) {
                lastIndexOf++;
                name = name.substring(lastIndexOf);
            }
        }
        return name;
    }

    /**
     * Handles results for the camera (224), the legacy picker (532), a new post (721), the
     * description screens (726) and the profile editor (727).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 224) {
            if (resultCode == RESULT_OK) {
                try {
                    // The URIs are cleared so uploadChannelPhoto uploads the captured file
                    // directly.
                    this.profileUri = null;
                    this.coverUri = null;
                    String cameraImagePath = this.cameraImagePath;
                    // On the lower-device path no file was made before the capture, so one is
                    // created here for the resized image.
                    if (cameraImagePath == null || cameraImagePath.trim().isEmpty()) {
                        this.cameraImagePath = createImageFile().getAbsolutePath();
                    }
                    if (this.pickingProfile) {
                        this.profilePath = this.cameraImagePath;
                    } else {
                        this.coverPath = this.cameraImagePath;
                    }
                    if (intent != null && intent.getExtras() != null) {
                        if (AppUtils.isMotorolaOreo()) {
                            this.pickedBitmap = (Bitmap) intent.getExtras().get("data");
                        } else {
                            try {
                                this.pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                                        Uri.fromFile(new File(this.cameraImagePath)));
                            } catch (IOException e) {
                                e.printStackTrace();
                                this.pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                                        Uri.parse(this.cameraImagePath));
                            }
                        }
                    }
                    // Resizing runs off the main thread; showing and scanning the file happen
                    // afterwards on the main thread.
                    new BackgroundTask() {
                        @Override
                        protected void doInBackground() {
                            try {
                                if (AppUtils.isMotorolaOreo()) {
                                    UserChannel userChannel = UserChannel.this;
                                    userChannel.resizeAndSaveImage(userChannel.cameraImagePath);
                                } else {
                                    UserChannel userChannel = UserChannel.this;
                                    userChannel.resizeAndSaveBitmap(userChannel.cameraImagePath);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onPostExecute() {
                            super.onPostExecute();
                            UserChannel.this.loadPickedImage();
                            UserChannel.this.scanSavedMedia();
                        }
                    }.execute2();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 532) {
            if (intent != null) {
                try {
                    // A single pick arrives as data; a multiple pick arrives as clip data, of
                    // which only the first item is used.
                    if (intent.getClipData() == null) {
                        Uri data = intent.getData();
                        String path = getRealPathFromUri(data, this);
                        if (AppUtils.isImageValid(this, data)) {
                            AppUtils.showUnsupportedMediaToast(this);
                        } else {
                            if (this.pickingProfile) {
                                this.profilePath = path;
                                this.profileUri = intent.getData();
                            } else {
                                this.coverPath = path;
                                this.coverUri = intent.getData();
                            }
                            loadPickedImage();
                        }
                    } else {
                        Uri uri = intent.getClipData().getItemAt(0).getUri();
                        Uri dataUri = Uri.parse(intent.getDataString());
                        String path = UriPathResolver.getPath(this, uri);
                        if (path == null || path.equalsIgnoreCase("")) {
                            path = getRealPathFromUri(dataUri, this);
                        }
                        if (AppUtils.isImageValid(this, uri)) {
                            AppUtils.showUnsupportedMediaToast(this);
                        } else {
                            if (this.pickingProfile) {
                                this.profilePath = path;
                                this.profileUri = intent.getData();
                            } else {
                                this.coverPath = path;
                                this.coverUri = intent.getData();
                            }
                            loadPickedImage();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 721) {
            // In a channel that isn't verified, the creation inputs are locked. The upload state
            // is written before createChannel and startProgressTimer so the timer's first tick
            // already sees an upload in progress.
            if (resultCode == RESULT_OK) {
                String postTime = intent.getStringExtra("post_time");
                String videoInputPath = intent.getStringExtra("videoInputPath");
                String caption = intent.getStringExtra("caption");
                String videoOutputPath = intent.getStringExtra("videoOutputPath");
                ArrayList imagesEncodedList = (ArrayList) intent.getSerializableExtra("imagesEncodedList");
                ArrayList uriList = (ArrayList) intent.getSerializableExtra("mArrayUri");
                ArrayList imagesPathList = (ArrayList) intent.getSerializableExtra("imagesPathList");
                this.hasVideoUpload = false;
                if (!this.prefs.getBoolean("channel_status", false)) {
                    this.binding.dateSelectLayout.setVisibility(View.GONE);
                    this.binding.startDateLayout.setVisibility(View.VISIBLE);
                    this.binding.titleText.setVisibility(View.GONE);
                    this.binding.headerLayout.setEnabled(false);
                    this.binding.profileImage.setEnabled(false);
                    this.binding.avatarImage.setEnabled(false);
                    this.binding.captionInput.setEnabled(false);
                }
                this.isUploading = true;
                this.channelCreated = true;
                GlobalApplication.setChannelMediaUploading(this.prefsEditor, true);
                GlobalApplication.setChannelMediaProgressCount(this.prefsEditor, 0);
                GlobalApplication.setChannelMediaUploadPosition(this.prefsEditor, 1);
                GlobalApplication.setChannelMediaUploadingTotalCount(this.prefsEditor, imagesEncodedList.size());
                GlobalApplication.setChannelMediaPostTime(this.prefsEditor, postTime);
                createChannel();
                startProgressTimer();
                submitNewPost(0, imagesEncodedList, uriList, imagesPathList, postTime, videoInputPath,
                        videoOutputPath, caption);
                setChannelVisibility(true);
            }
        } else if (requestCode == 726) {
            // Only repost mode, where the change counts as an unsaved edit, and the creation flow
            // take the returned description; a created channel outside repost mode ignores it.
            if (resultCode == RESULT_OK) {
                if (this.isRepost) {
                    this.hasUnsavedEdits = true;
                    this.binding.cardViewTop.setVisibility(View.VISIBLE);
                    String description = this.channelDescription = intent.getExtras().getString("channel_description");
                    this.binding.dayText.setText(description);
                    this.binding.captionInput.setText(this.channelDescription);
                } else if (!this.channelCreated) {
                    String description = this.channelDescription = intent.getExtras().getString("channel_description");
                    this.binding.dayText.setText(description);
                    this.binding.captionInput.setText(this.channelDescription);
                }
            }
        } else if (requestCode == 727 && resultCode == RESULT_OK && this.isRepost) {
            this.binding.cardViewTop.setVisibility(View.VISIBLE);
            this.hasUnsavedEdits = true;
            loadProfileImage(null);
            loadCoverImage(null);
            this.channelDescription = intent.getExtras().getString("channel_description");
            this.channelName = intent.getExtras().getString("channel_name");
            this.binding.dayText.setText(this.channelDescription);
            this.binding.captionInput.setText(this.channelDescription);
            this.binding.weekText.setText(this.channelName);
            this.postAdapter.notifyDataSetChanged();
        }
    }

    /**
     * While uploading in the creation flow, the first press warns and the second leaves; with the
     * channel shown, the upload notice appears instead. Unsaved repost edits block leaving with a
     * toast. An untouched creation form leaves at once, a started one asks to quit or wait. Every
     * exit sets the channel-destroyed flag so the progress timer stops.
     */
    @Override
    public void onBackPressed() {
        if (this.isUploading) {
            if (this.allPosts == null) {
                if (!this.backPressWarned) {
                    this.backPressWarned = true;
                    showUploadConfirmDialog();
                } else {
                    this.isUploading = false;
                    super.onBackPressed();
                }
            } else {
                runOnUiThread(() -> onBackWhileUploading());
            }
        } else if (!this.channelCreated) {
            if (this.isRepost) {
                if (this.hasUnsavedEdits) {
                    AppUtils.showToastRes(this, R.string.save_edits_on_your_post);
                } else {
                    GlobalApplication.setUserChannelDestroyed(this.prefsEditor, true);
                    Timer timer = this.progressTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    TimerTask timerTask = this.progressTask;
                    if (timerTask != null) {
                        timerTask.cancel();
                    }
                    System.out.println(
                            "Shared Pref output : 1 : " + GlobalApplication.isUserChannelDestroyed(this.prefs, true));
                    super.onBackPressed();
                }
            } else {
                if (this.profilePath == null && this.coverPath == null) {
                    String description = this.channelDescription;
                    if (description == null || description.equalsIgnoreCase("")) {
                        GlobalApplication.setUserChannelDestroyed(this.prefsEditor, true);
                        Timer timer = this.progressTimer;
                        if (timer != null) {
                            timer.cancel();
                        }
                        TimerTask timerTask = this.progressTask;
                        if (timerTask != null) {
                            timerTask.cancel();
                        }
                        System.out.println("Shared Pref output : 2 : "
                                + GlobalApplication.isUserChannelDestroyed(this.prefs, true));
                        super.onBackPressed();
                        return;
                    }
                }
                new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(R.string.first_post_back_press_msg)
                        .setTitle(R.string.alert_title_channel_creation_in_progress).setCancelable(false)
                        .setPositiveButton(R.string.quit_camel_case,
                                (dialogInterface, which) -> onQuitConfirmed(dialogInterface, which))
                        .setNegativeButton(R.string.wait_camel_case,
                                (dialogInterface, which) -> dismissDialog(dialogInterface, which))
                        .show();
            }
        } else if (this.isRepost) {
            if (this.hasUnsavedEdits) {
                AppUtils.showToastRes(this, R.string.save_edits_on_your_post);
            } else {
                GlobalApplication.setUserChannelDestroyed(this.prefsEditor, true);
                Timer timer = this.progressTimer;
                if (timer != null) {
                    timer.cancel();
                }
                TimerTask timerTask = this.progressTask;
                if (timerTask != null) {
                    timerTask.cancel();
                }
                System.out.println(
                        "Shared Pref output : 4 : " + GlobalApplication.isUserChannelDestroyed(this.prefs, true));
                super.onBackPressed();
            }
        } else {
            GlobalApplication.setUserChannelDestroyed(this.prefsEditor, true);
            Timer timer = this.progressTimer;
            if (timer != null) {
                timer.cancel();
            }
            TimerTask timerTask = this.progressTask;
            if (timerTask != null) {
                timerTask.cancel();
            }
            System.out.println("Shared Pref output : 5 : " + GlobalApplication.isUserChannelDestroyed(this.prefs, true));
            super.onBackPressed();
        }
    }

    /**
     * Order matters: preferences and extras are read before binding and initScreen use them, and
     * initScreen creates the progress dialog that bindAllViews wires.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        readIntentAndPrefs();
        initBinding();
        instance = this;
        initScreen();
        bindAllViews();
    }

    @Override
    protected void onDestroy() {
        this.activity = null;
        super.onDestroy();
        this.isStopped = true;
        instance = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseAdapterVideos();
    }

    /**
     * Code 3256 is the camera request: a first result of 0 (PERMISSION_GRANTED) opens the camera.
     * Code 3257 is storage: state 1 or 2 opens the picker. Denials on Android 10 and later go to
     * checkPermissionDeniedCount with a per-permission counter key.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 3256) {
            if (requestCode == 3257) {
                int storagePermissionState = AppUtils.getStoragePermissionState(grantResults);
                if (storagePermissionState != 1 && storagePermissionState != 2) {
                    if (AppUtils.isAndroid10OrLater()) {
                        AppUtils.checkPermissionDeniedCount(this, "storage_permission_deny_count",
                                R.string.permission_storage_msg, R.drawable.icn_storage_icon);
                    }
                } else {
                    openMediaPicker(storagePermissionState == 2);
                }
            }
        } else if (grantResults.length > 0 && grantResults[0] == 0) {
            openCamera(224);
        } else if (AppUtils.isAndroid10OrLater()) {
            AppUtils.checkPermissionDeniedCount(this, "camera_permission_deny_count", R.string.permission_camera_msg,
                    R.drawable.camera_fab);
        }
    }

    /**
     * Sets up the toolbar again on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.isStopped = false;
        setupToolbarWithImage("", true, null, this.binding.toolbar, R.drawable.channel_actionbar_gradient);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.isStopped = false;
    }

    /**
     * isStopped mirrors the foreground state: set here and in onDestroy, cleared in onStart and
     * onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.isStopped = true;
    }
}
