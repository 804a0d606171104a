/*
 * Runs AssetImportTask on a language pack stream with the extras the language selection passes,
 * then waits for its callback. A readable pack must report success, bring back the recipe row that
 * setUp deleted, and store the chosen locale. A stream that fails on its first read must report
 * failure and leave the locale unset.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import app.database.DataSetup;
import app.database.RecipeDao;
import callbacks.TaskCallback;
import cc.seltavik.com.chefchili.AppStart;
import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import java.io.IOException;
import java.io.InputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The language pack import ExtractionStarter runs once the chosen language's chefchili.zip is at hand. */
@RunWith(RobolectricTestRunner.class)
public class AssetImportTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = GlobalApplication.getPreferences(context);
    /**
     * Boxed so null means the callback has not run yet; runImport polls until it is set.
     */
    private Boolean result;

    @Before
    public void setUp() {
        TestDb.install();
        // Removes the row that the "Egg Fried Rice" search finds, so finding it afterwards proves
        // the import rewrote the database.
        DataSetup.getInstance(context).deleteItem("4");
    }

    private void runImport(InputStream pack) {
        Bundle extras = new Bundle();
        extras.putString("bk_selected_app_language", "english");
        extras.putString("bk_selected_app_language_path_part", "english");
        extras.putString("bk_selected_app_language_locale", "en");
        extras.putBoolean("is_from_splash", true);
        // The activity is only built, not created; the task needs it just as its host.
        new AssetImportTask(Robolectric.buildActivity(SplashActivity.class).get(), pack, extras, new TaskCallback() {
            @Override
            public void onExtractionStarted() {
            }

            @Override
            public void onComplete(boolean success) {
                result = success;
            }
        }).execute2();
        // Polls up to 100 times, idling at least 50 ms each; if the callback never comes, result
        // stays null and unboxing it in assertTrue throws.
        for (int i = 0; i < 100 && result == null; i++) {
            AppStart.settle(50);
        }
    }

    @Test
    public void languagePackReplacesTheDatabaseAndStoresTheLanguage() throws IOException {
        // Opens the pack shipped in the app's assets under english/chefchili.zip.
        runImport(context.getAssets().open("english/chefchili.zip"));
        assertTrue(result);
        assertEquals(1, RecipeDao.getInstance(context).searchRecipesByName("Egg Fried Rice").size());
        assertEquals("en", prefs.getString("sp_selected_app_language_locale", null));
    }

    @Test
    public void unreadablePackReportsFailureAndKeepsTheLanguage() {
        // Every read throws an IOException, so the import fails on its first attempt to read the
        // pack.
        runImport(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("broken pack");
            }
        });
        assertFalse(result);
        // The locale key stays unset because a failed import must not record the language.
        assertNull(prefs.getString("sp_selected_app_language_locale", null));
    }
}
