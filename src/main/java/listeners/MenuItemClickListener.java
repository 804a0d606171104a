/*
 * Abstract adapter for PopupMenu item clicks. Subclasses must implement onMenuItemClick and return
 * whether they handled the click.
 */
package listeners;

import android.view.MenuItem;
import androidx.appcompat.widget.PopupMenu;

public abstract class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    @Override
    public abstract boolean onMenuItemClick(MenuItem item);
}
