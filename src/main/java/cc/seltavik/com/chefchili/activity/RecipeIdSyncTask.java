package cc.seltavik.com.chefchili.activity;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.MediaDetails;

import app.startup.BackgroundTask;

class RecipeIdSyncTask extends BackgroundTask {
    final LoadIdsTask this$1;
    final ArrayList val$res;

    RecipeIdSyncTask(LoadIdsTask loadIdsTask, ArrayList arrayList) {
        this.this$1 = loadIdsTask;
        this.val$res = arrayList;
    }

    @Override // app.startup.BackgroundTask
    protected void doInBackground() {
        // Two copies are kept because removeAll trims the first one; the second keeps the full
        // current set for the opposite diff.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        Iterator<MediaDetails> it = ((ArrayList<MediaDetails>) this.this$1.this$0.favouriteRecipes).iterator();
        while (it.hasNext()) {
            MediaDetails details = it.next();
            arrayList.add(Integer.valueOf(details.getVersion()));
            arrayList2.add(Integer.valueOf(details.getVersion()));
        }
        if (this.val$res != null) {
            new ArrayList();

            // ids present now but not before
            arrayList.removeAll(this.val$res);
            new ArrayList();

            // ids present before but no longer now
            this.val$res.removeAll(arrayList2);

            // With a snapshot of {1,2,3} and current {2,3,4}, id 4 gets +1 and id 1 gets -1, while
            // 2 and 3 are left alone.
            for (Integer num : (ArrayList<Integer>) arrayList) {
                this.this$1.this$0.updateUserPreference(num, 1);
            }
            for (Integer num2 : (ArrayList<Integer>) this.val$res) {
                this.this$1.this$0.updateUserPreference(num2, -1);
            }

            // This empties the caller's snapshot list in place.
            this.val$res.clear();
        }
    }

    @Override // app.startup.BackgroundTask
    protected void onPostExecute() {
        // Refreshes the pending lists on this thread's looper 5 ms after the sync.
        new Handler().postDelayed(new RefreshSyncedDataRunnable(), 5);
    }

    class RefreshSyncedDataRunnable implements Runnable {
        @Override // java.lang.Runnable
        public void run() {
            RecipeIdSyncTask.this.this$1.this$0.applyPendingLists();
        }
    }
}
