/*
 * Adds count to the notification row found by time and meal id, or inserts a new row holding
 * count, with daysOfWeek used only for the insert.
 */
package app.db;

import app.model.CategoryFilter;

public abstract class RecipeDaoDefaults {

    public static void incrementCount(RecipeDao dao, String daysOfWeek, String time, int mealId, int count) {
        CategoryFilter mealPlan = dao.findNotification( time, mealId);
        if (mealPlan != null) {
            mealPlan.setCount(mealPlan.getCount() + count);
            dao.updateNotification(mealPlan);
        } else {
            dao.insertNotification(new CategoryFilter(daysOfWeek, time, mealId, count));
        }
    }
}
