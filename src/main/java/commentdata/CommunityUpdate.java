package commentdata;

/**
 * The current user's like and report state of one channel post comment (channel_post_comments_liked).
 */
public class CommunityUpdate {

    private String userId;
    private String postId;
    private String commentId;
    private String commentText;
    private int likeStatus;
    /**
     * Read by both getReportStatus and getDeleteFlag, so setting it changes both.
     */
    private int reportStatus;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getPostId() { return postId; }
    public void setPostId(String postId) { this.postId = postId; }
    public String getCommentId() { return commentId; }
    public void setCommentId(String commentId) { this.commentId = commentId; }
    public void setCommentText(String commentText) { this.commentText = commentText; }
    public int getLikeStatus() { return likeStatus; }
    public void setLikeStatus(int likeStatus) { this.likeStatus = likeStatus; }
    /**
     * Another name for getLikeStatus; both read likeStatus.
     */
    public int getLikedState() { return likeStatus; }
    public int getReportStatus() { return reportStatus; }
    public void setReportStatus(int reportStatus) { this.reportStatus = reportStatus; }
    /** 1 when the comment is reported, so it is left out of the list. */
    public int getDeleteFlag() { return reportStatus; }
}
