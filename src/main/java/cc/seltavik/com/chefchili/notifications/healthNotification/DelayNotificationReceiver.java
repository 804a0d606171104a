/*
 * Handles the OK action of the activity tracker's continue notification by passing the broadcast's
 * title extras to TrackingResultHelper.handleDelay.
 */
package cc.seltavik.com.chefchili.notifications.healthNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tracking.TrackingResultHelper;

public class DelayNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new TrackingResultHelper(context, intent.getExtras()).handleDelay();
    }
}
