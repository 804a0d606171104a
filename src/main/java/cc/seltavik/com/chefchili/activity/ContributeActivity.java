/*
 * Runs a two-stage recipe contribution form. The user first builds an ingredient list, then picks
 * either stepwise preparation steps or a free-text method, can attach a photo and a video, and
 * submits. Both kinds of step are stored as rows in the RecipeDao method-description table. That
 * table is cleared on start, on a mode change, after a successful upload and on a confirmed exit,
 * and it is read back when the user submits. Submission validates the fields, may ask for a login,
 * counts the ingredients named in the steps, then builds a Recipe and hands it and any media to
 * UploadContributionToFirebaseService, whose callbacks drive the progress dialogs and the exit.
 * Database work runs on single-thread executors and posts its results back through a main-looper
 * Handler.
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
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import app.adapters.IngredientListAdapter;
import app.contribute.adapter.DraggableCursorAdapter;
import app.database.RecipeDao;
import app.databinding.ContributeRecipeBinding;
import app.model.Item;
import app.model.MethodDesc;
import app.model.Recipe;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.services.UploadContributionToFirebaseService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.BitmapScaler;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.UriPathResolver;

import com.ma.cc.indian.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import callbacks.LoginCallback;
import callbacks.UploadCallback;

/**
 * The unqualified helpers used below (setupToolbarWithLayout, loadBannerAdView, getPreferences,
 * showLoginDialog, showInAppReview) are not defined in this class, so they are inherited from
 * BaseNavActivity or its ancestors.
 */
public class ContributeActivity extends BaseNavActivity {

    private ContributeRecipeBinding binding;
    /**
     * True from onCompressionStart until onCompressionComplete. onCompressCancel reads it to
     * decide between offering a wait-or-background choice and simply closing the dialog.
     */
    private boolean isUploading;
    /**
     * Raw list that holds Ingredient objects; the code casts it to List<Ingredient> wherever it
     * iterates. It is created empty in setupScreen, before any handler can touch it, and is shared
     * with IngredientListAdapter.
     */
    public List ingredients;
    public IngredientListAdapter ingredientAdapter;
    private SharedPreferences prefs;
    private NumberFormat numberFormat;
    /**
     * Method-entry mode read by refreshMediaPanel: 0 shows the type chooser, 1 the stepwise
     * preparation layout and 2 the free-text method layout. resetForm sets it back to 0.
     */
    private int mediaMode;
    /**
     * Set to this in setupScreen. The login and upload callbacks check it for null before touching
     * dialogs or finishing.
     */
    private Activity hostActivity;
    /**
     * Reloaded from RecipeDao.getMethodDescs in submitContribution. validateIngredientsAndUpload
     * and buildUploadRecipe then read that snapshot, so they depend on that call having run first.
     */
    private List steps;
    private Bundle extras;
    /**
     * JPEG bytes set only when a photo arrives with a content URI (the photo picker path). A
     * file-based photo sets it to null. The value is passed unchanged to the upload service.
     */
    private byte[] thumbnailBytes;
    /**
     * Created in compressAndUploadContribution but shown only when the service reports that
     * compression has started.
     */
    private ProgressDialog compressDialog;
    /**
     * Created only by onCompressCancel while an upload is running. It is dismissed by
     * onCompressionComplete or by the background choice.
     */
    private AlertDialog uploadWaitDialog;
    private final int emptyCode = 0;
    /**
     * Bitmap taken from the camera result. When it is non-null, compressPhotoToFile and
     * saveScaledPhoto scale this bitmap instead of decoding the file at the path.
     * handleGalleryPhoto resets it to null.
     */
    private Bitmap capturedPhoto = null;
    /**
     * photoPath is the photo file that is processed and uploaded. capturedPhotoPath is the camera
     * output file chosen before launch, and handlePhotoCaptured copies it into photoPath.
     */
    private String photoPath, capturedPhotoPath;
    /**
     * videoPath is the source video handed to the upload service. capturedVideoPath is the camera
     * output file, set only when EXTRA_OUTPUT was used.
     */
    private String videoPath, capturedVideoPath;
    /**
     * Chooses which form of the video URI goes into the upload intent: the stored videoUri string
     * for captures, or a file URI built from videoPath for gallery picks.
     */
    private boolean videoCaptured;
    /**
     * Field set from captureVideoUri or from the picked URI. launchCameraForVideo declares a local
     * variable with the same name that does not touch this field.
     */
    private Uri videoUri;
    private Uri captureVideoUri;
    /**
     * Absolute path of a freshly created, empty .mp4 file in the cache directory.
     * buildUploadRecipe puts this path into the recipe's video URL, while videoPath goes to the
     * service separately as the input.
     */
    private String tempVideoPath;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. Used on Android 13 and later; handlePhotoPicked receives
     * null when the user backs out.
     */
    ActivityResultLauncher<String> photoPickerLauncher =
        registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> handlePhotoPicked(uri));
    /**
     * Same arrangement as the photo launcher, for videos, with results going to handleVideoPicked.
     */
    ActivityResultLauncher<String> videoPickerLauncher =
        registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> handleVideoPicked(uri));

    /**
     * The mode change takes effect only when at least one ingredient exists, since
     * refreshMediaPanel shows a toast and changes no views otherwise.
     */
    private void selectMediaModeOne(View view) {
        mediaMode = 1;
        refreshMediaPanel();
    }

    private void selectMediaModeTwo(View view) {
        mediaMode = 2;
        refreshMediaPanel();
    }

    /**
     * Changing the method type discards every stored step, so it is confirmed first: OK runs
     * resetForm and Cancel only closes the dialog.
     */
    private void confirmViewTypeChange(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
            .setTitle(R.string.preparation_view_type_change_title)
            .setMessage(R.string.preparation_view_type_change_msg)
            .setPositiveButton(R.string.ok_title_case, (dialog, which) -> resetForm(dialog, which))
            .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> dismissAndKeep(dialog, which));
        builder.show();
    }

    private void showMediaOptionsMenu(View view) {
        // Disabling the view and re-enabling it 800 ms later through enableMediaButton makes
        // repeated taps within that window do nothing, so only one menu opens.
        view.setEnabled(false);
        new Handler().postDelayed(() -> enableMediaButton(), 800);
        // AppUtils.fadeInView reports the chosen option to onMediaOptionChosen, which acts only on
        // option 2.
        AppUtils.fadeInView(
            view,
            0,
            selection -> onMediaOptionChosen(selection)
        );
    }

    /**
     * Runs on an executor thread because it queries the database. The adapter must be set on the
     * main thread, so the names are posted through uiHandler.
     */
    private void loadIngredientSuggestions(Handler uiHandler) {
        final List<String> names = RecipeDao.getInstance(this).getIngredientNames();
        uiHandler.post(() -> showIngredientSuggestions(names));
    }

    private void showIngredientSuggestions(List<String> names) {
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(
            this,
            R.layout.one_item_ingredient_add,
            names.toArray()
        );
        binding.ingredientNameInput.setAdapter(adapter);
        binding.ingredientNameInput.requestFocus();
    }

    private void addIngredientToList(View view) {
        // All three fields must be non-blank after trimming. A unit chosen as "as required" fills
        // the quantity with 0 through onUnitSelected, so that case also passes this check.
        boolean hasValues = !binding.ingredientNameInput.getText().toString().trim()
            .equalsIgnoreCase("") &&
            !binding.ingredientQuantityInput.getText().toString().trim()
                .equalsIgnoreCase("") &&
            !binding.ingredientUnitInput.getText().toString().trim()
                .equalsIgnoreCase("");

        if (hasValues) {
            // The match ignores case and surrounding spaces, so after "Salt" has been added, "
            // salt " gets the duplicate toast.
            boolean already = containsIngredient(ingredients,
                binding.ingredientNameInput.getText().toString().trim());
            if (!already) {
                // Only name, quantity and unit come from the form. The other constructor arguments
                // are fixed values, and the note is left empty, so buildUploadRecipe adds no note
                // segment for these items.
                ingredients.add(new Ingredient(0,
                    binding.ingredientNameInput.getText().toString().trim(),
                    "", binding.ingredientQuantityInput.getText().toString().trim(),
                    binding.ingredientUnitInput.getText().toString().trim(),
                    null, 0, 0.0f));

                // The adapter is created when the first item is added and only notified
                // afterwards, because the list view has no adapter before then.
                if (ingredients.size() == 1) {
                    ingredientAdapter = new IngredientListAdapter(this, ingredients);
                    binding.ingredientList.setAdapter(ingredientAdapter);
                } else {
                    ingredientAdapter.notifyDataSetChanged();
                }

                binding.ingredientNameInput.setText("");
                binding.ingredientQuantityInput.setText("");
                binding.ingredientUnitInput.setText("");
                binding.ingredientNameInput.requestFocus();
            } else {
                AppUtils.showToastRes(this,
                    R.string.can_t_add_duplicate_ingredients);
            }
        } else {
            AppUtils.showToastRes(this, R.string.enter_all_ingredient_values);
        }

        // This check runs after both the success and the toast branches, so the Next button shows
        // whenever any ingredient exists, even if this tap was rejected.
        if (ingredients != null && ingredients.size() > 0) {
            binding.nextButton.setVisibility(View.VISIBLE);
            binding.submitButton.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the trimmed stored name, ignoring case, against the name the caller already
     * trimmed. It returns at the first match, and an empty list gives false.
     */
    private boolean containsIngredient(List ingredients, String name) {
        for (Ingredient ingredient : (List<Ingredient>) ingredients) {
            if (ingredient.getName().trim().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on an executor thread started by resetViews. It reads units from the database, takes
     * the name in English or the description otherwise, lowercases it, drops duplicates and nulls,
     * and sorts the result. For example, "Cup", "cup" and "Tbsp" become ["cup", "tbsp"].
     */
    private void loadUnitSuggestions(Handler uiHandler) {
        ArrayList<Item> raw = RecipeDao.getInstance(this).getUnits();
        final boolean isEnglish = AppUtils.isEnglishLanguage(prefs);

        List<String> seen = new ArrayList<>();
        for (Item item : raw) {
            String value = isEnglish ? item.getName() : item.getDescription();
            if (value != null) {
                value = value.toLowerCase();
                if (!seen.contains(value)) {
                    seen.add(value);
                }
            }
        }

        Collections.sort(seen);
        // The sorted list is handed to the main thread, because only there may the adapter be
        // attached to the input view.
        uiHandler.post(() -> populateUnitAdapter(seen));
    }

    private void populateUnitAdapter(List names) {
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(
            this,
            R.layout.one_item_unit,
            names.toArray()
        );
        binding.ingredientUnitInput.setAdapter(adapter);
    }

    private void onServingsFocusChanged(View view, boolean hasFocus) {
        // The dropdown is opened or closed 100 ms after the focus change rather than during the
        // callback itself.
        new Handler().postDelayed(() -> showServingsDropdown(hasFocus), 100);
    }

    private void showServingsDropdown(boolean show) {
        if (show) {
            binding.servingsInput.showDropDown();
        } else {
            binding.servingsInput.dismissDropDown();
        }
    }

    private void onIngredientFocusChanged(View view, boolean hasFocus) {
        new Handler().postDelayed(() -> showIngredientNameDropdown(hasFocus), 100);
    }

    private void showIngredientNameDropdown(boolean show) {
        if (show) {
            binding.ingredientNameInput.showDropDown();
        } else {
            binding.ingredientNameInput.dismissDropDown();
        }
    }

    private void onUnitFocusChanged(View view, boolean hasFocus) {
        new Handler().postDelayed(() -> showUnitDropdown(hasFocus), 100);
    }

    private void showUnitDropdown(boolean show) {
        if (show) {
            binding.ingredientUnitInput.showDropDown();
        } else {
            binding.ingredientUnitInput.dismissDropDown();
        }
    }

    private void onUnitSelected(AdapterView parent, View view, int position, long id) {
        // The unit text is compared both with the localized "as required" string and with the
        // English literal, so either spelling sets the quantity to 0.
        boolean asRequired = binding.ingredientUnitInput.getText().toString().trim()
            .equalsIgnoreCase(getString(R.string.as_required_unit)) ||
            binding.ingredientUnitInput.getText().toString().trim()
                .equalsIgnoreCase("as required");
        if (asRequired) {
            binding.ingredientQuantityInput.setText("0");
        }
    }

    /**
     * Decodes only the bounds first, then picks a sample size from the ratio of source size to
     * view size. For example, a 4000x3000 image in a 200x150 view gives min(20, 20) = 20. If the
     * view is not yet laid out (both sizes 0), the sample stays 1. The decoded bitmap is then
     * resized to 100 by 100 for display.
     */
    private void loadPhotoThumbnail(String path) {
        int reqW = binding.photoImage.getWidth();
        int reqH = binding.photoImage.getHeight();
        Bitmap thumb = null;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);

        int srcW = opts.outWidth;
        int srcH = opts.outHeight;
        int sample = 1;

        if (reqW > 0 || reqH > 0) {
            // Integer division, so a source smaller than the view gives 0. BitmapFactory treats
            // any inSampleSize of 1 or less as 1.
            sample = Math.min(srcW / reqW, srcH / reqH);
        }

        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        opts.inPurgeable = true;

        thumb = BitmapFactory.decodeFile(path, opts);

        // The existence check comes after the decode. A missing file leaves the current image in
        // place, and both exceptions and out-of-memory errors are only logged.
        if (new File(path).exists()) {
            try {
                binding.photoImage.destroyDrawingCache();
                binding.photoImage.setImageResource(0);
                Bitmap fitted = AppUtils.resizeBitmap(thumb, 100, 100);
                binding.photoImage.setImageBitmap(fitted);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * The icon and the button share one path by clicking the button, so the adding logic lives
     * only in addIngredientToList.
     */
    private void onGalleryShortcutClick(View view) {
        binding.addIngredientButton.performClick();
    }

    private void onPreparationAddShortcut(View view) {
        binding.addStepButton.performClick();
    }

    /**
     * Background loader for the step action suggestions, called from populateIngredientFields. The
     * result is posted to the main thread.
     */
    private void loadMethodSuggestions(Handler uiHandler) {
        ArrayList<String> names = RecipeDao.getInstance(this).getActionNames();
        uiHandler.post(() -> populateStepIngredients(names));
    }

    private void populateStepIngredients(ArrayList names) {
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(
            this,
            R.layout.one_item_ingredient_add,
            names.toArray()
        );
        binding.stepActionInput.setAdapter(adapter);
    }

    private void onStepTitleFocusChanged(View view, boolean hasFocus) {
        // This field waits 200 ms before changing its dropdown, unlike the 100 ms used by the
        // others, and wraps the call in try/catch.
        new Handler().postDelayed(() -> showStepTitleDropdown(hasFocus), 200);
    }

    private void showStepTitleDropdown(boolean show) {
        try {
            if (show) {
                binding.stepIngredientInput.showDropDown();
            } else {
                binding.stepIngredientInput.dismissDropDown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onStepIngredientFocusChanged(View view, boolean hasFocus) {
        new Handler().postDelayed(() -> showStepIngredientDropdown(hasFocus), 100);
    }

    private void showStepIngredientDropdown(boolean show) {
        if (show) {
            binding.stepActionInput.showDropDown();
        } else {
            binding.stepActionInput.dismissDropDown();
        }
    }

    private void onStepMethodFocusChanged(View view, boolean hasFocus) {
        new Handler().postDelayed(() -> showStepMethodDropdown(hasFocus), 100);
    }

    private void showStepMethodDropdown(boolean show) {
        if (show) {
            binding.stepTimeInput.showDropDown();
        } else {
            binding.stepTimeInput.dismissDropDown();
        }
    }

    private void addPreparationStep(View view) {
        // Needs both the ingredient and the action fields; the time field is optional.
        boolean complete = !binding.stepIngredientInput.getText().toString()
            .trim().equalsIgnoreCase("") &&
            !binding.stepActionInput.getText().toString().trim()
                .equalsIgnoreCase("");

        if (complete) {
            String step = "";
            // Example: action "Chop", ingredient "onion" and time "2 min" give "Chop onion " and
            // then "Chop onion  <part> 2 min". replaceAll collapses the double space to give "Chop
            // onion <part> 2 min".
            step = binding.stepActionInput.getText().toString().trim() + " " +
                binding.stepIngredientInput.getText().toString().trim() + " ";

            boolean hasDetail = !binding.stepTimeInput.getText().toString()
                .trim().equalsIgnoreCase("");
            if (hasDetail) {
                step = step + " " + getString(R.string.contribute_method_step_part) +
                    " " + binding.stepTimeInput.getText().toString().trim();
            }

            step = step.replaceAll("  ", " ").trim();
            // This insert runs on the main thread. A returned row id of 0 or less is reported to
            // the user as already added.
            long rowId = RecipeDao.getInstance(this)
                .insertMethodDescription(step);

            if (rowId > 0) {
                // Rebuilds the preparation list from a fresh database cursor, so the new row
                // appears without any in-memory list being kept.
                refreshStepList(true);
                binding.stepIngredientInput.setText("");
                binding.stepActionInput.setText("");
                binding.stepTimeInput.setText("");
                binding.stepIngredientInput.requestFocus();
            } else {
                AppUtils.showToastRes(this, R.string.already_added);
            }
        } else {
            AppUtils.showToastRes(this,
                R.string.enter_all_preparation_step_values);
        }
    }

    private void onMethodAddShortcut(View view) {
        binding.addMethodButton.performClick();
    }

    /**
     * The free-text method shares the method-description table with the stepwise steps. The insert
     * runs on an executor, and onMethodInserted handles the result on the main thread.
     */
    private void addMethodStep(View view) {
        String desc = binding.methodInput.getText().toString()
            .replaceAll("  ", " ").trim();
        if (desc.length() > 0) {
            Handler uiHandler = new Handler(Looper.getMainLooper());
            Executors.newSingleThreadExecutor().execute(() ->
                insertMethodInBackground(desc, uiHandler)
            );
        } else {
            AppUtils.showToastRes(this,
                R.string.enter_the_method_recipe_contribution_msg);
        }
    }

    private void onMediaOptionChosen(int selection) {
        if (selection == 2) {
            showPhotoSourceDialog();
        }
    }

    private void showPhotoSourceDialog() {
        final CharSequence[] options = {
            getString(R.string.take_photo),
            getString(R.string.choose_photo_from_library),
            getString(R.string.cancel_title_case)
        };

        AlertDialog.Builder builder = new AlertDialog
            .Builder(this)
            .setTitle(R.string.add_photo_msg)
            .setItems(
                options,
                (dialog, which) ->
                    handlePhotoSourceChoice(dialog, which)
            );
        builder.show();
    }

    private void handlePhotoSourceChoice(
        DialogInterface dialog,
        int which
    ) {
        // The index of the tapped option comes from the options array built in
        // showPhotoSourceDialog: 0 takes a photo, 1 picks one, 2 cancels.
        switch (which) {
            case 0: // capture media
                if (AppUtils.hasCameraPermission(this)) {
                    launchCameraForPhoto();
                } else {
                    // Request code 3256 is matched in onRequestPermissionsResult, which launches
                    // the camera once permission is granted.
                    AppUtils.requestCameraPermission(
                        this,
                        3256
                    );
                }
                break;

            case 1: // pick media
                int storageState = AppUtils.getStorageState(this);
                // AppUtils.getStorageState values 1 and 2 both allow picking, and 2 is passed on
                // as isContent. Any other value asks for permission with code 3257, and the result
                // handler repeats the pick.
                if (storageState == 1 || storageState == 2) {
                    pickPhotoFromGallery(storageState == 2);
                } else {
                    AppUtils.requestStoragePermission(
                        this,
                        3257
                    );
                }
                break;

            case 2:
                dialog.dismiss();
                break;
        }
    }

    private void launchCameraForPhoto() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // On this branch no output file is supplied, so the camera returns its bitmap in the
        // result extras. Both paths are cleared so handlePhotoCaptured creates a fresh file for
        // it.
        boolean m = AppUtils.isMotorolaOreo();
        if (m) {
            photoPath = null;
            capturedPhotoPath = null;
            startActivityForResult(
                captureIntent,
                224
            );
        } else if (captureIntent.resolveActivity(
            getPackageManager()
        ) != null) {
            // If the temp file cannot be created, the exception is only logged and no camera is
            // launched.
            File photoFile = null;
            try {
                photoFile = createTempPhotoFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (photoFile != null) {
                capturedPhotoPath = photoFile.getAbsolutePath();
                // The authority is the package name plus ".provider", so it must match the
                // FileProvider declared for this app. The camera writes full-size output into the
                // cache file through this URI.
                Uri photoUri = FileProvider.getUriForFile(
                    getApplicationContext(),
                    getApplicationContext()
                        .getPackageName() + ".provider",
                    photoFile
                );
                captureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    photoUri
                );
                startActivityForResult(
                    captureIntent,
                    224
                );
            }
        }
    }

    private void pickPhotoFromGallery(boolean isContent) {
        // Android 13 and later use the GetContent launcher, whose result goes to
        // handlePhotoPicked. Earlier versions use a chooser over ACTION_PICK with request code
        // 532, handled in onActivityResult.
        if (AppUtils.isAndroid13OrLater()) {
            photoPickerLauncher.launch(
                "image/*"
            );
        } else {
            Intent picker = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            );
            picker.setType("image/*");
            startActivityForResult(
                Intent.createChooser(
                    picker,
                    getString(R.string.select_file_msg)
                ),
                532
            );
        }
    }

    private void onPhotoButtonShortcut(View view) {
        // Both video shortcuts click videoImage, whose listener opens the video source dialog, so
        // all three entry points share one path.
        binding.videoImage.performClick();
    }

    private void onPhotoButtonAltShortcut(View view) {
        binding.videoImage.performClick();
    }

    private void onVideoOptionsClick(View view) {
        showVideoSourceDialog();
    }

    private void showVideoSourceDialog() {
        final CharSequence[] options = {
            getString(R.string.capture_video),
            getString(R.string.choose_video_from_library),
            getString(R.string.cancel_title_case)
        };

        AlertDialog.Builder builder = new AlertDialog
            .Builder(this)
            .setTitle(R.string.add_video_msg)
            .setItems(
                options,
                (dialog, which) ->
                    handleVideoSourceChoice(dialog, which)
            );
        builder.show();
    }

    private void handleVideoSourceChoice(
        DialogInterface dialog,
        int which
    ) {
        // Mirrors the photo choice handling with the video request codes 3258 and 3259.
        switch (which) {
            case 0: // capture media
                if (AppUtils.hasCameraPermission(this)) {
                    launchCameraForVideo();
                } else {
                    AppUtils.requestCameraPermission(
                        this,
                        3258
                    );
                }
                break;

            case 1: // pick media
                int storageState = AppUtils.getStorageState(this);
                if (storageState == 1 || storageState == 2) {
                    pickVideoFromGallery(storageState == 2);
                } else {
                    AppUtils.requestStoragePermission(
                        this,
                        3259
                    );
                }
                break;

            case 2:
                dialog.dismiss();
                break;
        }
    }

    private void launchCameraForVideo() {
        File videoFile = null;
        Uri videoUri = null;
        // If creating the file or the URI fails, videoUri stays null and the camera is launched
        // without an output location.
        try {
            videoFile = createTempVideoFile();
            videoUri = FileProvider.getUriForFile(
                getApplicationContext(),
                getApplicationContext()
                    .getPackageName() + ".provider",
                videoFile
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent captureIntent = new Intent(
            MediaStore.ACTION_VIDEO_CAPTURE
        );
        // The write grant lets the camera app write into the FileProvider URI when EXTRA_OUTPUT is
        // set.
        captureIntent.addFlags(
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        );

        // Cleared before each launch so that a result from an earlier capture cannot leave old
        // paths behind.
        capturedVideoPath = null;
        captureVideoUri = null;
        if (videoUri != null) {
            // Only before Android 14 does the intent carry EXTRA_OUTPUT and remember the target
            // path and URI. On Android 14 and later both stay null, and onActivityResult takes the
            // URI returned in the result data instead.
            boolean reWriteOutput =
                !AppUtils.isAndroid14OrLater();
            if (reWriteOutput) {
                captureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    videoUri
                );
                captureVideoUri = videoUri;
                capturedVideoPath =
                    videoFile.getAbsolutePath();
            }
        }

        // When no camera app can handle the intent, nothing is launched and no result arrives.
        if (captureIntent.resolveActivity(
            getPackageManager()
        ) != null) {
            startActivityForResult(
                captureIntent,
                225
            );
        }
    }

    private void pickVideoFromGallery(boolean isContent) {
        // Same split as pickPhotoFromGallery: the launcher on Android 13 and later, otherwise a
        // chooser with request code 533 whose type is set to video.
        if (AppUtils.isAndroid13OrLater()) {
            videoPickerLauncher.launch(
                "video/*"
            );
        } else {
            Intent picker = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            );
            picker.setType("video/*");
            startActivityForResult(
                Intent.createChooser(
                    picker,
                    getString(R.string.select_file_msg)
                ),
                533
            );
        }
    }

    /**
     * Creates a new empty cache file for tempVideoPath. It keeps videoUri and videoPath if
     * onActivityResult already filled them from the pre-launch values; otherwise it adopts the
     * returned URI and resolves its path.
     */
    private void handleCapturedVideo(Uri uri) {
        try {
            videoCaptured = true;
            File mediaFile = createTempVideoFile();
            tempVideoPath = mediaFile.getAbsolutePath();

            if (videoUri == null) {
                videoUri = uri;
                videoPath = UriPathResolver.resolvePath(
                    this,
                    uri
                );
            }
            showMediaThumbnail(videoUri, videoPath);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Resolves a file path for the URI and rejects anything AppUtils.isVideoFile does not accept.
     * The state is changed only after that check passes, so a rejected pick keeps the previous
     * video.
     */
    private void handleGalleryVideo(Uri uri) {
        try {
            String segment = UriPathResolver.resolvePath(
                this,
                uri
            );
            System.out.println(
                "videoSelectedFromGallery: path:" +
                    segment
            );

            if (!AppUtils.isVideoFile(this, segment)) {
                AppUtils.showUnsupportedMediaToast(this);
            } else {
                videoCaptured = false;
                File mediaFile = createTempVideoFile();
                tempVideoPath = mediaFile.getAbsolutePath();
                videoUri = uri;
                videoPath = segment;
                showMediaThumbnail(uri, segment);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void showMediaThumbnail(
        Uri sourceUri,
        String sourcePath
    ) {
        if (sourcePath != null) {
            try {
                Bitmap thumb = AppUtils.extractVideoFrame(
                    this,
                    sourceUri,
                    sourcePath
                );

                if (thumb != null) {
                    binding.videoImage.destroyDrawingCache();
                    binding.videoImage.setImageResource(0);
                    Bitmap fitted = AppUtils.resizeBitmap(
                        thumb,
                        100,
                        120
                    );
                    binding.videoImage.setImageBitmap(fitted);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private void enableSubmitButton() {
        binding.submitButton.setEnabled(true);
    }

    private void onSubmitClick(View view) {
        // The button is disabled for 4000 ms so repeated taps cannot start several submissions.
        // Any exception thrown during submission is caught and logged here.
        binding.submitButton.setEnabled(false);
        new Handler().postDelayed(
            this::enableSubmitButton,
            4000
        );
        try {
            submitContribution();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // Activity load
    private void bindLayout() {
        // Must run before setupScreen and bindClickListeners, because both use binding.
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.contribute_recipe
        );
    }

    private void setupScreen() {
        hostActivity = this;
        extras = getIntent().getExtras();
        // prefs has to be assigned before the first formatNumber call below, because that call
        // builds and caches the NumberFormat from the locale read from prefs.
        prefs = getPreferences(this);

        String pageTitle = getString(
            R.string.sub_title_contribute
        );
        setupToolbarWithLayout(pageTitle, true,
            null, binding.toolbar
        );
        loadBannerAdView();

        binding.recipeNameInput.setSelection(
            binding.recipeNameInput.length()
        );
        boolean hasSuggestion =
            extras != null &&
                extras.getString("recipe_name", "") != null;
        if (hasSuggestion) {
            binding.recipeNameInput.setText(
                extras.getString("recipe_name", "")
            );
        }

        // Clears rows left over from earlier sessions so that the step lists start empty.
        Executors.newSingleThreadExecutor().execute(() -> {
                clearDrafts();
            }
        );

        Handler uiHandler = new Handler(
            Looper.getMainLooper()
        );
        Executors.newSingleThreadExecutor().execute(() ->
            loadIngredientSuggestions(uiHandler)
        );

        // Only 2, 4, 6 and 8 are offered, while submitContribution accepts any whole number from 1
        // to 8 typed by hand.
        String[] servings = {formatNumber(2), formatNumber(4), formatNumber(6), formatNumber(8)};
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(
            this,
            R.layout.one_item_unit,
            servings
        );
        binding.servingsInput.setAdapter(adapter);

        // Both lists are created before resetViews and before any listener is bound, so handlers
        // never see null here.
        ingredients = new ArrayList<>();
        steps = new ArrayList<>();

        resetViews();
    }

    private void clearDrafts() {
        RecipeDao.getInstance(this)
            .deleteAllMethodDescriptions();
    }

    private void bindClickListeners() {
        binding.addIngredientIcon.setOnClickListener(v ->
            onGalleryShortcutClick(v)
        );
        binding.addIngredientButton.setOnClickListener(v ->
            addIngredientToList(v)
        );
        binding.addStepIcon.setOnClickListener(v ->
            onPreparationAddShortcut(v)
        );
        binding.addStepButton.setOnClickListener(v ->
            addPreparationStep(v)
        );
        binding.addMethodIcon.setOnClickListener(v ->
            onMethodAddShortcut(v)
        );
        binding.addMethodButton.setOnClickListener(v ->
            addMethodStep(v)
        );
        binding.backButton.setOnClickListener(v ->
            onResetClicked(v)
        );
        binding.nextIcon.setOnClickListener(v ->
            onMediaPanelOpen(v)
        );
        binding.nextButton.setOnClickListener(v ->
            onMediaPanelToggle(v)
        );
        binding.stepwiseOption.setOnClickListener(v ->
            selectMediaModeOne(v)
        );
        binding.freeTextOption.setOnClickListener(v ->
            selectMediaModeTwo(v)
        );
        binding.changeMethodTypeButton.setOnClickListener(v ->
            confirmViewTypeChange(v)
        );
        binding.photoImage.setOnClickListener(v ->
            showMediaOptionsMenu(v)
        );
        binding.addVideoButton.setOnClickListener(v ->
            onPhotoButtonShortcut(v)
        );
        binding.videoIcon.setOnClickListener(v ->
            onPhotoButtonAltShortcut(v)
        );
        binding.videoImage.setOnClickListener(v ->
            onVideoOptionsClick(v)
        );
        binding.submitButton.setOnClickListener(v ->
            onSubmitClick(v)
        );

        // Each auto-complete field opens or closes its own dropdown shortly after it gains or
        // loses focus.
        binding.servingsInput.setOnFocusChangeListener((v, hasFocus) ->
            onServingsFocusChanged(v, hasFocus)
        );
        binding.ingredientNameInput.setOnFocusChangeListener((v, hasFocus) ->
            onIngredientFocusChanged(v, hasFocus)
        );
        binding.ingredientUnitInput.setOnFocusChangeListener((v, hasFocus) ->
            onUnitFocusChanged(v, hasFocus)
        );
        binding.ingredientUnitInput.setOnItemClickListener(
            (parent, view, position, id) ->
                onUnitSelected(parent, view, position, id)
        );
        binding.stepIngredientInput.setOnFocusChangeListener((v, hasFocus) ->
            onStepTitleFocusChanged(v, hasFocus)
        );
        binding.stepActionInput.setOnFocusChangeListener((v, hasFocus) ->
            onStepIngredientFocusChanged(v, hasFocus)
        );
        binding.stepTimeInput.setOnFocusChangeListener((v, hasFocus) ->
            onStepMethodFocusChanged(v, hasFocus)
        );
    }

    // Actions
    private void enableMediaButton() {
        binding.photoImage.setEnabled(true);
    }

    private void onMediaPanelOpen(View view) {
        refreshMediaPanel();
    }

    private void onMediaPanelToggle(View view) {
        refreshMediaPanel();
    }

    private void onResetClicked(View view) {
        resetViews();
    }

    private void refreshMediaPanel() {
        // The method stage is entered only with at least one ingredient; otherwise a toast is
        // shown and every view stays as it was.
        boolean hasIngredients = ingredients != null &&
            ingredients.size() > 0;
        if (hasIngredients) {
            binding.ingredientStepLabel.setVisibility(View.INVISIBLE);
            binding.methodStepLabel.setVisibility(View.VISIBLE);
            binding.ingredientSection.setVisibility(View.GONE);
            binding.methodSection.setVisibility(View.VISIBLE);
            binding.nextButton.setVisibility(View.GONE);
            binding.submitButton.setVisibility(View.VISIBLE);
            AppUtils.hideKeyboard(this);

            // In mode 0 submit is disabled until a method type is chosen. Modes 1 and 2 enable it
            // and show the add-video button. Mode 1 also loads the step suggestion lists.
            switch (mediaMode) {
                case 0:
                    binding.methodTypeChooser.setVisibility(View.VISIBLE);
                    binding.preparationStepsLayout.setVisibility(View.GONE);
                    binding.methodTextLayout.setVisibility(View.GONE);
                    binding.changeMethodTypeButton.setVisibility(View.GONE);
                    binding.addVideoButton.setVisibility(View.GONE);
                    binding.submitButton.setEnabled(false);
                    break;
                case 1:
                    binding.methodTypeChooser.setVisibility(View.GONE);
                    binding.preparationStepsLayout.setVisibility(View.VISIBLE);
                    binding.methodTextLayout.setVisibility(View.GONE);
                    binding.changeMethodTypeButton.setVisibility(View.VISIBLE);
                    binding.submitButton.setEnabled(true);
                    binding.addVideoButton.setVisibility(View.VISIBLE);
                    populateIngredientFields();
                    break;
                case 2:
                    binding.methodTypeChooser.setVisibility(View.GONE);
                    binding.preparationStepsLayout.setVisibility(View.GONE);
                    binding.methodTextLayout.setVisibility(View.VISIBLE);
                    binding.changeMethodTypeButton.setVisibility(View.VISIBLE);
                    binding.methodInput.requestFocus();
                    binding.addVideoButton.setVisibility(View.VISIBLE);
                    binding.submitButton.setEnabled(true);
                    break;
            }
        } else {
            AppUtils.showToastRes(this,
                R.string.add_atleast_one_ingredient_msg);
        }
    }

    /**
     * Restores the ingredient stage and reloads unit suggestions on an executor each time it runs,
     * including every tap on Back.
     */
    private void resetViews() {
        binding.nextButton.setVisibility(View.VISIBLE);
        binding.submitButton.setVisibility(View.GONE);
        binding.ingredientSection.setVisibility(View.VISIBLE);
        binding.methodSection.setVisibility(View.GONE);
        binding.ingredientStepLabel.setVisibility(View.VISIBLE);
        binding.methodStepLabel.setVisibility(View.INVISIBLE);
        binding.changeMethodTypeButton.setVisibility(View.GONE);

        Handler uiHandler = new Handler(Looper.getMainLooper());
        Executors.newSingleThreadExecutor().execute(() ->
            loadUnitSuggestions(uiHandler)
        );
    }

    /**
     * Deletes all stored steps on the main thread and rebuilds both lists from the now empty
     * table. It clears the step inputs and the video thumbnail, then returns to mode 0 so the type
     * chooser appears again.
     */
    private void resetForm(
        DialogInterface dialog,
        int which
    ) {
        RecipeDao.getInstance(this)
            .deleteAllMethodDescriptions();
        steps = new ArrayList<MethodDesc>();
        refreshStepList(true);
        refreshStepList(false);

        binding.methodInput.setText("");
        binding.stepIngredientInput.setText("");
        binding.stepActionInput.setText("");
        binding.stepTimeInput.setText("");
        // Emptying tempVideoPath means buildUploadRecipe sets no video URL, although videoPath and
        // videoUri keep their values.
        tempVideoPath = "";
        binding.videoImage.destroyDrawingCache();
        binding.videoImage.setImageResource(0);
        binding.videoImage.setImageResource(
            R.drawable.solid_plain_header_color
        );
        mediaMode = 0;
        refreshMediaPanel();
        dialog.dismiss();
    }

    /**
     * Fills the three step inputs. Ingredient names come from the current list, action names load
     * in the background, and the time options are built here.
     */
    private void populateIngredientFields() {
        binding.stepIngredientInput.requestFocus();

        if (ingredients != null) {
            List<String> ingredientNames = new ArrayList();
            for (Ingredient tmp : (List<Ingredient>)
                ingredients) {
                ingredientNames.add(tmp.getName());
            }

            ArrayAdapter<Object> adapter =
                new ArrayAdapter(this,
                    R.layout.one_item_ingredient_add,
                    ingredientNames.toArray());
            binding.stepIngredientInput.setAdapter(adapter);
        }

        Handler uiHandler = new Handler(
            Looper.getMainLooper()
        );

        Executors.newSingleThreadExecutor().execute(
            () -> loadMethodSuggestions(uiHandler)
        );

        // Sixteen fixed durations, from 15 seconds to 5 hours, each formatted for the locale and
        // followed by a short unit label such as seconds, minutes or hours.
        String[] timeOptions = new String[16];
        String sec = " " + getString(R.string.second_short);
        String min = " " + getString(R.string.minute_short);
        String hr = " " + getString(R.string.hour_short);

        timeOptions[0] = formatNumber(15) + sec;
        timeOptions[1] = formatNumber(20) + sec;
        timeOptions[2] = formatNumber(30) + sec;
        timeOptions[3] = formatNumber(45) + sec;
        timeOptions[4] = formatNumber(1) + min;
        timeOptions[5] = formatNumber(2) + min;
        timeOptions[6] = formatNumber(5) + min;
        timeOptions[7] = formatNumber(10) + min;
        timeOptions[8] = formatNumber(15) + min;
        timeOptions[9] = formatNumber(20) + min;
        timeOptions[10] = formatNumber(30) + min;
        timeOptions[11] = formatNumber(45) + min;
        timeOptions[12] = formatNumber(1) + hr;
        timeOptions[13] = formatNumber(2) + hr;
        timeOptions[14] = formatNumber(3) + hr;
        timeOptions[15] = formatNumber(5) + hr;

        ArrayAdapter<Object> adapter = new ArrayAdapter(
            this,
            R.layout.one_item_ingredient_add,
            timeOptions
        );
        binding.stepTimeInput.setAdapter(adapter);
    }

    // List View
    public void refreshStepList(boolean isPreparation) {
        // A new adapter and cursor are created on each call. The "description" column is bound to
        // R.id.description, and R.id.swap is passed as the drag handle view.
        DraggableCursorAdapter adapter =
            new DraggableCursorAdapter(
                this,
                R.layout.one_item_preparation_step_contribute,
                RecipeDao.getInstance(this)
                    .getMethodDescriptionCursor(),
                new String[]{"description"},
                new int[]{R.id.description},
                R.id.swap,
                isPreparation
            );

        // The flag picks the target list: true for the stepwise preparation list, false for the
        // free-text method list.
        if (isPreparation) {
            binding.preparationStepList.setDragNDropAdapter(adapter);
        } else {
            binding.methodStepList.setDragNDropAdapter(adapter);
        }
    }

    // Data save + validate + submit
    public void submitContribution() {
        boolean hasName = !binding.recipeNameInput.getText()
            .toString().trim()
            .equalsIgnoreCase("");

        if (hasName) {
            boolean needsCookTime =
                !binding.cookingTimeInput.getText().toString()
                    .trim().equalsIgnoreCase("");
            // A blank cooking time is allowed. A non-blank one must pass isPositiveNumber before
            // parseInt runs, so "abc" shows the toast without an exception, and "0" or "-3" are
            // rejected by the value check.
            if (needsCookTime &&
                (!isPositiveNumber(binding.cookingTimeInput.getText()
                    .toString().trim()) ||
                    Integer.parseInt(binding.cookingTimeInput.getText()
                        .toString().trim()) <= 0)) {
                AppUtils.showToastRes(this,
                    R.string.enter_valid_cooking_time);
            } else {
                boolean needsServings =
                    !binding.servingsInput.getText().toString()
                        .trim().equalsIgnoreCase("");
                // Same rule for servings, with an upper limit of 8. For example "9" is rejected,
                // "8" passes and a blank field passes.
                if (needsServings &&
                    (!isPositiveNumber(binding.servingsInput.getText()
                        .toString().trim()) ||
                        Integer.parseInt(binding.servingsInput.getText()
                            .toString().trim()) <= 0 ||
                        Integer.parseInt(binding.servingsInput.getText()
                            .toString().trim()) > 8)
                ) {
                    AppUtils.showToastRes(this,
                        R.string.enter_valid_servings);
                } else {
                    boolean hasIngredients = ingredients != null && ingredients.size() > 0;
                    if (hasIngredients) {
                        // Steps are read from the database rather than from the lists on screen,
                        // so rows from either method type count.
                        steps = RecipeDao.getInstance(this)
                            .getMethodDescs();
                        boolean hasSteps = steps != null && steps.size() > 0;
                        if (hasSteps) {
                            boolean hasUserId = FirestoreHelper.getCurrentUserId() != null;
                            if (hasUserId) {
                                // The result code is set only on this already-signed-in branch.
                                // The login branch below reaches validateIngredientsAndUpload
                                // without calling it.
                                setResult(713);
                                validateIngredientsAndUpload();
                            } else {
                                boolean isOnline = AppUtils.isNetworkConnected(this,
                                    true);
                                // When the network check returns false, no login dialog is shown
                                // and this method takes no further step.
                                if (isOnline) {
                                    showLoginDialog(
                                        true,
                                        getString(R.string.contribute_login_msg),
                                        null, true, true, false,
                                        new LoginCallback() {
                                            @Override
                                            public void start() {
                                            }

                                            @Override
                                            public void onSuccess() {
                                                boolean hasActivity =
                                                    hostActivity != null;
                                                if (hasActivity) {
                                                    AnalyticsTracker
                                                        .getInstance(hostActivity)
                                                        .logSelectContent(
                                                            "login_behaviour",
                                                            "Firebase login",
                                                            "from contribute");
                                                    ProgressDialog pd =
                                                        new ProgressDialog(hostActivity);
                                                    pd.setMessage(getString(
                                                        R.string.loading_data));
                                                    pd.show();
                                                    System.out.println(
                                                        "Contribute login success call");
                                                    // After a successful login, a progress dialog stays
                                                    // up for 5000 ms before AppUtils.checkUserBlocked
                                                    // runs.
                                                    new Handler().postDelayed(
                                                        () -> {
                                                            pd.dismiss();
                                                            System.out.println(
                                                                "Contribute login success call delay");
                                                            boolean b = AppUtils.checkUserBlocked(
                                                                hostActivity,
                                                                which -> {
                                                                    System.out.println(
                                                                        "Contribute login user blocked click");
                                                                    if (which == 1) {
                                                                        hostActivity.finish();
                                                                    }
                                                                });
                                                            // A true return leads on to ingredient validation
                                                            // and upload, and a false return leaves the form
                                                            // open. Separately, the dialog callback finishes the
                                                            // activity when it reports 1.
                                                            if (b) {
                                                                System.out.println(
                                                                    "Contribute login: user not blocked");
                                                                validateIngredientsAndUpload();
                                                            } else {
                                                                System.out.println(
                                                                    "Contribute login user blocked");
                                                            }
                                                        }, 5000);
                                                }
                                            }

                                            @Override
                                            public void onProgress(int signInState,
                                                                      int firestoreState) {
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                }
                            }
                        } else {
                            AppUtils.showToastRes(this,
                                R.string.add_atleast_one_preparation_step_msg);
                        }
                    } else {
                        AppUtils.showToastRes(this,
                            R.string.add_atleast_one_ingredient_msg);
                    }
                }
            }
        } else {
            AppUtils.showToastRes(this,
                R.string.please_enter_the_name_recipe_contribution_msg);
        }
    }

    // Counts ingredients mentioned in at least one step and asks before uploading if some are missing
    private void validateIngredientsAndUpload() {
        int found = 0;
        if (ingredients != null && ingredients.size() > 0) {
            for (Ingredient ing : (List<Ingredient>)
                ingredients) {
                for (MethodDesc md : (List<MethodDesc>) steps) {
                    // The match is a case-insensitive substring test, and each ingredient counts
                    // once at most. For example, ingredients "Onion" and "Salt" with the single
                    // step "Chop onion" give found = 1.
                    if (md.getDescription().toLowerCase().contains(ing.getName().trim().toLowerCase())) {
                        found++;
                        break;
                    }
                }
            }
        }

        if (found == ingredients.size()) {
            uploadContribution();
        } else {
            // Continuing the example, 1 missing ingredient gives the message "1 " plus the string.
            // The positive button uploads anyway, and the negative one only closes the dialog so
            // the user can edit.
            int missing = ingredients.size() - found;
            new AlertDialog.Builder(this)
                .setMessage(missing + " " + getString(
                    R.string.ingredient_missing_in_contribution1))
                .setPositiveButton(R.string.contribute_button_text,
                    (d, i) ->
                        confirmUploadContribution(d, i))
                .setNegativeButton(R.string.add_text_button_personalize,
                    (d, i) -> dismissAndDiscard(d, i))
                .show();
        }
    }

    private void confirmUploadContribution(
        DialogInterface dialog,
        int which
    ) {
        uploadContribution();
    }

    private void uploadContribution() {
        Recipe recipe = buildUploadRecipe();
        compressAndUploadContribution(recipe);
    }

    private Recipe buildUploadRecipe() {
        // Each ingredient becomes name|quantity|unit, plus |note when a note is present. For
        // example, "Onion", "2", "pcs" gives "Onion|2|pcs".
        List<String> ingredientData = new ArrayList<String>();
        if (ingredients != null && ingredients.size() > 0) {
            for (Ingredient ingredient : (List<Ingredient>)
                ingredients
            ) {
                StringBuilder line = new StringBuilder();
                line.append(ingredient.getName());
                line.append("|");
                line.append(ingredient.getQuantity());
                line.append("|");
                line.append(ingredient.getUnit());
                boolean hasNote =
                    ingredient.getNote() != null &&
                        !ingredient.getNote().equals("");
                if (hasNote) {
                    line.append("|");
                    line.append(ingredient.getNote());
                }
                ingredientData.add(line.toString());
            }
        }

        StringBuilder stepsText = new StringBuilder();
        // Steps are joined with "|" without a trailing separator. For example, "Chop onion" and
        // "Fry" give "Chop onion|Fry".
        for (int i = 0; i < steps.size(); i++) {
            if (i > 0) {
                stepsText.append("|");
            }
            stepsText.append(
                ((MethodDesc) steps.get(i)).getDescription().trim()
            );
        }

        Recipe contribution = new Recipe();
        contribution.setAuthor("cc");
        contribution.setCategory("cc");

        long now = System.currentTimeMillis();
        // The timestamp is the current epoch time in milliseconds, stored as a decimal string.
        String timestamp = String.valueOf(now);
        contribution.setDateTime(timestamp);
        contribution.setAppName(getString(
            R.string.app_name_english_sort
        ));
        contribution.setAppId("6");
        contribution.setUserName(
            FirestoreHelper.getUserDisplayName(this)
        );
        contribution.setEntityId(0);
        contribution.setEntityName(
            binding.recipeNameInput.getText()
                .toString().trim()
        );
        // This flag is true when the field is blank, and then servings is sent as 0. Otherwise the
        // text, already validated, is parsed.
        boolean hasServings =
            binding.servingsInput.getText().toString()
                .trim().equalsIgnoreCase("");
        contribution.setServings(
            hasServings == true ?
                0 :
                Integer.parseInt(
                    binding.servingsInput.getText().toString().trim()
                )
        );
        // As above, a blank cooking time gives 0 and any other text is parsed.
        boolean hasCookTime =
            binding.cookingTimeInput.getText().toString()
                .trim().equalsIgnoreCase("");
        contribution.setCookingTime(
            hasCookTime == false ?
                Integer.parseInt(
                    binding.cookingTimeInput.getText().toString().trim()
                ) : 0
        );
        if (ingredientData.size() > 0) {
            contribution.setIngredients(ingredientData);
        }
        contribution.setPreparationSteps(
            stepsText.toString()
        );
        // The language comes from the saved locale preference, with "en" as the default.
        String lang = prefs.getString(
            "sp_selected_app_language_locale",
            "en"
        );
        contribution.setLanguage(lang);
        // Photo and video URLs are set only for non-empty paths. The video entry uses
        // tempVideoPath, not videoPath.
        boolean hasPhoto =
            photoPath != null &&
                !photoPath.equalsIgnoreCase("");
        if (hasPhoto) {
            contribution.setEntityImageUrl(photoPath);
        }
        boolean hasVideo =
            tempVideoPath != null &&
                !tempVideoPath.equalsIgnoreCase("");
        if (hasVideo) {
            contribution.setEntityVideoUrl(tempVideoPath);
        }

        return contribution;
    }

    private void compressAndUploadContribution(
        Recipe contribution
    ) {
        // Greys out and disables submit and both media views so that no second upload or media
        // change starts while the service works.
        binding.submitButton.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.gray
            )
        );
        binding.submitButton.setEnabled(false);
        binding.photoImage.setEnabled(false);
        binding.videoImage.setEnabled(false);

        ArrayList<Recipe> contributions =
            new ArrayList();
        contributions.add(contribution);

        // Reset to false before starting, so a cancel tap before compression starts simply closes
        // the dialog.
        isUploading = false;
        compressDialog =
            new ProgressDialog(this);
        compressDialog.setMessage(
            getString(R.string.video_compressing)
        );
        compressDialog.setCanceledOnTouchOutside(false);
        // Cancelling is possible with Back even though outside touches are ignored, and
        // onCompressCancel decides what a cancel means.
        compressDialog.setOnCancelListener(
            dialog -> onCompressCancel(dialog)
        );

        AnalyticsTracker.getInstance(this)
            .logScreenView("Contribute submitted");
        AnalyticsTracker
            .getInstance(this)
            .logSelectContent(
                "user_contribution",
                "Review Contribution",
                "Contribution Added");
        String guestSuffix = "";
        if (FirestoreHelper.isGuestUser()) {
            guestSuffix = " by guest";
        } else {
            guestSuffix = " by primary";
        }

        AnalyticsTracker.getInstance(this)
            .logSelectContent(
                "user_contribution",
                "Review Contribution",
                "Contribution Added" +
                    guestSuffix
            );
        Intent uploadIntent = new Intent(
            this,
            UploadContributionToFirebaseService.class
        );
        System.out.println(
            "compressAndUploadContribution: videoPath:" +
                videoPath
        );
        // videoPath may be null when no video was chosen. The service receives it under
        // "videoInputPath" in any case.
        uploadIntent.putExtra(
            "videoInputPath",
            videoPath
        );
        // A captured video sends its stored URI as a String. A gallery video sends a file Uri
        // built from videoPath as a Parcelable extra. With neither, the extra is absent.
        if (videoCaptured && videoUri != null) {
            uploadIntent.putExtra(
                "videoInputPathUri",
                videoUri.toString()
            );
        } else if (videoPath != null &&
            !videoPath.isEmpty()
        ) {
            uploadIntent.putExtra(
                "videoInputPathUri",
                Uri.fromFile(new File(videoPath))
            );
        }

        UploadContributionToFirebaseService.startUpload(
            this,
            uploadIntent,
            contributions,
            thumbnailBytes,
            new UploadCallback() {
                @Override
                public void onCompressionStart() {
                    boolean hasActivity =
                        hostActivity != null;
                    // UI changes are posted with runOnUiThread before the dialog is shown.
                    if (hasActivity) {
                        isUploading = true;
                        boolean hasProg =
                            compressDialog != null;
                        if (hasProg) {
                            runOnUiThread(() ->
                                showCompressDialog()
                            );
                        }
                    }
                    System.out.println(
                        "Video compress started"
                    );
                }

                @Override
                public void onCompressionProgress(
                    float progress
                ) {
                    boolean hasActivity =
                        hostActivity != null;
                    // Updates are skipped below 1.0, and the value is rounded for display. For
                    // example, 42.6 shows as "…: 43%".
                    if (hasActivity &&
                        compressDialog != null &&
                        progress >= 1.0f) {
                        String label =
                            getString(R.string.video_compressing) +
                                ": " + Math.round(progress) + "%";
                        runOnUiThread(() -> compressDialog.setMessage(label));
                    }
                }

                @Override
                public void onCompressionComplete() {
                    boolean hasActivity =
                        hostActivity != null;
                    // Clears isUploading and closes both the progress dialog and any wait dialog
                    // still on screen.
                    if (hasActivity) {
                        isUploading = false;
                        boolean hasProg =
                            compressDialog != null;
                        if (hasProg) {
                            runOnUiThread(() -> compressDialog.dismiss());
                        }
                        boolean hasWait =
                            uploadWaitDialog != null &&
                                uploadWaitDialog.isShowing();
                        if (hasWait) {
                            runOnUiThread(() -> uploadWaitDialog.dismiss());
                        }
                    }
                    System.out.println(
                        "Video compress success"
                    );
                }

                @Override
                public void onUploadFailed(Exception e) {
                    System.out.println(
                        "Video Upload fail"
                    );
                }

                @Override
                public void onUploadProgress(
                    int progress
                ) {
                    System.out.println(
                        "Contribute upload progress:" +
                            Math.round(progress) + "%"
                    );
                }

                @Override
                public void onUploadSuccess() {
                    System.out.println(
                        "Contribution task finished"
                    );
                    boolean hasActivity =
                        hostActivity != null;
                    // After success the progress dialog is closed and the shared exit path clears
                    // the drafts and finishes the activity.
                    if (hasActivity) {
                        boolean hasProg =
                            compressDialog != null;
                        if (hasProg) {
                            compressDialog.dismiss();
                        }
                        scheduleSuccessExit();
                    }
                }

                private void showCompressDialog() {
                    compressDialog.show();
                }
            }
        );
    }

    private void onCompressCancel(
        DialogInterface dialog
    ) {
        // While compression runs, cancelling asks whether to wait or continue in the background;
        // the wait dialog cannot be dismissed without a choice. Before compression starts it just
        // closes the progress dialog.
        if (isUploading) {
            AlertDialog.Builder waitBuilder =
                new AlertDialog.Builder(
                    hostActivity
                );
            waitBuilder
                .setMessage(
                    R.string.video_upload_in_progress_msg)
                .setPositiveButton(
                    R.string.upload_wait,
                    (d, i) ->
                        resumeUploadProgress(d, i)
                )
                .setNegativeButton(
                    R.string.upload_background,
                    (d, i) ->
                        moveUploadToBackground(d, i)
                )
                .setCancelable(false);
            uploadWaitDialog =
                waitBuilder.create();
            uploadWaitDialog.show();
        } else {
            compressDialog.dismiss();
        }
    }

    /**
     * Re-shows the same progress dialog, which keeps receiving progress text through
     * compressDialog.
     */
    private void resumeUploadProgress(
        DialogInterface dialog,
        int which
    ) {
        boolean hasProg =
            compressDialog != null;
        if (hasProg) {
            compressDialog.show();
        }
    }

    /**
     * Closes the dialogs, shows a toast and takes the same exit path as a successful upload, so
     * the activity finishes without waiting for the service callbacks.
     */
    private void moveUploadToBackground(
        DialogInterface dialog,
        int which
    ) {
        boolean hasWait =
            uploadWaitDialog != null &&
                uploadWaitDialog.isShowing();
        if (hasWait) {
            uploadWaitDialog.dismiss();
            AppUtils.showToastRes(hostActivity,
                R.string.video_upload_in_progress_behavior_msg);
        }
        scheduleSuccessExit();
        boolean hasProg =
            compressDialog != null;
        if (hasProg) {
            compressDialog.dismiss();
        }
    }

    private void scheduleSuccessExit() {
        Handler uiHandler = new Handler(
            Looper.getMainLooper()
        );
        // The draft delete is a database call, so it runs on an executor. The main-thread work
        // follows through uiHandler.
        Executors.newSingleThreadExecutor().execute(() -> {
                clearDraftsThenSucceed(uiHandler);
            }
        );
    }

    private void clearDraftsThenSucceed(
        Handler uiHandler
    ) {
        RecipeDao.getInstance(hostActivity)
            .deleteAllMethodDescriptions();
        uiHandler.post(() -> onContributionSaved());
    }

    /**
     * Runs on the main thread after the drafts are deleted. It shows the success toast, sets the
     * stored flag "sp_guest_login_show" to true, updates the review counter and finishes 300 ms
     * later.
     */
    private void onContributionSaved() {
        AppUtils.showToastRes(hostActivity,
            R.string.your_contribution_has_been_made_successfully);
        prefs.edit()
            .putBoolean(
                "sp_guest_login_show",
                true)
            .apply();
        updateReviewCounter();
        new Handler().postDelayed(() ->
                finish(),
            300);
    }

    // Asks for an in-app review on the first contribution and then on every fourth one
    private void updateReviewCounter() {
        // Trace: the stored value starts at -1. The first contribution gives 0→1, then resets to 0
        // and shows the review. Later ones store 1, 2 and 3, and the fourth after that reaches 4,
        // resets to 0 and shows it again. Reviews therefore appear at contributions 1, 5, 9 and so
        // on.
        int counter = prefs.getInt("sp_inapp_review_new_contribute_counter", -1);
        boolean isFirstContribution = counter == -1;
        if (isFirstContribution) {
            counter = 0;
        }

        counter++;
        boolean resetCounter = isFirstContribution;
        boolean isEvery4th = counter == 4;
        if (resetCounter || isEvery4th) {
            counter = 0;
            showInAppReview(this, "New contribute");
        }

        prefs.edit().putInt("sp_inapp_review_new_contribute_counter", counter).apply();
    }

    // Back dialog
    private void clearDraftsThenExit(Handler uiHandler) {
        RecipeDao.getInstance(this)
            .deleteAllMethodDescriptions();
        uiHandler.post(() -> exitWithoutConfirm());
    }

    /**
     * The Yes button of the back dialog deletes the stored steps on an executor, then leaves
     * through exitWithoutConfirm on the main thread.
     */
    private void confirmDiscardAndExit(
        DialogInterface dialog,
        int which
    ) {
        Handler uiHandler = new Handler(
            Looper.getMainLooper()
        );
        Executors.newSingleThreadExecutor().execute(() -> {
                clearDraftsThenExit(uiHandler);
            }
        );
    }

    /**
     * These three handlers only dismiss their dialog, so the user stays on the form with
     * everything unchanged.
     */
    private static void dismissAndStay(
        DialogInterface dialog,
        int which
    ) {
        dialog.dismiss();
    }

    private static void dismissAndKeep(
        DialogInterface dialog,
        int which
    ) {
        dialog.dismiss();
    }

    private static void dismissAndDiscard(
        DialogInterface dialog,
        int which
    ) {
        dialog.dismiss();
    }

    private void insertMethodInBackground(
        String desc,
        Handler uiHandler
    ) {
        long rowId = RecipeDao.getInstance(this)
            .insertMethodDescription(desc);
        uiHandler.post(
            () -> onMethodInserted(rowId)
        );
    }

    /**
     * A positive row id clears the input and refreshes the free-text list. Otherwise the DAO's
     * refusal is shown as already added.
     */
    private void onMethodInserted(long rowId) {
        if (rowId > 0) {
            refreshStepList(false);
            binding.methodInput.setText("");
            binding.methodInput.requestFocus();
        } else {
            AppUtils.showToastRes(this,
                R.string.already_added);
        }
    }

    private boolean redirectIfBlocked() {
        CrashHandler.installCrashHandler();
        // When CrashHandler.restartFlag is 0, AppUtils is not involved:
        // CrashHandler.restartIfOutOfMemory is called, the activity finishes and true is returned,
        // so onCreate stops before the layout is bound.
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this)
            .logScreenView("Contribute page");
        return false;
    }

    private void exitWithoutConfirm() {
        super.onBackPressed();
    }

    // Method override
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // The form counts as clean only when servings, name and cooking time are empty and no
        // ingredient exists. The name is not trimmed, so a name of spaces is not clean, and stored
        // steps are not considered.
        boolean clean = binding.servingsInput.getText().toString()
            .trim().equalsIgnoreCase("") &&
            binding.recipeNameInput.getText().length() <= 0 &&
            binding.cookingTimeInput.getText().toString().trim()
                .equalsIgnoreCase("") &&
            ingredients.size() <= 0;

        // When clean is true, the cooking time is empty and fails isPositiveNumber, so the first
        // alternative is already true and no parseInt runs. The result therefore equals clean.
        boolean canLeave = clean && (!isPositiveNumber(
            binding.cookingTimeInput.getText().toString().trim()
        ) || Integer.parseInt(
            binding.cookingTimeInput.getText().toString()
        ) <= 0 ||
            !isPositiveNumber(
                binding.servingsInput.getText().toString().trim()
            ) || Integer.parseInt(
            binding.servingsInput.getText().toString()
        ) <= 0 ||
            Integer.parseInt(
                binding.servingsInput.getText().toString()
            ) > 8);

        if (canLeave) {
            super.onBackPressed();
        } else {
            // Any entered data brings up a confirmation: Yes discards the drafts and leaves, Not
            // now only closes the dialog.
            new AlertDialog.Builder(this)
                .setMessage(
                    R.string.you_will_loose_all_the_unsaved_data_do_you_want_to_quit_msg)
                .setCancelable(true)
                .setPositiveButton(
                    R.string.yes,
                    (dialog, which) ->
                        confirmDiscardAndExit(dialog, which)
                )
                .setNegativeButton(
                    R.string.not_now,
                    (dialog, which) ->
                        dismissAndStay(dialog, which)
                )
                .show();
        }
    }

    @Override
    protected void onCreate(
        Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);
        // The layout and listeners are skipped when the activity is being finished, so nothing
        // below runs with a null binding.
        boolean blocked = redirectIfBlocked();
        if (blocked) {
            return;
        }
        bindLayout();
        setupScreen();
        bindClickListeners();
    }

    @Override
    protected void onActivityResult(
        int requestCode,
        int resultCode,
        Intent data
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        );
        // Request codes match the launches in this class: 532 gallery photo, 224 camera photo, 533
        // gallery video and 225 camera video. Picks on Android 13 and later arrive through the
        // registered launchers instead.
        switch (requestCode) {
            case 532:
                if (resultCode == Activity.RESULT_OK) {
                    handleGalleryPhoto(data);
                }
                break;

            case 224:
                if (resultCode == Activity.RESULT_OK) {
                    handlePhotoCaptured(data);
                }
                break;

            case 533:
                if (resultCode == Activity.RESULT_OK &&
                    data != null
                ) {
                    Uri selectedUri = data.getData();
                    handleGalleryVideo(selectedUri);
                }
                break;

            case 225:
                if (resultCode == Activity.RESULT_OK) {
                    // The path and URI chosen before launch are copied in. On Android 14 and later
                    // they are null, and the URI from the result data is used instead.
                    videoCaptured = true;
                    videoPath = capturedVideoPath;
                    videoUri = captureVideoUri;

                    // A URI in the result data takes precedence over the pre-launch URI. With
                    // neither, no thumbnail is made, though videoCaptured stays true.
                    Uri sourceUri = captureVideoUri;
                    if (data != null && data.getData() != null) {
                        sourceUri = data.getData();
                    }
                    if (sourceUri != null) {
                        handleCapturedVideo(
                            sourceUri
                        );
                    }
                } else {
                    videoCaptured = false;
                }
                break;
        }
    }

    private void handlePhotoCaptured(Intent data) {
        try {
            photoPath = capturedPhotoPath;
            // This flag is true when no camera output path is known, as on the extras-bitmap
            // branch. A new cache file is then created as the photo's destination.
            boolean hasPhotoPath =
                photoPath == null ||
                    photoPath.trim().isEmpty();
            if (hasPhotoPath) {
                File tmp = createTempPhotoFile();
                photoPath = tmp.getAbsolutePath();
            }

            boolean hasCapturedData =
                data != null &&
                    data.getExtras() != null;
            // Without extras, no bitmap is loaded here and the photo is read later from photoPath.
            if (hasCapturedData) {
                boolean isMoto =
                    AppUtils.isMotorolaOreo();
                // On this branch the small bitmap from the "data" extra is kept. Otherwise the
                // full image is loaded from the output file, first as a file URI and then, if that
                // throws, by parsing the path as a URI.
                if (isMoto) {
                    capturedPhoto = (Bitmap)
                        data.getExtras()
                            .get("data");
                } else {
                    try {
                        File photoFile =
                            new File(photoPath);
                        Uri uri =
                            Uri.fromFile(photoFile);
                        capturedPhoto =
                            MediaStore.Images.Media
                                .getBitmap(
                                    getContentResolver(),
                                    uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Uri uri =
                            Uri.parse(photoPath);
                        capturedPhoto =
                            MediaStore.Images.Media
                                .getBitmap(
                                    getContentResolver(),
                                    uri);
                    }
                }
            }

            // Processing waits 100 ms and is then done with isFreshCapture true, which also
            // triggers a media scan of the file.
            new Handler().postDelayed(
                () -> processCapturedPhoto(),
                100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processCapturedPhoto() {
        processSelectedMedia(photoPath, null, true);
    }

    private void handleGalleryPhoto(Intent data) {
        try {
            capturedPhoto = null;
            Uri selectedUri = data.getData();
            // A true result from AppUtils.isImageValid rejects the image with the
            // unsupported-media toast, and a false result continues.
            boolean imageInvalid =
                AppUtils.isImageValid(
                    this,
                    selectedUri
                );
            if (imageInvalid) {
                AppUtils.showUnsupportedMediaToast(this);
            } else {
                boolean isContentUri =
                    selectedUri.getScheme()
                        .equalsIgnoreCase("content");
                // Content URIs are resolved on a background task under a blocking progress dialog,
                // because copying the data can take time.
                if (isContentUri) {
                    ProgressDialog dialog =
                        new ProgressDialog(this);
                    dialog.setMessage(
                        getString(
                            R.string.loading_data
                        )
                    );
                    dialog.setCancelable(false);
                    dialog.show();
                    new BackgroundTask() {
                        @Override
                        protected void doInBackground() {
                            // URIs whose string starts with this prefix are copied into the cache
                            // with AppUtils.copyUriToCache. Other content URIs are resolved to a
                            // real path and copied to a new cache file; if that copy fails, the
                            // resolved path is kept.
                            boolean isGoogleContent =
                                data.getDataString()
                                    .startsWith(
                                        "content://com.google.android"
                                    );
                            if (isGoogleContent) {
                                String cachedPath =
                                    AppUtils.copyUriToCache(
                                        selectedUri,
                                        AppUtils.generateContributeMediaName(),
                                        ContributeActivity.this
                                    );
                                photoPath = new AppUtils.LabelValue(cachedPath, "0").label;
                            } else {
                                photoPath =
                                    AppUtils.getRealPathFromUri(
                                        selectedUri,
                                        ContributeActivity.this
                                    );
                                String newName =
                                    AppUtils.getCacheDirectory(
                                        ContributeActivity.this
                                    ).getAbsolutePath() +
                                        "/" +
                                        AppUtils.generateContributeMediaName();
                                boolean copied =
                                    AppUtils.copyFile(
                                        new File(photoPath),
                                        new File(newName)
                                    );
                                if (copied) {
                                    photoPath = newName;
                                }
                            }
                        }

                        @Override
                        protected void onPostExecute() {
                            // Runs after the background step, so processSelectedMedia sees the
                            // final photoPath.
                            dialog.dismiss();
                            processSelectedMedia(
                                photoPath,
                                null,
                                false
                            );
                        }
                    }.execute2();
                } else {
                    boolean isFileUri =
                        selectedUri.getScheme()
                            .equalsIgnoreCase("file");
                    if (isFileUri) {
                        // For file URIs the scheme prefix is stripped to get the path, which is
                        // then processed directly.
                        photoPath =
                            data.getDataString()
                                .replace("file://", "");
                        processSelectedMedia(
                            photoPath,
                            null,
                            false
                        );
                    } else {
                        // Other schemes only have their path resolved, and processSelectedMedia is
                        // not called on this branch.
                        photoPath =
                            AppUtils.getRealPathFromUri(
                                selectedUri,
                                this
                            );
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares the upload copy and the thumbnail. A path with no URI is recompressed in place, a
     * URI produces thumbnailBytes, and a fresh capture is also added to the media index.
     */
    private void processSelectedMedia(
        String resolvedPath,
        Uri contentUri,
        boolean isFreshCapture
    ) {
        if (resolvedPath != null &&
            !resolvedPath.trim().isEmpty()
        ) {
            // For a fresh capture on the isMotorolaOreo branch, saveScaledPhoto writes the bitmap
            // from the camera extras into the new cache file.
            boolean skipThumbStorage =
                isFreshCapture &&
                    AppUtils.isMotorolaOreo();
            if (skipThumbStorage) {
                saveScaledPhoto(resolvedPath);
            } else {
                // This flag is true when no content URI was given. The file is then recompressed
                // in place and thumbnailBytes cleared; with a URI the file is left untouched and
                // bytes are built from the URI.
                boolean hasUri = contentUri == null;
                if (hasUri) {
                    thumbnailBytes = null;
                    compressPhotoToFile(resolvedPath);
                } else {
                    thumbnailBytes =
                        compressPhotoToBytes(contentUri);
                }
            }
        } else if (contentUri != null) {
            thumbnailBytes =
                compressPhotoToBytes(contentUri);
        }

        // Only fresh captures are scanned. Gallery picks are already in the media store.
        boolean shouldIndex = isFreshCapture;
        if (shouldIndex) {
            scanMediaFile(resolvedPath);
        }
        if (resolvedPath != null) {
            loadPhotoThumbnail(resolvedPath);
        }
    }

    /**
     * Caps the width at 720 while keeping the aspect ratio, then writes JPEG at quality 95 over
     * the file at path. Failures are logged and leave the file as it was.
     */
    private void compressPhotoToFile(String path) {
        try {
            Bitmap bitmap = null;
            Bitmap resized = null;

            // This flag is true when no camera bitmap exists, so the image is decoded from the
            // file with ALPHA_8 requested. If that decode returns null, BitmapScaler fits it
            // within 720 by 720 instead.
            boolean hasPreview =
                capturedPhoto == null;
            if (hasPreview) {
                BitmapFactory.Options opts =
                    new BitmapFactory.Options();
                opts.inPreferredConfig =
                    android.graphics.Bitmap.Config.ALPHA_8;
                try {
                    boolean canDecode =
                        !path.equalsIgnoreCase("");
                    if (canDecode) {
                        binding.photoImage.destroyDrawingCache();
                        bitmap = BitmapFactory
                            .decodeFile(path, opts);
                    }
                } catch (Exception e2) {
                    bitmap = null;
                    e2.printStackTrace();
                }

                boolean needsFallback =
                    bitmap == null;
                if (needsFallback) {
                    bitmap = BitmapScaler.decodeScaledFile(
                        path,
                        720,
                        720,
                        BitmapScaler.ScaleMode.FIT
                    );
                }

                // Integer arithmetic keeps the proportions. For example, 3000x4000 gives 720 by
                // 960, 500x400 stays 500 by 400, and 1000x333 gives 720*333/1000 = 239 after
                // truncation.
                int targetW = 720;
                boolean narrowSource =
                    bitmap.getWidth() < 720;
                if (narrowSource) {
                    targetW = bitmap.getWidth();
                }
                int targetH =
                    targetW * bitmap.getHeight() /
                        bitmap.getWidth();

                // The height is passed before the width in this call.
                resized = AppUtils.resizeBitmap(
                    bitmap,
                    targetH,
                    targetW
                );
                bitmap.recycle();
            } else {
                // With a camera bitmap, the in-memory image is fitted within 720 by 720 first and
                // then sized by the same width rule.
                bitmap = BitmapScaler
                    .createScaledBitmap(
                        capturedPhoto,
                        720,
                        720,
                        BitmapScaler.ScaleMode.FIT
                    );

                int targetW = 720;
                boolean narrowSource =
                    bitmap.getWidth() < 720;
                if (narrowSource) {
                    targetW = bitmap.getWidth();
                }
                int targetH =
                    targetW * bitmap.getHeight() /
                        bitmap.getWidth();

                resized = AppUtils.resizeBitmap(
                    bitmap,
                    targetH,
                    targetW
                );
                bitmap.recycle();
            }

            boolean hasOutput =
                !resized.isRecycled();
            if (hasOutput) {
                // The output replaces the file at path, so later steps and the upload read the
                // compressed version.
                File out = new File(path);
                try {
                    FileOutputStream fos =
                        new FileOutputStream(out);
                    resized.compress(
                        Bitmap.CompressFormat.JPEG,
                        95,
                        fos
                    );
                    fos.flush();
                    fos.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                boolean unrecycled =
                    !resized.isRecycled();
                if (unrecycled) {
                    resized.recycle();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Writes JPEG at quality 100. When a camera bitmap exists it is written unchanged; otherwise
     * the file is decoded with RGB_565 requested and resized to a width of exactly 720.
     */
    private void saveScaledPhoto(String path) {
        try {
            Bitmap bitmap = null;
            Bitmap resized = null;

            boolean needsMeasure =
                capturedPhoto == null;
            if (needsMeasure) {
                BitmapFactory.Options opts =
                    new BitmapFactory.Options();
                opts.inPreferredConfig =
                    android.graphics.Bitmap.Config.RGB_565;
                try {
                    boolean canDecode =
                        !path.equalsIgnoreCase("");
                    if (canDecode) {
                        binding.photoImage.destroyDrawingCache();
                        bitmap = BitmapFactory
                            .decodeFile(path, opts);
                    }
                } catch (Exception e2) {
                    bitmap = null;
                    e2.printStackTrace();
                }

                boolean needsFallback =
                    bitmap == null;
                if (needsFallback) {
                    bitmap = BitmapScaler.decodeScaledFile(
                        path,
                        720,
                        720,
                        BitmapScaler.ScaleMode.FIT
                    );
                }

                // The width is always 720 here, so smaller images are enlarged. For example,
                // 480x640 gives a height of 640*720/480 = 960.
                resized = AppUtils.resizeBitmap(
                    bitmap,
                    bitmap.getHeight() *
                        720 / bitmap.getWidth(),
                    720
                );
                bitmap.recycle();
            } else {
                resized = capturedPhoto;
            }

            boolean hasOutput =
                resized != null &&
                    !resized.isRecycled();
            if (hasOutput) {
                File out = new File(path);
                try {
                    FileOutputStream fos =
                        new FileOutputStream(out);
                    resized.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        fos
                    );
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                boolean unrecycled =
                    !resized.isRecycled();
                if (unrecycled) {
                    resized.recycle();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private File createTempPhotoFile()
        throws IOException {
        // File.createTempFile adds its own unique part between the prefix and suffix, so each call
        // makes a new file in the app cache directory.
        return File.createTempFile(
            "contribute_media_" + System.currentTimeMillis() + "_",
            ".jpg",
            AppUtils.getCacheDirectory(this)
        );
    }

    /**
     * Decodes the image through a read-only file descriptor, caps the width at 720 keeping the
     * ratio, and returns JPEG bytes at quality 85 for the upload service.
     */
    private byte[] compressPhotoToBytes(Uri uri) {
        Bitmap bmp = null;

        try {
            ParcelFileDescriptor pfd =
                getContentResolver()
                    .openFileDescriptor(uri, "r");
            FileDescriptor fd =
                pfd.getFileDescriptor();
            bmp = BitmapFactory.decodeFileDescriptor(fd);
            pfd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Same width rule as compressPhotoToFile. For example, 1080x1920 becomes 720 by 1280.
        int targetW = 720;
        boolean narrowSource =
            bmp.getWidth() < 720;
        if (narrowSource) {
            targetW = bmp.getWidth();
        }
        int targetH =
            targetW * bmp.getHeight() /
                bmp.getWidth();

        Bitmap scaled = AppUtils.resizeBitmap(bmp, targetH, targetW);

        ByteArrayOutputStream bos =
            new ByteArrayOutputStream();
        boolean hasCompressed =
            !scaled.isRecycled();
        if (hasCompressed) {
            try {
                scaled.compress(
                    Bitmap.CompressFormat.JPEG,
                    85,
                    bos
                );
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // When the bitmap is already recycled, nothing is compressed and an empty array is
        // returned.
        byte[] raw = bos.toByteArray();
        bmp.recycle();
        return raw;
    }

    private void scanMediaFile(String path) {
        // The scan broadcast asks the media scanner to index the newly captured file.
        Intent scan = new Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
        );
        scan.setData(Uri.fromFile(new File(path)));
        sendBroadcast(scan);
    }

    private File createTempVideoFile()
        throws IOException {
        return File.createTempFile(
            "contribute_media_" + System.currentTimeMillis() + "_",
            ".mp4",
            AppUtils.getCacheDirectory(this)
        );
    }

    /**
     * A null URI means the user closed the picker without choosing, which is only logged.
     */
    private void handleVideoPicked(Uri uri) {
        if (uri != null) {
            System.out.println(
                "VideoPicker: Selected URI: " + uri
            );
            handleGalleryVideo(uri);
        } else {
            System.out.println(
                "VideoPicker: No media selected"
            );
        }
    }

    private void handlePhotoPicked(Uri uri) {
        if (uri != null) {
            System.out.println(
                "PhotoPicker: Selected URI: " + uri
            );
            // As in handleGalleryPhoto, a true result from AppUtils.isImageValid is treated as
            // unsupported.
            boolean invalid =
                AppUtils.isImageValid(this, uri);
            if (invalid) {
                AppUtils.showUnsupportedMediaToast(this);
            } else {
                photoPath =
                    AppUtils.getRealPathFromUri(
                        uri,
                        this
                    );
                // The URI is passed along as well, so processSelectedMedia builds thumbnailBytes
                // from it instead of rewriting the resolved file.
                processSelectedMedia(
                    photoPath,
                    uri,
                    false
                );
            }
        } else {
            System.out.println(
                "PhotoPicker: No media selected"
            );
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Accepts only an optional leading '-' followed by at least one decimal digit, in any script.
     * "12" and "-3" pass, while "", "-", "1.5" and " 2" fail. Callers must still check the parsed
     * value is above zero, and very long digit strings pass here but overflow Integer.parseInt.
     */
    public boolean isPositiveNumber(String value) {
        if (value == null) {
            return false;
        }
        int len = value.length();
        if (len == 0) {
            return false;
        }
        int start = 0;
        if (value.charAt(0) == '-') {
            if (len == 1) {
                return false;
            }
            start = 1;
        }
        for (int i = start; i < len; i++) {
            int ch = value.charAt(i);
            if (!Character.isDigit(ch)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode,
        String[] permissions,
        int[] grantResults
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        );
        // Each request code repeats the action that asked for permission once it is granted.
        // Denials are passed to AppUtils.checkPermissionDeniedCount with a per-permission key only
        // on Android 11 and later; earlier versions do nothing more.
        switch (requestCode) {
            case 3257:
                // The storage result is read with AppUtils.getStoragePermissionState, whose values
                // 1 and 2 mean the same as in the first pick attempt.
                int photoStorageState =
                    AppUtils.getStoragePermissionState(
                        grantResults
                    );
                if (photoStorageState == 1 ||
                    photoStorageState == 2
                ) {
                    pickPhotoFromGallery((photoStorageState == 2 ? true : false));
                } else {
                    boolean isRA11 =
                        AppUtils.isAndroid11OrLater();
                    if (isRA11) {
                        AppUtils.checkPermissionDeniedCount(
                            this,
                            "storage_permission_deny_count",
                            R.string.permission_storage_msg,
                            R.drawable.icn_storage_icon
                        );
                    }
                }
                break;

            case 3256:
                boolean photoCameraGranted =
                    grantResults.length > 0 &&
                        grantResults[0] ==
                            PackageManager.PERMISSION_GRANTED;
                if (photoCameraGranted) {
                    launchCameraForPhoto();
                } else {
                    boolean isRA11 =
                        AppUtils.isAndroid11OrLater();
                    if (isRA11) {
                        AppUtils.checkPermissionDeniedCount(
                            this,
                            "camera_permission_deny_count",
                            R.string.permission_camera_msg,
                            R.drawable.camera_fab
                        );
                    }
                }
                break;

            case 3258:
                boolean videoCameraGranted =
                    grantResults.length > 0 &&
                        grantResults[0] ==
                            PackageManager.PERMISSION_GRANTED;
                if (videoCameraGranted) {
                    launchCameraForVideo();
                } else {
                    boolean isRA11 =
                        AppUtils.isAndroid11OrLater();
                    if (isRA11) {
                        AppUtils.checkPermissionDeniedCount(
                            this,
                            "camera_permission_deny_count",
                            R.string.permission_camera_msg,
                            R.drawable.camera_fab
                        );
                    }
                }
                break;

            case 3259:
                int videoStorageState =
                    AppUtils.getStoragePermissionState(
                        grantResults
                    );
                if (videoStorageState == 1 ||
                    videoStorageState == 2
                ) {
                    pickVideoFromGallery((videoStorageState == 2 ? true : false));
                } else {
                    boolean isRA11 =
                        AppUtils.isAndroid11OrLater();
                    if (isRA11) {
                        AppUtils.checkPermissionDeniedCount(
                            this,
                            "storage_permission_deny_count",
                            R.string.permission_storage_msg,
                            R.drawable.icn_storage_icon
                        );
                    }
                }
                break;
        }
    }

    /**
     * The NumberFormat is built once from the preferred locale and then reused. formatNumber(15)
     * prints "15" in an English locale, while other locales may use their own digits.
     */
    private String formatNumber(int n) {
        if (numberFormat == null) {
            Locale locale = AppUtils.getLocaleFromPrefs(prefs);
            numberFormat = NumberFormat.getInstance(
                locale
            );
        }
        return numberFormat.format(n);
    }
}
