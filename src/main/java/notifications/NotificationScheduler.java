/*
 * Reads the on/off switch and the chosen hour and minute from the app's preferences. It then works
 * out the next matching moment with a Calendar and enqueues one delayed OneTimeWorkRequest that
 * carries the notification type as input data.
 */
package notifications;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.RecipeOfTheDayWorkManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Schedules the recipe of the day job (RecipeOfTheDayWorkManager) for the next time of day the user
 * picked, 19:00 unless set, or cancels it when the notification is turned off. The job schedules
 * the following day itself.
 */
public class NotificationScheduler {
    /**
     * Unique work name used with REPLACE, so a new schedule drops any pending run and at most one
     * run waits under this name.
     */
    private static final String WORK_NAME = "recipe_of_the_day";
    private final Context context;

    public NotificationScheduler(Context context) {
        this.context = context;
    }

    public void schedule(int notificationType) {
        SharedPreferences prefs = GlobalApplication.getPreferences(context);
        WorkManager workManager = WorkManager.getInstance(context);
        // The preference defaults to true, so a user who never set it still gets the job
        // scheduled.
        if (!prefs.getBoolean("showRecipeOfTheDayNotification", true)) {
            workManager.cancelUniqueWork(WORK_NAME);
            return;
        }
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, prefs.getInt("notification_rod_hour", 19));
        next.set(Calendar.MINUTE, prefs.getInt("notification_rod_minute", 0));
        next.set(Calendar.SECOND, 0);
        // If today's chosen time has already passed, or is exactly now, the run moves to tomorrow.
        // For example, at 20:15 with a 19:00 setting, the next run is tomorrow at 19:00, a delay
        // of about 22h45m.
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The delay is measured against a fresh current time, and the type is sent as
        // "bk_notification_type" for the worker to read.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(RecipeOfTheDayWorkManager.class)
                .setInitialDelay(next.getTimeInMillis() - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                .setInputData(new Data.Builder().putInt("bk_notification_type", notificationType).build())
                .build();
        workManager.enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
    }
}
