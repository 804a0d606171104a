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
 * NotificationReceiver. The PendingIntent it creates is never kept or scheduled.
 */
public class StopActivityInTenMinutesWorkManager extends Worker {
    public StopActivityInTenMinutesWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        final Bundle extras = new Bundle();
        extras.putString("title", workerParams.getInputData().getString("title"));
        extras.putString("title_english", workerParams.getInputData().getString("title_english"));
        Intent stopActivityIn10MinutesIntent = new Intent(context, NotificationReceiver.class);
        stopActivityIn10MinutesIntent.putExtras(extras);
        PendingIntent.getBroadcast(context, 0, stopActivityIn10MinutesIntent, AppUtils.getPendingIntentFlags());
    }

    @NonNull
    @Override
    public Result doWork() {
        // doWork does no work and returns null despite the @NonNull annotation.
        return null;
    }
}
