package model;

/**
 * The current user's like and report state of one channel post (channel_posts_liked): the post
 * owner's user id and the post id (its time stamp).
 */
public class ChannelSetting {

    private String userId;
    private String postId;
    private int likeStatus;
    private int reportStatus;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getOwnerId() { return userId; }
    public String getPostId() { return postId; }
    public void setPostId(String postId) { this.postId = postId; }
    /**
     * setTimeStamp and setCommunityId also write the post id, and getChannelId reads it back.
     */
    public void setTimeStamp(String postId) { this.postId = postId; }
    public String getChannelId() { return postId; }
    public void setCommunityId(String postId) { this.postId = postId; }
    public int getLikeStatus() { return likeStatus; }
    public void setLikeStatus(int likeStatus) { this.likeStatus = likeStatus; }
    /**
     * getLikedState and setState read and write the same like status.
     */
    public int getLikedState() { return likeStatus; }
    public void setState(int likeStatus) { this.likeStatus = likeStatus; }
    public int getReportStatus() { return reportStatus; }
    public void setReportStatus(int reportStatus) { this.reportStatus = reportStatus; }
    /**
     * getStatus and getVoteDown both return the report status.
     */
    public int getStatus() { return reportStatus; }
    public int getVoteDown() { return reportStatus; }
}
