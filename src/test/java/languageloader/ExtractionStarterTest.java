/*
 * Starts SplashActivity with the device language set to Hindi, for which the build ships no
 * language pack. The test checks that the download error dialog appears. After OK is pressed, it
 * checks that the splash is flagged for destruction and that no language path was stored.
 */
package languageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import cc.seltavik.com.chefchili.AppStart;
import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import com.ma.cc.indian.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExtractionStarterTest {
    /** The splash picks the device language, whose pack the build does not ship. */
    @Test
    @Config(qualifiers = "hi")
    public void languageWithoutAPackShowsTheDownloadErrorAndStoresNoLanguage() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = GlobalApplication.getPreferences(context);
        // setup() takes the activity through create, start and resume, which begins the language
        // pack lookup.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Lets the work the splash started run to the point where the error dialog is shown.
        AppStart.settle(1000);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(context.getString(R.string.download_error_msg), shadowOf(dialog).getMessage().toString());
        // Pressing OK is the path that sets destroySplash.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(100);
        assertTrue(prefs.getBoolean("destroySplash", false));
        // The pack path preference stays unset, because no pack was found for the language.
        assertNull(prefs.getString("sp_selected_app_language_path_part", null));
    }
}
