/*
 * A WorkManager worker that, each time it runs, builds two notifications on the activity tracker
 * channel and then schedules a follow-up call ten minutes later. The constructor copies the
 * "title" and "title_english" input values into one Bundle. That same Bundle goes on every intent
 * the worker builds: the taps that open DailyPerformActivity, the broadcasts to
 * NotificationReceiver and DelayNotificationReceiver, and the TrackingResultHelper made by the
 * delayed call. doWork posts the reminder (id 1251) and then the continue notification (id 1249)
 * with two actions, each only if notification permission is granted. On Android 8 and later it
 * registers the channel before each post.
 */
package cc.seltavik.com.chefchili.notifications.healthNotification;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.config.NotificationConstants;

import cc.seltavik.com.chefchili.activity.DailyPerformActivity;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import languageloader.ChannelFactory;
import languageloader.ChannelSupport;
import tracking.TrackingResultHelper;

public class ActivityTrackerNotificationWorkManager extends Worker {
    private final Context context;
    private final NotificationManagerCompat notifier;
    /**
     * Built once per worker instance and shared by every intent and by the delayed helper; a key
     * missing from the input data is stored as a null string.
     */
    private final Bundle extras;

    public ActivityTrackerNotificationWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        notifier = NotificationManagerCompat.from(this.context);
        extras = new Bundle();
        extras.putString("title", workerParams.getInputData().getString("title"));
        extras.putString("title_english", workerParams.getInputData().getString("title_english"));
    }

    /**
     * Returns a new channel object on each call, after ChannelSupport.prepare. Registering an id
     * that already exists does not add a second channel; NotificationManager only updates its name
     * and description, so calling this twice per run leaves one channel.
     */
    private NotificationChannel createChannel() {
        ChannelSupport.prepare();
        NotificationChannel channel = ChannelFactory.create(NotificationConstants.activityTrackerChannel, "Activity Tracker", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("Activity Tracker Notification");
        channel.enableLights(true);
        channel.setLightColor(Color.BLUE);
        channel.enableVibration(true);
        return channel;
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationConstants.activityTrackerChannel);
            String contentTitle = context.getString(R.string.activity_tracker_activity_reminder_title);
            String contentText = context.getString(R.string.activity_tracker_activity_reminder_message);
            // Priority 0 is NotificationCompat.PRIORITY_DEFAULT, which matches the channel's
            // IMPORTANCE_DEFAULT on devices older than Android 8, where channels do not exist.
            builder.setSmallIcon(AppUtils.getNotificationIcon())
                    .setTicker(contentTitle)
                    .setContentTitle(contentTitle)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                    .setContentText(contentText)
                    .setAutoCancel(true)
                    .setPriority(0);
            Intent notificationIntent = new Intent(context, DailyPerformActivity.class);
            notificationIntent.putExtras(extras);
            // If DailyPerformActivity is already in the task, the activities above it are cleared
            // instead of a second copy being stacked on top.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, AppUtils.getPendingIntentFlags());
            builder.setContentIntent(notificationPendingIntent);
            NotificationManager notificationManager2 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android 8 and later a notification posted to a channel that was never registered
            // is not shown, so registration must come before notify.
            if (AppUtils.isAndroid8OrLater()) {
                notificationManager2.createNotificationChannel(createChannel());
            }
            // Only display this notification if the user has allowed to send the notification
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                notificationManager2.notify(1251, builder.build());
            }
            // Broadcast for the first action of the continue notification, labelled R.string.stop.
            Intent stopActivityIntent = new Intent(context, NotificationReceiver.class);
            stopActivityIntent.putExtras(extras);
            PendingIntent stopActivityPendingIntent = PendingIntent.getBroadcast(context, 0, stopActivityIntent, AppUtils.getPendingIntentFlags());
            // Despite its name, this intent targets DelayNotificationReceiver and backs the second
            // action, labelled R.string.ok_all_caps.
            Intent stopActivityIn10MinutesIntent = new Intent(context, DelayNotificationReceiver.class);
            stopActivityIn10MinutesIntent.putExtras(extras);
            PendingIntent stopActivityIn10MinutesPendingIntent = PendingIntent.getBroadcast(context, 0, stopActivityIn10MinutesIntent, AppUtils.getPendingIntentFlags());
            String continueActivityContentTitle = context.getString(R.string.activity_tracker_activity_continue_title);
            String continueActivityContentText = context.getString(R.string.activity_tracker_activity_continue_message);
            NotificationCompat.Builder extendNotification = new NotificationCompat.Builder(context, NotificationConstants.activityTrackerChannel)
                    .setSmallIcon(AppUtils.getNotificationIcon())
                    .setContentTitle(continueActivityContentTitle)
                    .setTicker(continueActivityContentTitle)
                    .setContentText(continueActivityContentText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(continueActivityContentText))
                    .setAutoCancel(true)
                    .addAction(0, context.getString(R.string.stop), stopActivityPendingIntent)
                    .addAction(0, context.getString(R.string.ok_all_caps), stopActivityIn10MinutesPendingIntent);
            Intent reOpenNotificationIntent = new Intent(context, DailyPerformActivity.class);
            reOpenNotificationIntent.putExtras(extras);
            // Tapping the body of the continue notification reopens DailyPerformActivity with the
            // same extras; unlike the reminder, this intent gets no CLEAR_TOP flag.
            PendingIntent reOpenNotificationPendingIntent = PendingIntent.getActivity(context, 0, reOpenNotificationIntent, AppUtils.getPendingIntentFlags());
            extendNotification.setContentIntent(reOpenNotificationPendingIntent);
            if (AppUtils.isAndroid8OrLater()) {
                notifier.createNotificationChannel(createChannel());
            }

            // Only display this notification if the user has allowed to send the notification
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // Ids 1249 and 1251 differ, so both notifications can be on screen together;
                // posting again with either id replaces the one shown earlier.
                notifier.notify(1249, extendNotification.build());
            }
            //10 minutes or 600000
            new Handler(Looper.getMainLooper()).postDelayed(this::launchStopHandler, 600000);
        } catch (Exception e) {
            // Any exception while building or posting is only logged. The worker still returns
            // success below, so WorkManager does not retry, and if the exception came before the
            // postDelayed call, no delayed call is scheduled.
            e.printStackTrace();
        }
        return Result.success();
    }

    /**
     * Runs on the main thread 600000 ms (10 × 60 × 1000) after doWork posted it. It gives the same
     * extras to TrackingResultHelper.handleTimeout. The post sits in the main Looper's queue, so
     * it runs only while the app process is still alive.
     */
    private void launchStopHandler() {
        new TrackingResultHelper(context, extras).handleTimeout();
    }
}
