// Stand-in for Play Asset Delivery's AssetPackManager: no pack is ever available here.
package com.google.android.play.core.assetpacks;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;

import java.util.List;

public interface AssetPackManager {
    Task<AssetPackStates> fetch(List<String> packNames);

    Task<AssetPackStates> getPackStates(List<String> packNames);

    AssetPackLocation getPackLocation(String packName);

    void registerListener(AssetPackStateUpdateListener listener);

    void unregisterListener(AssetPackStateUpdateListener listener);

    Task<AssetPackStates> cancel(List<String> packNames);

    Task<Void> removePack(String packName);

    boolean showConfirmationDialog(ActivityResultLauncher<IntentSenderRequest> launcher);
}
