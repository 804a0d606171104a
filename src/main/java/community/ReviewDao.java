package community;

import java.util.List;

import model.ChannelNotification;

/**
 * Room DAO of the reviewDao slot: the channels the user follows (ChannelNotification, table
 * channel_following).
 */
public interface ReviewDao {
    void insert(ChannelNotification following);

    /**
     * Same as insert.
     */
    void insertNotification(ChannelNotification following);

    void insertAll(List followings);

    List getAll();

    void deleteByUserId(String userId);

    /**
     * Same as deleteByUserId.
     */
    void removeNotification(String userId);

    void deleteAll();

    /**
     * Same as deleteAll.
     */
    void clearCommunityCache();
}
