/*
 * Collects the version numbers of HomeActivity's favouriteRecipes in the background, then shows a
 * confirm dialog titled with the app name. Choosing Sync starts RecipeIdSyncTask with these ids as
 * the previous set. That task compares them with the list as it is at that later time. Cancel does
 * nothing.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Context;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.MediaDetails;

import androidx.appcompat.app.AlertDialog;

import app.startup.BackgroundTask;

class LoadIdsTask extends BackgroundTask {
    final Context context;
    final HomeActivity activity;
    private ArrayList<Integer> loadedIds;

    LoadIdsTask(HomeActivity homeActivity, Context context) {
        this.activity = homeActivity;
        this.context = context;
    }

    @Override // app.startup.BackgroundTask
    protected void doInBackground() {
        // A new list is built on each run, holding one version per favourite recipe in list order.
        this.loadedIds = new ArrayList<>();
        Iterator it = this.activity.favouriteRecipes.iterator();
        while (it.hasNext()) {
            this.loadedIds.add(((MediaDetails) it.next()).getVersion());
        }
    }

    @Override // app.startup.BackgroundTask
    protected void onPostExecute() {
        ArrayList res = this.loadedIds;
        // The positive button passes 1, which is the only value onSyncChoice acts on. The negative
        // button has no listener and just closes the dialog.
        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this.activity).setTitle(R.string.app_name).setPositiveButton(R.string.text_sync, (d, i) -> LoadIdsTask.this.onSyncChoice(this.context, res, 1)).setNegativeButton(R.string.cancel_button_alert_text, null);
        confirmDialog.show();
    }

    /**
     * The sync starts only when i is 1 and the context is not null.
     */
    private void onSyncChoice(Context context, ArrayList res, int i) {
        if (i == 1 && context != null) {
            new RecipeIdSyncTask(this, res).execute2();
        }
    }
}
