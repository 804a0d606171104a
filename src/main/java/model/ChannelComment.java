package model;

import java.util.HashMap;
import java.util.Map;

/**
 * A comment on a channel post (Firestore: comments of post_list/{postId}) with the post owner's
 * reply, the commenter's names and images, its like count and the current user's like.
 */
public class ChannelComment {

    private String postId;
    private String userId;
    private String commentText;
    private String timeStamp;
    private String replyText;
    private String replyTimeStamp;
    private String replyAuthor;
    private String replyProfile;
    private int replyCount;
    private int reported;
    private String userName;
    private String userImage;
    private String channelDisplayName;
    private String profileImageName;
    private int likeCount;
    private boolean liked;

    /**
     * The post id is kept but left out of toMap.
     */
    public void setPostId(String postId) { this.postId = postId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    /** The comment document is keyed by the commenter's user id. */
    public String getCommentId() { return userId; }
    /** Comments sort by this key, the comment time. */
    public String getCommentKey() { return timeStamp; }
    public String getCommentText() { return commentText; }
    public void setCommentText(String commentText) { this.commentText = commentText; }
    /**
     * The alias setters write the same field under another name, so the last one called wins.
     */
    public void setComment(String comment) { this.commentText = comment; }
    public String getTimestamp() { return timeStamp; }
    public void setTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }
    public void setCommentTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }
    /** The reply text; a non-empty one makes a new reply an edit. */
    public String getReplyText() { return replyText; }
    /**
     * The same value as getReplyText.
     */
    public String getEditedText() { return replyText; }
    public void setReplyText(String replyText) { this.replyText = replyText; }
    public void setCommentReply(String replyText) { this.replyText = replyText; }
    public String getReplyTimestamp() { return replyTimeStamp; }
    public void setReplyTimeStamp(String replyTimeStamp) { this.replyTimeStamp = replyTimeStamp; }
    public void setCommentReplyTimeStamp(String replyTimeStamp) { this.replyTimeStamp = replyTimeStamp; }
    /** The replying channel's name and profile image name. */
    public String getReplyAuthor() { return replyAuthor; }
    public void setReplyUserName(String replyAuthor) { this.replyAuthor = replyAuthor; }
    public void setChannelName(String replyAuthor) { this.replyAuthor = replyAuthor; }
    /**
     * Returns the reply profile, not the commenter's image, which getProfileUrl returns.
     */
    public String getProfileName() { return replyProfile; }
    /**
     * Despite its name, this writes the reply profile that getProfileName reads, not the field
     * getProfileUrl reads.
     */
    public void setProfileUrl(String replyProfile) { this.replyProfile = replyProfile; }
    public void setReplyCount(int replyCount) { this.replyCount = replyCount; }
    public void setCommentReported(int reported) { this.reported = reported; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    /** The commenter's photo url. */
    public String getProfileUrl() { return userImage; }
    /**
     * setPhotoUrl and setUserImage both write the commenter's image.
     */
    public void setPhotoUrl(String userImage) { this.userImage = userImage; }
    public void setUserImage(String userImage) { this.userImage = userImage; }
    /** The commenter's channel name and channel profile image name. */
    public String getDisplayName() { return channelDisplayName; }
    public String getChannelDisplayName() { return channelDisplayName; }
    public void setChannelDisplayName(String name) { this.channelDisplayName = name; }
    /**
     * Written to the document under "user_name_actual".
     */
    public void setUserNameActual(String name) { this.channelDisplayName = name; }
    public String getProfileImageName() { return profileImageName; }
    public void setProfileImageName(String name) { this.profileImageName = name; }
    /**
     * Written to the document under "user_image_actual".
     */
    public void setUserImageActual(String name) { this.profileImageName = name; }
    public int getLikeCount() { return likeCount; }
    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }
    /**
     * The "comments_liked" field holds the like count.
     */
    public void setCommentsLiked(int likeCount) { this.likeCount = likeCount; }
    public boolean isLiked() { return liked; }
    /**
     * The current user's like lives only in memory; toMap leaves it out.
     */
    public void setLiked(boolean liked) { this.liked = liked; }

    /** The fields of a new comment document, under the names the comment loader reads. */
    public Map<String, Object> toMap() {
        // Unset fields go in as null values, and reply_count and comments_liked as 0. reported and
        // liked are left out.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("comment", commentText);
        map.put("comment_timeStamp", timeStamp);
        map.put("comment_reply", replyText);
        map.put("comment_reply_timeStamp", replyTimeStamp);
        map.put("reply_count", replyCount);
        map.put("user_name", userName);
        map.put("user_image", userImage);
        map.put("user_name_actual", channelDisplayName);
        map.put("user_image_actual", profileImageName);
        map.put("comments_liked", likeCount);
        return map;
    }
}
