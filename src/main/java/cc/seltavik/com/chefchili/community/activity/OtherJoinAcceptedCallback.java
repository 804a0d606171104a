/*
 * Finishes a non-global join after OtherCommunityLeaveCallback has removed the user's join
 * request, with the same steps as JoinAcceptedCallback. It stores a local last-viewed timestamp on
 * a background thread, pushes community_join_request_accepted to the request sender's topic and
 * subscribes to the community topic. The activity is reached through two callback links, and
 * failure does nothing.
 */
package cc.seltavik.com.chefchili.community.activity;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.CommunityRepository;

import model.community.Session;

import java.util.concurrent.Executors;

import callback.CommunityCallback2;

class OtherJoinAcceptedCallback implements CommunityCallback2 {
    final OtherCommunityLeaveCallback callback;

    OtherJoinAcceptedCallback(OtherCommunityLeaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception exception) {
    }

    @Override
    public void onSuccess() {
        Executors.newSingleThreadExecutor().execute(() -> {
            String currentTimeStamp = String.valueOf(System.currentTimeMillis());
            String previousTimeStampDetail = GlobalApplication.getShoppingDao().getLastViewedTimestamp(callback.callback.activity.communityId);
            // With no stored value, a Session with the community id as token and the current
            // milliseconds as device is inserted; otherwise the row is updated with that time.
            if (previousTimeStampDetail == null || previousTimeStampDetail.equalsIgnoreCase("")) {
                Session session = new Session();
                session.setToken(callback.callback.activity.communityId);
                session.setDevice(currentTimeStamp);
                GlobalApplication.getShoppingDao().insertLastViewedTimestamp(session);
                System.out.println("Clear chat timeStamp :Insert");
                System.out.println("PCOS : ROOMDB : insertLastViewedTimeStamp : Detail page");
            } else {
                GlobalApplication.getShoppingDao().updateLastViewedTimestamp(callback.callback.activity.communityId, currentTimeStamp);
                System.out.println("Clear chat timeStamp : Update");
                System.out.println("PCOS : ROOMDB : updateLastViewedTimeStamp : Detail page");
            }
        });

        String userName = CommunityRepository.getUserDisplayName(callback.callback.activity);
        // requestSenderUserId is empty when the intent had none, and the topic name is built from
        // it unchanged.
        String topicName = FcmIntentService.communityTopicName(callback.callback.activity.requestSenderUserId, false);
        String isGlobal = callback.callback.activity.isGlobalCommunity ? "0" : String.valueOf(6);
        FcmIntentService.sendCommunityMessagePushAsync(callback.callback.activity, "community_join_request_accepted", userName, isGlobal,
                callback.callback.activity.communityName, callback.callback.activity.communityId, null, "", topicName);
        FcmIntentService.subscribeCommunityTopic(callback.callback.activity.communityId, "");
    }
}
