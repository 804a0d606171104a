package community;

import java.util.List;

import model.ChannelSetting;

/**
 * Room DAO of the communityDao slot: the like and report state of channel posts (ChannelSetting,
 * table channel_posts_liked) and the communities the user joined (community_join_status).
 */
public interface CommunityDao {
    void insertSetting(ChannelSetting setting);

    void insertAll(List settings);

    List getAllChannelSettings();

    /**
     * Rows of channel_posts_liked for one user.
     */
    List getPostStates(String userId);

    ChannelSetting getChannelSetting(String userId, String postId);

    /**
     * Counts rows with reportStatus 1 for every user in the table.
     */
    int getReportedPostCount();

    void deleteLike(String userId, String postId);

    void clear();

    /**
     * Empties channel_posts_liked, the same as clear.
     */
    void clearUsers();

    void insertCommunity(String communityId, String userId);
}
