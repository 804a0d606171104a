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

@RunWith(RobolectricTestRunner.class)
public class MealPlanScreensTest {
    private Application app;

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
        recipe.putString("recipe_time", "30 mins");
        MealPlannerActivity planner = AppStart.open(new Intent(app, MealPlannerActivity.class).putExtras(recipe));
        HealthScreensTest.type(planner, "searchEditText", "Sunday menu");
        HealthScreensTest.view(planner, "headerLayout").performClick();
        planner.toggleDay(1, true);
        HealthScreensTest.view(planner, "actionButton").performClick();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (int i = 0; i < 200 && alarms.peekNextScheduledAlarm() == null; i++) {
            AppStart.settle(50);
        }
        List<Review> plans = GlobalApplication.getCartDao().getAllMealPlans();
        assertEquals(1, plans.size());
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 1);
        due.set(Calendar.HOUR_OF_DAY, 8);
        due.set(Calendar.MINUTE, 0);
        due.set(Calendar.SECOND, 0);
        due.set(Calendar.MILLISECOND, 0);
        assertEquals(due.getTimeInMillis(), plans.get(0).getTriggerTime());
        assertEquals(1, plans.get(0).getType());
        assertEquals(due.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertTrue(planner.isFinishing());
        android.app.Activity list = AppStart.open(new Intent(app, MealPlannerListActivity.class));
        List<String> listed = AppStart.record(list);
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
        String item = ((TextView) list.getChildAt(1).findViewById(com.ma.cc.indian.R.id.tv_shopping_child)).getText().toString();
        list.getChildAt(1).performClick();
        AppStart.settle(300);
        list = HealthScreensTest.view(AppStart.open(new Intent(detail, ShoppingListActivity.class)), "listView");
        TextView checked = list.getChildAt(1).findViewById(com.ma.cc.indian.R.id.tv_shopping_child);
        assertEquals(item, checked.getText().toString());
        assertTrue((checked.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }
}
