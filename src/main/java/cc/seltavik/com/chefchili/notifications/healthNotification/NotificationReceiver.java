package cc.seltavik.com.chefchili.notifications.healthNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tracking.TrackingResultHelper;

/**
 * Handles the Stop action on the tracking and continue notifications.
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // All handling is done by TrackingResultHelper. The extras are null for an intent sent
        // without any.
        new TrackingResultHelper(context, intent.getExtras()).handleTimeout();
    }
}
