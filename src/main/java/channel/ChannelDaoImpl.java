/*
 * Writes and reads the story reaction and story report tables with hand-written SQL through the
 * RoomDao helpers, mapping StoryRecord and NotificationRequest to and from columns by position.
 */
package channel;

import androidx.room.RoomDatabase;

import java.util.List;

import app.db.RoomDao;
import model.NotificationRequest;
import model.StoryRecord;

public final class ChannelDaoImpl extends RoomDao implements ChannelDao {
    public ChannelDaoImpl(RoomDatabase database) {
        super(database);
    }

    @Override
    public void insertStoryRecord(StoryRecord r) {
        // The record's date goes into the storyId column, and its heart, like and dislike values
        // go into the three emoji status columns.
        exec("INSERT INTO success_story_like_status (storyUserId, storyId, emojiHeartStatus, emojiLikeStatus, emojiDisLikeStatus) VALUES (?,?,?,?,?)",
                r.getUserId(), r.getDate(), r.getHeart(), r.getLike(), r.getDislike());
    }

    @Override
    public void insertStories(List records) {
        // Inserts one row per element, and every element has to be a StoryRecord or the cast
        // fails.
        for (Object record : records) {
            insertStoryRecord((StoryRecord) record);
        }
    }

    @Override
    public List getAll() {
        // The cursor indexes 0 to 4 below follow the column order named in this SELECT, so the two
        // must change together.
        return list("SELECT storyUserId, storyId, emojiHeartStatus, emojiLikeStatus, emojiDisLikeStatus FROM success_story_like_status", c -> {
            StoryRecord r = new StoryRecord();
            r.setUserId(c.getString(0));
            r.setDate(c.getString(1));
            r.setHeart(c.getInt(2));
            r.setLike(c.getInt(3));
            r.setDislike(c.getInt(4));
            return r;
        });
    }

    @Override
    public void clearStories() {
        exec("DELETE FROM success_story_like_status");
    }

    @Override
    public void clearMealPlans() {
        // Empties the same reaction table as clearStories.
        clearStories();
    }

    @Override
    public void insertNotificationRequest(NotificationRequest r) {
        // The story date fills storyId and the request type fills reportStatus.
        exec("INSERT INTO success_story_report_status (storyUserId, storyId, reportStatus) VALUES (?,?,?)", r.getUserId(), r.getStoryDate(), r.getType());
    }

    @Override
    public void insertReportedStories(List requests) {
        for (Object request : requests) {
            insertNotificationRequest((NotificationRequest) request);
        }
    }

    @Override
    public List getNotificationRequests() {
        return list("SELECT storyUserId, storyId, reportStatus FROM success_story_report_status", c -> {
            NotificationRequest r = new NotificationRequest();
            r.setUserId(c.getString(0));
            r.setStoryDate(c.getString(1));
            r.setType(c.getInt(2));
            return r;
        });
    }

    @Override
    public void clearReportedStories() {
        exec("DELETE FROM success_story_report_status");
    }

    @Override
    public void clearMealPlanCache() {
        // Empties the report table, the same as clearReportedStories.
        clearReportedStories();
    }
}
