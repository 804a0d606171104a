/*
 * Compresses a recipe video and uploads either the compressed file or, if compression fails, the
 * original through FirestoreHelper.uploadFileToDefaultStorage. Each stage is reported to an
 * UploadCallback and to an app notification. start enqueues the intent with JobIntentService and
 * keeps the callback in a static field. onHandleWork reads the paths and a JSON UserReview from
 * the extras and runs VideoCompressTask; its success or failure callback calls uploadVideo. The
 * preference sp_is_video_upload_in_progress is set true when compression starts and false when the
 * upload succeeds or fails. In this class, videoUploadInProgress is only ever set to false.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.model.UserReview;
import app.startup.VideoCompressTask;

import callbacks.ErrorCallback;
import callbacks.UploadCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.indian.R;

import java.io.File;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.video.VideoCompression;

public class CompressAndUploadRecipeVideoService extends JobIntentService {

    public static boolean videoUploadInProgress = false;
    /**
     * Static so the callback given to start reaches the service instance that JobIntentService
     * creates; every start call overwrites it, including for a job that is still running.
     */
    private static UploadCallback uploadListener;
    private String videoInputPath;
    private String storagePhotoPath;
    private UserReview mediaDataObject;
    /**
     * True only when the upload source is compression output, which is deleted after a successful
     * upload; the original input file is never deleted here.
     */
    private boolean isCompressedOutput;
    private SharedPreferences preferences;

    /**
     * JobIntentService requires every piece of work for one service class to use the same job id,
     * which here is 10090. The listener is assigned after enqueueWork returns.
     */
    public static void start(@NonNull Context context, @NonNull Intent workIntent,
                             UploadCallback callback) {
        JobIntentService.enqueueWork(context,
                CompressAndUploadRecipeVideoService.class,
                10090,
                workIntent);
        uploadListener = callback;
    }

    /**
     * Every update uses notification id 10026, so each message replaces the one before instead of
     * stacking.
     */
    private void showProgressNotification(Context context, String progressMessage, int progress) {
        AppUtils.showAppNotification(context,
                progressMessage,
                10026,
                progress, false);
    }

    /**
     * Copies mediaDataObject and isCompressedOutput into finals before the upload starts. The
     * callbacks then act on the values of this upload even if the fields change later.
     * Notification 10025 is cancelled first.
     */
    private void uploadVideo(Context context, final String outputPath, UploadCallback callback) {
        System.out.println("Recipe video uploading :- [" + storagePhotoPath + "] outputPath [" + outputPath + "] ");
        AppUtils.cancelNotification(context, 10025);
        final UserReview uploadMediaObject = mediaDataObject;
        final boolean uploadCompressedOutput = isCompressedOutput;
        FirestoreHelper.uploadFileToDefaultStorage(storagePhotoPath, new File(outputPath), new ErrorCallback() {
            @Override
            public void onSuccess() {
                System.out.println("Recipe video uploading :- success1");
                videoUploadInProgress = false;
                File temp = new File(outputPath);
                if (uploadCompressedOutput && temp.exists()) {
                    temp.delete();
                }
                showProgressNotification(context, getString(R.string.video_upload_complete), 0);
                System.out.println("Recipe video uploading :- success2 updateStoragePath start, mediaDataObject[" + mediaDataObject + "]");
                // Null when the mediaDataObject extra was missing or was not valid JSON. In that
                // case the upload still completes but no recipe record is updated.
                if (uploadMediaObject != null) {
                    FirestoreHelper.updateRecipeVideoStoragePath(uploadMediaObject, false);
                }
                preferences.edit().putBoolean("sp_is_video_upload_in_progress", false).apply();
                System.out.println("Recipe video uploading :- success3");
                if (callback != null) {
                    callback.onUploadSuccess();
                }
            }

            @Override
            public void onFailure(Exception e) {
                System.out.println("Recipe video uploading :- fail1");
                videoUploadInProgress = false;
                if (callback != null) {
                    callback.onUploadFailed(e);
                }

                showProgressNotification(context, getString(R.string.video_upload_failed), 0);
                preferences.edit().putBoolean("sp_is_video_upload_in_progress", false).apply();
                System.out.println("Recipe video uploading :- fail2");
            }

            @Override
            public void onProgress(final int progress) {
                System.out.println("Recipe video uploading :- progress1:" + progress);
                try {
                    if (callback != null) {
                        callback.onUploadProgress(progress);
                    }
                    // Only values 1 to 99 show a percentage, for example 42 shows the
                    // uploading_video text followed by " 42%" with progress 42. A value of 100
                    // shows the complete text, and 0 or values outside 0 to 100 reach only the
                    // callback.
                    if (progress > 0 && progress < 100) {
                        String progressMessage = getString(R.string.uploading_video) + " " + progress + "%";
                        showProgressNotification(context, progressMessage, progress);
                    } else if (progress == 100) {
                        showProgressNotification(context, getString(R.string.video_upload_complete), 0);
                    }
                    System.out.println("Recipe video uploading :- progress2:" + progress);
                } catch (Exception e) {
                    // Exceptions from the callback or the notification are caught here so they are
                    // not thrown back into the upload helper's progress reporting.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Each job writes the instance fields again. The finals below hold this job's values so its
     * compression callbacks can restore them before uploading, even if a later job has overwritten
     * the fields in the meantime.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        preferences = GlobalApplication.getPreferences(this);
        String mediaObjectData = intent.getStringExtra("mediaDataObject");
        Gson gson = new Gson();
        try {
            mediaDataObject = (UserReview) gson.fromJson(mediaObjectData, UserReview.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        videoInputPath = intent.getStringExtra("videoInputPath");
        String videoOutputPath = intent.getStringExtra("videoOutputPath");
        storagePhotoPath = intent.getStringExtra("storagePhotoPath");
        final String jobInputPath = videoInputPath;
        final String jobStoragePath = storagePhotoPath;
        final UserReview jobMediaObject = mediaDataObject;

        // Without videoInputPath nothing is compressed or uploaded and no callback fires.
        if (videoInputPath != null) {

            Uri videoInputPathUri = null;
            // A content Uri passed as "videoInputPathUri" is preferred; otherwise a file Uri is
            // made from videoInputPath.
            if (intent.getExtras() != null && intent.getExtras().getString("videoInputPathUri") != null) {
                videoInputPathUri = Uri.parse(intent.getExtras().getString("videoInputPathUri"));
            }
            Uri sourceVideoUri = videoInputPathUri;
            if (sourceVideoUri == null)
                sourceVideoUri = Uri.fromFile(new File(videoInputPath));

            Context context = this;
            new VideoCompressTask(this, videoInputPath, sourceVideoUri, videoOutputPath, new VideoCompression.CompressionListener() {
                @Override
                public void onStart() {
                    if (uploadListener != null) {
                        uploadListener.onCompressionStart();
                    }

                    preferences.edit().putBoolean("sp_is_video_upload_in_progress", true).apply();
                    GlobalApplication.isStorageReady = true;

                    //Reset storage ready after 2 minutes
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Clears isStorageReady after 120000 ms (1000 × 60 × 2) even if compression is
                    // still running; onSuccess and onFailure clear it earlier when they fire
                    // first.
                    handler.postDelayed(()->{
                        GlobalApplication.isStorageReady = false;
                    }, 1000*60*2);
                }

                @Override
                public void onSuccess(String outputPath) {
                    GlobalApplication.isStorageReady = false;
                    storagePhotoPath = jobStoragePath;
                    mediaDataObject = jobMediaObject;
                    isCompressedOutput = true;
                    // Compression output is uploaded and marked for deletion afterwards;
                    // onCompressionComplete is reported only after uploadVideo has been called.
                    uploadVideo(context, outputPath, uploadListener);
                    if (uploadListener != null) {
                        uploadListener.onCompressionComplete();
                    }
                }

                @Override
                public void onProgress(float progress) {
                    if (uploadListener != null) {
                        uploadListener.onCompressionProgress(progress);
                    }
                }

                @Override
                public void onFailure() {
                    System.out.println("Compressing video fail, uploading original:" + videoInputPath);
                    GlobalApplication.isStorageReady = false;
                    storagePhotoPath = jobStoragePath;
                    mediaDataObject = jobMediaObject;
                    isCompressedOutput = false;
                    // Falls back to the original input path with isCompressedOutput false, so the
                    // user's source file is kept after the upload.
                    uploadVideo(context, jobInputPath, uploadListener);
                    if (uploadListener != null) {
                        uploadListener.onCompressionComplete();
                    }
                }
            }).execute2();
        }
    }
}
