package cc.seltavik.com.chefchili.services;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.time.Duration;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Background jobs as Android runs them: WorkManager from the app's own configuration, on the calling thread. */
public final class Jobs {
    private Jobs() {
    }

    /** Fresh WorkManager for this test, built from GlobalApplication's Configuration.Provider. */
    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Configuration config = new Configuration.Builder(((Configuration.Provider) app).getWorkManagerConfiguration())
                .setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        return app;
    }

    /** The request's initial delay has passed: WorkManager starts it, then the clock runs on by the given time. */
    public static void delayMet(UUID work, Duration time) {
        WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).startWork(work.toString());
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    public static ShadowNotificationManager notifications(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
