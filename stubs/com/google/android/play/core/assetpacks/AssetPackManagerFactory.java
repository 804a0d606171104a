// Stand-in for Play Asset Delivery's AssetPackManagerFactory: pack "languageX" holds the APK's asset folder "x"
// (as the build ships it); fetching copies it into files storage and ends COMPLETED, other packs end FAILED.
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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AssetPackManagerFactory {
    public static AssetPackManager getInstance(Context context) {
        return new AssetPackManager() {
            private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();

            private File root(String name) {
                return new File(context.getFilesDir(), "assetpacks/" + name);
            }

            // For example, "languageFr" maps to asset folder "fr", whose files are copied to
            // files/assetpacks/languageFr/fr; an empty listing or an IOException gives false.
            private boolean install(String name) {
                String dir = name.replaceFirst("^language", "").toLowerCase();
                try {
                    String[] files = context.getAssets().list(dir);
                    for (String file : files) {
                        new File(root(name), dir).mkdirs();
                        try (InputStream in = context.getAssets().open(dir + "/" + file)) {
                            Files.copy(in, new File(root(name), dir + "/" + file).toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                    return files.length > 0;
                } catch (IOException e) {
                    return false;
                }
            }

            private AssetPackStates unavailable(List<String> names) {
                Map<String, AssetPackState> states = new HashMap<>();
                for (String name : names) {
                    states.put(name, new AssetPackState(name, AssetPackStatus.FAILED, AssetPackErrorCode.PACK_UNAVAILABLE));
                }
                return new AssetPackStates(states);
            }

            @Override
            public Task<AssetPackStates> fetch(List<String> packNames) {
                // Copies on the calling thread before returning, and listeners later get only each
                // pack's final state; Play downloads in the background and reports progress.
                AssetPackStates states = unavailable(packNames);
                for (String name : packNames) {
                    if (install(name)) {
                        states.packStates().put(name, new AssetPackState(name, AssetPackStatus.COMPLETED, AssetPackErrorCode.NO_ERROR));
                    }
                }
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
                // Reports FAILED even for packs fetched earlier, whereas Play gives COMPLETED for
                // installed packs.
                return Tasks.forResult(unavailable(packNames));
            }

            @Override
            public AssetPackLocation getPackLocation(String packName) {
                if (root(packName).exists()) {
                    return new AssetPackLocation() {
                        @Override
                        public String assetsPath() {
                            return root(packName).getPath();
                        }
                    };
                }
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
                // Deletes nothing, so getPackLocation still finds the pack afterwards, unlike
                // Play, which removes it.
                return Tasks.forResult(null);
            }

            @Override
            public boolean showConfirmationDialog(ActivityResultLauncher<IntentSenderRequest> launcher) {
                return false;
            }

        };
    }
}
