/*
 * Result listener pairing a success flag with a Firestore QuerySnapshot.
 */
package callbacks;

import com.google.firebase.firestore.QuerySnapshot;

public interface QueryCallback {
    void onResult(boolean success, QuerySnapshot snapshot);
}
