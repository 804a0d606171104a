/*
 * Tests the recipe queries against the shipped database, which is reinstalled before each test.
 * List checks build SQL with RecipeDao.buildRecipeQuery2 and run it through the cart DAO's raw
 * query, so they cover both the SQL text and how rows map to MediaDetails. Other tests cover name
 * search, loading one recipe's ingredients and method, and the free flag on rows. One test changes
 * the stored food preference, and it expects later list queries in that test to honour it.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.sqlite.db.SimpleSQLiteQuery;
import app.model.IngredientOption;
import app.model.MediaDetails;
import app.model.SectionData;
import app.startup.TestDb;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecipeDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test so each test begins from the shipped recipe rows, not rows
        // another test left behind.
        TestDb.install();
    }

    /** The names RecipeListViewModel's query returns, as the list screen runs it through the cart DAO. */
    private List<String> names(RecipeFrom from) {
        // The extra arguments "" and false are passed as they stand; appending the order clause
        // fixes the row order, so assertEquals can compare lists exactly.
        String sql = RecipeDao.getInstance(context).buildRecipeQuery2(from, "", false) + " order by recipe_name";
        List<String> names = new ArrayList<>();
        for (Object r : GlobalApplication.getCartDao().executeRawSql(new SimpleSQLiteQuery(sql))) {
            // Every returned row is cast to MediaDetails, so a row of another type would end the
            // test with a ClassCastException.
            names.add(((MediaDetails) r).getRecipeName());
        }
        return names;
    }

    @Test
    public void recipeListHoldsTheShippedRecipes() {
        List<String> all = names(new RecipeFrom.RecipeFromBuilder("AllRecipes").build());
        // containsAll rather than equals, so extra shipped recipes do not fail the check; the
        // list's text is the failure message.
        assertTrue(all.toString(), all.containsAll(Arrays.asList("Carrot Soup", "Egg Fried Rice", "Masala Omelette", "Vegetable Pulao")));
    }

    @Test
    public void listKeepsOnlyRecipesMatchingTheFilterAndTheFoodPreference() {
        HashMap<String, List<String>> filter = new HashMap<>();
        // The list is wrapped in an ArrayList so it stays mutable, in case the query builder edits
        // the filter values.
        filter.put("appliance", new ArrayList<>(Arrays.asList("Blender")));
        assertEquals(Arrays.asList("Carrot Soup"), names(new RecipeFrom.RecipeFromBuilder("bkFromCourseList").setFilterMap(filter).build()));
        // The vegan preference is set only after the filtered check, so that check runs without
        // it; the unfiltered query that follows then expects just two recipes.
        GlobalApplication.setFoodPreference(GlobalApplication.getPreferences(context), "foodPrefVegan");
        assertEquals(Arrays.asList("Carrot Soup", "Vegetable Pulao"), names(new RecipeFrom.RecipeFromBuilder("AllRecipes").build()));
    }

    @Test
    public void searchMatchesWordStartsOfNamesBeforeAliases() {
        List<String> found = new ArrayList<>();
        // Search results come back as plain objects and are cast to IngredientOption to read their
        // names.
        for (Object option : RecipeDao.getInstance(context).searchRecipesByName("rice")) {
            found.add(((IngredientOption) option).getName());
        }
        assertEquals(Arrays.asList("Egg Fried Rice", "Vegetable Pulao"), found);
        // "ice" occurs inside "Rice" and "Fried", but not at the start of any word, so the search
        // must find nothing.
        assertEquals(0, RecipeDao.getInstance(context).searchRecipesByName("ice").size());
    }

    @Test
    public void recipeDetailHasIngredientsAndMethod() {
        // Loads recipe id 1 with the "Recipes" argument as given; the checks expect three
        // ingredients, led by basmati rice.
        SectionData detail = RecipeDao.getInstance(context).loadRecipeDetails(1, "Recipes");
        Ingredient first = (Ingredient) detail.getIngredients().get(0);
        assertEquals("Basmati rice", first.getName());
        assertEquals(3, detail.getIngredients().size());
        assertTrue(detail.getMethod(), detail.getMethod().startsWith("Rinse the rice"));
    }

    @Test
    public void onlyTheTopRankedShareIsFreeWithoutPremium() {
        // recipe_unpaid_percentage 30 of 4 recipes unlocks the top-ranked one
        assertTrue(GlobalApplication.getCartDao().getStep(1).isFree());
        // Recipe 3 sits outside the unlocked share, so it must read as not free.
        assertTrue(!GlobalApplication.getCartDao().getStep(3).isFree());
    }
}
