/*
 * Callback that delivers a success flag and an ArrayList of String names.
 */
package listeners;

import java.util.ArrayList;

public interface ListCallback1 {
    void onNamesLoaded(boolean success, ArrayList<String> names);
}
