/*
 * Base activity shared by the app's screens. It sets up the navigation drawer and toolbar, banner
 * and interstitial ads, and the in-app update and review prompts. It also runs the Firebase
 * account life cycle: guest login, email sign-in or account linking, post-login syncing, logout
 * and account deletion. Preferences, cached menu flags, the interstitial and the cross-app lists
 * are static, so every instance shares them, and onCreate must run first because most methods read
 * appPreferences and preferenceEditor. After a login, postFirebaseLoginWork checks purchases and
 * starts syncs whose callbacks count requests and responses until postSyncCall sees the two counts
 * equal. Logout and deletion chain callbacks through topic unsubscription, sign-out, data wipes
 * and a restart from the splash screen.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import callback.CommunityCallback2;
import callbacks.AdCallback;
import callbacks.AuthCallback;
import callbacks.BenefitCallback;
import callbacks.BooleanCallback;
import callbacks.CompletionCallback;
import callbacks.LoginCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.activity.ChannelActivity;
import cc.seltavik.com.chefchili.channel.activity.ChannelDescriptionActivity;
import cc.seltavik.com.chefchili.channel.activity.ChannelDescriptionViewActivity;
import cc.seltavik.com.chefchili.channel.activity.ChannelPostAddActivity;
import cc.seltavik.com.chefchili.channel.activity.ChannelPostCommentsActivity;
import cc.seltavik.com.chefchili.channel.activity.ChannelPostEditActivity;
import cc.seltavik.com.chefchili.channel.activity.ChannelProfileEditActivity;
import cc.seltavik.com.chefchili.community.activity.ActivityCommunityList;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.services.MigrateAnonymousUserDataToPrimary;
import cc.seltavik.com.chefchili.services.SyncCrossAppFirebaseService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.HtmlTemplates;

import com.android.billingclient.api.Purchase;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.ma.cc.indian.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import communitysync.CommunityJoinReportLikeSync;

import app.database.DataSetup;

import app.db.RecipeDao;

import androidx.activity.result.contract.ActivityResultContracts;

import festival.FestivalDao;

import app.fragments.Promo1Fragment;
import app.fragments.Promo2Fragment;
import app.fragments.Promo3Fragment;
import app.fragments.Promo5Fragment;
import app.fragments.PromoFourFragment;
import app.fragments.SocialLinksFragment;
import app.fragments.ThemeSheetFragment;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;


import app.model.ContentItem;
import app.model.MediaDetails;
import app.model.MediaTrack;

import profile.UserLoadCallback;

import cc.seltavik.com.chefchili.services.SyncEdubankWithFirebaseTask;

import app.startup.ApiKeysFetchTask;
import app.startup.BackgroundTask;
import app.startup.FirebaseCleanupTask;

import app.viewmodel.ListViewModel;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.review.ReviewManager;
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract;
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult;

/**
 * Subclasses get drawer handling through onNavigationItemSelected, and the social-links and theme
 * bottom sheets call back through the two sheet listener interfaces. Subclasses must call
 * setupToolbar, setupToolbarWithLayout or setupGradientToolbar to attach the drawer, because
 * navMenu, userNameView and drawerLayout stay null until setupDrawer runs. Many branches test for
 * specific subclasses with instanceof to reload their data or skip steps.
 */
public class BaseNavActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SocialLinksFragment.SocialSheetListener, ThemeSheetFragment.ThemeSheetListener {
    /**
     * Filled once per process in onCreate from AppUtils.getDeviceId. It is then passed to the
     * blocked-user check and the profile save after login, so it must be set before
     * postFirebaseLoginWork runs.
     */
    public static String deviceId;
    /**
     * Each element is a single-entry HashMap from a preference key to a value, written by
     * updateUserPreference. A key with a non-zero value is replaced in place rather than added
     * again.
     */
    public static ArrayList pendingPreferenceMaps;
    /**
     * Holds the data intent of the last community-list result that returned RESULT_OK. A cancelled
     * result leaves the previous value untouched, and nothing in this class clears it.
     */
    public static Intent communityResultIntent;
    /**
     * When this is positive at sign-out, onSignOutConfirmed lowers that recipe's view count by one
     * before logging out. onRecipeViewCountDecremented then resets it to 0 whether or not the
     * decrement worked.
     */
    public static int currentRecipeId;
    /**
     * Static, so it is shared by all subclasses. onCreate fills it through getPreferences, and
     * almost every method reads it without a null check.
     */
    private static SharedPreferences appPreferences;
    /**
     * One shared editor for the whole process. Every write in this class ends with apply(), so
     * changes are persisted asynchronously and in the order the calls are made.
     */
    static SharedPreferences.Editor preferenceEditor;
    /**
     * At most one loaded interstitial exists for the process. loadInterstitialAd does nothing
     * while it is non-null, and showInterstitialAd's dismiss and failure callbacks set it back to
     * null so the next load can run.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Filled by setCrossAppList with the items flagged as "more apps". openMoreAppItem indexes
     * into it by menu slot, so slot n opens element n.
     */
    private static ArrayList moreAppsList;
    private static ArrayList promotedAppsList;
    private static ArrayList featureList;
    /**
     * Set to true the first time a cross-app list contains a promoted item. setCrossAppList never
     * sets it back to false.
     */
    private static boolean hasPromoItems;
    /**
     * This and the following Boolean flags cache a preference the first time they are read. A null
     * value means "not read yet". clearCachedFlags only resets the yoga flag and the language
     * title, so the others keep their first value for the life of the process.
     */
    private static Boolean showCourseFlag;
    private static Boolean showFoodTypeFlag;
    private static Boolean showApplianceFlag;
    private static Boolean showCookingTypeFlag;
    private static Boolean showTasteBudsFlag;
    private static Boolean firebaseLoginFlag;
    private static Boolean showYogaFlag;
    private static String changeLanguageTitle;
    /**
     * Makes MobileAds.initialize run at most once per process: getAndSet(true) returns false only
     * for the first caller.
     */
    private static final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    /**
     * Callback of the most recent login request. Every login path replaces it, and it later
     * receives start, onProgress, onSuccess or onFailure from the sign-in and sync callbacks.
     */
    private LoginCallback loginListener;
    /**
     * These two flags tell syncPrimaryData whether to start the review sync and the edubank sync.
     * They are set by the login entry points and forced to true by onMigrationFinished.
     */
    private boolean syncReviews;
    private boolean syncEdubank;
    TextView userNameView;
    private ImageView userImageView;
    private Observer recipeListObserver;
    private Observer featureObserver;
    private ListViewModel loginViewModel;
    /**
     * Selects which step of the link dialog onEmailSubmit runs. It is reset to false each time
     * showLinkAccountDialog opens and set to true once the email lookup answers, so the next press
     * of the button goes on to sign in or link.
     */
    private boolean emailChecked;
    /**
     * True when the entered email already has sign-in methods, so onEmailSubmit signs in with it.
     * False means the password is linked to the current guest account instead.
     */
    private boolean isSignInWithEmail;
    private AppUpdateManager appUpdateManager;
    /**
     * When true, a successful login is reported only after every started sync has answered,
     * through postSyncCall. When false, onSuccess fires right after the Firebase sign-in.
     */
    private boolean waitForSync;
    /**
     * Request and response counters for the post-login syncs. syncPrimaryData resets both to zero,
     * each sync's start callback raises the request count, and each finish or failure raises the
     * response count.
     */
    private int firebaseSyncRequestCall;
    private int firebaseSyncResponseCall;
    /**
     * Screen to open after the About You screen returns (request 1920). It is cleared on every
     * path through onActivityResult that handles the result, and when the activity tracker or
     * calories item is chosen.
     */
    private Intent pendingIntent;
    /**
     * Set by setupDrawer when a logged-in user has no display name. A tap on the header name then
     * opens the add-detail dialog instead of the login or settings screens, and
     * onDisplayNameUpdated clears it after a successful save.
     */
    private boolean needsDisplayName;
    /**
     * The transaction and fragment of the last promo that showChefchiliPromo displayed. The promo
     * close and click handlers read them to remove the fragment.
     */
    private FragmentTransaction promoTransaction;
    private Fragment promoFragment;
    /**
     * unsubscribeAllTopics raises the request count before its async call, and onTopicUnsubscribed
     * raises the response count. Logout continues only when the two counts are equal.
     */
    private int unsubscribeRequestCount;
    private int unsubscribeResponseCount;
    /**
     * Full cross-app list from the last delivery. It starts as null, and setupViewModels only
     * starts a cross-app sync while it is still null.
     */
    private ArrayList recipeList;
    /**
     * The layout slot for the banner, found by id in loadBannerAdView. Its height is collapsed to
     * zero whenever the ad cannot be shown.
     */
    private LinearLayout adContainer;
    private AdView adView;
    private ActionBar actionBar;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationView navigationView;
    private View navHeaderView;
    private Menu navMenu;
    /**
     * Reset to 0 when an interstitial loads and raised by one on each load failure.
     */
    private int interstitialFailCount = 0;
    /**
     * Both taken from the first item of each cross-app list that setCrossAppList receives.
     */
    private int crossAppStartIndex = 0;
    private int crossAppEndIndex = 0;
    private final int screenType;
    private final boolean adsEnabled;
    /**
     * Both launchers are created in the constructor because registerForActivityResult has to be
     * called before the activity reaches the STARTED state. Their results are passed on through
     * the static dispatch methods.
     */
    private final ActivityResultLauncher communityLauncher;
    private final ActivityResultLauncher signInLauncher;

    public BaseNavActivity() {
        screenType = 0;
        adsEnabled = true;
        // Community-list results go to onCommunityResult, and sign-in results go to
        // onSignInResult.
        communityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> dispatchCommunityResult((ActivityResult) result));
        signInLauncher = registerForActivityResult(new FirebaseAuthUIActivityResultContract(), result -> dispatchSignInResult(this, (FirebaseAuthUIAuthenticationResult) result));
    }

    /**
     * First step of the server-side account removal. It hands the user id and the completion
     * callback to deleteAccountOnServer.
     */
    private void deleteCommunity(String userId, CompletionCallback callback) {
        System.out.println("Delete account : deleteCommunity Called");
        deleteAccountOnServer(userId, callback);
    }

    /**
     * Starts an anonymous Firebase login and closes the choice dialog at once, without waiting for
     * the login to finish.
     */
    private void onGuestLoginClicked(boolean syncReviews, boolean syncEdubank, boolean waitSync, LoginCallback callback, Dialog dialog, View view) {
        loginWithFirebase(syncReviews, syncEdubank, waitSync, callback);
        dialog.dismiss();
    }

    private static void reenableSaveButton(Button button) {
        button.setEnabled(true);
    }

    /**
     * First step of both logout and deletion. With no current user id, it reports completion right
     * away so the caller can still sign out. Otherwise it unsubscribes all push topics first, and
     * onTopicsUnsubscribed reports completion after a short delay.
     */
    private void unsubscribeTopicsAndLogout(CompletionCallback callback) {
        String userId = CommunityRepository.getCurrentUserId();
        if (userId != null) {
            System.out.println("unsubscribe all topic on logout: started");
            unsubscribeAllTopics(userId, done -> onTopicsUnsubscribed(callback, done));
        } else {
            System.out.println("unsubscribeAndLogoutCall userId got null");
            callback.onComplete(true);
        }
    }

    /**
     * Static bridge so the install-state listener lambda in checkInAppUpdate can reach the private
     * logger.
     */
    public static void dispatchInstallState(InstallState state) {
        onAppInstallStateChanged(state);
    }

    /**
     * Loads the user's profile to decide whether the server still holds data to delete. A load
     * failure still reports success, so the deletion chain keeps going even when the profile
     * cannot be read.
     */
    private void deleteAccountOnServer(String userId, CompletionCallback callback) {
        CommunityRepository.loadUserProfile(userId, new UserLoadCallback() {
            // Wipes all festival tables through the festival DAO. It is only called from a
            // background executor, so the database work stays off the main thread.
            private void clearFestivalData() {
                FestivalDao festivalDao = GlobalApplication.getShoppingDao();
                festivalDao.clearFestivals();
                festivalDao.deleteAllFestivals();
                festivalDao.clearFestivalCache();
                festivalDao.resetFestivalSync();
                festivalDao.deleteExpiredFestivals();
                festivalDao.deleteAllYears();
                festivalDao.clearFestivalFlags();
                festivalDao.clearFestivalEntries();
            }

            @Override
            public void onStatus(int status, String email) {
                // Status 4 means there is nothing left to delete on the server
                if (status != 4) {
                    BaseNavActivity.this.requestAccountDeletion(userId, email, callback);
                    // The local festival wipe runs on its own new thread at the same time as the
                    // server request. The callback does not wait for it, so the wipe may finish
                    // after the chain has moved on.
                    Executors.newSingleThreadExecutor().execute(() -> clearFestivalData());
                } else {
                    callback.onComplete(true);
                }
            }

            @Override
            public void onFailure() {
                // Reports true on failure as well, so a missing or unreadable profile does not
                // stop the logout that follows.
                callback.onComplete(true);
            }
        });
    }

    private static void dismissLoginDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Only a successful update changes anything: the drawer header shows the new name,
     * needsDisplayName is cleared and the optional callback receives true. On failure the callback
     * is never called, and the dialog still closes through the 300 ms dismiss posted by
     * onSaveDisplayNameClicked.
     */
    private void onDisplayNameUpdated(Dialog dialog, EditText nameText, CompletionCallback callback, boolean success) {
        if (success) {
            System.out.println("Display name updated:" + CommunityRepository.getUserDisplayName(dialog.getContext()));
            TextView nameView = userNameView;
            if (nameView != null) {
                nameView.setText(nameText.getText().toString());
            }
            needsDisplayName = false;
            if (callback != null) {
                callback.onComplete(true);
            }
        }
    }

    /**
     * Fetches the channels the user follows and passes each channel id to onFollowingListLoaded.
     * There, every channel's Follower_ topic is set to the given subscribe value on its own
     * thread.
     */
    private void unsubscribeTopics(String userId, boolean subscribe, CompletionCallback callback) {
        CommunityRepository.fetchFollowingList(userId, (success, list) -> onFollowingListLoaded(subscribe, callback, success, list));
    }

    /**
     * logOutOnFailure decides whether local data is still wiped when the Firebase UI sign-out
     * fails. afterDelete decides whether logOutAndReset shows the account-deleted message instead
     * of restarting at once.
     */
    private void signOut(boolean logOutOnFailure, boolean afterDelete) {
        if (this instanceof RecipeDetailActivity) {
            ((RecipeDetailActivity) this).onSignOutStarted();
        }
        // Both listeners are bound to this activity, so the Tasks API drops them when the activity
        // stops. A sign-out that finishes after that point does not run the local reset.
        AuthUI.getInstance().signOut(this).addOnCompleteListener(this, task -> onSignOutComplete(afterDelete, task))
                .addOnFailureListener(this, e -> onSignOutFailed(logOutOnFailure, afterDelete, e));
    }

    /**
     * Only logs the install progress. The log labels written here show how each status code is
     * read, and codes without a label, such as 2, print nothing.
     */
    private static void onAppInstallStateChanged(InstallState state) {
        if (state.installStatus() == 2) {
            state.bytesDownloaded();
            state.totalBytesToDownload();
        }
        int status = state.installStatus();
        if (status != 0) {
            if (status != 11) {
                if (status != 4) {
                    if (status != 5) {
                        if (status == 6) {
                            System.out.println("InAppUpdate : InstallStatus.CANCELED");
                        }
                    } else {
                        System.out.println("InAppUpdate : InstallStatus.FAILED");
                    }
                } else {
                    System.out.println("InAppUpdate : InstallStatus.INSTALLED");
                }
            } else {
                System.out.println("InAppUpdate : InstallStatus.DOWNLOADED");
            }
        } else {
            System.out.println("InAppUpdate : InstallStatus.UNKNOWN");
        }
    }

    private static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }

    /**
     * Unsubscribes in three steps: first the topic named after the user id, then every topic
     * stored in preferences (each on its own thread), and then the followed-channel topics through
     * unsubscribeTopics. The stored topic list is cleared before the channel lookup, so a second
     * logout does not find the same topics again.
     */
    private void unsubscribeAllTopics(String userId, CompletionCallback callback) {
        FcmIntentService.unsubscribeTopic(userId, true);
        ArrayList topics = AppUtils.getTopicList(appPreferences);
        System.out.println("Topics:" + topics);
        if (topics != null) {
            for (String topic : (ArrayList<String>) topics) {
                Executors.newSingleThreadExecutor().execute(() -> onUnsubscribeTopic(topic));
            }
        }
        AppUtils.clearTopicList(appPreferences);
        // The request count has to be raised before the async lookup starts. Otherwise
        // onTopicUnsubscribed could compare the counts before the request was counted and complete
        // too early or never.
        unsubscribeRequestCount++;
        unsubscribeTopics(userId, false, done -> onTopicUnsubscribed(callback, done));
    }

    /**
     * Asks the community repository to delete the user's community data. Success reports true and
     * any failure reports false, and onCommunityDeleted goes on with logout either way.
     */
    private void requestAccountDeletion(String userId, String email, CompletionCallback callback) {
        CommunityRepository.deleteCommunity(true, false, userId, email, new CommunityCallback2() {
            @Override
            public void onSuccess() {
                callback.onComplete(true);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onComplete(false);
            }
        });
    }

    /**
     * The listener is registered before the availability check, so install progress is logged even
     * when no update flow starts here.
     */
    private void onAppUpdateInfo(InstallStateUpdatedListener listener, AppUpdateInfo info) {
        appUpdateManager.registerListener(listener);
        // The update flow starts only for availability value 2. Its outcome comes back to
        // onActivityResult under request code 10124, where it is only logged.
        if (info.updateAvailability() == 2) {
            try {
                appUpdateManager.registerListener(listener);
                appUpdateManager.startUpdateFlowForResult(info, 1, this, 10124);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                System.out.println("InAppUpdate : appUpdateInfoTask.addOnSuccessListener : SendIntentException");
            }
        }
    }

    /**
     * The button is disabled at once and re-enabled after 2 s through a posted runnable. If the
     * device is offline, nothing else happens. An empty or blank name only shows a field error; a
     * valid name starts the update and closes the dialog 300 ms later, before the update has
     * answered.
     */
    private void onSaveDisplayNameClicked(Button button, EditText nameText, Dialog dialog, CompletionCallback callback, View view) {
        button.setEnabled(false);
        new Handler().postDelayed(() -> reenableNameButton(button), 2000L);
        AppUtils.fadeInView(view, 600, null);
        if (AppUtils.isNetworkConnected(this, true)) {
            if (TextUtils.isEmpty(nameText.getText().toString().trim())) {
                nameText.setError(getString(R.string.sign_in_name_error_msg));
            } else {
                button.setEnabled(false);
                // The 4-second re-enable lets the user try again if the update never answers,
                // because onDisplayNameUpdated does nothing on failure.
                new Handler().postDelayed(() -> reenableSaveButton(button), 4000L);
                CommunityRepository.updateDisplayName(nameText.getText().toString(), success -> onDisplayNameUpdated(dialog, nameText, callback, success));
                new Handler().postDelayed(() -> dismissDialog(dialog), 300L);
            }
        }
    }

    private static void onAppUpdateInfoFailure(Exception e) {
        System.out.println("InAppUpdate : appUpdateInfoTask.addOnFailureListener : " + e);
    }

    private static void dismissAddDetailDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Turns the sign-in task into the AuthCallback form. On failure the task's exception is passed
     * on, and onEmailSignInResult uses its type to pick the error message.
     */
    private static void onEmailSignInComplete(String email, AuthCallback callback, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Firebase account linked with email: " + email);
            callback.onResult(true, null);
        } else {
            callback.onResult(false, task.getException());
        }
    }

    /**
     * A guest who chooses to link from the logout prompt gets the link dialog with no callback, so
     * nothing is notified when linking ends.
     */
    private void onGuestLinkConfirmed(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        showLinkAccountDialog(null);
    }

    /**
     * Static bridge used by the feature-list observer in setupViewModels.
     */
    public static void dispatchFeatureList(BaseNavActivity activity, ArrayList list) {
        activity.setFeatureList(list);
    }

    private static void onCredentialLinkComplete(String email, AuthCallback callback, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Firebase account linked with email: " + email);
            callback.onResult(true, null);
        } else {
            callback.onResult(false, task.getException());
        }
    }

    private static void dismissGuestLinkDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Any exception while building or loading the banner collapses the container to zero height,
     * so the screen layout is not left with an empty gap.
     */
    private void showBannerAd(AdSize size) {
        try {
            loadBannerAd(size);
        } catch (Exception e) {
            e.printStackTrace();
            adContainer.setMinimumHeight(0);
            adContainer.getLayoutParams().height = 0;
        }
    }

    /**
     * The result of the topic unsubscription is ignored: sign-out always follows, and afterDelete
     * is false because this path is a plain logout.
     */
    private void onLogoutUnsubscribed(boolean logOutOnFailure, boolean done) {
        signOut(logOutOnFailure, false);
    }

    /**
     * Converts the display width from pixels to dp for the anchored adaptive banner. For example,
     * 1080 px at density 2.75 gives 392 dp, and the ad library returns a banner size fitted to
     * that width in the current orientation.
     */
    private AdSize getAdaptiveBannerSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (metrics.widthPixels / metrics.density));
    }

    private static void dismissLoginIssueDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Both outcomes are only logged, then the id is reset and logout goes ahead, so a failed
     * decrement never blocks sign-out.
     */
    private void onRecipeViewCountDecremented(boolean success) {
        if (success) {
            System.out.println("Centralized: decrementCurrentRecipeViewCount success: recipeId: " + currentRecipeId);
        } else {
            System.out.println("Centralized: decrementCurrentRecipeViewCount fail: recipeId: " + currentRecipeId);
        }
        currentRecipeId = 0;
        logOutAndRefresh(false);
    }

    /**
     * Confirmation dialog for a full (non-guest) account. Its positive button leads to
     * onSignOutConfirmed.
     */
    private void showSignOutDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.sign_out_title)
                .setMessage(R.string.sign_out_msg)
                .setPositiveButton(R.string.sign_out_button_text, (dialogInterface, which) -> onSignOutConfirmed(dialogInterface, which))
                .setNegativeButton(R.string.cancel_button_alert_text, (dialogInterface, which) -> dismissSignOutDialog(dialogInterface, which)).show();
    }

    /**
     * The bk_activity_result_code extra (1919) is read back in onActivityResult after About You
     * returns. There it decides that the pending intent is started for a result under that code.
     */
    private Intent createCaloriesIntent() {
        Intent intent = new Intent(this, CaloriesActivity.class);
        intent.putExtra("title", getString(R.string.home_calories_text));
        intent.putExtra("bk_activity_result_code", 1919);
        return intent;
    }

    private static void dismissResetEmailDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Logout runs only when the cached login flag is set. When a recipe is open (currentRecipeId
     * above 0), its view count is lowered first, and the logout waits for that to answer.
     */
    private void onSignOutConfirmed(DialogInterface dialogInterface, int which) {
        if (isFirebaseLoggedIn()) {
            int recipeId = currentRecipeId;
            if (recipeId > 0) {
                CommunityRepository.incrementRecipeViewCount(recipeId, -1, success -> onRecipeViewCountDecremented(success));
            } else {
                logOutAndRefresh(false);
            }
        }
        dialogInterface.dismiss();
    }

    /**
     * Same shape as createCaloriesIntent, with 1921 as the request code carried in the extra.
     */
    private Intent createDailyActivitiesIntent() {
        Intent intent = new Intent(this, DailyActivities.class);
        intent.putExtra("title", getString(R.string.home_daily_activity_text));
        intent.putExtra("bk_activity_result_code", 1921);
        return intent;
    }

    /**
     * Shows a confirmation that names the address the reset link went to, or a toast when the send
     * failed. The issue dialog is closed in both cases.
     */
    private void onPasswordResetEmailSent(EditText emailText, Dialog dialog, Task task) {
        if (task.isSuccessful()) {
            String message = getString(R.string.sign_in_issue_send_msg) + " " + emailText.getText().toString();
            new AlertDialog.Builder(this).setTitle(R.string.check_your_email).setMessage(message)
                    .setPositiveButton(R.string.ok_title_case, (dialogInterface, which) -> dismissResetEmailDialog(dialogInterface, which)).show();
        } else {
            AppUtils.showToastRes(this, R.string.download_unsuccessful_msg);
        }
        dialog.dismiss();
    }

    private static void dismissSignOutDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Computed once per process and cached in a static field. When the resource list holds only
     * one language, an empty string is cached so setupDrawer hides the item. Otherwise the saved
     * locale code is appended in upper case inside bold and italic tags; for example, locale "fr"
     * adds "FR", which setupDrawer renders with Html.fromHtml.
     */
    private String getLanguageMenuTitle() {
        if (changeLanguageTitle == null) {
            if (getResources().getStringArray(R.array.language_list).length > 1) {
                String locale = appPreferences.getString("sp_selected_app_language_locale", "");
                appPreferences.getString("sp_selected_app_language", "");
                if (!locale.isEmpty()) {
                    changeLanguageTitle = getString(R.string.change_language) + " -  <b><i>" + locale.toUpperCase()
                            + "</i></b>";
                } else {
                    changeLanguageTitle = getString(R.string.change_language);
                }
            } else {
                changeLanguageTitle = "";
            }
        }
        return changeLanguageTitle;
    }

    /**
     * An invalid address only shows a field error. A valid one swaps the button for the progress
     * bar while Firebase sends the reset email, and onPasswordResetEmailSent reports the result
     * and closes the dialog.
     */
    private void onSendResetEmailClicked(EditText emailText, Button button, ProgressBar progress, Dialog dialog, View view) {
        if (!AppUtils.isValidEmail(emailText.getText())) {
            emailText.setError(getString(R.string.sign_in_email_error_msg));
        } else {
            button.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            FirebaseAuth.getInstance().sendPasswordResetEmail(emailText.getText().toString())
                    .addOnCompleteListener(task -> onPasswordResetEmailSent(emailText, dialog, task));
        }
    }

    /**
     * If the call throws before a task is created, the exception is printed and the callback never
     * runs. In that case only the 6-second reset in onEmailSubmit brings the dialog controls back.
     */
    private void signInWithEmail(String email, String password, AuthCallback callback) {
        try {
            FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password).addOnCompleteListener(task -> onEmailSignInComplete(email, callback, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread after the guest data migration. Both syncs are turned on so the
     * migrated account is fully synced, and false is passed because this path must not call
     * onResume again.
     */
    private void onMigrationFinished() {
        syncReviews = true;
        syncEdubank = true;
        postFirebaseLoginWork(false);
    }

    /**
     * Attaches an email and password to the current (guest) Firebase user. Firebase keeps the user
     * id when it links a credential, so the guest's data stays attached to the same account.
     */
    private void linkCredential(String email, String password, AuthCallback callback) {
        AuthCredential credential = EmailAuthProvider.getCredential(email, password);
        CommunityRepository.getCurrentUser().linkWithCredential(credential).addOnCompleteListener(task -> onCredentialLinkComplete(email, callback, task));
    }

    /**
     * The login callback is told the result first. The post-login work is then queued on the UI
     * thread on both success and failure, so syncing runs even when the migration failed.
     */
    private void onMigrationResult(LoginCallback callback, boolean success) {
        if (success) {
            CommunityRepository.checkChannelStatus(CommunityRepository.getCurrentUserId(), appPreferences, null);
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            System.out.println("MigrateAnonymousUserDataToPrimary failed");
            if (callback != null) {
                callback.onFailure();
            }
        }
        runOnUiThread(() -> onMigrationFinished());
    }

    /**
     * Only RESULT_OK replaces the stored intent; other result codes are only logged.
     */
    private static void onCommunityResult(ActivityResult result) {
        System.out.println("Home Activity : Activity result : Communities : " + result.getResultCode());
        // The returned intent is kept in a static field for another screen to
        // pick up.
        if (result.getResultCode() == RESULT_OK) {
            communityResultIntent = result.getData();
        }
    }

    /**
     * Builds a new AdView each time, places it as the only child of the container and starts
     * loading. The container gets the banner's pixel height as its minimum only when onAdLoaded
     * fires, so a failed load does not reserve space.
     */
    private void loadBannerAd(AdSize size) {
        adView = new AdView(this);
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // Converts the banner height from dp to pixels for the minimum-height call in onAdLoaded.
        int adHeight = AppUtils.dpToPx(this, size.getHeight());
        adView.setAdSize(size);
        adView.setVisibility(View.VISIBLE);
        try {
            addAdRequestExtras(builder);
            addAdRequestOptions(builder);
            adView.loadAd(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is attached after loadAd is called; of its callbacks, only onAdLoaded
        // changes anything here.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                BaseNavActivity.this.adContainer.setMinimumHeight(adHeight);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * A failed sign-in also clears the cached and stored login flag, so isFirebaseLoggedIn returns
     * false afterwards.
     */
    private void onSignInResult(FirebaseAuthUIAuthenticationResult result) {
        // The login work runs before the callback, and with waitForSync the
        // callback gets start() rather than onSuccess().
        if (result.getResultCode().intValue() == RESULT_OK) {
            PrintStream out = System.out;
            out.println("Firebase primary Login succeeded ");
            postFirebaseLoginWork(false);
            LoginCallback callback = loginListener;
            if (callback != null) {
                if (!waitForSync) {
                    callback.onSuccess();
                    out.println("Firebase primary Login : success call without waitForSync");
                } else {
                    callback.start();
                }
            }
        } else {
            System.out.println("Sign in failed,  resultCode = [" + result.getResultCode() + "] idpResponse = [" + result.getIdpResponse()
                    + "], resultData = [" + result + "]");
            setFirebaseLogin(false);
            LoginCallback callback = loginListener;
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an appliances screen already in the back stack instead of
     * stacking a second one.
     */
    private void openAppliancesList(String title) {
        Intent intent = new Intent(this, AppliancesList.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", title);
        startActivity(intent);
        AnalyticsTracker.getInstance(this).logSelectContent("user_action", "appliance clicked", "from navigation");
    }

    /**
     * Fallback step when deleting the Firebase Auth user failed. If the account status is marked
     * as deleted, sign-out goes on with forced local cleanup; otherwise the user gets a toast and
     * stays signed in.
     */
    private void onAccountDeleteStatusUpdated(ProgressDialog dialog, boolean success) {
        if (success) {
            System.out.println("User Delete fail on updateUserAccountDeleteStatus on auth Success. ");
            dialog.dismiss();
            signOut(true, true);
        } else {
            System.out.println("User Delete fail on updateUserAccountDeleteStatus on auth fail.");
            AppUtils.showToastRes(this, R.string.download_unsuccessful_msg);
            dialog.dismiss();
        }
    }

    /**
     * Starts the pending screen only after a display name was saved; if the add-detail dialog is
     * dismissed, the callback never fires.
     */
    private void startIntentIfNameSet(Intent intent, boolean success) {
        if (success) {
            startActivity(intent);
        }
    }

    /**
     * tableName picks the list shown, for example "course" or "food_type", and also makes up the
     * analytics label, so "course" logs "course clicked".
     */
    private void openCourseList(String tableName, String title) {
        Intent intent = new Intent(this, CourseListActivity.class);
        intent.putExtra("tableName", tableName);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        AnalyticsTracker.getInstance(this).logSelectContent("user_action", tableName + " clicked", "from navigation");
    }

    /**
     * On success the user is signed out with forced local cleanup. On failure,
     * deleteUserAccount(true) is tried before giving up.
     */
    private void onUserDeletedFromAuth(ProgressDialog dialog, boolean success) {
        if (success) {
            dialog.dismiss();
            signOut(true, true);
        } else {
            System.out.println("User Delete fail on deleteUserFromAuth");
            CommunityRepository.deleteUserAccount(true, updated -> onAccountDeleteStatusUpdated(dialog, updated));
        }
    }

    /**
     * Only logs whether an update is already downloaded when the screen resumes.
     */
    private static void onResumeUpdateInfo(AppUpdateInfo info) {
        if (info.installStatus() == 11) {
            System.out.println("InAppUpdate : onResume : InstallStatus.DOWNLOADED");
        }
    }

    /**
     * The topic result is ignored; the Firebase Auth user is deleted next in all cases.
     */
    private void onUserLoggedOutForDelete(ProgressDialog dialog, boolean done) {
        CommunityRepository.deleteUserFromAuth(success -> onUserDeletedFromAuth(dialog, success));
    }

    private void onInAppBenefitApplied(FirebaseUser user) {
        syncPrimaryData(user);
    }

    /**
     * Reuses the login-issue layout as a single-step reset-email form. The "later" button is
     * hidden but still wired, so making it visible would be enough to let users close the dialog
     * with it.
     */
    private void showLoginIssueDialog() {
        Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
        dialog.setContentView(R.layout.dialog_firebase_login_issue);
        EditText emailText = (EditText) dialog.findViewById(R.id.edit_email);
        Button button = (Button) dialog.findViewById(R.id.btn_ok_link);
        button.setText(getString(R.string.next));
        button.setVisibility(View.VISIBLE);
        View laterView = (TextView) dialog.findViewById(R.id.btn_later);
        laterView.setVisibility(View.GONE);
        ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        laterView.setOnClickListener(view -> dismissLoginIssueDialog(dialog, view));
        button.setOnClickListener(view -> onSendResetEmailClicked(emailText, button, progress, dialog, view));
        dialog.show();
    }

    /**
     * Ignores the deletion result and goes on to unsubscribe topics. Because of this, a failed
     * server-side delete still signs the user out.
     */
    private void onCommunityDeleted(ProgressDialog dialog, boolean done) {
        unsubscribeTopicsAndLogout(loggedOut -> onUserLoggedOutForDelete(dialog, loggedOut));
    }

    /**
     * A positive benefit id is saved to preferences first, and the primary sync starts only after
     * that finishes, so the syncs run with the right premium state. Without a benefit the sync
     * starts at once.
     */
    private void syncAfterLoginAndPostCall(FirebaseUser user, boolean hasBenefit, int benefitId) {
        if (hasBenefit && benefitId > 0) {
            System.out.println("Post login, setting inapp benefit for:" + benefitId);
            AppUtils.setPreferenceAfterBenefit(this, benefitId, (ok, n) -> onInAppBenefitApplied(user));
        } else {
            syncPrimaryData(user);
        }
    }

    /**
     * Starts the migration service only when the current user id differs from previousUserId,
     * compared ignoring case. A null previousUserId always counts as different. When the ids
     * match, nothing runs and the callback is never called.
     */
    private void migrateAnonymousData(Context context, String previousUserId, LoginCallback callback) {
        String currentUserId = CommunityRepository.getCurrentUserId();
        if (currentUserId != null && !currentUserId.equalsIgnoreCase(previousUserId)) {
            Intent intent = new Intent(context, MigrateAnonymousUserDataToPrimary.class);
            // Set before the service starts so the flag is already stored when the migration
            // finishes.
            preferenceEditor.putBoolean("sp_load_home_after_migration", true).apply();
            MigrateAnonymousUserDataToPrimary.start(context, intent, previousUserId, currentUserId, isSignInWithEmail, success -> onMigrationResult(callback, success));
        }
    }

    /**
     * Static bridge that forwards every argument unchanged to onEmailSubmit.
     */
    public static void handleEmailSubmit(BaseNavActivity activity, Button button, EditText emailText, ProgressBar progress, EditText nameText, TextInputLayout nameLayout,
            TextInputEditText passwordText, TextView laterView, TextInputLayout passwordLayout, TextView loginIssueView, Dialog dialog, LoginCallback callback,
            View view) {
        activity.onEmailSubmit(button, emailText, progress, nameText, nameLayout, passwordText, laterView, passwordLayout, loginIssueView, dialog, callback, view);
    }

    /**
     * Second step of account deletion, run after the account status update succeeded. It deletes
     * community data for the current user and continues in onCommunityDeleted.
     */
    private void startCommunityDeletion(ProgressDialog dialog) {
        deleteCommunity(CommunityRepository.getCurrentUserId(), done -> onCommunityDeleted(dialog, done));
    }

    private void onAccountDeletedDialogOk(DialogInterface dialogInterface, int which) {
        finishAfterDelay();
    }

    /**
     * Retry result is deliberately ignored.
     */
    private static void onRetryCommunityDeleteResult(boolean done) {}

    /**
     * Each step has its own try block, so one failing DAO call does not stop the rest of the wipe.
     * Seed data is restored first. Stored users are then reset field by field and saved before the
     * user tables are cleared. Festival, meal-plan, user and community stores are wiped through
     * their own DAOs.
     */
    private void clearAllLocalData() {
        RecipeDao recipeDao = GlobalApplication.getCartDao();
        try {
            DataSetup.getInstance(this).seedData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            recipeDao.clearFavourites();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            recipeDao.clearCart();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each user row is set inactive, with age and level at 0 and verified false, and
            // written back one at a time.
            for (MediaDetails details : (ArrayList<MediaDetails>) recipeDao.getAllUsers()) {
                details.setActive(false);
                details.setAge(0);
                details.setLevel(0);
                details.setVerified(false);
                GlobalApplication.getCartDao().updateUser(details);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            recipeDao.clearMealPlans();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            recipeDao.clearShoppingItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            recipeDao.clearRecentRecipes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            recipeDao.clearUsers();
            recipeDao.clearCommunity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            GlobalApplication.getUserDao().clearUsers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            GlobalApplication.getCommunityDao().clearCommunityCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            recipeDao.clearAllCaches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            GlobalApplication.getMealPlanDao().clearMealPlans();
            GlobalApplication.getMealPlanDao().clearMealPlanCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            FestivalDao festivalDao = GlobalApplication.getShoppingDao();
            festivalDao.clearFestivalEntries();
            festivalDao.clearFestivals();
            festivalDao.deleteAllFestivals();
            festivalDao.resetFestivalSync();
            festivalDao.deleteAllYears();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * from names the sync that answered: 101 reviews, 102 edubank, 103 diet preferences, 104
     * profile, and 0 for the guest path. progress is 100 on success and -1 on failure. With
     * waitForSync off, only the log line runs. For example, after the profile sync alone raised
     * the request count to 1, its response makes the counts 1 and 1, and onSuccess fires.
     */
    private void postSyncCall(int from, int progress) {
        PrintStream out = System.out;
        out.println("postSyncCall from:" + from);
        if (waitForSync) {
            LoginCallback callback = loginListener;
            if (callback != null) {
                callback.onProgress(from, progress);
            }
            // Every started sync has answered, so the login counts as finished
            if (firebaseSyncRequestCall == firebaseSyncResponseCall) {
                out.println("Called loginListener success() : firebaseSyncRequestCall == firebaseSyncResponseCall");
                LoginCallback successCallback = loginListener;
                if (successCallback != null) {
                    successCallback.onSuccess();
                }
            }
        }
    }

    /**
     * Retries the community deletion after the account status update failed; the result is not
     * used.
     */
    private void retryCommunityDeletion() {
        deleteCommunity(CommunityRepository.getCurrentUserId(), done -> onRetryCommunityDeleteResult(done));
    }

    /**
     * Finishing before the splash starts makes the app reload from a clean state after logout.
     */
    private void finishCompletely() {
        finish();
        AppUtils.startSplash(this);
        System.out.println("Post User log out Splash called");
    }

    /**
     * Clears login preferences and the drawer header at once, while the local databases are wiped
     * on a background thread. The restart through the splash screen can therefore begin before
     * that wipe has finished.
     */
    private void logOutAndReset(boolean afterDelete) {
        logOutCleanup();
        PrintStream out = System.out;
        out.println("Removing all user data while log out");
        clearUserDataAsync();
        if (afterDelete) {
            out.println("Showing user account delete dialog after delete");
            new AlertDialog.Builder(this).setCancelable(false)
                    .setMessage(R.string.user_account_delete_success_message)
                    .setPositiveButton(R.string.ok_title_case, (dialogInterface, which) -> onAccountDeletedDialogOk(dialogInterface, which)).show();
        } else {
            finishAfterDelay();
        }
    }

    /**
     * On success the deleted flag is stored, local login state is cleared and a push notice is
     * sent. Community deletion then starts 40 ms later. On failure the user sees a toast and the
     * community deletion is retried in the background.
     */
    private void onAccountDeleteRequested(String accountLabel, ProgressDialog dialog, boolean success) {
        if (success) {
            // logOutCleanup runs next, and clearAllPreferences sets this same key back to false.
            preferenceEditor.putBoolean("sp_user_account_deleted", true).apply();
            logOutCleanup();
            try {
                FcmIntentService.sendPostPushSimple("UserAccountDelete", "User account delete request : " + accountLabel, "UserId : " + CommunityRepository.getCurrentUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            new Handler().postDelayed(() -> startCommunityDeletion(dialog), 40L);
        } else {
            new Handler().postDelayed(() -> retryCommunityDeletion(), 40L);
            AppUtils.showToastRes(this, R.string.download_unsuccessful_msg);
            dialog.dismiss();
        }
    }

    /**
     * Every call starts from empty lists, so a null or empty delivery hides all "more apps" menu
     * items on the next drawer setup. An item can land in both the "more apps" and the promoted
     * list.
     */
    private void setCrossAppList(ArrayList list) {
        recipeList = new ArrayList<>();
        promotedAppsList = new ArrayList<>();
        moreAppsList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            recipeList = list;
            // The start and end indexes come from the first item only; later items' indexes are
            // not read.
            crossAppStartIndex = ((ContentItem) list.get(0)).getStartIndex();
            crossAppEndIndex = ((ContentItem) recipeList.get(0)).getEndIndex();
            for (ContentItem item : (ArrayList<ContentItem>) recipeList) {
                if (item.isMoreApp()) {
                    moreAppsList.add(item);
                }
                if (item.isPromoted()) {
                    promotedAppsList.add(item);
                }
            }
            if (navMenu != null) {
                updateMoreAppsMenu(moreAppsList);
            }
            // hasPromoItems only ever changes from false to true.
            if (promotedAppsList.size() > 0 && !hasPromoItems) {
                hasPromoItems = true;
            }
        }
    }

    /**
     * Each call creates a new single-thread executor, so the database wipe runs off the UI thread.
     */
    private void clearUserDataAsync() {
        Executors.newSingleThreadExecutor().execute(() -> clearAllLocalData());
    }

    private static void onAdsInitialized(InitializationStatus status) {}

    /**
     * A null or empty list stores an empty list, so updateFeatureMenu hides all five feature
     * slots.
     */
    private void setFeatureList(ArrayList list) {
        featureList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            featureList = list;
        }
        if (navMenu != null) {
            updateFeatureMenu(featureList);
        }
    }

    private static void reenableSubmitButton(Button button) {
        button.setEnabled(true);
    }

    /**
     * Both observers are bound to this activity's lifecycle, so they deliver only while it is
     * active and detach when it is destroyed.
     */
    private void observeCrossAppData() {
        loginViewModel.getItems().observe(this, recipeListObserver);
        loginViewModel.getFavorites().observe(this, featureObserver);
    }

    /**
     * Puts the drawer header back to its signed-out look. The settings screen keeps its sign-out
     * item. A null navMenu makes findItem throw, which the catch block swallows.
     */
    private void resetNavigationHeader() {
        try {
            TextView nameView = userNameView;
            if (nameView != null) {
                nameView.setText(getString(R.string.hello_signin_text));
            }
            ImageView imageView = userImageView;
            if (imageView != null) {
                AppUtils.loadDefaultImageIntoView(R.drawable.user, imageView, true);
            }
            if (this instanceof SettingsActivity) {
                System.out.println("user log out call from setting");
            } else {
                navMenu.findItem(R.id.nav_sign_out).setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves focus to the field the user needs next: the password for an existing account, the name
     * for a new one. Nothing is focused if that field is hidden.
     */
    private static void focusEditField(boolean signIn, TextInputEditText passwordText, EditText nameText) {
        if (signIn) {
            if (passwordText.getVisibility() == View.VISIBLE) {
                passwordText.requestFocus();
            }
        } else if (nameText.getVisibility() == View.VISIBLE) {
            nameText.requestFocus();
        }
    }

    /**
     * Status 0 marks the sync as started, 1 as finished and 2 as failed. Only status 1 clears
     * isCommunityLoaded and attaches the observers, on the UI thread because the callback can
     * arrive on another thread. setupViewModels starts a new sync only while both global flags are
     * false.
     */
    private void onCrossAppSyncStatus(int status) {
        if (status != 0) {
            if (status != 1) {
                if (status == 2) {
                    GlobalApplication.isMealPlanLoaded = false;
                    System.out.println("Cross app sync failed call");
                }
            } else {
                GlobalApplication.isMealPlanLoaded = true;
                GlobalApplication.isCommunityLoaded = false;
                runOnUiThread(() -> observeCrossAppData());
            }
        } else {
            GlobalApplication.isMealPlanLoaded = false;
        }
    }

    /**
     * Every key is written in one editor chain, so the reset lands in a single apply. The home
     * filter lists are saved as null, the food preference goes back to "foodPrefAll", beef and
     * pork exclusions are turned off, the keto phase is set to -1, and both premium flags are
     * cleared.
     */
    private static void clearAllPreferences() {
        preferenceEditor.putInt("sp_user_block_status", 0).putInt("sp_firebase_user_status_check_counter", 0)
                .putLong("sp_popular_last_check_time", 0L).putBoolean("sp_is_type_of_diet_pref_sync", false)
                .putBoolean("sp_guest_login_show", false).putFloat("sp_user_height", 0.0F)
                .putFloat("sp_user_weight", 0.0F).putString("sp_user_health_activity_start_date", "")
                .putBoolean("is_user_height_submitted", false).putBoolean("sp_home_filter_applied", false)
                .putBoolean("channel_status", false).putBoolean("channel_verification_in_progress", false)
                .putBoolean("channel_status_check_first_time", true).putBoolean("channel_repost_status", false)
                .putBoolean("get_purchased_inapp_billing_client", false).putInt("sp_demographic_show_count", 0)
                .putBoolean("is_user_language_added_to_firebase", false)
                .putBoolean("is_channel_interaction_done", false).putBoolean("mks_system_enabled", false)
                .putBoolean("is_mks_system_asked", false).putBoolean("sp_user_account_deleted", false)
                .putInt("edubank_daily_value", 0).putInt("recipe_filter_daily_value", 0)
                .putInt("turbo_search_use_value", 0).putInt("ingredient_search_daily_use_value", 0)
                .putInt("recipe_print_use_value", 0).putInt("meal_planner_daily_value", 0)
                .putInt("nutrition_view_daily_value", 0).putInt("view_tips_daily_use_value", 0)
                .putInt("cook_with_daily_value", 0).putString("sp_festival_sync_year", "")
                .putBoolean("is_alert_dialog_notification_show", false).putString("channel_profile_picture_path", "")
                .putBoolean("sp_channel_guideline_watch", false).putBoolean("sp_success_story_guideline_watch", false)
                .putBoolean("sp_community_guideline_watch", false)
                .putBoolean("sp_chefchili_promo_banner_clicked", false).putBoolean("sp_has_community_subscribed", false)
                .apply();
        AppUtils.saveObjectList(appPreferences, "sp_home_filter_cuisine_list", null);
        AppUtils.saveObjectList(appPreferences, "sp_home_filter_allergy_list", null);
        AppUtils.saveObjectList(appPreferences, "sp_home_filter_course_list", null);
        AppUtils.saveObjectList(appPreferences, "sp_home_filter_diet_list", null);
        AppUtils.clearTopicList(appPreferences);
        AppUtils.clearPreference(appPreferences, "sp_community_joined_list");
        GlobalApplication.setFoodPreference(appPreferences, "foodPrefAll");
        GlobalApplication.setBeefExcluded(appPreferences, false);
        GlobalApplication.setPorkExcluded(appPreferences, false);
        GlobalApplication.setCurrentKetoPhase(appPreferences, -1);
        GlobalApplication.setNoDailyLimitPremium(preferenceEditor, false);
        GlobalApplication.setPremium(preferenceEditor, false);
    }

    /**
     * A registered email goes straight to the password step. An unknown email also shows the name
     * field, because a name is needed for the new account. The button text changes to OK, so the
     * next press runs the sign-in branch of onEmailSubmit.
     */
    private void onEmailChecked(EditText nameText, TextInputLayout nameLayout, TextInputEditText passwordText, ProgressBar progress, Button button,
            TextView laterView, TextInputLayout passwordLayout, boolean registered) {
        emailChecked = true;
        isSignInWithEmail = registered;
        // The name field stays hidden for existing accounts, so the name check in onEmailSubmit is
        // skipped for them.
        if (!registered) {
            nameText.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.VISIBLE);
        }
        new Handler().postDelayed(() -> focusEditField(registered, passwordText, nameText), 20L);
        progress.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
        laterView.setVisibility(View.VISIBLE);
        passwordText.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.VISIBLE);
        button.setText(getString(R.string.ok_title_case));
    }

    /**
     * Checks run in this order: a missing display name opens the add-detail dialog; no login opens
     * the login choice dialog; a guest gets the link dialog; a full account opens settings. The
     * drawer is closed before either dialog is shown.
     */
    private void onUserNameClicked(DrawerLayout layout, View view) {
        if (needsDisplayName) {
            showAddDetailDialog(null);
        } else if (!isFirebaseLoggedIn()) {
            if (layout.isDrawerOpen(8388611)) {
                layout.closeDrawer(8388611);
            }
            showLoginDialog(true, null, null, true, true, false, new LoginCallback() {});
        } else if (CommunityRepository.isGuestUser()) {
            if (layout.isDrawerOpen(8388611)) {
                layout.closeDrawer(8388611);
            }
            showLinkAccountDialog(null);
        } else {
            openSettings();
        }
    }

    /**
     * The 20 ms post lets the current dialog or UI work finish before the activity closes.
     */
    private void finishAfterDelay() {
        new Handler().postDelayed(() -> finishCompletely(), 20L);
    }

    /**
     * Safety reset posted 6 s after a submit, so the dialog becomes usable again if Firebase never
     * answers. It does nothing once the dialog is closed.
     */
    private static void resetSubmitState(Dialog dialog, Button button, ProgressBar progress, TextView laterView) {
        if (dialog != null && dialog.isShowing()) {
            button.setEnabled(true);
            progress.setVisibility(View.GONE);
            laterView.setVisibility(View.VISIBLE);
        }
    }

    private void onSettingsClicked(View view) {
        openSettings();
    }

    /**
     * After signing in with an existing email, an account flagged as deleted only gets the
     * deleted-account dialog. Otherwise the channel status is refreshed and the former guest's
     * data is migrated to the signed-in account.
     */
    private void onUserDeletedChecked(Dialog dialog, String previousUserId, LoginCallback callback, boolean deleted) {
        if (deleted) {
            System.out.println("User Delete account get status isUserDeleted is true at time of migrate in main user, show delete user dialog");
            preferenceEditor.putBoolean("is_user_deleted_checked", true).apply();
            showAccountDeletedDialog();
        } else {
            preferenceEditor.putBoolean("is_user_deleted_checked", false).apply();
            System.out.println("User Delete account get status isUserDeleted is false at time of migrate in main user, call to postFirebaseLoginWork");
            CommunityRepository.checkChannelStatus(CommunityRepository.getCurrentUserId(), appPreferences, null);
            migrateAnonymousData(dialog.getContext(), previousUserId, callback);
        }
    }

    /**
     * A tap on the avatar is routed through the name view's click handler, so both react the same
     * way.
     */
    private void onUserImageClicked(View view) {
        View nameView = userNameView;
        if (nameView != null) {
            nameView.performClick();
        }
    }

    /**
     * Invalid credentials and an unknown user each get their own message. Any other error falls back
     * to "password incorrect".
     */
    private void onEmailSignInResult(Dialog dialog, String previousUserId, LoginCallback callback, TextInputEditText passwordText, TextView loginIssueView, TextInputLayout passwordLayout,
            boolean success, Exception error) {
        // Success logs a guest-migration analytics event and checks whether the account was
        // deleted. The dialog closes 300 ms later, while that check may still be running.
        if (success) {
            AnalyticsTracker.getInstance(dialog.getContext()).logSelectContent("login_behaviour", "Firebase login", "guest migrate");
            CommunityRepository.checkUserDeleted(deleted -> onUserDeletedChecked(dialog, previousUserId, callback, deleted));
            new Handler().postDelayed(() -> dialog.dismiss(), 300L);
        } else {
            try {
                // The error is rethrown so the catch clauses can choose the message by exception
                // type.
                throw error;
            } catch (FirebaseAuthInvalidCredentialsException e) {
                e.printStackTrace();
                passwordText.setError(getString(R.string.sign_in_password_incorrect));
                loginIssueView.setVisibility(View.VISIBLE);
            } catch (FirebaseAuthInvalidUserException e) {
                e.printStackTrace();
                passwordLayout.setPasswordVisibilityToggleEnabled(false);
                passwordText.setError(getString(R.string.sign_in_password_error_msg2));
                loginIssueView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                passwordText.setError(getString(R.string.sign_in_password_incorrect));
                loginIssueView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the finished status (1) is logged; other statuses are ignored.
     */
    private static void onReviewRelationSync(int status) {
        if (status == 1) {
            System.out.println("Review relation sync complete");
        }
    }

    /**
     * Migration starts even when the name update failed. null is passed as the previous id, so
     * migrateAnonymousData runs whenever a current user exists.
     */
    private void onNameUpdatedBeforeMigration(Dialog dialog, LoginCallback callback, boolean success) {
        if (success) {
            System.out.println("Display name updated:" + CommunityRepository.getUserDisplayName(dialog.getContext()));
        }
        migrateAnonymousData(dialog.getContext(), null, callback);
    }

    /**
     * Both toolbar setups finish by attaching the drawer here after their short delay.
     */
    private void onToolbarReady(DrawerLayout layout) {
        setupDrawer(layout);
    }

    /**
     * This and the other addAdRequest helpers have empty bodies; the ad request is built without
     * extra parameters.
     */
    private void addAdRequestTargeting(AdRequest.Builder builder) {}

    /**
     * Path for a guest who linked a new email account. A deleted flag shows the deleted dialog;
     * otherwise the typed name is saved as the display name before migration.
     */
    private void onUserDeletedCheckedForLink(EditText nameText, Dialog dialog, LoginCallback callback, boolean deleted) {
        if (deleted) {
            System.out.println("User Delete account get status isUserDeleted is true at time of migrate in main user, show delete user dialog");
            preferenceEditor.putBoolean("is_user_deleted_checked", true).apply();
            showAccountDeletedDialog();
        } else {
            preferenceEditor.putBoolean("is_user_deleted_checked", false).apply();
            System.out.println("User Delete account get status isUserDeleted is false at time of migrate in main user, call to postFirebaseLoginWork");
            CommunityRepository.updateDisplayName(nameText.getText().toString(), success -> onNameUpdatedBeforeMigration(dialog, callback, success));
        }
    }

    private void onGradientToolbarReady(DrawerLayout layout) {
        setupDrawer(layout);
    }

    private void addAdRequestOptionsAlt(AdRequest.Builder builder) {}

    /**
     * Every link failure shows the same incorrect-password message and the login-issue link,
     * whatever the exception type.
     */
    private void onCredentialLinkResult(Dialog dialog, EditText nameText, LoginCallback callback, TextInputEditText passwordText, TextView loginIssueView, boolean success,
            Exception error) {
        if (success) {
            AnalyticsTracker.getInstance(dialog.getContext()).logSelectContent("login_behaviour", "Firebase login", "guest migrate");
            CommunityRepository.checkUserDeleted(deleted -> onUserDeletedCheckedForLink(nameText, dialog, callback, deleted));
            new Handler().postDelayed(() -> dialog.dismiss(), 300L);
        } else {
            try {
                throw error;
            } catch (Exception e) {
                e.printStackTrace();
                passwordText.setError(getString(R.string.sign_in_password_incorrect));
                loginIssueView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the promo card and logs the close, then removes the tracked fragment through the
     * stored transaction.
     */
    private void onPromoCloseClicked(CardView promoCard, Activity activity, View view) {
        promoCard.setVisibility(View.GONE);
        AnalyticsTracker.getInstance(activity).logSelectContent("custom_event_misc", "Flyer clicked", "Flyer chefchili close");
        FragmentTransaction transaction = promoTransaction;
        if (transaction != null) {
            Fragment fragment = promoFragment;
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
    }

    /**
     * Only the yoga flag and the language title are reset; the other cached menu flags keep their
     * values.
     */
    public static void clearCachedFlags() {
        showYogaFlag = null;
        changeLanguageTitle = null;
    }

    private void addAdRequestExtras(AdRequest.Builder builder) {}

    /**
     * Runs in two steps on the same button. The first press checks the email address with
     * Firebase. After that, presses check the email, the name (when visible) and the password,
     * then either sign in or link. The button is locked for 2 s after each press, and nothing
     * happens while offline.
     */
    private void onEmailSubmit(Button button, EditText emailText, ProgressBar progress, EditText nameText, TextInputLayout nameLayout,
            TextInputEditText passwordText, TextView laterView, TextInputLayout passwordLayout, TextView loginIssueView, Dialog dialog, LoginCallback callback,
            View view) {
        button.setEnabled(false);
        new Handler().postDelayed(() -> reenableSubmitButton(button), 2000L);
        AppUtils.fadeInView(view, 600, null);
        if (AppUtils.isNetworkConnected(this, true)) {
            // Step one: only a valid address reaches the lookup. The progress bar replaces the
            // button until onEmailChecked brings it back.
            if (!emailChecked) {
                if (!AppUtils.isValidEmail(emailText.getText())) {
                    emailText.setError(getString(R.string.sign_in_email_error_msg));
                } else {
                    progress.setVisibility(View.VISIBLE);
                    button.setVisibility(View.GONE);
                    checkEmailRegistered(emailText.getText().toString(), registered -> onEmailChecked(nameText, nameLayout, passwordText, progress, button, laterView, passwordLayout, registered));
                }
            } else if (!AppUtils.isValidEmail(emailText.getText())) {
                emailText.setError(getString(R.string.sign_in_email_error_msg));
            } else if (nameText.getVisibility() == View.VISIBLE && TextUtils.isEmpty(nameText.getText().toString().trim())) {
                nameText.setError(getString(R.string.sign_in_name_error_msg));
            } else if (!AppUtils.isValidPassword(passwordText.getText())) {
                passwordLayout.setPasswordVisibilityToggleEnabled(false);
                passwordText.setError(getString(R.string.sign_in_password_error_msg2));
                loginIssueView.setVisibility(View.VISIBLE);
            } else {
                button.setEnabled(false);
                progress.setVisibility(View.VISIBLE);
                laterView.setVisibility(View.INVISIBLE);
                // Brings the controls back after 6 s if the sign-in or link never answers.
                new Handler().postDelayed(() -> resetSubmitState(dialog, button, progress, laterView), 6000L);
                // The current id is captured before sign-in, because signing in replaces the
                // current user and the old guest id is needed to migrate its data.
                if (isSignInWithEmail) {
                    String previousUserId = CommunityRepository.getCurrentUserId();
                    signInWithEmail(emailText.getText().toString(), passwordText.getText().toString(),
                            (success, error) -> onEmailSignInResult(dialog, previousUserId, callback, passwordText, loginIssueView, passwordLayout, success, error));
                } else {
                    linkCredential(emailText.getText().toString(), passwordText.getText().toString(),
                            (success, error) -> onCredentialLinkResult(dialog, nameText, callback, passwordText, loginIssueView, success, error));
                }
            }
        }
    }

    /**
     * Opens the promoted app's store page in a VIEW intent, hides the card and removes the promo
     * fragment the same way as the close button.
     */
    private void onPromoClicked(Activity activity, CardView promoCard, View view) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.seltavik.cc.chefchili"));
        activity.startActivity(intent);
        promoCard.setVisibility(View.GONE);
        AnalyticsTracker.getInstance(activity).logSelectContent("custom_event_misc", "Flyer clicked", "chefchili main clicked");
        FragmentTransaction transaction = promoTransaction;
        if (transaction != null) {
            Fragment fragment = promoFragment;
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
    }

    private void addAdRequestOptions(AdRequest.Builder builder) {}

    private static void dismissLinkAccountDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Shows the close button with a 1.8 s fade; it is posted 1.2 s after the promo appears, so the
     * promo is seen before it can be closed.
     */
    private static void showPromoClose(ImageView closeView) {
        closeView.setVisibility(View.VISIBLE);
        AppUtils.fadeInView(closeView, 1800, null);
    }

    /**
     * Static bridge used by the sign-in launcher lambda in the constructor.
     */
    public static void dispatchSignInResult(BaseNavActivity activity, FirebaseAuthUIAuthenticationResult result) {
        activity.onSignInResult(result);
    }

    private void addAdRequestFlags(AdRequest.Builder builder, boolean flag) {}

    /**
     * The keyboard action presses the dialog's main button, and its click result decides whether
     * the event is consumed.
     */
    private static boolean onPasswordEditorAction(Button button, TextView view, int actionId, KeyEvent event) {
        return button.performClick();
    }

    /**
     * Only logs whether the review flow launched.
     */
    private static void onReviewFlowLaunched(String source, Task task) {
        if (task.isSuccessful()) {
            System.out.println("InAppReview: Rate App: launchReviewFlow successful for:" + source);
        } else {
            System.out.println("InAppReview: Rate App: launchReviewFlow not successful for:" + source + ", exception:"
                    + task.getException());
        }
    }

    /**
     * Runs at most once per process because isProfileLoaded is set before the premium check. A
     * user who is premium at that moment never gets the ad SDK initialised, even after the premium
     * state changes.
     */
    public static void initAds(Context context) {
        if (!GlobalApplication.isProfileLoaded) {
            GlobalApplication.isProfileLoaded = true;
            if (!GlobalApplication.isPremium(GlobalApplication.getPreferences(context))) {
                initMobileAds(context);
            }
        }
    }

    /**
     * Same as the password action: the email field's keyboard action presses the main button.
     */
    private static boolean onEmailEditorAction(Button button, TextView view, int actionId, KeyEvent event) {
        return button.performClick();
    }

    /**
     * A successful request raises the stored show count before the review flow launches, so
     * showInAppReview's limit of 15 counts requests rather than completed reviews. On failure,
     * while online, it opens the store listing with a market: link and falls back to the web
     * listing when no app handles that link.
     */
    private static void onReviewRequested(int shownCount, ReviewManager reviewManager, Context context, String source, Task task) {
        if (task.isSuccessful()) {
            preferenceEditor.putInt("sp_inapp_review_show_counter", shownCount + 1).apply();
            ReviewInfo result = (ReviewInfo) task.getResult();
            reviewManager.launchReviewFlow((Activity) context, result).addOnCompleteListener(launchTask -> onReviewFlowLaunched(source, launchTask));
        } else {
            System.out.println("InAppReview: Rate App: task not successful for:" + source + ", exception:"
                    + task.getException());
            if (AppUtils.isNetworkConnected(context, true)) {
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        }
    }

    /**
     * From Android 9, a WebView data directory cannot be shared across processes, so each non-main
     * process gets a suffix named after its process. The suffix is set before the once-only guard.
     */
    private static void initMobileAds(Context context) {
        if (AppUtils.isAndroid9OrLater()) {
            String processName = Application.getProcessName();
            String packageName = context.getPackageName();
            try {
                // A WebView data directory may not be shared between processes
                if (!packageName.equalsIgnoreCase(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns early for every caller after the first.
        if (adsInitialized.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(context, status -> onAdsInitialized(status));
    }

    /**
     * Focuses the password field only if the first step has already shown it.
     */
    private static void focusIfVisible(TextInputEditText passwordText) {
        if (passwordText.getVisibility() == View.VISIBLE) {
            passwordText.requestFocus();
        }
    }

    /**
     * Logout after the deleted-account notice uses forced cleanup, so local data is wiped even if
     * Firebase sign-out fails.
     */
    private void onAccountDeletedAcknowledged(DialogInterface dialogInterface, int which) {
        logOutAndRefresh(true);
        dialogInterface.dismiss();
    }

    /**
     * Wraps the whole current title in one colour span and sets it back on the action bar.
     */
    private void setColoredTitle(ActionBar bar, int color) {
        String title = bar.getTitle().toString();
        SpannableString spannable = new SpannableString(title);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), 33);
        bar.setTitle(spannable);
    }

    /**
     * Returns postDelayed's result, which is true when the focus runnable was queued; this
     * consumes the keyboard action and moves focus to the password field 20 ms later.
     */
    private static boolean onNameEditorAction(TextInputEditText passwordText, TextView view, int actionId, KeyEvent event) {
        return new Handler().postDelayed(() -> focusIfVisible(passwordText), 20L);
    }

    private static void onSuccessStoryFetched(boolean success, boolean changed) {
        System.out.println("Uss fetchSuccessStoryDataByMeRelation fetched");
    }

    /**
     * Read once from "show_appliance" (default false) and then cached.
     */
    private boolean isApplianceEnabled() {
        if (showApplianceFlag == null) {
            showApplianceFlag = appPreferences.getBoolean("show_appliance", false);
        }
        return showApplianceFlag;
    }

    /**
     * The original intent is stored in pendingIntent, and About You gets its fit-access flag and
     * title. When About You returns RESULT_OK under 1920, onActivityResult starts the stored
     * intent.
     */
    private void openAboutYouForResult(Intent intent) {
        pendingIntent = intent;
        Intent aboutYouIntent = new Intent(this, AboutYouActivity.class);
        aboutYouIntent.putExtra("bk_need_fit_access", intent.getBooleanExtra("bk_need_fit_access", false));
        aboutYouIntent.putExtra("title", intent.getStringExtra("title"));
        startActivityForResult(aboutYouIntent, 1920);
    }

    /**
     * Swaps the link dialog for the reset-email dialog.
     */
    private void onLoginIssueClicked(Dialog dialog, View view) {
        showLoginIssueDialog();
        dialog.dismiss();
    }

    /**
     * Only logs the result of filling in a missing Firebase display name.
     */
    private static void onDisplayNameSet(boolean success) {
        System.out.println(new StringBuilder()
                .append("UserProfileInfo DisplayName set when doc has name, but no getDisplayName:")
                .append(success ? "Success" : "FAIL").toString());
    }

    /**
     * Request code 1921 matches the extra set in createDailyActivitiesIntent, so both launch paths
     * report under the same code.
     */
    private void openDailyActivity(Intent intent) {
        AnalyticsTracker.getInstance(this).logSelectContent("health_fitness", "Daily Activity clicked", "from navigation");
        startActivityForResult(intent, 1921);
    }

    /**
     * Same as onGuestLinkConfirmed, but the caller's login callback is passed on so it hears the
     * link result.
     */
    private void onChannelGuestLinkConfirmed(LoginCallback callback, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        showLinkAccountDialog(callback);
    }

    /**
     * Both success and failure count a response and report as source 104, so the login can finish
     * even when the profile sync failed. On success the map's keys are matched ignoring case:
     * height, weight and start date go into preferences, and the user name only fills a missing
     * Firebase display name.
     */
    private void onUserProfileInfoSynced(boolean success, Map map) {
        if (success) {
            firebaseSyncResponseCall++;
            GlobalApplication.userInfoSynced = true;
            System.out.println("Sync UserProfileInfo success, postSyncCall");
            // A null map still counts as a successful sync, with nothing to copy.
            if (map != null) {
                try {
                    // Each entry has its own try block, so one bad value does not stop the
                    // remaining entries from being copied.
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        try {
                            PrintStream out = System.out;
                            out.println("UserProfileInfo: " + (String) entry.getKey() + " : " + entry.getValue());
                            if (((String) entry.getKey()).equalsIgnoreCase("user_height")) {
                                preferenceEditor.putFloat("sp_user_height", AppUtils.toFloat(entry.getValue())).apply();
                            } else if (((String) entry.getKey()).equalsIgnoreCase("user_weight")) {
                                preferenceEditor.putFloat("sp_user_weight", AppUtils.toFloat(entry.getValue())).apply();
                            } else if (((String) entry.getKey()).equalsIgnoreCase("user_health_activity_start_date")) {
                                preferenceEditor.putString("sp_user_health_activity_start_date", entry.getValue().toString()).apply();
                            } else if (((String) entry.getKey()).equalsIgnoreCase("user_name")) {
                                String displayNameDoc = entry.getValue().toString();
                                FirebaseUser user = CommunityRepository.getCurrentUser();
                                String displayName = user != null ? user.getDisplayName() : null;
                                out.println("UserProfileInfo displayNameDoc: [" + displayNameDoc + "] displayName:[" + displayName + "]");
                                // Only copied when Firebase has no display name and the stored
                                // name is not blank, so an existing display name is never
                                // overwritten.
                                if (displayName == null && displayNameDoc != null && !displayNameDoc.trim().isEmpty()) {
                                    CommunityRepository.updateDisplayName(displayNameDoc, updated -> onDisplayNameSet(updated));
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
            postSyncCall(104, 100);
        } else {
            System.out.println("Sync UserHeightWeight fail, but postSyncCall");
            firebaseSyncResponseCall++;
            postSyncCall(104, -1);
        }
    }

    /**
     * Read once from "show_cooking_type" (default false) and then cached.
     */
    private boolean isCookingTypeEnabled() {
        if (showCookingTypeFlag == null) {
            showCookingTypeFlag = appPreferences.getBoolean("show_cooking_type", false);
        }
        return showCookingTypeFlag;
    }

    /**
     * Static bridge used by the community launcher lambda in the constructor.
     */
    public static void dispatchCommunityResult(ActivityResult result) {
        onCommunityResult(result);
    }

    /**
     * Opens the full recipe list with an optional filter key. Menu features pass true, which also
     * logs the feature title; the keto-phase check flag is always set.
     */
    private void openRecipeList(String title, boolean forMenuFeature, String filterKey) {
        Intent intent = new Intent(this, RecipeListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.RecipeFromBuilder("AllRecipes").setFilterKey(filterKey).build());
        bundle.putBoolean("AllRecipes", true);
        bundle.putString("title", title);
        bundle.putBoolean("bk_for_menu_feature", forMenuFeature);
        bundle.putBoolean("bk_check_keto_phase", true);
        intent.putExtras(bundle);
        startActivity(intent);
        if (forMenuFeature) {
            AnalyticsTracker.getInstance(this).logSelectContent("custom_event_misc", "Menu Feature", title);
        }
    }

    private static void dismissChannelGuestDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Status 0 counts a request. Status 1 counts a response, marks diet preferences as synced and
     * reloads the home screen's diet types. Status 2 counts a failed response. Any other value
     * changes nothing.
     */
    private void onDietPrefSync(int status) {
        if (status != 0) {
            if (status != 1) {
                if (status == 2) {
                    firebaseSyncResponseCall++;
                    System.out.println("Sync Healthy diet pref fail: postSyncCall");
                    postSyncCall(103, -1);
                }
            } else {
                firebaseSyncResponseCall++;
                System.out.println("Sync Healthy diet pref completed: postSyncCall");
                preferenceEditor.putBoolean("sp_is_type_of_diet_pref_sync", true).apply();
                // Only the home screen reloads its diet types; other screens pick up the synced
                // preference later.
                if (this instanceof HomeActivity) {
                    ((HomeActivity) this).loadDietTypes();
                }
                postSyncCall(103, 100);
            }
        } else {
            firebaseSyncRequestCall++;
            System.out.println("Sync Healthy diet started");
        }
    }

    /**
     * Read once from "show_course" (default false) and then cached.
     */
    private boolean isCourseEnabled() {
        if (showCourseFlag == null) {
            showCourseFlag = appPreferences.getBoolean("show_course", false);
        }
        return showCourseFlag;
    }

    /**
     * Request code 1919 matches the extra set in createCaloriesIntent.
     */
    private void openCalorieActivity(Intent intent) {
        AnalyticsTracker.getInstance(this).logSelectContent("health_fitness", "Calorie Activity clicked", "from navigation");
        startActivityForResult(intent, 1919);
    }

    /**
     * A failed lookup counts as "not registered", so onEmailSubmit goes on to link a new account
     * for that address.
     */
    private static void onSignInMethodsFetched(BooleanCallback callback, Task task) {
        callback.onResult(task.isSuccessful() && ((SignInMethodQueryResult) task.getResult()).getSignInMethods().size() > 0);
    }

    /**
     * Same counting as onDietPrefSync, with source 102. After a successful sync the home screen
     * reloads its data and the recipe list reloads its recipes.
     */
    private void onEdubankSync(int status) {
        if (status != 0) {
            if (status != 1) {
                if (status == 2) {
                    firebaseSyncResponseCall++;
                    System.out.println("Sync Edubank fail: postSyncCall");
                    postSyncCall(102, -1);
                }
            } else {
                firebaseSyncResponseCall++;
                PrintStream out = System.out;
                out.println("Sync Edubank complete: postSyncCall");
                // The sync is reported before the screen reloads, so waiting login callbacks are
                // not held up by the reload.
                postSyncCall(102, 100);
                if (this instanceof HomeActivity) {
                    out.println("CentralizedActivity: call Home loadHomeUiData after edubankSync");
                    ((HomeActivity) this).loadHomeUiData();
                } else if (this instanceof RecipeListActivity) {
                    out.println("CentralizedActivity: edubank onRefreshComplete RecipeListActivity : getListLiveDataAndObserve() called");
                    ((RecipeListActivity) this).reloadRecipes();
                }
            }
        } else {
            System.out.println("Sync Edubank start");
            firebaseSyncRequestCall++;
        }
    }

    /**
     * Read once from "show_food_type" (default false) and then cached.
     */
    private boolean isFoodTypeEnabled() {
        if (showFoodTypeFlag == null) {
            showFoodTypeFlag = appPreferences.getBoolean("show_food_type", false);
        }
        return showFoodTypeFlag;
    }

    /**
     * Reads the FAQ groups on a background thread, then builds an HTML page in colours that match
     * the theme and opens it in HtmlOpener. If the query fails, no screen opens; if the HTML build
     * fails, an empty page opens.
     */
    private void openFaq() {
        new BackgroundTask() {
            ArrayList faqGroups = null;

            @Override
            protected void doInBackground() {
                try {
                    faqGroups = app.database.RecipeDao.getInstance(BaseNavActivity.this).getFaqGroups();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPostExecute() {
                super.onPostExecute();
                if (faqGroups != null) {
                    String html;
                    try {
                        String backgroundColor;
                        String textColor;
                        String questionColor;
                        String answerColor;
                        // Theme mode 1 selects light colours; any other mode selects dark ones.
                        if (AppUtils.getThemeMode(BaseNavActivity.this) == 1) {
                            backgroundColor = "#fdfdfd";
                            textColor = "#000000";
                            questionColor = "#f9f9f9";
                            answerColor = "#f1f1f1";
                        } else {
                            backgroundColor = "#161616";
                            textColor = "#fafafa";
                            questionColor = "#323131";
                            answerColor = "#383838";
                        }
                        html = new HtmlTemplates().buildFaqHtml(faqGroups, backgroundColor, textColor, questionColor, answerColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                        html = "";
                    }
                    Intent intent = new Intent(BaseNavActivity.this, HtmlOpener.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", BaseNavActivity.this.getString(R.string.faq_s));
                    bundle.putString("bk_event_key", "Faq Page");
                    bundle.putBoolean("bk_has_file", false);
                    // The page travels as the "url" extra, with bk_has_file false so it is loaded
                    // as HTML text rather than as a file.
                    bundle.putString("url", html);
                    intent.putExtras(bundle);
                    BaseNavActivity.this.startActivity(intent);
                }
            }
        }.execute2();
    }

    /**
     * Fallback purchase check that reads purchases from the Play billing client. The first SKU of
     * each purchase is mapped: the premium product to 101 and the remove-ads product to 102. After
     * sorting, the lowest id wins; for example, owning both gives [101, 102], and 101 is applied.
     * Any failure reports no benefit.
     */
    private static void onPlayStorePurchases(String appName, BenefitCallback callback, boolean success, List purchases) {
        if (success) {
            System.out.println("Inapp: after login, getInAppDetailsFromFirebase fail, checkInappPurchaseStatus success");
            try {
                ArrayList productIds = new ArrayList<>();
                // Only the first SKU of each purchase is read.
                for (int i = 0; i < purchases.size(); i++) {
                    System.out.println("Inapp listOfPurchased at home Activity "
                            + (String) ((Purchase) purchases.get(i)).getSkus().get(0) + "," + ((Purchase) purchases.get(i)).getOrderId());
                    productIds.add((String) ((Purchase) purchases.get(i)).getSkus().get(0));
                }
                CommunityRepository.storeInAppPurchases(appName, purchases);
                preferenceEditor.putBoolean("get_purchased_inapp_billing_client", true).apply();
                ArrayList benefitIds = new ArrayList<>();
                for (String productId : (ArrayList<String>) productIds) {
                    if ("com.ma.chefchili.premium".equalsIgnoreCase(productId)) {
                        benefitIds.add(Integer.valueOf(101));
                        continue;
                    }
                    if ("com.ma.chefchili.removeads".equalsIgnoreCase(productId)) {
                        benefitIds.add(Integer.valueOf(102));
                    }
                }
                int benefitId;
                if (benefitIds.size() > 0) {
                    // The lowest id is the strongest benefit
                    Collections.sort(benefitIds);
                    Iterator iterator = benefitIds.iterator();
                    if (iterator.hasNext()) {
                        benefitId = (Integer) iterator.next();
                        System.out.println("Inapp: after login, setting Benefit of app (using play store) for id:"
                                + benefitId);
                    } else {
                        benefitId = 0;
                    }
                } else {
                    benefitId = 0;
                }
                // Benefit ids are only 101 or 102, so any id chosen here is positive and is
                // reported as a benefit.
                if (benefitId > 0) {
                    callback.onBenefitChecked(true, benefitId);
                } else {
                    callback.onBenefitChecked(false, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onBenefitChecked(false, 0);
            }
        } else {
            callback.onBenefitChecked(false, 0);
        }
    }

    /**
     * Same counting as the other sync callbacks, with source 101 for reviews, and no screen
     * reload.
     */
    private void onReviewSync(int status) {
        if (status != 0) {
            if (status != 1) {
                if (status == 2) {
                    firebaseSyncResponseCall++;
                    System.out.println("Sync Review fail: postSyncCall");
                    postSyncCall(101, -1);
                }
            } else {
                firebaseSyncResponseCall++;
                System.out.println("Sync Review complete: postSyncCall");
                postSyncCall(101, 100);
            }
        } else {
            System.out.println("Sync Review start");
            firebaseSyncRequestCall++;
        }
    }

    /**
     * All five slots are hidden first. Then the first min(5, list size) slots get a title and
     * become visible again; for example, a list of 3 shows slots 1 to 3 and leaves 4 and 5 hidden.
     * Icons load asynchronously and fall back to the default "more apps" icon when loading fails.
     * Exceptions, such as a null navMenu, are swallowed.
     */
    private void updateMoreAppsMenu(ArrayList list) {
        try {
            ArrayList menuItems = new ArrayList<>();
            menuItems.add(navMenu.findItem(R.id.nav_more_apps1));
            menuItems.add(navMenu.findItem(R.id.nav_more_apps2));
            menuItems.add(navMenu.findItem(R.id.nav_more_apps3));
            menuItems.add(navMenu.findItem(R.id.nav_more_apps4));
            menuItems.add(navMenu.findItem(R.id.nav_more_apps5));
            Iterator iterator = menuItems.iterator();
            int i;
            // This loop only hides items. It also resets i to 0 on every pass, so the filling loop
            // below starts from the first slot.
            while (true) {
                boolean hasNext = iterator.hasNext();
                i = 0;
                if (!hasNext) {
                    break;
                }
                MenuItem item = (MenuItem) iterator.next();
                if (item != null) {
                    item.setVisible(false);
                }
            }
            // A null or empty list leaves every slot hidden.
            if (list != null && !list.isEmpty()) {
                for (; i < menuItems.size() && i < list.size(); i++) {
                    if (menuItems.get(i) != null) {
                        ((MenuItem) menuItems.get(i)).setTitle(((ContentItem) list.get(i)).getTitle());
                        String iconUrl = ((ContentItem) list.get(i)).getIconUrl();
                        if (iconUrl != null && !iconUrl.trim().isEmpty()) {
                            int index = i;
                            // The index is copied to a final local so the async callback updates
                            // the slot it was started for.
                            Picasso.get().load(iconUrl).error(R.drawable.more_apps).into(new Target() {
                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                    ((MenuItem) menuItems.get(index)).setIcon(R.drawable.more_apps);
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {}

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    ((MenuItem) menuItems.get(index)).setIcon(new BitmapDrawable(BaseNavActivity.this.getResources(), bitmap));
                                }
                            });
                        }
                        ((MenuItem) menuItems.get(i)).setVisible(true);
                    }
                }
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An index beyond the current feature list is ignored, so a slot tap that no longer matches
     * loaded data does nothing.
     */
    private void openFeatureItem(int index) {
        try {
            ArrayList features = featureList;
            if (features != null && features.size() > index) {
                openRecipeList(((MediaTrack) featureList.get(index)).getTitle(), true, ((MediaTrack) featureList.get(index)).getFilterKey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Firestore stores product ids with the prefix "food_" + appName + "_", so the same
     * premium-before-remove-ads ranking as in onPlayStorePurchases is applied to the prefixed ids.
     * If the read fails, the check falls back to the Play billing client.
     */
    private static void onFirebaseInAppDetails(String appName, BenefitCallback callback, Context context, boolean success, ArrayList list) {
        if (success) {
            System.out.println("Inapp: after login, getInAppDetailsFromFirebase success, checking benefit");
            try {
                preferenceEditor.putBoolean("get_purchased_inapp_billing_client", true).apply();
                // For example, an appName value A gives "food_A_" followed by the product id.
                String prefix = "food_" + appName + "_";
                ArrayList benefitIds = new ArrayList<>();
                for (String productId : (ArrayList<String>) list) {
                    if ((prefix + "com.ma.chefchili.premium").equalsIgnoreCase(productId)) {
                        benefitIds.add(Integer.valueOf(101));
                        continue;
                    }
                    if ((prefix + "com.ma.chefchili.removeads").equalsIgnoreCase(productId)) {
                        benefitIds.add(Integer.valueOf(102));
                    }
                }
                int benefitId;
                if (benefitIds.size() > 0) {
                    Collections.sort(benefitIds);
                    Iterator iterator = benefitIds.iterator();
                    if (iterator.hasNext()) {
                        benefitId = (Integer) iterator.next();
                        System.out.println("Inapp: after login, setting Benefit of app (using firestore) for id:"
                                + benefitId);
                    } else {
                        benefitId = 0;
                    }
                } else {
                    benefitId = 0;
                }
                if (benefitId > 0) {
                    callback.onBenefitChecked(true, benefitId);
                } else {
                    callback.onBenefitChecked(false, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onBenefitChecked(false, 0);
            }
        } else {
            System.out.println("Inapp: after login, getInAppDetailsFromFirebase fail, checking checkInappPurchaseStatus");
            // The Play result is reported through the same BenefitCallback, so the caller does not
            // know which source answered.
            AppUtils.syncPurchasesFromPlay(context, (ok, purchases) -> onPlayStorePurchases(appName, callback, ok, purchases));
        }
    }

    /**
     * Last step of the unsubscribe chain: it always reports true.
     */
    private static void completeLogout(CompletionCallback callback) {
        callback.onComplete(true);
    }

    /**
     * Offline taps and indexes past the list do nothing. Otherwise the item's link opens in a VIEW
     * intent, and a failure to launch it is swallowed.
     */
    private void openMoreAppItem(int index) {
        if (AppUtils.isNetworkConnected(this, true)) {
            ArrayList apps = moreAppsList;
            if (apps != null && apps.size() > index) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(((ContentItem) moreAppsList.get(index)).getLinkUrl()));
                    startActivity(intent);
                    AnalyticsTracker.getInstance(this).logSelectContent("custom_event_misc", "Featured clicked", ((ContentItem) moreAppsList.get(index)).getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same as onChannelGuestLinkConfirmed; the callback is passed on to the link dialog.
     */
    private void onCommunityGuestLinkConfirmed(LoginCallback callback, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        showLinkAccountDialog(callback);
    }

    /**
     * The 100 ms post moves completion to the next main-thread pass, after the topic work has been
     * queued.
     */
    private static void onTopicsUnsubscribed(CompletionCallback callback, boolean done) {
        System.out.println("unsubscribe all topic on logout: completed");
        new Handler().postDelayed(() -> completeLogout(callback), 100L);
    }

    /**
     * Opens settings without extra flags, so repeated taps can stack several settings screens.
     */
    private void openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    private static void dismissCommunityGuestDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Turns the push subscription for one followed channel on or off, following the subscribe
     * flag.
     */
    private static void setFollowerTopicSubscription(String channelId, boolean subscribe) {
        FcmIntentService.unsubscribeTopic("Follower_" + channelId, subscribe);
    }

    /**
     * An unsuccessful task returns here without any local changes. A failure is handled by
     * onSignOutFailed, which decides whether local cleanup runs anyway.
     */
    private void onSignOutComplete(boolean afterDelete, Task task) {
        if (!task.isSuccessful()) {
            return;
        }
        System.out.println("User logged out");
        // The stored channel name is cleared before the full reset, which does not include this
        // key.
        preferenceEditor.putString("my_channel_name", "").apply();
        logOutAndReset(afterDelete);
    }

    /**
     * Each channel's topic change runs on its own new thread. Completion is reported with true
     * even when the following list could not be loaded.
     */
    private static void onFollowingListLoaded(boolean subscribe, CompletionCallback callback, boolean success, ArrayList list) {
        if (list != null) {
            for (String channelId : (ArrayList<String>) list) {
                Executors.newSingleThreadExecutor().execute(() -> setFollowerTopicSubscription(channelId, subscribe));
            }
        }
        callback.onComplete(true);
    }

    /**
     * Read once from "show_tase_buds" (default false) and then cached; the key is used exactly as
     * spelled.
     */
    private boolean isTasteBudEnabled() {
        if (showTasteBudsFlag == null) {
            showTasteBudsFlag = appPreferences.getBoolean("show_tase_buds", false);
        }
        return showTasteBudsFlag;
    }

    /**
     * An address counts as registered when Firebase lists at least one sign-in method for it.
     */
    private void checkEmailRegistered(String email, BooleanCallback callback) {
        FirebaseAuth.getInstance().fetchSignInMethodsForEmail(email).addOnCompleteListener(task -> onSignInMethodsFetched(callback, task));
    }

    /**
     * With forced cleanup, local data is wiped even though Firebase still holds the session;
     * otherwise the user only sees a toast and stays signed in.
     */
    private void onSignOutFailed(boolean logOutOnFailure, boolean afterDelete, Exception e) {
        System.out.println("User log out FAIL");
        e.printStackTrace();
        if (logOutOnFailure) {
            logOutAndReset(afterDelete);
        } else {
            AppUtils.showToastRes(this, R.string.download_unsuccessful_msg);
        }
    }

    /**
     * Unsubscribes one stored topic; it runs on its own thread for each topic.
     */
    private static void onUnsubscribeTopic(String topic) {
        FcmIntentService.unsubscribeTopic(topic, false);
    }

    /**
     * Static bridge used by the cross-app list observer in setupViewModels.
     */
    public static void dispatchCrossAppList(BaseNavActivity activity, ArrayList list) {
        activity.setCrossAppList(list);
    }

    /**
     * Looks up the app's in-app purchase records in Firebase under the short English app name,
     * then passes the result to onFirebaseInAppDetails.
     */
    private void checkInAppBenefit(Context context, BenefitCallback callback) {
        String appName = getString(R.string.app_name_english_sort);
        CommunityRepository.loadInAppDetails(appName, (success, list) -> onFirebaseInAppDetails(appName, callback, context, success, list));
    }

    /**
     * On success the post-login work runs with needResumeCall true. onSuccess fires at once only
     * when waitForSync is off; when it is on, success comes later through postSyncCall.
     */
    private void onAnonymousSignIn(Task task) {
        if (task.isSuccessful()) {
            PrintStream out = System.out;
            out.println("AnonymousLogin succeeded-- Uid: " + ((AuthResult) task.getResult()).getUser().getUid());
            postFirebaseLoginWork(true);
            LoginCallback callback = loginListener;
            // With waitForSync on, onSuccess is left to postSyncCall once the counts match.
            if (callback != null && !waitForSync) {
                callback.onSuccess();
                out.println("AnonymousLogin succeeded : success call without waitForSync");
            }
        } else {
            System.out.println("--AnonymousLogin failed--: " + task.getException());
            LoginCallback callback = loginListener;
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * Pre-increment makes the first response count as 1, so with one request the first response
     * completes the chain.
     */
    private void onTopicUnsubscribed(CompletionCallback callback, boolean done) {
        int responses = ++unsubscribeResponseCount;
        if (unsubscribeRequestCount == responses) {
            callback.onComplete(true);
        }
    }

    /**
     * Always stores and returns true, so the yoga item is shown whenever the menu contains it.
     */
    private boolean isYogaEnabled() {
        return showYogaFlag = Boolean.TRUE;
    }

    /**
     * Opens the Firebase UI sign-in screen and closes the choice dialog.
     */
    private void onEmailLoginClicked(boolean syncReviews, boolean syncEdubank, boolean waitSync, LoginCallback callback, Dialog dialog, View view) {
        loginWithAuthUi(syncReviews, syncEdubank, waitSync, callback);
        dialog.dismiss();
    }

    private static void reenableNameButton(Button button) {
        button.setEnabled(true);
    }

    /**
     * Runs the uncounted background work first: block check, user report, channel status,
     * success-story history and the community join, report and like sync. It then resets both
     * counters and starts the counted syncs.
     */
    private void syncPrimaryData(FirebaseUser user) {
        PrintStream out = System.out;
        out.println("syncPrimaryDataAndPostCall started");
        String uid = user.getUid();
        // The blocked-user check can write block status through the shared editor, and the device
        // id lets it match this device.
        CommunityRepository.checkBlockedUserList(uid, deviceId, preferenceEditor, null);
        CommunityRepository.reportUser(uid, null);
        try {
            CommunityRepository.checkChannelStatus(uid, appPreferences, null);
            out.println("Uss fetchSuccessStoryDataByMeRelation started");
            CommunityRepository.loadSuccessStoryHistory((success, changed) -> onSuccessStoryFetched(success, changed));
        } catch (Exception e) {}
        try {
            System.out.println("SyncCommunityJoinReportLikeData started");
            new CommunityJoinReportLikeSync(this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resetting here, after the uncounted work, makes postSyncCall compare only the syncs of
        // this login.
        firebaseSyncRequestCall = 0;
        firebaseSyncResponseCall = 0;
        System.out.println("Sync UserProfileInfo start after login");
        // The profile sync is counted here, before the call. The diet, edubank and review syncs
        // count themselves when they report status 0.
        firebaseSyncRequestCall++;
        CommunityRepository.loadCurrentUserData((success, map) -> onUserProfileInfoSynced(success, map));
        CommunityRepository.fetchFilterCount(status -> onDietPrefSync(status));
        // Notifications are turned off while the edubank sync runs.
        if (syncEdubank) {
            GlobalApplication.isNotificationsOn = false;
            String appName = getString(R.string.app_name);
            new SyncEdubankWithFirebaseTask(appName, status -> onEdubankSync(status)).execute2();
        }
        // runPostLoginSync runs before the review sync is requested; subclasses can override it.
        runPostLoginSync();
        if (syncReviews) {
            CommunityRepository.loadAccountStatus(status -> onReviewSync(status));
        }
    }

    /**
     * Walks every stored map. If one or more hold a non-zero value for the key, the last such map
     * is replaced by a new one-entry map; otherwise the new map is appended. For example, with
     * [{5=1}, {5=0}] and key 5, index 0 is replaced, while a key held only with value 0 leads to a
     * new entry.
     */
    public void updateUserPreference(int key, int value) {
        HashMap map = new HashMap<>();
        map.put(key, value);
        int found = 0;
        int foundIndex = 0;
        // The loop does not stop at the first match, so the last matching index wins.
        for (int i = 0; i < pendingPreferenceMaps.size(); i++) {
            Object existing = ((HashMap) pendingPreferenceMaps.get(i)).get(key);
            if (existing != null && ((Integer) existing).intValue() != 0) {
                found = 1;
                foundIndex = i;
            }
        }
        if (found != 0) {
            pendingPreferenceMaps.set(foundIndex, map);
        } else {
            pendingPreferenceMaps.add(map);
        }
    }

    /**
     * Guest login. It does nothing offline. The callback's start() fires before the anonymous
     * sign-in begins, and the result arrives in onAnonymousSignIn.
     */
    public void loginWithFirebase(boolean syncReviews, boolean syncEdubank, boolean waitSync, LoginCallback callback) {
        if (AppUtils.isNetworkConnected(this, true)) {
            loginListener = callback;
            waitForSync = waitSync;
            // The guest path turns on both the review and the edubank sync.
            this.syncReviews = true;
            this.syncEdubank = true;
            if (callback != null) {
                callback.start();
            }
            // Bound to this activity, so the result is dropped if the activity stops before
            // sign-in finishes.
            FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener(this, task -> onAnonymousSignIn(task));
        }
    }

    /**
     * Keeps the cached flag and the stored preference in step, so isFirebaseLoggedIn matches the
     * saved value without reading it again.
     */
    public void setFirebaseLogin(boolean loggedIn) {
        firebaseLoginFlag = loggedIn;
        preferenceEditor.putBoolean("is_firebase_login", loggedIn).apply();
    }

    /**
     * Shortcut to the Firebase UI sign-in with the Smart Lock hint left on.
     */
    public void loginWithAuthUi(boolean syncReviews, boolean syncEdubank, boolean waitSync, LoginCallback callback) {
        signInWithFirebaseAuthUi(syncReviews, syncEdubank, waitSync, false, callback);
    }

    /**
     * One-field dialog for the display name. The optional callback receives true only after the
     * name is saved; "later" just closes the dialog.
     */
    public void showAddDetailDialog(CompletionCallback callback) {
        Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
        dialog.setContentView(R.layout.dialog_firebase_add_detail);
        EditText nameText = (EditText) dialog.findViewById(R.id.edit_name);
        nameText.setVisibility(View.VISIBLE);
        Button button = (Button) dialog.findViewById(R.id.btn_ok_link);
        button.setVisibility(View.VISIBLE);
        // Looked up as a View so only the click listener is set on it.
        View laterView = (TextView) dialog.findViewById(R.id.btn_later);
        ((ProgressBar) dialog.findViewById(R.id.progress)).setVisibility(View.GONE);
        button.setOnClickListener(view -> onSaveDisplayNameClicked(button, nameText, dialog, callback, view));
        laterView.setOnClickListener(view -> dismissAddDetailDialog(dialog, view));
        dialog.show();
    }

    /**
     * Does nothing offline. It stores the callback and sync choices, then launches the Firebase UI
     * screen with email sign-in as its only provider. The result reaches onSignInResult through
     * signInLauncher, and any failure to build or launch the intent is only printed.
     */
    public void signInWithFirebaseAuthUi(boolean syncReviews, boolean syncEdubank, boolean waitSync, boolean hideSmartLock, LoginCallback callback) {
        if (AppUtils.isNetworkConnected(this, true)) {
            loginListener = callback;
            waitForSync = waitSync;
            this.syncReviews = syncReviews;
            this.syncEdubank = syncEdubank;
            // Email is the only sign-in provider offered.
            List providers = Arrays.asList(new AuthUI.IdpConfig[]{new AuthUI.IdpConfig.EmailBuilder().build()});
            try {
                // hideSmartLock turns Smart Lock off when true.
                Intent intent = AuthUI.getInstance().createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .setTosAndPrivacyPolicyUrls("https://app.example/terms-and-conditions", "https://app.example/privacy-and-policy")
                        .setIsSmartLockEnabled(!hideSmartLock).setLogo(R.mipmap.ic_launcher).setTheme(R.style.signIn).build();
                signInLauncher.launch(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing offline or without a user id. Guests are offered account linking instead of
     * sign-out, and full accounts get the sign-out confirmation.
     */
    public void logOutUser() {
        System.out.println("User logout called");
        if (AppUtils.isNetworkConnected(this, true)) {
            try {
                if (CommunityRepository.isUserIdAvailable()) {
                    if (CommunityRepository.isGuestUser()) {
                        new AlertDialog.Builder(this).setTitle(R.string.sign_in_guest_text)
                                .setMessage(R.string.sign_in_guest_link_msg)
                                .setPositiveButton(R.string.sign_in_guest_link_title,
                                (dialogInterface, which) -> onGuestLinkConfirmed(dialogInterface, which))
                                .setNegativeButton(R.string.cancel_button_alert_text,
                                (dialogInterface, which) -> dismissGuestLinkDialog(dialogInterface, which)).show();
                    } else {
                        showSignOutDialog();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when the user is already logged in. showDialog false goes straight to the
     * Firebase UI sign-in. Otherwise the dialog offers email sign-in, guest login or "later". Null
     * message and laterText fall back to default strings, and the later text is underlined.
     */
    public void showLoginDialog(boolean showDialog, String message, String laterText, boolean syncReviews, boolean syncEdubank, boolean waitSync, LoginCallback callback) {
        if (!isFirebaseLoggedIn()) {
            if (showDialog) {
                Dialog dialog = new Dialog(new ContextThemeWrapper(this,
                        R.style.dialogThemeWithParentWidth));
                dialog.setContentView(R.layout.dialog_firebase_login);
                ((TextView) dialog.findViewById(R.id.login_title))
                        .setText(R.string.hello_signin_text);
                ((TextView) dialog.findViewById(R.id.login_msg))
                        .setText(message != null ? message : getString(R.string.sign_in_msg));
                View emailLoginView = (LinearLayout) dialog.findViewById(R.id.login_email_ll);
                ((TextView) dialog.findViewById(R.id.login_email))
                        .setText(R.string.sign_in);
                View guestLoginView = (LinearLayout) dialog.findViewById(R.id.login_guest_ll);
                ((TextView) dialog.findViewById(R.id.login_guest))
                        .setText(R.string.sign_in_guest_login_text);
                TextView laterView = (TextView) dialog.findViewById(R.id.login_later);
                String later = laterText != null ? laterText : getString(R.string.later_button_alert_text);
                SpannableString spannable = new SpannableString(later);
                spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
                laterView.setText(spannable);
                emailLoginView.setOnClickListener(view -> onEmailLoginClicked(syncReviews, syncEdubank, waitSync, callback, dialog, view));
                guestLoginView.setOnClickListener(view -> onGuestLoginClicked(syncReviews, syncEdubank, waitSync, callback, dialog, view));
                laterView.setOnClickListener(view -> dismissLoginDialog(dialog, view));
                // The dialog cannot be cancelled, so only the three buttons close it.
                dialog.setCancelable(false);
                dialog.show();
            } else {
                // Skips the choice dialog and opens email sign-in directly.
                loginWithAuthUi(syncReviews, syncEdubank, waitSync, callback);
            }
        }
    }

    /**
     * Plain logout: unsubscribe topics, then sign out without the deleted-account message.
     */
    public void logOutAndRefresh(boolean logOutOnFailure) {
        unsubscribeTopicsAndLogout(done -> onLogoutUnsubscribed(logOutOnFailure, done));
    }

    /**
     * Lazily creates the shared editor; getPreferences fills appPreferences first if needed.
     */
    public SharedPreferences.Editor getEditor(Context context) {
        if (preferenceEditor == null) {
            preferenceEditor = getPreferences(context).edit();
        }
        return preferenceEditor;
    }

    /**
     * Lazily fetches the process-wide preferences from GlobalApplication and keeps them in the
     * static field.
     */
    public SharedPreferences getPreferences(Context context) {
        if (appPreferences == null) {
            appPreferences = GlobalApplication.getPreferences(context);
        }
        return appPreferences;
    }

    /**
     * Screens without an adView slot skip this. Premium users get a zero-height, hidden container.
     * For other users, the banner's height is reserved in advance while online, so the layout does
     * not jump when the ad loads.
     */
    public void loadBannerAdView() {
        if ((adContainer = (LinearLayout) findViewById(R.id.adView)) != null) {
            try {
                if (!GlobalApplication.isPremium(appPreferences)) {
                    adContainer.setVisibility(View.VISIBLE);
                    adContainer.setGravity(Gravity.CENTER);
                    // Both dimensions are set to -2, so the container sizes itself to the banner.
                    adContainer.getLayoutParams().width = -2;
                    adContainer.getLayoutParams().height = -2;
                    AdSize size = getAdaptiveBannerSize();
                    int adHeight = AppUtils.dpToPx(this, size.getHeight());
                    if (adHeight > 0 && AppUtils.isOnline(this)) {
                        adContainer.setMinimumHeight(adHeight);
                    }
                    // Posted so the banner is built after the container has been laid out.
                    adContainer.post(() -> showBannerAd(size));
                } else {
                    adContainer.getLayoutParams().height = 0;
                    adContainer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                adContainer.getLayoutParams().height = 0;
                adContainer.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the update manager and keeps it for onResume. The install listener passes state
     * changes to the static logger, and onAppUpdateInfo registers it and decides whether to start
     * a flow.
     */
    public void checkInAppUpdate() {
        Task task = (appUpdateManager = AppUpdateManagerFactory.create(this)).getAppUpdateInfo();
        InstallStateUpdatedListener listener = state -> dispatchInstallState((InstallState) state);
        task.addOnSuccessListener((OnSuccessListener<AppUpdateInfo>) info -> onAppUpdateInfo(listener, info)).addOnFailureListener(e -> onAppUpdateInfoFailure(e));
    }

    /**
     * Reads "is_firebase_login" once and caches it; setFirebaseLogin updates the cache and the
     * preference together.
     */
    public boolean isFirebaseLoggedIn() {
        if (firebaseLoginFlag == null) {
            firebaseLoginFlag = appPreferences.getBoolean("is_firebase_login", false);
        }
        return firebaseLoginFlag;
    }

    /**
     * Skipped for premium users and while an interstitial is already loaded. A successful load
     * stores the ad in the static field shared by all screens.
     */
    public void loadInterstitialAd() {
        if (!GlobalApplication.isPremium(appPreferences) && interstitialAd == null) {
            String adUnitId = getResources().getString(R.string.admob_interstitial_id);
            AdRequest.Builder builder = new AdRequest.Builder();
            addAdRequestTargeting(builder);
            addAdRequestExtras(builder);
            addAdRequestOptions(builder);
            addAdRequestOptionsAlt(builder);
            addAdRequestFlags(builder, false);
            // Loading is asynchronous; interstitialAd stays null until onAdLoaded, so
            // showInterstitialAd called earlier finds no ad.
            InterstitialAd.load(this, adUnitId, builder.build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    super.onAdLoaded(ad);
                    interstitialAd = ad;
                    BaseNavActivity.this.interstitialFailCount = 0;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    interstitialAd = null;
                    System.out.println("admob onAdFailedToLoad " + error.getCode());
                    BaseNavActivity.this.interstitialFailCount++;
                }
            });
        }
    }

    /**
     * Does nothing for the account if no Firebase user exists. Otherwise it updates the drawer,
     * subscribes to the user's topic, stores the login flag, loads config and API keys, and saves
     * the profile. A guest then reports completion at once, while a full account first checks
     * purchases and then syncs.
     */
    public void postFirebaseLoginWork(boolean needResumeCall) {
        System.out.println("postFirebaseLoginWork called");
        FirebaseUser user = CommunityRepository.getCurrentUser();
        if (user != null) {
            Menu menu = navMenu;
            if (menu != null) {
                MenuItem item = menu.findItem(R.id.nav_sign_out);
                item.setVisible(true);
                // A guest's sign-out item is relabelled to offer linking, matching how logOutUser
                // treats guests.
                if (CommunityRepository.isGuestUser()) {
                    item.setTitle(R.string.sign_in_guest_link_title);
                }
            }
            // Subscribes to the push topic named after the user id, the same topic
            // unsubscribeAllTopics removes first.
            FcmIntentService.subscribeTopic(CommunityRepository.getCurrentUserId());
            setFirebaseLogin(true);
            preferenceEditor.putInt("sp_firebase_user_status_check_counter", 0).putString("channel_profile_picture_path", "").apply();
            try {
                CommunityRepository.loadMediaVerificationConfig(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (userNameView != null) {
                    String displayName = CommunityRepository.getUserDisplayName(this);
                    if (displayName != null) {
                        userNameView.setText(displayName);
                    }
                }
                ImageView imageView = userImageView;
                if (imageView != null) {
                    AppUtils.loadDefaultImage(this, imageView, R.drawable.user, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            CommunityRepository.saveUserProfile(user, this, deviceId);
            CommunityRepository.initAccountStatus();
            new ApiKeysFetchTask(preferenceEditor, null).execute2();
            // Guests skip purchases and syncs. postSyncCall(0, 0) then finds both counts equal,
            // for example 0 and 0 after a reset, and reports success to a waiting callback.
            if (CommunityRepository.isGuestUser()) {
                GlobalApplication.markAllFlagsSet();
                postSyncCall(0, 0);
            } else {
                checkInAppBenefit(this, (hasBenefit, benefitId) -> syncAfterLoginAndPostCall(user, hasBenefit, benefitId));
            }
        }
        // onResume is called directly so the screen refreshes after an anonymous login; this does
        // not go through the lifecycle.
        if (needResumeCall) {
            System.out.println("CentralizedActivity: post postFirebaseLoginWork: needResumeCall onResume() called");
            onResume();
        }
    }

    /**
     * Runs in this order: login flag off, preferences reset, global static keys reset, drawer
     * header reset. Database wiping is separate, in clearUserDataAsync.
     */
    public void logOutCleanup() {
        PrintStream out = System.out;
        out.println("Update firebase login preferences while log out");
        setFirebaseLogin(false);
        out.println("Removing all preferences data while log out");
        clearAllPreferences();
        out.println("Reset all Global keys while log out");
        GlobalApplication.resetStaticKeys();
        out.println("Reset nav while log out");
        resetNavigationHeader();
    }

    /**
     * Takes every field of the override from the base context's current configuration except
     * uiMode, which keeps the override's night-mode value.
     */
    @Override
    public void applyOverrideConfiguration(Configuration configuration) {
        if (configuration != null) {
            int uiMode = configuration.uiMode;
            configuration.setTo(getBaseContext().getResources().getConfiguration());
            configuration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(configuration);
    }

    /**
     * Every item closes the drawer afterwards, and true is always returned, so the selection is
     * always handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_activity_tracker:
                pendingIntent = null;
                // Users who have submitted their height go straight to the tracker; others fill in
                // About You first, and the tracker opens once it returns OK.
                if (appPreferences.getBoolean("is_user_height_submitted", false)) {
                    openDailyActivity(createDailyActivitiesIntent());
                    break;
                }
                openAboutYouForResult(createDailyActivitiesIntent());
                break;
            case R.id.nav_all_recipes:
                openRecipeList(getString(R.string.all_recipes), false, null);
                AnalyticsTracker.getInstance(this).logSelectContent("user_action", "All Recipe clicked", "from navigation");
                break;
            case R.id.nav_appliance:
                openAppliancesList(getString(R.string.appliances_recipe_list_subtitle));
                break;
            case R.id.nav_article:
                startActivity(new Intent(this, ArticleListActivity.class));
                break;
            case R.id.nav_bmi_calc:
                {
                    Intent intent = new Intent(this, BmiCalculator.class);
                    intent.putExtra("title", getString(R.string.bmi_calc));
                    startActivityForResult(intent, 1129);
                    AnalyticsTracker.getInstance(this).logSelectContent("health_fitness", "BMI clicked", "from navigation");
                    break;
                }
            case R.id.nav_calories:
                pendingIntent = null;
                if (appPreferences.getBoolean("is_user_height_submitted", false)) {
                    openCalorieActivity(createCaloriesIntent());
                    break;
                }
                openAboutYouForResult(createCaloriesIntent());
                break;
            case R.id.nav_change_food_preferences:
                {
                    Intent intent = new Intent(this, HomeFilterAllergyCuisineActivity.class);
                    intent.putExtra("intentFromPage", "bk_from_Settings_page");
                    startActivity(intent);
                    break;
                }
            case R.id.nav_change_language:
                {
                    Intent intent = new Intent(this, LanguageSelectionActivity.class);
                    intent.putExtra("is_from_splash", false);
                    startActivity(intent);
                    break;
                }
            case R.id.nav_contribute:
                // When a user id exists and the blocked check returns false, nothing opens. The
                // contribute screen opens when there is no user id or when the check returns true.
                if (CommunityRepository.getCurrentUserId() != null && !AppUtils.checkUserBlocked(this, null)) {
                    break;
                }
                startActivity(new Intent(this, ContributeActivity.class));
                break;
            case R.id.nav_cook_with:
                {
                    Intent intent = new Intent(this, CookWithActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.sub_title_cook_with));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
            case R.id.nav_cooking_type:
                openCourseList("action", getString(R.string.cooking_type_title));
                break;
            case R.id.nav_course:
                openCourseList("course", getString(R.string.sub_title_courses_list));
                break;
            case R.id.nav_edubank:
                {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.RecipeFromBuilder("EduBank").build());
                    bundle.putString("title", getString(R.string.edubank));
                    bundle.putBoolean("fromFavorites", true);
                    Intent intent = new Intent(this, RecipeListActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Sets result code 2 on this activity for whichever screen started it.
                    setResult(2);
                    break;
                }
            case R.id.nav_faq:
                openFaq();
                break;
            case R.id.nav_feature1:
                openFeatureItem(0);
                break;
            case R.id.nav_feature2:
                openFeatureItem(1);
                break;
            case R.id.nav_feature3:
                openFeatureItem(2);
                break;
            case R.id.nav_feature4:
                openFeatureItem(3);
                break;
            case R.id.nav_feature5:
                openFeatureItem(4);
                break;
            case R.id.nav_food_channel:
                if (AppUtils.isNetworkConnected(getApplicationContext(), true)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.text_your_channel));
                    AnalyticsTracker.getInstance(this).logSelectContent("user_action", "Channel clicked", "from navigation");
                    Intent intent = new Intent(this, ChannelActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.nav_food_community:
                {
                    // The home screen opens the community list itself. Other screens launch it
                    // with empty joined and community lists and receive the result through
                    // communityLauncher.
                    if (this instanceof HomeActivity) {
                        ((HomeActivity) this).openCommunityList(false);
                        break;
                    }
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(this, ActivityCommunityList.class);
                    bundle.putBoolean("is_community_intent_from_home", false);
                    intent.putStringArrayListExtra("community_joined_list", new ArrayList<>());
                    intent.putExtra("community_list", new ArrayList());
                    intent.putExtra("BUNDLE", bundle);
                    communityLauncher.launch(intent);
                    break;
                }
            case R.id.nav_food_type:
                openCourseList("food_type", getString(R.string.food_type_name));
                break;
            case R.id.nav_get_in_touch:
                SocialLinksFragment.newInstance().show(getSupportFragmentManager(), "GET_IN_TOUCH_DIALOG");
                break;
            case R.id.nav_home:
                {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("bk_stop_scroll", true);
                    startActivity(intent);
                    break;
                }
            case R.id.nav_menu_planner:
                startActivity(new Intent(this, MealPlannerListActivity.class));
                break;
            case R.id.nav_more_apps:
                try {
                    if (AppUtils.isNetworkConnected(this, true)) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                        startActivity(intent);
                        AnalyticsTracker.getInstance(this).logSelectContent("custom_event_misc", "Featured clicked", "Other apps");
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case R.id.nav_more_apps1:
                openMoreAppItem(0);
                break;
            case R.id.nav_more_apps2:
                openMoreAppItem(1);
                break;
            case R.id.nav_more_apps3:
                openMoreAppItem(2);
                break;
            case R.id.nav_more_apps4:
                openMoreAppItem(3);
                break;
            case R.id.nav_more_apps5:
                openMoreAppItem(4);
                break;
            case R.id.nav_rate:
                if (AppUtils.isNetworkConnected(this, true)) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.nav_recent_recipes:
                new RecentRecipesTask(this).execute2();
                break;
            case R.id.nav_search:
                {
                    Intent intent = new Intent(this, SearchActivity.class);
                    intent.putExtra("bk_for_turbo_search", true);
                    startActivity(intent);
                    break;
                }
            case R.id.nav_send_feedback:
                if (AppUtils.isNetworkConnected(this, true)) {
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"app.support@app.example"});
                    intent.putExtra("android.intent.extra.SUBJECT",
                            getString(R.string.app_name) + " "
                            + getString(R.string.android));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(intent, "Email via..."));
                    }
                }
                break;
            case R.id.nav_settings:
                openSettings();
                break;
            case R.id.nav_share:
                if (AppUtils.isNetworkConnected(this, true)) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT",
                            getString(R.string.app_share_msg) + " "
                            + getResources().getString(R.string.app_name));
                    intent.putExtra("android.intent.extra.TEXT",
                            "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(intent, getString(R.string.share_app_via)));
                }
                break;
            case R.id.nav_shopping_list:
                startActivity(new Intent(this, ShoppingListActivity.class));
                break;
            case R.id.nav_sign_out:
                logOutUser();
                break;
            case R.id.nav_taste_bud:
                openCourseList("taste_bud", getString(R.string.taste_bud_title));
                break;
            case R.id.nav_theme_setting:
                drawerLayout.closeDrawers();
                new ThemeSheetFragment().show(getSupportFragmentManager(), "bottomSheetThemeDialog");
                break;
            case R.id.nav_tips:
                startActivity(new Intent(this, TipsActivity.class));
                break;
            case R.id.nav_upgrade_to_premium:
                AppUtils.openPremium(this, "com.ma.chefchili.premium");
                break;
            case R.id.nav_user_reviews:
                {
                    Intent reviewsIntent = new Intent(this, UserReviewsActivity.class);
                    // A logged-in full account without a display name must add one first, and the
                    // reviews screen opens only after that save succeeds. Guests and named users
                    // go straight in.
                    if (isFirebaseLoggedIn()) {
                        String displayName = CommunityRepository.getUserDisplayName(this);
                        if (!CommunityRepository.isGuestUser() && (displayName == null || displayName.trim().isEmpty())) {
                            showAddDetailDialog(success -> startIntentIfNameSet(reviewsIntent, success));
                            break;
                        }
                        startActivity(reviewsIntent);
                        break;
                    }
                    // Logged-out users who are online get the login dialog with the review
                    // message. Only onSuccess opens the reviews, and waitForSync is false, so that
                    // happens right after sign-in.
                    if (AppUtils.isNetworkConnected(this, true)) {
                        showLoginDialog(true, getString(R.string.sign_in_msg_review), null, false, true, false,
                                new LoginCallback() {
                            @Override
                            public void onProgress(int from, int progress) {}

                            @Override
                            public void onFailure() {}

                            @Override
                            public void onSuccess() {
                                AnalyticsTracker.getInstance(BaseNavActivity.this).logSelectContent("login_behaviour", "Firebase login", "from reviews");
                                BaseNavActivity.this.startActivity(reviewsIntent);
                            }

                            @Override
                            public void start() {}
                        });
                    }
                    break;
                }
            case R.id.nav_yoga:
                startActivity(new Intent(this, YogaActivity.class));
                break;
            default:
                break;
        }
        // Uses the same gravity value as the rest of this class's drawer calls.
        if (drawerLayout.isDrawerOpen(8388611)) {
            drawerLayout.closeDrawer(8388611);
        }
        return true;
    }

    /**
     * When the system default is switched off, the night mode follows GlobalApplication's
     * dark-mode setting; otherwise it follows the system. The context parameter is not used.
     */
    public void applyThemeMode(SharedPreferences preferences, Context context) {
        if (!preferences.getBoolean("is_theme_system_default", true)) {
            if (GlobalApplication.getInstance().isDarkMode()) {
                AppCompatDelegate.setDefaultNightMode(2);
            } else {
                AppCompatDelegate.setDefaultNightMode(1);
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(-1);
        }
    }

    /**
     * Creates the observers up front. A cross-app sync starts only when no list is loaded yet and
     * neither global flag is set, and it sets isCommunityLoaded at once so a second screen does
     * not start another. The observers are attached later, when onCrossAppSyncStatus sees status
     * 1.
     */
    protected void setupViewModels() {
        loginViewModel = (ListViewModel) new ViewModelProvider(this).get(ListViewModel.class);
        recipeListObserver = list -> dispatchCrossAppList(this, (ArrayList) list);
        featureObserver = list -> dispatchFeatureList(this, (ArrayList) list);
        if (recipeList == null && !GlobalApplication.isMealPlanLoaded && !GlobalApplication.isCommunityLoaded) {
            GlobalApplication.isCommunityLoaded = true;
            String language = GlobalApplication.getSelectedLanguage(appPreferences);
            SyncCrossAppFirebaseService.enqueueWork(this, new Intent(this, SyncCrossAppFirebaseService.class), language, status -> onCrossAppSyncStatus(status));
        }
    }

    /**
     * Does nothing when layout is null. Otherwise it wires the toggle, caches the menu and header
     * views, fills the header from the login state, shows or hides items from the cached flags,
     * and fills the "more apps" and feature slots from the static lists. Each item toggle has its
     * own try block, so a missing item does not stop the rest.
     */
    protected void setupDrawer(DrawerLayout layout) {
        drawerLayout = layout;
        if (layout != null) {
            drawerToggle = new ActionBarDrawerToggle(this, layout, R.string.open,
                    R.string.close);
            drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();
            navigationView = (NavigationView) findViewById(R.id.nv);
            navMenu = navigationView.getMenu();
            navHeaderView = navigationView.getHeaderView(0);
            userNameView = (TextView) navHeaderView.findViewById(R.id.user_name);
            userImageView = (ImageView) navHeaderView.findViewById(R.id.user_image);
            View settingsView = (ImageView) navHeaderView.findViewById(R.id.user_setting);
            if (userNameView != null) {
                MenuItem signOutItem = navMenu.findItem(R.id.nav_sign_out);
                // Only used when the header has a name view; the sign-out item is shown exactly
                // when the cached login flag is set.
                if (isFirebaseLoggedIn()) {
                    String displayName = CommunityRepository.getUserDisplayName(this);
                    // An empty name shows a placeholder and sets needsDisplayName, so a tap on the
                    // header asks for a name.
                    if (displayName == null || displayName.trim().isEmpty()) {
                        displayName = getString(R.string.chefchili_user_text);
                        needsDisplayName = true;
                    }
                    userNameView.setText(displayName);
                    signOutItem.setVisible(true);
                } else {
                    userNameView.setText(getString(R.string.hello_signin_text));
                    signOutItem.setVisible(false);
                }
                // Checked separately from the login flag, so a guest always sees the link label on
                // the sign-out item.
                if (CommunityRepository.isGuestUser()) {
                    signOutItem.setTitle(R.string.sign_in_guest_link_title);
                }
                userNameView.setOnClickListener(view -> onUserNameClicked(layout, view));
            }
            if (settingsView != null) {
                settingsView.setOnClickListener(view -> onSettingsClicked(view));
            }
            ImageView imageView = userImageView;
            if (imageView != null) {
                AppUtils.loadDefaultImage(this, imageView, R.drawable.user, true);
                userImageView.setOnClickListener(view -> onUserImageClicked(view));
            }
            try {
                // Hidden once the no-daily-limit premium flag is set.
                if (navMenu.findItem(R.id.nav_upgrade_to_premium) != null) {
                    navMenu.findItem(R.id.nav_upgrade_to_premium).setVisible(!GlobalApplication.isNoDailyLimitPremium(appPreferences));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (navMenu.findItem(R.id.nav_course) != null) {
                    navMenu.findItem(R.id.nav_course).setVisible(isCourseEnabled());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (navMenu.findItem(R.id.nav_food_type) != null) {
                    navMenu.findItem(R.id.nav_food_type).setVisible(isFoodTypeEnabled());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (navMenu.findItem(R.id.nav_appliance) != null) {
                    navMenu.findItem(R.id.nav_appliance).setVisible(isApplianceEnabled());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (navMenu.findItem(R.id.nav_cooking_type) != null) {
                    navMenu.findItem(R.id.nav_cooking_type).setVisible(isCookingTypeEnabled());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (navMenu.findItem(R.id.nav_taste_bud) != null) {
                    navMenu.findItem(R.id.nav_taste_bud).setVisible(isTasteBudEnabled());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (navMenu.findItem(R.id.nav_food_community) != null) {
                    navMenu.findItem(R.id.nav_food_community).setVisible(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On the home screen, the home shortcut group is hidden because it would lead back to
            // the same screen.
            if (this instanceof HomeActivity) {
                try {
                    navMenu.setGroupVisible(R.id.nav_home_icon_group, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                if (navMenu.findItem(R.id.nav_change_language) != null) {
                    // An empty cached title means only one language exists, so the item is hidden.
                    String languageTitle = getLanguageMenuTitle();
                    if (languageTitle != null && !languageTitle.trim().isEmpty()) {
                        navMenu.findItem(R.id.nav_change_language).setTitle(Html.fromHtml(languageTitle));
                        navMenu.findItem(R.id.nav_change_language).setVisible(true);
                    } else {
                        navMenu.findItem(R.id.nav_change_language).setVisible(false);
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            try {
                if (navMenu.findItem(R.id.nav_yoga) != null) {
                    navMenu.findItem(R.id.nav_yoga).setVisible(isYogaEnabled());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Fills the slots from the static lists, so a newly created screen shows data that an
            // earlier screen already loaded.
            updateMoreAppsMenu(moreAppsList);
            updateFeatureMenu(featureList);
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled and starts the deletion chain. First the
     * account status is updated, then community data is deleted, topics are unsubscribed, the Auth
     * user is deleted and the user is signed out with forced cleanup. Without a current user it
     * only shows a toast.
     */
    public void deleteAccount() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.user_account_delete_progress));
        dialog.setCancelable(false);
        dialog.show();
        FirebaseUser user = CommunityRepository.getCurrentUser();
        if (user != null) {
            String email = user.getEmail();
            // The push notice uses the email when there is one, otherwise the display name.
            String accountLabel = email == null ? CommunityRepository.getUserDisplayName(this) : email;
            CommunityRepository.deleteUserAccount(false, success -> onAccountDeleteRequested(accountLabel, dialog, success));
        } else {
            AppUtils.showToastRes(this, R.string.download_unsuccessful_msg);
            dialog.dismiss();
        }
    }

    /**
     * Runs the cleanup task only when logged in; it is protected so subclasses can change or skip
     * it.
     */
    protected void runPostLoginSync() {
        if (isFirebaseLoggedIn()) {
            new FirebaseCleanupTask(status -> onReviewRelationSync(status)).execute2();
        }
    }

    /**
     * Pauses the banner and collapses its container; the AdView is kept, so onResume can resume it
     * later.
     */
    public void hideBannerAd() {
        try {
            BaseAdView banner = adView;
            if (banner != null) {
                banner.pause();
            }
            View container = adContainer;
            if (container != null) {
                container.getLayoutParams().height = 0;
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain toolbar with an up arrow and no drawer.
     */
    protected void setupToolbar(String title) {
        setupToolbarWithLayout(title, true, null, null);
    }

    /**
     * Styles the toolbar's title view as a single-line marquee that repeats twice, then sets the
     * action bar colours, title and icon tint. Channel post, comments and main channel screens use
     * the theme text tint; description screens use a white icon. The drawer is attached 10 ms
     * later.
     */
    protected void setupToolbarWithLayout(String title, boolean showHomeAsUp, DrawerLayout layout, Toolbar toolbar) {
        if (toolbar != null) {
            try {
                setSupportActionBar(toolbar);
                TextView titleView = (TextView) toolbar.findViewById(R.id.title);
                titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                titleView.setFocusable(true);
                titleView.setFocusableInTouchMode(true);
                titleView.requestFocus();
                titleView.setSingleLine(true);
                titleView.setSelected(true);
                // The marquee repeats twice and then stops.
                titleView.setMarqueeRepeatLimit(2);
                titleView.setText(title);
                titleView.setTextColor(ContextCompat.getColor(this,
                        R.color.text_color_black_white));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        (actionBar = getSupportActionBar()).setDisplayHomeAsUpEnabled(showHomeAsUp);
        if (toolbar != null) {
            toolbar.getNavigationIcon()
                    .setColorFilter(ContextCompat.getColor(this,
                    R.color.text_color_black_white), PorterDuff.Mode.SRC_ATOP);
        }
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.headerColorWhite)));
        actionBar.setTitle(AppUtils.toTitleCase(title));
        setColoredTitle(actionBar, ContextCompat.getColor(this, R.color.text_color_black_white));
        // A null toolbar skips both icon tints, because getNavigationIcon would have no toolbar to
        // read from.
        if (!(this instanceof ChannelPostAddActivity) && !(this instanceof ChannelPostEditActivity)
                && !(this instanceof ChannelPostCommentsActivity) && !(this instanceof ChannelActivity)) {
            if ((this instanceof ChannelDescriptionActivity || this instanceof ChannelDescriptionViewActivity)
                    && toolbar != null) {
                toolbar.getNavigationIcon()
                        .setColorFilter(ContextCompat.getColor(this, R.color.white),
                        PorterDuff.Mode.SRC_ATOP);
            }
        } else if (toolbar != null) {
            toolbar.getNavigationIcon()
                    .setColorFilter(ContextCompat.getColor(this,
                    R.color.text_color_black_white), PorterDuff.Mode.SRC_ATOP);
        }
        // The 10 ms post lets the new action bar settle before the drawer toggle syncs with it.
        new Handler().postDelayed(() -> onToolbarReady(layout), 10L);
    }

    protected void setupGradientToolbar(String title, boolean showHomeAsUp, DrawerLayout layout, Toolbar toolbar) {
        setupToolbarWithImage(title, showHomeAsUp, layout, toolbar, R.drawable.recipe_detail_actionbar_gradient);
    }

    /**
     * Same setup as setupToolbarWithLayout, but the action bar background comes from a drawable
     * resource and the title's colour is left unchanged.
     */
    protected void setupToolbarWithImage(String title, boolean showHomeAsUp, DrawerLayout layout, Toolbar toolbar, int backgroundRes) {
        if (toolbar != null) {
            try {
                setSupportActionBar(toolbar);
                TextView titleView = (TextView) toolbar.findViewById(R.id.title);
                titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                titleView.setFocusable(true);
                titleView.setFocusableInTouchMode(true);
                titleView.requestFocus();
                titleView.setSingleLine(true);
                titleView.setSelected(true);
                // With -1 the marquee repeats without limit.
                titleView.setMarqueeRepeatLimit(-1);
                titleView.setText(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        (actionBar = getSupportActionBar()).setDisplayHomeAsUpEnabled(showHomeAsUp);
        actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, backgroundRes));
        if (this instanceof ChannelProfileEditActivity && toolbar != null) {
            toolbar.getNavigationIcon()
                    .setColorFilter(ContextCompat.getColor(this, R.color.white),
                    PorterDuff.Mode.SRC_ATOP);
        }
        actionBar.setTitle(AppUtils.toTitleCase(title));
        new Handler().postDelayed(() -> onGradientToolbarReady(layout), 10L);
    }

    /**
     * Opens with only the email field and Next. onEmailSubmit then reveals the password field, and
     * the name field for a new account. emailChecked is reset so each dialog starts at the lookup
     * step.
     */
    public void showLinkAccountDialog(LoginCallback callback) {
        Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
        dialog.setContentView(R.layout.dialog_firebase_link_account);
        EditText nameText = (EditText) dialog.findViewById(R.id.edit_name);
        nameText.setVisibility(View.GONE);
        TextInputLayout nameLayout = (TextInputLayout) dialog.findViewById(R.id.ll_name);
        nameLayout.setVisibility(View.GONE);
        EditText emailText = (EditText) dialog.findViewById(R.id.edit_email);
        TextInputLayout passwordLayout = (TextInputLayout) dialog.findViewById(R.id.ll_password);
        passwordLayout.setVisibility(View.GONE);
        TextInputEditText passwordText = (TextInputEditText) dialog.findViewById(R.id.edit_password);
        passwordText.setVisibility(View.GONE);
        TextView loginIssueView = (TextView) dialog.findViewById(R.id.login_issue);
        loginIssueView.setVisibility(View.GONE);
        Button button = (Button) dialog.findViewById(R.id.btn_ok_link);
        button.setText(getString(R.string.next));
        button.setVisibility(View.VISIBLE);
        TextView laterView = (TextView) dialog.findViewById(R.id.btn_later);
        laterView.setVisibility(View.GONE);
        ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        // Resetting here makes a reopened dialog check the email again instead of jumping to
        // sign-in.
        emailChecked = false;
        button.setOnClickListener(view -> onEmailSubmit(button, emailText, progress, nameText, nameLayout, passwordText, laterView, passwordLayout,
                loginIssueView, dialog, callback, view));
        laterView.setOnClickListener(view -> dismissLinkAccountDialog(dialog, view));
        // Error paths turn off the password visibility toggle; it is turned back on when the field
        // is empty just before the user types.
        passwordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                if (passwordText.getText() != null && passwordText.getText().toString().trim().length() == 0) {
                    passwordLayout.setPasswordVisibilityToggleEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
        // The keyboard action on the email and password fields presses the main button; the name
        // field's action moves focus to the password field.
        passwordText.setOnEditorActionListener((view, actionId, event) -> onPasswordEditorAction(button, view, actionId, event));
        emailText.setOnEditorActionListener((view, actionId, event) -> onEmailEditorAction(button, view, actionId, event));
        nameText.setOnEditorActionListener((view, actionId, event) -> onNameEditorAction(passwordText, view, actionId, event));
        loginIssueView.setOnClickListener(view -> onLoginIssueClicked(dialog, view));
        dialog.show();
    }

    /**
     * The card stays hidden when the promoted app is already installed or the user is premium.
     * Otherwise one of five promo fragments is chosen at random and added, or replaced when one
     * already exists under the "promo frag" tag. Fragment work is skipped while the activity is
     * finishing or its state is saved, because committing then would throw.
     */
    public void showChefchiliPromo(Activity activity, CardView promoCard, FragmentContainerView container, ImageView closeView, int fromPage) {
        promoCard.setVisibility(View.GONE);
        // Checks for the promoted app's package on the device.
        if (AppUtils.isAppInstalled(activity, "com.seltavik.cc.chefchili", false)) {
            System.out.println("Showing chefchili promo: app already exists");
        } else if (GlobalApplication.isPremium(appPreferences)) {
            System.out.println("Showing chefchili promo: Ad free InApp");
        } else {
            promoCard.setVisibility(View.VISIBLE);
            int containerId = container.getId();
            if (!activity.isFinishing()) {
                FragmentManager supportFragmentManager = ((FragmentActivity) activity)
                        .getSupportFragmentManager();
                if (!supportFragmentManager.isStateSaved()) {
                    // Values 5, 4, 3 and 2 pick their own fragments, and any other value picks
                    // Promo1Fragment.
                    int promoOrder = AppUtils.randomInRange(1, 5);
                    System.out.println("Showing chefchili promoOrder:" + promoOrder + " fromPage:" + fromPage);
                    Fragment fragment;
                    if (promoOrder == 5) {
                        fragment = new Promo5Fragment();
                    } else if (promoOrder == 4) {
                        fragment = new PromoFourFragment();
                    } else if (promoOrder == 3) {
                        fragment = new Promo3Fragment();
                    } else if (promoOrder == 2) {
                        fragment = new Promo2Fragment();
                    } else {
                        fragment = new Promo1Fragment();
                    }
                    promoTransaction = supportFragmentManager.beginTransaction();
                    try {
                        // The tag lets the next call find and replace the current promo instead of
                        // stacking another.
                        if ((promoFragment = supportFragmentManager.findFragmentByTag("promo frag")) == null) {
                            promoTransaction.add(containerId, fragment, "promo frag");
                        } else {
                            promoTransaction.replace(containerId, fragment, "promo frag");
                        }
                        promoTransaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            closeView.setVisibility(View.GONE);
            // The close button appears 1.2 s after the promo, with the fade from showPromoClose.
            new Handler().postDelayed(() -> showPromoClose(closeView), 1200L);
            closeView.setOnClickListener(view -> onPromoCloseClicked(promoCard, activity, view));
            promoCard.setOnClickListener(view -> onPromoClicked(activity, promoCard, view));
        }
    }

    /**
     * Result code 42 refreshes the options menu, and request 101 with result 1001 returns to home.
     * Requests 1129, 1919 and 1921 set HomeActivity.returnedFromCommunity and clear pendingIntent.
     * Request 10124 is only logged. Request 1920 starts the pending screen after About You returns
     * OK. Other codes return with no further change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These two checks run before the request-code handling below, so a matching result still
        // reaches it.
        if (resultCode == 42) {
            supportInvalidateOptionsMenu();
        } else if (requestCode == 101 && resultCode == 1001) {
            Intent homeIntent = new Intent(this, HomeActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeIntent.putExtra("bk_stop_scroll", true);
            startActivity(homeIntent);
        }
        // Request 1129 skips this block and falls through to the two lines at the end.
        if (requestCode != 1129) {
            if (requestCode == 10124) {
                if (resultCode == RESULT_OK) {
                    System.out.println("InAppUpdate : onActivityResult : RESULT_OK");
                    return;
                }
                System.out.println("InAppUpdate : onActivityResult : RESULT_OK FAIL");
                return;
            }
            switch (requestCode) {
                case 1919:
                case 1921:
                    break;
                // The pending screen is started for a result when it carries a positive
                // bk_activity_result_code; for example, the calories intent holds 1919, so it is
                // launched under 1919. Without a code it is started normally.
                case 1920:
                    if (resultCode == RESULT_OK) {
                        HomeActivity.returnedFromCommunity = true;
                        Intent nextIntent = pendingIntent;
                        if (nextIntent != null) {
                            int nextRequestCode = nextIntent.getIntExtra("bk_activity_result_code", 0);
                            if (nextRequestCode > 0) {
                                startActivityForResult(pendingIntent, nextRequestCode);
                            } else {
                                startActivity(pendingIntent);
                            }
                        }
                    } else {
                        System.err.println("about you error home");
                    }
                    pendingIntent = null;
                    return;
                default:
                    return;
            }
        }
        // Reached only by 1129, 1919 and 1921.
        HomeActivity.returnedFromCommunity = true;
        pendingIntent = null;
    }

    /**
     * An open drawer is closed first; otherwise back is handled as usual.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout layout = drawerLayout;
        if (layout != null && layout.isDrawerOpen(8388611)) {
            drawerLayout.closeDrawer(8388611);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets the shared preferences and editor the first time any subclass is created, then the
     * device id, theme, saved language and ads. Subclasses must call super.onCreate before using
     * any of them.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The editor is only created alongside the preferences, so both become non-null together.
        if (appPreferences == null) {
            appPreferences = getPreferences(this);
            preferenceEditor = getEditor(this);
        }
        if (deviceId == null) {
            deviceId = AppUtils.getDeviceId(this);
        }
        applyThemeMode(appPreferences, this);
        AppUtils.applySavedLanguage(getBaseContext());
        // initAds runs its body only once per process, so later screens skip it.
        initAds(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Destroys the banner before the activity goes, to release its resources.
     */
    @Override
    protected void onDestroy() {
        BaseAdView banner = adView;
        if (banner != null) {
            banner.destroy();
        }
        super.onDestroy();
    }

    /**
     * The home button opens or closes the drawer; screens without a drawer treat it as back. Every
     * item returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() != android.R.id.home) {
            return true;
        }
        DrawerLayout layout = drawerLayout;
        if (layout != null) {
            if (layout.isDrawerOpen(8388611)) {
                drawerLayout.closeDrawer(8388611);
            } else {
                drawerLayout.openDrawer(8388611);
            }
        } else {
            onBackPressed();
        }
        return true;
    }

    /**
     * The banner is paused while the screen is hidden and resumed in onResume.
     */
    @Override
    protected void onPause() {
        BaseAdView banner = adView;
        if (banner != null) {
            banner.pause();
        }
        super.onPause();
    }

    /**
     * Each permission whose result is 0 (granted) is stored as a true preference under its own
     * name; denied permissions leave their stored value unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == 0) {
                    preferenceEditor.putBoolean(permissions[i], true).apply();
                }
            }
        }
    }

    /**
     * Resumes the banner and, once checkInAppUpdate has created the update manager, checks for an
     * update that was downloaded while the app was away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BaseAdView banner = adView;
        if (banner != null) {
            banner.resume();
        }
        try {
            AppUpdateManager updateManager = appUpdateManager;
            if (updateManager != null) {
                updateManager.getAppUpdateInfo().addOnSuccessListener(info -> onResumeUpdateInfo((AppUpdateInfo) info));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Same slot logic as updateMoreAppsMenu for the five feature items. All slots are hidden, then
     * the first min(5, list size) get a title and an icon and become visible again; failed icons
     * fall back to the all-recipes icon.
     */
    public void updateFeatureMenu(ArrayList list) {
        try {
            ArrayList menuItems = new ArrayList<>();
            menuItems.add(navMenu.findItem(R.id.nav_feature1));
            menuItems.add(navMenu.findItem(R.id.nav_feature2));
            menuItems.add(navMenu.findItem(R.id.nav_feature3));
            menuItems.add(navMenu.findItem(R.id.nav_feature4));
            menuItems.add(navMenu.findItem(R.id.nav_feature5));
            int i = 0;
            for (int j = 0; j < menuItems.size(); j++) {
                if (menuItems.get(j) != null) {
                    ((MenuItem) menuItems.get(j)).setVisible(false);
                }
            }
            if (list != null && list.size() > 0) {
                for (; i < menuItems.size() && i < list.size(); i++) {
                    if (menuItems.get(i) != null) {
                        ((MenuItem) menuItems.get(i)).setTitle(((MediaTrack) list.get(i)).getTitle());
                        String iconUrl = ((MediaTrack) list.get(i)).getIconUrl();
                        if (iconUrl != null && !iconUrl.trim().equalsIgnoreCase("")) {
                            int index = i;
                            Picasso.get().load(iconUrl).error(R.drawable.icn_nav_all_recipes)
                                    .into(new Target() {
                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                    ((MenuItem) menuItems.get(index)).setIcon(R.drawable.icn_nav_all_recipes);
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {}

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    ((MenuItem) menuItems.get(index)).setIcon(new BitmapDrawable(BaseNavActivity.this.getResources(), bitmap));
                                }
                            });
                        }
                        ((MenuItem) menuItems.get(i)).setVisible(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops after 15 successful review requests, read from sp_inapp_review_show_counter. Below
     * that, the review manager requests a flow and onReviewRequested launches it or opens the
     * store.
     */
    public void showInAppReview(Context context, String source) {
        int shownCount = appPreferences.getInt("sp_inapp_review_show_counter", 0);
        PrintStream out = System.out;
        out.println("InAppReview called, with count:" + shownCount);
        // For example, a stored count of 14 still allows one more request, after which the count
        // becomes 15 and further calls only log.
        if (shownCount < 15) {
            out.println("InAppReview: Rate App: called for:" + source);
            ReviewManager reviewManager = ReviewManagerFactory.create(context);
            reviewManager.requestReviewFlow().addOnCompleteListener(task -> onReviewRequested(shownCount, reviewManager, context, source, task));
        } else {
            out.println("InAppReview: Rate App: shown max times : " + shownCount);
        }
    }

    /**
     * Premium users return without calling the callback. Otherwise the ad is shown when one is
     * loaded and released after it closes or fails to show, and the callback receives true or
     * false. With no loaded ad, the callback receives false at once.
     */
    public void showInterstitialAd(AdCallback callback) {
        if (!GlobalApplication.isPremium(appPreferences)) {
            InterstitialAd ad = interstitialAd;
            if (ad != null) {
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        interstitialAd = null;
                        AdCallback adCallback = callback;
                        if (adCallback != null) {
                            adCallback.onAdFinished(true);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError error) {
                        super.onAdFailedToShowFullScreenContent(error);
                        interstitialAd = null;
                        if (callback != null) {
                            callback.onAdFinished(false);
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
                // The content callback is attached before show, so dismissal is always seen and
                // the static ad is cleared for the next load.
                interstitialAd.show(this);
            } else if (callback != null) {
                callback.onAdFinished(false);
            }
        }
    }

    /**
     * Does nothing offline or without a Firebase user. A guest is asked to link an account, and
     * the callback is passed to the link dialog. A full account gets the sign-out confirmation.
     */
    public void onChannelAccess(LoginCallback callback) {
        System.out.println("Channel : access : guest login");
        if (AppUtils.isNetworkConnected(this, true, null)) {
            try {
                if (CommunityRepository.getCurrentUser() != null) {
                    if (CommunityRepository.isGuestUser()) {
                        new AlertDialog.Builder(this).setTitle(R.string.sign_in_guest_text)
                                .setMessage(R.string.sign_in_guest_link_channel_msg)
                                .setPositiveButton(R.string.sign_in_guest_link_title,
                                (dialogInterface, which) -> onChannelGuestLinkConfirmed(callback, dialogInterface, which))
                                .setNegativeButton(R.string.cancel_button_alert_text,
                                (dialogInterface, which) -> dismissChannelGuestDialog(dialogInterface, which)).show();
                    } else {
                        showSignOutDialog();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cannot be dismissed without pressing OK, which logs out with forced cleanup.
     */
    public void showAccountDeletedDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.user_account_deleted_msg)
                .setPositiveButton(R.string.ok_title_case, (dialogInterface, which) -> onAccountDeletedAcknowledged(dialogInterface, which))
                .setCancelable(false).show();
    }

    /**
     * Same flow as onChannelAccess, with the community wording in the guest prompt.
     */
    public void onCommunityAccess(LoginCallback callback) {
        System.out.println("Channel : access : guest login");
        if (AppUtils.isNetworkConnected(this, true, null)) {
            try {
                if (CommunityRepository.getCurrentUser() != null) {
                    if (CommunityRepository.isGuestUser()) {
                        new AlertDialog.Builder(this).setTitle(R.string.sign_in_guest_text)
                                .setMessage(R.string.sign_in_guest_link_community_msg)
                                .setPositiveButton(R.string.sign_in_guest_link_title,
                                (dialogInterface, which) -> onCommunityGuestLinkConfirmed(callback, dialogInterface, which))
                                .setNegativeButton(R.string.cancel_button_alert_text,
                                (dialogInterface, which) -> dismissCommunityGuestDialog(dialogInterface, which)).show();
                    } else {
                        showSignOutDialog();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads recent recipes off the UI thread behind a progress dialog, then opens them as a recipe
     * list or shows a "no recipes" toast.
     */
    private class RecentRecipesTask extends BackgroundTask {
        private ArrayList recentRecipes;
        ProgressDialog progressDialog = null;
        Context context;

        public RecentRecipesTask(Context context) {
            this.context = context;
        }

        /**
         * Runs on the background thread; argument 0 is passed to the DAO query unchanged.
         */
        @Override
        protected void doInBackground() {
            recentRecipes = (ArrayList) GlobalApplication.getCartDao().getRecentRecipes(0);
        }

        @Override
        protected void onPostExecute() {
            // Closes the dialog created in onPreExecute before acting on the result.
            progressDialog.dismiss();
            ArrayList recipes = recentRecipes;
            if (recipes != null && recipes.size() > 0) {
                Intent intent = new Intent(context, RecipeListActivity.class);
                intent.putExtra("recipe_from_parcelable", new RecipeFrom.RecipeFromBuilder("recentRecipes").setRecipeList(recentRecipes).build());
                intent.putExtra("title", BaseNavActivity.this.getString(R.string.recent_recipes_options_menu_text));
                // Opened under request code 2; onActivityResult has no branch for it.
                BaseNavActivity.this.startActivityForResult(intent, 2);
                AnalyticsTracker.getInstance(context).logScreenView("Recent Recipes Page");
            } else {
                AppUtils.showToastRes(context, R.string.no_recipes_found);
            }
        }

        /**
         * Runs before the background work and creates the dialog that onPostExecute closes.
         */
        @Override
        protected void onPreExecute() {
            (progressDialog = new ProgressDialog(context)).setMessage(BaseNavActivity.this.getString(R.string.loading_data));
            progressDialog.show();
        }
    }
}
