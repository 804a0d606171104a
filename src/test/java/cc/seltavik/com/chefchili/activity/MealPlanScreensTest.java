/*
 * Robolectric tests of the meal planner and shopping list screens, each run against a freshly
 * installed test database. One test plans a recipe from a Bundle shaped like the detail screen's
 * and checks the stored plan, its alarm and the planner list. The others put ingredients on the
 * shopping list, from the detail screen or directly through the DAO, and read the list back as
 * flat text, either by recipe or grouped by ingredient type. Between them they check
 * struck-through check-offs, deletions, group clears, the adding up of amounts that can be added,
 * and the conversion of fractional amounts to the other unit system.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.model.RecipeDetail;
import app.model.Review;
import app.startup.TestDb;
import cc.seltavik.com.chefchili.AppStart;
import cc.seltavik.com.chefchili.application.GlobalApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MealPlanScreensTest {
    private Application app;

    /**
     * The database is installed before the application is fetched, so every test starts from the
     * same rows.
     */
    @Before
    public void setUp() {
        TestDb.install();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void recipePlannedForTomorrowsBreakfastIsStoredWithItsAlarmAndListed() throws Exception {
        Bundle recipe = new Bundle(); // as RecipeDetailActivity's "plan" button builds it
        recipe.putInt("recipe_id", 1);
        recipe.putString("recipe_name", "Vegetable Pulao");
        recipe.putString("recipe_image", "recipe_1.png");
        recipe.putString("recipe_calorie", "320");
        recipe.putString("recipe_time", "0:30 hr");
        MealPlannerActivity planner = AppStart.open(new Intent(app, MealPlannerActivity.class).putExtras(recipe));
        HealthScreensTest.type(planner, "searchEditText", "Sunday menu");
        HealthScreensTest.view(planner, "headerLayout").performClick();
        // Ticks day index 1. The expected result below is a type 1 plan that triggers tomorrow at
        // 08:00.
        planner.toggleDay(1, true);
        HealthScreensTest.view(planner, "actionButton").performClick();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The alarm is set asynchronously after the action button is pressed, so this polls up to
        // 200 times with 50 ms settles, about 10 seconds. The assertions run whether or not an
        // alarm appeared.
        for (int i = 0; i < 200 && alarms.peekNextScheduledAlarm() == null; i++) {
            AppStart.settle(50);
        }
        List<Review> plans = GlobalApplication.getCartDao().getAllMealPlans();
        assertEquals(1, plans.size());
        // Expected trigger: tomorrow at exactly 08:00:00.000 in the default time zone. It is
        // compared with both the stored plan and the scheduled alarm.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 1);
        due.set(Calendar.HOUR_OF_DAY, 8);
        due.set(Calendar.MINUTE, 0);
        due.set(Calendar.SECOND, 0);
        due.set(Calendar.MILLISECOND, 0);
        assertEquals(due.getTimeInMillis(), plans.get(0).getTriggerTime());
        assertEquals(1, plans.get(0).getType());
        assertEquals(due.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
        // Saving the plan also finishes the planner screen.
        assertTrue(planner.isFinishing());
        android.app.Activity list = AppStart.open(new Intent(app, MealPlannerListActivity.class));
        List<String> listed = AppStart.record(list);
        // Passes only if the list contains the recipe and the empty-list text is hidden.
        assertTrue(listed.toString(), listed.toString().contains("Vegetable Pulao") && !list.findViewById(com.ma.cc.indian.R.id.no_items_text_view).isShown());
    }

    @Test
    public void recipeIngredientsGoOnTheShoppingListWhereTheyAreCheckedOff() throws Exception {
        Intent recipe = new Intent(app, RecipeDetailActivity.class).putIntegerArrayListExtra("recipe_id_list", new ArrayList<>(Arrays.asList(1))).putExtra("selectedRecipePos", 0);
        RecipeDetailActivity detail = AppStart.open(recipe);
        HealthScreensTest.view(detail, "shoppingAllButton").performClick();
        AppStart.settle(500);
        ShoppingListActivity shopping = AppStart.open(new Intent(detail, ShoppingListActivity.class));
        List<String> listed = AppStart.record(shopping);
        assertTrue(listed.toString(), listed.contains("Vegetable Pulao"));
        ExpandableListView list = HealthScreensTest.view(shopping, "listView");
        // Child 0 is the recipe header, so child 1 is its first ingredient row. Its text is kept
        // so the same row can be checked after reopening.
        String item = ((TextView) list.getChildAt(1).findViewById(com.ma.cc.indian.R.id.tv_shopping_child)).getText().toString();
        list.getChildAt(1).performClick();
        AppStart.settle(300);
        // A new ShoppingListActivity is opened, so the strike-through has to come from stored
        // state and not from the old view.
        list = HealthScreensTest.view(AppStart.open(new Intent(detail, ShoppingListActivity.class)), "listView");
        TextView checked = list.getChildAt(1).findViewById(com.ma.cc.indian.R.id.tv_shopping_child);
        assertEquals(item, checked.getText().toString());
        assertTrue((checked.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    @Test
    public void byIngredientsHeadsEachTypeAndStoresCheckOffsDeletesAndGroupClears() throws Exception {
        for (int id : new int[]{1, 3}) { // recipe 3 is locked and opens unlocked from the favourites
            RecipeDetailActivity detail = AppStart.open(new Intent(app, RecipeDetailActivity.class).putIntegerArrayListExtra("recipe_id_list", new ArrayList<>(Arrays.asList(id))).putExtra("selectedRecipePos", 0).putExtra("fromFavorites", id == 3));
            HealthScreensTest.view(detail, "shoppingAllButton").performClick();
            AppStart.settle(500);
        }
        ExpandableListView list = byIngredients();
        // Each type heading is followed by item name and amount. The 2 tsp of Salt is the two
        // recipes' salt added into one row, 1 tsp each.
        assertEquals("[Grains, Basmati Rice, 1.5 cup, Spice, Salt, 2 tsp, Vegetable, Carrot, 7.1 oz]", AppStart.texts(list).toString());
        // Child 1 is Basmati Rice; clicking it checks the item off.
        list.getChildAt(1).performClick();
        AppStart.settle(300);
        list.getChildAt(3).performLongClick(); // Salt, merged from both recipes
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.settle(300);
        list = byIngredients();
        // Deleting Salt removes the Spice group, whose only item it was.
        assertEquals("[Grains, Basmati Rice, 1.5 cup, Vegetable, Carrot, 7.1 oz, Onion, 1 pcs]", AppStart.texts(list).toString());
        TextView rice = list.getChildAt(1).findViewById(com.ma.cc.indian.R.id.tv_shopping_child);
        // The rice check-off survives the delete and the reopen.
        assertTrue((rice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Child 2 is now the Vegetable heading; its clear icon removes the whole group once the
        // dialog is confirmed.
        list.getChildAt(2).findViewById(com.ma.cc.indian.R.id.iv_clear_shopping_list).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.settle(300);
        assertEquals("[Grains, Basmati Rice, 1.5 cup]", AppStart.texts(byIngredients()).toString());
        ShoppingListActivity byRecipe = AppStart.open(new Intent(app, ShoppingListActivity.class));
        // The by-recipe view shows only the rice left over from recipe 1. A delete or clear done
        // in the by-ingredient view therefore removes the items of every recipe.
        assertEquals("[Vegetable Pulao, Basmati Rice, 1.5 cup]", AppStart.texts(HealthScreensTest.view(byRecipe, "listView")).toString());
    }

    @Test
    public void saltWhoseAmountsCannotBeAddedStaysOnTheListTwice() throws Exception {
        RecipeDetailActivity detail = AppStart.open(new Intent(app, RecipeDetailActivity.class).putIntegerArrayListExtra("recipe_id_list", new ArrayList<>(Arrays.asList(1))).putExtra("selectedRecipePos", 0));
        HealthScreensTest.view(detail, "shoppingAllButton").performClick();
        AppStart.settle(500);
        // as a recipe that gives its salt as a fraction stores it
        GlobalApplication.getFavoriteDao().insertShoppingItem(new RecipeDetail(2, "Masala Omelette", 5, "Salt", "1/2", 0, "tsp", 5, "Spice", "Mineral"));
        String listed = AppStart.texts(byIngredients()).toString();
        // 1 tsp and 1/2 tsp stay as two rows because a fraction string is not added to a whole
        // number.
        assertTrue(listed, listed.contains("Spice, Salt, 1 tsp, Salt, 1/2 tsp, Vegetable"));
    }

    @Test
    public void fractionalAmountIsConvertedToTheOtherUnitSystem() throws Exception {
        // Half a kilogram: 0.5 × 2.2046 ≈ 1.10, shown as 1.1 lb. The string 1/2 therefore has to
        // be parsed as a fraction before it is converted.
        GlobalApplication.getFavoriteDao().insertShoppingItem(new RecipeDetail(3, "Carrot Soup", 2, "Carrot", "1/2", 0, "Kg", 2, "Vegetable", "Root"));
        ShoppingListActivity shopping = AppStart.open(new Intent(app, ShoppingListActivity.class));
        assertEquals("[Carrot Soup, Carrot, 1.1 lb]", AppStart.texts(HealthScreensTest.view(shopping, "listView")).toString());
    }

    /**
     * Opens a new shopping list and switches it to the by-ingredient grouping through the filter
     * layout.
     */
    private ExpandableListView byIngredients() throws Exception {
        ShoppingListActivity shopping = AppStart.open(new Intent(app, ShoppingListActivity.class));
        HealthScreensTest.view(shopping, "filterLayout").performClick();
        AppStart.settle(300);
        return HealthScreensTest.view(shopping, "listView");
    }
}
