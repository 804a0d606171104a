package app.model;

/**
 * A daily activity: its name and use count (frequent_activities), or one logged session read from
 * Firestore with title, calories, duration, date and time.
 */
public class ActivityRecord {

    private String name;
    private int count;
    private String title;
    private float calories;
    private float duration;
    private String activityDate;
    private String time;

    public ActivityRecord() {
    }

    public ActivityRecord(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() { return name; }
    public int getCount() { return count; }
    public void setActivityName(String name) { this.name = name; }
    public void setActivityTitle(String title) { this.title = title; }
    public void setCalories(float calories) { this.calories = calories; }
    public void setDuration(float duration) { this.duration = duration; }
    public void setActivityDate(String activityDate) { this.activityDate = activityDate; }
    public void setTime(String time) { this.time = time; }
}
