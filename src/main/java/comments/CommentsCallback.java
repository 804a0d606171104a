/*
 * Delivers a success flag and an untyped list of loaded comments.
 */
package comments;

import java.util.ArrayList;

public interface CommentsCallback {
    void onCommentsLoaded(boolean success, ArrayList comments);
}
