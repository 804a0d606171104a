/*
 * Result listener passing a success flag with an untyped ArrayList.
 */
package callbacks;

import java.util.ArrayList;

public interface ActivityTimesCallback {
    void onResult(boolean success, ArrayList data);
}
