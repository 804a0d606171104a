/*
 * A background task that reads every recipe marked favorite through the cart DAO in onPreExecute.
 * In doInBackground it passes that list, the sync key and the callback's onStatus to
 * CommunityRepository.syncEdubankRecipes. Exceptions from the sync are only printed, and nothing
 * happens after execution.
 */
package cc.seltavik.com.chefchili.services;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.CommunityRepository;

import callback.SyncCallback;

import java.util.ArrayList;

import app.startup.BackgroundTask;

public class SyncEdubankWithFirebaseTask extends BackgroundTask {

    private final SyncCallback callback;
    private final String syncKey;

    /**
     * Filled in onPreExecute and read in doInBackground, so the two calls must run in that order.
     */
    private ArrayList items;

    public SyncEdubankWithFirebaseTask(String syncKey, SyncCallback callback) {
        this.callback = callback;
        this.syncKey = syncKey;
    }

    @Override
    protected void onPreExecute() {
        // The raw query selects rows of the recipe table with favorite = 1. The result is kept as
        // a raw ArrayList.
        items = (ArrayList) GlobalApplication.getCartDao().getRecipesByRawQuery(new androidx.sqlite.db.SimpleSQLiteQuery("SELECT * FROM recipe WHERE favorite = 1"));
    }

    @Override
    protected void doInBackground() {
        try {
            CommunityRepository.syncEdubankRecipes(items, callback::onStatus, syncKey);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute() {

    }
}
