package cc.seltavik.com.chefchili.utils;

import android.content.Context;

public abstract class CrashHandler {

    public static int restartFlag;

    public static void checkOutOfMemoryRestartApp(Context context) {
        // Restarts at the splash screen only while restartFlag is 0; any other value suppresses
        // the restart.
        if (restartFlag == 0) {
            System.out.println("Restart app to SplashActivity on checkOutOfMemoryRestartApp");
            AppUtils.startSplash(context);
        }
    }

    public static void restartIfOutOfMemory(Context context) {
        checkOutOfMemoryRestartApp(context);
    }

    public static void installCrashHandler() {
        // Replaces the default handler, so uncaught exceptions are only printed and the platform
        // handler no longer runs.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            printException(thread, throwable);
        });
    }

    private static void printException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
    }
}
