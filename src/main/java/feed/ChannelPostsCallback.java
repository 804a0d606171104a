/*
 * Delivers a success flag and an untyped list of posts.
 */
package feed;

import java.util.ArrayList;

public interface ChannelPostsCallback {
    void onResult(boolean success, ArrayList posts);
}
