/*
 * Stores and reads the user's like and report state of channel post comments in
 * channel_post_comments_liked, one row per insert.
 */
package community;

import androidx.room.RoomDatabase;

import java.util.List;

import app.db.RoomDao;
import commentdata.CommunityUpdate;

public final class CommunityMessageDaoImpl extends RoomDao implements CommunityMessageDao {
    public CommunityMessageDaoImpl(RoomDatabase database) {
        super(database);
    }

    @Override
    public void insert(CommunityUpdate u) {
        // Comment text is not written; only the three ids and the two status values reach the
        // table.
        exec("INSERT INTO channel_post_comments_liked (userId, postId, commentId, likeStatus, reportStatus) VALUES (?,?,?,?,?)",
                u.getUserId(), u.getPostId(), u.getCommentId(), u.getLikeStatus(), u.getReportStatus());
    }

    @Override
    public void insertAll(List updates) {
        // Each element must be a CommunityUpdate for the cast to succeed.
        for (Object u : updates) {
            insert((CommunityUpdate) u);
        }
    }

    @Override
    public List getCommentUpdates() {
        // Columns are read by their position in this SELECT, and commentText stays unset on the
        // returned objects.
        return list("SELECT userId, postId, commentId, likeStatus, reportStatus FROM channel_post_comments_liked", c -> {
            CommunityUpdate u = new CommunityUpdate();
            u.setUserId(c.getString(0));
            u.setPostId(c.getString(1));
            u.setCommentId(c.getString(2));
            u.setLikeStatus(c.getInt(3));
            u.setReportStatus(c.getInt(4));
            return u;
        });
    }

    @Override
    public void clear() {
        exec("DELETE FROM channel_post_comments_liked");
    }
}
