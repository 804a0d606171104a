/*
 * Finds a Play Asset Delivery pack on disk or fetches it, reporting through AssetPackListener:
 * onSuccess with the pack folder, onProgress with a percentage, onFailure otherwise. The
 * constructor starts everything. Online, requestPackDownload fetches a pack that has no location
 * and registers packStateListener, whose COMPLETED update re-runs startOnDemandInit. Offline,
 * startOnDemandInit is posted to the main thread, and its states query can lead back to
 * requestPackDownload or the Wi-Fi dialog. unregisterListener removes the state listener that
 * requestPackDownload registers.
 */
package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callbacks.AssetPackListener;

/**
 * Locates or downloads a Play asset pack and reports readiness, progress and failure through
 * AssetPackListener.
 */
public class AssetPackDownloadManager {

    private final Context context;
    private AssetPackListener callback;
    private AssetPackManager assetPackManager;

    private String packName;

    /**
     * Last state returned by getPackStates; read only inside onPackStatesLoaded.
     */
    private AssetPackState packState;
    private boolean wifiDialogShown;
    /**
     * Bytes still to download while the pack waits for Wi-Fi; compared in whole megabytes.
     */
    private long packSize;
    /**
     * Stops repeated COMPLETED updates from running startOnDemandInit more than once per instance.
     */
    private boolean completedOnce;

    // No launcher is registered; this always gives null.
    private ActivityResultLauncher<IntentSenderRequest> registerWifiDialogLauncher(ActivityResultContracts.StartIntentSenderForResult contract, ActivityResultCallback<ActivityResult> resultCallback) {
return null;
    }

    /**
     * Forwards every state update to onPackStateUpdate; this same instance is what
     * unregisterListener removes.
     */
    AssetPackStateUpdateListener packStateListener = state -> {
        onPackStateUpdate((AssetPackState) state);
    };

    /**
     * This field is initialised as null, so showWifiDialog passes null to showConfirmationDialog().
     */
    ActivityResultLauncher<IntentSenderRequest> wifiDialogLauncher = registerWifiDialogLauncher(new ActivityResultContracts.StartIntentSenderForResult(), result -> onWifiDialogResult((ActivityResult) result));


    public AssetPackDownloadManager(Context context, String packName, AssetPackListener callback) {
        this.context = context;
        this.packName = packName;
        this.callback = callback;
        initAssetPack();
    }


    /**
     * A null or blank module path returns the assets path unchanged; otherwise the module path is
     * appended as a child, so "/data/p/assets" with "img" gives "/data/p/assets/img".
     */
    public static String getPackPath(String assetsPackPath, String moduleNamePath) {
        File f = new File(assetsPackPath);
        if (moduleNamePath == null || moduleNamePath.trim().isEmpty()) {
            return f.getPath();
        } else {
            File f2 = new File(f, moduleNamePath);
            return f2.getPath();
        }
    }

    /**
     * Returns null when the manager has no location for the pack, which callers take as the pack
     * not being on disk.
     */
    private String findPackPath(String packName, String moduleNamePath) {
        String str = null;

        AssetPackLocation packLocation = assetPackManager.getPackLocation(packName);
        if (packLocation == null) {
            return str;
        } else {
            String assetsPackPath = packLocation.assetsPath();
            str = getPackPath(assetsPackPath, moduleNamePath);
            return str;
        }
    }

    private void requestPackStates(String packName) {
        System.out.println("assetsPack getPackStates");
        // The result arrives asynchronously in onPackStatesLoaded, after startOnDemandInit has
        // already reported onFailure(false).
        assetPackManager.getPackStates(Collections.singletonList(packName)).addOnCompleteListener(task -> onPackStatesLoaded(packName, task));
    }

    private void initAssetPack() {
        // While offline, an installed pack is reported ready and a missing one as failed, once
        // the caller holds the instance and has armed its own timeout.
        if (assetPackManager == null) {
            assetPackManager = AssetPackManagerFactory.getInstance(context.getApplicationContext());
        }
        if (AppUtils.isNetworkConnected(context, true)) {
            requestPackDownload();
        } else {
            new Handler(Looper.getMainLooper()).post(this::startOnDemandInit);
        }
    }

    private void startOnDemandInit() {
        System.out.println("initOnDemand called");
        String folderPath = findPackPath(packName, "");
        // When the path is not found, pack states are requested and onFailure(false) is
        // reported right away.
        if (folderPath == null) {
            requestPackStates(packName);
        }
        if (folderPath != null) {
            callback.onSuccess(folderPath);
        } else {
            callback.onFailure(false);
        }
    }

    private void onPackStatesLoaded(String packName, Task task) {
        try {
            // A failed task makes getResult throw; that exception, like any other here, is only
            // printed.
            packState = (AssetPackState) ((AssetPackStates) task.getResult()).packStates().get(packName);
            if (packState != null && (packState.status() == AssetPackStatus.WAITING_FOR_WIFI)) {
                packSize = packState.totalBytesToDownload();
                // Only a positive byte count leads to an action; a count of 0 leaves the pack
                // waiting.
                if (packSize > 0) {
                    // Integer division rounds down, so 157,286,399 bytes gives 149 and downloads
                    // directly, while 157,286,400 gives 150 and asks for confirmation.
                    long sizeMB = (packSize / (1024 * 1024));
                    if (sizeMB < 150) {
                        // requestPackDownload finds no location yet, so it registers the state
                        // listener and calls fetch.
                        requestPackDownload();
                    } else {
                        showWifiDialog();
                    }
                }
            }
        } catch (
                Exception ex) {
            System.out.println("assetsPack " + ex.getMessage());
        }
    }

    private void onPackStateUpdate(AssetPackState state) {
        switch (state.status()) {
            case AssetPackStatus.UNKNOWN:
                System.out.println("assetsPack UNKNOWN, state" + state);
                break;
            case AssetPackStatus.PENDING:
                System.out.println("assetsPack PENDING");
                break;
            case AssetPackStatus.DOWNLOADING:
                long downloaded = state.bytesDownloaded();
                long total = state.totalBytesToDownload();
                // The percentage is rounded down: 30 of 120 bytes gives 25. With 0 of 0 bytes the
                // division gives NaN, which casts to 0.
                int progress = (int) (downloaded * 100.0 / total);
                System.out.println("assetsPack DOWNLOADING: " + progress + "% of total: " + (int) total);
                callback.onProgress(progress);
                break;
            case AssetPackStatus.TRANSFERRING:
                System.out.println("assetsPack TRANSFERRING");
                break;
            case AssetPackStatus.COMPLETED:
                System.out.println("assetsPack COMPLETED, name:" + state.name());
                if (!completedOnce) {
                    // Completions of other packs reported to this manager are ignored by name,
                    // ignoring case.
                    if (packName.equalsIgnoreCase(state.name())) {
                        completedOnce = true;
                        System.out.println("assetsPack COMPLETED, initOnDemand called for:" + state.name());
                        // Re-reads the location and reports onSuccess with it, or onFailure plus a
                        // states query if it is still missing.
                        startOnDemandInit();
                    }
                }
                break;
            case AssetPackStatus.FAILED:
                System.out.println("AssetsPack FAILED: " + packName + " error code:" + state.errorCode());
                // Every FAILED update reports onFailure(false); unlike COMPLETED there is no
                // once-only guard.
                callback.onFailure(false);
                break;
            case AssetPackStatus.CANCELED:
                System.out.println("assetsPack CANCELED");
                break;
            case AssetPackStatus.WAITING_FOR_WIFI:
                System.out.println("assetsPack WAITING_FOR_WIFI");
                // Unlike onPackStatesLoaded, this path applies no size check; the dialog is
                // requested whatever the size, but at most once.
                showWifiDialog();
                break;
            case AssetPackStatus.NOT_INSTALLED:
                System.out.println("assetsPack NOT_INSTALLED");
                break;
            default:
                System.out.println("assetsPack default, state" + state);
                break;
        }
    }

    /**
     * Only prints the outcome; a denied dialog does not trigger a failure callback.
     */
    private static void onWifiDialogResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            // The dialog has been accepted.
            System.out.println("Confirmation dialog has been accepted.");

        } else if (activityResult.getResultCode() == Activity.RESULT_CANCELED) {
            System.out.println("Confirmation dialog has been denied by the user.");
        }
    }

    /**
     * A pack that already has a location skips fetching and is reported at once through
     * startOnDemandInit. The listener is registered before fetch so that it receives this fetch's
     * updates.
     */
    private void requestPackDownload() {
        String folderPath = findPackPath(packName, "");
        if (folderPath == null) {
            List<String> packNames = new ArrayList<>();
            packNames.add(packName);
            System.out.println("assetsPack name:" + packName);
            assetPackManager.registerListener(packStateListener);
            assetPackManager.fetch(packNames);
        } else {
            startOnDemandInit();
        }
    }

    /**
     * Asks the user to confirm downloading the pack over cellular data. The dialog is shown at
     * most once per instance.
     */
    private void showWifiDialog() {
        System.out.println("assetsPack showWifiConfirmationDialog called");
        if (!wifiDialogShown) {
            assetPackManager.showConfirmationDialog(wifiDialogLauncher);
            wifiDialogShown = true;
        }
    }

    /**
     * Forwards status to onFailure; nothing happens when callback is null.
     */
    public void notifyResult(boolean status) {
        if (callback != null) {
            callback.onFailure(status);
        }
    }

    /**
     * A null manager is skipped, and errors from the manager are printed, not thrown.
     */
    public void cancelPackDownload(String packName) {
        try {
            if (assetPackManager != null) {
                System.out.println("assetsPack cancel called:" + packName);
                assetPackManager.cancel(Collections.singletonList(packName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the manager to remove the pack from device storage; failures are printed.
     */
    public void removePack(String packName) {
        try {
            if (assetPackManager != null) {
                System.out.println("assetsPack remove pack from internal:" + packName);
                assetPackManager.removePack(packName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterListener() {
        try {
            if (context != null && assetPackManager != null) {
                System.out.println("assetPackManager unregisterListener called");
                assetPackManager.unregisterListener(packStateListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
