/*
 * Same shape as FilterCallback: success flag plus a Firestore DocumentSnapshot.
 */
package callbacks;

import com.google.firebase.firestore.DocumentSnapshot;

public interface SnapshotCallback {
    void onResult(boolean success, DocumentSnapshot snapshot);
}
