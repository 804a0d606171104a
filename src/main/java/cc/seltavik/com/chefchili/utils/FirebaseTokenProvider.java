package cc.seltavik.com.chefchili.utils;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Gives the bearer token that the push senders in FcmIntentService put on their requests: this
 * device's messaging token, waited for on the caller's background thread, or null when it cannot
 * be had.
 */
public class FirebaseTokenProvider {

    public String getAccessToken() {
        try {
            // Tasks.await blocks and throws on the main thread, so this must run on a background
            // thread. Any failure yields null.
            return Tasks.await(FirebaseMessaging.getInstance().getToken());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
