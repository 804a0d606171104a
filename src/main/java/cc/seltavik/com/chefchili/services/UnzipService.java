/*
 * Runs an UnzipTask for a file path passed to enqueueUnzip. The path travels in a static field,
 * not in the intent, which carries no extras.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.startup.UnzipTask;

public class UnzipService extends JobIntentService {

    /**
     * A single shared slot, so the job uses whichever path was stored last before it runs.
     */
    private static String path = null;

    private void doUnzip(Context ctx) {
        System.out.println("UnzipService doWorkTask called, path:"+path);
        UnzipTask unzipTask = new UnzipTask(ctx, path);
        unzipTask.execute();
    }

    public static void enqueueUnzip(Context context,String filePath) {
        if(context!=null) {
            path = filePath;
            System.out.println("UnzipService enqueueWork: path:" + filePath);
            // Job id 1004 is the id JobIntentService sees for this service, and every enqueue of
            // it uses the same value.
            JobIntentService.enqueueWork(context, UnzipService.class, 1004, new Intent(context, UnzipService.class));
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        doUnzip(this);
    }

}
