package app.model;

/**
 * A daily activity: its name and use count (frequent_activities), or one logged session read from
 * Firestore, shown as a Workout: title, calories, duration, its date as the category and its time
 * as the image url, by which the day's list is sorted.
 */
public class ActivityRecord extends Workout {

    private int count;

    public ActivityRecord() {
    }

    /**
     * This is the frequent-activity form. Only the name and use count are set, and the other
     * Workout fields keep their defaults.
     */
    public ActivityRecord(String name, int count) {
        setName(name);
        this.count = count;
    }

    public int getCount() { return count; }
    public void setActivityName(String name) { setName(name); }
    public void setActivityTitle(String title) { setTitle(title); }
    public void setActivityDate(String activityDate) { setCategory(activityDate); }
    /**
     * The time goes into imageUrl, so sorting by imageUrl orders a day's sessions.
     */
    public void setTime(String time) { setImageUrl(time); }
}
