package cc.seltavik.com.chefchili.channel.activity;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Topic requests to the push service, which has no project configuration in the tests: accepted, nothing sent. */
@Implements(FcmIntentService.class)
public class PushShadow {
    @Implementation
    protected static void subscribeTopic(String topic) {
    }
}
