/*
 * Single-method listener receiving an untyped ArrayList, with no failure path.
 */
package callbacks;

import java.util.ArrayList;

public interface ChannelCallback {
    void onListLoaded(ArrayList list);
}
