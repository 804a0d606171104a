/*
 * Keeps each user's like and report state of channel posts in channel_posts_liked and records
 * joined communities, with every statement in raw SQL through the RoomDao helpers.
 */
package community;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.List;

import app.db.RoomDao;
import model.ChannelSetting;

public final class CommunityDaoImpl extends RoomDao implements CommunityDao {
    public CommunityDaoImpl(RoomDatabase database) {
        super(database);
    }

    /**
     * Maps a row by column name rather than index, so it works with the SELECT * queries below
     * whatever the column order.
     */
    private static ChannelSetting setting(Cursor c) {
        ChannelSetting s = new ChannelSetting();
        s.setUserId(string(c, "userId"));
        s.setPostId(string(c, "postId"));
        s.setLikeStatus(integer(c, "likeStatus"));
        s.setReportStatus(integer(c, "reportStatus"));
        return s;
    }

    @Override
    public void insertSetting(ChannelSetting s) {
        exec("INSERT INTO channel_posts_liked (userId, postId, likeStatus, reportStatus) VALUES (?,?,?,?)", s.getUserId(), s.getPostId(), s.getLikeStatus(), s.getReportStatus());
    }

    @Override
    public void insertAll(List settings) {
        for (Object s : settings) {
            insertSetting((ChannelSetting) s);
        }
    }

    @Override
    public List getAllChannelSettings() {
        return list("SELECT * FROM channel_posts_liked", CommunityDaoImpl::setting);
    }

    @Override
    public List getPostStates(String userId) {
        return list("SELECT * FROM channel_posts_liked WHERE userId = ?", CommunityDaoImpl::setting, userId);
    }

    @Override
    public ChannelSetting getChannelSetting(String userId, String postId) {
        // Filters on both user and post, so the result is this user's state for that one post.
        return first("SELECT * FROM channel_posts_liked WHERE userId = ? AND postId = ?", CommunityDaoImpl::setting, userId, postId);
    }

    @Override
    public int getReportedPostCount() {
        // Counts reported rows across all users, since no userId filter is applied.
        return count("SELECT COUNT(*) FROM channel_posts_liked WHERE reportStatus = 1");
    }

    @Override
    public void deleteLike(String userId, String postId) {
        exec("DELETE FROM channel_posts_liked WHERE userId = ? AND postId = ?", userId, postId);
    }

    @Override
    public void clear() {
        exec("DELETE FROM channel_posts_liked");
    }

    @Override
    public void clearUsers() {
        // Empties channel_posts_liked, the same as clear.
        clear();
    }

    @Override
    public void insertCommunity(String communityId, String userId) {
        // Stores the community id with isGlobal set to 0, and no user column is written.
        exec("INSERT INTO community_join_status (communityId, isGlobal) VALUES (?, 0)", communityId);
    }
}
