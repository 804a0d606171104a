/*
 * Listener receiving stories with a last DocumentSnapshot, or a failure exception.
 */
package callbacks;

import com.google.firebase.firestore.DocumentSnapshot;
import java.util.ArrayList;

public interface ReportedStoriesCallback {
    void onStoriesLoaded(ArrayList stories, DocumentSnapshot last);
    void onFailure(Exception e);
}
