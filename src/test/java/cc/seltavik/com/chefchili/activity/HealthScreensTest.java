/*
 * Drives the health screens through their real views: the BMI calculator, daily activities with
 * the perform and result screens, the yoga lists, and the home metric cards. Each test installs
 * the shipped database first and reads or sets values in the app's shared preferences. The helpers
 * find views by their text or by field name in a screen's binding, read by reflection. submitWalk
 * fills in and sends the perform form, then returns the intent of the screen it starts.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.model.Workout;
import app.startup.TestDb;
import cc.seltavik.com.chefchili.AppStart;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.cc.indian.R;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HealthScreensTest {
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestDb.install();
        app = RuntimeEnvironment.getApplication();
        prefs = GlobalApplication.getPreferences(app);
    }

    /** Clicks the nearest clickable view holding the given text. */
    static boolean click(View view, String text) {
        // The text must match the whole label, ignoring case; from there the walk goes up the
        // parents to the first view with a click listener and returns what performClick returns.
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            // Stops at the root, whose parent is not a View; a matching label with no clickable
            // ancestor goes on to the search below.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        // The search goes depth first in child order and stops at the first successful click.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A view of the screen's binding, by its field name. */
    static <T extends View> T view(Activity a, String name) {
        // Reads the activity's field named binding, then the named field in it; a missing field
        // throws, and a wrong type shows up as a ClassCastException where the result is assigned.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(a, "binding"), name);
    }

    static void type(Activity a, String name, String text) {
        ((EditText) view(a, name)).setText(text);
    }

    /** Enters 30 minutes and a distance of 3 on the perform screen and submits it; gives the result screen's intent. */
    static Intent submitWalk(Activity perform) throws Exception {
        // sectionOne is clicked before the inputs are filled; messageInput takes the 30 and
        // emailInput the 3.
        view(perform, "sectionOne").performClick();
        type(perform, "messageInput", "30");
        type(perform, "emailInput", "3");
        view(perform, "submitButton").performClick();
        // Gives null if the submit starts no screen within 2 seconds.
        return AppStart.nextStarted(perform, 2000);
    }

    @Test
    public void bmiFromHeightAndWeightAndRefusalOfAnEmptyWeight() throws Exception {
        Activity bmi = AppStart.open(new Intent(app, BmiCalculator.class).putExtra("title", app.getString(R.string.bmi_calc)));
        type(bmi, "heightInput", "175");
        // With no weight entered, the calculator must show an alert and store no BMI.
        view(bmi, "calculateButton").performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(prefs.getString("sp_bmi_last_calculated_value", null));
        type(bmi, "weightInput", "70");
        view(bmi, "calculateButton").performClick();
        // 70 kg at 175 cm: 70 / 1.75² = 70 / 3.0625 = 22.857…, stored to two decimals as "22.86".
        assertEquals("22.86", prefs.getString("sp_bmi_last_calculated_value", null));
        assertTrue(AppStart.texts(bmi.getWindow().getDecorView()).contains(app.getString(R.string.calculator_healthy)));
        // Lets layout run, so getGlobalVisibleRect reports whether each view is really on screen.
        AppStart.settle(100);
        for (String drawn : new String[] {"weightInput", "weightUnitSpinner", "bmiValueText"}) {
            assertTrue(drawn, view(bmi, drawn).getGlobalVisibleRect(new android.graphics.Rect()));
        }
    }

    @Test
    public void walkingEnteredByHandGivesCaloriesBurnedOnTheResultScreen() throws Exception {
        // A weight of 70 and the metric setting are the inputs the calorie figure below depends
        // on.
        prefs.edit().putFloat("sp_user_weight", 70).putBoolean("mks_system_enabled", true).apply();
        Activity daily = AppStart.open(new Intent(app, DailyActivities.class).putExtra("title", app.getString(R.string.home_daily_activity_text)));
        assertTrue(click(daily.getWindow().getDecorView(), "walking"));
        Activity perform = AppStart.open(AppStart.nextStarted(daily, 3000));
        Intent result = submitWalk(perform);
        // For 30 minutes and a distance of 3 at 70 kg in metric units, the screen must send
        // "154.35" to the result screen.
        assertEquals("154.35", result.getStringExtra("bk_result_calories_burned"));
        Activity shown = AppStart.open(result);
        assertTrue(((TextView) view(shown, "caloriesText")).getText().toString().startsWith("154.35"));
    }

    @Test
    public void walkingEnteredInMilesCountsItsKilometresAndShowsTheMiles() throws Exception {
        // The same entry with mks_system_enabled false is read in miles.
        prefs.edit().putFloat("sp_user_weight", 70).putBoolean("mks_system_enabled", false).apply();
        Activity perform = AppStart.open(new Intent(app, DailyPerformActivity.class).putExtra("title", "Walking").putExtra("title_english", "walking"));
        Intent result = submitWalk(perform);
        // The miles entry gives 249.9 instead of 154.35, while the result screen still shows the
        // distance as entered, 3.00.
        assertEquals("249.9", result.getStringExtra("bk_result_calories_burned"));
        Activity shown = AppStart.open(result);
        assertTrue(((TextView) view(shown, "distanceText")).getText().toString().startsWith("3.00 "));
    }

    @Test
    public void dailyActivitiesListTodaysSavedWalk() throws Exception {
        // A signed-in user with the login flag set is what the activity list reads records for.
        FirebaseAuth.getInstance().signInAnonymously();
        prefs.edit().putBoolean("is_firebase_login", true).apply();
        // Stored in this pattern with the current time, so the record counts as today's.
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
        // The save callback is ignored; the settle after the screen opens lets the saved record
        // reach the list.
        CommunityRepository.saveActivityRecord(new Workout("Walking", "walking", now, 154.35f, 1800f), ok -> { });
        Activity daily = AppStart.open(new Intent(app, DailyActivities.class).putExtra("title", app.getString(R.string.home_daily_activity_text)));
        AppStart.settle(500);
        // A list row shows the calories, a space, and the calorie_text_sort string.
        assertTrue(AppStart.texts(view(daily, "activitiesList")).contains("154.35 " + app.getString(R.string.calorie_text_sort)));
    }

    @Test
    public void yogaListsItsTypesAndAPosePlaysItsVideo() throws Exception {
        Activity yoga = AppStart.open(new Intent(app, YogaActivity.class));
        AppStart.settle(1000);
        // The long settle lets the yoga types load before their labels are searched.
        assertTrue(click(yoga.getWindow().getDecorView(), "Belly"));
        AppStart.settle(500);
        Intent list = AppStart.nextStarted(yoga, 3000);
        assertEquals(YogaListActivity.class.getName(), list.getComponent().getClassName());
        Activity poses = AppStart.open(list);
        AppStart.record(poses);
        assertTrue(click(poses.getWindow().getDecorView(), "Bridge Pose"));
        Intent player = AppStart.nextStarted(poses, 3000);
        assertEquals(YoutubePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("jjjjjjjjjjj", player.getStringExtra("url"));
        // The pose must pass its video value as the url extra and ask the player to start at once.
        assertTrue(player.getBooleanExtra("bk_auto_play", false));
    }

    /**
     * Works on any binding object, such as a fragment's, not only an activity's.
     */
    static String text(Object binding, String name) {
        return ((TextView) ReflectionHelpers.getField(binding, name)).getText().toString();
    }

    @Test
    public void homeCardsShowTheStoredBmiAndTheCaloriesScreenTotalsTodaysWalk() throws Exception {
        FirebaseAuth.getInstance().signInAnonymously(); // signed in, profile done, a walk saved as DailyPerformActivity saves it
        // With height submitted and a BMI stored, the home card shows that value instead of asking
        // for one.
        prefs.edit().putBoolean("is_firebase_login", true).putBoolean("is_user_height_submitted", true).putString("sp_bmi_last_calculated_value", "22.86").apply();
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
        CommunityRepository.saveActivityRecord(new Workout("Walking", "walking", now, 154.35f, 1800f), ok -> { });
        HomeActivity home = AppStart.open(new Intent(app, HomeActivity.class));
        // The metrics fragment is found by its container id, and its binding is read by
        // reflection.
        Fragment cards = home.getSupportFragmentManager().findFragmentById(R.id.health_metrics_frag);
        Object card = ReflectionHelpers.getField(cards, "binding");
        // The stored BMI appears in the field named proteinText.
        assertEquals("22.86", text(card, "proteinText"));
        ((View) ReflectionHelpers.getField(card, "ingredientsLayout")).performClick();
        Intent calories = AppStart.nextStarted(home, 3000);
        Activity screen = AppStart.open(calories);
        // statText8 totals the day's calories and statText7 counts its records, here the one saved
        // walk.
        assertEquals("154.35", ((TextView) view(screen, "statText8")).getText().toString());
        assertEquals("1", ((TextView) view(screen, "statText7")).getText().toString());
        // Delivers RESULT_OK to home as if the calories screen had returned, which makes home
        // refresh its card.
        shadowOf(home).receiveResult(calories, Activity.RESULT_OK, null);
        AppStart.settle(300);
        // The card shows the day's calories as the whole number 154, followed by " / 600".
        assertEquals("154 / 600", text(card, "fatText"));
    }
}
