/*
 * Checks how planned meals become alarms and leave the store. setUp installs the test database,
 * takes the Application from Jobs.start and stores one lunch plan due in an hour. resetAlarms
 * enqueues ResetAlarmsService through WorkManager, drains the main looper, and then hands back the
 * shadow AlarmManager holding what the worker set. One test fires that alarm and checks the
 * notification and the plan's deletion; the other deletes the plan from MenuPlannerListActivity
 * and checks that its alarm is cancelled.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.databinding.AbstractMealPlanItemBinding;
import app.model.Review;
import app.startup.TestDb;
import cc.seltavik.com.chefchili.AppStart;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.AlarmReceivedBroadcastReceiver;
import cc.seltavik.com.chefchili.services.Jobs;
import cc.seltavik.com.chefchili.services.ResetAlarmsService;
import com.ma.cc.indian.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuPlannerJobsTest {
    /**
     * Integer division floors the clock to a whole minute before the hour is added: 10:07:45.500
     * becomes 10:07:00.000, then 11:07:00.000, so the trigger time read back can equal this value
     * exactly.
     */
    private final long due = System.currentTimeMillis() / 60_000L * 60_000L + 3_600_000L; // the store keeps whole minutes
    private Application app;

    @Before
    public void setUp() {
        TestDb.install();
        app = Jobs.start();
        // Plan 77 is the one both tests follow; its notification is later looked up under the same
        // 77.
        GlobalApplication.getCartDao().insertMealPlan(new Review(77, 2, "Sunday", due, "Vegetable Pulao of Sunday for Lunch", "1"));
    }

    /** Runs ResetAlarmsService by its request; returns the alarms then set. */
    private ShadowAlarmManager resetAlarms() {
        // OneTimeWorkRequest.from builds a request with no constraints, so the worker can run as
        // soon as the looper is drained.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(ResetAlarmsService.class));
        shadowOf(Looper.getMainLooper()).idle(); // WorkManager starts the worker on the main thread
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    @Test
    public void resetAlarmsReArmsFutureMealsAndTheAlarmNotifiesAndDeletesTheMeal() throws Exception {
        // This plan is dated a day before due, so it lies 23 hours in the past: reset must arm
        // nothing for it and must drop it from the store.
        GlobalApplication.getCartDao().insertMealPlan(new Review(76, 1, "Saturday", due - 86_400_000L, "Poha of Saturday for Breakfast", "1"));
        List<ShadowAlarmManager.ScheduledAlarm> set = resetAlarms().getScheduledAlarms();
        assertEquals(1, set.size());
        ShadowAlarmManager.ScheduledAlarm alarm = set.get(0);
        assertEquals(due, alarm.getTriggerAtMs());
        // The alarm's PendingIntent must target AlarmReceivedBroadcastReceiver.
        assertEquals(AlarmReceivedBroadcastReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(1, GlobalApplication.getCartDao().getAllMealPlans().size()); // the past meal is gone
        // send delivers the broadcast now, as AlarmManager would at the trigger time, and settle
        // gives the receiver's work time to finish.
        alarm.operation.send();
        AppStart.settle(300);
        Notification shown = Jobs.notifications(app).getNotification(77);
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Lunch:- Hey, it's time to prepare Vegetable Pulao"));
        assertTrue(GlobalApplication.getCartDao().getAllMealPlans().isEmpty());
    }

    @Test
    public void tappingAListedMealAndConfirmingCancelsItsAlarmAndDeletesIt() throws Exception {
        // Alarms are armed before the list opens, so deleting the plan has an alarm to cancel.
        ShadowAlarmManager alarms = resetAlarms();
        MenuPlannerListActivity list = AppStart.open(new Intent(app, MenuPlannerListActivity.class));
        List<String> texts = AppStart.record(list);
        assertEquals("Planned Menus", list.getSupportActionBar().getTitle().toString());
        assertTrue(texts.toString(), texts.contains("Sunday") && texts.contains("Vegetable Pulao of Sunday for Lunch"));
        assertEquals(1, alarms.getScheduledAlarms().size());
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The first row is plan 77; clicking its card asks for confirmation, and the positive
        // button confirms it.
        DataBindingUtil.<AbstractMealPlanItemBinding>getBinding(rows.getChildAt(0)).itemCard.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.settle(100);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(GlobalApplication.getCartDao().getAllMealPlans().isEmpty());
        // With no plans left, the list shows its empty view.
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view).getVisibility());
    }
}
