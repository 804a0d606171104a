/*
 * A WorkManager worker that posts two activity-tracker notifications: a reminder (id 1251) that
 * opens DailyPerformActivity, and a prompt (id 1249) whose Stop and OK actions go to
 * NotificationReceiver and DelayNotificationReceiver. The constructor copies the title extras from
 * the worker input. Those extras ride on every intent built here and are passed on to the next
 * TrackingResultHelper schedule. That schedule happens later, on the main looper, in
 * rescheduleWork. Exceptions are printed, and the run always reports success.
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
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cc.seltavik.com.chefchili.activity.DailyPerformActivity;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import tracking.TrackingResultHelper;

/**
 * Posts the activity reminder and the stop/OK prompt, then queues the next reminder with the same title
 * extras.
 */
public class NotificationWorkManager extends Worker {
    /**
     * Posts the second notification. The first one goes through the platform NotificationManager
     * obtained inside doWork.
     */
    private NotificationManagerCompat notificationManager;
    private Context context;
    /**
     * Holds only title and title_english, and each is null when the input data lacks that key.
     */
    private final Bundle extras;

    public NotificationWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        notificationManager = NotificationManagerCompat.from(context);
        extras = new Bundle();
        extras.putString("title", workerParams.getInputData().getString("title"));
        extras.putString("title_english", workerParams.getInputData().getString("title_english"));
    }

    /**
     * The channel id, including its leading space, must match the id string given to both builders
     * exactly, or the posts target a channel that was never created. Creating a channel whose id
     * already exists does not add a duplicate.
     */
    private NotificationChannel createChannel() {
        NotificationChannel notificationChannel = new NotificationChannel(" chefchili_activity_tracker_notifications",
                context.getResources().getString(R.string.app_name) + " Activity Tracker", NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription("Activity Tracker Notifications");
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.enableVibration(true);
        return notificationChannel;
    }

    /**
     * Builds a new TrackingResultHelper from the same extras on each call, so the next cycle
     * receives the titles this run received.
     */
    private void rescheduleWork() {
        TrackingResultHelper alarmScheduler = new TrackingResultHelper(context, extras);
        alarmScheduler.schedule();
    }

    /**
     * Both notifications are posted only when POST_NOTIFICATIONS is granted. On Android 8 and
     * later the channel is created first because each build names that channel id.
     */
    @Override
    public ListenableWorker.Result doWork() {
        try {
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, " chefchili_activity_tracker_notifications");
            String title = context.getString(R.string.activity_tracker_activity_reminder_title);
            String content = context.getString(R.string.activity_tracker_activity_reminder_message);
            mBuilder
                    .setSmallIcon(AppUtils.getNotificationIcon())
                    .setTicker(title)
                    .setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setPriority(0);
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing DailyPerformActivity in the task instead
            // of stacking a new one on top.
            Intent intent = new Intent(context, DailyPerformActivity.class);
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, AppUtils.getPendingIntentFlags());
            mBuilder
                    .setContentIntent(pIntent);
            NotificationManager systemNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (AppUtils.isAndroid8OrLater()) {
                systemNotificationManager.createNotificationChannel(createChannel());
            }
            if (androidx.core.content.ContextCompat.checkSelfPermission(context,
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                systemNotificationManager
                        .notify(1251, mBuilder.build());
                System.out.println("Notif check NotificationWorkManager notification sent");
            }

            // Both broadcasts use request code 0, but they target different receiver classes, so
            // they remain two distinct PendingIntents.
            Intent yesReceive = new Intent(context, NotificationReceiver.class);
            yesReceive.putExtras(extras);
            PendingIntent yesPendingIntent = PendingIntent.getBroadcast(context, 0, yesReceive, AppUtils.getPendingIntentFlags());
            Intent noReceive = new Intent(context, DelayNotificationReceiver.class);
            noReceive.putExtras(extras);
            PendingIntent noPendingIntent = PendingIntent.getBroadcast(context, 0, noReceive, AppUtils.getPendingIntentFlags());

            String title2 = context.getString(R.string.activity_tracker_activity_continue_title);
            String content2 = context.getString(R.string.activity_tracker_activity_continue_message);
            NotificationCompat.Builder mBuilder2 =
                    new NotificationCompat.Builder(context, " chefchili_activity_tracker_notifications");
            mBuilder2.setSmallIcon(AppUtils.getNotificationIcon())
                    .setContentTitle(title2)
                    .setTicker(title2)
                    .setContentText(content2)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(content2))
                    .setAutoCancel(true)
                    .addAction(0, context.getString(R.string.stop), yesPendingIntent)
                    .addAction(0, context.getString(R.string.ok_all_caps), noPendingIntent);
            Intent intent2 = new Intent(context, DailyPerformActivity.class);
            intent2.putExtras(extras);
            PendingIntent pIntent2 = PendingIntent.getActivity(context, 0, intent2, AppUtils.getPendingIntentFlags());
            mBuilder2
                    .setContentIntent(pIntent2);
            if (AppUtils.isAndroid8OrLater()) {
                notificationManager.createNotificationChannel(createChannel());
            }
            if (androidx.core.content.ContextCompat.checkSelfPermission(context,
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                notificationManager
                        .notify(1249, mBuilder2.build());
                System.out.println("Notif check NotificationWorkManager notification sent");
            }
            // Reschedules after ten minutes (60 * 10 * 1000 = 600000 ms) through a Handler on the
            // main looper.
            new Handler(Looper.getMainLooper()).postDelayed(this::rescheduleWork, 60 * 10 * 1000);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Success is returned whether or not posting threw, so WorkManager does not retry this
        // run.
        return ListenableWorker.Result.success();
    }
}
