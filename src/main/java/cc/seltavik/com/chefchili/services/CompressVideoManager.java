/*
 * A WorkManager worker that only reports fixed progress values on a timer and performs no
 * compression or upload. It publishes compress_progress 0 at construction and 100 after 10 s, then
 * upload_progress 0 after 2 s more and 100 after another 12 s, about 24 s in all. Each
 * setProgressAsync replaces the whole progress Data, so once the upload values are published the
 * compress key is gone.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class CompressVideoManager extends Worker {

    public CompressVideoManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        Data progressData = new Data
                .Builder()
                .putInt("compress_progress", 0)
                .build();
        setProgressAsync(progressData);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // An interrupt only ends this wait early; the later steps still run in the same order.
            Thread.sleep(10000);
        } catch (InterruptedException ignored) {
        }
        Data progressData = new Data
                .Builder()
                .putInt("compress_progress", 100)
                .build();
        setProgressAsync(progressData);

        try {
            Thread.sleep(2000);
        } catch (InterruptedException ignored) {
        }
        Data progressData1 = new Data
                .Builder()
                .putInt("upload_progress", 0)
                .build();
        setProgressAsync(progressData1);

        try {
            Thread.sleep(12000);
        } catch (InterruptedException ignored) {
        }
        Data progressData2 = new Data
                .Builder()
                .putInt("upload_progress", 100)
                .build();
        setProgressAsync(progressData2);
        return Result.success();
    }
}
