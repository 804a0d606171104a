/*
 * Starts an image pack download and records its details in shared preferences. download goes ahead
 * only when auto Wi-Fi download is off, AppUtils.isDownloadFinished returns true and no unzip is
 * flagged. startDownload then either enqueues a WorkManager job for asset delivery or starts a
 * download through AppUtils. It stores the resulting id together with Customer fields under the
 * preference keys it uses.
 */
package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.model.Customer;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.DownloadImagePackAssetDeliveryService;

import com.ma.cc.indian.R;

public class ImagePackDownloader {

    private final Context context;
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor prefsEditor;

    public ImagePackDownloader(Context context) {
        this.context = context;
        prefs = GlobalApplication.getPreferences(context);
        prefsEditor = prefs.edit();
    }

    public void startDownload(Customer customer, boolean useAssetDelivery) {
        System.out.println("Image pack play asset service call");
        long downloadId;
        if (useAssetDelivery) {
            System.out.println("Image pack play asset service call, using asset delivery");
            Data.Builder dataBuilder = new Data.Builder();
            dataBuilder.putString("sp_image_pack_name", "imagePackAll");
            WorkManager workManager = WorkManager.getInstance(context);
            try {
                // Cancelling by the same tag first means repeated calls replace the queued job
                // rather than adding another.
                workManager.cancelAllWorkByTag("DOWNLOAD_TAG");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            OneTimeWorkRequest workRequest =
                    new OneTimeWorkRequest.Builder(DownloadImagePackAssetDeliveryService.class)
                            .addTag("DOWNLOAD_TAG")
                            .setInputData(dataBuilder.build())
                            .build();
            workManager.enqueue(workRequest);
            // A fixed id is stored for the asset-delivery path instead of one from
            // AppUtils.enqueueDownload.
            downloadId = 99999;
        } else {
            System.out.println("Image pack play asset service call, using cloud download manager");
            downloadId = AppUtils.enqueueDownload(context, customer.getName(), customer.getPhone(), customer.getEmail());
        }
        // Customer fields are kept under these keys: name as url, phone as notificationText, email
        // as fileName, address as updateToVersion, count as ebookId, and expired as ebookMode.
        prefsEditor.putLong("downLoadId", downloadId);
        // packageNumber is written only for non-expired customers, so an ebook download keeps the
        // earlier value.
        if (!customer.isExpired()) {
            prefsEditor.putInt("packageNumber", customer.getId());
        }
        prefsEditor.putString("fileName", customer.getEmail());
        prefsEditor.putBoolean("ebookMode", customer.isExpired());
        prefsEditor.putInt("ebookId", customer.getCount());
        prefsEditor.putString("updateToVersion", customer.getAddress());
        prefsEditor.putString("notificationText", customer.getPhone());
        prefsEditor.putString("url", customer.getName());
        prefsEditor.apply();
        if (customer.isExpired()) {
            AppUtils.showToastRes(context, R.string.download_starts_msg_ebook);
        }
    }

    public void download(Customer customer, boolean useAssetDelivery) {
        if (!prefs.getBoolean("autoDownloadOverWifi", false) && AppUtils.isDownloadFinished(context) &&
                !prefs.getBoolean("unzippingStatus", false)) {
            startDownload(customer, useAssetDelivery);
        } else {
            // A refused download shows a toast only for an Activity context; otherwise nothing is
            // shown.
            if (context instanceof Activity) {
                AppUtils.showToastRes(context, R.string.download_in_progress_msg);
            }
        }
    }
}
