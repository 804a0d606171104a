/*
 * Starts two Firestore loads in order: the review history, whose result goes to the given
 * callback, and the user counts with no callback. Each call has its own try, so a failure in the
 * first does not stop the second.
 */
package app.startup;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import callbacks.CompletionCallback2;

public class FirebaseCleanupTask extends BackgroundTask {
    private final CompletionCallback2 callback;

    public FirebaseCleanupTask(CompletionCallback2 callback) {
        this.callback = callback;
    }

    @Override
    protected void doInBackground() {
        try {
            FirestoreHelper.loadReviewHistory(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            FirestoreHelper.loadUserCounts(null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
