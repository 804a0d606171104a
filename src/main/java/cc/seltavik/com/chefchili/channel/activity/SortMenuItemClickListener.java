/*
 * Handles clicks in a UserChannel's sort popup menu. Each of the three sort ids calls a
 * UserChannel sort method, then refreshes the popup's menu through updateSortMenu and returns
 * true.
 */
package cc.seltavik.com.chefchili.channel.activity;

import android.view.MenuItem;

import com.ma.cc.indian.R;

import listeners.MenuItemClickListener;
import androidx.appcompat.widget.PopupMenu;

class SortMenuItemClickListener extends MenuItemClickListener {

    final UserChannel channel;
    final PopupMenu popupMenu;

    SortMenuItemClickListener(UserChannel channel, PopupMenu popupMenu){
        this.channel = channel;
        this.popupMenu = popupMenu;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        if (item.getItemId() == R.id.option_sort_newest) {
            channel.sortByResubmit();
            channel.updateSortMenu(popupMenu.getMenu());
            return true;
        } else if(item.getItemId() == R.id.option_sort_popular){
            channel.sortByPendingVerification();
            channel.updateSortMenu(popupMenu.getMenu());
            return true;
        } else if(item.getItemId() == R.id.option_sort_relevant){
            channel.sortByVerified();
            channel.updateSortMenu(popupMenu.getMenu());
            return true;
        }
        return false;
    }
}
