/*
 * Callback giving the view, list position and new favourite state.
 */
package app.listeners;

import android.view.View;

public interface FavoriteListener {
    void onFavoriteChanged(View view, int position, boolean favourite);
}
