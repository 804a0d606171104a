/*
 * Builds a schema-1 database file named "recipeDB" by hand, with one recipe row, and marks it as
 * version 1. It then works through the DAO from GlobalApplication. It checks that the DAO can
 * still read that row by id. It also checks that a meal plan written through the DAO can be read
 * back.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import app.model.Review;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies a working Context and SQLite, so the database file is created on the test
 * app's database path.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseMigrationsTest {
    @Test
    public void firstVersionDatabaseMigratesToTheCurrentSchemaAndKeepsItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // the tables of schema 1: those no migration creates, less the columns the migrations add
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("recipeDB"), null);
        old.execSQL("CREATE TABLE `recipe` (`recipe_id` INTEGER NOT NULL, `recipe_name` TEXT, `globalRate` TEXT, `image` TEXT, `favorite` INTEGER NOT NULL, `syncedWithFirebase` INTEGER NOT NULL, `free` INTEGER NOT NULL, `Liqueur` INTEGER NOT NULL, `type_of_diet` TEXT, `beef_flag` INTEGER NOT NULL, `pork_flag` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `servings` INTEGER NOT NULL, `cookingTime` TEXT, `course` TEXT, `food_type` TEXT, `taste_bud` TEXT, `base_ing` TEXT, `action` TEXT, PRIMARY KEY(`recipe_id`))");
        old.execSQL("CREATE TABLE `recent_recipes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipe_id` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE `contributed_recipe` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `userName` TEXT, `recipeName` TEXT, `recipeImageName` TEXT, `servings` INTEGER NOT NULL, `cookingTime` INTEGER NOT NULL, `ingredients` TEXT, `preparationSteps` TEXT, `fromDB` INTEGER, `imagePath` TEXT)");
        old.execSQL("CREATE TABLE `reviews` (`recipeId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `recipeName` TEXT, `rate` REAL NOT NULL, `review` TEXT, `timeStamp` INTEGER NOT NULL, `userName` TEXT, `userImageUrl` TEXT, `recipeImage` TEXT, `tableName` TEXT, `appId` TEXT, `appName` TEXT, `free` INTEGER NOT NULL, PRIMARY KEY(`recipeId`, `userId`))");
        // The one seeded row has recipe_id 3 and the name 'Carrot Soup', which the first assertion
        // reads back.
        old.execSQL("INSERT INTO recipe VALUES (3, 'Carrot Soup', '4.0', 'recipe_3.png', 1, 0, 0, 0, ',Vegan,', 0, 0, 70, 2, '25 mins', ',Soup,', ',Vegetable,', ',Savory,', '|Carrot|', ',Boiling,')");
        // setVersion writes SQLite's user_version, which marks the file as version 1. Closing it
        // before any DAO call lets the app open the file itself.
        old.setVersion(1);
        old.close();

        // getStep(3) looks the row up by recipe_id 3. An upgrade that rebuilt the recipe table
        // without copying its rows would fail here.
        assertEquals("Carrot Soup", GlobalApplication.getCartDao().getStep(3).getRecipeName());
        // The expected count of 1 proves that this insert reached the table that getAllMealPlans
        // reads on the upgraded file.
        GlobalApplication.getCartDao().insertMealPlan(new Review(1, 0, "Carrot Soup for Lunch", 1L, "Lunch", "3"));
        assertEquals(1, GlobalApplication.getCartDao().getAllMealPlans().size());
    }
}
