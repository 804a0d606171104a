/*
 * Result listener pairing a success flag with a Firestore DocumentSnapshot.
 */
package callbacks;

import com.google.firebase.firestore.DocumentSnapshot;

public interface FilterCallback {
    void onResult(boolean success, DocumentSnapshot snapshot);
}
