/*
 * Obtains the Firebase Cloud Messaging registration token in the background, stores it in
 * preferences and subscribes the device to message topics. onHandleWork loads the preferences and
 * then requests the token asynchronously. onTokenComplete receives the result and, for a non-null
 * token, marks it as new and passes it to saveToken. saveToken records the token together with the
 * app version code, then subscribes to two topics built from the saved topic name.
 */
package cc.seltavik.com.chefchili.notifications.fcmNotification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.JobIntentService;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class FcmRegistrationIntentService extends JobIntentService {

    /**
     * Assigned in onHandleWork and read later by the token callback and saveToken, so neither may
     * run before onHandleWork.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private int getAppVersionCode() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int version = pInfo.versionCode;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println("Could not get package name: " + e);
            // Integer.MIN_VALUE is returned as the version when the package lookup fails, and
            // saveToken stores it unchanged.
            return Integer.MIN_VALUE;
        }
    }

    private void onTokenComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            System.out.println("FCM registration token failed:" + task.getException());
            return;
        }
        try {
            String token = task.getResult();
            if (token != null) {
                prefsEditor.putBoolean("fcm_token_generated_new", true).apply();
                saveToken(token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String validateToken(String token) {
        String newToken = "";
        return newToken.trim();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        prefs = GlobalApplication.getPreferences(this);
        prefsEditor = prefs.edit();
        // getToken returns at once; the token arrives later in onTokenComplete, possibly after
        // onHandleWork has already returned.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onTokenComplete(task));
    }


    void saveToken(String token) {
        int appVersion = getAppVersionCode();
        Log.i("RegIntentService", "Saving token on app version " + appVersion);
        prefsEditor.putString("REG_ID", token).putString("fcm_token_id_new", token).putInt("appVersion", appVersion).apply();
        try {
            validateToken(token);
            try {
                // With no saved topic the default gives "6.1.0", and the second subscription below
                // becomes "and.6.1.0".
                String topic = "6." + prefs.getString("subscribed_topic", "1.0");
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
                Log.d("RegIntentService","Topic subscribed for app:- "+topic);

                String androidTopic = "and." + topic;
                FirebaseMessaging.getInstance().subscribeToTopic(androidTopic);
                Log.d("RegIntentService","Topic subscribed for android app:- "+androidTopic);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
