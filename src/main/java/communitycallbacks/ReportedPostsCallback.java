/*
 * Hands back a list of reported post ids, with no success flag.
 */
package communitycallbacks;

import java.util.ArrayList;

public interface ReportedPostsCallback {
    void onResult(ArrayList postIds);
}
