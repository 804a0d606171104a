/*
 * Runs three background jobs of the app under Robolectric and checks what each leaves behind: a
 * notification, extracted files, or worker progress rows. Before each test, Jobs.start installs a
 * new WorkManager whose executors run tasks on the calling thread. WorkManager work therefore runs
 * as soon as the main looper is idled or the test waits. One test sends a broadcast and reads the
 * posted notification. One places a zip where the promo worker reads it and waits for it to be
 * unpacked. One watches the WorkProgress table while the video worker runs.
 */
package cc.seltavik.com.chefchili.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import androidx.room.InvalidationTracker;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;

import cc.seltavik.com.chefchili.AppStart;
import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.ma.cc.indian.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreBackgroundJobsTest {
    private Application app;

    @Before
    public void setUp() {
        // Clears work queued by earlier tests and installs a new WorkManager, so no test sees
        // another test's jobs or progress.
        app = Jobs.start();
    }

    @Test
    public void holidayBroadcastNotifiesAThanksgivingMessageThatOpensTheSplash() {
        app.sendBroadcast(new Intent(app, StartEventBroadcastReceiver.class).setAction("FireEventActivityBrodCast"));
        // Robolectric queues the broadcast on the main looper, so the receiver runs only when the
        // looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the notification posted with id 0; if none was posted this is null and the next
        // line fails.
        Notification n = Jobs.notifications(app).getNotification(0);
        assertEquals(app.getString(R.string.thanksgiving_title), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The message is one entry of the string array, so the test checks that it is in the array
        // rather than equal to a fixed text.
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.thanks_giving_msgs)).contains(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        // getSavedIntent gives the Intent the content PendingIntent was built from, which is the
        // screen that tapping the notification opens.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("thanksgiving", false));
    }

    @Test
    public void promoPackOnTheDeviceIsExtractedIntoTheImagesFolderAndItsZipDeleted() throws Exception {
        // The worker is given the pack name "promo" and reads this zip under assetpacks/promo in
        // the files folder.
        File zip = new File(app.getFilesDir(), "assetpacks/promo/promoPackAll.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("promo_1.png"));
            // A one-byte entry, so extraction has a real file to write.
            out.write(7);
        }
        WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(DownloadPromoAssetsService.class)
                .setInputData(new Data.Builder().putString("sp_image_pack_name", "promo").build()).build());
        // Waits for at most 100 rounds of settle(50), stopping early once the worker has deleted
        // the zip.
        for (int i = 0; i < 100 && zip.exists(); i++) {
            AppStart.settle(50);
        }
        assertTrue(new File(GlobalApplication.getImagesPath(app), "promo_1.png").exists());
        // Fails if the wait above ran out before the worker deleted the zip.
        assertFalse(zip.exists());
    }

    @Test
    public void videoWorkerReportsCompressThenUploadProgressAndSucceeds() throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(CompressVideoManager.class);
        WorkDatabase db = WorkManagerImpl.getInstance(app).getWorkDatabase();
        List<String> seen = new ArrayList<>();
        // Each time the WorkProgress table changes, this observer reads the request's current
        // progress and records it, so seen lists the progress values in the order they were
        // written.
        db.getInvalidationTracker().addObserver(new InvalidationTracker.Observer("WorkProgress") {
            @Override
            public void onInvalidated(Set<String> tables) {
                Data p = db.workProgressDao().getProgressForWorkSpecId(request.getStringId());
                if (p != null) {
                    seen.add(p.getKeyValueMap().toString());
                }
            }
        });
        WorkManager.getInstance(app).enqueue(request);
        shadowOf(Looper.getMainLooper()).idle(); // WorkManager starts the worker on the main thread
        // The worker must report compress progress 0 and 100, then upload progress 0 and 100, in
        // this order; a missing, extra or reordered write changes the list.
        assertEquals(Arrays.asList("{compress_progress=0}", "{compress_progress=100}", "{upload_progress=0}", "{upload_progress=100}"), seen);
        // The work ran inline during the idle above, so the future already holds the final state.
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState());
    }
}
