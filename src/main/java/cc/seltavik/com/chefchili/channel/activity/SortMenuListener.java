/*
 * Routes taps in the channel sort popup to the owning screen, calling setSortNewest or
 * setSortPopular, which reload posts only when the sort mode changes.
 */
package cc.seltavik.com.chefchili.channel.activity;

import android.view.MenuItem;

import com.ma.cc.indian.R;

import listeners.MenuItemClickListener;

class SortMenuListener extends MenuItemClickListener {

    final OtherUsersChannel screen;

    SortMenuListener(OtherUsersChannel screen) {
        this.screen = screen;
    }

    @Override
    public boolean onMenuItemClick(MenuItem it) {

        if (it.getItemId() == R.id.option_sort_newest) {
            screen.setSortNewest();
            return true;
        }

        if (it.getItemId() == R.id.option_sort_popular) {
            screen.setSortPopular();
            return true;
        }

        // Any other item returns false, leaving it unhandled.
        return false;
    }
}
