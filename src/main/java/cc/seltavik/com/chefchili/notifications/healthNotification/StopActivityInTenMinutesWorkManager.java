/*
 * Lets a scheduled job send the same NotificationReceiver broadcast that the Stop action of the
 * continue notification sends. All setup happens in the constructor, and doWork only sends the
 * result.
 */
package cc.seltavik.com.chefchili.notifications.healthNotification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cc.seltavik.com.chefchili.utils.AppUtils;

/**
 * The constructor copies "title" and "title_english" into a broadcast intent for
 * NotificationReceiver, which doWork sends: the activity reminders end.
 */
public class StopActivityInTenMinutesWorkManager extends Worker {
    private final PendingIntent stopIntent;

    public StopActivityInTenMinutesWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        final Bundle extras = new Bundle();
        extras.putString("title", workerParams.getInputData().getString("title"));
        extras.putString("title_english", workerParams.getInputData().getString("title_english"));
        Intent stopActivityIn10MinutesIntent = new Intent(context, NotificationReceiver.class);
        stopActivityIn10MinutesIntent.putExtras(extras);
        // Same receiver class and request code 0 as the Stop action's PendingIntent, so the system
        // resolves both to one PendingIntent record; extras play no part in that match.
        stopIntent = PendingIntent.getBroadcast(context, 0, stopActivityIn10MinutesIntent, AppUtils.getPendingIntentFlags());
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // If the PendingIntent has been cancelled, send throws CanceledException. That is only
            // logged, and the work still reports success, so it is not retried.
            stopIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
        return Result.success();
    }
}
