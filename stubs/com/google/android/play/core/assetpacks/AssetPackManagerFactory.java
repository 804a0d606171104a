// Stand-in for Play Asset Delivery's AssetPackManagerFactory: a manager whose packs are all unavailable,
// so fetches end in FAILED and callers take their fallback.
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.assetpacks.model.AssetPackErrorCode;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AssetPackManagerFactory {
    public static AssetPackManager getInstance(Context context) {
        return new AssetPackManager() {
            private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();

            private AssetPackStates unavailable(List<String> names) {
                Map<String, AssetPackState> states = new HashMap<>();
                for (String name : names) {
                    states.put(name, new AssetPackState(name, AssetPackStatus.FAILED, AssetPackErrorCode.PACK_UNAVAILABLE));
                }
                return new AssetPackStates(states);
            }

            @Override
            public Task<AssetPackStates> fetch(List<String> packNames) {
                AssetPackStates states = unavailable(packNames);
                new Handler(Looper.getMainLooper()).post(() -> {
                    for (AssetPackState state : states.packStates().values()) {
                        for (AssetPackStateUpdateListener l : new ArrayList<>(listeners)) {
                            l.onStateUpdate(state);
                        }
                    }
                });
                return Tasks.forResult(states);
            }

            @Override
            public Task<AssetPackStates> getPackStates(List<String> packNames) {
                return Tasks.forResult(unavailable(packNames));
            }

            @Override
            public AssetPackLocation getPackLocation(String packName) {
                return null;
            }

            @Override
            public void registerListener(AssetPackStateUpdateListener listener) {
                listeners.add(listener);
            }

            @Override
            public void unregisterListener(AssetPackStateUpdateListener listener) {
                listeners.remove(listener);
            }

            @Override
            public Task<AssetPackStates> cancel(List<String> packNames) {
                return Tasks.forResult(unavailable(packNames));
            }

            @Override
            public Task<Void> removePack(String packName) {
                return Tasks.forResult(null);
            }

            @Override
            public boolean showConfirmationDialog(ActivityResultLauncher<IntentSenderRequest> launcher) {
                return false;
            }

        };
    }
}
