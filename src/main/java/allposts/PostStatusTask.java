/*
 * Refreshes one post after its live listener fires: it reads that post's channel setting from the
 * user DAO in the background step, copying report status into voteDown and like status into liked.
 * The completion step then checks the owner fragment's adapter. A report status of 1 removes every
 * post with the same author and location from allPosts and loadedPosts and redraws the whole list.
 * Otherwise only the row at the stored position is redrawn.
 */
package allposts;

import model.ChannelSetting;

import app.startup.BackgroundTask;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.dto.ChannelPostsDto;

import java.util.Iterator;

class PostStatusTask extends BackgroundTask {
    final AllPostsFragment owner;
    final ChannelPostsDto post;
    /**
     * Index the post had in loadedPosts when its listener was registered.
     */
    final int position;

    PostStatusTask(AllPostsFragment allPostsFragment, ChannelPostsDto channelPostsDto, int i) {
        this.owner = allPostsFragment;
        this.post = channelPostsDto;
        this.position = i;
    }

    @Override
    protected void doInBackground() {
        try {
            // With no matching setting, voteDown and liked keep their current values.
            ChannelSetting settings = GlobalApplication.getUserDao().getChannelSetting(this.post.getAuthorImageUrl(), this.post.getLocation());
            if (settings != null) {
                this.post.setVoteDown(settings.getReportStatus());
                this.post.setLiked(settings.getLikeStatus() == 1);
            }
        } catch (Exception e) {
            System.out.println("AllPosts registering: bg pos:" + this.position + " user:" + this.post.getAuthorImageUrl() + " error:" + e);
        }
    }

    @Override
    protected void onPostExecute() {
        // Does nothing until the fragment has built an adapter.
        if (this.owner.adapter != null) {
            try {
                if (this.post.getVoteDown() == 1) {
                    System.out.println("Has reported post:" + this.post.getLocation());
                    Iterator it1 = this.owner.allPosts.iterator();
                    while (it1.hasNext()) {
                        ChannelPostsDto pos = (ChannelPostsDto) it1.next();
                        if (pos.getAuthorImageUrl().equalsIgnoreCase(this.post.getAuthorImageUrl()) && pos.getLocation().equalsIgnoreCase(this.post.getLocation())) {
                            System.out.println("Removed(all) reported post:" + this.post.getLocation());
                            it1.remove();
                        }
                    }
                    Iterator it2 = this.owner.loadedPosts.iterator();
                    while (it2.hasNext()) {
                        ChannelPostsDto pos2 = (ChannelPostsDto) it2.next();
                        if (pos2.getAuthorImageUrl().equalsIgnoreCase(this.post.getAuthorImageUrl()) && pos2.getLocation().equalsIgnoreCase(this.post.getLocation())) {
                            System.out.println("Removed(adapter) reported post:" + this.post.getLocation());
                            it2.remove();
                        }
                    }
                    this.owner.adapter.notifyDataSetChanged();
                    return;
                }
                // Redraws only this row, with a payload naming its position.
                this.owner.adapter.notifyItemChanged(this.position, "p " + this.position);
            } catch (Exception e) {
                System.out.println("AllPosts registering: pse pos:" + this.position + " user:" + this.post.getAuthorImageUrl() + " error:" + e);
            }
        }
    }
}
