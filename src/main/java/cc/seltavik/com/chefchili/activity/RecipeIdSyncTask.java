/*
 * Compares the ids captured by LoadIdsTask with the current favouriteRecipes versions. Each added
 * id gets updateUserPreference with 1 and each removed id gets -1, and applyPendingLists is then
 * scheduled after execution. For example, previous [1, 2, 3] and current [2, 3, 4] give added [4]
 * with +1 and removed [1] with -1.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.MediaDetails;

import app.startup.BackgroundTask;

class RecipeIdSyncTask extends BackgroundTask {
    final LoadIdsTask task;
    final ArrayList previousIds;

    RecipeIdSyncTask(LoadIdsTask loadIdsTask, ArrayList previousIds) {
        this.task = loadIdsTask;
        this.previousIds = previousIds;
    }

    @Override // app.startup.BackgroundTask
    protected void doInBackground() {
        ArrayList addedIds = new ArrayList();
        ArrayList currentIds = new ArrayList();
        Iterator<MediaDetails> it = ((ArrayList<MediaDetails>) this.task.activity.favouriteRecipes).iterator();
        while (it.hasNext()) {
            MediaDetails details = it.next();
            addedIds.add(Integer.valueOf(details.getVersion()));
            currentIds.add(Integer.valueOf(details.getVersion()));
        }
        // With no previous list, no preference is updated, but onPostExecute still schedules
        // applyPendingLists.
        if (this.previousIds != null) {
            // ids present now but not before
            addedIds.removeAll(this.previousIds);
            // ids present before but no longer now
            this.previousIds.removeAll(currentIds);

            for (Integer num : (ArrayList<Integer>) addedIds) {
                this.task.activity.updateUserPreference(num, 1);
            }
            for (Integer num2 : (ArrayList<Integer>) this.previousIds) {
                this.task.activity.updateUserPreference(num2, -1);
            }

            // previousIds is the list LoadIdsTask built, so clearing it empties that list too.
            this.previousIds.clear();
        }
    }

    @Override // app.startup.BackgroundTask
    protected void onPostExecute() {
        // The refresh is posted with a 5 ms delay on the looper of the thread running
        // onPostExecute.
        new Handler().postDelayed(new RefreshSyncedDataRunnable(), 5);
    }

    class RefreshSyncedDataRunnable implements Runnable {
        @Override // java.lang.Runnable
        public void run() {
            RecipeIdSyncTask.this.task.activity.applyPendingLists();
        }
    }
}
