/*
 * Robolectric tests of the app's background paths: boot and locale broadcasts, meal alarms, push
 * messages through FcmIntentService, download-complete handling, the daily WorkManager job,
 * guest-to-account migration and cross-app sync. The Jobs.JobQueue shadow holds queued background
 * work until a test calls Jobs.runQueued, so tests call that before checking results. Each test
 * starts from a fresh database and app set up in setUp. Where work finishes on other threads,
 * tests poll with short AppStart.settle waits and a capped count instead of waiting once.
 */
package cc.seltavik.com.chefchili.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.database.RecipeDao;
import app.model.ContentItem;
import app.model.Review;
import app.startup.TestDb;
import cc.seltavik.com.chefchili.AppStart;
import cc.seltavik.com.chefchili.activity.RestartDownloadActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Jobs.JobQueue.class)
public class BackgroundJobsTest {
    private Application app;

    /**
     * The database is installed before the app starts, and a new app instance is kept in the field
     * for every test.
     */
    @Before
    public void setUp() {
        TestDb.install();
        app = Jobs.start();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
    }

    /**
     * The loop polls up to 200 times with 50 ms settles, about ten seconds in all. It returns null
     * if the notification never appears, and callers assert on that null.
     */
    private Notification waitForNotification(int id) {
        for (int i = 0; i < 200 && Jobs.notifications(app).getNotification(id) == null; i++) {
            AppStart.settle(50);
        }
        return Jobs.notifications(app).getNotification(id);
    }

    /**
     * The service is built directly rather than started. Attaching the application as its base
     * context through reflection gives it a working Context for notifications and preferences.
     */
    private FcmIntentService fcm() {
        FcmIntentService service = new FcmIntentService();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, service, "attachBaseContext", ClassParameter.from(Context.class, app));
        return service;
    }

    @Test
    public void bootReArmsTheAlarmOfAPlannedMeal() {
        // The meal is due one hour ahead (3,600,000 ms), so the re-armed alarm is still in the
        // future.
        long due = System.currentTimeMillis() + 3_600_000L;
        GlobalApplication.getCartDao().insertMealPlan(new Review(77, 2, "Sunday", due, "Vegetable Pulao of Sunday for Lunch", "1"));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // peekNextScheduledAlarm leaves the alarm in the queue, so the poll does not consume it.
        // getNextScheduledAlarm then takes it for the checks.
        for (int i = 0; i < 200 && alarms().peekNextScheduledAlarm() == null; i++) {
            AppStart.settle(50);
        }
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertNotNull("no alarm re-armed", alarm);
        assertEquals(due, alarm.getTriggerAtMs());
        // The plan's first constructor value, 77, must come back as the alarm intent's
        // "requestCodeMealPlanner" extra.
        assertEquals(77, shadowOf(alarm.operation).getSavedIntent().getIntExtra("requestCodeMealPlanner", 0));
    }

    @Test
    public void mealAlarmNotifiesTheRecipeToCook() throws Exception {
        AppUtils.scheduleMealPlanAlarm(app, new Review(78, 3, "Weekday", System.currentTimeMillis() + 60_000L, "Pulao for Dinner", "1"));
        // The alarm's pending intent is fired directly instead of advancing the clock by a minute.
        alarms().getNextScheduledAlarm().operation.send();
        // The notification id equals the plan's first value, 78.
        Notification n = waitForNotification(78);
        assertNotNull("no meal notification", n);
        // The expected text "Vegetable Pulao" is not in the plan's own text "Pulao for Dinner". So
        // this checks that the text is not simply copied from the plan.
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Vegetable Pulao"));
        assertEquals(app.getString(com.ma.cc.indian.R.string.dinner_planner_choice), n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
    }

    @Test
    public void pushMessagesBecomeNotifications() {
        FcmIntentService service = fcm();
        // A "gcmdata" JSON payload with a message ends up as notification 6. A title/body pair
        // ends up as notification 1.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("gcmdata", "{\"message\":\"New soups this week\"}").build());
        assertEquals("New soups this week", Jobs.notifications(app).getNotification(6).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("title", "Global").addData("body", "A new post in your channel").build());
        assertEquals("A new post in your channel", Jobs.notifications(app).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void newRecipePushNotifiesOnAFreshService() {
        // The message is built from a raw bundle using the notification keys "gcm.n.e" and
        // "gcm.n.body" plus "newentity". Its body must land in notification 6, the same id the
        // gcmdata path uses.
        Bundle push = new Bundle();
        push.putString("newentity", "42");
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.body", "New recipe: Dal Makhani");
        fcm().onMessageReceived(new RemoteMessage(push));
        assertEquals("New recipe: Dal Makhani", Jobs.notifications(app).getNotification(6).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void recipeOfTheDayAfterBootResetsDailyCountsAndQueuesTheNextDay() throws Exception {
        // The daily count starts at 3. Reading it back with a default of -1 tells a reset to 0
        // apart from a missing key.
        GlobalApplication.getPreferences(app).edit().putBoolean("showRecipeOfTheDayNotification", true).putInt("cook_with_daily_value", 3).apply();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        UUID day = WorkManager.getInstance(app).getWorkInfosForUniqueWork("recipe_of_the_day").get().get(0).getId();
        Jobs.delayMet(day, Duration.ofSeconds(1));
        assertEquals(0, GlobalApplication.getPreferences(app).getInt("cook_with_daily_value", -1));
        // The next day's job must be a new ENQUEUED request with an id other than the one just
        // run.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("recipe_of_the_day").get().stream().anyMatch(w -> w.getState() == WorkInfo.State.ENQUEUED && !w.getId().equals(day)));
    }

    @Test
    public void localeChangeAsksForTheLanguageAgain() {
        // The restart flag is read with a default of false, so the test fails if the locale
        // receiver never writes it.
        GlobalApplication.getPreferences(app).edit().putString("sp_selected_app_language_locale", "xx").apply();
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GlobalApplication.getPreferences(app).getBoolean("restart_app_after_locale_change", false));
    }

    /** A finished image download (status as given) with its zip in the db folder, then DOWNLOAD_COMPLETE. */
    private File downloadCompletes(int status) throws Exception {
        // The zip holds a single one-byte entry, recipe_901.png, written straight into the
        // database folder.
        File zip = new File(GlobalApplication.getDbPath(app), "pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("recipe_901.png"));
            out.write(7);
        }
        DownloadManager dm = app.getSystemService(DownloadManager.class);
        long id = dm.enqueue(new DownloadManager.Request(Uri.parse("https://example.com/pack.zip")));
        // The status is set on the shadow request before the broadcast. The id and file name are
        // written to preferences under "downLoadId" and "fileName" so the receiver can match this
        // download.
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(status);
        GlobalApplication.getPreferences(app).edit().putLong("downLoadId", id).putString("fileName", "pack.zip").apply();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        return zip;
    }

    @Test
    public void finishedImageDownloadIsUnzippedIntoTheImagesFolder() throws Exception {
        downloadCompletes(DownloadManager.STATUS_SUCCESSFUL);
        // Unzipping runs as queued work, so the images folder is checked only after runQueued.
        Jobs.runQueued();
        assertTrue(new File(GlobalApplication.getImagesPath(app), "recipe_901.png").exists());
    }

    @Test
    public void failedImageDownloadIsDeletedAndOfferedAgain() throws Exception {
        File zip = downloadCompletes(DownloadManager.STATUS_FAILED);
        // No queued work is run here: deleting the zip and starting RestartDownloadActivity both
        // happen during the broadcast and the looper idle.
        assertFalse(zip.exists());
        assertEquals(RestartDownloadActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imagePackMissingFromAssetDeliveryFallsBackToTheCloudDownload() {
        AppUtils.startImageDownload(app, true);
        AppStart.settle(500);
        // The fallback posts notification 1456 and stores the new download's id under
        // "downLoadId". The request's address is then checked against the cloud pack.
        assertNotNull(Jobs.notifications(app).getNotification(1456));
        long id = GlobalApplication.getPreferences(app).getLong("downLoadId", 0);
        assertEquals("https://storage.googleapis.com/sample_media_bucket1/cc_indian_recipe.zip", shadowOf(shadowOf(app.getSystemService(DownloadManager.class)).getRequest(id)).getUri().toString());
    }

    @Test
    public void newPushTokenIsStoredForTheApp() throws Exception {
        // The argument "t" is not what gets stored: the check compares "REG_ID" with the token
        // fetched back from FirebaseMessaging.
        fcm().onNewToken("t");
        Jobs.runQueued();
        Task<String> token = FirebaseMessaging.getInstance().getToken();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(token.getResult(), GlobalApplication.getPreferences(app).getString("REG_ID", null));
    }

    @Test
    public void pushWithADataQueryUpdatesTheRecipeAndNotifies() throws Exception {
        // Fields are separated by "#@#" and each key from its value by "#$#". This query asks to
        // update column recipe_name of recipe row 1 to "Royal Pulao".
        String query = "entity_id#$#1#@#table_name#$#recipe#@#column_name#$#recipe_name#@#value#$#Royal Pulao#@#action#$#update";
        fcm().onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("gcmdata", "{\"message\":\"Recipe renamed\",\"dataquery\":\"" + query + "\"}").build());
        Jobs.runQueued();
        // The renamed value is read back through getRecipeNameAndImage(1), whose getLanguage
        // getter returns the name.
        assertEquals("Royal Pulao", RecipeDao.getInstance(app).getRecipeNameAndImage(1).getLanguage());
        assertEquals("Recipe renamed", Jobs.notifications(app).getNotification(6).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    private static CollectionReference favourites(String uid) {
        return GlobalApplication.getFirestoreDefault().collection("user_contribution").document("food")
                .collection("user_collection").document(uid).collection("favourite_collection");
    }

    @Test
    public void signInMovesTheGuestsFavouritesToTheAccount() throws Exception {
        // A guest is signed in anonymously and given one favourite and one media-relation entry.
        // Signing in with e-mail then changes the current uid, so guest and user are different ids
        // for the migration.
        FirebaseAuth.getInstance().signInAnonymously();
        String guest = FirebaseAuth.getInstance().getCurrentUser().getUid();
        favourites(guest).document("recipe_5").set(Map.of("entity_id", 5, "entity_name", "Dal Tadka", "app_id", 6));
        FirestoreHelper.getMediaRelationHistory(guest).document("recipe_1_post_7_99").set(Map.of("status", 1));
        FirebaseAuth.getInstance().signInWithEmailAndPassword("cook@example.com", "secret1");
        String user = FirebaseAuth.getInstance().getCurrentUser().getUid();
        MigrateAnonymousUserDataToPrimary.start(app, new Intent(app, MigrateAnonymousUserDataToPrimary.class), guest, user, true, ok -> { });
        Jobs.runQueued();
        AppStart.settle(1500);
        Task<DocumentSnapshot> moved = favourites(user).document("recipe_5").get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dal Tadka", moved.getResult().get("entity_name"));
        Task<DocumentSnapshot> media = FirestoreHelper.getMediaRelationHistory(user).document("recipe_1_post_7_99").get();
        shadowOf(Looper.getMainLooper()).idle();
        // The status is compared through Number because Firestore reads whole numbers back as
        // Long.
        assertEquals(1L, ((Number) media.getResult().get("status")).longValue());
    }

    @Test
    public void crossAppSyncStoresTheListedAppsInTheCrossAppTable() throws Exception {
        // The key and the documents come from the related apps' own server: the test puts them in the stand-in.
        GlobalApplication.getPreferences(app).edit().putString("sp_cross_app_api_key", "k").apply();
        FirebaseFirestore apps = GlobalApplication.getCrossAppFirestore();
        // The mapping lists app 12 under factfile and app 14 under featured, with interval 3. App
        // 14's app_id is stored as a string, so the sync must accept both id types.
        apps.document("app_detail/6/mapping/app_list").set(Map.of("app_list_factfile", List.of("12"), "app_list_featured", List.of("14"), "featured_interval", 3));
        apps.document("app_detail/12/localized_detail/english").set(Map.of("app_id", 12, "app_name", "Soups", "play_store_url", "market://soups"));
        apps.document("app_detail/14/localized_detail/english").set(Map.of("app_id", "14", "app_name", "Cakes"));
        StringBuilder status = new StringBuilder();
        SyncCrossAppFirebaseService.enqueueWork(app, new Intent(app, SyncCrossAppFirebaseService.class), "english", s -> status.append(s));
        Jobs.runQueued();
        // The status callback appends each report. Polling stops once the text ends in "1", after
        // at most 100 settles of 50 ms.
        for (int i = 0; i < 100 && !status.toString().endsWith("1"); i++) {
            AppStart.settle(50);
        }
        assertEquals("01", status.toString());
        List<ContentItem> rows = GlobalApplication.getCartDao().getAllTokens();
        rows.sort((a, b) -> a.getPageNumber() - b.getPageNumber());
        assertEquals(2, rows.size());
        assertEquals("Soups", rows.get(0).getTitle());
        // The play store link is stored in the author column. The factfile app is enabled but not
        // visible, the featured app is the reverse, and the featured row keeps the interval 3 as
        // its view count.
        assertEquals("market://soups", rows.get(0).getAuthor());
        assertTrue(rows.get(0).isEnabled() && !rows.get(0).isVisible());
        assertTrue(rows.get(1).isVisible() && !rows.get(1).isEnabled());
        assertEquals(3, rows.get(1).getViewCount());
    }
}
