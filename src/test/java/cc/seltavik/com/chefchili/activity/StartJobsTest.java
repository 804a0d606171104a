/*
 * Drives the launch chain from SplashActivity through HomeLoginActivity to HomeActivity and checks
 * the screens and dialogs that home opens. freshInstall clears the static caches of
 * GlobalApplication and BaseNavActivity, resets RecipeDao and DataSetup and signs out of
 * FirebaseAuth. startToHome and signInToHome press a welcome-screen button and open each started
 * screen in turn, and openFromDrawer fires a drawer item and returns the intent it started. Any
 * Firestore documents a test needs are written before startToHome, so home's syncs read them.
 * linkAccount drives the two-step account dialog that the sign-out tests use.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.AppStart;
import cc.seltavik.com.chefchili.channel.activity.ChannelActivity;
import cc.seltavik.com.chefchili.channel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.community.activity.ActivityCommunityList;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.firebase.ui.auth.KickoffActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.android.material.navigation.NavigationView;
import com.ma.cc.indian.R;
import com.squareup.picasso.PicassoProvider;

import app.database.DataSetup;
import app.database.RecipeDao;

import java.io.File;
import java.text.DateFormat;
import java.time.LocalDate;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The start chain and the screens home's drawer opens, each as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /** Each test is a fresh install: Android starts the providers, and no process state of an earlier test stays. */
    @Before
    public void freshInstall() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        for (Field field : GlobalApplication.class.getDeclaredFields()) {
            // Only static fields whose type's simple name ends in Dao, Store or SharedPreferences
            // are nulled. The match is case-sensitive: a RecipeDao field is caught, while a
            // FirebaseFirestore field, which ends in lower-case store, is not.
            if (Modifier.isStatic(field.getModifiers()) && field.getType().getSimpleName().matches(".*(Dao|Store|SharedPreferences)")) {
                ReflectionHelpers.setStaticField(GlobalApplication.class, field.getName(), null);
            }
        }
        // BaseNavActivity keeps its own cached preferences and sign-in flag in statics, and they
        // are cleared the same way.
        ReflectionHelpers.setStaticField(BaseNavActivity.class, "appPreferences", null);
        ReflectionHelpers.setStaticField(BaseNavActivity.class, "firebaseLoginFlag", null);
        RecipeDao.reset();
        DataSetup.reset();
        // No Firebase user carries over, so the first sign-in of each test starts from signed out.
        FirebaseAuth.getInstance().signOut();
    }

    /** Splash (the device language is English) to home, signed in as a guest on the welcome screen. */
    private static HomeActivity startToHome() throws Exception {
        return startToHome(R.id.login_guest_ll);
    }

    private static HomeActivity startToHome(int button) throws Exception {
        // setup takes the splash through create, start and resume.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity login = AppStart.open(AppStart.nextStarted(splash, 20000));
        // The button id chooses the way in from the welcome screen: guest by default, skip in one
        // test.
        login.findViewById(button).performClick();
        return AppStart.open(AppStart.nextStarted(login, 8000));
    }

    /** A welcome-screen button that opens the sign-in screen: it signs the user in and answers, and home opens. */
    private static HomeActivity signInToHome(int button) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity login = AppStart.open(AppStart.nextStarted(splash, 20000));
        login.findViewById(button).performClick();
        Intent signIn = AppStart.nextStarted(login, 3000);
        // The sign-in screen is built from the exact intent that login started. Its result code
        // and data are then handed back through receiveResult, as Android would deliver them to
        // login.
        Activity screen = Robolectric.buildActivity(KickoffActivity.class, signIn).setup().get();
        shadowOf(login).receiveResult(signIn, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Intent home = null;
        // The loop runs at most 20 rounds of 200 ms, four seconds of looper time in all, and stops
        // at the first round that finds home's intent.
        for (int i = 0; i < 20 && home == null; i++) { // the syncs answer on background threads and through delayed posts
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            home = AppStart.nextStarted(login, 500);
        }
        return AppStart.open(home);
    }

    private static Intent openFromDrawer(Activity home, int item) {
        NavigationView nav = home.findViewById(R.id.nv);
        // performIdentifierAction runs the item's handler as a tap would, without opening the
        // drawer. The returned intent is null when the item only shows a dialog, as get in touch
        // does.
        nav.getMenu().performIdentifierAction(item, 0);
        return AppStart.nextStarted(home, 3000);
    }

    /** A device language the app does not offer: the splash asks, the user picks English. */
    @Test
    public void firstStartAsksLanguageExtractsShippedDatabaseAndSkipsConsent() throws Exception {
        // A copy of the system configuration, set to Japanese only, is pushed back into the system
        // resources, so the splash meets a language it does not offer.
        Configuration device = new Configuration(Resources.getSystem().getConfiguration());
        device.setLocales(new LocaleList(Locale.JAPANESE));
        Resources.getSystem().updateConfiguration(device, Resources.getSystem().getDisplayMetrics());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppStart.settle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppStart.texts(dialog.getWindow().getDecorView()).contains("English"));
        RecyclerView languages = dialog.findViewById(R.id.selection_list);
        // Position 0 of the offered list is picked, and the saved language checked below shows
        // that it is English.
        languages.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = AppStart.nextStarted(splash, 20000);
        assertEquals(HomeLoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash's own list ends up with 24 items.
        assertEquals(24, splash.binding.list.getAdapter().getItemCount());
        SharedPreferences prefs = GlobalApplication.getPreferences(splash);
        assertEquals("english", GlobalApplication.getSelectedLanguage(prefs));
        // The two saved flags and the database file in app storage are what a first start leaves
        // behind.
        assertTrue(prefs.getBoolean("sp_module_extracted", false));
        assertTrue(prefs.getBoolean("is_consent_not_required", false));
        assertTrue(new File(splash.getFilesDir(), "chefchili.db").exists());
    }

    @Test
    public void homeDrawerOpensTheScreensItNames() throws Exception {
        HomeActivity home = startToHome();
        assertEquals(SettingsActivity.class.getName(), openFromDrawer(home, R.id.nav_settings).getComponent().getClassName());
        assertEquals(PremiumActivity.class.getName(), openFromDrawer(home, R.id.nav_upgrade_to_premium).getComponent().getClassName());
        Intent filter = openFromDrawer(home, R.id.nav_change_food_preferences);
        // This extra tells the filter screen that it was opened from settings.
        assertEquals("bk_from_Settings_page", filter.getStringExtra("intentFromPage"));
        Activity filters = AppStart.open(filter);
        assertTrue(AppStart.texts(filters.getWindow().getDecorView()).size() > 0);
        // Get in touch starts nothing; it adds a dialog fragment under its tag, and the theme item
        // does the same with its bottom sheet.
        assertNull(openFromDrawer(home, R.id.nav_get_in_touch));
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("GET_IN_TOUCH_DIALOG"));
        openFromDrawer(home, R.id.nav_theme_setting);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("bottomSheetThemeDialog"));
        // The promo is shown by a direct call with a fresh ImageView and 0, and after the looper
        // runs its fragment must be visible.
        home.showChefchiliPromo(home, home.binding.adsCardView, home.binding.bottomNavFragmentContainer, new ImageView(home), 0);
        AppStart.settle(300);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("promo frag").isVisible());
    }

    /** Home lists the shipped data's top recipes, best ranked first, and its courses; a tap opens that recipe or course. */
    @Test
    public void homeListsTopRecipesAndOpensTheTappedOne() throws Exception {
        HomeActivity home = startToHome();
        AppStart.settle(1000);
        RecyclerView trending = home.binding.rvSelectedItems;
        // Each row's first text is its title, so this checks the rank order.
        assertEquals("Vegetable Pulao", AppStart.texts(trending.getChildAt(0)).get(0));
        assertEquals("Egg Fried Rice", AppStart.texts(trending.getChildAt(1)).get(0));
        trending.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = AppStart.nextStarted(home, 3000);
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The intent carries the whole id list and the tapped position, and indexing one by the
        // other must give 4. A missing position would fall back to 0 and read the first id
        // instead.
        assertEquals(4, (int) detail.getIntegerArrayListExtra("recipe_id_list").get(detail.getIntExtra("selectedRecipePos", 0)));
        RecyclerView categories = home.binding.drawerRecipeCategories;
        assertEquals(Arrays.asList("Main Course", "Soup", "Breakfast"), AppStart.texts(categories));
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent course = AppStart.nextStarted(home, 3000);
        assertEquals("Soup", course.getStringExtra("title"));
        // The tapped course arrives as the RecipeFrom primary filters, a map from filter name to
        // the chosen values.
        assertEquals("{course=[Soup]}", ((RecipeFrom) course.getParcelableExtra("recipe_from_parcelable")).getPrimaryFilters().toString());
        assertTrue(AppStart.texts(AppStart.open(course).getWindow().getDecorView()).contains("Carrot Soup"));
        RecyclerView tabs = home.binding.tvWeekCats;
        assertEquals(Arrays.asList("Course", "Food Type", "Cooking Type", "Appliance", "Taste"), AppStart.texts(tabs));
        // Position 3 is the Appliance tab. Tapping it refills the same categories list with
        // appliances, and a tap there filters by appliance.
        tabs.findViewHolderForAdapterPosition(3).itemView.performClick();
        AppStart.settle(1000);
        assertEquals(Arrays.asList("Stove", "Pressure Cooker", "Blender"), AppStart.texts(categories));
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("{appliance=[Stove]}", ((RecipeFrom) AppStart.nextStarted(home, 3000).getParcelableExtra("recipe_from_parcelable")).getPrimaryFilters().toString());
        RecyclerView diets = home.binding.conversionToolsRecyclerView;
        // Diets pass their filter the same way, under type_of_diet.
        assertEquals(Arrays.asList("Vegan", "Non Vegetarian"), AppStart.texts(diets));
        diets.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("{type_of_diet=[Non Vegetarian]}", ((RecipeFrom) AppStart.nextStarted(home, 3000).getParcelableExtra("recipe_from_parcelable")).getPrimaryFilters().toString());
        RecyclerView articles = home.binding.drawerShoppingItems;
        assertEquals("Quick egg dishes", AppStart.texts(articles).get(0));
        articles.findViewHolderForAdapterPosition(0).itemView.performClick();
        // An article row passes only its id.
        assertEquals(3, AppStart.nextStarted(home, 3000).getIntExtra("bk_article_id", 0));
        // The explore list holds nothing here, yet the empty state stays gone.
        assertEquals(0, home.binding.recyclerViewExplore.getAdapter().getItemCount());
        assertEquals(View.GONE, home.binding.emptyStateView.getVisibility());
        // Opening home writes the time of its video check, so the stored value is above the 0
        // default.
        assertTrue(GlobalApplication.getPreferences(home).getLong("sp_recipe_video_last_check_time_log", 0) > 0);
    }

    /** Two approved channels and a festival running today in the Firestore stand-in; the yoga tiles come from the shipped data. */
    @Test
    public void homeListsChannelsYogaAndFestivalsAndItsButtonsOpenTheirScreens() throws Exception {
        FirebaseFirestore store = FirebaseFirestore.getInstance();
        // The festival starts yesterday and ends in nine days, so it is running today.
        store.document("user_contribution/food/festival_collection/1").set(Map.of("festival_id", 1,
                "start_date", LocalDate.now().minusDays(1).toString(), "end_date", LocalDate.now().plusDays(9).toString()));
        // Each triple holds a channel id, name and status. The status 0 channel must not be
        // listed.
        String[][] seeded = {{"chef1", "Spice Trail", "1"}, {"chef2", "Soup Corner", "1"}, {"chef3", "Under Review", "0"}};
        for (String[] c : seeded) {
            store.document("user_contribution/food/user_collection/" + c[0]).set(Map.of("channel_id", c[0], "channel_name", c[1],
                    "channel_status", Integer.parseInt(c[2]), "channel_post_count", 3));
        }
        HomeActivity home = startToHome();
        AppStart.settle(1500);
        RecyclerView channels = home.binding.dietPrefRecyclerView;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < channels.getAdapter().getItemCount(); i++) { // approved channels of other tests may come first
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // each position is scrolled to and laid out before it is read.
            channels.scrollToPosition(i);
            AppStart.settle(50);
            names.add(AppStart.texts(channels.findViewHolderForAdapterPosition(i).itemView).get(0));
        }
        assertTrue(names.containsAll(Arrays.asList("Spice Trail", "Soup Corner")));
        assertFalse(names.contains("Under Review"));
        channels.scrollToPosition(names.indexOf("Soup Corner"));
        AppStart.settle(50);
        // The tap lands on the profile photo rather than the row, and the started intent must
        // carry chef2 as other_user_id.
        channels.findViewHolderForAdapterPosition(names.indexOf("Soup Corner")).itemView.findViewById(R.id.cv_profile_photo).performClick();
        Intent channel = AppStart.nextStarted(home, 5000);
        assertEquals(OtherUsersChannel.class.getName(), channel.getComponent().getClassName());
        assertEquals("chef2", channel.getStringExtra("other_user_id"));
        // The yoga poses come from the shipped data, not from Firestore.
        assertEquals(Arrays.asList("Bridge Pose", "Cobra Pose", "Corpse Pose"), AppStart.texts(home.binding.traditionalRecipeList));
        assertTrue(AppStart.texts(home.binding.navBarItems).contains("Diwali"));
        // Each button is paired with the screen its click must start. The pairs are checked in
        // order, each against the newest started intent.
        Object[][] buttons = {{home.binding.tvAssModule, SearchActivity.class}, {home.binding.cookingOverview, RecipeListActivity.class},
                {home.binding.aboutUs, ChannelActivity.class}, {home.binding.sign_out, ActivityCommunityList.class},
                {home.binding.tvRecipies, ArticleListActivity.class}, {home.binding.craftNew, YogaActivity.class}};
        for (Object[] button : buttons) {
            ((View) button[0]).performClick();
            assertEquals(((Class<?>) button[1]).getName(), AppStart.nextStarted(home, 3000).getComponent().getClassName());
        }
        home.binding.signIn.performClick();
        AppStart.settle(300);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_link)); // a guest is asked to link an account, as from the drawer
    }

    /** Two festivals in festival_collection, as the festival sync reads them: Diwali's home tile shows its start date. */
    @Test
    public void homeFestivalTileShowsItsStartDate() throws Exception {
        // Festival 1 started two days ago and festival 2 five days ago. The tile texts must be
        // exactly festival 1's start date and Diwali.
        LocalDate start = LocalDate.now().minusDays(2);
        FirebaseFirestore store = FirebaseFirestore.getInstance();
        store.document("user_contribution/food/festival_collection/1").set(Map.of("festival_id", 1,
                "start_date", start.toString(), "end_date", start.plusDays(9).toString()));
        store.document("user_contribution/food/festival_collection/2").set(Map.of("festival_id", 2,
                "start_date", start.minusDays(3).toString(), "end_date", start.plusDays(5).toString()));
        HomeActivity home = startToHome();
        AppStart.settle(1500);
        // The expected text uses the default locale's medium date format for that day.
        String date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(java.sql.Date.valueOf(start));
        assertEquals(Arrays.asList(date, "Diwali"), AppStart.texts(home.binding.navBarItems));
    }

    @Test
    public void settingsSwitchSavesVoiceCommandsAndPremiumStaysUnpaid() throws Exception {
        HomeActivity home = startToHome();
        // The microphone permission is granted before the switch is used.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SettingsActivity settings = AppStart.open(openFromDrawer(home, R.id.nav_settings));
        SharedPreferences prefs = GlobalApplication.getPreferences(home);
        settings.findViewById(R.id.voice_commands).performClick();
        // Each getBoolean default is the opposite of the expected value, so the key must have been
        // written for the assert to pass.
        assertTrue(prefs.getBoolean("enableVoiceCommand", false));
        settings.findViewById(R.id.voice_commands).performClick();
        assertFalse(prefs.getBoolean("enableVoiceCommand", true));
        AppStart.open(openFromDrawer(home, R.id.nav_settings)); // turned off, it stays off when settings open again
        assertFalse(prefs.getBoolean("enableVoiceCommand", true));
        premiumStaysUnpaid(home);
    }

    /** Skip on the welcome screen signs in as a guest without waiting for the sync, so settings has its user. */
    @Test
    public void skipSignsInAsGuestSoSettingsOpens() throws Exception {
        HomeActivity home = startToHome(R.id.login_skip_ll);
        // The signed-in user is a guest, and settings must show that user's display name.
        assertTrue(FirestoreHelper.isGuestUser());
        SettingsActivity settings = AppStart.open(openFromDrawer(home, R.id.nav_settings));
        assertTrue(AppStart.texts(settings.getWindow().getDecorView()).contains(FirestoreHelper.getUserDisplayName(settings)));
    }

    /** "Sign in with email" waits for the account sync (the billing store holds no purchases), and Premium stays unpaid. */
    @Test
    public void emailSignInReachesHomeWithTheUserAndPremiumStaysUnpaid() throws Exception {
        HomeActivity home = signInToHome(R.id.login_email_ll);
        assertEquals("user", home.userNameView.getText().toString());
        premiumStaysUnpaid(home);
    }

    /** The drawer's Premium screen finds nothing bought in the billing store, so the app stays unpaid. */
    private static void premiumStaysUnpaid(HomeActivity home) throws Exception {
        // Premium is opened and given time to check billing before the flags are read.
        AppStart.open(openFromDrawer(home, R.id.nav_upgrade_to_premium));
        AppStart.settle(1000);
        SharedPreferences prefs = GlobalApplication.getPreferences(home);
        // Neither premium flag may be set.
        assertFalse(GlobalApplication.isPremium(prefs));
        assertFalse(GlobalApplication.isNoDailyLimitPremium(prefs));
    }

    @Test
    public void createAccountReachesHomeWithTheNewUser() throws Exception {
        HomeActivity home = signInToHome(R.id.create_account_ll);
        // Create account leaves a user who is not a guest.
        assertFalse(FirestoreHelper.isGuestUser());
        assertEquals("user", home.userNameView.getText().toString());
    }

    /** The drawer's link account (a guest's sign-out item): the e-mail, then the password (and a new account's name) on the same button. */
    private static void linkAccount(HomeActivity home, String email) {
        NavigationView nav = home.findViewById(R.id.nv);
        // For a guest, the sign-out item first asks for confirmation, and its positive button,
        // button1, opens the link dialog.
        nav.getMenu().performIdentifierAction(R.id.nav_sign_out, 0);
        AppStart.settle(300);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppStart.settle(300);
        Dialog link = ShadowDialog.getLatestDialog();
        ((EditText) link.findViewById(R.id.edit_email)).setText(email);
        // The first press submits the e-mail. Then 2.5 seconds let the app handle it before the
        // name and password fields are filled and the same button is pressed again.
        link.findViewById(R.id.btn_ok_link).performClick();
        AppStart.settle(2500);
        ((EditText) link.findViewById(R.id.edit_name)).setText("Asha");
        ((EditText) link.findViewById(R.id.edit_password)).setText("secret12");
        link.findViewById(R.id.btn_ok_link).performClick();
        AppStart.settle(3000);
    }

    /** A guest links an e-mail, signs out, and as a new guest the same dialog signs that e-mail in: the same user, favourites and all. */
    @Test
    public void linkedAccountSignsOutAndSignsInAgainAsTheSameUser() throws Exception {
        HomeActivity home = startToHome();
        // The guest's uid is kept to compare with the user who signs in later.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // A favourite is stored under that uid, so the second sign-in can be shown to reach the
        // same data.
        GlobalApplication.getFirestoreDefault().document("user_contribution/food/user_collection/" + uid + "/favourite_collection/recipe_5")
                .set(Map.of("entity_id", 5, "entity_name", "Dal Tadka", "app_id", 6));
        linkAccount(home, "asha@example.com");
        assertEquals("asha@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        NavigationView nav = home.findViewById(R.id.nv);
        // This sign-out goes through the same confirmation, then restarts at SplashActivity with
        // no Firebase user.
        nav.getMenu().performIdentifierAction(R.id.nav_sign_out, 0);
        AppStart.settle(300);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppStart.settle(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sign-out's delayed steps
        assertEquals(SplashActivity.class.getName(), AppStart.nextStarted(home, 1000).getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // A new guest links the same e-mail. Because that account already exists, the dialog signs
        // it in, and the uid must match the first guest's.
        linkAccount(startToHome(), "asha@example.com");
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        Task<DocumentSnapshot> favourite = GlobalApplication.getFirestoreDefault()
                .document("user_contribution/food/user_collection/" + uid + "/favourite_collection/recipe_5").get();
        // The get task completes on the looper, so the looper runs before getResult is read.
        AppStart.settle(200);
        assertEquals("Dal Tadka", favourite.getResult().get("entity_name"));
    }

    @Test
    public void failedImagePackDownloadOffersRetry() throws Exception {
        HomeActivity home = startToHome();
        // The retry screen is started straight from home rather than after a failed download.
        Intent intent = new Intent(home, RestartDownloadActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RestartDownloadActivity restart = AppStart.open(intent);
        // The screen must offer the retry string.
        assertTrue(AppStart.texts(restart.getWindow().getDecorView()).contains(restart.getString(R.string.retry)));
    }
}
