/*
 * Refreshes preparation videos from Firestore at most once a week and reports the number saved to
 * an optional CountCallback. doInBackground checks the last-check time and fetches.
 * onVideosFetched then hands the list to a new single-thread executor, where saveVideos writes
 * each video to both DAOs and posts the count to the main thread.
 */
package app.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import app.database.RecipeDao;


import app.model.ChoiceOption;

import callbacks.CountCallback;

public class RecipeVideoSyncTask extends BackgroundTask {
    private final CountCallback callback;
    private final Context context;

    public RecipeVideoSyncTask(Context context, CountCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * Runs on the main looper through the post in saveVideos; the count is the size of the whole
     * fetched list.
     */
    private void notifyCount(ArrayList<ChoiceOption> videoList) {
        if (callback != null) {
            callback.onResult(true, videoList.size());
        }
    }

    /**
     * Each video is saved to RecipeDao as a full option and to the cart DAO as its code and name.
     * The count is posted only after the loop has finished.
     */
    private void saveVideos(ArrayList<ChoiceOption> videoList, app.db.RecipeDao cartDao, Handler mainHandler) {
        // Save all videos to local DB directly
        for (ChoiceOption option : videoList) {
            RecipeDao.getInstance(context).saveRecipeVideo(option);
            cartDao.saveVideoEntry(option.getCode(), option.getName());
        }

        // Notify UI after saving all videos
        mainHandler.post(() -> notifyCount(videoList));
    }

    private void onVideosFetched(app.db.RecipeDao cartDao, boolean success, ArrayList<ChoiceOption> videoList) {
        if (success) {
            // The handler is bound to the main looper so the callback runs on the UI thread rather
            // than on the executor thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());

            Executors.newSingleThreadExecutor().execute(() -> {
                saveVideos(videoList, cartDao, mainHandler);
            });

        } else {
            // On failure the callback gets false and 0 directly, without a post to the main
            // thread.
            if (callback != null) {
                callback.onResult(false, 0);
            }
        }
    }

    @Override
    protected void doInBackground() {
        SharedPreferences prefs = GlobalApplication.getPreferences(context);
        // 604800000 ms is 7 days (7 × 24 × 3600 × 1000). A stored 0, as written after a language
        // change, always forces a fetch.
        if (prefs.getLong("sp_recipe_video_last_check_time_log", 0) == 0 || System.currentTimeMillis() - prefs.getLong("sp_recipe_video_last_check_time_log", 0) > 604800000L) {

            // The time is stored before the result is known, so a failed fetch is not retried
            // until a week has passed, unless the time is reset to 0.
            prefs.edit().putLong("sp_recipe_video_last_check_time_log", System.currentTimeMillis()).apply();
            app.db.RecipeDao cartDao = GlobalApplication.getCartDao();

            FirestoreHelper.fetchPreparationVideos((success, videoList) -> onVideosFetched(cartDao, success, videoList));
        } else {
            // Too soon for a new fetch, so the callback reports success with a count of 0.
            System.out.println("Preparation Video updated with firebase");
            if (callback != null) {
                callback.onResult(true, 0);
            }
        }
    }
}
