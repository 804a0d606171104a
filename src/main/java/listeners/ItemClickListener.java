/*
 * Click callback that gives the clicked view and its position.
 */
package listeners;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
