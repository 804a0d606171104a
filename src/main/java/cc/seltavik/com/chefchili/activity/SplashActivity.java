/*
 * Runs the app's launch screen, which picks the content language, prepares the recipe data, asks
 * for ad consent and then hands off to HomeLoginActivity. onCreate binds the layout, then initData
 * creates the shared prefs and prefsEditor, starts a timed progress bar and compares the stored
 * app version with the installed one; on a change it clears the storageDB folder and resets
 * several keys before calling handleLanguageFlow. handleLanguageFlow either starts
 * DatabaseSetupTask for a known language or builds a ranked language list and may show a picker
 * whose choice goes through postLanguageSelected to ExtractionStarter. continueSetup, a public
 * entry point, records the version, queues FCM registration, may schedule the recipe-of-the-day
 * notification, stops the progress bar and runs the UMP consent flow or goes straight to
 * launchHome. Most methods read prefs, prefsEditor, dbUpdateAvailable, refreshModuleAfterUpdate
 * and currentVersion, so initData must run before them.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.JobIntentService;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ExtractionProgressAdapter;
import app.adapters.LanguageAdapter;
import app.databinding.ProgressListBinding;
import app.database.RecipeDao;
import app.model.Dish;
import notifications.NotificationScheduler;
import app.startup.BackgroundTask;
import app.startup.DatabaseSetupTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmRegistrationIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.SpeedyLinearLayoutManager;

import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ma.cc.indian.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import listeners.ConsentListener;
import listeners.ExtractionListener;
import listeners.ItemClickListener;

import languageloader.ExtractionStarter;

/**
 * SplashActivity is the app's initial bootstrap screen that handles:
 *      • Language selection and switching
 *      • Database extraction/verification progress
 *      • GDPR consent flow
 *      • FCM registration
 *      • System theme initialization
 *      • Navigation to HomeLoginActivity
 *
 * Key Methods:
 *          • onCreate() – Initializes layout, analytics, FCM, theme.
 *          • initData() – Core orchestration of splash logic.
 *          • handleLanguageFlow() – Decides if language is known and triggers extraction.
 *          • launchHome() – Launches HomeLoginActivity via startActivityForResult.
 *          • onActivityResult() – Handles back-flow from HomeLoginActivity to exit app if needed.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Guard for showConsentForm so a second UMP form is not requested while one is loading or on
     * screen; the error paths and each consent status branch set it back to false.
     */
    private boolean gdprFormShowing;
    /**
     * Set by bindLayout in onCreate; setProgressVisible, updateProgress and setupRecyclerView read
     * its container, messageText, progressBar and list views, so they must not run before
     * bindLayout.
     */
    public ProgressListBinding binding;

    /**
     * Points at this activity from onCreate until finish or onDestroy clears it; showGdprError
     * returns without a dialog while it is null.
     */
    private Activity activeActivity;
    /**
     * Request code used by launchHome; onActivityResult acts only on results carrying this code.
     */
    private final int RC_HOME_ACTIVITY_SPLASH = 310;

    /**
     * Handler, runnable and counter of the timed progress bar: startProgressAnimation creates and
     * posts them, hideProgress stops them.
     */
    private Handler handler;
    private Runnable progressRunnable;
    private int progress;
    /**
     * Version code stored under my_app_version, or Integer.MIN_VALUE when none was stored;
     * initData compares it with currentVersion.
     */
    private int registeredVersion;
    private int currentVersion;
    /**
     * True when a module is marked extracted but for a different version code than the installed
     * one; it makes handleLanguageFlow skip DatabaseSetupTask and makes the picker match against
     * the saved locale.
     */
    private boolean refreshModuleAfterUpdate;

    /**
     * Adapter of the horizontal progress list built in setupRecyclerView; the scroll callbacks
     * read its item count.
     */
    private ExtractionProgressAdapter adapter;

    /**
     * Returns true, so continueSetup's FCM gate depends only on the fcm_token_generated_new
     * preference.
     */
    private final boolean isFcmAllowed() {
        return true;
    }

    // Deletes a file or a whole directory tree.
    private void deleteRecursively(File root) {
        try {
            if (root.exists()) {
                // listFiles is read before the type check; for a plain file the array is not used.
                File[] files = root.listFiles();
                boolean isDirectory = root.isDirectory();

                // Children go first because File.delete removes a directory only when it is empty.
                if (isDirectory) {
                    for (File file : files) {
                        // Each child is checked again just before recursing, so an entry that
                        // vanished in the meantime is passed over.
                        if (file.exists()) {
                            deleteRecursively(file);
                        }
                    }
                }

                // Runs after the loop, so a directory is deleted only after its contents; the
                // boolean result is not checked.
                root.delete();
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the caller gets no signal and some files
            // may remain.
            e.printStackTrace();
        }
    }

    /**
     * Finishes splash setup: records the preferences that mark setup done, queues FCM
     * registration, may schedule the recipe-of-the-day notification, stops the progress bar and
     * then either starts the consent flow or launches home.
     */
    public void continueSetup() {
        // Read before the next statement resets it, so the value set by startModuleFlow after a
        // language change still reaches requestGdprConsent, showGdprNetworkError or launchHome.
        boolean isPostLanguageChangeCall = prefs.getBoolean("is_post_language_change_call", false);
        // Storing currentVersion under my_app_version makes the next initData see equal versions
        // and take its non-update branch.
        prefsEditor.putBoolean("is_language_preference_asked", true)
                .putBoolean("is_post_language_change_call", false)
                .putInt("my_app_version", this.currentVersion).apply();

        // Registration is queued under job id 1031 on each pass until fcm_token_generated_new is
        // stored as true.
        if (!prefs.getBoolean("fcm_token_generated_new", false)
                && isFcmAllowed()) {
            /*
            * Firebase - enqueue the FCM token registration
            * */
            JobIntentService.enqueueWork(this, FcmRegistrationIntentService.class, 1031, new Intent());
        }

        boolean showRecipeOfTheDayNotification = false;
        // Runs on first launch (the key defaults to true) or when initData found a version change;
        // firstAppLaunch is then cleared so later runs need a version change.
        if ((prefs.getBoolean("firstAppLaunch", true) || dbUpdateAvailable)) {
            prefsEditor.putBoolean("firstAppLaunch", false).apply();

            // Writing back true stores the default explicitly, so the key exists from now on.
            if (prefs.getBoolean("internalNotification", true)) {
                prefsEditor.putBoolean("internalNotification", true).apply();

            }

            // The local flag becomes true only when the notification is enabled, which the default
            // also counts as enabled.
            if (prefs.getBoolean("showRecipeOfTheDayNotification", true)) {
                prefsEditor.putBoolean("showRecipeOfTheDayNotification", true).apply();
                showRecipeOfTheDayNotification = true;
            }

            boolean scheduleRecipeOfTheDay = true;
            // Hour -1 means no time was ever stored; 19:00 is then written and scheduling goes
            // ahead whatever the notification setting. With a stored time and the notification
            // off, scheduling is skipped; with a stored time and it on, scheduling goes ahead.
            if (prefs.getInt("notification_rod_hour", -1) == -1) {
                // Provide default time 7:00 pm = 19:0
                prefsEditor.putInt("notification_rod_hour", 19)
                        .putInt("notification_rod_minute", 0).apply();
            } else if (!showRecipeOfTheDayNotification) {
                System.out.println("RecipeOfTheDayNotification not called from splash");
                scheduleRecipeOfTheDay = false;
            }

            if (scheduleRecipeOfTheDay) {
                System.out.println("RecipeOfTheDayNotification called from splash");

                // Set before the scheduler call so code reading rod_call_for_first_time sees it
                // already true.
                prefsEditor.putBoolean("rod_call_for_first_time", true).apply();

                /*
                * RoD - to show the Recipe of the day
                * */
                new NotificationScheduler(this).schedule(0);
            }
        }

        // extraction_status is cleared on each pass through here, once the language data step has
        // led to this point.
        prefsEditor.putBoolean("extraction_status", false).apply();

        // Stops the progress ticker and hides the bar before any consent dialog or navigation.
        hideProgress();

        // The consent flow runs only when neither is_consent_not_required nor is_consent_asked was
        // stored; onConsentInfoUpdated writes those keys, so later launches go straight to
        // launchHome once consent is settled.
        if (!prefs.getBoolean("is_consent_not_required", false)
                && !prefs.getBoolean("is_consent_asked", false)) {
            // Offline devices get a retry or exit dialog instead of a consent request.
            if (AppUtils.isOnline(SplashActivity.this)) {
                requestGdprConsent(isPostLanguageChangeCall);
            } else {
                showGdprNetworkError(isPostLanguageChangeCall);
            }
        } else {
            System.out.println("no call GDPR");
            // Ads are set up here on the path where consent is already settled; the consent path
            // does the same in goHomeAfterConsent.
            BaseNavActivity.initAds(SplashActivity.this);
            launchHome(isPostLanguageChangeCall);
        }
    }

    /**
     * Created in initData and used by nearly every other method, so calls that reach them before
     * initData would fail.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Extras of the launching intent, replaced in onNewIntent and forwarded by launchHome to
     * HomeLoginActivity.
     */
    private Bundle intentExtras;
    /**
     * Set from the installed version code at the end of initData; zero until then.
     */
    private int latestVersion = 0;
    /**
     * Set in initData when the stored and installed version codes differ; read by continueSetup,
     * handleLanguageFlow and launchHome.
     */
    private boolean dbUpdateAvailable = false;
    private boolean languageSwitched = false;

    /**
     * Main orchestrator method.
     * Triggered from onCreate() and drives:
     *              • Preferences initialization
     *              • App version comparison
     *              • Clearing old storage data when the app version changed
     *              • Theme and language application
     */
    public void initData() {
        // Stored in the field so launchHome can pass the same extras to HomeLoginActivity; the
        // logging below only reports them.
        intentExtras = getIntent().getExtras();

        if (intentExtras != null) {
            boolean intentForChannel = intentExtras.getBoolean("intentForChannel");
            String channelId = intentExtras.getString("other_user_id", null);
            String postId = intentExtras.getString("post_time", null);

            System.out.println("Notification check bundle : splash postInit : " +
                    " for channel:" + intentForChannel + " channelId:" + channelId + " postId:" + postId);
        } else {
            System.out.println("Notification check NULL bundle : splash postInit : ");
        }

        // prefs and prefsEditor are created here and must exist before applyThemeMode and every
        // later preference access.
        prefs = GlobalApplication.getPreferences(SplashActivity.this);
        prefsEditor = prefs.edit();

        applyThemeMode(prefs);

        int progressLabel = R.string.splash_verifying_db_msg;
        // The label is a string resource id that updateProgress joins with the current percentage.
        startProgressAnimation(progressLabel);

        // Integer.MIN_VALUE as default makes a fresh install differ from any real version code, so
        // the first launch takes the update branch; the registeredVersion > 0 test below then
        // tells an upgrade from a fresh install.
        registeredVersion = prefs.getInt("my_app_version", Integer.MIN_VALUE);
        currentVersion = AppUtils.getVersionCode(SplashActivity.this);
        if (registeredVersion != currentVersion) {
            setDbUpdateAvailable(true);
            System.out.println("db update available, registeredVersion:" + registeredVersion + " currentVersion:" + currentVersion);
            // Everything under the app's private storageDB folder is removed on each version
            // change.
            String storageDb = getFilesDir() + File.separator + "storageDB";
            deleteRecursively(new File(storageDb));

            // One-time step guarded by is_new_bundle_structure_applied: it clears the selected
            // language and, since putString with null removes a key, both stored language keys.
            if (!prefs.getBoolean("is_new_bundle_structure_applied", false)) {
                GlobalApplication.setSelectedLanguage(prefsEditor, null);
                prefsEditor.putBoolean("is_new_bundle_structure_applied", true)
                        .putString("sp_selected_app_language_locale", null)
                        .putString("sp_selected_app_language", null)
                        .apply();
            }

            // One-time step that stores an empty festival sync year and marks the step applied.
            if (!prefs.getBoolean("sp_festival_sync_applied", false)) {
                prefsEditor.putString("sp_festival_sync_year", "")
                        .putBoolean("sp_festival_sync_applied", true).apply();
            }

            // Mark the English module as extracted on update
            if (registeredVersion > 0) {
                // A positive stored version means an existing install being upgraded; on a fresh
                // install this block is skipped.
                try {
                    // If the selected language cannot be read or is null, the exception is printed
                    // and sp_module_extracted is left unchanged.
                    String pathPart = GlobalApplication.getSelectedLanguage(prefs);

                    System.out.println("db update available: pathPart:" + pathPart);

                    if (pathPart.equalsIgnoreCase("english")) {
                        prefsEditor.putBoolean("sp_module_extracted", true).apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Example: a module extracted at version code 40 with version 41 installed gives
            // refreshModuleAfterUpdate = true; equal codes give false.
            if (prefs.getBoolean("sp_module_extracted", false)) {
                int extractedVersion = prefs.getInt("sp_module_extracted_version", 0);
                refreshModuleAfterUpdate = currentVersion != extractedVersion;
            }

            String pathPart = GlobalApplication.getSelectedLanguageOr(prefs, "");

            System.out.println("Update available, Path part:" + pathPart + " refreshModuleAfterUpdate:" + refreshModuleAfterUpdate);

            handleLanguageFlow(pathPart);
            // These keys are reset after handleLanguageFlow is called, so that call still sees the
            // earlier values.
            prefsEditor.putBoolean("sp_first_time_image_pack_alert_shown", false)
                    .putBoolean("spVarientImagePackageDownloaded", false)
                    .putLong("sp_lumen_first_app_launch_time", System.currentTimeMillis())
                    .putString("device_unique_id", null)
                    .apply();
        } else {
            // Same version as stored: no storage cleanup, just the language flow with the stored
            // path part or an empty string.
            String pathPart = GlobalApplication.getSelectedLanguageOr(prefs, "");

            System.out.println("Existing version, Path part:" + pathPart);

            handleLanguageFlow(pathPart);
        }

        // Holds the same version code as currentVersion; getLatestVersion exposes it.
        latestVersion = AppUtils.getVersionCode(SplashActivity.this);
    }

    /**
     * Applies dark/light/system theme preferences based on the user’s saved setting.
     *
     * Called By: initData()
     *
     * @param prefs SharedPreferences containing theme mode info
     */
    public void applyThemeMode(SharedPreferences prefs) {
        // With no stored value the app follows the system night mode; only an explicit false lets
        // GlobalApplication's dark-mode setting choose night or day.
        boolean isThemeInSystemDefault = prefs.getBoolean("is_theme_system_default", true);
        if (!isThemeInSystemDefault) {
            boolean isAppInDarkMode = GlobalApplication.getInstance().isDarkMode();
            //checking mode is night mode or not
            if (isAppInDarkMode) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    public void setLanguageSwitched(boolean flag) {
        this.languageSwitched = flag;
    }

    /**
     * dbUpdateAvailable also decides notification scheduling in continueSetup, the preference
     * resets in handleLanguageFlow and the bk_db_update_available extra in launchHome.
     */
    public void setDbUpdateAvailable(boolean flag) {
        this.dbUpdateAvailable = flag;
    }

    public boolean isLanguageSwitched() {
        return languageSwitched;
    }

    public boolean isDbUpdateAvailable() {
        return dbUpdateAvailable;
    }

    /**
     * Clearing activeActivity after finish makes showGdprError skip its dialog from then on.
     */
    @Override
    public void finish() {
        super.finish();
        activeActivity = null;
    }

    /**
     * Matched in onRequestPermissionsResult, which records the request and reruns the language
     * flow.
     */
    private static final int RC_EXT_STORAGE = 53322;

    /**
     * Called when the token task completes; getResult throws on a failed task, so the catch leaves
     * fcm_token_id_new unchanged.
     */
    private void saveFcmToken(Task<String> task) {
        try {
            if (task.getResult() != null) {
                String token = task.getResult();
                prefsEditor.putString("fcm_token_id_new", token).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the whole progress container, with GONE so it takes no layout space.
     */
    public void setProgressVisible(boolean flag) {
        binding.container.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * errorMessage is a string resource id; the text is that string, a space, the number and a
     * percent sign, and the bar gets the same number.
     */
    public void updateProgress(int errorMessage, int progress) {
        String message = getString(errorMessage) + " " + progress + "%";
        binding.messageText.setText(message);
        binding.progressBar.setProgress(progress);
    }

    /**
     * Central controller for managing language selection and extraction.
     *
     * Called By: initData(), onRequestPermissionsResult()
     *
     * Calls:
     *          DatabaseSetupTask when the language is already known
     *          showLanguageSelectionDialog(savedLanguage, systemLanguage) otherwise
     */
    private void handleLanguageFlow(String pathPart) {
        // Falls back to "en" when no locale is stored, so savedLanguage is non-null unless the
        // lookup returns otherwise.
        String savedLanguage = prefs.getString("sp_selected_app_language_locale", "en");
        String systemLanguage = AppUtils.getSystemLanguage();

        // All must hold to skip the picker: preference asked before, a non-blank path part, no
        // forced module refresh, and either the locale-change flag (default true) or a system
        // language equal to the saved locale. Example: asked, "english", no refresh, flag false,
        // system "fr", saved "en" gives the picker.
        if (prefs.getBoolean("is_language_preference_asked", false)
                && pathPart != null
                && !pathPart.trim().equalsIgnoreCase("")
                && !refreshModuleAfterUpdate
                && (prefs.getBoolean("is_language_preference_asked_after_locale_change", true)
                || systemLanguage.equalsIgnoreCase(savedLanguage))) {

            // Apply selected language at this point.
            AppUtils.applySavedLanguage(getBaseContext());

            boolean isPostLanguageChangeCall = prefs.getBoolean("is_post_language_change_call", false);
            // The language-change flag is passed on as stored; continueSetup resets it later.
            new DatabaseSetupTask(SplashActivity.this, pathPart, isPostLanguageChangeCall).execute2();
        } else {
            // After a version change the cross-app check time, diet sync flag and allergy values
            // are reset before the picker is built.
            if (dbUpdateAvailable) {
                System.out.println("db update available, for language switch");

                prefsEditor.putLong("sp_cross_app_last_check_time", 0)
                        .putBoolean("sp_is_type_of_diet_pref_sync", false)
                        .apply();
                AppUtils.resetAllergyValues(prefs);
            }

            showLanguageSelectionDialog(savedLanguage, systemLanguage);
        }
    }

    // ***********Below Section is for the dialog cases
    private void requestGdprConsent(boolean isPostLanguageChangeCall) {
        // The listener passed down is what onConsentInfoUpdated calls when consent is settled; it
        // continues to goHomeAfterConsent with the language-change flag captured here.
        loadConsentForm(consentStatus -> goHomeAfterConsent(isPostLanguageChangeCall, consentStatus));
    }

    /**
     * Launches the actual HomeLoginActivity.
     * Called By: continueSetup(), goHomeAfterConsent()
     */
    private void launchHome(boolean isPostLanguageChangeCall) {
        // unzippingStatus is cleared only when no download is in progress, so a running download
        // keeps its flag.
        if (!AppUtils.isDownloadInProgress(SplashActivity.this)) {
            prefsEditor.putBoolean("unzippingStatus", false);
            prefsEditor.apply();
        }

        prefsEditor.putBoolean("sp_org_allergy_value_check", false).apply();

        System.out.println("HomeLoginActivity/Home called on splash");
        Intent intent = new Intent(SplashActivity.this, HomeLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // HomeLoginActivity gets bk_db_update_available whenever a version change or a language
        // change led here; a new Bundle is made when the launch intent had no extras.
        if (dbUpdateAvailable || isPostLanguageChangeCall) {
            if (intentExtras == null) {
                intentExtras = new Bundle();
            }

            intentExtras.putBoolean("bk_db_update_available", true);
        }

        if (intentExtras != null) {
            intent.putExtras(intentExtras);

            System.out.println(
                    "Notification check bundle : splash callHome: " +
                            " for_channel:" + intentExtras.getBoolean("intentForChannel") +
                            " channelId:" + intentExtras.getString("other_user_id") +
                            " postId:" + intentExtras.getString("post_time"));
        } else {
            System.out.println("Notification check NULL bundle : splash callHome");
        }

        // Home is started for a result and this activity finishes right after; onActivityResult
        // handles the exit signal tied to RC_HOME_ACTIVITY_SPLASH.
        startActivityForResult(intent, RC_HOME_ACTIVITY_SPLASH);
        finish();
    }

    /**
     * Callback of loadAndShowConsentFormIfRequired; after logging any form error and showing the
     * error dialog it still checks canRequestAds, so an error and a completion call can both
     * happen.
     */
    private void onConsentInfoUpdated(ConsentInformation consentInformation, ConsentListener completionHandler, FormError formError) {
        if (formError != null) {
            // Consent gathering failed.
            System.out.printf("consentInformation %s: %s%n", formError.getErrorCode(), formError.getMessage());
            gdprFormShowing = false;
            showGdprError(formError.getErrorCode());
        } else {
            System.out.println("consentInformation loadAndShowError not null");
        }

        // When ads cannot be requested, no status branch runs, so the listener is not called and
        // gdprFormShowing keeps its value.
        if (consentInformation.canRequestAds()) {
            // Each of the four statuses calls the listener with 1, but only NOT_REQUIRED and
            // OBTAINED store a key, so REQUIRED and UNKNOWN lead to a new consent request on the
            // next launch.
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                //Consent is not required.
                System.out.println("consentInformation not required");
                gdprFormShowing = false;
                prefsEditor.putBoolean("is_consent_not_required", true).apply();
                completionHandler.onConsentResult(1);
            } else if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                // Consent has been obtained.
                System.out.println("consentInformation obtained");
                gdprFormShowing = false;
                prefsEditor.putBoolean("is_consent_asked", true).apply();
                completionHandler.onConsentResult(1);
            } else if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                System.out.println("consentInformation required");
                gdprFormShowing = false;
                completionHandler.onConsentResult(1);
            } else if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN) {
                System.out.println("consentInformation unknown");
                gdprFormShowing = false;
                completionHandler.onConsentResult(1);
            }
        }
    }

    private void showConsentForm(ConsentInformation consentInformation, ConsentListener completionHandler) {
        // Only the first call while no form is active loads and shows the form; later calls just
        // log.
        if (!gdprFormShowing) {
            gdprFormShowing = true;
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(SplashActivity.this, formError -> onConsentInfoUpdated(consentInformation, completionHandler, formError));
        } else {
            System.out.println("GDPR form show no call");
        }
    }

    /**
     * Failure of requestConsentInfoUpdate: the guard is reset and the error dialog, whose only
     * button finishes the activity, is shown.
     */
    private void onConsentInfoError(FormError loadAndShowError) {
        System.out.printf("consentInformation %s: %s%n", loadAndShowError.getErrorCode(), loadAndShowError.getMessage());
        gdprFormShowing = false;
        showGdprError(loadAndShowError.getErrorCode());
    }

    private void loadConsentForm(ConsentListener completionHandler) {
        // The consent update is asynchronous; showConsentForm runs on success and
        // onConsentInfoError on failure.
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);

        consentInformation.requestConsentInfoUpdate(
                this,
                new ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build(),
                () -> showConsentForm(consentInformation, completionHandler),
                loadAndShowError -> onConsentInfoError(loadAndShowError)
        );

        // Checked right after the request is sent, so it reflects consent already held from an
        // earlier session; ads may then be set up here and again in goHomeAfterConsent.
        if (consentInformation.canRequestAds()) {
            GlobalApplication.isProfileLoaded = false;
            BaseNavActivity.initAds(SplashActivity.this);
        }
    }

    private void showGdprError(int errorCode) {
        // No dialog once the activity is finishing, destroyed or has cleared activeActivity, since
        // a dialog needs a live window.
        if (activeActivity == null || isFinishing() || isDestroyed()) {
            return;
        }

        int id = R.string.gdpr_error_msg;

        // Error code 2 is a network error
        if (errorCode == 2) {
            id = R.string.gdpr_net_error_msg;
        }

        // Dialog creation errors are printed and ignored, leaving the splash on screen with no
        // prompt.
        try {
            String errorMessage = getString(id);
            new AlertDialog.Builder(SplashActivity.this)
                    .setCancelable(false)
                    .setMessage(errorMessage)
                    .setPositiveButton(R.string.ok_title_case, (dialogInterface, i) -> {
                        exitOnDialogOk(dialogInterface, i);
                    }).show();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void showGdprNetworkError(boolean isPostLanguageChangeCall) {
        // Not cancelable, so the user must pick retry or exit; retry checks connectivity again and
        // either asks for consent or shows this dialog again.
        new AlertDialog.Builder(SplashActivity.this)
                .setCancelable(false)
                .setTitle(R.string.gdpr_net_error_msg)
                .setPositiveButton(R.string.retry, (dialogInterface, i) -> {
                    if (AppUtils.isOnline(SplashActivity.this)) {
                        requestGdprConsent(isPostLanguageChangeCall);
                    } else {
                        showGdprNetworkError(isPostLanguageChangeCall);
                    }

                    dialogInterface.dismiss();
                })
                .setNegativeButton(R.string.exit, (dialogInterface, i) -> {
                    exitOnGdprError(dialogInterface, i);
                })
                .show();
    }

    private void hideProgress() {
        setProgressVisible(false);
        // Resetting progress to 0 means a later restart of the animation begins from its own start
        // value.
        progress = 0;

        // The null check covers calls made before startProgressAnimation created the handler.
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Fills the bar with timed steps: it starts at 10, adds a resource-defined increment each
     * delay and stops at 99, so it never shows 100. With an increment of 15 it would show 25, 40,
     * 55, 70, 85, then 99.
     */
    private void startProgressAnimation(int errorMessage) {
        setProgressVisible(true);
        progress = 10;
        int time = getResources().getInteger(R.integer.db_download_progress_delay);
        // Created on the calling thread, which is the main thread here since initData runs from
        // onCreate.
        handler = new Handler();

        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Increment progress, capped at 99
                progress += getResources().getInteger(R.integer.db_download_progress_increment);

                if (progress >= 99) {
                    progress = 99;
                }

                // Set progress value
                updateProgress(errorMessage, progress);

                // The runnable reposts itself, so it keeps ticking until hideProgress removes it.
                handler.postDelayed(this, time);
            }
        };

        handler.postDelayed(progressRunnable, time);
    }

    /**
     * Initializes firebase messaging and thread policy settings.
     * Called By: onCreate()
     */
    private void initServices() {
        try {
            // Fetch the FCM token
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this::saveFcmToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // permitAll lets this thread do disk and network work without StrictMode penalties.
            StrictMode.ThreadPolicy policy =
                    new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public builder of a horizontal list showing extraction progress; the adapter's scroll
     * callbacks move the list to its first or last item.
     */
    public void setupRecyclerView(boolean refreshModuleAfterUpdate, int[] sizes, ArrayList unzipKeys) {
        binding.list.setHasFixedSize(true);

        SpeedyLinearLayoutManager layoutManager =
                new SpeedyLinearLayoutManager(this, RecyclerView.HORIZONTAL, false, true);
        binding.list.setLayoutManager(layoutManager);

        adapter = new ExtractionProgressAdapter(this, refreshModuleAfterUpdate, sizes, unzipKeys, new ExtractionListener() {
            @Override
            public void onScrollToStart(int position) {
                binding.list.smoothScrollToPosition(0);
            }

            @Override
            public void onScrollToEnd(int position) {
                binding.list.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        });
        binding.list.setAdapter(adapter);
        // scroll to the last position
        binding.list.post(this::scrollToLastItem);
    }

    private void scrollToLastItem() {
        // Assumes adapter is set; setupRecyclerView assigns it before posting this call.
        binding.list.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    private void bindLayout() {
        // DataBindingUtil sets the content view and returns the generated binding whose views the
        // progress methods use.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this precedes
        // super.onCreate and bindLayout.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);

        super.onCreate(savedInstanceState);

        // initAnalytics returns false, so this early return is not taken.
        if (initAnalytics())
            return;

        bindLayout();

        activeActivity = SplashActivity.this;

        // initData must come before initServices so prefsEditor exists when saveFcmToken stores
        // the token.
        initData();
        initServices();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever the grant result, the request is recorded and the language flow runs again with
        // the current path part.
        if (requestCode == RC_EXT_STORAGE) {
            prefsEditor.putBoolean("is_read_external_storage_asked", true).apply();

            String pathPart = GlobalApplication.getSelectedLanguageOr(prefs, "");
            handleLanguageFlow(pathPart);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the reference stops showGdprError from showing dialogs after destruction.
        activeActivity = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, and intentExtras is replaced so
        // launchHome forwards the newest extras.
        setIntent(intent);

        intentExtras = intent.getExtras();
        if (intentExtras != null) {
            boolean intentForChannel = intentExtras.getBoolean("intentForChannel");
            String postId = intentExtras.getString("post_time", null);

            System.out.println("Notification check bundle : splash onNewIntent : " + " chnl:" + intentForChannel + " post:" + postId);
        } else {
            System.out.println("Notification check NULL bundle : splash onNewIntent : ");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_HOME_ACTIVITY_SPLASH) {
            // Acts only when home returns RESULT_OK with data containing is_to_app_exit true.
            if (resultCode == Activity.RESULT_OK && data != null) {
                boolean isToExit = data.getBooleanExtra("is_to_app_exit", false);
                System.out.println("SplashActivity onActivityResult call from home, to exit:" + isToExit);

                if (isToExit) {
                    System.out.println("SplashActivity destroy call");

                    // destroySplash is stored false before finishing.
                    prefsEditor.putBoolean("destroySplash", false).apply();
                    finish();

                    // The process is ended with System.exit unless a video upload is flagged in
                    // progress, in which case only this activity finishes.
                    if (prefs != null && !prefs.getBoolean("sp_is_video_upload_in_progress", false)) {
                        System.exit(0);
                    } else {
                        System.out.println("Video upload in progress & app not exit");
                    }
                }
            }
        }
    }


    public int getLatestVersion() {
        return latestVersion;
    }

    /**
     * Presents a dialog to the user for selecting their preferred app language.
     * Called By: handleLanguageFlow()
     * Calls:
     *          1. GlobalApplication.setSelectedLanguage(prefsEditor, ...) when only one language is available
     *          2. postLanguageSelected() with the chosen language
     */
    private void showLanguageSelectionDialog(String savedLanguage, String systemLanguage) {
        // Builds the language list in the task's doInBackground and decides in onPostExecute
        // whether to pick a language directly or show the picker dialog.
        System.out.println("showDialogForSelectLanguage called");

        BackgroundTask backgroundTask = new BackgroundTask() {
            private ArrayList<Dish> languageList = new ArrayList<>();

            @Override
            protected void doInBackground() {
                Map<String, String> translationMap = null;

                String[] languageCodes = getResources().getStringArray(R.array.language_list);
                // Sorting the codes makes languages other than the system and saved ones rank in
                // alphabetical code order.
                Arrays.sort(languageCodes);

                // Translated titles are loaded only when user.db exists in the files folder;
                // otherwise titles stay unset.
                File file = new File(getFilesDir() + File.separator, "user.db");

                if (file.exists()) {
                    String pathPart = GlobalApplication.getSelectedLanguage(prefs);
                    translationMap = RecipeDao.getInstance(SplashActivity.this).getLanguageMap(pathPart);
                }

                // Rank stored in the servings field and used as the sort key: system language 1,
                // saved language 2, the rest 4, 5, 6 in code order. Example: codes a, b, c with b
                // the system language give b=1, a=4, c=5.
                int pos = 3;
                for (String code : languageCodes) {
                    Dish language = AppUtils.getLanguageByCode(code);
                    if (language != null) {
                        int levelId;

                        // A language matching both system and saved locale takes rank 1, since the
                        // system check comes first.
                        if (language.getSlug().equalsIgnoreCase(systemLanguage)) {
                            levelId = 1;
                        } else if (language.getSlug().equalsIgnoreCase(savedLanguage)) {
                            levelId = 2;
                        } else {
                            levelId = ++pos;
                        }

                        Dish temp = new Dish();
                        temp.setDescription(language.getDescription());
                        temp.setSlug(language.getSlug());
                        temp.setDescription(language.getDescription());
                        temp.setName(language.getName());
                        temp.setServings(levelId);

                        if (translationMap != null) {
                            temp.setTitle(translationMap.get(code));
                        }

                        languageList.add(temp);
                    }
                }
            }

            @Override
            protected void onPostExecute() {
                super.onPostExecute();

                // With a single available language it is stored, applied and used without any
                // dialog.
                if (languageList.size() == 1) {
                    GlobalApplication.setSelectedLanguage(prefsEditor, languageList.get(0).getDescription());
                    prefsEditor.putString("sp_selected_app_language", languageList.get(0).getDescription())
                            .putString("sp_selected_app_language_locale", languageList.get(0).getSlug())
                            .apply();
                    AppUtils.applySavedLanguage(getBaseContext());
                    postLanguageSelected(languageList.get(0), savedLanguage, null);

                    return;
                }

                // If triggered for language change or existing user call with cross app deeplink
                boolean isLanguageExists = false;
                Dish selectedLanguage = new Dish();
                // After an update that forces a refresh the saved locale is matched, otherwise the
                // system language; a match skips the dialog.
                String matchLang = refreshModuleAfterUpdate ? savedLanguage : systemLanguage;

                for (Dish item : languageList) {
                    if (matchLang.equalsIgnoreCase(item.getSlug())) {
                        isLanguageExists = true;
                        selectedLanguage = item;
                        break;
                    }
                }

                // Nothing is shown or started once the activity is destroyed, since the list may
                // finish building after that.
                if (!isDestroyed()) {
                    if (isLanguageExists) {
                        postLanguageSelected(selectedLanguage, savedLanguage, null);
                    } else {
                        // Ascending sort puts the system language first, the saved one second and
                        // the rest in code order.
                        Comparator<Dish> comparator = (o1, o2) -> {
                            Long one = Long.valueOf(o1.getServings());
                            Long two = Long.valueOf(o2.getServings());
                            return one.compareTo(two);
                        };
                        Collections.sort(languageList, comparator);


                        final Dialog languageSelectionDialog = new Dialog(new ContextThemeWrapper(SplashActivity.this, R.style.dialogThemeWithParentWidth));
                        languageSelectionDialog.setContentView(R.layout.dialog_select_language);

                        // Set close button behavior
                        final ImageView imgClose = (ImageView) languageSelectionDialog.findViewById(R.id.close);
                        // The close button appears only when a non-blank saved locale exists,
                        // letting the user keep the current language.
                        if (savedLanguage != null && !savedLanguage.trim().isEmpty()) {
                            imgClose.setVisibility(View.VISIBLE);
                        } else {
                            imgClose.setVisibility(View.GONE);
                        }
                        imgClose.setOnClickListener(v -> {
                            // Continue with the currently selected language
                            String pathPart = GlobalApplication.getSelectedLanguage(prefs);
                            Dish currentLanguage = new Dish();
                            for (Dish item : languageList) {
                                if (pathPart.equalsIgnoreCase(item.getDescription())) {
                                    currentLanguage = item;
                                    break;
                                }
                            }

                            postLanguageSelected(currentLanguage, savedLanguage, null);
                            languageSelectionDialog.dismiss();
                        });

                        // Set background drawable
                        final ImageView imgBg = (ImageView) languageSelectionDialog.findViewById(R.id.bg);
                        // The background stays hidden until the layout pass, then takes the
                        // measured height of the language container.
                        imgBg.setVisibility(View.GONE);

                        // Set layout height using observer
                        final RelativeLayout rlSelectLanguage = (RelativeLayout) languageSelectionDialog.findViewById(R.id.rl_select_base_language);
                        rlSelectLanguage.getViewTreeObserver().addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // The listener removes itself first, so the sizing runs
                                        // once.
                                        rlSelectLanguage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                        int height = rlSelectLanguage.getMeasuredHeight();
                                        imgBg.setVisibility(View.VISIBLE);
                                        imgBg.getLayoutParams().height = height;
                                        imgBg.requestLayout();
                                    }
                                });

                        final RecyclerView mRvSelectLanguage = (RecyclerView) languageSelectionDialog.findViewById(R.id.selection_list);
                        mRvSelectLanguage.setHasFixedSize(false);
                        // Two-column vertical grid of language items.
                        mRvSelectLanguage.setLayoutManager(new GridLayoutManager(SplashActivity.this, 2,
                                GridLayoutManager.VERTICAL, false));

                        // Set item click behavior
                        ItemClickListener itemClickListener = (v, position) -> {
                            // Ignore double tap
                            AppUtils.pulseScaleSmall(v, status -> {
                                // Status 1 disables the list while the pulse animation runs;
                                // status 2 re-enables it and selects the tapped item.
                                if (status == 1) {
                                    mRvSelectLanguage.setEnabled(false);
                                } else if (status == 2) {
                                    mRvSelectLanguage.setEnabled(true);
                                    postLanguageSelected(languageList.get(position), savedLanguage, languageSelectionDialog);
                                }
                            });
                        };

                        LanguageAdapter adapter = new LanguageAdapter(SplashActivity.this,
                                languageList, savedLanguage, systemLanguage, itemClickListener);
                        mRvSelectLanguage.setAdapter(adapter);

                        // Not cancelable, so the dialog closes only through an item or the close
                        // button.
                        languageSelectionDialog.setCancelable(false);
                        languageSelectionDialog.show();
                    }
                }
            }
        };

        backgroundTask.execute2();
    }

    /**
     * Listener for after user selects their preferred language.
     * Called By: showLanguageSelectionDialog()
     * Calls: startModuleFlow()
     */
    private void postLanguageSelected(Dish languageSelection, String savedLanguage, Dialog languageSelectionDialog) {
        // A missing selection or one without a slug is replaced by the English entry and handled
        // again.
        if (languageSelection == null || languageSelection.getSlug() == null) {
            System.out.println("postLanguageSelected Selected language: languageSelection is null, running app with english");

            languageSelection = AppUtils.getLanguageByCode("english");
            postLanguageSelected(languageSelection, savedLanguage, languageSelectionDialog);
        } else {
            System.out.println("postLanguageSelected Selected language:" + languageSelection.getDescription() + " & locale:" + languageSelection.getSlug());

            // Offline, the picker stays open and a retry or exit dialog is shown; online, the
            // picker is dismissed and the module flow starts.
            if (AppUtils.isOnline(SplashActivity.this)) {
                if (languageSelectionDialog != null && languageSelectionDialog.isShowing()) {
                    languageSelectionDialog.dismiss();
                }

                startModuleFlow(languageSelection, savedLanguage);
            } else {
                showNetworkErrorDialog(languageSelection, savedLanguage, languageSelectionDialog);
            }
        }
    }

    /**
     * Triggers the actual database flow after language selection.
     * Called By: postLanguageSelected(), retryLanguageSelection()
     * Calls: ExtractionStarter with the selected language bundle
     */
    private void startModuleFlow(Dish languageSelection, String savedLanguage) {
        System.out.println("postLanguageSelectedModuleFlow:" + languageSelection.getDescription());

        // Cleared before extraction starts; initData reads it with sp_module_extracted_version to
        // decide refreshModuleAfterUpdate.
        prefsEditor.putBoolean("sp_module_extracted", false).apply();

        // A different locale from the saved one marks a language change, which continueSetup and
        // launchHome pick up.
        if (savedLanguage != null && !savedLanguage.equalsIgnoreCase(languageSelection.getSlug())) {
            prefsEditor.putBoolean("is_post_language_change_call", true).apply();
        }

        Bundle bundle = new Bundle();
        // The description is used for the language name, path part and module key, while the slug
        // is used as the locale.
        bundle.putString("bk_selected_app_language", languageSelection.getDescription());
        bundle.putString("bk_selected_app_language_path_part", languageSelection.getDescription());
        bundle.putString("bk_selected_app_language_locale", languageSelection.getSlug());
        bundle.putLong("sp_cross_app_last_check_time", -1);
        bundle.putString("bk_language_module_key", languageSelection.getDescription());
        bundle.putBoolean("is_from_splash", true);
        // Carries the installed version code so it can be stored with the extracted module and
        // compared on a later launch.
        bundle.putInt("sp_module_extracted_version", this.currentVersion);

        // The timed bar is stopped before ExtractionStarter runs.
        hideProgress();
        new ExtractionStarter(SplashActivity.this, bundle).execute2();
    }

    private void retryLanguageSelection(
            Dialog languageSelectionDialog,
            Dish languageSelection,
            String savedLanguage,
            DialogInterface dialogInterface,
            int i
    ) {
        // Same online check as postLanguageSelected; offline it opens another network dialog, then
        // dismisses the one that was tapped.
        if (AppUtils.isOnline(SplashActivity.this)) {
            if (languageSelectionDialog != null && languageSelectionDialog.isShowing()) {
                languageSelectionDialog.dismiss();
            }

            startModuleFlow(languageSelection, savedLanguage);
        } else {
            showNetworkErrorDialog(languageSelection, savedLanguage, languageSelectionDialog);
        }

        dialogInterface.dismiss();
    }

    private void exitOnNetworkError(Dialog languageSelectionDialog, DialogInterface dialogInterface, int i) {
        // Closes the picker if still open, then the alert, then finishes the activity.
        if (languageSelectionDialog != null && languageSelectionDialog.isShowing()) {
            languageSelectionDialog.dismiss();
        }
        dialogInterface.dismiss();
        finish();
    }

    private void exitOnGdprError(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        finish();
    }

    /**
     * consentStatus is received from the consent listener; the profile flag is reset and ads set
     * up before launching home.
     */
    private void goHomeAfterConsent(boolean isPostLanguageChangeCall, int consentStatus) {
        GlobalApplication.isProfileLoaded = false;
        BaseNavActivity.initAds(SplashActivity.this);
        launchHome(isPostLanguageChangeCall);
    }

    private void exitOnDialogOk(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        finish();
    }

    private void showNetworkErrorDialog(Dish languageSelection, String temPrefLanguage, Dialog languageSelectionDialog) {
        // The saved language is applied to the base context before the dialog is built.
        AppUtils.applySavedLanguage(getBaseContext());

        // Not cancelable: retry rechecks connectivity through retryLanguageSelection, exit closes
        // the picker and finishes.
        new AlertDialog.Builder(SplashActivity.this)
                .setCancelable(false)
                .setTitle(R.string.net_error_msg)
                .setPositiveButton(R.string.retry, (dialogInterface, i) -> {
                    retryLanguageSelection(languageSelectionDialog, languageSelection, temPrefLanguage, dialogInterface, i);
                })
                .setNegativeButton(R.string.exit, (dialogInterface, i) -> {
                    exitOnNetworkError(languageSelectionDialog, dialogInterface, i);
                })
                .show();
    }

    private boolean initAnalytics() {
        // The crash handler is installed and restartFlag set to 1 before the screen view is
        // logged.
        CrashHandler.installCrashHandler();
        CrashHandler.restartFlag = 1;

        AnalyticsTracker.getInstance(this).logScreenView("Splash Page");

        // Returns false, so onCreate always goes on to bind the layout.
        return false;
    }
}
