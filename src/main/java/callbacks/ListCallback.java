/*
 * Same shape as ItemsCallback: success flag plus untyped ArrayList.
 */
package callbacks;

import java.util.ArrayList;

public interface ListCallback {
    void onResult(boolean success, ArrayList list);
}
