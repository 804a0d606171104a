/*
 * Walks the recipe screens reached from the drawer and checks the texts each one shows. nav
 * selects a drawer item on a freshly set-up HomeActivity and opens the screen it started, and
 * click presses a view and does the same. row and find search the view tree depth-first, for a
 * list row by its exact text or for the first view of a type. open joins row and click and records
 * the next screen, so most tests name only a drawer item and a row's text. Each test starts after
 * TestDb.install and prints the log to standard output.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import app.startup.TestDb;
import cc.seltavik.com.chefchili.AppStart;
import com.ma.cc.indian.R;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.Spinner;
import java.time.Duration;
import android.os.Looper;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowLog;

/**
 * The 2000dp-tall window lets each RecyclerView lay out more of its rows at once, and the text
 * searches below only see rows that are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class RecipeJobsTest {
    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        TestDb.install();
    }

    /** Picks a drawer item on a screen with the drawer and opens the screen it starts. */
    static Activity nav(int item) throws Exception {
        BaseNavActivity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // RoboMenuItem carries only the item id, which is what onNavigationItemSelected receives
        // here.
        host.onNavigationItemSelected(new RoboMenuItem(item));
        return AppStart.open(AppStart.nextStarted(host, 3000));
    }

    /** Clicks a view, lets its press animation run, and opens the screen it starts. */
    static Activity click(Activity from, android.view.View view) throws Exception {
        view.performClick();
        // Two seconds of main-looper time run the delayed posts that a click queues, before the
        // started intent is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return AppStart.open(AppStart.nextStarted(from, 3000));
    }

    /** The list row (a RecyclerView child) that shows the text. */
    static android.view.View row(android.view.View v, String text) {
        // A match must be a TextView with exactly this text, and it must sit inside a
        // RecyclerView. The climb stops at the child whose parent is the list, so the returned
        // view is the whole row.
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            while (!(v.getParent() instanceof RecyclerView)) {
                v = (android.view.View) v.getParent();
            }
            return v;
        }
        // Otherwise the children are searched in order, depth-first. The first row found wins, and
        // null means that no view holds the text.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = row(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Finds the row by its text anywhere in the window, clicks it, waits for the next screen's
     * data and returns that screen's recorded texts.
     */
    static List<String> open(Activity from, String text) throws Exception {
        Activity next = click(from, row(from.getWindow().getDecorView(), text));
        AppStart.settle(1500);
        return AppStart.record(next);
    }

    @Test
    public void courseAndApplianceListsOpenTheirRecipes() throws Exception {
        // Soup is a row of the course list, and its screen must show only soup recipes; Stove on
        // the appliance list must likewise show only stove recipes.
        List<String> soups = open(nav(R.id.nav_course), "Soup");
        assertTrue(soups.toString(), soups.contains("Carrot Soup") && !soups.contains("Egg Fried Rice"));
        List<String> stove = open(nav(R.id.nav_appliance), "Stove");
        assertTrue(stove.toString(), stove.contains("Masala Omelette") && stove.contains("Egg Fried Rice")
                && !stove.contains("Carrot Soup"));
    }

    @Test
    public void allRecipesListShowsTheShippedRecipes() throws Exception {
        Activity list = nav(R.id.nav_all_recipes);
        AppStart.settle(2000);
        List<String> texts = AppStart.record(list);
        assertTrue(texts.toString(), texts.contains("Vegetable Pulao") && texts.contains("Carrot Soup"));
    }

    /** The recipe names the list shows, in order. */
    static List<String> names(Activity list) {
        List<String> names = new java.util.ArrayList<>(AppStart.texts(list.getWindow().getDecorView()));
        // retainAll keeps the order in which the texts were collected and drops every text except
        // the four recipe names, so the result reads as the order on screen.
        names.retainAll(java.util.Arrays.asList("Vegetable Pulao", "Egg Fried Rice", "Masala Omelette", "Carrot Soup"));
        return names;
    }

    @Test
    public void sortingAllRecipesByNameAndCaloriesReordersTheList() throws Exception {
        Activity list = nav(R.id.nav_all_recipes);
        AppStart.settle(1000);
        // Unsorted, the list shows this order. Each sort is chosen by opening sorting_button and
        // then clicking a radio button, and the click alone reorders the list.
        assertEquals("[Vegetable Pulao, Egg Fried Rice, Masala Omelette, Carrot Soup]", names(list).toString());
        list.findViewById(R.id.sorting_button).performClick();
        list.findViewById(R.id.alphabet_radio_button).performClick();
        AppStart.settle(1000);
        assertEquals("[Carrot Soup, Egg Fried Rice, Masala Omelette, Vegetable Pulao]", names(list).toString());
        list.findViewById(R.id.sorting_button).performClick();
        list.findViewById(R.id.calorie_radio_button).performClick();
        AppStart.settle(1000);
        assertEquals("[Carrot Soup, Masala Omelette, Vegetable Pulao, Egg Fried Rice]", names(list).toString());
    }

    @Test
    public void metricChosenInSettingsIsStoredAndReadByTheUnitConversion() throws Exception {
        // Settings is opened with a Firebase user signed in.
        com.google.firebase.auth.FirebaseAuth.getInstance().signInAnonymously();
        Activity settings = nav(R.id.nav_settings);
        settings.findViewById(R.id.radio_mks).performClick();
        // Choosing the metric system restarts the app at SplashActivity and saves
        // mks_system_enabled.
        Intent restart = AppStart.nextStarted(settings, 1000);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(cc.seltavik.com.chefchili.application.GlobalApplication.getPreferences(settings).getBoolean("mks_system_enabled", false));
        Activity units = AppStart.open(new Intent(settings, UnitConversionActivity.class));
        List<String> texts = AppStart.record(units);
        // The conversion screen pairs 1 lb with 0.45 Kg, which is 0.4536 rounded to two places.
        assertTrue(texts.toString(), texts.contains("1  lb") && texts.contains("0.45 Kg"));
    }

    @Test
    public void detailShowsIngredientsAndStepsAndScalesServings() throws Exception {
        Activity list = nav(R.id.nav_all_recipes);
        AppStart.settle(1000);
        RecyclerView items = list.findViewById(R.id.recycler_view);
        Activity detail = click(list, items.getChildAt(0));
        AppStart.settle(2000);
        List<String> texts = AppStart.record(detail);
        assertTrue(texts.toString(), texts.contains("Vegetable Pulao") && texts.contains("Basmati Rice")
                && texts.contains("1 cup") && texts.contains("30 min") && texts.toString().contains("Rinse the rice and soak it"));
        Spinner servings = detail.findViewById(R.id.serving_count);
        // Spinner position 7 shows 8 servings, and the quantities scale with it, so 1 cup becomes
        // 2 cup. The selection callback is posted, so the looper runs before the texts are read
        // again.
        servings.setSelection(7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        texts = AppStart.record(detail);
        assertTrue(texts.toString(), texts.contains("8") && texts.contains("2 cup") && !texts.contains("1 cup"));
    }

    @Test
    public void recentRecipesListTheOpenedRecipes() throws Exception {
        open(nav(R.id.nav_all_recipes), "Vegetable Pulao");
        open(nav(R.id.nav_all_recipes), "Carrot Soup");
        AppStart.settle(500); // the detail screen stores the view off the main thread
        Activity recent = nav(R.id.nav_recent_recipes);
        AppStart.settle(1500);
        List<String> texts = AppStart.record(recent);
        assertTrue(texts.toString(), texts.contains("Vegetable Pulao") && texts.contains("Carrot Soup") && !texts.contains("Egg Fried Rice"));
    }

    /**
     * Searches depth-first for the first view of the given type, the root included, and returns
     * null when there is none.
     */
    static <T extends android.view.View> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void searchFindsRecipesHoldingTheWordAndIgnoresShortText() throws Exception {
        Activity search = nav(R.id.nav_search);
        androidx.appcompat.widget.SearchView box = find(search.getWindow().getDecorView(), androidx.appcompat.widget.SearchView.class);
        // setQuery with submit false only changes the text, so the list must follow the typed
        // query without a submit.
        box.setQuery("rice", false);
        AppStart.settle(1500);
        List<String> texts = AppStart.record(search);
        assertTrue(texts.toString(), texts.contains("Egg Fried Rice") && texts.contains("Vegetable Pulao") && !texts.contains("Carrot Soup"));
        // A one-letter query must no longer list Egg Fried Rice.
        box.setQuery("r", false);
        AppStart.settle(500);
        texts = AppStart.record(search);
        assertTrue(texts.toString(), !texts.contains("Egg Fried Rice"));
    }

    @Test
    public void articlesOpenTheirRecipes() throws Exception {
        Activity articles = nav(R.id.nav_article);
        AppStart.settle(1000);
        // The article list shows each article's date as text.
        assertTrue(AppStart.texts(articles.getWindow().getDecorView()).contains("November 14, 2023"));
        android.view.View article = row(articles.getWindow().getDecorView(), "Cooking rice well");
        // read_more is looked up inside the row of the article titled Cooking rice well, so the
        // click opens that article's tips.
        Activity recipes = click(articles, article.findViewById(R.id.read_more));
        AppStart.settle(1500);
        List<String> texts = AppStart.record(recipes);
        assertTrue(texts.toString(), texts.contains("Rinse and soak") && texts.contains("Use leftover rice"));
        android.view.View tip = row(recipes.getWindow().getDecorView(), "Use leftover rice");
        // get_recipes inside the Use leftover rice tip opens a recipe detail. The double spaces
        // are part of how that screen writes its ingredient line.
        Activity detail = click(recipes, tip.findViewById(R.id.get_recipes));
        AppStart.settle(1500);
        texts = AppStart.record(detail);
        assertTrue(texts.toString(), texts.toString().contains("Egg  :  2 pcs") && texts.toString().contains("Scramble the eggs"));
    }

    @Test
    public void lockedRecipeShowsOnlyItsTitleToAnUnpaidUser() throws Exception {
        // 30% of the recipes (by rank) are free; Egg Fried Rice is not among them.
        List<String> texts = open(nav(R.id.nav_all_recipes), "Egg Fried Rice");
        // The title must show, but the steps must not.
        assertTrue(texts.toString(), texts.contains("Egg Fried Rice") && !texts.toString().contains("Scramble the eggs"));
    }
}
