/*
 * Reads, adds and clears stored LabeledValue rows, with getAll returning a raw List.
 */
package app.db;

import java.util.List;

import app.model.LabeledValue;

public interface MealPlanDao {
    List getAll();
    void insert(LabeledValue mealPlan);
    void deleteAll();
}
