/*
 * Re-registers meal-plan alarms, for example after a reboot, when the boot receiver enqueues this
 * worker. It reads every saved meal plan from the cart database and schedules an alarm only for
 * plans whose time is now or later. Plans in the past are skipped.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import java.util.Calendar;
import java.util.List;

import app.model.Review;

public class MealPlannerService extends Worker {
    private final Context context;

    public MealPlannerService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    private void scheduleUpcomingAlarms() {
        Review review;
        List<Review> cartReviewList = GlobalApplication.getCartDao().getMealPlans();

        // A null or empty list schedules nothing, and the work still reports success.
        if (cartReviewList != null && !cartReviewList.isEmpty()) {
            for (Review cartReview : cartReviewList) {
                review = cartReview;

                // Each plan has its own try, so one plan that fails to schedule does not stop the
                // rest.
                try {
                    // A plan timed at exactly the current millisecond still counts as upcoming.
                    if (review.getTimestamp() >= Calendar.getInstance().getTimeInMillis()) {
                        AppUtils.scheduleMealPlanAlarm(context, review);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    }

    @Override
    public Result doWork() {
        // The scheduling runs on the worker's own background thread, so success is reported only
        // after the alarms are set.
        scheduleUpcomingAlarms();
        return Result.success();
    }
}
