/*
 * Keeps the set of followed channel user ids in channel_following, and the other insert and delete
 * names call these same few statements.
 */
package community;

import androidx.room.RoomDatabase;

import java.util.List;

import app.db.RoomDao;
import model.ChannelNotification;

public final class ReviewDaoImpl extends RoomDao implements ReviewDao {
    public ReviewDaoImpl(RoomDatabase database) {
        super(database);
    }

    @Override
    public void insert(ChannelNotification following) {
        // With OR REPLACE, a row that clashes on a unique key is replaced instead of raising an
        // error.
        exec("INSERT OR REPLACE INTO channel_following (userId) VALUES (?)", following.getUserId());
    }

    @Override
    public void insertNotification(ChannelNotification following) {
        insert(following);
    }

    @Override
    public void insertAll(List followings) {
        for (Object following : followings) {
            insert((ChannelNotification) following);
        }
    }

    @Override
    public List getAll() {
        // Each row becomes a ChannelNotification built from the userId alone.
        return list("SELECT userId FROM channel_following", c -> new ChannelNotification(c.getString(0)));
    }

    @Override
    public void deleteByUserId(String userId) {
        exec("DELETE FROM channel_following WHERE userId = ?", userId);
    }

    @Override
    public void removeNotification(String userId) {
        // Runs the same statement as deleteByUserId.
        deleteByUserId(userId);
    }

    @Override
    public void deleteAll() {
        exec("DELETE FROM channel_following");
    }

    @Override
    public void clearCommunityCache() {
        // Clears all follows, the same as deleteAll.
        deleteAll();
    }
}
