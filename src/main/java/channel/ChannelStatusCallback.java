/*
 * Delivers a success flag and an untyped list of channels.
 */
package channel;

import java.util.ArrayList;

public interface ChannelStatusCallback {
    void onResult(boolean success, ArrayList channels);
}
