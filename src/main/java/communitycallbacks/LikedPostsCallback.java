/*
 * Hands back a list of liked post ids, with no success flag.
 */
package communitycallbacks;

import java.util.ArrayList;

public interface LikedPostsCallback {
    void onResult(ArrayList postIds);
}
