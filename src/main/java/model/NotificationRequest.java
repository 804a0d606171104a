package model;

/**
 * A success story the current user reported (success_story_report_status): the story owner's
 * user id, the story id (its date or time stamp) and the report status.
 */
public class NotificationRequest {

    private String userId;
    private String storyDate;
    private int type;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getStoryDate() { return storyDate; }
    /**
     * The same value as getStoryDate.
     */
    public String getEntityId() { return storyDate; }
    public void setStoryDate(String storyDate) { this.storyDate = storyDate; }
    public void setTimeStamp(String storyDate) { this.storyDate = storyDate; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    /**
     * This writes type, so getType returns the report status.
     */
    public void setReportStatus(int type) { this.type = type; }
}
