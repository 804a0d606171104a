/*
 * Orders channel comments by comment key, compared case-insensitively; the activity reverses it to
 * sort newly added comments in descending key order.
 */
package cc.seltavik.com.chefchili.channel.activity;

import model.ChannelComment;

import java.util.Comparator;

class CommentComparator implements Comparator<ChannelComment> {
    final ChannelPostCommentsActivity activity;

    CommentComparator(ChannelPostCommentsActivity channelPostCommentsActivity) {
        this.activity = channelPostCommentsActivity;
    }


    @Override
    public int compare(ChannelComment o1, ChannelComment o2) {
        return o1.getCommentKey().compareToIgnoreCase(o2.getCommentKey());
    }
}
