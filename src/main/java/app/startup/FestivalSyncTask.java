/*
 * Syncs festival data with Firestore once per calendar year after a successful sync, and reports
 * each outcome to a required callback. The year of the last successful sync is kept in
 * preferences. doInBackground either answers at once, starts the fetch when online, or fails when
 * offline, and onSyncDone records the year only on success.
 */
package app.startup;

import android.content.Context;
import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import java.util.ArrayList;
import java.util.Calendar;

import app.database.RecipeDao;

import callbacks.CompletionCallback;

public class FestivalSyncTask extends BackgroundTask {
    private final Context context;
    private final SharedPreferences prefs;
    private final CompletionCallback callback;

    public FestivalSyncTask(Context context, CompletionCallback callback) {
        this.context = context;
        prefs = GlobalApplication.getPreferences(context);
        this.callback = callback;
    }

    /**
     * The year is written only on success, so after a failed sync the stored value stays empty and
     * the next run tries again.
     */
    private void onSyncDone(String currentYear, boolean success) {
        if (success) {
            System.out.println("Festival sync complete");
            prefs.edit().putString("sp_festival_sync_year", currentYear).apply();
        }
        callback.onComplete(success);
    }

    @Override
    protected void doInBackground() {
        // Example: if the stored year equals the current year, the callback gets true with no
        // fetch. An empty or older stored year leads to a fetch when online.
        String currentYear = "" + Calendar.getInstance().get(Calendar.YEAR);
        String festivalSyncYear = prefs.getString("sp_festival_sync_year", "");

        if (!festivalSyncYear.equalsIgnoreCase("") && currentYear.equalsIgnoreCase(festivalSyncYear)) {
            callback.onComplete(true);
        } else if (AppUtils.isOnline(context)) {
            ArrayList festivals = RecipeDao.getInstance(context).getFestivals();
            // Cleared before fetching, so an interrupted sync is never taken as complete.
            prefs.edit().putString("sp_festival_sync_year", "").apply();
            System.out.println("Festival sync start");
            // currentYear is captured before the fetch, so a sync that spans the year change
            // stores the year in which it started.
            FirestoreHelper.fetchFestivals(festivals, (isSuccess) -> onSyncDone(currentYear, isSuccess));
        } else {
            System.out.println("Festival sync fail, no internet");
            callback.onComplete(false);
        }
    }
}
