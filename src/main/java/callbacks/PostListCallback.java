/*
 * Listener receiving posts as an untyped list, or an argument-free failure.
 */
package callbacks;

import java.util.ArrayList;

public interface PostListCallback {
    void onLoaded(ArrayList posts);
    void onFailed();
}
