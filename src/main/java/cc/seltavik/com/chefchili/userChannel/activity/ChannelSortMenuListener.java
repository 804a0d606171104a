/*
 * Routes taps from the channel's sort menu to the screen: the newest option calls sortByNewest and
 * the popular option calls sortByRelevant, each returning true to mark the tap handled.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.view.MenuItem;

import com.ma.cc.indian.R;

import callbacks.BaseMenuClickListener;

class ChannelSortMenuListener extends BaseMenuClickListener {

    final UserChannel userChannel;

    ChannelSortMenuListener(UserChannel userChannel) {
        this.userChannel = userChannel;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.option_sort_newest) {
            userChannel.sortByNewest();
            return true;
        }
        if (itemId == R.id.option_sort_popular) {
            userChannel.sortByRelevant();
            return true;
        }
        // Any other menu item is reported as not handled.
        return false;
    }

}
