/*
 * Fetches a map of named API keys through FirestoreHelper and copies the four recognised ones into
 * shared preferences under fixed preference names, then reports the outcome to an optional
 * CompletionCallback. doInBackground only starts the fetch; storing and the callback both happen
 * later, in the fetch's result handler.
 */
package app.startup;

import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import java.util.Map;

import callbacks.CompletionCallback;

public class ApiKeysFetchTask extends BackgroundTask {
    private final SharedPreferences.Editor prefsEditor;
    private final CompletionCallback callback;

    public ApiKeysFetchTask(SharedPreferences.Editor prefsEditor, CompletionCallback callback) {
        this.prefsEditor = prefsEditor;
        this.callback = callback;
    }

    /**
     * Result handler for the fetch. On success, each entry whose name matches one of four known
     * names (case ignored) is written under its own preference key, and other names and null
     * values are skipped. The callback reports true even when the map is null or empty, and
     * reports false only when the fetch itself failed.
     */
    private void storeApiKeys(boolean success, Map<String, String> allApiKeyList) {
        if (success) {
            if (allApiKeyList != null) {
                for (Map.Entry<String, String> entry : allApiKeyList.entrySet()) {
                    // Each entry has its own try, so an exception on one entry (for example a null
                    // key, on which getKey().equalsIgnoreCase would throw) is only printed and the
                    // loop moves on to the next entry.
                    try {
                        String apiKeyValue = entry.getValue();
                        if (apiKeyValue != null) {
                            if (entry.getKey().equalsIgnoreCase("CrossAppApiKey")) {
                                prefsEditor.putString("sp_cross_app_api_key", apiKeyValue);
                            } else if (entry.getKey().equalsIgnoreCase("AppContributionApiKey")) {
                                prefsEditor.putString("sp_app_contribution_api_key", apiKeyValue);
                            } else if (entry.getKey().equalsIgnoreCase("YoutubeApiKey")) {
                                prefsEditor.putString("sp_youtube_api_key", apiKeyValue);
                            } else if (entry.getKey().equalsIgnoreCase("CloudMessagingKey")) {
                                prefsEditor.putString("sp_cloud_messaging_key", apiKeyValue);
                            }
                            // apply runs for every non-null value, including names that matched no
                            // branch. It writes asynchronously, so the values are in the editor
                            // before the callback fires but may not yet be on disk.
                            prefsEditor.apply();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            if (callback != null) callback.onComplete(true);
        } else {
            System.out.println("Get from firebase API Key failed");
            if (callback != null) callback.onComplete(false);
        }
    }

    @Override
    protected void doInBackground() {
        FirestoreHelper.fetchApiKeys((isSuccess, data) -> storeApiKeys(isSuccess, data));
    }

}
