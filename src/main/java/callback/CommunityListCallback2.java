/*
 * Listener delivering an untyped ArrayList on success, or bare failure.
 */
package callback;

import java.util.ArrayList;

public interface CommunityListCallback2 {
    void onSuccess(ArrayList list);
    void onFailure();
}
