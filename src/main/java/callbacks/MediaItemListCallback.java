/*
 * Single-method listener receiving an untyped ArrayList, with no success flag.
 */
package callbacks;

import java.util.ArrayList;

public interface MediaItemListCallback {
    void onResult(ArrayList list);
}
