/*
 * Two outcomes: a list of ids on success, or a bare failure signal.
 */
package community;

import java.util.ArrayList;

public interface IdListCallback {
    void onSuccess(ArrayList ids);
    void onFailure();
}
