/*
 * Checks how the splash screen and DatabaseSetupTask lay out the startup data. Splash tests create
 * the activity fully and use AppStart.nextStarted, which idles the main looper for up to 15
 * seconds until the splash starts its next screen. The direct tests call doInBackground on the
 * calling thread, so their effects are visible as soon as it returns. Together they cover a fresh
 * install, a signed-in language change, re-extraction only when an update is flagged, and
 * favourites kept across a language refresh.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.database.DataSetup;
import app.database.RecipeDao;
import cc.seltavik.com.chefchili.AppStart;
import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import com.google.firebase.auth.FirebaseAuth;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseSetupTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The splash takes the device language; its pack import (ExtractionStarter) and this task lay out the data. */
    @Test
    public void freshInstallSplashExtractsTheShippedData() {
        // setup() creates, starts and resumes the splash, so its own startup work begins as on a
        // device.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull("splash went on", AppStart.nextStarted(splash, 15000));
        // Both database files must sit in the app's files directory once the splash has gone on.
        assertTrue(new File(context.getFilesDir(), "chefchili.db").exists() && new File(context.getFilesDir(), "user.db").exists());
        assertTrue(new File(GlobalApplication.getImagesPath(context), "recipe_1.png").exists());
        assertEquals("Masala Omelette", GlobalApplication.getCartDao().getStep(2).getRecipeName());
    }

    /** A signed-in user with no saved home filter comes back to the splash after a language change. */
    @Test
    public void signedInLanguageChangeWithoutHomeFilterGoesOnFromTheSplash() {
        assertNotNull(AppStart.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get(), 15000));
        // Signs in before the flags are written, so the second splash sees a signed-in user
        // together with the language-change flag.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("cook@example.com", "secret1");
        GlobalApplication.getPreferences(context).edit().putBoolean("is_firebase_login", true)
                .putBoolean("is_post_language_change_call", true).apply();
        // A fresh splash instance reads the flags written just above.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull("splash went on", AppStart.nextStarted(splash, 15000));
    }

    private int eggFriedRice() {
        return RecipeDao.getInstance(context).searchRecipesByName("Egg Fried Rice").size();
    }

    @Test
    public void databaseIsExtractedAgainOnlyOnAnUpdate() {
        TestDb.install();
        // With this row gone, the search count shows whether a task run extracted the database
        // again.
        DataSetup.getInstance(context).deleteItem("4");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        // Without an update flag the task leaves the existing database, so the deleted row stays
        // missing.
        new DatabaseSetupTask(splash, "english", false).doInBackground();
        assertEquals(0, eggFriedRice());
        // Flagging an update makes the next run extract the shipped data, which restores the row.
        splash.setDbUpdateAvailable(true);
        new DatabaseSetupTask(splash, "english", false).doInBackground();
        assertEquals(1, eggFriedRice());
    }

    @Test
    public void languageChangeRefreshKeepsTheUsersFavourites() {
        TestDb.install();
        GlobalApplication.getCartDao().saveCartItem(3, true, false);
        // The third argument true is the language-change refresh; the favourite saved for recipe 3
        // just before must survive it.
        new DatabaseSetupTask(Robolectric.buildActivity(SplashActivity.class).get(), "english", true).doInBackground();
        assertTrue(GlobalApplication.getCartDao().getStep(3).isFavourite());
    }
}
