/*
 * Listener for recipe item clicks by position and for changes to the favourite state.
 */
package listeners;

import android.view.View;

public interface RecipeItemListener {
    void onItemClick(View view, int position);
    void onFavouriteChanged(boolean favourite);
}
