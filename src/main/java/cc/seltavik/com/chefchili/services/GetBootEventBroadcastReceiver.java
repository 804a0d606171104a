/*
 * Rebuilds scheduled work after the device finishes booting. On a boot-completed broadcast it
 * replaces any queued meal-plan rescheduling job with a new one-shot worker. Then, if the
 * recipe-of-the-day notification is switched on, it marks the next run as a first call and
 * schedules that notification again. Other broadcasts are ignored.
 */
package cc.seltavik.com.chefchili.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import notifications.NotificationScheduler;

public class GetBootEventBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            System.out.println("GetBootEventBroadcastReceiver called");

            if(intent.getAction() != null){
                // The action match ignores case, and any other action leaves everything untouched.
                if(intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)){
                    WorkManager workManager = WorkManager.getInstance(context);

                    try{
                        // Cancelling by tag before enqueueing means an earlier queued rescheduling
                        // job, if one exists, does not run beside the new one.
                        workManager.cancelAllWorkByTag("RESET_ALARMS_SERVICE_TAG");
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    workManager.enqueue(new OneTimeWorkRequest.Builder(MealPlannerService.class).addTag("RESET_ALARMS_SERVICE_TAG").build());


                    // Workmanager for Recipe of the day
                    SharedPreferences preferences = GlobalApplication.getPreferences(context);
                    // Defaults to off when the key has never been written, so nothing is scheduled
                    // for a user who never enabled it.
                    if (preferences.getBoolean("showRecipeOfTheDayNotification",false)) {
                        try {
                            System.out.println("GetBootEventBroadcastReceiver notification first time");
                            preferences.edit().putBoolean("rod_call_for_first_time",true).apply();
                            new NotificationScheduler(context).schedule(0);
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                    } else {
                        System.out.println("Alarm service gets Stopped");
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
