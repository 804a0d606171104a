/*
 * Installs a process-wide uncaught-exception handler that prints every uncaught throwable and
 * passes only main-thread ones on to the handler installed before it. It also offers a restart to
 * the splash screen that restartFlag can suppress.
 */
package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.os.Looper;

public abstract class CrashHandler {

    /**
     * Any nonzero value suppresses the splash restart; nothing in this class sets it.
     */
    public static int restartFlag;

    public static void checkOutOfMemoryRestartApp(Context context) {
        if (restartFlag == 0) {
            System.out.println("Restart app to SplashActivity on checkOutOfMemoryRestartApp");
            AppUtils.startSplash(context);
        }
    }

    public static void restartIfOutOfMemory(Context context) {
        checkOutOfMemoryRestartApp(context);
    }

    private static Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Throwables from other threads stop after printing; the earlier handler never sees them.
     */
    private static final Thread.UncaughtExceptionHandler crashHandler = (thread, throwable) -> {
        printException(thread, throwable);
        if (previousHandler != null && thread == Looper.getMainLooper().getThread()) {
            previousHandler.uncaughtException(thread, throwable);
        }
    };

    public static void installCrashHandler() {
        // Replaces the default handler unless it is already installed. Uncaught exceptions are
        // printed; those of the main thread are then passed on to the handler installed before.
        if (Thread.getDefaultUncaughtExceptionHandler() != crashHandler) {
            // Kept so that main-thread crashes still reach it. The identity check above stops a
            // second install from storing this handler as its own predecessor, which would make it
            // call itself.
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }

    private static void printException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
    }
}
