package app.startup;

import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import com.squareup.picasso.PicassoProvider;
import org.robolectric.Robolectric;

/** Puts the shipped recipe and user databases in place the way the splash screen's setup task does. */
public final class TestDb {
    private TestDb() {
    }

    public static void install() {
        // Android starts the manifest's providers before any screen; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        CrashHandler.restartFlag = 1; // set by the splash screen; screens opened without it restart the app
        // Built but not created, so none of the splash's own start logic runs.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        // doInBackground runs on the test thread, so the databases are in place when install
        // returns.
        new DatabaseSetupTask(splash, "english", false).doInBackground();
    }
}
