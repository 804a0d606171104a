/*
 * Callback that reports an action code on a post, with its view and position.
 */
package listener;

import android.view.View;

public interface PostActionListener {
    void onPostAction(View view, int position, int action);
}
