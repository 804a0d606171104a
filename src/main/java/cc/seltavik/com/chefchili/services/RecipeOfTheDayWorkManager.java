/*
 * Runs daily to reset the per-day usage counters. If recipe-of-the-day notifications are on, it
 * also shows the day's notification and schedules the next run. The notification type comes from
 * the work's input data and is passed to both the notifier and the next scheduling call, so it
 * carries over from run to run.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import notifications.NotificationScheduler;

import app.startup.RecipeNotifier;

public class RecipeOfTheDayWorkManager extends Worker {

    Context context;
    private final Integer notificationType;

    public RecipeOfTheDayWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;

        // Defaults to 8 when the work was enqueued without this key.
        notificationType = workerParams.getInputData().getInt("bk_notification_type", 8);
    }

    @Override
    public Result doWork() {
        System.out.println("RecipeOfTheDayWorkManager called");

        SharedPreferences preferences = GlobalApplication.getPreferences(getApplicationContext());
        // All six daily counters return to zero on every run, whether or not the notification is
        // enabled.
        preferences.edit().putInt("nutrition_view_daily_value",0)
                       .putInt("handsfree_daily_value",0)
                       .putInt("cook_with_daily_value",0)
                       .putInt("view_tips_daily_use_value",0)
                       .putInt("edubank_daily_value",0)
                       .putInt("recipe_filter_daily_value",0)
                       .apply();

        // Unlike the check in the boot receiver, this one defaults to on when the key is missing.
        if (preferences.getBoolean("showRecipeOfTheDayNotification",true)) {
            RecipeNotifier recipeNotifier = new RecipeNotifier(getApplicationContext(),notificationType);
            recipeNotifier.execute2();

            new NotificationScheduler(getApplicationContext()).schedule(notificationType);
        }

        return null;
    }
}
