package database;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.model.Review;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import model.PlannedMeal;

/**
 * The planned meals of the meal_plan table (rows of GlobalApplication.getCartDao()) as PlannedMeal:
 * the request code is the plan id and the date parts come from the plan time, month zero-based as
 * Calendar has it.
 */
public class PlannedMealStore {
    private static PlannedMealStore instance;

    /**
     * synchronized so two threads cannot create two instances; the context is not kept.
     */
    public static synchronized PlannedMealStore getInstance(Context context) {
        if (instance == null) {
            instance = new PlannedMealStore();
        }
        return instance;
    }

    public List<PlannedMeal> getAllMeals() {
        List<PlannedMeal> meals = new ArrayList<>();
        // One Calendar is reused and overwritten for each plan; it uses the default time zone.
        Calendar calendar = Calendar.getInstance();
        // Each element of getAllMealPlans must be a Review for the cast to hold.
        for (Review plan : (List<Review>) GlobalApplication.getCartDao().getAllMealPlans()) {
            calendar.setTimeInMillis(plan.getTriggerTime());
            // MONTH is zero-based, so a plan in March gives 2.
            meals.add(new PlannedMeal(plan.getRequestCode(), plan.getTitle(), plan.getDescription(), plan.getRecipeIds(),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
        }
        return meals;
    }

    public void deleteMeal(int requestCode) {
        GlobalApplication.getCartDao().deletePlannedMeal(requestCode);
    }
}
