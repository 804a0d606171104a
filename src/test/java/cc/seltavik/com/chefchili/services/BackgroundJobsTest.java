package cc.seltavik.com.chefchili.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.model.Review;
import app.startup.TestDb;
import cc.seltavik.com.chefchili.AppStart;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private Application app;

    @Before
    public void setUp() {
        TestDb.install();
        app = Jobs.start();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
    }

    private Notification waitForNotification(int id) {
        for (int i = 0; i < 200 && Jobs.notifications(app).getNotification(id) == null; i++) {
            AppStart.settle(50);
        }
        return Jobs.notifications(app).getNotification(id);
    }

    @Test
    public void bootReArmsTheAlarmOfAPlannedMeal() {
        long due = System.currentTimeMillis() + 3_600_000L;
        GlobalApplication.getCartDao().insertMealPlan(new Review(77, 2, "Sunday", due, "Vegetable Pulao of Sunday for Lunch", "1"));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        for (int i = 0; i < 200 && alarms().peekNextScheduledAlarm() == null; i++) {
            AppStart.settle(50);
        }
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertNotNull("no alarm re-armed", alarm);
        assertEquals(due, alarm.getTriggerAtMs());
        assertEquals(77, shadowOf(alarm.operation).getSavedIntent().getIntExtra("requestCodeMealPlanner", 0));
    }

    @Test
    public void mealAlarmNotifiesTheRecipeToCook() throws Exception {
        AppUtils.scheduleMealPlanAlarm(app, new Review(78, 3, "Weekday", System.currentTimeMillis() + 60_000L, "Pulao for Dinner", "1"));
        alarms().getNextScheduledAlarm().operation.send();
        Notification n = waitForNotification(78);
        assertNotNull("no meal notification", n);
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Vegetable Pulao"));
        assertEquals(app.getString(com.ma.cc.indian.R.string.dinner_planner_choice), n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
    }

    @Test
    public void pushMessagesBecomeNotifications() {
        FcmIntentService service = new FcmIntentService();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, service, "attachBaseContext", ClassParameter.from(Context.class, app));
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("gcmdata", "{\"message\":\"New soups this week\"}").build());
        assertEquals("New soups this week", Jobs.notifications(app).getNotification(6).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("title", "Global").addData("body", "A new post in your channel").build());
        assertEquals("A new post in your channel", Jobs.notifications(app).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void recipeOfTheDayAfterBootResetsDailyCountsAndQueuesTheNextDay() throws Exception {
        GlobalApplication.getPreferences(app).edit().putBoolean("showRecipeOfTheDayNotification", true).putInt("cook_with_daily_value", 3).apply();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        UUID day = WorkManager.getInstance(app).getWorkInfosForUniqueWork("recipe_of_the_day").get().get(0).getId();
        Jobs.delayMet(day, Duration.ofSeconds(1));
        assertEquals(0, GlobalApplication.getPreferences(app).getInt("cook_with_daily_value", -1));
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("recipe_of_the_day").get().stream().anyMatch(w -> w.getState() == WorkInfo.State.ENQUEUED && !w.getId().equals(day)));
    }

    @Test
    public void localeChangeAsksForTheLanguageAgain() {
        GlobalApplication.getPreferences(app).edit().putString("sp_selected_app_language_locale", "xx").apply();
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GlobalApplication.getPreferences(app).getBoolean("restart_app_after_locale_change", false));
    }
}
