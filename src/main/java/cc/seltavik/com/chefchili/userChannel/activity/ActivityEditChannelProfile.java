/*
 * Lets the user edit a channel's name, description, profile picture and cover picture, then
 * returns the outcome to the calling screen as an activity result. onCreate reads the starting
 * values from the intent extras, binds the layout and attaches click handlers. The name is edited
 * inline, and a TextWatcher keeps draftName and nameChanged current; the description comes back
 * from a separate activity through onActivityResult. Saving checks lengths and characters, then
 * picks a ChannelApi call from the "channel_repost_status" and "channel_status" preferences, and
 * the callback updates the flags and views. A picked or captured picture is stored in
 * profileFilePath or coverFilePath according to editingProfile, previewed by loadScaledPreview,
 * and uploaded right away by uploadMedia.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import databinding.ChannelProfileBinding;

import cc.seltavik.com.chefchili.activity.BaseActivity;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.userChannel.fragment.DialogChannelDescription;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.BitmapScaler;
import cc.seltavik.com.chefchili.utils.BitmapTransformer;
import cc.seltavik.com.chefchili.utils.ChannelApi;
import cc.seltavik.com.chefchili.utils.UriPathUtils;

import com.ma.cc.indian.R;

import upload.UploadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import listeners.ByteArrayCallback;

/**
 * Several members are package-visible because CoverUploadCallback and ProfileUploadCallback read
 * and write them: otherUserId, channelName, otherUserName, prefs, prefsEditor, channelChanged,
 * hideProgress and showVerificationDialog.
 */
public class ActivityEditChannelProfile extends BaseActivity {

  private ChannelProfileBinding binding;

  /**
   * Set once an edit has reached the server, or once the description activity returns OK;
   * onBackPressed uses it to choose between RESULT_OK and RESULT_CANCELED.
   */
  boolean channelChanged = false;

  private String description;
  /**
   * The file the camera writes into on newer devices, and the file processPickedImage rewrites
   * afterwards.
   */
  private String cameraImagePath;
  /**
   * Stamped each time an image button is tapped; createImageFile puts it into the temp file name.
   */
  private long captureTimeMillis;
  /**
   * Local path of the new profile picture, or the URI in string form when no path can be resolved;
   * stays null until an image is picked.
   */
  private String profileFilePath = null;

  String channelName;
  /**
   * Current server name of the cover picture, taken from the extras; uploadMedia parses its third
   * "_"-separated field as the 0/1 suffix.
   */
  private String coverPicturePath;
  /**
   * Trimmed text of the name field. It starts equal to channelName and becomes the new channelName
   * after a successful name save.
   */
  private String draftName;
  private Bundle intentExtras;
  /**
   * The last description known to be saved; a description save is attempted only when description
   * differs from it.
   */
  private String originalDescription;
  String otherUserId;
  String otherUserName;
  private String coverFilePath = null;
  /**
   * Current server name of the profile picture; parsed the same way as coverPicturePath, e.g.
   * "77_Profile_0" gives suffix 0.
   */
  private String profilePicturePath;


  /**
   * Says whether the image being picked is the profile picture (true) or the cover (false). A tap
   * handler sets it before the source dialog opens, and every later step that loads, saves,
   * previews or uploads the image reads it.
   */
  private boolean editingProfile = false;
  private ProgressDialog progressDialog;
  /**
   * Problem labels from the extras; showRepostErrors looks for exact entries such as "Invalid
   * Cover".
   */
  private ArrayList repostMessages;
  SharedPreferences prefs;
  SharedPreferences.Editor prefsEditor;

  /**
   * Bitmap taken from the camera result; when it is non-null, both save methods use it instead of
   * decoding the file.
   */
  private Bitmap pickedBitmap = null;
  /**
   * nameChanged is true only while the draft is a different name of 6 to 45 trimmed characters;
   * descriptionChanged is set when the description activity returns OK and cleared after a
   * successful save.
   */
  private boolean nameChanged = false, descriptionChanged = false;

  /**
   * URI of the last picked image. When it is non-null, uploadMedia uploads JPEG bytes read from it
   * instead of the file; a camera result clears it so that the camera file is uploaded.
   */
  private Uri mediaUri;

  /**
   * AndroidX requires registerForActivityResult to be called before the activity is started, so
   * the launcher is created as a field. The picker passes null to handleMediaUri when nothing is
   * chosen.
   */
  ActivityResultLauncher<PickVisualMediaRequest> mediaPickerLauncher =
          registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                  uri -> handleMediaUri(uri));

  /**
   * Back first closes an open name or description editor and puts its display text back, without
   * leaving the screen. With nothing open, pending edits bring up the exit dialog; otherwise the
   * screen finishes with RESULT_OK and the saved name if channelChanged, or RESULT_CANCELED with
   * draftName.
   */
  @Override
  public void onBackPressed() {

    if (binding.nameEditLayout.getVisibility() == View.VISIBLE || binding.descriptionInput.getVisibility() == View.VISIBLE) {
      if (binding.nameEditLayout.getVisibility() == View.VISIBLE) {
        binding.nameEditLayout.setVisibility(View.GONE);
        binding.nameDisplayLayout.setVisibility(View.VISIBLE);
        binding.channelNameText.setText(draftName);
      } else if (binding.descriptionInput.getVisibility() == View.VISIBLE) {
        binding.descriptionInput.setVisibility(View.GONE);
        binding.descriptionText.setVisibility(View.VISIBLE);
        binding.descriptionText.setText(description);
        binding.descriptionInfoText.setVisibility(View.GONE);
      }

    } else {
      // Either flag means an edit was accepted in the field but has not been saved yet.
      if (nameChanged || descriptionChanged) {
        showExitDialog();
      } else {
        if (channelChanged) {
          Intent intent = new Intent();
          intent.putExtra("channel_description", description);
          intent.putExtra("channel_name", channelName);
          setResult(Activity.RESULT_OK, intent);
          finish();
        } else {
          Intent intent = new Intent();
          intent.putExtra("channel_description", description);
          intent.putExtra("channel_name", draftName);
          setResult(Activity.RESULT_CANCELED, intent);
          finish();
        }
      }
    }
  }

  /**
   * The order matters: readIntentExtras fills channelName, otherUserId and prefs, which initViews
   * reads, and bindLayout creates the binding that initViews and setupViews use.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    super.onCreate(savedInstanceState);
    readIntentExtras();
    bindLayout();
    initViews();
    setupViews();
  }

  private void bindLayout() {
    binding = DataBindingUtil.
        setContentView(this, R.layout.activity_edit_channel_profile);
  }

  /**
   * The dialog cannot be cancelled, so the user has to choose Save or Exit. Setting the
   * transformation method to null on button1 (positive) and button2 (negative) turns off the
   * all-caps transform, so the labels show as written.
   */
  private void showExitDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    TextView title = new TextView(this);
    title.setText(getResources().getString(R.string.alert_title));
    title.setPadding(10, 10, 10, 10);
    title.setGravity(Gravity.CENTER);
    title.setBackgroundColor(ContextCompat.getColor(this, R.color.headerColor));
    title.setTextColor(Color.WHITE);
    title.setTextSize(20.0F);
    builder.setCancelable(false).setCustomTitle(title)
        .setMessage(Html.fromHtml(getResources()
            .getString(R.string.exit_without_saving_changes_alert_message)))
        .setPositiveButton(R.string.text_save, (dialog, which) -> onSaveDialogClick(dialog, which))
        .setNegativeButton(R.string.exit_without_saving, (dialog, which) -> onExitDialogClick(dialog, which));
    AlertDialog alertDialog = builder.show();
    ((Button) alertDialog.findViewById(android.R.id.button1)).setTransformationMethod(null);
    ((Button) alertDialog.findViewById(android.R.id.button2)).setTransformationMethod(null);
    ((TextView) alertDialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
    alertDialog.show();
  }

  /**
   * Goes through the Save button's own click handler, so checks and saving match a direct tap. If
   * the login check fails, the dialog stays open.
   */
  private void onSaveDialogClick(DialogInterface dialog, int which) {
    boolean userLoggedIn = AppUtils.checkUserLogin(ActivityEditChannelProfile.this, true);

    if (userLoggedIn) {
      binding.saveButton.performClick();
      dialog.dismiss();
    }
  }

  /**
   * Returns channelName, the last saved name, so the unsaved draft is dropped.
   */
  private void onExitDialogClick(DialogInterface dialog, int which) {
    Intent intent = new Intent();
    intent.putExtra("channel_description", description);
    intent.putExtra("channel_name", channelName);
    setResult(Activity.RESULT_CANCELED, intent);
    dialog.dismiss();
    finish();
  }

  /**
   * The cover and profile handlers differ only in the editingProfile value they store before the
   * shared source dialog opens.
   */
  private void onCoverImageClick(View view) {
    editingProfile = false;
    captureTimeMillis = System.currentTimeMillis();
    showImageSourceDialog(true);
  }

  private void onProfileImageClick(View view) {
    editingProfile = true;
    captureTimeMillis = System.currentTimeMillis();
    showImageSourceDialog(true);
  }

  /**
   * Swaps the display layout for the editor and fills the field with the saved name. Setting the
   * text fires the name watcher, which recomputes draftName. The counter limit of 45 matches the
   * maximum checked by the watcher and onSaveClicked; for example, "Spicy Kitchen" shows "13/45".
   */
  private void onEditNameClick(View view) {
    binding.nameEditLayout.setVisibility(View.VISIBLE);
    binding.nameDisplayLayout.setVisibility(View.GONE);

    binding.nameInput.requestFocus();
    binding.nameInput.setFocusableInTouchMode(true);
    binding.nameInput.setText(channelName);
    binding.nameCounterText.setText(channelName.length() + "/" + 45);
    showKeyboard();

  }

  /**
   * The description activity's answer arrives in onActivityResult under request code 726.
   */
  private void onEditDescriptionClick(View view) {
    Intent intent = new Intent(ActivityEditChannelProfile.this,
        DialogChannelDescription.class);
    intent.putExtra("channel_name", channelName);
    intent.putExtra("channel_description", description);
    startActivityForResult(intent, 726);
  }

  /**
   * Handles the photo picker result. The path is looked up first with UriPathUtils and then
   * through the MediaStore DATA column. getFilePathFromUri never returns null, so the URI string
   * is used only when that column holds an empty value.
   */
  private void handleMediaUri(Uri uri) {
    if (uri != null) {
      System.out.println("VideoPicker: Selected URI: " + uri);
      String s = null;
      mediaUri = uri;
      try {
        s = UriPathUtils.getPath(ActivityEditChannelProfile.this, uri);
        if (s == null || s.equalsIgnoreCase("")) {
          s = getFilePathFromUri(uri, ActivityEditChannelProfile.this);
        }
        // The format check is made on the URI, not on the resolved path.
        if (AppUtils.isUnsupportedMedia(ActivityEditChannelProfile.this, mediaUri)) {
          AppUtils.showToast(ActivityEditChannelProfile.this, R.string.msg_unsupported_media_format);
        } else {
          if (editingProfile) {
            if (s != null && !s.equalsIgnoreCase("")) {
              profileFilePath = s;
            } else {
              profileFilePath = mediaUri + "";
            }
          } else {
            if (s != null && !s.equalsIgnoreCase("")) {
              coverFilePath = s;
            } else {
              coverFilePath = mediaUri + "";
            }
          }
          // The preview step also starts the upload, so choosing an image saves it without
          // pressing Save.
          loadScaledPreview();
        }
      } catch (URISyntaxException e) {
        e.printStackTrace();
      }
    } else {
      System.out.println("VideoPicker: No media selected");
    }
  }

  /**
   * After a camera capture, rewrites the image file in place, asks the media scanner to index it,
   * then previews and uploads it. Old devices take saveBitmapFile and newer ones
   * saveScaledBitmapFile. A failed rewrite is only logged, and the preview and upload are still
   * attempted.
   */
  private void processPickedImage() {
    try {
      if (AppUtils.isOldDevice()) {
        saveBitmapFile(cameraImagePath);
      } else {
        saveScaledBitmapFile(cameraImagePath);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    broadcastMediaScan();
    loadScaledPreview();
  }

  private void setupProfileShortcutClick() {
    // Tapping the invalid-profile notice works like tapping the profile image button, so
    // editingProfile is set the same way.
    binding.invalidProfileText.setOnClickListener(this::triggerProfileImageClick);
  }

  private void setupProfileImageClick() {
    binding.profileImageButton.setOnClickListener(this::onProfileImageClick);
  }

  private void setupEditDescriptionClick() {
    binding.editDescriptionButton.setOnClickListener(this::onEditDescriptionClick);
  }

  private void setupEditNameClick() {
    binding.editNameButton.setOnClickListener(this::onEditNameClick);
  }

  /**
   * Recomputes everything on each keystroke. The counter shows the raw length, while validity uses
   * the trimmed length. The Save button stays visible while either a valid new name or a pending
   * description change exists. Example: with saved name "Chili Pot", typing "Chili" (5 characters)
   * clears nameChanged and hides Save unless descriptionChanged is set, while "Chili Pot 2" (11)
   * sets it.
   */
  private void setupNameWatcher() {
    binding.nameInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        int count1 = s.length();
        binding.nameCounterText.setText(count1 + "/45");
        draftName = s.toString().trim();
        // Typing the saved name back counts as no change, the same as an invalid name.
        if (channelName.equals(draftName)) {
          nameChanged = false;
          if (descriptionChanged) {
            binding.saveButton.setVisibility(View.VISIBLE);
          } else {
            binding.saveButton.setVisibility(View.GONE);
          }
        } else {
          // Both bounds are inclusive: 6 and 45 trimmed characters are accepted.
          if (draftName.length() >= 6 && draftName.length() <= 45) {
            nameChanged = true;
            binding.saveButton.setVisibility(View.VISIBLE);
          } else {
            nameChanged = false;
            if (descriptionChanged) {
              binding.saveButton.setVisibility(View.VISIBLE);
            } else {
              binding.saveButton.setVisibility(View.GONE);
            }
          }
        }

      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
  }

  private void setupCoverImageClick() {
    binding.coverImageButton.setOnClickListener(this::onCoverImageClick);
  }

  private void setupCoverShortcutClick() {
    // Tapping the invalid-cover notice goes through the cover button's handler, so editingProfile
    // becomes false.
    binding.invalidCoverText.setOnClickListener(this::triggerCoverImageClick);
  }

  private void setupSaveClick() {
    binding.saveButton.setOnClickListener(this::onSaveClicked);
  }

  /**
   * Only attaches listeners; nothing runs until the user interacts.
   */
  private void setupViews() {
    setupProfileImageClick();
    setupCoverImageClick();
    setupEditDescriptionClick();
    setupEditNameClick();
    setupNameWatcher();
    setupSaveClick();
    setupProfileShortcutClick();
    setupCoverShortcutClick();
  }

  /**
   * performClick sends the shortcut through the normal handler, which sets editingProfile and the
   * capture time.
   */
  private void triggerProfileImageClick(View view) {
    binding.profileImageButton.performClick();
  }

  private void triggerCoverImageClick(View view) {
    binding.coverImageButton.performClick();
  }

  /**
   * Checks run in this order: minimum name length, maximum name length, forbidden characters, then
   * a description longer than 14 trimmed characters. Each error goes on the visible input field,
   * or appears as a toast when that field is hidden. When neither the name nor the description has
   * a pending change, nothing happens and no progress dialog is shown.
   */
  private void onSaveClicked(View view) {
    boolean userLoggedIn = AppUtils.checkUserAccess(ActivityEditChannelProfile.this,
        true, null);

    if (userLoggedIn) {
      hideKeyboard();
      // The name branch runs only when the watcher accepted the draft and it still differs from
      // the saved name.
      if (nameChanged && !channelName.equals(draftName)) {
        if (draftName.trim().length() >= 6) {
          if (draftName.trim().length() <= 45) {
            // The class covers $ & + , : ; = \ ? @ # | / ' < > . ^ * ( ) % ! and -. It is tested
            // against the raw field text, so "Chili-Pot" is rejected while "Chili_Pot" and "Chili
            // Pot 2" pass.
            Pattern pattern = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");
            Matcher matcher = pattern.matcher(binding.nameInput.getText().toString());
            boolean matchFound = matcher.find();
            if (matchFound) {
              if (binding.nameInput.getVisibility() == View.VISIBLE) {
                String errorMsg = getResources().getString(R.string.special_character_error_msg);
                ForegroundColorSpan fgcspan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.white_black));
                SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorMsg);
                ssbuilder.setSpan(fgcspan, 0, errorMsg.length(), 0);
                binding.nameInput.setError(ssbuilder);
              } else {
                AppUtils.showToast(ActivityEditChannelProfile.this, R.string.special_character_error_msg);
              }
            } else {
              // When a description change is also pending, it must pass as well before a single
              // combined save is made.
              if (descriptionChanged && !description.equals(originalDescription)) {
                // At least 15 trimmed characters are needed; "Hot sauces only" has exactly 15 and
                // passes.
                if (description.trim().length() > 14) {
                  saveChanges(true, true);
                } else {
                  if (binding.descriptionInput.getVisibility() == View.VISIBLE) {
                    String errorMsg = getResources().getString(R.string.channel_valid_description);
                    ForegroundColorSpan fgcspan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.white_black));
                    SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorMsg);
                    ssbuilder.setSpan(fgcspan, 0, errorMsg.length(), 0);
                    binding.descriptionInput.setError(ssbuilder);
                  } else {
                    AppUtils.showToast(ActivityEditChannelProfile.this, R.string.channel_valid_description);
                  }
                }
              } else {
                // saveChanges picks the API call from the nameChanged and descriptionChanged
                // fields.
                saveChanges(true, false);
              }
            }
          } else {
            if (binding.nameInput.getVisibility() == View.VISIBLE) {
              String errorMsg = getResources().getString(R.string.enter_channel_name_length_exceed_error_msg);
              ForegroundColorSpan fgcspan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.white_black));
              SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorMsg);
              ssbuilder.setSpan(fgcspan, 0, errorMsg.length(), 0);
              binding.nameInput.setError(ssbuilder);
            } else {
              AppUtils.showToast(ActivityEditChannelProfile.this, R.string.enter_channel_name_length_exceed_error_msg);
            }
          }
        } else {
          if (binding.nameInput.getVisibility() == View.VISIBLE) {

            String errorMsg = getResources().getString(R.string.enter_channel_name_length_error_msg);
            ForegroundColorSpan fgcspan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.white_black));
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorMsg);
            ssbuilder.setSpan(fgcspan, 0, errorMsg.length(), 0);
            binding.nameInput.setError(ssbuilder);

          } else {
            AppUtils.showToast(ActivityEditChannelProfile.this, R.string.enter_channel_name_length_error_msg);
          }
        }
      } else {
        // The name is unchanged or was rejected by the watcher, so only a pending description is
        // saved.
        if (descriptionChanged && !description.equals(originalDescription)) {
          if (description.trim().length() > 14) {
            saveChanges(false, true);
          } else {
            if (binding.descriptionInput.getVisibility() == View.VISIBLE) {
              String errorMsg = getResources().getString(R.string.channel_valid_description);
              ForegroundColorSpan fgcspan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.white_black));
              SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorMsg);
              ssbuilder.setSpan(fgcspan, 0, errorMsg.length(), 0);
              binding.descriptionInput.setError(ssbuilder);
            } else {
              AppUtils.showToast(ActivityEditChannelProfile.this, R.string.channel_valid_description);
            }
          }
        }
      }
    }
  }

  /**
   * Result of the combined name and description update. On success it clears both flags, records
   * in the preferences that repost changes are pending, sets channelChanged, closes the editors,
   * and adopts the draft name and the current description as the saved values. The progress dialog
   * is hidden whether or not the save succeeded.
   */
  private void onNameSaved(boolean status) {
    if (status) {
      nameChanged = false;
      descriptionChanged = false;
      prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
      channelChanged = true;
      binding.saveButton.setVisibility(View.GONE);
      binding.descriptionInput.setVisibility(View.GONE);
      binding.nameEditLayout.setVisibility(View.GONE);
      binding.descriptionText.setVisibility(View.VISIBLE);
      binding.nameDisplayLayout.setVisibility(View.VISIBLE);
      binding.descriptionText.setText(description);
      binding.channelNameText.setText(draftName);
      channelName = draftName;
      originalDescription = description;
    }
    hideProgress();
  }

  /**
   * Result of a name-only update; descriptionChanged and originalDescription are left as they are.
   */
  private void onNameSavedOnly(boolean status) {
    hideProgress();
    if (status) {
      nameChanged = false;
      prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
      channelChanged = true;
      binding.saveButton.setVisibility(View.GONE);
      binding.descriptionInput.setVisibility(View.GONE);
      binding.nameEditLayout.setVisibility(View.GONE);
      binding.descriptionText.setVisibility(View.VISIBLE);
      binding.nameDisplayLayout.setVisibility(View.VISIBLE);
      binding.descriptionText.setText(description);
      binding.channelNameText.setText(draftName);
      channelName = draftName;
    }
  }

  /**
   * Result of a description-only update in repost state; channelName is left as it is.
   */
  private void onDescriptionSaved(boolean status) {
    hideProgress();
    if (status) {
      descriptionChanged = false;
      prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
      channelChanged = true;
      binding.saveButton.setVisibility(View.GONE);
      binding.descriptionInput.setVisibility(View.GONE);
      binding.nameEditLayout.setVisibility(View.GONE);
      binding.descriptionText.setVisibility(View.VISIBLE);
      binding.nameDisplayLayout.setVisibility(View.VISIBLE);
      binding.descriptionText.setText(description);
      binding.channelNameText.setText(draftName);
      originalDescription = description;
    }
  }



  /**
   * Result of the description change sent outside repost state. On success it sends a
   * "NewChannelRequest" notification and shows the verification dialog instead of writing the
   * repost preference. On failure restoreViews closes any open editor.
   */
  private void onDescriptionSavedNotify(boolean status) {
    hideProgress();
    if (status) {
      descriptionChanged = false;
      channelChanged = true;
      FcmIntentService.sendNotification("Channel Edit Request : " + channelName,
              getResources().getString(R.string.msg_description_changed), "NewChannelRequest", prefs);
      showVerificationDialog(otherUserId, false);
      binding.saveButton.setVisibility(View.GONE);
      binding.descriptionInput.setVisibility(View.GONE);
      binding.nameEditLayout.setVisibility(View.GONE);
      binding.descriptionText.setVisibility(View.VISIBLE);
      binding.nameDisplayLayout.setVisibility(View.VISIBLE);
      binding.descriptionText.setText(description);
      binding.channelNameText.setText(draftName);
      originalDescription = description;
    }else{
      restoreViews();
    }
  }

  /**
   * Expects the extras to be present. description and channelName seed originalDescription and
   * draftName, so both start out unchanged. The preferences and their editor are created here and
   * shared with the upload callbacks.
   */
  private void readIntentExtras() {
    intentExtras = getIntent().getExtras();
    description = intentExtras.getString("channel_description");
    otherUserId = intentExtras.getString("other_user_id");
    channelName = intentExtras.getString("channel_name");
    otherUserName = intentExtras.getString("other_user_name");

    profilePicturePath = intentExtras.getString("channel_profile_picture_path");
    coverPicturePath = intentExtras.getString("channel_cover_picture_path");
    originalDescription = description;
    draftName = channelName;
    repostMessages = intentExtras.getStringArrayList("channel_repost_message_list");
    prefs = getAppPreferences(this);
    prefsEditor = prefs.edit();
    AnalyticsTracker.getInstance(this).logEvent("Channel profile page");
  }

  /**
   * Reads the MediaStore DATA column of the first row. When there is no cursor, no row, or a null
   * value, it returns "Not found", so callers always get a non-null string.
   */
  private String getFilePathFromUri(Uri uri, Context context) {
    Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null,
        null, null);

    String filePath = null;

    if (cursor != null) {
      if (cursor.moveToFirst()) {
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        filePath = cursor.getString(columnIndex);
      }
      cursor.close();
    }

    return filePath == null ? "Not found" : filePath;
  }


  /**
   * Returns the user id followed by "_Cover"; uploadMedia appends "_" and the suffix, giving for
   * example "77_Cover_1".
   */
  private String coverFileName(boolean getServerChannelPath, boolean imageFormat) {

    String fileName = ChannelApi.getUserId() + "_Cover";

    if (imageFormat) {
      fileName.concat(".jpg");
    }
    return fileName;
  }

  /**
   * Returns the user id followed by "_Profile"; uploadMedia appends the suffix in the same way.
   */
  private String profileFileName(boolean getServerChannelPath, boolean imageFormat) {
    String fileName = ChannelApi.getUserId() + "_Profile";

    if (imageFormat) {
      fileName.concat(".jpg");
    }
    return fileName;
  }

  /**
   * Both flag values return the same folder prefix, which uploadMedia puts in front of the file
   * name.
   */
  public static String channelMediaPath(boolean getServerChannelPath) {
    if (getServerChannelPath) {
      return "user_contribution/channel_media/";
    } else {
      return "user_contribution/channel_media/";
    }
  }

  /**
   * Sends ACTION_MEDIA_SCANNER_SCAN_FILE for the file just rewritten so that the media store
   * indexes it. The path field for the current target must be non-null.
   */
  private void broadcastMediaScan() {
    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    File f;
    if (editingProfile) {
      f = new File(profileFilePath);
    } else {
      f = new File(coverFilePath);
    }
    Uri contentUri = Uri.fromFile(f);
    mediaScanIntent.setData(contentUri);
    sendBroadcast(mediaScanIntent);
  }

  /**
   * Decodes twice: first only the bounds, then with inSampleSize set from the ratio of the photo
   * to the view. Example: a 4000x3000 photo and a 200x200 profile view give min(20, 15) = 15,
   * which BitmapFactory rounds down to a power of two, decoding at 1/8. The profile bitmap also
   * goes through BitmapTransformer. Both the preview and the upload are skipped unless the path
   * names an existing file.
   */
  private void loadScaledPreview() {
    int targetW = (editingProfile ? binding.profileImage : binding.coverImage).getWidth();
    int targetH = (editingProfile ? binding.profileImage : binding.coverImage).getHeight();
    Bitmap bitmap = null;
    // Get the dimensions of the bitmap
    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
    bmOptions.inJustDecodeBounds = true;
    if (editingProfile) {
      BitmapFactory.decodeFile(profileFilePath, bmOptions);
    } else {
      BitmapFactory.decodeFile(coverFilePath, bmOptions);
    }
    int photoW = bmOptions.outWidth;
    int photoH = bmOptions.outHeight;
    // Determine how much to scale down the image
    int scaleFactor = 1;
    // When neither view has been measured yet, both sizes are 0 and the factor stays 1.
    if (targetW > 0 || targetH > 0) {
      scaleFactor = Math.min(photoW / targetW, photoH / targetH);
    }
    // Decode the image file into a Bitmap sized to fill the view
    bmOptions.inJustDecodeBounds = false;
    bmOptions.inSampleSize = scaleFactor;
    bmOptions.inPurgeable = true;
    if (editingProfile) {
      bitmap = BitmapFactory.decodeFile(profileFilePath, bmOptions);
    } else {
      bitmap = BitmapFactory.decodeFile(coverFilePath, bmOptions);
    }
    if (editingProfile) {
      if (new File(profileFilePath).exists()) {
        try {
          binding.profileImage.destroyDrawingCache();
          binding.profileImage.setImageResource(0);
          Bitmap scaled = AppUtils.scaleBitmap(bitmap, photoH, photoW);
          binding.profileImage.setImageBitmap(BitmapTransformer.transform(scaled));
          // The upload starts right after the preview is set; an error here is only logged.
          uploadMedia(true);
        } catch (OutOfMemoryError | Exception e) {
          e.printStackTrace();
        }
      }
    } else {
      if (new File(coverFilePath).exists()) {
        try {
          binding.coverImage.destroyDrawingCache();
          binding.coverImage.setImageResource(0);
          Bitmap scaled = AppUtils.scaleBitmap(bitmap, photoH, photoW);
          binding.coverImage.setImageBitmap(scaled);
          uploadMedia(false);
        } catch (OutOfMemoryError | Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  private void hideKeyboard() {
    // Only when some view has focus
    View view = this.getCurrentFocus();
    if (view != null) {
      InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }
  }

  /**
   * Must run after readIntentExtras. The description edit button appears only when otherUserId is
   * the logged-in user, and the name edit button only in repost state. The repost notices are
   * evaluated only when the extras carried a list.
   */
  private void initViews() {
    initScreen();
    progressDialog = new ProgressDialog(this, R.style.CircularDialogTheme);
    progressDialog.setCancelable(false);
    binding.channelNameText.setText(channelName);
    binding.descriptionText.setText(description);
    binding.userNameText.setText(otherUserName);
    if (otherUserId.equalsIgnoreCase(ChannelApi.getUserId())) {
      binding.editDescriptionButton.setVisibility(View.VISIBLE);
    } else {
      binding.editDescriptionButton.setVisibility(View.GONE);
    }

    if (prefs.getBoolean("channel_repost_status", false)) {
      binding.editNameButton.setVisibility(View.VISIBLE);
    } else {
      binding.editNameButton.setVisibility(View.GONE);
    }
    if (repostMessages != null) {
      showRepostErrors();
    }

    loadProfilePicture();
    loadCoverPicture();
  }

  private void loadProfilePicture() {
    AppUtils.loadChannelImage(profilePicturePath, binding.profileImage, true);
  }

  private void loadCoverPicture() {
    AppUtils.loadChannelImage(coverPicturePath, binding.coverImage, false);

  }

  /**
   * Each notice is shown or hidden on its own by an exact string match. The profile and cover
   * notices are also tap targets that open the image source dialog.
   */
  private void showRepostErrors() {
    if (repostMessages.contains("Invalid Channel Name")) {
      binding.invalidNameText.setVisibility(View.VISIBLE);
    } else {
      binding.invalidNameText.setVisibility(View.GONE);
    }
    if (repostMessages.contains("Invalid Channel Description")) {
      binding.invalidDescriptionText.setVisibility(View.VISIBLE);
    } else {
      binding.invalidDescriptionText.setVisibility(View.GONE);
    }

    if (repostMessages.contains("Invalid Profile")) {
      binding.invalidProfileText.setVisibility(View.VISIBLE);
    } else {
      binding.invalidProfileText.setVisibility(View.GONE);
    }

    if (repostMessages.contains("Invalid Cover")) {
      binding.invalidCoverText.setVisibility(View.VISIBLE);
    } else {
      binding.invalidCoverText.setVisibility(View.GONE);
    }
  }

  /**
   * In repost state, a combined change goes to updateChannelDetails with the logged-in user id and
   * then onNameSaved. A name-only change re-reads the trimmed field, sends it with otherUserId and
   * then goes to onNameSavedOnly, and a description-only change goes to updateChannelDescription
   * and then onDescriptionSaved. Outside repost state, an active channel ("channel_status") can
   * submit only a description change; with neither preference set, the progress dialog is simply
   * hidden.
   */
  private void saveChanges(boolean nameEdited, boolean descriptionEdited) {
    showProgress();
    AnalyticsTracker.getInstance(this).logEvent("Edit own profile saved");
    if (prefs.getBoolean("channel_repost_status", false)) {
      if (nameChanged && descriptionChanged) {
        ChannelApi.updateChannelDetails(ChannelApi.getUserId(), draftName, description,
            status -> onNameSaved(status));
      } else if (nameChanged) {
        String editedName = binding.nameInput.getText().toString().trim();
        ChannelApi.updateChannelDetails(otherUserId, editedName, null,
            status -> onNameSavedOnly(status));
      } else if (descriptionChanged) {
        ChannelApi.updateChannelDescription(ChannelApi.getUserId(), description,
            status -> onDescriptionSaved(status));
      }
    } else {
      if (prefs.getBoolean("channel_status", false)) {
        if (descriptionChanged) {
          ChannelApi.submitDescriptionChange(ChannelApi.getUserId(), description,
              channelName, otherUserName, status -> onDescriptionSavedNotify(status));
        }
      } else {
        hideProgress();
      }
    }
  }

  /**
   * Shows three choices. The handler identifies the chosen one by comparing its label with the
   * string resources.
   */
  private void showImageSourceDialog(final boolean isProfile) {

    final CharSequence[] items = {getString(R.string.take_photo),
        getString(R.string.choose_from_library),
        getString(R.string.cancel_title_case)};
    new AlertDialog.Builder(this).setTitle(R.string.add_image_msg)
        .setItems(items, (dialog1, item) -> onImageSourceSelected(items, dialog1, item)).show();
  }

  /**
   * Camera needs permission; without it the request goes out as 3256 and
   * onRequestPermissionsResult continues from there. For the gallery, storage states 1 and 2 open
   * a picker, with 2 allowing the system photo picker; any other state requests permission as
   * 3257.
   */
  private void onImageSourceSelected(CharSequence[] items,
                                     DialogInterface dialog1, int item) {
    if (items[item].equals(getString(R.string.take_photo))) {
      if (AppUtils.hasCameraPermission(this)) {
        System.out.println("Contribute update : image view clicked : Below M");
        launchCamera(224);
      } else {
        AppUtils.requestCameraPermission(ActivityEditChannelProfile.this, 3256);
        System.out.println("Contribute update : image view clicked : permission check done");
      }
    } else if (items[item].equals(getString(R.string.choose_from_library))) {
      int permissionType = AppUtils.getStoragePermissionState(ActivityEditChannelProfile.this);
      if (permissionType == 1 || permissionType == 2) {
        launchImagePicker(permissionType == 2);
      } else {
        AppUtils.requestStoragePermission(ActivityEditChannelProfile.this, 3257);
      }
    } else if (items[item].equals(getString(R.string.cancel_title_case))) {
      dialog1.dismiss();
    }
  }

  /**
   * Dismisses only a dialog that is showing, so callbacks can call it more than once without harm.
   */
  final void hideProgress() {
    if (progressDialog != null) {
      if (progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
    }
  }

  final void showProgress() {
    if (progressDialog != null) {
      progressDialog.show();
    }
  }

  /**
   * Hides the progress dialog, then shows a non-cancelable notice that the change is waiting for
   * verification.
   */
  final void showVerificationDialog(String other_prof_channelId, boolean forCoverAndProfilePic) {
    hideProgress();
    AlertDialog.Builder anDialog = new AlertDialog.Builder(this);
    anDialog.setMessage(R.string.
        channel_changes_verification_in_progress)
        .setCancelable(false)
        .setPositiveButton(R.string.ok_all_caps,
            (dialog, which) -> onVerificationOk(dialog, which)).show();
  }

  /**
   * After OK, the same message is shown again through showMessage.
   */
  private void onVerificationOk(DialogInterface dialog, int which) {
    dialog.dismiss();
    showMessage(getResources().getString(R.string.channel_changes_verification_in_progress));
  }

  /**
   * Builds the server name from the base name plus a suffix taken from the current picture name.
   * In repost state the current suffix is reused; otherwise 0 and 1 swap and any other value gives
   * 2. Example: current "77_Profile_0" outside repost state gives
   * "user_contribution/channel_media/77_Profile_1". Each early exit, and the outer catch, hides
   * the progress dialog that was shown at the start.
   */
  private void uploadMedia(final boolean isProfile) {
    showProgress();
    try {
      if (isProfile) {
        if (profileFilePath != null) {
          File f = new File(profileFilePath);
          if (f.exists()) {
            String compressedFileName = profileFileName(true, true);
            // Swap the 0/1 suffix of the current picture name
            int cloudStatus = Integer.parseInt(profilePicturePath.split("_")[2].toString().trim());
            int status = 2;
            if (cloudStatus == 0) {
              status = 1;
            } else if (cloudStatus == 1) {
              status = 0;
            }

            boolean repostStatus = prefs.getBoolean("channel_repost_status", false);
            if (repostStatus) {
              compressedFileName = compressedFileName.concat("_").concat(String.valueOf(cloudStatus));
            } else {
              compressedFileName = compressedFileName.concat("_").concat(String.valueOf(status));
            }
            String filePath = channelMediaPath(true) + compressedFileName;
            String statusName = compressedFileName;
            // A picked URI goes through compressUriToBytes and a callback object; a camera file,
            // with mediaUri cleared, is uploaded directly with the inline callback below.
            if (mediaUri != null) {
              compressUriToBytes(mediaUri, imageBytes -> uploadProfileBytes(filePath, statusName, repostStatus, imageBytes));
            } else {
              ChannelApi.uploadFile(filePath, f, new UploadCallback() {
                @Override
                public void onUploadStart() {
                  // Only the profile branch sets "user_channel_profile_changed". Unlike
                  // ProfileUploadCallback, this inline path does not delete the locally cached
                  // picture files.
                  prefsEditor.putBoolean("user_channel_profile_changed", true).apply();
                  ChannelApi.updateProfilePicture(otherUserId, statusName, channelName, otherUserName, repostStatus,
                      sizestatus -> {
                        // After the picture record is saved: outside repost state the change is
                        // sent for verification; in repost state the channel is marked changed and
                        // pending repost changes are recorded.
                        if (sizestatus) {
                          if (!repostStatus) {
                            FcmIntentService.sendNotification("Channel Edit Request : " + channelName,
                                    getResources().getString(R.string.msg_profile_changed), "NewChannelRequest", prefs);
                            showVerificationDialog(otherUserId, repostStatus);
                          } else {
                            if (repostStatus) {
                              channelChanged = true;
                              prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                            }
                          }
                        }
                        hideProgress();
                      });
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onUploadFailed(Exception e) {
                  AppUtils.showToast(ActivityEditChannelProfile.this, R.string.upload_photo_video_failed_text);
                  hideProgress();
                }
              });
            }

          } else {
            hideProgress();
          }

        } else {
          hideProgress();
        }
      } else {
        // Mirrors the profile branch, using the cover path, cover name and updateCoverPicture.
        if (coverFilePath != null) {
          File file = new File(coverFilePath);
          if (file.exists()) {
            String compressedFileName = coverFileName(true, true);
            // Swap the 0/1 suffix of the current picture name
            int cloudStatus = Integer.parseInt(coverPicturePath.split("_")[2].toString().trim());
            int status = 2;
            if (cloudStatus == 0) {
              status = 1;
            } else if (cloudStatus == 1) {
              status = 0;
            }
            boolean repostStatus = prefs.getBoolean("channel_repost_status", false);
            if (repostStatus) {
              compressedFileName = compressedFileName.concat("_").concat(String.valueOf(cloudStatus));
            } else {
              compressedFileName = compressedFileName.concat("_").concat(String.valueOf(status));
            }

            String filePath = channelMediaPath(true) + compressedFileName;
            String statusName = compressedFileName;
            if (mediaUri != null) {
              compressUriToBytes(mediaUri, imageBytes -> uploadCoverBytes(filePath, statusName, repostStatus, imageBytes));
            } else {
              ChannelApi.uploadFile(filePath, file, new UploadCallback() {
                @Override
                public void onUploadStart() {
                  ChannelApi.updateCoverPicture(otherUserId, statusName, channelName, otherUserName, repostStatus,
                      sizestatus -> {
                        if (sizestatus) {
                          if (!repostStatus) {
                            FcmIntentService.sendNotification("Channel Edit Request : " + channelName,
                                    getResources().getString(R.string.msg_cover_changed), "NewChannelRequest", prefs);
                            showVerificationDialog(otherUserId, repostStatus);
                          } else {
                            if (repostStatus) {
                              channelChanged = true;
                              prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                            }
                          }
                        }
                        hideProgress();
                      });
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onUploadFailed(Exception e) {
                  AppUtils.showToast(ActivityEditChannelProfile.this, R.string.upload_photo_video_failed_text);
                  hideProgress();
                }
              });
            }
          } else {
            hideProgress();

          }

        } else {
          hideProgress();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      hideProgress();
    }

  }

  /**
   * Byte uploads hand the follow-up steps to the callback classes, which get this activity and the
   * computed name.
   */
  private void uploadProfileBytes(String filePath, String statusName, boolean repostStatus, byte[] imageBytes) {
    ChannelApi.uploadBytes(filePath, imageBytes, new ProfileUploadCallback(this, statusName, repostStatus));
  }

  private void uploadCoverBytes(String filePath, String statusName, boolean repostStatus, byte[] imageBytes) {
    ChannelApi.uploadBytes(filePath, imageBytes, new CoverUploadCallback(this, statusName, repostStatus));
  }

  /**
   * Forces the keyboard open for the name field once it is shown.
   */
  private void showKeyboard() {
    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.showSoftInput(binding.nameInput, InputMethodManager.SHOW_FORCED);
  }

  /**
   * Handles three request codes: 532 for the gallery chooser, 224 for the camera and 726 for the
   * description activity. For 532 the result code is not checked; a null data intent is only
   * logged.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 532:
        try {
          if (data != null) {
            // A single selection takes its path only from the MediaStore DATA column.
            if (data.getClipData() == null) {
              Uri uri = data.getData();
              String filePath = getFilePathFromUri(uri, ActivityEditChannelProfile.this);
              mediaUri = data.getData();
              if (AppUtils.isUnsupportedMedia(ActivityEditChannelProfile.this, uri)) {
                AppUtils.showToast(ActivityEditChannelProfile.this, R.string.msg_unsupported_media_format);
              } else {
                if (editingProfile) {
                  profileFilePath = filePath;
                } else {
                  coverFilePath = filePath;
                }
                loadScaledPreview();
              }
            } else {
              System.out.println("Clip Data Not null");
              Uri uri = Uri.parse(data.getDataString());
              // Only the first clip item is used. The fallback lookup below queries the intent's
              // data URI, not that item.
              mediaUri = data.getClipData().getItemAt(0).getUri();
              String s = UriPathUtils.getPath(ActivityEditChannelProfile.this, mediaUri);
              if (s == null || s.equalsIgnoreCase("")) {
                s = getFilePathFromUri(uri, ActivityEditChannelProfile.this);
              }

              if (AppUtils.isUnsupportedMedia(ActivityEditChannelProfile.this, mediaUri)) {
                AppUtils.showToast(ActivityEditChannelProfile.this, R.string.msg_unsupported_media_format);
              } else {
                if (editingProfile) {
                  if (s != null && !s.equalsIgnoreCase("")) {
                    profileFilePath = s;
                  } else {
                    profileFilePath = mediaUri + "";
                  }
                } else {
                  if (s != null && !s.equalsIgnoreCase("")) {
                    coverFilePath = s;
                  } else {
                    // When no path is found, the cover falls back to the intent's data string,
                    // while the profile uses the clip item's URI string.
                    coverFilePath = data.getDataString();
                  }
                }
                loadScaledPreview();
              }
            }
          } else {
            System.out.println("Null Data");
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      // mediaUri is cleared so that uploadMedia uploads the file. When no camera file exists yet
      // (the old-device path), a temp file is created for processPickedImage to write into. Old
      // devices take the thumbnail bitmap from the "data" extra; newer ones read the full image
      // from the output file, then try the path parsed as a URI.
      case 224:
        if (resultCode == RESULT_OK) {
          try {
            mediaUri = null;
            if (cameraImagePath == null || cameraImagePath.trim().isEmpty()) {
              File imageFile = createImageFile();
              cameraImagePath = imageFile.getAbsolutePath();
            }
            if (editingProfile) {
              profileFilePath = cameraImagePath;
            } else {
              coverFilePath = cameraImagePath;
            }
            if (data != null) {
              if (data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                if (AppUtils.isOldDevice()) {
                  pickedBitmap = (Bitmap) bundle.get("data");
                } else {
                  try {
                    pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(cameraImagePath)));
                  } catch (IOException e) {
                    e.printStackTrace();
                    pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(cameraImagePath));
                  }
                }
              }
            }
            // Handler() with no arguments uses the current thread's looper, so processPickedImage
            // runs on the main thread about 10 ms later instead of inside this callback.
            new Handler().postDelayed(() -> processPickedImage(), 10);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        break;
      // Assumes the result carries extras with "channel_description". The new text is shown and
      // Save becomes available, but it is not sent until Save is pressed.
      case 726:
        if (resultCode == RESULT_OK) {
          channelChanged = true;
          descriptionChanged = true;
          description = data.getExtras().getString("channel_description");
          binding.descriptionText.setText(description);
          binding.saveButton.setVisibility(View.VISIBLE);
        }
        break;
    }
  }

  /**
   * Writes the image back to path as a JPEG at quality 95, no wider than 720 px and keeping its
   * aspect ratio. The source is pickedBitmap when set; otherwise the file is decoded, with
   * BitmapScaler as a fallback. Example: 1080x1920 gives width 720 and height 1920*720/1080 =
   * 1280, while 600x800 keeps 600x800.
   */
  private void saveScaledBitmapFile(String path) {
    try {

      Bitmap finalB = null;

      if (pickedBitmap == null) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        Bitmap bitmap = null;

        if (!path.equalsIgnoreCase("")) {
          try {
            if (editingProfile) {
              binding.profileImage.destroyDrawingCache();
            } else {
              binding.coverImage.destroyDrawingCache();
            }
            bitmap = BitmapFactory.decodeFile(path,
                options);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        if (bitmap == null) {
          bitmap = BitmapScaler.decodeScaled(path,
              720,
              720,
              BitmapScaler.ScaleMode.FIT);
        }

        int finalWidth = bitmap.getWidth();
        if (bitmap.getWidth() < 720) {
          finalWidth = bitmap.getWidth();
        } else {
          finalWidth = 720;
        }
        // Integer arithmetic truncates, so 1000x1333 gives height 1333*720/1000 = 959.
        int finalHeight = bitmap.getHeight() * finalWidth / bitmap.getWidth();
        finalB = AppUtils.scaleBitmap(bitmap, finalHeight, finalWidth);
        bitmap.recycle();
      } else {
        Bitmap scaled = BitmapScaler.scale(pickedBitmap,
            720,
            720,
            BitmapScaler.ScaleMode.FIT);
        int finalWidth = scaled.getWidth();
        if (scaled.getWidth() < 720) {
          finalWidth = scaled.getWidth();
        } else {
          finalWidth = 720;
        }
        int finalHeight = scaled.getHeight() * finalWidth / scaled.getWidth();
        finalB = AppUtils.scaleBitmap(scaled, finalHeight, finalWidth);
        scaled.recycle();
      }

      // The file at path is overwritten; an error while writing is only logged.
      if (!finalB.isRecycled()) {
        File profilePhoto = new File(path);

        try {
          FileOutputStream fos = new FileOutputStream(profilePhoto);
          finalB.compress(Bitmap.CompressFormat.JPEG, 95, fos);
          fos.flush();
          fos.close();
        } catch (Exception e) {
          e.printStackTrace();
        }

        if (!finalB.isRecycled()) {
          finalB.recycle();
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Used on old devices. The camera thumbnail in pickedBitmap is written as it is; a decoded file
   * is scaled to exactly 720 px wide, so 360x480 becomes 720x960. The output is JPEG at quality 95
   * over the same path.
   */
  private void saveBitmapFile(String path) {
    try {
      Bitmap finalB = null;
      if (pickedBitmap == null) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        Bitmap bitmap = null;
        if (!path.equalsIgnoreCase("")) {
          try {
            if (editingProfile) {
              binding.profileImage.destroyDrawingCache();
            } else {
              binding.coverImage.destroyDrawingCache();
            }
            bitmap = BitmapFactory.decodeFile(path,
                options);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        if (bitmap == null) {
          bitmap = BitmapScaler.decodeScaled(path,
              720,
              720,
              BitmapScaler.ScaleMode.FIT);
        }

        int finalHeight = bitmap.getHeight() * 720 / bitmap.getWidth();
        finalB = AppUtils.scaleBitmap(bitmap, finalHeight, 720);
        bitmap.recycle();
      } else {
        finalB = pickedBitmap;
      }

      if (finalB != null && !finalB.isRecycled()) {

        File profilePhoto = new File(path);

        try {
          FileOutputStream fos = new FileOutputStream(profilePhoto);
          finalB.compress(Bitmap.CompressFormat.JPEG, 95, fos);
          fos.flush();
          fos.close();
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (!finalB.isRecycled()) {
          finalB.recycle();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Opens the URI read-only, decodes it, recompresses it as JPEG at quality 50 and hands the bytes
   * to the callback on the calling thread.
   */
  private void compressUriToBytes(Uri uri, ByteArrayCallback callback) {

    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    Bitmap bitmap = null;
    try {

      ParcelFileDescriptor parcelFileDescriptor =
              getContentResolver().openFileDescriptor(uri, "r");
      bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
      parcelFileDescriptor.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream1);
    callback.onBytesReady(stream1.toByteArray());
  }
  /**
   * createTempFile inserts random characters between the prefix and ".jpg", so two files with the
   * same capture time still get distinct names in the app image directory.
   */
  private File createImageFile() throws IOException {
    String filename = "IMG_" + captureTimeMillis + "_";
    File dir = AppUtils.getImageDirectory(this);

    return File.createTempFile(filename, ".jpg", dir);
  }

  /**
   * On old devices no output URI is passed, so the camera returns only a thumbnail in the "data"
   * extra, and cameraImagePath is cleared for onActivityResult to create a file. On newer devices
   * the camera opens only if an app can handle the intent and the temp file is created; the file
   * is shared through FileProvider under the authority "<package>.provider".
   */
  private void launchCamera(int requestCode) {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    if (AppUtils.isOldDevice()) {
      cameraImagePath = null;
      System.out.println("Camera call for lower device");
      startActivityForResult(intent, requestCode);
    } else {
      if (intent.resolveActivity(getPackageManager()) != null) {
        System.out.println("Camera call for above device");
        File file = null;
        try {
          file = createImageFile();
        } catch (IOException e) {
          e.printStackTrace();
        }
        if (file != null) {
          cameraImagePath = file.getAbsolutePath();
          intent.putExtra(MediaStore.EXTRA_OUTPUT,
                  FileProvider.getUriForFile(getApplicationContext(),
                          getApplicationContext().getPackageName() + ".provider", file));
          startActivityForResult(intent, requestCode);
        }
      }
    }
  }

  /**
   * Closes whichever editors are open and shows draftName and description again; unlike
   * onBackPressed, it handles both editors in one call.
   */
  private void restoreViews() {
    if (binding.nameEditLayout.getVisibility() == View.VISIBLE) {
      binding.nameEditLayout.setVisibility(View.GONE);
      binding.nameDisplayLayout.setVisibility(View.VISIBLE);
      binding.channelNameText.setText(draftName);
    }
    if (binding.descriptionInput.getVisibility() == View.VISIBLE) {
      binding.descriptionInput.setVisibility(View.GONE);
      binding.descriptionText.setVisibility(View.VISIBLE);
      binding.descriptionText.setText(description);
    }
  }

  /**
   * Uses the system photo picker when it is supported and the storage state allowed it; otherwise
   * it opens an ACTION_PICK chooser limited to images, whose result comes back under 532.
   */
  private void launchImagePicker(boolean forStorage) {
    if (AppUtils.isPhotoPickerSupported() && forStorage) {
      mediaPickerLauncher.launch(new PickVisualMediaRequest.Builder()
              .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
              .build());
    } else {
      System.out.println("Contribute update : image view clicked : Below M or hasStoragePermission");
      String[] mimeTypes = {"image/*"};
      Intent ii = new Intent(Intent.ACTION_PICK,
              MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      ii.setType("image/*");
      ii.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
      startActivityForResult(
              Intent.createChooser(ii,
                      getString(R.string.select_file_msg)),
              532);

    }
  }


  /**
   * Picks up where onImageSourceSelected stopped: 3256 launches the camera if permission was
   * granted, and 3257 opens the picker for storage states 1 or 2. A denial shows an explanation
   * dialog only when AppUtils.canShowPermissionDialog allows it.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    int permissionType;
    switch (requestCode) {
      case 3256:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          launchCamera(224);
        } else if (AppUtils.canShowPermissionDialog()) {
          AppUtils.showPermissionDeniedDialog(this, "camera_permission_deny_count",
                  R.string.permission_camera_msg, R.drawable.camera_fab);
          System.out.println("Contribute update : fragment : place : denied");
        }
        break;
      case 3257:
        permissionType = AppUtils.getStoragePermissionResult(grantResults);
        if (permissionType == 1 || permissionType == 2) {
          launchImagePicker(permissionType == 2);
        } else {
          if (AppUtils.canShowPermissionDialog()) {
            AppUtils.showPermissionDeniedDialog(this, "storage_permission_deny_count",
                    R.string.permission_storage_msg, R.drawable.icn_storage_icon);
          }
        }
        break;
    }

  }


  /**
   * The toolbar is set up again on every resume.
   */
  @Override
  protected void onResume() {
    super.onResume();
    setupActionBar("", true, null, binding.toolbar, R.drawable.channel_actionbar_gradient);
  }
}
