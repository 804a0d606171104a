/*
 * Completes a join to a global community after JoinCommunityCallback has removed the current
 * user's join request. On success it records a last-viewed timestamp for the community in the
 * local database on a background thread. It then pushes community_join_request_accepted to the
 * topic of requestSenderUserId and subscribes to the community topic. Failure does nothing, so
 * none of these steps happen.
 */
package cc.seltavik.com.chefchili.community.activity;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.CommunityRepository;

import model.community.Session;

import java.util.concurrent.Executors;

import callback.CommunityCallback2;

class JoinAcceptedCallback implements CommunityCallback2 {
    final JoinCommunityCallback callback;

    JoinAcceptedCallback(JoinCommunityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception exception) {
    }

    @Override
    public void onSuccess() {
        Executors.newSingleThreadExecutor().execute(() -> {
            String currentTimeStamp = String.valueOf(System.currentTimeMillis());
            String previousTimeStampDetail = GlobalApplication.getShoppingDao().getLastViewedTimestamp(callback.activity.communityId);
            // Null or empty means no stored row, so a Session is inserted with the community id as
            // token and the current time in milliseconds as device; otherwise the existing row's
            // timestamp is updated.
            if (previousTimeStampDetail == null || previousTimeStampDetail.equalsIgnoreCase("")) {
                Session session = new Session();
                session.setToken(callback.activity.communityId);
                session.setDevice(currentTimeStamp);
                GlobalApplication.getShoppingDao().insertLastViewedTimestamp(session);
                System.out.println("Clear chat timeStamp :Insert");
                System.out.println("PCOS : ROOMDB : insertLastViewedTimeStamp : Detail page");
            } else {
                GlobalApplication.getShoppingDao().updateLastViewedTimestamp(callback.activity.communityId, currentTimeStamp);
                System.out.println("Clear chat timeStamp : Update");
                System.out.println("PCOS : ROOMDB : updateLastViewedTimeStamp : Detail page");
            }
        });

        String userName = CommunityRepository.getUserDisplayName(callback.activity);
        // requestSenderUserId is empty when the intent had none, and the topic name is built from
        // it as is.
        String topicName = FcmIntentService.communityTopicName(callback.activity.requestSenderUserId, false);
        String isGlobal = callback.activity.isGlobalCommunity ? "0" : String.valueOf(6);
        FcmIntentService.sendCommunityMessagePushAsync(callback.activity, "community_join_request_accepted", userName, isGlobal,
                callback.activity.communityName, callback.activity.communityId, null, "", topicName);
        FcmIntentService.subscribeCommunityTopic(callback.activity.communityId, "");
    }
}
