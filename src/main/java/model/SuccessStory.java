/*
 * Mutable bean filled through setters, where several names act on one field. The story id is
 * reached through both the TimeStamp and the Date pairs. Each count has a plain setter and an
 * Emoji setter. Each reaction flag has a plain pair and an EmojiSelected pair. A write through one
 * name shows through the other, and the last write wins.
 */
package model;

import android.net.Uri;

/**
 * A user's success story (Firestore testimonial): owner, time stamp (the story id), caption,
 * language, video name, reaction counts and the current user's reactions, plus the video's local
 * uri once downloaded.
 */
public class SuccessStory {

    private String userId;
    private String userName;
    private String userImage;
    private String timeStamp;
    private String caption;
    private String language;
    /**
     * Filled by setVideoUrl and read back by getMediaName; it is separate from videoUri, which
     * holds a resolved Uri.
     */
    private String mediaName;
    /**
     * Stays null until setVideoUri is called; nothing in this class derives it from mediaName.
     */
    private Uri videoUri;
    private String appName;
    private int appId;
    private int status;
    /**
     * Two setters write each count. For example, setHeartCount(5) followed by setEmojiHeart(2)
     * leaves getHeartCount() at 2.
     */
    private int heartCount;
    private int likeCount;
    private int dislikeCount;
    /**
     * The three reaction flags start as false until one of their setters is called.
     */
    private boolean hearted;
    private boolean liked;
    private boolean disliked;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserImage() { return userImage; }
    /**
     * Writes userImage, which is the field that getUserImage returns.
     */
    public void setUserProfileUrl(String userImage) { this.userImage = userImage; }
    /** The story's time stamp in milliseconds, which also identifies it. */
    public String getTimeStamp() { return timeStamp; }
    public void setTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }
    public String getDate() { return timeStamp; }
    public void setDate(String timeStamp) { this.timeStamp = timeStamp; }
    public void setCaption(String caption) { this.caption = caption; }
    public void setLanguage(String language) { this.language = language; }
    public String getMediaName() { return mediaName; }
    public void setVideoUrl(String mediaName) { this.mediaName = mediaName; }
    public Uri getVideoUri() { return videoUri; }
    public void setVideoUri(Uri videoUri) { this.videoUri = videoUri; }
    public String getAppName() { return appName; }
    public void setAppId(int appId) { this.appId = appId; }
    public void setStatus(int status) { this.status = status; }
    public int getHeartCount() { return heartCount; }
    public void setHeartCount(int heartCount) { this.heartCount = heartCount; }
    public void setEmojiHeart(int heartCount) { this.heartCount = heartCount; }
    public int getLikeCount() { return likeCount; }
    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }
    public void setEmojiLike(int likeCount) { this.likeCount = likeCount; }
    public int getDislikeCount() { return dislikeCount; }
    public void setDislikeCount(int dislikeCount) { this.dislikeCount = dislikeCount; }
    public void setEmojiDislike(int dislikeCount) { this.dislikeCount = dislikeCount; }
    public boolean isHearted() { return hearted; }
    public void setHearted(boolean hearted) { this.hearted = hearted; }
    public boolean isEmojiHeartSelected() { return hearted; }
    public void setEmojiHeartSelected(boolean hearted) { this.hearted = hearted; }
    public boolean isLiked() { return liked; }
    public void setLiked(boolean liked) { this.liked = liked; }
    public boolean isEmojiLikeSelected() { return liked; }
    public void setEmojiLikeSelected(boolean liked) { this.liked = liked; }
    public boolean isDisliked() { return disliked; }
    public void setDisliked(boolean disliked) { this.disliked = disliked; }
    public boolean isEmojiDislikeSelected() { return disliked; }
    public void setEmojiDislikeSelected(boolean disliked) { this.disliked = disliked; }
}
