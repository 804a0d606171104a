package model;

/**
 * The current user's heart, like and dislike on one success story (success_story_like_status),
 * keyed by the story owner's user id and the story id (its date or time stamp).
 */
public class StoryRecord {

    private String userId;
    private String date;
    /**
     * The reactions are ints here, while SuccessStory keeps the current user's reactions as
     * booleans.
     */
    private int heart;
    private int like;
    private int dislike;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    /**
     * Writes the story id, the same field as setDate.
     */
    public void setTimeStamp(String date) { this.date = date; }
    public int getHeart() { return heart; }
    public void setHeart(int heart) { this.heart = heart; }
    /**
     * The ...Count setters write the same fields as setHeart, setLike and setDislike.
     */
    public void setHeartCount(int heart) { this.heart = heart; }
    public int getLike() { return like; }
    public void setLike(int like) { this.like = like; }
    public void setLikeCount(int like) { this.like = like; }
    public int getDislike() { return dislike; }
    public void setDislike(int dislike) { this.dislike = dislike; }
    public void setDislikeCount(int dislike) { this.dislike = dislike; }
}
