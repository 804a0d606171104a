/*
 * Click callback that passes the clicked view and the video's URL string.
 */
package listeners;

import android.view.View;

public interface OnVideoClickListener {
    void onVideoClick(View view, String videoUrl);
}
