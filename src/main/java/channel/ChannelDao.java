package channel;

import java.util.List;

import model.NotificationRequest;
import model.StoryRecord;

/**
 * Room DAO of the channelDao slot: the user's reactions to success stories (StoryRecord, table
 * success_story_like_status) and the stories the user reported (NotificationRequest, table
 * success_story_report_status).
 */
public interface ChannelDao {
    void insertStoryRecord(StoryRecord record);

    /**
     * Each element must be a StoryRecord.
     */
    void insertStories(List records);

    List getAll();

    void clearStories();

    /**
     * Empties the same like table as clearStories.
     */
    void clearMealPlans();

    void insertNotificationRequest(NotificationRequest request);

    void insertReportedStories(List requests);

    List getNotificationRequests();

    void clearReportedStories();

    /**
     * Empties the same report table as clearReportedStories.
     */
    void clearMealPlanCache();
}
