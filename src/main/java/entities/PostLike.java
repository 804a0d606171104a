package entities;

/**
 * The current user's like of a channel post: the post owner's id, the post time stamp and the
 * like status.
 */
public class PostLike {

    /**
     * There is no constructor, so a new PostLike starts with null ids and likeStatus 0.
     */
    private String ownerId;
    private String timeStamp;
    private int likeStatus;

    public String getOwnerId() { return ownerId; }
    public void setOwnerId(String ownerId) { this.ownerId = ownerId; }
    public String getTimeStamp() { return timeStamp; }
    public void setTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }
    public int getLikeStatus() { return likeStatus; }
    public void setLikeStatus(int likeStatus) { this.likeStatus = likeStatus; }
}
