/*
 * Listener receiving an untyped list of joiners, or an error notice.
 */
package callback;

import java.util.ArrayList;

public interface JoinersCallback {
    void onLoaded(ArrayList joiners);
    void onError();
}
