/*
 * A WorkManager worker that starts downloading the asset pack named by the "sp_image_pack_name"
 * input and returns success straight away. The result arrives later through AssetPackListener.
 * GlobalApplication.isSyncing is set true at the start and cleared on success or failure. On
 * success the pack path goes to UnzipService and the listener is unregistered. On failure the pack
 * is removed, the listener is unregistered, a cloud image download is started when the stored
 * download id is 99999, and an error notification is shown.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import callbacks.AssetPackListener;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.AssetPackDownloadManager;

import com.ma.cc.indian.R;

public class DownloadImagePackAssetDeliveryService extends Worker {
    private final Context context;
    private AssetPackDownloadManager assetLoader;
    /**
     * Static, so each new worker instance overwrites the pack name that callbacks from an earlier,
     * still-pending run will remove.
     */
    private static String imagePackName;

    public DownloadImagePackAssetDeliveryService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        imagePackName = workerParams.getInputData().getString("sp_image_pack_name");
    }

    @NonNull
    @Override
    public Result doWork() {
        startAssetDownload(context);
        // Success is returned before the download finishes, so WorkManager never retries on a
        // failed download.
        return Result.success();
    }

    private void startAssetDownload(Context context) {
        System.out.println("Image pack play asset download call");
        AnalyticsTracker.getInstance(context).logSelectContent("user_action", "Image assets delivery", "Started");
        GlobalApplication.isSyncing = true;
        assetLoader = new AssetPackDownloadManager(context, imagePackName, new AssetPackListener() {
            @Override
            public void onFailure(boolean failed) {
                System.out.println("PlayAssetsLoader : FAIL");
                AnalyticsTracker.getInstance(context).logSelectContent("user_action", "Image assets delivery", "Fail");
                GlobalApplication.isSyncing = false;
                if (assetLoader != null) {
                    try {
                        assetLoader.removePack(imagePackName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    assetLoader.unregisterListener();
                }

                String message = DownloadImagePackAssetDeliveryService.this.context.getString(R.string.db_extraction_error_msg);

                long previousImageDownloadId = GlobalApplication.getPreferences(context).getLong("downLoadId", 0);
                // Only a stored id of exactly 99999 starts the cloud download; the error
                // notification below, with id 1456, is shown on every failure.
                if (previousImageDownloadId == 99999) {
                    System.out.println("Image pack extraction FAIL, restarting image download from cloud");
                    AppUtils.startImageDownload(DownloadImagePackAssetDeliveryService.this.context, false);
                }
                AppUtils.showAppNotification(DownloadImagePackAssetDeliveryService.this.context, message, 1456, 0, false);

            }

            @Override
            public void onSuccess(String path) {
                System.out.println("PlayAssetsLoader : Success, imagePack path:" + path);
                UnzipService.enqueueUnzip(context, path);
                AnalyticsTracker.getInstance(context).logSelectContent("user_action", "Image assets delivery", "Success");
                GlobalApplication.isSyncing = false;
                if (assetLoader != null) {
                    assetLoader.unregisterListener();
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }
}
