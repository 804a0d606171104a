/*
 * Callback for a list load: onSuccess gets a raw ArrayList, and onFailure gets nothing.
 */
package listener;

import java.util.ArrayList;

public interface CommunityListCallback {
    void onSuccess(ArrayList list);
    void onFailure();
}
