/*
 * Compresses a video named in the intent extras, then uploads the smaller of the original and the
 * compressed file to a storage path, reporting compression and upload events to a callback.
 * enqueueUpload queues the work and stores that callback in a static field, which every run of the
 * service reads. onHandleWork reads the three paths, starts a VideoCompressTask, and then blocks
 * its worker thread on a one-count latch. Only the upload's failure or success handler counts the
 * latch down, so the job stays open until the upload ends. Both compression outcomes lead to
 * uploadSelectedVideo; after a failed compression the output path is set to the input path, so the
 * original is uploaded.
 */
package cc.seltavik.com.chefchili.channel.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import callbacks.ErrorCallback;
import callbacks.UploadCallback;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import app.video.VideoCompression;
import app.startup.VideoCompressTask;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class CompressAndUploadChannelVideoService extends JobIntentService {

    /**
     * Static, so it is shared by all runs of the service, and each enqueueUpload call replaces the
     * callback seen by any work still pending.
     */
    private static UploadCallback uploadCallback;
    private String videoInputPath;
    private String videoOutputPath;
    private String storagePhotoPath;
    /**
     * Set only by the compression listener, and checked after a successful upload to decide
     * whether the output file may be deleted.
     */
    private boolean compressed;
    /**
     * Created fresh for each onHandleWork call with a count of one, because each job ends in
     * exactly one upload success or failure.
     */
    private CountDownLatch uploadDone;

    public static void enqueueUpload(Context context, Intent intent, UploadCallback uploadCallback_) {
        // JobIntentService needs the same job id for every enqueue of this class, so all uploads
        // share one serial work queue.
        JobIntentService.enqueueWork(context, CompressAndUploadChannelVideoService.class, 10090, intent);
        uploadCallback = uploadCallback_;
    }

    // Uploads whichever of the original and the compressed file is smaller
    private void uploadSelectedVideo(UploadCallback uploadCallback) {
        System.out.println("Channel Post Upload Check : onHandleWork : uploadData \n videoInputPath:" + videoInputPath + " :videoOutputPath" + videoOutputPath);
        File videoFile = new File(videoInputPath);
        long videoSize = videoFile.length();
        File compFile = new File(videoOutputPath);
        long compSize = compFile.length();

        // File.length() returns 0 for a missing file. So when the original reports size 0, the
        // compressed file is uploaded without comparing. Otherwise the strict comparison gives
        // ties to the original. For example, with a 50 MB original, a 12 MB output is uploaded,
        // while a 50 MB or 60 MB output sends the original.
        if (videoSize != 0) {
            if (compSize < videoSize) {
                uploadFile(compFile, uploadCallback);
            } else {
                uploadFile(videoFile, uploadCallback);
            }
        } else {
            uploadFile(compFile, uploadCallback);
        }
    }

    /**
     * Each of onFailure and onSuccess counts down uploadDone, which releases onHandleWork;
     * progress events only pass the percentage through.
     */
    private void uploadFile(File videoFile, UploadCallback uploadCallback) {
        CommunityRepository.uploadFileToDefaultStorage(storagePhotoPath, videoFile, new ErrorCallback() {
            @Override
            public void onFailure(Exception e) {
                if (uploadCallback != null) {
                    uploadCallback.onUploadFailed(e);
                }
                uploadDone.countDown();
            }

            @Override
            public void onSuccess() {
                System.out.println("Channel post video uploaded to :- "+storagePhotoPath);
                File file = new File(videoOutputPath);
                // After a compression failure, videoOutputPath equals the input path and
                // compressed is false, so this check keeps the original video from being deleted.
                // After a successful compression, the output is removed even when the original was
                // the file uploaded.
                if (compressed && file.exists()) {
                    file.delete();
                }
                if (uploadCallback != null) {
                    uploadCallback.onUploadSuccess();
                }
                uploadDone.countDown();
            }

            @Override
            public void onProgress(int uploadProgress) {
                if (uploadCallback != null) {
                    uploadCallback.onUploadProgress(uploadProgress);
                }
            }
        });
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // All three paths come from string extras; storagePhotoPath is the destination handed to
        // CommunityRepository when uploading.
        this.videoInputPath = intent.getStringExtra("videoInputPath");
        this.videoOutputPath = intent.getStringExtra("videoOutputPath");
        this.storagePhotoPath = intent.getStringExtra("storagePhotoPath");
        System.out.println("Channel Post Upload Check : onHandleWork : videoInputPath : " + videoInputPath + ": videoOutputPath : " + videoOutputPath + ": storagePhotoPath : " + storagePhotoPath);

        // Without an input path, the method returns at once: nothing is compressed or uploaded,
        // and no callback fires.
        if (videoInputPath != null) {
            Uri videoInputPathUri = null;
            if (intent.getExtras() != null) {
                // A caller-supplied content Uri takes precedence; only when it is absent is a file
                // Uri built from the input path.
                if (intent.getStringExtra("videoInputPathUri") != null) {
                    videoInputPathUri = Uri.parse(intent.getStringExtra("videoInputPathUri"));
                }
            }

            if (videoInputPathUri == null) {
                videoInputPathUri = Uri.fromFile(new File(videoInputPath));
            }

            // The latch must exist before compression starts, because the upload it waits for is
            // started from the compression listener.
            uploadDone = new CountDownLatch(1);
            new VideoCompressTask(this, videoInputPath, videoInputPathUri, videoOutputPath, new VideoCompression.CompressionListener() {
                @Override
                public void onStart() {
                    System.out.println("Channel Post Upload Check : onHandleWork : compression start");
                    if (uploadCallback != null) {
                        uploadCallback.onCompressionStart();
                    }

                    // Raised while compression runs; it is lowered by onSuccess, by onFailure or
                    // by the delayed reset posted below, whichever comes first.
                    GlobalApplication.isStorageReady = true;
                    // Clear the flag again after two minutes
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(CompressAndUploadChannelVideoService.this::resetCompressingFlag, 120000);
                }

                @Override
                public void onSuccess(String outputPath) {
                    System.out.println("Channel Post Upload Check : onHandleWork : compression success");
                    GlobalApplication.isStorageReady = false;
                    // The task may report an output path other than the one requested, and that
                    // reported path is the one compared and later deleted.
                    videoOutputPath = outputPath;
                    compressed = true;
                    uploadSelectedVideo(uploadCallback);
                    if (uploadCallback != null) {
                        // onCompressionComplete runs right after the upload starts, not when it completes.
                        // Upload completion is reported separately through onUploadSuccess or onUploadFailed.
                        uploadCallback.onCompressionComplete();
                    }
                }

                @Override
                public void onFailure() {
                    System.out.println("Channel Post Upload Check : onHandleWork : compression fail");
                    GlobalApplication.isStorageReady = false;
                    compressed = false;
                    // Pointing the output at the input makes uploadSelectedVideo compare a file
                    // with itself, so the original is the file uploaded.
                    videoOutputPath = videoInputPath;
                    uploadSelectedVideo(uploadCallback);
                    if (uploadCallback != null) {
                        uploadCallback.onCompressionComplete();
                    }
                }

                @Override
                public void onProgress(float percent) {
                    if (uploadCallback != null) {
                        uploadCallback.onCompressionProgress(percent);
                    }
                }

            }).execute2();
            try {
                // Keeps onHandleWork from returning until an upload result arrives. Compression
                // events alone never release it.
                uploadDone.await();
            } catch (InterruptedException e) {
                // Restores the interrupt status so the worker thread still sees it; the method
                // then returns without waiting further for the upload.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Posted to the main looper by the compression start handler, so it runs on the UI thread.
     */
    private void resetCompressingFlag() {
        GlobalApplication.isStorageReady = false;
    }
}
