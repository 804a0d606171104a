/*
 * Lets the owner edit a channel's name, description, profile picture and cover picture, starting
 * from values passed in the launching intent. A name is edited inline under a text watcher, and a
 * description comes back from a separate dialog activity (request 726). Either change sets a
 * changed flag that shows the save card; onSaveClick validates and submitChanges sends the change
 * to CommunityRepository. Images come from the camera (224), the legacy picker (532) or the
 * GetContent launcher, and loadPreviewBitmap previews them before uploadImage uploads them.
 * editingProfileImage is set before the source dialog opens and tells the later image steps which
 * picture they work on; onBackPressed returns the final name and description to the caller.
 */
package cc.seltavik.com.chefchili.channel.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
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
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.view.Gravity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import callbacks.ByteArrayCallback;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.channel.fragment.DialogChannelDescription;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.BitmapScaler;
import cc.seltavik.com.chefchili.utils.CircleTransformation;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.UriPathResolver;

import com.ma.cc.indian.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.databinding.AbstractHomeBinding;

import callbacks.ErrorCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.activity.result.contract.ActivityResultContracts;

public class ChannelProfileEditActivity extends BaseNavActivity {
    private AbstractHomeBinding binding;
    /**
     * Absolute path of the temp file the camera writes into. It stays null on the isMotorolaOreo
     * path until onActivityResult creates a file for the returned thumbnail. ImageSaveTask resizes
     * the image at this path.
     */
    String cameraImagePath;
    /**
     * Local path of the newly chosen profile image, or the URI as a string when no path could be
     * resolved. loadPreviewBitmap and uploadImage read it.
     */
    private String profileImagePath = null;
    /**
     * Same as profileImagePath, for the cover image.
     */
    private String coverImagePath = null;
    /**
     * True while the profile picture is being replaced and false for the cover. onProfileEditClick
     * and onCoverEditClick set it before the source dialog opens, and the result handlers, the
     * save methods, scanMediaFile and loadPreviewBitmap all branch on it.
     */
    private boolean editingProfileImage = false;
    private Bundle intentExtras;
    /**
     * Bitmap handed back by the camera result. While it is null, the save methods decode the image
     * from the file path instead.
     */
    private Bitmap capturedBitmap = null;
    /**
     * Time stamp taken when an image edit starts; createTempImageFile puts it into the temp file
     * prefix, as IMG_<millis>_.
     */
    private long captureTimeMillis;
    /**
     * Description currently shown, which may not be saved yet; originalDescription holds the last
     * saved one, and onSaveClick compares the two.
     */
    private String channelDescription;
    /**
     * Last saved channel name. The name watcher compares editedChannelName with it to decide
     * nameChanged, and it is replaced only after a successful name save.
     */
    String channelName;
    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private String originalDescription;
    String otherUserId;
    String otherUserName;
    /**
     * Stored picture name from the intent, which loadProfilePicture displays; uploadImage reads
     * its third underscore-separated part as the current index.
     */
    private String profilePicturePath;
    private String coverPicturePath;
    private ProgressDialog progressDialog;
    /**
     * Review messages from the intent; when present, updateInvalidIndicators shows a label for
     * each recognised entry.
     */
    private ArrayList repostMessages;
    /**
     * Set after any successful save, after a repost-mode upload, or when a description comes back
     * from the dialog; onBackPressed then returns RESULT_OK.
     */
    boolean hasPendingChanges = false;
    private String editedChannelName;
    /**
     * nameChanged and descriptionChanged together decide whether the save card is visible and
     * whether Back asks to save first.
     */
    private boolean nameChanged = false;
    private boolean descriptionChanged = false;

    /**
     * Non-null only after a gallery or picker selection, in which case uploadImage uploads bytes
     * read from this URI. The camera path clears it, so the saved file is uploaded directly
     * instead.
     */
    Uri selectedMediaUri;

    /**
     * Hides the soft keyboard from whichever view has focus; nothing happens when no view is
     * focused.
     */
    private void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Decodes the image behind a content URI through a read-only file descriptor and re-encodes it
     * as JPEG at quality 50, so the uploaded bytes are recompressed rather than the original file.
     * The callback runs on the calling thread before this method returns, which lets the upload
     * tasks read imageBytes right after the call.
     */
    final void loadImageBytes(Uri uri, ByteArrayCallback callback) {
        Bitmap image = null;
        new ByteArrayOutputStream();
        try {
            ParcelFileDescriptor fd = getContentResolver().openFileDescriptor(uri, "r");
            image = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor());
            fd.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        callback.onBytesReady(baos.toByteArray());
    }

    /**
     * Shrinks the camera photo to at most 720 px wide, keeping its aspect ratio, and overwrites
     * the file at path with a JPEG at quality 95. It starts from capturedBitmap when the camera
     * returned one and otherwise decodes the file. Exceptions are only logged, and the method
     * returns normally.
     */
    final void saveResizedPhoto(String path) {
        Bitmap scaledBitmap;
        Bitmap imageBitmap = null;
        try {
            Bitmap capturedImage = capturedBitmap;
            if (capturedImage == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                if (!path.equalsIgnoreCase("")) {
                    try {
                        // Clears the drawing cache of the view being edited before the full-size
                        // file is decoded.
                        if (editingProfileImage) {
                            this.binding.icon4.destroyDrawingCache();
                        } else {
                            this.binding.icon3.destroyDrawingCache();
                        }
                        imageBitmap = BitmapFactory.decodeFile(path, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Falls back to a decode bounded by 720 x 720 when the plain decode returned
                // nothing or path was empty.
                if (imageBitmap == null) {
                    imageBitmap = BitmapScaler.decodeScaledFile(path, 720, 720, BitmapScaler.ScaleMode.FIT);
                }
                // Width is capped at 720 and the height follows the aspect ratio. A 1440 x 1080
                // bitmap gives size 720 and height 1080 * 720 / 1440 = 540. A 480-wide bitmap
                // keeps its own width and height.
                int size = 720;
                if (imageBitmap.getWidth() < 720) {
                    size = imageBitmap.getWidth();
                }
                scaledBitmap = AppUtils.resizeBitmap(imageBitmap, (imageBitmap.getHeight() * size) / imageBitmap.getWidth(), size);
                imageBitmap.recycle();
            } else {
                // A camera bitmap is first fitted into 720 x 720 and then put through the same
                // width cap as a decoded file.
                Bitmap scaledBitmap2 = BitmapScaler.createScaledBitmap(capturedImage, 720, 720, BitmapScaler.ScaleMode.FIT);
                int size2 = 720;
                if (scaledBitmap2.getWidth() < 720) {
                    size2 = scaledBitmap2.getWidth();
                }
                scaledBitmap = AppUtils.resizeBitmap(scaledBitmap2, (scaledBitmap2.getHeight() * size2) / scaledBitmap2.getWidth(), size2);
                scaledBitmap2.recycle();
            }
            // Writing over the original file means the scan, preview and upload steps that follow
            // read the resized image from the same path.
            if (!scaledBitmap.isRecycled()) {
                File file = new File(path);
                try {
                    FileOutputStream fOut = new FileOutputStream(file);
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fOut);
                    fOut.flush();
                    fOut.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (!scaledBitmap.isRecycled()) {
                    scaledBitmap.recycle();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Variant used where isMotorolaOreo is true. A decoded file is always resized to exactly 720
     * px wide, even when it is smaller. A bitmap returned by the camera is written as it is,
     * without scaling. The output replaces the file at path as a JPEG at quality 95.
     */
    final void saveResizedPhotoLegacy(String path) {
        Bitmap scaledBitmap;
        Bitmap imageBitmap = null;
        try {
            Bitmap capturedImage = capturedBitmap;
            if (capturedImage == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                if (!path.equalsIgnoreCase("")) {
                    try {
                        if (editingProfileImage) {
                            this.binding.icon4.destroyDrawingCache();
                        } else {
                            this.binding.icon3.destroyDrawingCache();
                        }
                        imageBitmap = BitmapFactory.decodeFile(path, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (imageBitmap == null) {
                    imageBitmap = BitmapScaler.decodeScaledFile(path, 720, 720, BitmapScaler.ScaleMode.FIT);
                }
                // For example, 1440 x 1080 becomes 720 x 540, and a 360 x 270 image is enlarged to
                // 720 x 540.
                scaledBitmap = AppUtils.resizeBitmap(imageBitmap, (imageBitmap.getHeight() * 720) / imageBitmap.getWidth(), 720);
                imageBitmap.recycle();
            } else {
                // On this path the camera thumbnail is written at its returned size.
                scaledBitmap = capturedImage;
            }
            if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                File file = new File(path);
                try {
                    FileOutputStream fOut = new FileOutputStream(file);
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fOut);
                    fOut.flush();
                    fOut.close();
                } catch (FileNotFoundException exception) {
                    exception.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (!scaledBitmap.isRecycled()) {
                    scaledBitmap.recycle();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Dismisses the shared progress dialog only while it is showing, so the many result handlers
     * that call this can run in any order.
     */
    final void hideProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    private void bindEditButton() {
        this.binding.icon5.setOnClickListener(v2 -> startNameEdit(v2));
    }

    /**
     * Tracks the inline name field. It updates the n/45 counter and stores the trimmed text in
     * editedChannelName. nameChanged is set only for a name that differs from channelName and is 6
     * to 45 characters after trimming. The save card is shown whenever nameChanged or
     * descriptionChanged is true.
     */
    private void setupNameWatcher() {
        this.binding.secondEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = s.length();
                // The counter uses the untrimmed length: "  Chili  " shows 9/45 but trims to
                // "Chili", which has 5 characters, fewer than 6, so nameChanged stays false.
                ChannelProfileEditActivity.this.binding.text3.setText(String.valueOf(len) + "/45");
                ChannelProfileEditActivity.this.editedChannelName = s.toString().trim();
                // Typing back to the saved name cancels the name change, and the card then depends
                // only on descriptionChanged.
                if (ChannelProfileEditActivity.this.channelName.equals(ChannelProfileEditActivity.this.editedChannelName)) {
                    ChannelProfileEditActivity.this.nameChanged = false;
                    if (ChannelProfileEditActivity.this.descriptionChanged) {
                        ChannelProfileEditActivity.this.binding.cardView.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        ChannelProfileEditActivity.this.binding.cardView.setVisibility(View.GONE);
                        return;
                    }
                }
                if (ChannelProfileEditActivity.this.editedChannelName.length() >= 6 && ChannelProfileEditActivity.this.editedChannelName.length() <= 45) {
                    ChannelProfileEditActivity.this.nameChanged = true;
                    ChannelProfileEditActivity.this.binding.cardView.setVisibility(View.VISIBLE);
                } else {
                    ChannelProfileEditActivity.this.nameChanged = false;
                    if (ChannelProfileEditActivity.this.descriptionChanged) {
                        ChannelProfileEditActivity.this.binding.cardView.setVisibility(View.VISIBLE);
                    } else {
                        ChannelProfileEditActivity.this.binding.cardView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void bindDescriptionButton() {
        this.binding.icon6.setOnClickListener(v2 -> openDescriptionEditor(v2));
    }

    /**
     * Loads the stored cover into icon3. The last argument is false here and true for the profile
     * picture in icon4.
     */
    private void loadCoverPicture() {
        AppUtils.loadChannelImage(this, false, this.coverPicturePath, this.binding.icon3, false);
    }

    private void loadProfilePicture() {
        AppUtils.loadChannelImage(this, false, this.profilePicturePath, this.binding.icon4, true);
    }

    /**
     * Asks the media scanner to index the image file currently being edited, chosen by
     * editingProfileImage.
     */
    final void scanMediaFile() {
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        File f = this.editingProfileImage ? new File(this.profileImagePath) : new File(this.coverImagePath);
        scanIntent.setData(Uri.fromFile(f));
        sendBroadcast(scanIntent);
    }

    /**
     * Queries the content resolver for the _data column of the first row. It returns the literal
     * "Not found" instead of null when there is no cursor, no row or a null value, so a caller's
     * null-or-empty check accepts that string as a path.
     */
    private String getPathFromUri(Uri contentUri, Context context) {
        String[] proj = {"_data"};
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(contentUri, proj, null, null, null);
        String columnData = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_1 = cursor.getColumnIndexOrThrow(proj[0]);
                columnData = cursor.getString(column_1);
            }
            cursor.close();
        }
        if (columnData == null) {
            return "Not found";
        }
        return columnData;
    }

    /**
     * The base cover name is the current user id followed by _Cover; uploadImage adds an
     * underscore and an index to it.
     */
    private String buildCoverFileName(boolean isForUpdate, boolean withExt) {
        String fileName = CommunityRepository.getCurrentUserId() + "_Cover";
        if (withExt) {
            fileName.concat(".jpg");
        }
        return fileName;
    }

    /**
     * Storage folder for channel pictures, returned the same for either argument; uploadImage puts
     * it in front of each file name.
     */
    public static String getChannelMediaDir(boolean isForUpdate) {
        return "user_contribution/channel_media/";
    }

    /**
     * Profile counterpart of buildCoverFileName, using _Profile.
     */
    private String buildProfileFileName(boolean isForUpdate, boolean withExt) {
        String fileName = CommunityRepository.getCurrentUserId() + "_Profile";
        if (withExt) {
            fileName.concat(".jpg");
        }
        return fileName;
    }

    /**
     * Closes any open inline editor and shows the read-only text again, using editedChannelName
     * for the name and channelDescription for the description. Called when a description save
     * fails.
     */
    private void restoreFieldViews() {
        if (this.binding.rowLayout3.getVisibility() == View.VISIBLE) {
            this.binding.rowLayout3.setVisibility(View.GONE);
            this.binding.linearLayout2.setVisibility(View.VISIBLE);
            this.binding.text6.setText(this.editedChannelName);
        }
        if (this.binding.firstEditText.getVisibility() == View.VISIBLE) {
            this.binding.firstEditText.setVisibility(View.GONE);
            this.binding.text7.setVisibility(View.VISIBLE);
            this.binding.text7.setText(this.channelDescription);
        }
    }

    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * constructed, before it starts, as the Activity Result API requires. launchImagePicker uses
     * it on Android 13 and later, and its result goes to handleSelectedMedia.
     */
    ActivityResultLauncher mediaPickerLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), result ->
            handleSelectedMedia((Uri) result));

    private void bindLayout() {
        this.binding = (AbstractHomeBinding) DataBindingUtil.setContentView(this, R.layout.activity_edit_channel_profile);
    }

    /**
     * Saving from the exit dialog reuses the save card's click handler. With no network the dialog
     * stays open.
     */
    private void onSaveDialogClick(DialogInterface dialog, int which) {
        if (AppUtils.isNetworkConnected(this, true)) {
            this.binding.cardView.performClick();
            dialog.dismiss();
        }
    }

    /**
     * Leaves without saving and returns channelName and channelDescription with result code 0.
     */
    private void onExitDialogClick(DialogInterface dialog, int which) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("channel_description", this.channelDescription);
        returnIntent.putExtra("channel_name", this.channelName);
        setResult(0, returnIntent);
        dialog.dismiss();
        finish();
    }

    /**
     * Marks the cover as the target and stamps captureTimeMillis before the source dialog opens,
     * so the camera or picker result is routed to the cover.
     */
    private void onCoverEditClick(View v2) {
        this.editingProfileImage = false;
        this.captureTimeMillis = System.currentTimeMillis();
        showImageSourceDialog(true);
    }

    /**
     * Profile counterpart of onCoverEditClick.
     */
    private void onProfileEditClick(View v2) {
        this.editingProfileImage = true;
        this.captureTimeMillis = System.currentTimeMillis();
        showImageSourceDialog(true);
    }

    /**
     * Swaps the name text for the inline editor and preloads it with the saved channelName.
     * Setting the text fires the watcher, which recomputes editedChannelName and nameChanged from
     * that text.
     */
    private void startNameEdit(View v2) {
        this.binding.rowLayout3.setVisibility(View.VISIBLE);
        this.binding.linearLayout2.setVisibility(View.GONE);
        this.binding.secondEditText.requestFocus();
        this.binding.secondEditText.setFocusableInTouchMode(true);
        this.binding.secondEditText.setText(this.channelName);
        this.binding.text3.setText(String.valueOf(this.channelName.length()) + "/45");
        showKeyboard();
    }

    /**
     * Opens the description dialog activity with request 726; onActivityResult reads the edited
     * description from its result.
     */
    private void openDescriptionEditor(View v2) {
        Intent intent = new Intent(this, DialogChannelDescription.class);
        intent.putExtra("channel_name", this.channelName);
        intent.putExtra("channel_description", this.channelDescription);
        startActivityForResult(intent, 726);
    }

    /**
     * Handles a GetContent result. It resolves a file path through UriPathResolver, then
     * getPathFromUri, and falls back to the URI string. When AppUtils.isImageValid returns true,
     * the unsupported-media toast is shown and the image is dropped. Otherwise the path goes into
     * the field picked by editingProfileImage, and loadPreviewBitmap previews and uploads the
     * image. A null URI means the picker was closed without a choice.
     */
    private void handleSelectedMedia(Uri uri) {
        if (uri != null) {
            System.out.println("VideoPicker: Selected URI: " + uri);
            // Keeping the URI makes uploadImage send this image through the byte-upload tasks.
            this.selectedMediaUri = uri;
            try {
                String path = UriPathResolver.resolvePath(this, uri);
                if (path == null || path.equalsIgnoreCase("")) {
                    path = getPathFromUri(uri, this);
                }
                if (AppUtils.isImageValid(this, this.selectedMediaUri)) {
                    AppUtils.showUnsupportedMediaToast(this);
                } else {
                    if (this.editingProfileImage) {
                        if (path != null && !path.equalsIgnoreCase("")) {
                            this.profileImagePath = path;
                        } else {
                            this.profileImagePath = String.valueOf(this.selectedMediaUri);
                        }
                    } else {
                        if (path != null && !path.equalsIgnoreCase("")) {
                            this.coverImagePath = path;
                        } else {
                            this.coverImagePath = String.valueOf(this.selectedMediaUri);
                        }
                    }
                    loadPreviewBitmap();
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return;
            }
        } else {
            System.out.println("VideoPicker: No media selected");
        }
    }

    /**
     * Runs ImageSaveTask, which resizes the camera file and then previews and uploads it.
     */
    private void startImageSaveTask() {
        new ImageSaveTask(this).execute2();
    }

    /**
     * The invalid-cover label acts like the cover edit button.
     */
    private void onInvalidCoverClick(View v2) {
        this.binding.icon1.performClick();
    }

    /**
     * The invalid-profile label acts like the profile edit button.
     */
    private void onInvalidProfileClick(View v2) {
        this.binding.icon2.performClick();
    }

    /**
     * Validates pending edits before calling submitChanges, and does nothing without a network
     * connection. A changed name must be 6 to 45 characters after trimming and contain none of the
     * listed special characters. A changed description must be longer than 14 characters after
     * trimming. Each failure is shown as an error on the field when that field is visible, and as
     * a toast otherwise, and stops the save.
     */
    private void onSaveClick(View v2) {
        if (AppUtils.isNetworkConnected(this, true, null)) {
            hideKeyboard();
            // The name is checked before the description. A valid name with an unchanged
            // description is submitted alone.
            if (this.nameChanged && !this.channelName.equals(this.editedChannelName)) {
                if (this.editedChannelName.trim().length() >= 6) {
                    if (this.editedChannelName.trim().length() > 45) {
                        if (this.binding.secondEditText.getVisibility() == View.VISIBLE) {
                            String exceedMsg = getResources().getString(R.string.enter_channel_name_length_exceed_error_msg);
                            int ThemeColor = ContextCompat.getColor(this, R.color.white_black);
                            ForegroundColorSpan fgcSpan = new ForegroundColorSpan(ThemeColor);
                            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(exceedMsg);
                            ssbuilder.setSpan(fgcSpan, 0, exceedMsg.length(), 0);
                            this.binding.secondEditText.setError(ssbuilder);
                            return;
                        }
                        AppUtils.showToastRes(this, R.string.enter_channel_name_length_exceed_error_msg);
                        return;
                    }
                    // The class includes a backslash (the four backslashes in source become one
                    // escaped backslash in the regex) and '-'. For example, "Chef's Pot" is
                    // rejected for its apostrophe, while "Chef Pot" passes.
                    String specialCharRegex = "[$&+,:;=\\\\?@#|/'<>.^*()%!-]";
                    Pattern pattern = Pattern.compile(specialCharRegex);
                    // The pattern is matched against the raw field text. Trimming removes only
                    // whitespace, so the result is the same as for editedChannelName.
                    Matcher matcher = pattern.matcher(this.binding.secondEditText.getText().toString());
                    boolean specialCharacterExists = matcher.find();
                    if (specialCharacterExists) {
                        if (this.binding.secondEditText.getVisibility() == View.VISIBLE) {
                            String errMsg = getResources().getString(R.string.special_character_error_msg);
                            int color = ContextCompat.getColor(this, R.color.white_black);
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(errMsg);
                            stringBuilder.setSpan(foregroundColorSpan, 0, errMsg.length(), 0);
                            this.binding.secondEditText.setError(stringBuilder);
                            return;
                        }
                        AppUtils.showToastRes(this, R.string.special_character_error_msg);
                        return;
                    }
                } else {
                    if (this.binding.secondEditText.getVisibility() == View.VISIBLE) {
                        String ShortMsg = getResources().getString(R.string.enter_channel_name_length_error_msg);
                        int ThemeColor2 = ContextCompat.getColor(this, R.color.white_black);
                        ForegroundColorSpan fgcSpan2 = new ForegroundColorSpan(ThemeColor2);
                        SpannableStringBuilder ssbuilder2 = new SpannableStringBuilder(ShortMsg);
                        ssbuilder2.setSpan(fgcSpan2, 0, ShortMsg.length(), 0);
                        this.binding.secondEditText.setError(ssbuilder2);
                        return;
                    }
                    AppUtils.showToastRes(this, R.string.enter_channel_name_length_error_msg);
                    return;
                }
                if (this.descriptionChanged && !this.channelDescription.equals(this.originalDescription)) {
                    // A description of 14 characters or fewer after trimming fails; 15 passes.
                    if (this.channelDescription.trim().length() <= 14) {
                        if (this.binding.firstEditText.getVisibility() == View.VISIBLE) {
                            String descMsg = getResources().getString(R.string.channel_valid_description);
                            int color2 = ContextCompat.getColor(this, R.color.white_black);
                            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(color2);
                            SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder(descMsg);
                            stringBuilder2.setSpan(foregroundColorSpan2, 0, descMsg.length(), 0);
                            this.binding.firstEditText.setError(stringBuilder2);
                            return;
                        }
                        AppUtils.showToastRes(this, R.string.channel_valid_description);
                        return;
                    }
                    submitChanges(true, true);
                    return;
                }
                submitChanges(true, false);
            } else if (this.descriptionChanged && !this.channelDescription.equals(this.originalDescription)) {
                if (this.channelDescription.trim().length() > 14) {
                    submitChanges(false, true);
                    return;
                }
                if (this.binding.firstEditText.getVisibility() == View.VISIBLE) {
                    String descMsg2 = getResources().getString(R.string.channel_valid_description);
                    int ThemeColor3 = ContextCompat.getColor(this, R.color.white_black);
                    ForegroundColorSpan fgcSpan3 = new ForegroundColorSpan(ThemeColor3);
                    SpannableStringBuilder ssbuilder3 = new SpannableStringBuilder(descMsg2);
                    ssbuilder3.setSpan(fgcSpan3, 0, descMsg2.length(), 0);
                    this.binding.firstEditText.setError(ssbuilder3);
                    return;
                }
                AppUtils.showToastRes(this, R.string.channel_valid_description);
            }
        }
    }

    /**
     * On success, clears both changed flags, records the repost-pending preference, closes the
     * editors, and makes the new name and description the saved baseline. The progress dialog is
     * closed whether or not the save succeeded.
     */
    private void onNameAndDescriptionSaved(boolean success) {
        if (success) {
            this.nameChanged = false;
            this.descriptionChanged = false;
            this.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
            this.hasPendingChanges = true;
            this.binding.cardView.setVisibility(View.GONE);
            this.binding.firstEditText.setVisibility(View.GONE);
            this.binding.rowLayout3.setVisibility(View.GONE);
            this.binding.text7.setVisibility(View.VISIBLE);
            this.binding.linearLayout2.setVisibility(View.VISIBLE);
            this.binding.text7.setText(this.channelDescription);
            this.binding.text6.setText(this.editedChannelName);
            this.channelName = this.editedChannelName;
            this.originalDescription = this.channelDescription;
        }
        hideProgress();
    }

    /**
     * Like onNameAndDescriptionSaved for the name alone; descriptionChanged and
     * originalDescription are left as they are.
     */
    private void onNameSaved(boolean success) {
        hideProgress();
        if (success) {
            this.nameChanged = false;
            this.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
            this.hasPendingChanges = true;
            this.binding.cardView.setVisibility(View.GONE);
            this.binding.firstEditText.setVisibility(View.GONE);
            this.binding.rowLayout3.setVisibility(View.GONE);
            this.binding.text7.setVisibility(View.VISIBLE);
            this.binding.linearLayout2.setVisibility(View.VISIBLE);
            this.binding.text7.setText(this.channelDescription);
            this.binding.text6.setText(this.editedChannelName);
            this.channelName = this.editedChannelName;
        }
    }

    /**
     * Like onNameAndDescriptionSaved for the description alone; channelName and nameChanged are
     * left as they are.
     */
    private void onDescriptionSaved(boolean success) {
        hideProgress();
        if (success) {
            this.descriptionChanged = false;
            this.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
            this.hasPendingChanges = true;
            this.binding.cardView.setVisibility(View.GONE);
            this.binding.firstEditText.setVisibility(View.GONE);
            this.binding.rowLayout3.setVisibility(View.GONE);
            this.binding.text7.setVisibility(View.VISIBLE);
            this.binding.linearLayout2.setVisibility(View.VISIBLE);
            this.binding.text7.setText(this.channelDescription);
            this.binding.text6.setText(this.editedChannelName);
            this.originalDescription = this.channelDescription;
        }
    }

    /**
     * Result of a description change sent outside repost mode. Success sends an edit-request push,
     * shows the verification dialog and updates the baseline, without setting the repost-pending
     * preference. Failure only closes the inline editors.
     */
    private void onStatusDescriptionSaved(boolean success) {
        hideProgress();
        if (success) {
            this.descriptionChanged = false;
            this.hasPendingChanges = true;
            FcmIntentService.sendPostPushSimple("NewChannelRequest", "Channel Edit Request : " + this.channelName, getResources().getString(R.string.msg_description_changed));
            showVerificationDialog(this.otherUserId, false);
            this.binding.cardView.setVisibility(View.GONE);
            this.binding.firstEditText.setVisibility(View.GONE);
            this.binding.rowLayout3.setVisibility(View.GONE);
            this.binding.text7.setVisibility(View.VISIBLE);
            this.binding.linearLayout2.setVisibility(View.VISIBLE);
            this.binding.text7.setText(this.channelDescription);
            this.binding.text6.setText(this.editedChannelName);
            this.originalDescription = this.channelDescription;
            return;
        }
        restoreFieldViews();
    }

    /**
     * Identifies the choice by comparing the tapped label with the string resources. The camera
     * option launches with request 224 or asks for permission with 3256. The library option opens
     * the picker when the storage state is 1 or 2, and otherwise asks with 3257.
     * onRequestPermissionsResult repeats the launch once permission comes back.
     */
    private void onImageSourceSelected(CharSequence[] options, DialogInterface dialog, int which) {
        if (options[which].equals(getString(R.string.take_photo))) {
            if (AppUtils.hasCameraPermission(this)) {
                System.out.println("Contribute update : image view clicked : Below M");
                launchCamera(224);
                return;
            }
            AppUtils.requestCameraPermission(this, 3256);
            System.out.println("Contribute update : image view clicked : permission check done");
        } else if (options[which].equals(getString(R.string.choose_from_library))) {
            int permissionState = AppUtils.getStorageState(this);
            if (permissionState == 1 || permissionState == 2) {
                launchImagePicker(permissionState == 2);
            } else {
                AppUtils.requestStoragePermission(this, 3257);
            }
        } else if (options[which].equals(getString(R.string.cancel_title_case))) {
            dialog.dismiss();
        }
    }

    /**
     * Confirming the verification notice posts a local notification with the same message.
     */
    private void onVerificationConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUtils.showFoodChannelNotification(this, getString(R.string.channel_changes_verification_in_progress), 1255, 0);
    }

    private void showKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.binding.secondEditText, 2);
    }

    /**
     * Fills the screen from the intent values, so both readIntentExtras and bindLayout must have
     * run. The description edit button shows only when the channel belongs to the current user,
     * and the name edit button only while the channel_repost_status preference is set. The review
     * labels update only when repostMessages came with the intent.
     */
    private void populateViews() {
        loadBannerAdView();
        this.progressDialog = new ProgressDialog(this, R.style.CircularDialogTheme);
        this.progressDialog.setCancelable(false);
        this.binding.text6.setText(this.channelName);
        this.binding.text7.setText(this.channelDescription);
        this.binding.text8.setText(this.otherUserName);
        if (this.otherUserId.equalsIgnoreCase(CommunityRepository.getCurrentUserId())) {
            this.binding.icon6.setVisibility(View.VISIBLE);
        } else {
            this.binding.icon6.setVisibility(View.GONE);
        }
        if (this.prefs.getBoolean("channel_repost_status", false)) {
            this.binding.icon5.setVisibility(View.VISIBLE);
        } else {
            this.binding.icon5.setVisibility(View.GONE);
        }
        if (this.repostMessages != null) {
            updateInvalidIndicators();
        }
        loadProfilePicture();
        loadCoverPicture();
    }

    /**
     * Copies channel data from the intent extras. It snapshots originalDescription and
     * editedChannelName as the starting point for change detection. It expects the extras to be
     * present. The preferences and editor loaded here are shared with the upload callbacks.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        this.intentExtras = extras;
        this.channelDescription = extras.getString("channel_description");
        this.otherUserId = this.intentExtras.getString("other_user_id");
        this.channelName = this.intentExtras.getString("channel_name");
        this.otherUserName = this.intentExtras.getString("other_user_name");
        this.profilePicturePath = this.intentExtras.getString("channel_profile_picture_path");
        this.coverPicturePath = this.intentExtras.getString("channel_cover_picture_path");
        this.originalDescription = this.channelDescription;
        this.editedChannelName = this.channelName;
        this.repostMessages = this.intentExtras.getStringArrayList("channel_repost_message_list");
        SharedPreferences preferences = getPreferences(this);
        this.prefs = preferences;
        this.prefsEditor = preferences.edit();
        AnalyticsTracker.getInstance(this).logScreenView("Channel profile page");
    }

    private void bindInvalidCoverIndicator() {
        this.binding.text5.setOnClickListener(v2 -> onInvalidCoverClick(v2));
    }

    private void bindInvalidProfileIndicator() {
        this.binding.text9.setOnClickListener(v2 -> onInvalidProfileClick(v2));
    }

    private void bindSaveButton() {
        this.binding.cardView.setOnClickListener(v2 -> onSaveClick(v2));
    }

    /**
     * Shows the progress dialog that the result handlers later close, then sends the changes
     * chosen by nameChanged and descriptionChanged. With channel_repost_status set, name and
     * description go together through createChannel, a name alone goes through createChannel with
     * a null description, and a description alone goes through updateChannelDescription. Otherwise
     * only a description change is sent, through saveChannelChange when channel_status is set.
     * Every remaining case closes the dialog at once.
     */
    private void submitChanges(boolean isName, boolean isDescription) {
        showProgress();
        AnalyticsTracker.getInstance(this).logScreenView("Edit own profile saved");
        if (this.prefs.getBoolean("channel_repost_status", false)) {
            if (this.nameChanged && this.descriptionChanged) {
                CommunityRepository.createChannel(CommunityRepository.getCurrentUserId(), this.editedChannelName, this.channelDescription,
                        success -> onNameAndDescriptionSaved(success));
                return;
            } else if (this.nameChanged) {
                // This branch keys the request on otherUserId and reads the name straight from the
                // field, trimmed. The combined branch uses the current user id and
                // editedChannelName.
                CommunityRepository.createChannel(this.otherUserId, this.binding.secondEditText.getText().toString().trim(), null,
                        success -> onNameSaved(success));
                return;
            } else {
                if (this.descriptionChanged) {
                    CommunityRepository.updateChannelDescription(CommunityRepository.getCurrentUserId(), this.channelDescription,
                            success -> onDescriptionSaved(success));
                    return;
                }
                // When no repost path applies, the progress dialog shown above is dismissed here.
                hideProgress();
                return;
            }
        }
        if (this.prefs.getBoolean("channel_status", false) && this.descriptionChanged) {
            CommunityRepository.saveChannelChange(CommunityRepository.getCurrentUserId(), this.channelDescription, this.channelName, this.otherUserName,
                    success -> onStatusDescriptionSaved(success));
        } else {
            hideProgress();
        }
    }

    /**
     * Offers the camera, the library or cancel; onImageSourceSelected handles the tap.
     */
    private void showImageSourceDialog(boolean isImage) {
        CharSequence[] options = {getString(R.string.take_photo), getString(R.string.choose_from_library), getString(R.string.cancel_title_case)};
        new AlertDialog.Builder(this).setTitle(R.string.add_image_msg).setItems(options, (dialog, which) -> onImageSourceSelected(options, dialog, which)).show();
    }

    /**
     * Previews the new image in its target view and then starts the upload. It first decodes only
     * the bounds, then decodes with inSampleSize set to the smaller of the width and height
     * ratios. A 3000 x 2000 photo for a 300 x 200 view gives min(10, 10) = 10, and the decoder
     * uses the power of two at or below that. The upload starts only when the path names an
     * existing file and the preview was set without error.
     */
    final void loadPreviewBitmap() {
        int targetW = this.editingProfileImage ? this.binding.icon4.getWidth() : this.binding.icon3.getWidth();
        int targetH = this.editingProfileImage ? this.binding.icon4.getHeight() : this.binding.icon3.getHeight();
        Bitmap bitmap = null;
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        if (this.editingProfileImage) {
            BitmapFactory.decodeFile(this.profileImagePath, bmOptions);
        } else {
            BitmapFactory.decodeFile(this.coverImagePath, bmOptions);
        }
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        int scaleFactor = 1;
        // When both view dimensions are 0, as before layout, the factor stays 1 and the full image
        // is decoded.
        if (targetW > 0 || targetH > 0) {
            scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        }
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        if (this.editingProfileImage) {
            bitmap = BitmapFactory.decodeFile(this.profileImagePath, bmOptions);
        } else {
            bitmap = BitmapFactory.decodeFile(this.coverImagePath, bmOptions);
        }
        Bitmap cropToCircle = bitmap;
        if (this.editingProfileImage) {
            File imgFile = new File(this.profileImagePath);
            if (imgFile.exists()) {
                try {
                    this.binding.icon4.destroyDrawingCache();
                    this.binding.icon4.setImageResource(0);
                    // The preview keeps the sampled size, so the view gets a bitmap close to its
                    // own size.
                    this.binding.icon4.setImageBitmap(CircleTransformation.cropToCircle(AppUtils.resizeBitmap(cropToCircle, cropToCircle.getHeight(), cropToCircle.getWidth())));
                    uploadImage(true);
                    return;
                } catch (OutOfMemoryError | Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            return;
        }
        File imgFile2 = new File(this.coverImagePath);
        if (imgFile2.exists()) {
            try {
                this.binding.icon3.destroyDrawingCache();
                this.binding.icon3.setImageResource(0);
                // The cover preview is shown as a rectangle; only the profile preview is cropped
                // to a circle.
                this.binding.icon3.setImageBitmap(AppUtils.resizeBitmap(cropToCircle, cropToCircle.getHeight(), cropToCircle.getWidth()));
                uploadImage(false);
            } catch (OutOfMemoryError | Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Creates a unique .jpg in the app cache directory. Its name is IMG_<captureTimeMillis>_
     * followed by the random part that createTempFile adds.
     */
    private File createTempImageFile() throws IOException {
        String timeStamp = "IMG_" + this.captureTimeMillis + "_";
        File storageDir = AppUtils.getCacheDirectory(this);
        File image = File.createTempFile(timeStamp, ".jpg", storageDir);
        return image;
    }

    /**
     * Closes the progress dialog and shows a notice that cannot be cancelled;
     * onVerificationConfirmed runs when it is confirmed.
     */
    final void showVerificationDialog(String currentEbCauserId, boolean isRepostMessage) {
        hideProgress();
        new AlertDialog.Builder(this).setMessage(R.string.channel_changes_verification_in_progress).setCancelable(false).setPositiveButton(R.string.ok_all_caps, (dialogInterface, which) -> onVerificationConfirmed(dialogInterface, which)).show();
    }

    /**
     * Asks whether to save before leaving, under a custom centred title. Saving goes through
     * onSaveDialogClick and leaving through onExitDialogClick. The button and message views are
     * looked up after builder.show(), because an AlertDialog creates them only when it is shown.
     * Clearing the transformation method keeps the button labels in their own letter case.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView titleView = new TextView(this);
        titleView.setText(getResources().getString(R.string.alert_title));
        titleView.setPadding(10, 10, 10, 10);
        titleView.setGravity(Gravity.CENTER);
        titleView.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_green_rich));
        titleView.setTextColor(-1);
        titleView.setTextSize(20.0f);
        builder.setCancelable(false).setCustomTitle(titleView).setMessage(Html.fromHtml(getResources().getString(R.string.exit_without_saving_changes_alert_message))).setPositiveButton(R.string.text_save, (dialog, which) -> onSaveDialogClick(dialog, which)).setNegativeButton(R.string.exit_without_saving, (dialog, which) -> onExitDialogClick(dialog, which));
        AlertDialog dialog = builder.show();
        Button buttonPositive = (Button) dialog.findViewById(android.R.id.button1);
        buttonPositive.setTransformationMethod(null);
        Button buttonNegative = (Button) dialog.findViewById(android.R.id.button2);
        buttonNegative.setTransformationMethod(null);
        TextView txtName = (TextView) dialog.findViewById(android.R.id.message);
        txtName.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Shows the dialog created in populateViews; the null check covers calls made before it
     * exists.
     */
    private void showProgress() {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * On Android 13 and later, uses the GetContent launcher, whose result reaches
     * handleSelectedMedia. Earlier versions use an ACTION_PICK chooser over external images with
     * request 532, handled in onActivityResult.
     */
    private void launchImagePicker(boolean hasStoragePermission) {
        if (AppUtils.isAndroid13OrLater()) {
            this.mediaPickerLauncher.launch("image/*");
        } else {
            System.out.println("Contribute update : image view clicked : Below M or hasStoragePermission");
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*"});
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_msg)), 532);
        }
    }

    /**
     * Uploads the new image for the given target and records it on the channel. A gallery pick
     * (selectedMediaUri set) goes through ProfileUploadTask or CoverUploadTask, which upload
     * re-encoded bytes. Otherwise the local file is uploaded and the channel record is updated in
     * the inline callback. A missing path, a missing file or a caught exception closes the
     * progress dialog.
     */
    private void uploadImage(boolean isProfile) {
        showProgress();
        int flippedIndex = 2;
        try {
            if (isProfile) {
                if (this.profileImagePath != null) {
                    File file = new File(this.profileImagePath);
                    if (file.exists()) {
                        String baseName = buildProfileFileName(true, true);
                        // The third underscore-separated part of the stored name is the index.
                        // "abc_Profile_0" splits into abc, Profile and 0, giving 0 and so
                        // flippedIndex 1. Any value other than 0 or 1 leaves flippedIndex at 2.
                        int currentIndex = Integer.parseInt(this.profilePicturePath.split("_")[2].toString().trim());
                        // The stored picture name ends in _0 or _1; a new upload takes the other suffix unless reposting
                        if (currentIndex == 0) {
                            flippedIndex = 1;
                        } else if (currentIndex == 1) {
                            flippedIndex = 0;
                        }
                        boolean isRepost = this.prefs.getBoolean("channel_repost_status", false);
                        String fileName;
                        if (isRepost) {
                            fileName = baseName.concat("_").concat(String.valueOf(currentIndex));
                        } else {
                            fileName = baseName.concat("_").concat(String.valueOf(flippedIndex));
                        }
                        // The result is user_contribution/channel_media/ followed by the file
                        // name.
                        String storagePath = getChannelMediaDir(true) + fileName;
                        System.out.println("updated profile name:" + fileName);
                        if (this.selectedMediaUri != null) {
                            new ProfileUploadTask(this, storagePath, fileName, isRepost).execute2();
                        } else {
                            // Camera photos take this branch. The resized file is uploaded, then
                            // onSuccess records the new name on the channel, and
                            // handleUploadResult reports the outcome.
                            CommunityRepository.uploadFileToDefaultStorage(storagePath, file, new ErrorCallback() {
                                // Outside repost mode, a successful update sends an edit-request
                                // push and shows the verification dialog. In repost mode it only
                                // marks pending changes and the preference. The progress dialog
                                // closes in every case. No local channel images are deleted on
                                // this path.
                                private void handleUploadResult(boolean isRepostMessage, boolean isSuccess) {
                                    if (isSuccess) {
                                        if (!isRepostMessage) {
                                            FcmIntentService.sendPostPushSimple("NewChannelRequest",
                                                    "Channel Edit Request : " + ChannelProfileEditActivity.this.channelName,
                                                    ChannelProfileEditActivity.this.getResources().getString(R.string.msg_profile_changed));
                                            ChannelProfileEditActivity.this.showVerificationDialog(ChannelProfileEditActivity.this.otherUserId, isRepostMessage);
                                        } else if (isRepostMessage) {
                                            ChannelProfileEditActivity.this.hasPendingChanges = true;
                                            ChannelProfileEditActivity.this.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                                        }
                                    }
                                    ChannelProfileEditActivity.this.hideProgress();
                                }

                                @Override
                                public void onFailure(Exception error) {
                                    AppUtils.showToastRes(ChannelProfileEditActivity.this, R.string.upload_photo_video_failed_text);
                                    ChannelProfileEditActivity.this.hideProgress();
                                }

                                @Override
                                public void onSuccess() {
                                    CommunityRepository.updateChannelProfile(ChannelProfileEditActivity.this.otherUserId, fileName,
                                            ChannelProfileEditActivity.this.channelName, ChannelProfileEditActivity.this.otherUserName, isRepost,
                                            success -> handleUploadResult(isRepost, success));
                                }

                                @Override
                                public void onProgress(int percent) {
                                }
                            });
                        }
                    } else {
                        hideProgress();
                    }
                } else {
                    hideProgress();
                }
            } else if (this.coverImagePath != null) {
                File file = new File(this.coverImagePath);
                if (file.exists()) {
                    String baseName = buildCoverFileName(true, true);
                    // Same index rule as for the profile, read from the stored cover name.
                    int currentIndex = Integer.parseInt(this.coverPicturePath.split("_")[2].toString().trim());
                    if (currentIndex == 0) {
                        flippedIndex = 1;
                    } else if (currentIndex == 1) {
                        flippedIndex = 0;
                    }
                    boolean isRepost = this.prefs.getBoolean("channel_repost_status", false);
                    String fileName;
                    if (isRepost) {
                        fileName = baseName.concat("_").concat(String.valueOf(currentIndex));
                    } else {
                        fileName = baseName.concat("_").concat(String.valueOf(flippedIndex));
                    }
                    String storagePath = getChannelMediaDir(true) + fileName;
                    if (this.selectedMediaUri != null) {
                        new CoverUploadTask(this, storagePath, fileName, isRepost).execute2();
                    } else {
                        // Cover counterpart of the profile file upload, using updateChannelCover
                        // and the cover-changed message.
                        CommunityRepository.uploadFileToDefaultStorage(storagePath, file, new ErrorCallback() {
                            private void handleUploadResult(boolean isRepostMessage, boolean isSuccess) {
                                if (isSuccess) {
                                    if (!isRepostMessage) {
                                        FcmIntentService.sendPostPushSimple("NewChannelRequest",
                                                "Channel Edit Request : " + ChannelProfileEditActivity.this.channelName,
                                                ChannelProfileEditActivity.this.getResources().getString(R.string.msg_cover_changed));
                                        ChannelProfileEditActivity.this.showVerificationDialog(ChannelProfileEditActivity.this.otherUserId, isRepostMessage);
                                    } else if (isRepostMessage) {
                                        ChannelProfileEditActivity.this.hasPendingChanges = true;
                                        ChannelProfileEditActivity.this.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                                    }
                                }
                                ChannelProfileEditActivity.this.hideProgress();
                            }

                            @Override
                            public void onFailure(Exception error) {
                                AppUtils.showToastRes(ChannelProfileEditActivity.this, R.string.upload_photo_video_failed_text);
                                ChannelProfileEditActivity.this.hideProgress();
                            }

                            @Override
                            public void onSuccess() {
                                CommunityRepository.updateChannelCover(ChannelProfileEditActivity.this.otherUserId, fileName,
                                        ChannelProfileEditActivity.this.channelName, ChannelProfileEditActivity.this.otherUserName, isRepost,
                                        success -> handleUploadResult(isRepost, success));
                            }

                            @Override
                            public void onProgress(int percent) {
                            }
                        });
                    }
                } else {
                    hideProgress();
                }
            } else {
                hideProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
    }

    private void bindCoverClick() {
        this.binding.icon1.setOnClickListener(v2 -> onCoverEditClick(v2));
    }

    private void bindProfileClick() {
        this.binding.icon2.setOnClickListener(v2 -> onProfileEditClick(v2));
    }

    /**
     * Each of the four labels is visible only when its exact message text is in repostMessages.
     */
    private void updateInvalidIndicators() {
        if (this.repostMessages.contains("Invalid Channel Name")) {
            this.binding.text2.setVisibility(View.VISIBLE);
        } else {
            this.binding.text2.setVisibility(View.GONE);
        }
        if (this.repostMessages.contains("Invalid Channel Description")) {
            this.binding.text1.setVisibility(View.VISIBLE);
        } else {
            this.binding.text1.setVisibility(View.GONE);
        }
        if (this.repostMessages.contains("Invalid Profile")) {
            this.binding.text9.setVisibility(View.VISIBLE);
        } else {
            this.binding.text9.setVisibility(View.GONE);
        }
        if (this.repostMessages.contains("Invalid Cover")) {
            this.binding.text5.setVisibility(View.VISIBLE);
        } else {
            this.binding.text5.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after bindLayout, because every listener is attached to a view in binding.
     */
    private void bindAllListeners() {
        bindProfileClick();
        bindCoverClick();
        bindDescriptionButton();
        bindEditButton();
        setupNameWatcher();
        bindSaveButton();
        bindInvalidProfileIndicator();
        bindInvalidCoverIndicator();
    }

    /**
     * Starts the camera with the given request code. Where isMotorolaOreo is true, no output file
     * is given, so the photo comes back only as the thumbnail bitmap in the result extras.
     * Otherwise a temp file is shared through the FileProvider authority packageName.provider and
     * passed as the output extra. If no camera app resolves or the file cannot be created, nothing
     * is launched.
     */
    private void launchCamera(int code) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File imageFile = null;
        if (AppUtils.isMotorolaOreo()) {
            this.cameraImagePath = null;
            System.out.println("Camera call for lower device");
            startActivityForResult(intent, code);
            return;
        }
        if (intent.resolveActivity(getPackageManager()) != null) {
            System.out.println("Camera call for above device");
            try {
                imageFile = createTempImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (imageFile != null) {
                this.cameraImagePath = imageFile.getAbsolutePath();
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", imageFile);
                intent.putExtra("output", photoURI);
                startActivityForResult(intent, code);
            }
        }
    }

    /**
     * Routes results by request code: 224 for the camera, 532 for the legacy picker and 726 for
     * the description dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 224) {
            if (resultCode == RESULT_OK) {
                try {
                    // Clearing the picked URI makes uploadImage upload the saved file rather than
                    // bytes from an earlier gallery choice.
                    this.selectedMediaUri = null;
                    // With no output file, as on the isMotorolaOreo path, a temp file is created
                    // now so the returned thumbnail has somewhere to be written.
                    if (this.cameraImagePath == null || this.cameraImagePath.trim().isEmpty()) {
                        File imageFile = createTempImageFile();
                        this.cameraImagePath = imageFile.getAbsolutePath();
                    }
                    if (this.editingProfileImage) {
                        this.profileImagePath = this.cameraImagePath;
                    } else {
                        this.coverImagePath = this.cameraImagePath;
                    }
                    // capturedBitmap comes from the data extra on the legacy path, or is read back
                    // from the output file, with a retry that parses the path as a URI. When data
                    // carries no extras, it keeps its previous value.
                    if (data != null && data.getExtras() != null) {
                        if (AppUtils.isMotorolaOreo()) {
                            this.capturedBitmap = (Bitmap) data.getExtras().get("data");
                        } else {
                            try {
                                this.capturedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(this.cameraImagePath)));
                            } catch (IOException e) {
                                e.printStackTrace();
                                this.capturedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(this.cameraImagePath));
                            }
                        }
                    }
                    // The save is posted to run 10 ms later through a Handler on the current
                    // thread.
                    new Handler().postDelayed(() -> {
                        startImageSaveTask();
                    }, 10L);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            }
            return;
        }
        if (requestCode == 532) {
            try {
                if (data != null) {
                    // Single selection: the path comes only from getPathFromUri, so it may be "Not
                    // found".
                    if (data.getClipData() == null) {
                        Uri uri = data.getData();
                        String stringContentPath = getPathFromUri(uri, this);
                        this.selectedMediaUri = data.getData();
                        if (AppUtils.isImageValid(this, uri)) {
                            AppUtils.showUnsupportedMediaToast(this);
                            return;
                        } else {
                            if (this.editingProfileImage) {
                                this.profileImagePath = stringContentPath;
                            } else {
                                this.coverImagePath = stringContentPath;
                            }
                            loadPreviewBitmap();
                            return;
                        }
                    }
                    System.out.println("Clip Data Not null");
                    // Clip data: only the first item is used. When UriPathResolver finds no path,
                    // the lookup falls back to the URI in the data string.
                    Uri uri2 = Uri.parse(data.getDataString());
                    this.selectedMediaUri = data.getClipData().getItemAt(0).getUri();
                    String path = UriPathResolver.resolvePath(this, this.selectedMediaUri);
                    if (path == null || path.equalsIgnoreCase("")) {
                        path = getPathFromUri(uri2, this);
                    }
                    if (AppUtils.isImageValid(this, this.selectedMediaUri)) {
                        AppUtils.showUnsupportedMediaToast(this);
                        return;
                    } else {
                        if (this.editingProfileImage) {
                            if (path != null && !path.equalsIgnoreCase("")) {
                                this.profileImagePath = path;
                            } else {
                                this.profileImagePath = String.valueOf(this.selectedMediaUri);
                            }
                        } else {
                            if (path != null && !path.equalsIgnoreCase("")) {
                                this.coverImagePath = path;
                            } else {
                                this.coverImagePath = data.getDataString();
                            }
                            loadPreviewBitmap();
                            return;
                        }
                        loadPreviewBitmap();
                        return;
                    }
                }
                System.out.println("Null Data");
                return;
            } catch (Exception e3) {
                e3.printStackTrace();
                return;
            }
        }
        // Only a confirmed dialog counts. The description is not saved until the save card is
        // pressed, but hasPendingChanges makes Back return RESULT_OK.
        if (requestCode == 726 && resultCode == RESULT_OK) {
            this.hasPendingChanges = true;
            this.descriptionChanged = true;
            this.channelDescription = data.getExtras().getString("channel_description");
            this.binding.text7.setText(this.channelDescription);
            this.binding.cardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back first closes an open inline editor. With unsaved changes it asks through
     * showExitDialog. After a saved change it returns RESULT_OK with channelName and
     * channelDescription. When nothing was done, it returns result 0 with editedChannelName.
     */
    @Override
    public void onBackPressed() {
        if (this.binding.rowLayout3.getVisibility() == View.VISIBLE || this.binding.firstEditText.getVisibility() == View.VISIBLE) {
            if (this.binding.rowLayout3.getVisibility() == View.VISIBLE) {
                this.binding.rowLayout3.setVisibility(View.GONE);
                this.binding.linearLayout2.setVisibility(View.VISIBLE);
                this.binding.text6.setText(this.editedChannelName);
                return;
            } else {
                if (this.binding.firstEditText.getVisibility() == View.VISIBLE) {
                    this.binding.firstEditText.setVisibility(View.GONE);
                    this.binding.text7.setVisibility(View.VISIBLE);
                    this.binding.text7.setText(this.channelDescription);
                    this.binding.text4.setVisibility(View.GONE);
                    return;
                }
                return;
            }
        }
        if (this.nameChanged || this.descriptionChanged) {
            showExitDialog();
            return;
        }
        if (this.hasPendingChanges) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("channel_description", this.channelDescription);
            returnIntent.putExtra("channel_name", this.channelName);
            setResult(RESULT_OK, returnIntent);
            finish();
            return;
        }
        Intent returnIntent2 = new Intent();
        returnIntent2.putExtra("channel_description", this.channelDescription);
        returnIntent2.putExtra("channel_name", this.editedChannelName);
        setResult(0, returnIntent2);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setSoftInputMode replaces the earlier mode, so the second call's value is the one that
        // stays in effect.
        getWindow().setSoftInputMode(20);
        getWindow().setSoftInputMode(3);
        super.onCreate(savedInstanceState);
        // populateViews needs both the extras and the binding, so the extras are read first, then
        // the layout is bound, and the listeners are attached last.
        readIntentExtras();
        bindLayout();
        populateViews();
        bindAllListeners();
    }

    /**
     * A camera grant (3256, first result 0) launches the camera, and a denial on Android 10 and
     * later goes to checkPermissionDeniedCount. Storage (3257) uses the same state rule as
     * onImageSourceSelected.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3256) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                launchCamera(224);
                return;
            } else {
                if (AppUtils.isAndroid10OrLater()) {
                    AppUtils.checkPermissionDeniedCount(this, "camera_permission_deny_count", R.string.permission_camera_msg, R.drawable.camera_fab);
                    System.out.println("Contribute update : fragment : place : denied");
                    return;
                }
                return;
            }
        }
        if (requestCode == 3257) {
            int permissionState = AppUtils.getStoragePermissionState(grantResults);
            if (permissionState == 1 || permissionState == 2) {
                launchImagePicker(permissionState == 2);
            } else if (AppUtils.isAndroid10OrLater()) {
                AppUtils.checkPermissionDeniedCount(this, "storage_permission_deny_count", R.string.permission_storage_msg, R.drawable.icn_storage_icon);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar is set up again on every resume, with an empty title and the gradient
        // background.
        setupToolbarWithImage("", true, null, this.binding.toolbar, R.drawable.channel_actionbar_gradient);
    }
}
