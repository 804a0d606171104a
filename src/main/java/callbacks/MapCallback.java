/*
 * Result listener pairing a success flag with an untyped Map.
 */
package callbacks;

import java.util.Map;

public interface MapCallback {
    void onResult(boolean success, Map data);
}
