/*
 * Orders comments by comparing their comment-time strings case-insensitively, oldest first for
 * equal-length timestamps; onCommentPosted reverses it to put the newest first.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import java.util.Comparator;

import models.Comment;

class CommentComparator implements Comparator<Comment> {
    private final ActivityPostComments activity;

    CommentComparator(ActivityPostComments activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Comment o1, Comment o2) {
        return o1.getCommentTime().compareToIgnoreCase(o2.getCommentTime());
    }

}
