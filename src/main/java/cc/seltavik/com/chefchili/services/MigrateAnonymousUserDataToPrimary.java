/*
 * Moves an anonymous user's data onto a signed-in account and reports one overall result. start
 * stores the account details and completion callback in static fields and enqueues the job.
 * onHandleWork runs MigrateUserDataTask, which issues Firestore requests for either an existing or
 * a new account. Requests made through callbackFor are counted. When every counted request and the
 * setup step have reported, the callback receives true or false after a 400 ms delay. Requests
 * made without a callback do not affect the result.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import java.util.concurrent.Executors;

import callbacks.CompletionCallback;

import app.startup.BackgroundTask;

public class MigrateAnonymousUserDataToPrimary extends JobIntentService {

    // Starts at one for the request setup itself, which is counted once every callback exists.
    private int pendingRequestCount = 1;
    /**
     * Grows by one for every reported result, whether it succeeded or failed.
     */
    private int completedRequestCount = 0;
    /**
     * Holds the most recent reported result, and the setup step reuses it. The overall outcome is
     * therefore that of whichever callback reported last, and earlier failures are overwritten.
     */
    private boolean lastResultSuccess = true;
    private static  String userId;
    private static  String userToken;
    private static String sessionKey;
    private static SharedPreferences preferences;

    /**
     * Each call adds one expected result; the counts cannot match until request setup has finished.
     */
    private synchronized CompletionCallback callbackFor(String logMessage) {
        pendingRequestCount += 1;
        return (isSuccess) -> {
            onMigrationResult(logMessage, isSuccess);
        };
    }

    /**
     * Static so the job instance, which the system creates, can read the values start stored.
     */
    private static CompletionCallback callback;
    private static boolean isExistingUser;
    /**
     * When context is null nothing is stored and nothing is enqueued.
     */
    public static void start(Context context, Intent intent, String currentUserId, String currentUserToken, boolean isAlreadyRegisterUser, CompletionCallback completionCallback) {
        if (context != null) {
            // The static fields are assigned before the work is enqueued, so the job reads them set.
            callback = completionCallback;
            userId = currentUserId;
            userToken = currentUserToken;
            isExistingUser = isAlreadyRegisterUser;
            sessionKey = FirestoreHelper.getUserDisplayName(context);
            preferences = GlobalApplication.getPreferences(context);
            // JobIntentService expects the same job id for every enqueue of one service class,
            // here 10089.
            JobIntentService.enqueueWork(context, MigrateAnonymousUserDataToPrimary.class, 10089, intent);
        }
    }

    private static void finishSuccess() {
        // Uses the callback stored by the most recent start call.
        callback.onComplete(true);
    }

    /**
     * Reports false, so the caller can tell a failed migration from a successful one.
     */
    private static void finishFailure() {
        callback.onComplete(false);
    }

    private synchronized void finishRequestSetup() {
        // Counts the setup step as one expected result. For a new user, two callbackFor calls
        // raise the pending count from 1 to 3. The two Firestore callbacks plus this call then
        // bring the completed count to 3 and finish the migration, in whatever order they arrive.
        onMigrationResult("requestSetup", lastResultSuccess);
    }

    private synchronized void onMigrationResult(String logMessage, boolean isSuccess) {
        lastResultSuccess = isSuccess;

        if (isSuccess) {
            System.out.println("migrate- " + logMessage + " success");
            completedRequestCount += 1;
            if (completedRequestCount == pendingRequestCount) {
                System.out.println("migrate- " + logMessage + " success matched with total");
                // new Handler() binds to the Looper of the thread that reports the result. These
                // reports must therefore arrive on a thread that has one, such as the main thread
                // that finishRequestSetup is posted to.
                new Handler().postDelayed(() -> finishSuccess(), 400);
            }
        } else {
            System.out.println("migrate- " + logMessage + " failed: ");
            completedRequestCount += 1;
            if (completedRequestCount == pendingRequestCount) {
                System.out.println("migrate- " + logMessage + " fail, but matched with total");
                new Handler().postDelayed(() -> finishFailure(), 400);
            }
        }
    }

    private class MigrateUserDataTask extends BackgroundTask {
        @Override protected void onPreExecute() {
            System.out.println("migration task started");
        }

        @Override protected void doInBackground() {

            // An existing account gets the full set of syncs. A new account only gets the
            // anonymous flag, its profile update and the home filters.
            if(isExistingUser) {
                GlobalApplication.resetFlags();
                System.out.println("migration start for existing user");
                try {
                    // Each call sits in its own try so that a failure in one step does not skip
                    // the later ones.
                    FirestoreHelper.migrateUserRecord(userId, userToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Clearing the cart data runs on a separate single-thread executor, alongside the
                // Firestore calls that follow rather than before them.
                Executors.newSingleThreadExecutor().execute(this::clearCache);

                try {
                    // Counted request. For an existing user the four counted requests (HomeFilter,
                    // UserBasicInfo, userReview, userFav) raise the pending count to 5.
                    FirestoreHelper.loadHomeFilters(preferences, callbackFor("HomeFilter"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String devId = preferences.getString("device_unique_id", null);
                    FirestoreHelper.fetchLoginInfo(userId, userToken, devId, callbackFor("UserBasicInfo"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    FirestoreHelper.syncReportedUsers(userId, userToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try{
                FirestoreHelper.syncReviewRelationHistory(userId, userToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try{
                FirestoreHelper.deleteMediaRelation(userId, userToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    FirestoreHelper.migrateDietCollection(userId, userToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    FirestoreHelper.mergeHealthActivityData(userId, userToken, preferences);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    FirestoreHelper.saveMigratedUser(userId, userToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    FirestoreHelper.loadUserDocument(userId, userToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Transfers reviews first, then favorites, and each adds one counted request.
                    migrateReviewsOrFavorites(userId, userToken, sessionKey, true);
                    migrateReviewsOrFavorites(userId, userToken, sessionKey, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                System.out.println("migration start for new user");
                FirestoreHelper.saveAnonymousFlag(userToken);
                FirestoreHelper.updateUserProfile(sessionKey, userToken, callbackFor("userInfoInReviews"));
                FirestoreHelper.loadHomeFilters(preferences, callbackFor("homeFilter"));
            }
            // The setup report is posted only after every callbackFor call has run, so the pending
            // count already holds its final value and the counts cannot match early.
            new Handler(Looper.getMainLooper()).post(() -> finishRequestSetup());

        }

        private void clearCache() {
            try {
                GlobalApplication.getCartDao().clearUserData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void migrateReviewsOrFavorites(String userId, String userToken, String sessionKey, boolean isReview) {
            FirestoreHelper.transferUserEntries(userId, userToken, sessionKey, isReview, callbackFor(isReview ? "userReview" : "userFav"));
        }

        @Override protected void onPostExecute() {
        }
    }

    @Override protected void onHandleWork(@NonNull Intent intent) {
        new MigrateUserDataTask().execute2();
    }

}
