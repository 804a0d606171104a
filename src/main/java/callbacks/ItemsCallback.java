/*
 * Result listener pairing a success flag with an untyped ArrayList.
 */
package callbacks;

import java.util.ArrayList;

public interface ItemsCallback {
    void onResult(boolean success, ArrayList items);
}
