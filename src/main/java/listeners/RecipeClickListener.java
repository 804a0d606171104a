/*
 * Recipe click callback with a view, a position and an open flag.
 */
package listeners;

import android.view.View;

public interface RecipeClickListener {
    void onRecipeClick(View view, int position, boolean open);
}
