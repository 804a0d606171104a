/*
 * Review record set by its six-argument constructor, with avatar and thumbnail null until their
 * setters run. The same object is read as a meal plan row for an alarm, so each alarm getter
 * returns a review field.
 */
package app.model;

public class Review {
    private int id;
    private int rating;
    private String title;
    private long timestamp;
    private String author;
    private String content;
    private String avatar;
    private String thumbnail;
    // Constructor
    public Review(int _id, int _rating, String _title, long _timestamp, String _author, String _content) {
        id = _id;
        rating = _rating;
        title = _title;
        timestamp = _timestamp;
        author = _author;
        content = _content;
    }

    // Getters and setters
    public String getAuthor() { return author; }
    public int getId() { return id; }
    public String getTitle() { return title; }
    public long getTimestamp() { return timestamp; }
    public int getRating() { return rating; }
    public String getContent() { return content; }
    public String getAvatar() { return avatar; }
    public String getThumbnail() { return thumbnail; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }

    // A meal plan row (planId, planType, planName, planTime, message, recipeId) read for its alarm
    public int getRequestCode() { return id; }
    public int getType() { return rating; }
    public long getTriggerTime() { return timestamp; }
    public String getDescription() { return author; }
    public String getRecipeIds() { return content; }
}
