/*
 * Robolectric tests of the activity-tracker reminder chain. Tapping start on the tracking screen
 * queues unique work named "activity_tracker_reminder". When the reminder worker runs, it posts
 * notifications 1249 and 1251 and queues the next reminder. The stop worker cancels the chain. The
 * remind helper runs the worker directly from a request, so two tests share the state left right
 * after one reminder. Each check reads the unique work by name and looks only at its first entry.
 */
package cc.seltavik.com.chefchili.notifications.healthNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.startup.TestDb;
import cc.seltavik.com.chefchili.AppStart;
import cc.seltavik.com.chefchili.activity.DailyPerformActivity;
import cc.seltavik.com.chefchili.services.Jobs;
import com.ma.cc.indian.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TrackerRemindersTest {
    /**
     * The get() call blocks on the future WorkManager returns. Callers read only index 0, so an
     * empty list fails with an index error rather than an assertion.
     */
    private List<WorkInfo> reminders(Application app) throws Exception {
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("activity_tracker_reminder").get();
    }

    @Test
    public void reminderComesAnHourAfterTrackingStartsAndOkQueuesTheNext() throws Exception {
        // The test database is installed before the app starts, because the perform screen opened
        // next uses it.
        TestDb.install();
        Application app = Jobs.start();
        DailyPerformActivity perform = AppStart.open(new Intent(app, DailyPerformActivity.class)
                .putExtra("title", "Walking").putExtra("title_english", "walking"));
        ((android.view.View) ReflectionHelpers.getField(ReflectionHelpers.getField(perform, "binding"), "startButton")).performClick();
        assertEquals(WorkInfo.State.ENQUEUED, reminders(app).get(0).getState());
        // The reminder must finish in this call: the next lines expect notification 1251 and a
        // SUCCEEDED state without any further idling.
        Jobs.delayMet(reminders(app).get(0).getId(), Duration.ofSeconds(1));
        Notification reminder = Jobs.notifications(app).getNotification(1251);
        assertEquals(app.getString(R.string.activity_tracker_activity_reminder_title), reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(WorkInfo.State.SUCCEEDED, reminders(app).get(0).getState());
        Notification prompt = Jobs.notifications(app).getNotification(1249);
        // The pending intent of action 1 runs through the app's own receiver. Settling lets it
        // dismiss the prompt and enqueue a fresh reminder.
        prompt.actions[1].actionIntent.send(); // "OK": keep tracking
        AppStart.settle(300);
        assertNull(Jobs.notifications(app).getNotification(1249));
        assertEquals(WorkInfo.State.ENQUEUED, reminders(app).get(0).getState());
    }

    /** The reminder worker, run by its request: both notifications, and ten minutes later the next reminder queued. */
    private Application remind() throws Exception {
        Application app = Jobs.start();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotificationWorkManager.class)
                .setInputData(new Data.Builder().putString("title", "Walking").build()).build();
        WorkManager.getInstance(app).enqueue(request);
        // Idling the main looper is enough for the worker to reach SUCCEEDED before the state
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState());
        // The input title must reach the prompt's content intent as its "title" extra.
        assertEquals("Walking", shadowOf(Jobs.notifications(app).getNotification(1249).contentIntent).getSavedIntent().getStringExtra("title"));
        assertNotNull(Jobs.notifications(app).getNotification(1251));
        // Moving the clock ten minutes forward is what brings the follow-up reminder into the
        // ENQUEUED state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(WorkInfo.State.ENQUEUED, reminders(app).get(0).getState());
        return app;
    }

    @Test
    public void reminderWorkerPostsBothNotificationsAndQueuesTheNextReminder() throws Exception {
        remind();
    }

    @Test
    public void stopWorkerEndsTheReminders() throws Exception {
        Application app = remind();
        WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(StopActivityInTenMinutesWorkManager.class).build());
        AppStart.settle(300);
        // The stop worker must both cancel the queued reminder and clear both notifications that
        // remind() left posted.
        assertEquals(WorkInfo.State.CANCELLED, reminders(app).get(0).getState());
        assertNull(Jobs.notifications(app).getNotification(1251));
        assertNull(Jobs.notifications(app).getNotification(1249));
    }
}
