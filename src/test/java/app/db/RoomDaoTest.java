/*
 * Checks two round trips through the Room DAOs. Meal plans are stored as Review rows and filtered
 * by time, and shopping items are written through the shopping DAO and read back, grouped by
 * recipe, through the favourite DAO. No setup runs first, so both tests work on whatever database
 * state the application holds.
 */
package app.db;

import static org.junit.Assert.assertEquals;

import app.model.RecipeDetail;
import app.model.Review;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomDaoTest {
    @Test
    public void mealPlanIsStoredAndOnlyUpcomingPlansAreListed() {
        // 3600000 ms is one hour: plan 11 lies an hour ahead and plan 12 an hour behind, so only
        // plan 11 may come back from getPlannedMealsAfter(now).
        long now = System.currentTimeMillis();
        GlobalApplication.getCartDao().insertMealPlan(new Review(11, 1, "Carrot Soup for Dinner", now + 3600000, "Dinner", "3"));
        GlobalApplication.getCartDao().insertMealPlan(new Review(12, 0, "Masala Omelette for Breakfast", now - 3600000, "Breakfast", "2"));
        List<Review> upcoming = GlobalApplication.getCartDao().getPlannedMealsAfter(now);
        assertEquals(1, upcoming.size());
        // The sixth constructor argument comes back from getRecipeIds and the fifth from
        // getDescription.
        assertEquals("3", upcoming.get(0).getRecipeIds());
        assertEquals("Dinner", upcoming.get(0).getDescription());
    }

    @Test
    public void shoppingItemAddedFromARecipeIsListedUnderItsType() {
        // as RecipeDetailActivity.addIngredientToShopping stores it, and ShoppingListActivity reads it back
        GlobalApplication.getShoppingDao().insertItem(new RecipeDetail(3, "Carrot Soup", 7, "Carrot", "3", 0, "pcs", 12, "Vegetables", "Root"));
        // The same row is written again with quantity "4" instead of "3"; the update must replace
        // it, not add one, so one item is listed.
        GlobalApplication.getShoppingDao().updateItem(new RecipeDetail(3, "Carrot Soup", 7, "Carrot", "4", 0, "pcs", 12, "Vegetables", "Root"));
        List<RecipeDetail> groups = GlobalApplication.getFavoriteDao().getShoppingRecipes();
        // The first group's getIngredients value is the key for that group's items; with no
        // groups, get(0) would throw.
        List<RecipeDetail> items = GlobalApplication.getFavoriteDao().getShoppingItems(groups.get(0).getIngredients());
        assertEquals(1, items.size());
        assertEquals("Carrot", items.get(0).getDescription());
        // By these checks, getDescription returns the ingredient name and getImageUrl the quantity
        // given in the constructor's fifth position.
        assertEquals("4", items.get(0).getImageUrl());
    }
}
