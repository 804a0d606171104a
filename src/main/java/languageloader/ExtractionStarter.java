/*
 * Loads a language data package when the task's pre-execute step runs. It reads the module key
 * from the extras and maps it to a pack path through LanguageCatalog. If a path exists, it
 * requests the pack through AssetPackDownloadManager while a Handler-driven progress counter and a
 * retry timer run. The resulting zip, from the pack or from a Firebase Storage fallback download,
 * is streamed into AssetImportTask; on success the chosen language is written to shared
 * preferences, and SplashActivity's initData is called afterwards. Failures end in a
 * non-cancellable dialog whose button hands control back to the activity, and the callbacks
 * coordinate through the downloading flag, tryCounter, progress and the two Handlers.
 */
package languageloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import app.config.LanguageCatalog;
import app.model.Dish;
import app.startup.AssetImportTask;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.AssetPackDownloadManager;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ma.cc.indian.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import callbacks.AssetPackListener;
import callbacks.TaskCallback;

/**
 * All work starts from onPreExecute; doInBackground has an empty body.
 */
public class ExtractionStarter extends BackgroundTask {
    private final Context context;
    /**
     * retryAssetLoad compares tryCounter against this. Because initAssetPack sets the counter to
     * 1, the timer cancels and retries at counts 1 and 2 and shows the error dialog on its third
     * firing.
     */
    private final int maxTries = 3;
    /**
     * Both delays are in milliseconds: 10 s before the first retry check, then 15 s after each
     * failure or progress report.
     */
    private final long initialDelay = 10000;
    private final long retryDelay = 15000;
    public ExtractionStarter(Context context, Bundle extras) {
        this.context = context;
        this.extras = extras;
    }

    /**
     * Set to true when a Storage download starts and back to false when it fails; checked so that
     * the Storage fallback is not started while one is running.
     */
    private boolean downloading;


    private Bundle extras;
    private String languageKey;

    private AssetPackDownloadManager assetsLoader;
    private String languagePath;

    private Handler retryHandler;
    /**
     * A single shared instance, so that removeCallbacks in cancelRetry can match posted copies of
     * it by identity.
     */
    private final Runnable retryRunnable = this::retryAssetLoad;

    /**
     * An estimated percentage: it starts at 5, rises by a resource-defined increment each tick, is
     * capped at 99 and is reset to 0 by stopLoading.
     */
    private int progress;
    private Runnable progressRunnable;
    private Handler progressHandler;
    private int tryCounter;
    private SharedPreferences prefs;
    /**
     * Created once in loadLanguage and reused later by the extraction and dialog handlers, so
     * loadLanguage must run before any of them.
     */
    private SharedPreferences.Editor prefsEditor;

    // =====================================================================
    // Retry / lifecycle helpers
    // =====================================================================

    private void scheduleRetry(long delay) {
        // A new Handler is created on each call, bound to the calling thread's Looper; cancelRetry
        // only removes posts from the Handler created most recently.
        retryHandler = new Handler();
        retryHandler.postDelayed(retryRunnable, delay);
    }

    /** Hands control back to the host Activity once loading is over. */
    private void finishActivity() {
        // Cancels the pending timer first, so it cannot pop up the error dialog after the activity
        // has moved on.
        cancelRetry("activity finish");
        // No hand-off happens when the activity is already finishing.
        if (context != null && !((Activity) context).isFinishing()) {
            if (context instanceof SplashActivity) {
                ((SplashActivity) context).initData();
            }
        }
    }

    // =====================================================================
    // Firebase Storage download flow
    // =====================================================================

    private void downloadDatabase(FirebaseStorage storage, String storagePath, String localPath) {
        // Marks a download as running before anything else, so that onFailure and
        // fallbackToStorage do not start a second one.
        downloading = true;

        StorageReference storageRef = storage.getReference().child(storagePath);
        File localFile = new File(localPath);
        // Creates the parent directories; any old file is then deleted so that a stale zip is
        // never extracted.
        new File(localFile.getParent()).mkdirs();

        if (localFile.exists()) localFile.delete();

        startProgressTicks(R.string.splash_downloading_db_msg);

        // getBytes holds the whole object in memory, with a limit of 100 × 1024 × 1024 =
        // 104,857,600 bytes; a larger object fails and goes to onStorageFailed.
        storageRef.getBytes(100L * 1024 * 1024)
                .addOnSuccessListener(bytes -> onStorageDownloaded(storagePath, localFile, bytes))
                .addOnFailureListener(e -> onStorageFailed(storagePath, e));
    }

    /**
     * Write errors are only logged; extractAssetFile then decides what to do based on whether the
     * file exists.
     */
    private void onStorageDownloaded(String storagePath, File localFile, byte[] bytes) {
        System.out.println("Storage: success file- " + storagePath);
        try {
            FileOutputStream fos = new FileOutputStream(localFile);
            fos.write(bytes);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (context != null) {
            // Stops the download ticker before extraction; the import task restarts it with the
            // updating message through onExtractionStarted.
            stopLoading();
            processAssetFile(localFile);
        }

        AnalyticsTracker.getInstance(context)
                .logSelectContent("user_action", "Language assets delivery", "Storage success");
    }

    private void onStorageFailed(String storagePath, Exception e) {
        // Clears the flag so that a later fallback can start, stops the ticker and shows the error
        // dialog.
        downloading = false;
        stopLoading();
        System.out.println("Storage: failed- " + storagePath + " error:" + e);
        showDownloadError();

        AnalyticsTracker.getInstance(context)
                .logSelectContent("user_action", "Language assets delivery", "Storage fail");
    }

    /**
     * The local target path, e.g. key xx gives <filesDir>/storageDB/xx/chefchili.zip.
     */
    private String storageDbPath(String languageKey) {
        return context.getFilesDir() + "/storageDB/" + languageKey + "/chefchili.zip";
    }

    /**
     * The object path inside the Storage bucket, e.g. key xx gives
     * app_database/6/xx/chefchili.zip.
     */
    private String assetDbPath(String languageKey) {
        return "app_database/6/" + languageKey + "/chefchili.zip";
    }

    // =====================================================================
    // Play Asset Delivery flow
    // =====================================================================

    private void initAssetPack() {
        System.out.println("Language loader assetsPack initAssetPackManager() called on first time");

        // Order: the counter is reset to 1, the pack request starts, the progress ticker starts,
        // and the first retry timer is armed at 10 s.
        tryCounter = 1;
        startPlayAssets();
        startProgressTicks(R.string.splash_downloading_db_msg);
        scheduleRetry(initialDelay);
    }

    /**
     * Each call creates a new manager and listener for the same languagePath; the listener
     * unregisters itself on every outcome.
     */
    private void startPlayAssets() {
        AnalyticsTracker.getInstance(context)
                .logSelectContent("user_action", "Language assets delivery", "Started");

        assetsLoader = new AssetPackDownloadManager(context, languagePath, new AssetPackListener() {
            @Override
            public void onFailure(boolean shouldRetry) {
                System.out.println("PlayAssetsLoader : FAIL, language for:" + languageKey);
                AnalyticsTracker.getInstance(context)
                        .logSelectContent("user_action", "Language assets delivery", "Fail");

                if (assetsLoader != null) assetsLoader.unregisterListener();

                // On a retryable failure the pending timer is replaced with a fresh 15 s one and a
                // new request starts; tryCounter is not changed here.
                if (shouldRetry) {
                    System.out.println("Language loaded assetsPack initAssetPackManager() called on fail");
                    cancelRetry("assets Fail,retry");
                    scheduleRetry(retryDelay);
                    startPlayAssets();
                } else {
                    cancelRetry("fail");

                    // The fallback runs only when no Storage download is running; the
                    // askStorageOnAssetFail boolean resource chooses between downloading from
                    // Storage and showing the dialog at once.
                    if (!downloading && context != null) {
                        if (context.getResources().getBoolean(R.bool.askStorageOnAssetFail)) {
                            fallbackToStorage();
                        } else {
                            showDownloadError();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(String path) {
                System.out.println("PlayAssetsLoader : Success, language path:" + path);
                cancelRetry("success");

                // The delivered pack is expected to hold <pack path>/<languageKey>/chefchili.zip.
                File assetFile = new File(path + "/" + languageKey + "/chefchili.zip");
                processAssetFile(assetFile);

                AnalyticsTracker.getInstance(context)
                        .logSelectContent("user_action", "Language assets delivery", "Success");

                if (assetsLoader != null) assetsLoader.unregisterListener();
            }

            @Override
            public void onProgress(int status) {
                // Every progress report pushes the retry timer 15 s further out, so the timer
                // fires only after 15 s without any report.
                cancelRetry("progress-" + status);
                scheduleRetry(retryDelay);
            }
        });
    }

    /**
     * Runs when the retry timer fires. At tryCounter 3 or more it shows the error dialog; below
     * that it cancels and removes the pack, calls notifyResult(true) on the manager, and
     * increments the counter.
     */
    private void retryAssetLoad() {
        System.out.println("assetsPack retryRunnable: Called");
        if (tryCounter >= maxTries) {
            System.out.println("assetsPack called Asset/storage fail tryCounter:" + tryCounter);
            showDownloadError();
        } else {
            System.out.println("assetsPack called FAIL with tryCounter:" + tryCounter);
            assetsLoader.cancelPackDownload(languagePath);
            assetsLoader.removePack(languagePath);
            assetsLoader.notifyResult(true);
            tryCounter++;
        }
    }

    /**
     * The Play Asset and Storage paths both meet here before extraction.
     */
    private void processAssetFile(File assetFile) {
        extractAssetFile(assetFile);
    }

    // =====================================================================
    // Recipe images
    // =====================================================================

    private void showRecipeImages() {
        try {
            // A fixed list of 24 drawable ids, repeating 8 images in different orders, shown by
            // SplashActivity's recycler while loading.
            int[] imageIds = {
                    R.drawable.recipe_img_1, R.drawable.recipe_img_2,
                    R.drawable.recipe_img_3, R.drawable.recipe_img_4,
                    R.drawable.recipe_img_5, R.drawable.recipe_img_6,
                    R.drawable.recipe_img_7, R.drawable.recipe_img_8,
                    R.drawable.recipe_img_4, R.drawable.recipe_img_2,
                    R.drawable.recipe_img_3, R.drawable.recipe_img_6,
                    R.drawable.recipe_img_7, R.drawable.recipe_img_1,
                    R.drawable.recipe_img_5, R.drawable.recipe_img_8,
                    R.drawable.recipe_img_5, R.drawable.recipe_img_2,
                    R.drawable.recipe_img_3, R.drawable.recipe_img_4,
                    R.drawable.recipe_img_7, R.drawable.recipe_img_8,
                    R.drawable.recipe_img_1, R.drawable.recipe_img_6
            };
            applyRecipeImages(true, imageIds, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the context is a SplashActivity.
     */
    private void applyRecipeImages(boolean show, int[] imageIds, ArrayList images) {
        if (context instanceof SplashActivity) {
            ((SplashActivity) context).setupRecyclerView(show, imageIds, images);
        }
    }

    // =====================================================================
    // Asset extraction
    // =====================================================================

    private void fallbackToStorage() {
        System.out.println("Asset delivery loading failed, checking db from storage");
        // Checked again here because this method can be reached from listener callbacks after a
        // download has already started.
        if (!downloading && context != null) {
            downloadDatabase(GlobalApplication.getStorage(), assetDbPath(languageKey), storageDbPath(languageKey));
        }
    }

    private void extractAssetFile(File externalFile) {
        try {
            // When the file is missing, the download error dialog is shown. When it cannot be
            // opened, only a log line is written and onExtractionComplete is not called.
            if (externalFile.exists() && externalFile.isFile()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(externalFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (fis != null) {
                    // The callback stops the ticker when the import finishes and restarts it with
                    // the updating message when extraction begins.
                    new AssetImportTask(context, fis, extras, new TaskCallback() {
                        @Override
                        public void onComplete(boolean success) {
                            stopLoading();
                            onExtractionComplete(success);
                        }

                        @Override
                        public void onExtractionStarted() {
                            startProgressTicks(R.string.splash_updating_db_msg);
                        }
                    }).execute2();
                } else {
                    System.out.println("Asset stream is null");
                }
            } else {
                System.out.println("Asset file not exists:");
                showDownloadError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Language preferences are written only on success. The allergy check flag and the
     * SplashActivity hand-off run whether or not extraction succeeded.
     */
    private void onExtractionComplete(boolean success) {
        System.out.println("Extraction complete with success:" + success);

        if (success) {
            GlobalApplication.setSelectedLanguage(prefsEditor, extras.getString("bk_selected_app_language_path_part"));

            // Stores the language name and locale from the extras and resets the cross-app check
            // time to -1. It clears the festival sync year, marks the module as extracted with the
            // version taken from the extras, and sets the Firebase language flag to false.
            prefsEditor.putString("sp_selected_app_language", extras.getString("bk_selected_app_language"))
                    .putString("sp_selected_app_language_locale", extras.getString("bk_selected_app_language_locale"))
                    .putLong("sp_cross_app_last_check_time", -1)
                    .putBoolean("sp_module_extracted", true)
                    .putInt("sp_module_extracted_version", extras.getInt("sp_module_extracted_version"))
                    .putBoolean("is_language_preference_asked", true)
                    .putBoolean("is_user_language_added_to_firebase", false)
                    .putString("sp_festival_sync_year", "")
                    .apply();

            AppUtils.applySavedLanguage(context);
        }

        // A second apply on the same editor, reached on both outcomes.
        prefsEditor.putBoolean("sp_org_allergy_value_check", true).apply();

        if (context instanceof SplashActivity) {
            ((SplashActivity) context).initData();
        }
    }

    // =====================================================================
    // Error dialog
    // =====================================================================

    private void showDownloadError() {
        // The dialog cannot be cancelled, so Continue is the only way out; it is skipped entirely
        // when the activity is finishing.
        stopLoading();
        if (!((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage(R.string.download_error_msg)
                    .setPositiveButton(R.string.continue_text, this::onErrorDialogContinue)
                    .show();
        }
    }

    private void onErrorDialogContinue(DialogInterface dialog, int which) {
        // Sets destroySplash only when the task was started with is_from_splash; finishActivity
        // then runs in every case.
        if (extras != null && extras.getBoolean("is_from_splash")) {
            prefsEditor.putBoolean("destroySplash", true).apply();
        }
        finishActivity();
    }

    // =====================================================================
    // Init
    // =====================================================================

    private void loadLanguage() {
        // Preferences and the editor are set up first because every later handler writes through
        // prefsEditor.
        prefs = GlobalApplication.getPreferences(context);
        prefsEditor = prefs.edit();

        // Null extras or a missing key both become "", which is then looked up in the catalog like
        // any other key.
        languageKey = extras == null ? "" : extras.getString("bk_language_module_key");
        if (languageKey == null) languageKey = "";
        languagePath = (String) LanguageCatalog.languageStringKeys.get(languageKey);

        System.out.println("LanguageLoader called for :" + languagePath + ", " + languageKey);

        // Setting the locale is best-effort; exceptions are logged and loading continues.
        try {
            Dish languageEntry = AppUtils.getLanguageByCode(languageKey);
            if (languageEntry != null) {
                AppUtils.setAppLocale(context, languageEntry.getSlug());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no pack path for the key, nothing is downloaded: the saved language is applied and
        // control returns to the activity.
        if (languagePath != null && !languagePath.isEmpty()) {
            showRecipeImages();
            initAssetPack();
        } else {
            AppUtils.applySavedLanguage(context);
            finishActivity();
        }
    }

    // =====================================================================
    // Progress bar
    // =====================================================================

    /** Cancels any pending retry callbacks. */
    private void cancelRetry(String reason) {
        // Logs the reason on every call, even when no retry is pending.
        System.out.println("assetsPack retryRunnable: removed on: " + reason);
        if (retryHandler != null) {
            retryHandler.removeCallbacks(retryRunnable);
        }
    }

    /** Shows or hides the progress loader on the hosting Activity's UI thread. */
    private void setLoadingOnActivity(boolean isLoading) {
        if (context instanceof SplashActivity) {
            SplashActivity activity = (SplashActivity) context;
            activity.runOnUiThread(() -> activity.setProgressVisible(isLoading));
        }
    }

    /**
     * The null check lets this run before any ticker has started; startProgressTicks relies on it
     * to clear the previous ticker.
     */
    private void stopLoading() {
        setLoadingOnActivity(false);
        progress = 0;
        try {
            if (progressHandler != null) progressHandler.removeCallbacks(progressRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the UI thread because the Handler and Firebase callbacks may not run on it.
     */
    private void updateProgress(int resId, int prog) {
        if (context instanceof SplashActivity) {
            SplashActivity activity = (SplashActivity) context;
            activity.runOnUiThread(() -> activity.updateProgress(resId, prog));
        }
    }

    /**
     * Replaces any running ticker, shows the loader and starts at 5. Each tick re-reads the
     * increment and reposts itself; with an increment of 2 the values go 7, 9, 11 … up to 99 and
     * then stay there.
     */
    private void startProgressTicks(int resId) {
        stopLoading();
        setLoadingOnActivity(true);

        int progressDelay = context.getResources().getInteger(R.integer.db_download_progress_delay);
        progress = 5;

        progressHandler = new Handler();
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                progress += context.getResources().getInteger(R.integer.db_download_progress_increment);
                // Capped at 99 so the bar never shows completion on its own; only stopLoading ends
                // the ticks.
                if (progress >= 99) progress = 99;
                updateProgress(resId, progress);
                progressHandler.postDelayed(this, progressDelay);
            }
        };
        progressHandler.postDelayed(progressRunnable, progressDelay);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The whole flow starts here, on the thread that runs onPreExecute.
        loadLanguage();
    }

    @Override
    protected void doInBackground() {

    }
}
