/*
 * Runs the screen where a user creates a food community by choosing a profile image and a cover
 * image from the camera or the gallery, entering a name and a description, and submitting. Camera,
 * media picker and legacy picker results fill per-slot path and URI fields, and isProfileSelection
 * picks which slot each result fills. On submit, validateAndSubmit checks those fields and the
 * text, and uploadImages starts both image uploads. The second upload to succeed calls
 * createCommunity, which writes the record, returns it to the caller and finishes the screen.
 * onCreate must load preferences before binding the views, because the toolbar setup reads them.
 */
package cc.seltavik.com.chefchili.community.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.StaleDataException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import app.databinding.AbstractCreateCommunityBinding;

import callbacks.ByteArrayCallback;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.activity.GuidelineActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.BitmapScaler;
import cc.seltavik.com.chefchili.utils.CircleTransformation;
import cc.seltavik.com.chefchili.utils.CommunityRepository;

import com.ma.cc.indian.R;

import androidx.activity.result.contract.ActivityResultContracts;

import callback.CommunityCallback2;

import model.community.Community;

import callbacks.ErrorCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import androidx.appcompat.app.AlertDialog;
import com.squareup.picasso.Picasso;

public class ActivityCommunityCreate extends BaseNavActivity {
    private AbstractCreateCommunityBinding binding;
    /**
     * Trimmed text of the name field, kept current by the name watcher; it is null until the user
     * types.
     */
    private String communityName;
    private String communityDescription;
    /**
     * Display name from CommunityRepository, read in initToolbar and stored in the record as the
     * creator's user name.
     */
    private String userId;
    private ProgressDialog progressDialog;
    /**
     * Camera thumbnail waiting to be written by saveBitmapToFile; when it is null, that method
     * decodes the target file itself.
     */
    private Bitmap selectedBitmap = null;
    /**
     * Local file paths for the two slots; validateAndSubmit requires both to be non-empty, and
     * onBackPressed treats either one as unsaved work.
     */
    private String profileImagePath = null;
    private String coverImagePath = null;
    /**
     * Chooses the slot the next camera or picker result fills: true for profile, false for cover.
     * The two picker buttons set it before the source dialog opens.
     */
    private boolean isProfileSelection = false;
    /**
     * Milliseconds taken in initToolbar, reused as the temp file prefix and as both timestamps of
     * the new community.
     */
    private long startTime;
    /**
     * Non-null only for images that came from the picker. The camera path clears its slot's, so
     * that image uploads from the saved file instead.
     */
    private Uri profileUri, coverUri;
    /**
     * Set by each upload's success callback; whichever upload finishes second sees the other flag
     * already true and calls onUploadsComplete.
     */
    private boolean isProfileUploaded = false;
    private boolean isCoverUploaded = false;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Request codes that onRequestPermissionsResult matches to tell a camera request from a
     * storage request.
     */
    private final int CAMERA_PERMISSION_REQUEST = 101;
    private final int STORAGE_PERMISSION_REQUEST = 102;


    /**
     * Shows a non-cancelable dialog that sends the user to this app's system details page, where
     * denied permissions can be granted by hand. A true flag picks the camera-and-storage message
     * and false picks the audio one; both callers in this class pass true.
     */
    private void showPermissionDialog(boolean mediaLibraryPermissionRequired) {
        String message = mediaLibraryPermissionRequired
                ? getResources().getString(R.string.msg_custom_permission_camera_storage)
                : getResources().getString(R.string.msg_permission_to_record_audio);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        TextView titleView = new TextView(this);
        titleView.setText(getResources().getString(R.string.text_permission_required));
        titleView.setPadding(10, 10, 10, 10);
        titleView.setGravity(Gravity.CENTER);
        titleView.setBackgroundColor(getResources().getColor(R.color.action_bar_color));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20);

        // The message is parsed as HTML, so markup in the string resource is rendered rather than
        // shown as text.
        builder.setCancelable(false)
                .setCustomTitle(titleView)
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(getResources().getString(R.string.open_setting), (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A package URI naming this app opens the settings screen on this app's own
                    // details page.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                })
                .setNegativeButton(getResources().getString(R.string.cancel_title_case), (dialog, which) -> dialog.dismiss());

        // The button and message views exist only once the dialog has been shown, so they are
        // looked up after show().
        AlertDialog dialog = builder.show();
        Button positiveButton = (Button) dialog.findViewById(android.R.id.button1);
        // Clearing the transformation method removes the theme's all-caps styling, so the labels
        // show as written.
        positiveButton.setTransformationMethod(null);
        Button negativeButton = (Button) dialog.findViewById(android.R.id.button2);
        negativeButton.setTransformationMethod(null);
        TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
        messageView.setGravity(Gravity.CENTER);

        dialog.show();
    }


    /**
     * The guideline screen reports back here so that onGuidelineResult can reload the banner ad
     * hidden before launch.
     */
    ActivityResultLauncher<Intent> guidelineLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), result -> onGuidelineResult(result)
            );

    /**
     * Returning from the settings screen resubmits the form through onSettingsResult.
     */
    ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), result -> onSettingsResult(result)
            );

    /**
     * Receives the camera app's result. The launch intent gives no output URI, so the camera
     * returns only a small thumbnail under the "data" extra, and this handler saves that
     * thumbnail.
     */
    private final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new androidx.activity.result.ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    handleCameraResult(result);
                }

                public void handleCameraResult(ActivityResult result) {
                    System.out.println("ActivityAddCommunity : mediaFromLibraryLauncher : " + result.getResultCode());

                    if (result.getResultCode() == RESULT_OK) {
                        try {
                            // When the camera returns no extras nothing is stored, and the slot
                            // keeps its previous image.
                            if (result.getData() != null && result.getData().getExtras() != null) {
                                // The slot's URI is cleared so that uploadImages reads the camera
                                // file rather than an earlier picked URI.
                                if (isProfileSelection) profileUri = null;
                                else coverUri = null;

                                // With a startTime of 12345 the prefix is IMG_12345_.
                                // createTempFile appends a unique part and ".jpg", so repeated
                                // shots do not overwrite each other.
                                String imageFileName = "IMG_" + startTime + "_";
                                File storageDir = AppUtils.getCacheDirectory(ActivityCommunityCreate.this);
                                try {
                                    // It will give the image file with the path
                                    File image = File.createTempFile(
                                            imageFileName,      /* prefix */
                                            ".jpg",             /* suffix */
                                            storageDir          /* directory */
                                    );

                                    // Only the selected slot's path moves to the new file; the
                                    // other slot keeps its earlier choice.
                                    if (isProfileSelection)
                                        profileImagePath = image.getAbsolutePath();
                                    else coverImagePath = image.getAbsolutePath();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The thumbnail goes into selectedBitmap so that saveBitmapToFile
                                // writes it, instead of decoding the freshly created temp file,
                                // which is still empty.
                                selectedBitmap = (Bitmap) result.getData().getExtras().get("data");

                                // Writes the thumbnail to the slot's file as a JPEG.
                                // loadSelectedImage then decodes the image back from that path, so
                                // this call must come first.
                                if (isProfileSelection)
                                    saveBitmapToFile(profileImagePath);
                                else
                                    saveBitmapToFile(coverImagePath);

                                loadSelectedImage();
                                // Asks the media scanner to index the newly written file.
                                scanMediaFile();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
    );

    /**
     * Gallery picker used on Android 13 and later, and also after storage permission is granted; a
     * null URI means the user backed out.
     */
    ActivityResultLauncher<String> mediaPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
                onMediaPicked(uri);
            });

    private void onMediaPicked(Uri uri) {
        if (uri != null) {
            // User picked a media
            System.out.println("VideoPicker: Selected URI: " + uri);
            handleSelectedUri(uri);
        } else {
            System.out.println("VideoPicker: No media selected");
            // User cancelled selection
        }
    }

    /**
     * Writes an image to path as a full-quality JPEG. If a camera thumbnail is in selectedBitmap,
     * it writes that. Otherwise it decodes the file already at path, scales it to 320 pixels wide
     * keeping the aspect ratio, and writes the result back over the same file. The written bitmap
     * is recycled afterwards, and any failure is only logged.
     */
    private void saveBitmapToFile(String path) {
        try {
            Bitmap b = selectedBitmap;
            if (selectedBitmap == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses two bytes per pixel instead of four, which halves the memory this
                // decode needs.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap f = null;
                if (!path.equalsIgnoreCase("")) {
                    try {
                        if (binding.profileImage != null) binding.profileImage.destroyDrawingCache();
                        f = BitmapFactory.decodeFile(path, options);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Falls back to a decode bounded by 320 by 320 when the plain decode failed or
                // returned null.
                if (f == null) {
                    f = BitmapScaler.decodeScaledFile(path, 320, 320, BitmapScaler.ScaleMode.FIT);
                }

                // Keeps the aspect ratio at a fixed width of 320. A 640 by 480 image gives 480 *
                // 320 / 640 = 240, so the result is 320 wide and 240 high; integer division rounds
                // down.
                int heightNew = f.getHeight() * 320 / f.getWidth();
                b = scaleBitmap(f, heightNew, 320);
                f.recycle();
            }

            // The isRecycled check skips writing a bitmap that has already been freed.
            if (!b.isRecycled()) {
                File file = new File(path);
                FileOutputStream outStream = null;
                try {
                    outStream = new FileOutputStream(file);
                    // Quality 100 stores the thumbnail or the scaled image at the highest JPEG
                    // quality.
                    b.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                    outStream.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!b.isRecycled()) {
                    b.recycle();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindSubmitButton() {
        binding.submitButton.setOnClickListener(view -> {
            onSubmitClicked(view);
        });
    }

    private void onSubmitClicked(View view) {
        validateAndSubmit();
    }


    /**
     * Shows the current slot's image. A bounds-only pass reads the file's size, a sample size is
     * chosen from the view size, and the file is decoded again. The profile slot is then drawn
     * through Picasso as a circle straight from the file, while the cover slot uses the decoded
     * bitmap resized by AppUtils. Nothing is drawn if the file is missing.
     */
    private void loadSelectedImage() {
        int outHeight, outWidth, maxWidth, maxHeight;
        maxWidth = binding.profileImage.getWidth();
        maxHeight = binding.profileImage.getHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();

        // With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
        // outHeight, so no pixel memory is used.
        options.inJustDecodeBounds = true;
        Bitmap dest = null;
        if (isProfileSelection) {
            dest = BitmapFactory.decodeFile(profileImagePath, options);
        } else {
            dest = BitmapFactory.decodeFile(coverImagePath, options);
        }
        outHeight = options.outHeight;
        outWidth = options.outWidth;

        // A 1200 by 900 image in a 300 by 300 view gives min(1200/300, 900/300) = min(4, 3) = 3.
        // Taking the smaller ratio keeps both sides of the decoded image at least as large as the
        // view.
        int inSampleSize = 1;

        if (maxWidth > 0 || maxHeight > 0) {
            inSampleSize = Math.min(outWidth / maxWidth, outHeight / maxHeight);
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;

        options.inPurgeable = true;
        if (isProfileSelection) {
            dest = BitmapFactory.decodeFile(profileImagePath,
                    options);
        } else {
            dest = BitmapFactory.decodeFile(coverImagePath,
                    options);
        }
        if (isProfileSelection) {
            if (new File(profileImagePath).exists()) {
                try {
                    // The drawing cache and the old drawable are cleared first, so the previous
                    // image does not stay on screen while Picasso loads.
                    binding.profileImage.destroyDrawingCache();
                    binding.profileImage.setImageResource(0);
                    Picasso.get()
                            .load(new File(profileImagePath))
                            .transform(new CircleTransformation(true))
                            .into(binding.profileImage);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (StaleDataException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            if (new File(coverImagePath).exists()) {
                try {
                    binding.coverImage.destroyDrawingCache();
                    binding.coverImage.setImageResource(0);
                    // The resize uses the original outHeight and outWidth read in the bounds pass,
                    // not the sampled size.
                    binding.coverImage.setImageBitmap(AppUtils.resizeBitmap(dest, outHeight, outWidth));
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both picker buttons only set the slot flag and open the same source dialog;
     * isProfileSelection later decides which field the result fills.
     */
    private void onProfileImageClicked(View view) {
        isProfileSelection = true;
        showImageSourceDialog();
    }

    private void bindProfileButton() {
        binding.profileImagePicker.setOnClickListener(view -> {
            onProfileImageClicked(view);
        });
    }

    private void onCoverImageClicked(View view) {
        isProfileSelection = false;
        showImageSourceDialog();
    }

    private void bindCoverButton() {
        binding.coverImagePicker.setOnClickListener(view -> {
            onCoverImageClicked(view);
        });
    }

    /**
     * Offers camera, gallery or cancel; onImageOptionSelected matches the choice by its label
     * text.
     */
    private void showImageSourceDialog() {
        final CharSequence[] items = {getString(R.string.take_photo), getString(R.string.choose_from_library), getString(R.string.cancel_title_case)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.add_image_msg);
        builder.setItems(items, (dialog, item) -> onImageOptionSelected(items, dialog, item));
        builder.show();
    }

    /**
     * Routes the chosen label. The camera starts at once when permission is held; otherwise
     * permission is requested, and onRequestPermissionsResult starts the camera if it is granted.
     * For the gallery, a storage state of 1 or 2 lets picking go ahead, and any other value
     * requests storage permission.
     */
    private void onImageOptionSelected(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals(getString(R.string.take_photo))) {
            if (AppUtils.hasCameraPermission(ActivityCommunityCreate.this)) {
                System.out.println("Contribute update : image view clicked : Below M");
                launchCamera();
            } else {
                AppUtils.requestCameraPermission(ActivityCommunityCreate.this, CAMERA_PERMISSION_REQUEST);
                System.out.println("Contribute update : image view clicked : permission check done");
            }

        } else if (items[item].equals(getString(R.string.choose_from_library))) {

            int mediaLibraryPermissionState = AppUtils.getStorageState(ActivityCommunityCreate.this);

            if ((mediaLibraryPermissionState == 1)
                    || (mediaLibraryPermissionState == 2)) {
                // Android 13 and later use the GetContent launcher. Older versions use an
                // ACTION_PICK chooser, whose result comes back through onActivityResult under
                // request code 532.
                if (AppUtils.isAndroid13OrLater()) {

                    mediaPickerLauncher.launch("image/*");

                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");

                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_msg)), 532);
                }
            } else {
                AppUtils.requestStoragePermission(ActivityCommunityCreate.this, STORAGE_PERMISSION_REQUEST);
                System.out.println("Contribute update : image view clicked : permission check done");
            }
        } else if (items[item].equals(getString(R.string.cancel_title_case))) {
            dialog.dismiss();
        }
    }

    /**
     * Disables the guideline button for 1200 ms so further taps in that time do nothing, hides the
     * banner for non-premium users and opens the guideline screen; onGuidelineResult reloads the
     * banner on return.
     */
    private void onGuidelineClicked(View view) {
        binding.guidelineButton.setEnabled(false);
        new Handler().postDelayed(() -> enableSubmitButton(), 1200);

        if (!GlobalApplication.isPremium(prefs)) {
            hideBannerAd();
        }

        guidelineLauncher.launch(createGuidelineIntent());
        AnalyticsTracker.getInstance(this).logScreenView("Community guideline icon click");
    }

    /**
     * Re-enables the guideline button once the delay set in onGuidelineClicked has passed.
     */
    private void enableSubmitButton() {
        binding.guidelineButton.setEnabled(true);
    }

    private void bindGuidelineButton() {
        binding.guidelineButton.setOnClickListener(view -> {
            onGuidelineClicked(view);
        });
    }

    /**
     * Storage folder prefix shared by both uploads; each upload key is this prefix plus the slot's
     * file name.
     */
    public static String getCommunityMediaPath() {
        return "user_contribution/community_media/";
    }

    /**
     * Writes the community record and, on success, returns it to the calling screen. The image
     * names come from the same builders uploadImages used, so the record points at the uploaded
     * files. communityId is the current user id that onUploadsComplete passes in.
     */
    private void createCommunity(String communityId) {

        String profileImage = buildProfileFileName(true);
        String coverImage = buildCoverFileName(true);
        String currentEmail = CommunityRepository.getCurrentUser().getEmail();
        // A blank or whitespace-only email is stored as null, so "  " and "" both become null, and
        // null stays null.
        String email = currentEmail != null && currentEmail.trim().length() == 0 ? null : currentEmail;
        Community community = new Community(communityName, communityId, communityDescription, profileImage, coverImage, userId, String.valueOf(startTime), 1, 0, true, email, String.valueOf(startTime));

        CommunityRepository.createCommunity(this, community.toMap(),
                new CommunityCallback2() {
                    @Override
                    public void onFailure(Exception e) {
                        // On failure the progress dialog closes and a retry toast shows; the form
                        // stays filled, so the user can submit again.
                        showToast(getResources().getString(R.string.retry));
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess() {
                        // setResult keeps this same Intent object, so the extras added below still
                        // travel with the result.
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);

                        Community community = new Community();
                        // Creator and community id are both set to the current user id that was
                        // passed in.
                        community.setCreator(communityId);
                        community.setCommunityId(communityId);
                        community.setCoverImage(coverImage);
                        community.setProfileImage(profileImage);
                        community.setName(communityName);
                        community.setDescription(communityDescription);
                        community.setMembersCount(0);
                        community.setStatus(1);
                        community.setTimestamp(String.valueOf(startTime));
                        community.setUserName(userId);
                        community.setUserEmail(email);
                        community.setRecentMessageTimestamp(String.valueOf(startTime));


                        List<Community> communityList = new ArrayList<>();
                        communityList.add(community);

                        // The caller receives a one-element list under the key community_list.
                        intent.putExtra("community_list", (Serializable) communityList);
                        // Subscribes this device to the new community's push topic before the
                        // screen finishes.
                        FcmIntentService.subscribeCommunityTopic(communityId, "community create");
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                        finish();
                    }

                });
    }

    // The community is created once both the profile and the cover image are uploaded
    private void uploadImages() {
        try {

            // validateAndSubmit calls this only with both paths set, so both branches run and both
            // flags can become true.
            if (profileImagePath != null) {
                File file = new File(profileImagePath);
                if (file.exists()) {
                    String fileName = buildProfileFileName(true);
                    // A user id of abc gives the key
                    // user_contribution/community_media/abc_6_Profile_0.
                    String firestoragefileName = getCommunityMediaPath() + fileName;

                    // A picked image is decoded from its URI and re-encoded at JPEG quality 50
                    // before upload. A camera image has its URI cleared, so it is uploaded as the
                    // saved file.
                    if (profileUri != null) {

                        uriToJpegBytes(profileUri, new ByteArrayCallback() {
                            @Override
                            public void onBytesReady(byte[] bytes) {
                                CommunityRepository.uploadBytesToStorage(GlobalApplication.getStorage(), firestoragefileName, bytes, new ErrorCallback() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        if (progressDialog.isShowing()) progressDialog.dismiss();
                                        showToast(getResources().getString(R.string.upload_photo_video_failed_text));
                                    }

                                    @Override
                                    public void onSuccess() {
                                        isProfileUploaded = true;
                                        if (isCoverUploaded) {
                                            onUploadsComplete();
                                        }
                                    }

                                    @Override
                                    public void onProgress(int progress) {

                                    }
                                });


                            }
                        });
                    } else {
                        CommunityRepository.uploadFileToDefaultStorage(firestoragefileName, file, new ErrorCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                                showToast(getResources().getString(R.string.upload_photo_video_failed_text));
                            }

                            @Override
                            public void onSuccess() {
                                isProfileUploaded = true;
                                if (isCoverUploaded) {
                                    onUploadsComplete();
                                }
                            }

                            @Override
                            public void onProgress(int progress) {

                            }
                        });
                    }
                } else {
                    // If the file at the path is missing, this attempt ends with the failure
                    // toast; the cover branch below may still start its upload.
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    showToast(getResources().getString(R.string.upload_photo_video_failed_text));
                }
            }
            // The cover upload is started right after the profile one, without waiting for its
            // callback; the success callbacks, not the call order, decide which one calls
            // onUploadsComplete.
            if (coverImagePath != null) {
                File file = new File(coverImagePath);

                if (file.exists()) {
                    String fileName = buildCoverFileName(true);
                    String firestoragefileName = getCommunityMediaPath() + fileName;

                    if (coverUri != null) {
                        uriToJpegBytes(coverUri, new ByteArrayCallback() {
                            @Override
                            public void onBytesReady(byte[] bytes) {
                                CommunityRepository.uploadBytesToStorage(GlobalApplication.getStorage(), firestoragefileName, bytes, new ErrorCallback() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        if (progressDialog.isShowing()) progressDialog.dismiss();
                                        showToast(getResources().getString(R.string.upload_photo_video_failed_text));
                                    }

                                    @Override
                                    public void onSuccess() {
                                        // Mirror of the profile callback: whichever of the two
                                        // flags is set second triggers creation.
                                        isCoverUploaded = true;
                                        if (isProfileUploaded) {
                                            onUploadsComplete();
                                        }
                                    }

                                    @Override
                                    public void onProgress(int progress) {

                                    }
                                });


                            }
                        });
                    } else {
                        CommunityRepository.uploadFileToDefaultStorage(firestoragefileName, file, new ErrorCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                                showToast(getResources().getString(R.string.upload_photo_video_failed_text));
                            }

                            @Override
                            public void onSuccess() {
                                isCoverUploaded = true;
                                if (isProfileUploaded) {
                                    onUploadsComplete();
                                }
                            }

                            @Override
                            public void onProgress(int progress) {

                            }
                        });
                    }
                } else {
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    showToast(getResources().getString(R.string.upload_photo_video_failed_text));
                }
            }
        } catch (Exception e) {
            // Any exception while starting the uploads closes the progress dialog and shows the
            // failure toast.
            e.printStackTrace();
            if (progressDialog.isShowing()) progressDialog.dismiss();
            showToast(getResources().getString(R.string.upload_photo_video_failed_text));
        }
    }

    /**
     * Called only by whichever upload succeeds second.
     */
    private void onUploadsComplete() {
        createCommunity(CommunityRepository.getCurrentUserId());
    }

    /**
     * Reads the image at the URI through a read-only file descriptor, compresses it to JPEG at
     * quality 50 and hands the bytes to the callback on the calling thread before returning.
     */
    private void uriToJpegBytes(Uri uri, ByteArrayCallback callback) {
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
            bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
            // The descriptor is closed right after decoding, because the decoded bitmap no longer
            // needs it.
            parcelFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        callback.onBytesReady(stream.toByteArray());
    }

    /**
     * Builds the profile image's storage name from the current user id, for example
     * abc_6_Profile_0 for the id abc. The upload key and the stored record both use this name.
     */
    private String buildProfileFileName(boolean retrieveExt) {
        String userId = CommunityRepository.getCurrentUserId() + "_" + 6 + "_" + "Profile" + "_" + 0;
        if (retrieveExt) userId.concat(".jpg");
        return userId;
    }

    /**
     * Same scheme as the profile name with Cover in place of Profile, so a given user id always
     * maps to the same name, such as abc_6_Cover_0.
     */
    private String buildCoverFileName(boolean retrieveExt) {
        String userId = CommunityRepository.getCurrentUserId() + "_" + 6 + "_" + "Cover" + "_" + 0;
        if (retrieveExt) userId.concat(".jpg");
        return userId;
    }


    /**
     * Reruns validation and submission 50 ms after the settings screen returns.
     */
    private void onSettingsResult(ActivityResult result) {
        new Handler().postDelayed(() -> validateAndSubmit(), 50);
    }

    /**
     * Restores the banner hidden in onGuidelineClicked, for non-premium users only.
     */
    private void onGuidelineResult(ActivityResult result) {
        if (!GlobalApplication.isPremium(prefs)) {
            loadBannerAdView();
        }
    }

    /**
     * The counter shows the raw length while communityName keeps the trimmed text. Typing "  Chili
     * Lovers " shows 15/50 but stores "Chili Lovers", which is 12 characters.
     */
    private void bindNameCounter() {
        binding.communityNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String counter = charSequence.length() + "/50";
                binding.nameCounter.setText(counter);
                communityName = charSequence.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Works like the name watcher, with a 1000-character scale for the description.
     */
    private void bindDescriptionCounter() {
        binding.communityDescriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String counter = charSequence.length() + "/1000";
                binding.descriptionCounter.setText(counter);
                communityDescription = charSequence.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Asks before leaving when an image is chosen or either text field holds non-blank text;
     * otherwise it leaves at once. Yes finishes the screen without setting a result, and cancel
     * keeps the form.
     */
    @Override
    public void onBackPressed() {
        if (profileImagePath != null || coverImagePath != null
                || (communityDescription != null && !communityDescription.equalsIgnoreCase(""))
                || (communityName != null && !communityName.equalsIgnoreCase(""))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.first_post_back_press_msg));

            builder.setTitle(getResources().getString(R.string.alert_title));
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> onDiscardConfirmed(dialog, which));
            builder.setNegativeButton(getResources().getString(R.string.cancel_title_case), (dialog, which) -> dismissAlertDialog3(dialog, which));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        } else {
            super.onBackPressed();
        }
    }

    private static void dismissAlertDialog3(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * The guideline screen receives a fixed title extra.
     */
    private Intent createGuidelineIntent() {
        Intent intent = new Intent(ActivityCommunityCreate.this, GuidelineActivity.class);
        intent.putExtra("title", "Food Community");
        return intent;
    }

    private void bindClickListeners() {
        bindProfileButton();
        bindCoverButton();
        bindNameCounter();
        bindDescriptionCounter();
        bindSubmitButton();
        bindGuidelineButton();
    }

    /**
     * Besides the toolbar, this sets up screen-wide state: the banner for non-premium users,
     * startTime, the creator's display name, and a non-cancelable progress dialog used during
     * submit. It reads prefs, so initPreferences must run before it.
     */
    private void initToolbar() {
        setupToolbarWithImage("", true, null, binding.toolbar, R.drawable.community_actionbar_gradient);
        if (!GlobalApplication.isPremium(prefs)) {
            try {
                loadBannerAdView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        startTime = System.currentTimeMillis();
        userId = CommunityRepository.getUserDisplayName(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        if (AppUtils.isAndroid10OrLater()) {
            // Android 10 and later get the custom progress layout; earlier versions keep the
            // default dialog look.
            progressDialog.setContentView(R.layout.post_upload_progress_bar);
        }
        progressDialog.setMessage(getResources().getString(R.string.msg_creating_community));
        AnalyticsTracker.getInstance(this).logScreenView("Community add page");
    }

    /**
     * Inflates the layout through data binding; binding must exist before initToolbar and the
     * listener setup touch its views.
     */
    private void setupBinding() {
        binding = (AbstractCreateCommunityBinding) androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_add_community);
        initToolbar();
        bindClickListeners();
    }

    /**
     * prefsEditor is kept for the permission deny counter in onRequestPermissionsResult.
     */
    private void initPreferences() {
        prefs = getPreferences(this);
        prefsEditor = prefs.edit();
    }

    /**
     * Launches the camera without an output URI, so the result carries a thumbnail that
     * cameraLauncher saves itself.
     */
    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraLauncher.launch(takePictureIntent);
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        // The keyboard is hidden only when a view holds focus, since that view's window token is
        // needed.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * managedQuery ties the cursor to this activity's lifecycle, so the cursor is not closed here.
     */
    private String getPathFromUri(Uri imageUri, Activity context) {
        // Returns the MediaStore DATA column of the first row as the file path. A URI without one,
        // as the media picker gives, is copied into the cache and the copy's path is returned.
        Cursor cursor = managedQuery(imageUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // moveToFirst places the cursor on the first row before it is read.
        cursor.moveToFirst();
        String path = column_index >= 0 ? cursor.getString(column_index) : null;
        return path != null ? path : AppUtils.copyUriToCache(imageUri, AppUtils.generateContributeMediaName(), context);
    }


    /**
     * Checks the images first, then the name, then the description, and reports only the first
     * problem: a missing image as a toast, a text problem as an error on its field. The name must
     * be 6 to 50 trimmed characters and the description 16 to 1000, so "Chili", with 5, fails the
     * short-name check. When all checks pass, it hides the keyboard and shows the progress dialog,
     * and it starts the uploads only when the network is up.
     */
    private void validateAndSubmit() {
        if ((profileImagePath == null || profileImagePath.equalsIgnoreCase("")) && (coverImagePath == null || coverImagePath.equalsIgnoreCase(""))) {
            AppUtils.showErrorToast(this, getResources().getString(R.string.community_profile_cover_photo_not_selected));
        } else if (profileImagePath == null || profileImagePath.equalsIgnoreCase("")) {
            AppUtils.showErrorToast(this, getResources().getString(R.string.community_profile_photo_not_selected));
        } else if (coverImagePath == null || coverImagePath.equalsIgnoreCase("")) {
            AppUtils.showErrorToast(this, getResources().getString(R.string.community_cover_photo_not_selected));
        } else if (communityName == null || communityName.equalsIgnoreCase("")) {
            binding.communityNameInput.setError(getResources().getString(R.string.enter_valid_community_name));
        } else if (communityName.length() < 6) {
            binding.communityNameInput.setError(getResources().getString(R.string.enter_community_name_length_error_msg));
        } else if (communityName.length() > 50) {
            binding.communityNameInput.setError(getResources().getString(R.string.enter_community_name_length_exceed_error_msg));
        } else if (communityDescription == null || communityDescription.equalsIgnoreCase("")) {
            binding.communityDescriptionInput.setError(getResources().getString(R.string.enter_valid_community_description));
        } else if (communityDescription.length() < 16) {
            binding.communityDescriptionInput.setError(getResources().getString(R.string.enter_community_description_length_error_msg));
        } else if (communityDescription.length() > 1000) {
            binding.communityDescriptionInput.setError(getResources().getString(R.string.enter_community_description_length_exceed_error_msg));
        } else {
            hideKeyboard();
            progressDialog.show();
            if (AppUtils.isNetworkConnected(this, true)) {
                uploadImages();
                AnalyticsTracker.getInstance(this).logSelectContent("user_action", "Community Create", "created");
                // Marks the guideline as seen in preferences once a submit has started.
                prefs.edit().putBoolean("sp_community_guideline_watch", true).apply();
            } else {
                // Without a network connection the dialog closes again and no upload starts.
                if (progressDialog.isShowing()) progressDialog.dismiss();
            }
        }
    }

    /**
     * Returns a bitmap stretched to exactly newWidth by newHeight, with filtering off; callers
     * keep the aspect ratio by choosing the height. The height argument comes before the width.
     */
    public Bitmap scaleBitmap(Bitmap bitmapToScale, int newHeight, int newWidth) {
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();
        Matrix matrix = new Matrix();

        // The two axes are scaled separately; going from 640 to 320 wide gives a factor of 0.5.
        matrix.postScale((float) newWidth / width, (float) newHeight / height);

        return Bitmap.createBitmap(bitmapToScale, 0, 0, width, height, matrix, false);

    }

    /**
     * Handles the pre-Android-13 gallery chooser started with request code 532; a result without
     * data is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 532 && resultCode == RESULT_OK) {
            try {
                if (intent.getData() != null) handleSelectedUri(intent.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns a picked URI into a local path for the current slot and keeps the URI as well. When
     * AppUtils.isImageValid returns true, the unsupported-media toast shows and neither field
     * changes. Otherwise the slot's path and URI are set and the image is shown.
     */
    private void handleSelectedUri(Uri uri) {
        if (uri != null) {
            // The path is resolved before the check; if the media store has no path, it is a fresh
            // copy in the cache.
            String tempPath = getPathFromUri(uri, this);
            System.out.println("Photo Uri : " + uri);
            if (AppUtils.isImageValid(this, uri)) {
                AppUtils.showUnsupportedMediaToast(this);
            } else {
                if (isProfileSelection) {
                    profileImagePath = tempPath;
                    profileUri = uri;
                } else {
                    coverImagePath = tempPath;
                    coverUri = uri;
                }
                loadSelectedImage();
            }
        }
    }

    private void showToast(String message) {
        AppUtils.showErrorToast(this, message);
    }

    /**
     * Preferences are loaded before setupBinding because initToolbar reads them to check premium
     * status.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initPreferences();
        setupBinding();
    }

    /**
     * A granted camera request opens the camera at once, and a granted storage request opens the
     * GetContent picker. On Android 10 and later, each denial of either request adds one to a
     * single shared counter, and from the second denial on the settings dialog is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSION_REQUEST: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    int totalCount = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        int storagePermissionDeniedCount = prefs.getInt("storage_permission_deny_count", 0);
                        totalCount = storagePermissionDeniedCount + 1;
                        prefsEditor.putInt("storage_permission_deny_count", totalCount).apply();
                        System.out.println("Contribute update : fragment : place : denied");
                        // The first denial stores 1 and shows nothing; the second stores 2 and
                        // opens the settings dialog, as does every later denial.
                        if (totalCount >= 2) {
                            showPermissionDialog(true);
                        }
                    }
                }
                break;
            }
            case STORAGE_PERMISSION_REQUEST: {
                // The picker opens only when both the first and the second result are granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    mediaPickerLauncher.launch("image/*");

                } else {
                    int totalCount = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        int storagePermissionDeniedCount = prefs.getInt("storage_permission_deny_count", 0);
                        totalCount = storagePermissionDeniedCount + 1;
                        prefsEditor.putInt("storage_permission_deny_count", totalCount).apply();
                        System.out.println("Contribute update : fragment : place : denied");
                        if (totalCount >= 2) {
                            showPermissionDialog(true);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Broadcasts a scan request for the current slot's file so that the media store indexes it.
     */
    private void scanMediaFile() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        Uri contentUri = Uri.fromFile(isProfileSelection ? new File(profileImagePath) : new File(coverImagePath));

        mediaScanIntent.setData(contentUri);

        sendBroadcast(mediaScanIntent);
    }

    @Override
    protected void onResume() {

        super.onResume();

    }
}
