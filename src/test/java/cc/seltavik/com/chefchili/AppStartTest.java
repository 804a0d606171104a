/*
 * Runs the app's start chain under native graphics on a 360x640 dp xhdpi screen and records each
 * screen. It sets a device language the app does not offer so the splash shows its language
 * dialog, then picks the first entry. It opens each started activity in turn until HomeActivity,
 * choosing guest login on the login screen. Once home, it opens the drawer and checks that two
 * menu entries each start a screen.
 */
package cc.seltavik.com.chefchili;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.HomeLoginActivity;
import cc.seltavik.com.chefchili.activity.SplashActivity;

import com.google.android.material.navigation.NavigationView;
import com.ma.cc.indian.R;
import com.squareup.picasso.PicassoProvider;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The start command: the app's own start chain, screen by screen, as Android would run it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    @Test
    public void startsToHomeAndOpensDrawerScreens() throws Exception {
        // Registers the image library's provider by hand before any screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A device language the app does not offer, so the first start asks for one.
        Configuration device = new Configuration(Resources.getSystem().getConfiguration());
        device.setLocales(new LocaleList(Locale.JAPANESE));
        // Changing the system configuration's locales is what the app then reads as the device
        // language.
        Resources.getSystem().updateConfiguration(device, Resources.getSystem().getDisplayMetrics());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppStart.settle(500);
        AppStart.record(activity);
        // Takes the most recently shown dialog, which must be the language dialog at this point.
        Dialog languages = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG language: " + AppStart.texts(languages.getWindow().getDecorView()));
        RecyclerView list = languages.findViewById(R.id.selection_list);
        // Row 0 only has a view holder once the list is laid out, which the earlier settle allows;
        // otherwise this would throw a NullPointerException.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.settle(500);
        AppStart.record(activity);
        // The longer wait covers the language pack import that the selection starts before the
        // splash goes on.
        Intent next = AppStart.nextStarted(activity, 20000);
        // Each round opens the intent as a new activity and waits for that screen's next one; the
        // loop ends at home or when no screen follows, and the assert below fails in the second
        // case.
        while (next != null && !(activity instanceof HomeActivity)) {
            activity = AppStart.open(next);
            AppStart.record(activity);
            if (activity instanceof HomeLoginActivity) {
                // The guest option lets the chain go on without signing in.
                activity.findViewById(R.id.login_guest_ll).performClick();
            }
            next = AppStart.nextStarted(activity, 5000);
        }
        assertTrue(activity instanceof HomeActivity);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // false opens the drawer without animation, so it is fully shown when recorded.
        drawer.openDrawer(GravityCompat.START, false);
        AppStart.settle(300);
        AppStart.record(activity);
        NavigationView nav = activity.findViewById(R.id.nv);
        // Each menu entry must start an activity within 3 seconds, which is then opened and
        // recorded.
        for (int item : new int[] {R.id.nav_settings, R.id.nav_upgrade_to_premium}) {
            nav.getMenu().performIdentifierAction(item, 0);
            next = AppStart.nextStarted(activity, 3000);
            assertNotNull(next);
            AppStart.record(AppStart.open(next));
        }
    }
}
