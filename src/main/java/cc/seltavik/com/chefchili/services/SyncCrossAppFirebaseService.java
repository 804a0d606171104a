/*
 * Loads a list of apps from Firestore at most once per seven days, given this app's identifier and
 * the app ids already stored locally. enqueueWork stores the caller's values in static fields that
 * the job's background task reads. When the last check is recent, or the device was offline, the
 * callback gets status 1 and no request is made. Otherwise the callback is handed to loadAppList.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import java.util.List;

import callbacks.CompletionCallback2;

import app.startup.BackgroundTask;

public class SyncCrossAppFirebaseService extends JobIntentService {

    private static SharedPreferences preferences;
    private static CompletionCallback2 callback;
    private static String appIdentifier;
    private static boolean isOnline;

    public static void enqueueWork(Context context, Intent intent, String appId, CompletionCallback2 completionCallback) {
        if (context != null) {
            JobIntentService.enqueueWork(context, SyncCrossAppFirebaseService.class, 10088, intent);
            callback = completionCallback;
            appIdentifier = appId;
            preferences = GlobalApplication.getPreferences(context);
            // Connectivity is sampled when the work is enqueued, not when the task runs.
            isOnline = AppUtils.isOnline(context);
        }
    }

    private class SyncCrossAppTask extends BackgroundTask {

        @Override
        protected void doInBackground() {

            try {
                // -1 means no check has been recorded, which leads to a load whenever the device
                // is online.
                long lastCheckTime = preferences.getLong("sp_cross_app_last_check_time", -1);
                // re-check at most once every 7 days
                if (lastCheckTime != -1 && (System.currentTimeMillis() < (lastCheckTime + 604800000L))) {
                    if (callback != null) {
                        callback.onStatus(1);
                    }
                } else {
                    if (isOnline) {
                        List<Integer> LocalAppIds = GlobalApplication.getCartDao().getLocalAppIds();
                        // The preference editor and the callback are handed to loadAppList, which
                        // decides what is stored and reported.
                        FirestoreHelper.loadAppList(6, appIdentifier, LocalAppIds, preferences.edit(), callback);
                    } else {
                        if (callback != null) {
                            callback.onStatus(1);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override protected void onHandleWork(@NonNull Intent intent) {
        new SyncCrossAppTask().execute2();
    }
}
