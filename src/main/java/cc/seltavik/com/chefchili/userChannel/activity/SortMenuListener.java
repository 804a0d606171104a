/*
 * Maps the sort popup's choices to the newest or popular sort on OtherUsersChannel, consuming only
 * those two items.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.view.MenuItem;

import com.ma.cc.indian.R;

import listeners.BaseMenuClickListener;

class SortMenuListener extends BaseMenuClickListener {
    final OtherUsersChannel channel;
    SortMenuListener(OtherUsersChannel channel){
        this.channel=channel;
    }
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.option_sort_newest) {
            channel.sortByNewest();
            return true;
        } else if (menuItem.getItemId() == R.id.option_sort_popular) {
            channel.sortByPopular();
            return true;
        } else {
            return false;
        }
    }
}
