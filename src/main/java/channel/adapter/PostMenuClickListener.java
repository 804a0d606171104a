/*
 * Routes a choice from a post's options popup to the adapter method for the position captured when
 * the menu was built.
 */
package channel.adapter;

import android.view.MenuItem;

import cc.seltavik.com.chefchili.channel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.utils.CommunityRepository;

import com.ma.cc.indian.R;

import listeners.MenuItemClickListener;

 class PostMenuClickListener extends MenuItemClickListener {
    final ChannelPostAdapter adapter;
    final int position;

     PostMenuClickListener(ChannelPostAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true for the three handled items and false for any other item.
        if (item.getItemId() == R.id.option_edit_item) {
            adapter.showEditPostDialog(position);
            return true;
        } else if (item.getItemId() == R.id.option_report_item) {
            // The report item acts as delete for the current user's own posts, matching how
            // showPostOptionsMenu relabels it; other users' posts are reported.
            if (CommunityRepository.getCurrentUserId().equalsIgnoreCase(((ChannelPostsDto) adapter.posts.get(position)).getUserId()))
                adapter.confirmDeletePost(position);
            else
                adapter.reportPost(position);
            return true;
        } else if (item.getItemId() == R.id.option_report_user) {
            adapter.reportUser(position);
            return true;
        }
        return false;
    }
}
