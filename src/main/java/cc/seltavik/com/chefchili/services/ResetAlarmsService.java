/*
 * A worker that walks every stored planned meal. It re-registers an AlarmManager alarm for each
 * meal whose date and time is not yet past, and deletes each meal that is. Each alarm gets the
 * receiver, request code and extras that the menu planner alarm receiver reads.
 */
package cc.seltavik.com.chefchili.services;

import database.PlannedMealStore;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import model.PlannedMeal;

import cc.seltavik.com.chefchili.utils.AppUtils;

import java.util.Calendar;
import java.util.List;

public class ResetAlarmsService extends Worker {
    private final Context context;

    public ResetAlarmsService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    /**
     * One Calendar is reused, and every date and time field is set on each pass. Zeroing seconds
     * and milliseconds makes comparisons minute-precise, and the stored month goes straight into
     * Calendar.MONTH, which counts from 0. For example, a meal at 8:30 checked at 8:31 the same
     * day is deleted. An exception for one meal is printed and the loop continues.
     */
    private void rescheduleAllAlarms() {
        PlannedMealStore plannedMealsStore = PlannedMealStore.getInstance(context);
        List<PlannedMeal> plannedMeals = plannedMealsStore.getAllMeals();
        Calendar mCalendarScheduled = Calendar.getInstance();
        if (plannedMeals == null || plannedMeals.isEmpty()) return;
        // reschedule alarms that are still in the future, delete the past ones
        for (PlannedMeal plannedMeal : plannedMeals) {
            mCalendarScheduled.set(Calendar.HOUR_OF_DAY, plannedMeal.getHour());
            mCalendarScheduled.set(Calendar.MINUTE, plannedMeal.getMinute());
            mCalendarScheduled.set(Calendar.SECOND, 0);
            mCalendarScheduled.set(Calendar.MILLISECOND, 0);
            mCalendarScheduled.set(Calendar.YEAR, plannedMeal.getYear());
            mCalendarScheduled.set(Calendar.MONTH, plannedMeal.getMonth());
            mCalendarScheduled.set(Calendar.DAY_OF_MONTH, plannedMeal.getDay());
            try {
                // The comparison uses >= so a meal due at exactly the current millisecond is still
                // scheduled.
                if (mCalendarScheduled.getTimeInMillis() >= Calendar.getInstance().getTimeInMillis()) {
                    scheduleAlarm(mCalendarScheduled, plannedMeal);
                } else PlannedMealStore.getInstance(context).deleteMeal(plannedMeal.getRequestCode());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The meal's request code becomes the PendingIntent request code, and the receiver class
     * matches what MenuPlannerListActivity rebuilds to cancel the alarm. No meal-type extra is
     * added. RTC_WAKEUP wakes the device, though set() lets the system defer delivery.
     */
    public void scheduleAlarm(Calendar calendar, PlannedMeal plannedMeal){
        Intent alarmIntent = new Intent(context, AlarmReceivedBroadcastReceiver.class);
        alarmIntent.putExtra("requestCode", plannedMeal.getRequestCode());
        alarmIntent.putExtra("title", plannedMeal.getTitle());
        alarmIntent.putExtra("recipeIds", plannedMeal.getRecipeIds());
        alarmIntent.putExtra("description", plannedMeal.getDescription());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, plannedMeal.getRequestCode(), alarmIntent, AppUtils.getPendingIntentFlags());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        rescheduleAllAlarms();
        return ListenableWorker.Result.success();
    }
}
