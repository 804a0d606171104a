/*
 * Builds an Android NotificationChannel from an id, a name and an importance level.
 */
package languageloader;

import android.app.NotificationChannel;

public abstract class ChannelFactory {
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
