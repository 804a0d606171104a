package cc.seltavik.com.chefchili.channel.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import cc.seltavik.com.chefchili.AppStart;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.cc.indian.R;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the channel jobs as a user takes them: sign-in, the drawer item, picked photos. */
final class ChannelFlow {
    private ChannelFlow() {
    }

    /** Signs in with e-mail the way the login dialog does; each address is its own user. */
    static void signIn(String email) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret12");
        AppStart.settle(100);
    }

    /** Opens the home screen (as the splash leaves the app) and picks the drawer's channel item. */
    static ChannelActivity openFromDrawer() throws Exception {
        CrashHandler.restartFlag = 1;
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nv);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_food_channel));
        return AppStart.open(AppStart.nextStarted(home, 2000));
    }

    /** Taps the create banner and names the channel in the sheet that opens; returns the sheet's dialog. */
    static Dialog nameChannel(ChannelActivity channels, String name) {
        channels.findViewById(R.id.cv_start_channel).performClick();
        AppStart.settle(300);
        Dialog sheet = ((androidx.fragment.app.DialogFragment) channels.getSupportFragmentManager()
                .findFragmentByTag("CreateChannelBottomSheet")).getDialog();
        ((android.widget.EditText) sheet.findViewById(R.id.et_enter_channel_name)).setText(name);
        sheet.findViewById(R.id.btn_start_channel).performClick();
        return sheet;
    }

    /** Names a new channel, reads the guidelines the sheet opens, and opens the channel screen that follows. */
    static UserChannel startChannel(ChannelActivity channels, String name) throws Exception {
        nameChannel(channels, name);
        Intent request = request(channels);
        Activity guide = AppStart.open(request);
        guide.findViewById(R.id.cv_start).performClick();
        answer(channels, request, shadowOf(guide).getResultCode(), null);
        return AppStart.open(AppStart.nextStarted(channels, 2000));
    }

    /** A picture file as a picker hands it back. */
    static Uri photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Opens the screen the activity started for a result. */
    static <T extends Activity> T openStarted(Activity activity) throws Exception {
        return AppStart.open(request(activity));
    }

    /** The intent the app last started for a result; the record of started screens is cleared. */
    static Intent request(Activity activity) {
        Intent last = null;
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            last = last != null || r.requestCode < 0 ? last : r.intent;
        }
        shadowOf(activity).clearNextStartedActivities();
        return last;
    }

    /** Answers a request the screen made, as the started screen or picker would. */
    static void answer(Activity activity, Intent request, int result, Intent data) {
        shadowOf(activity).receiveResult(request, result, data);
        later(300);
    }

    /** Lets the given time pass on the main looper (delayed posts run), then background work settle. */
    static void later(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        AppStart.settle(200);
    }

    /** A view of the screen's data binding, by its binding field name. */
    static android.view.View bound(Object screen, String name) throws Exception {
        java.lang.reflect.Field f = screen.getClass().getDeclaredField("binding");
        f.setAccessible(true);
        Object binding = f.get(screen);
        return (android.view.View) binding.getClass().getField(name).get(binding);
    }

    /** Taps the row of the list dialog on screen. */
    static void chooseInDialog(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((androidx.appcompat.app.AlertDialog) dialog).getListView();
        list.performItemClick(list.getChildAt(row), row, row);
        AppStart.settle(200);
    }
}
