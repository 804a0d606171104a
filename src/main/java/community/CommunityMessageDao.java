package community;

import java.util.List;

import commentdata.CommunityUpdate;

/**
 * Room DAO of the communityMessageDao slot: the like and report state of channel post comments
 * (CommunityUpdate, table channel_post_comments_liked).
 */
public interface CommunityMessageDao {
    void insert(CommunityUpdate update);

    void insertAll(List updates);

    /**
     * Rows of every user and post, with no filter.
     */
    List getCommentUpdates();

    void clear();
}
