package cc.seltavik.com.chefchili.notifications.healthNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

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
    private List<WorkInfo> reminders(Application app) throws Exception {
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("activity_tracker_reminder").get();
    }

    @Test
    public void reminderComesAnHourAfterTrackingStartsAndOkQueuesTheNext() throws Exception {
        TestDb.install();
        Application app = Jobs.start();
        DailyPerformActivity perform = AppStart.open(new Intent(app, DailyPerformActivity.class)
                .putExtra("title", "Walking").putExtra("title_english", "walking"));
        ((android.view.View) ReflectionHelpers.getField(ReflectionHelpers.getField(perform, "binding"), "startButton")).performClick();
        assertEquals(WorkInfo.State.ENQUEUED, reminders(app).get(0).getState());
        Jobs.delayMet(reminders(app).get(0).getId(), Duration.ofSeconds(1));
        Notification reminder = Jobs.notifications(app).getNotification(1251);
        assertEquals(app.getString(R.string.activity_tracker_activity_reminder_title), reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(WorkInfo.State.SUCCEEDED, reminders(app).get(0).getState());
        Notification prompt = Jobs.notifications(app).getNotification(1249);
        prompt.actions[1].actionIntent.send(); // "OK": keep tracking
        AppStart.settle(300);
        assertNull(Jobs.notifications(app).getNotification(1249));
        assertEquals(WorkInfo.State.ENQUEUED, reminders(app).get(0).getState());
    }
}
