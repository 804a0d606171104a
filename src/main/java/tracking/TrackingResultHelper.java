package tracking;

import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import cc.seltavik.com.chefchili.notifications.healthNotification.ActivityTrackerNotificationWorkManager;

import java.util.concurrent.TimeUnit;

/**
 * Queues and ends the activity tracker reminders for one activity, named by the "title" and
 * "title_english" extras. The reminder worker posts the reminder (id 1251) and the continue
 * prompt (id 1249).
 */
public class TrackingResultHelper {
    private static final String WORK_NAME = "activity_tracker_reminder";
    private final Context context;
    private final Bundle extras;

    public TrackingResultHelper(Context context, Bundle extras) {
        this.context = context;
        // Null extras become an empty bundle, so both titles are then sent as null.
        this.extras = extras != null ? extras : new Bundle();
    }

    /** Called when tracking starts: the first reminder comes an hour later. */
    public void start() {
        // Calling start again restarts the one hour wait.
        schedule();
    }

    public void schedule() {
        Data data = new Data.Builder()
                .putString("title", extras.getString("title"))
                .putString("title_english", extras.getString("title_english"))
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ActivityTrackerNotificationWorkManager.class)
                .setInitialDelay(1, TimeUnit.HOURS)
                .setInputData(data)
                .build();
        // REPLACE drops a pending reminder, so at most one is ever queued under this name.
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
    }

    /** "OK" on the continue prompt: the prompt goes and the next reminder is queued. */
    public void handleDelay() {
        // The prompt is removed before the next reminder is queued.
        NotificationManagerCompat.from(context).cancel(1249);
        schedule();
    }

    /** No answer to the prompt in ten minutes, or "Stop": the reminders end. */
    public void handleTimeout() {
        // The pending work is cancelled first so no new reminder appears, then both notifications
        // are removed.
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME);
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.cancel(1249);
        manager.cancel(1251);
    }
}
