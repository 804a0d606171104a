package cc.seltavik.com.chefchili.services;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.JobIntentService;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Background jobs as Android runs them: WorkManager from the app's own configuration, on the calling thread. */
public final class Jobs {
    private Jobs() {
    }

    /** Fresh WorkManager for this test, built from GlobalApplication's Configuration.Provider. */
    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        // Lets app code that checks this permission before notifying go on to post.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Both executors run each task inline on the thread that hands it over, not on a pool.
        Configuration config = new Configuration.Builder(((Configuration.Provider) app).getWorkManagerConfiguration())
                .setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        // WORK is static, so items left by an earlier test would otherwise run here.
        JobQueue.WORK.clear();
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear(); // holds earlier tests' JobSchedulers
        // From here WorkManager.getInstance returns this instance for the rest of the test.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        return app;
    }

    /** The request's initial delay has passed: WorkManager starts it, then the clock runs on by the given time. */
    public static void delayMet(UUID work, Duration time) {
        // Starts the work at once, without waiting out its delay; idleFor then moves the main
        // looper's clock and runs what falls due.
        WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).startWork(work.toString());
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    public static ShadowNotificationManager notifications(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** JobScheduler that keeps each enqueued work item (with its service), as the system queues it. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class JobQueue extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final Queue<Intent> WORK = new ArrayDeque<>();

        @Override
        @Implementation
        public int enqueue(JobInfo job, JobWorkItem work) {
            // The copy carries the service's component, which runQueued needs to build that
            // service.
            WORK.add(new Intent(work.getIntent()).setComponent(job.getService()));
            return super.enqueue(job, work);
        }
    }

    /**
     * Runs the queued JobIntentService work, as the system hands it to the created service: on a worker thread, while
     * the main looper goes on running what the work posts to it.
     */
    @SuppressWarnings("unchecked")
    public static void runQueued() throws Exception {
        // Drains until empty, so work enqueued while an item is handled also runs in this call.
        for (Intent work; (work = JobQueue.WORK.poll()) != null; ) {
            Service service = Robolectric.buildService((Class<Service>) Class.forName(work.getComponent().getClassName()), work).create().get();
            Intent item = work;
            Throwable[] failure = new Throwable[1];
            Thread worker = new Thread(() -> {
                try {
                    ReflectionHelpers.callInstanceMethod(JobIntentService.class, service, "onHandleWork", ClassParameter.from(Intent.class, item));
                } catch (Throwable t) {
                    failure[0] = t;
                }
            });
            worker.start();
            // Idling the main looper while waiting lets a worker that blocks on main-thread work
            // finish; join(10) rechecks every 10 ms.
            while (worker.isAlive()) {
                shadowOf(Looper.getMainLooper()).idle();
                worker.join(10);
            }
            // The worker's failure is rethrown on the test thread so the test fails with it.
            if (failure[0] instanceof Exception) {
                throw (Exception) failure[0];
            } else if (failure[0] != null) {
                throw (Error) failure[0];
            }
            Thread.sleep(300); // work the service started on other threads (a cache clear) runs first, as on a device
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
