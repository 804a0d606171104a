/*
 * Final step of the join flow that runs through JoinRequestErrorCallback and
 * JoinRequestFallbackCallback, after the pending join request has been removed. It records a
 * last-viewed timestamp for the community, pushes a notification to the request sender, subscribes
 * to the community topic and switches the activity into its joined state. It reaches the activity
 * through fallbackCallback.errorCallback.activity and writes that activity's fields directly. Both
 * outcomes clear isJoinRequestInProgress, so another join can start.
 */
package cc.seltavik.com.chefchili.community.activity;

import android.view.View;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import model.community.Session;

import java.util.concurrent.Executors;

import callback.CommunityCallback2;

/**
 * Same final step as JoinRequestAcceptedCallback, reached through the error-callback path, so keep the
 * two in step.
 */
class JoinAcceptedRetryCallback implements CommunityCallback2 {
    final JoinRequestFallbackCallback fallbackCallback;
    /**
     * Member count carried from the earlier membership update; onSuccess copies it into joinCount
     * and participantsCount.
     */
    final int memberCount;

    JoinAcceptedRetryCallback(JoinRequestFallbackCallback fallbackCallback, int memberCount) {
        this.fallbackCallback = fallbackCallback;
        this.memberCount = memberCount;
    }

    /**
     * Upserts into the local DAO, keyed by community id. When no value is stored (null or empty),
     * it inserts a Session with the community id as token and the current millis as device;
     * otherwise it updates the stored value to the current millis.
     */
    private void saveLastViewedTimestamp() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String UpdateLastViewedTimestamp = GlobalApplication.getShoppingDao().getLastViewedTimestamp(this.fallbackCallback.errorCallback.activity.communityId);
        if (UpdateLastViewedTimestamp == null || UpdateLastViewedTimestamp.equalsIgnoreCase("")) {
            Session newSession = new Session();
            newSession.setToken(this.fallbackCallback.errorCallback.activity.communityId);
            newSession.setDevice(timestamp);
            GlobalApplication.getShoppingDao().insertLastViewedTimestamp(newSession);
            System.out.println("Clear chat timeStamp :Insert");
            System.out.println("PCOS : ROOMDB : insertLastViewedTimeStamp : MSG page : 2");
            return;
        }
        GlobalApplication.getShoppingDao().updateLastViewedTimestamp(this.fallbackCallback.errorCallback.activity.communityId, timestamp);
        System.out.println("Clear chat timeStamp : Update");
        System.out.println("PCOS : ROOMDB : updateLastViewedTimeStamp : MSG page : 2");
    }

    @Override
    public void onFailure(Exception e) {
        this.fallbackCallback.errorCallback.activity.binding.loadingProgress.setVisibility(View.GONE);
        this.fallbackCallback.errorCallback.activity.isJoinRequestInProgress = false;
    }

    @Override
    public void onSuccess() {
        JoinAcceptedRetryCallback self = this;
        // The database write runs on a new single-thread executor, off the calling thread; the UI
        // updates below do not wait for it.
        Executors.newSingleThreadExecutor().execute(() -> {
            self.saveLastViewedTimestamp();
        });
        String userName = FirestoreHelper.getUserDisplayName(this.fallbackCallback.errorCallback.activity);
        // The push goes to the topic derived from requestSenderUserId.
        String topicName = FcmIntentService.communityTopicName(this.fallbackCallback.errorCallback.activity.requestSenderUserId, false);
        // Global communities send mode "0", all others send "6".
        String notificationMode = this.fallbackCallback.errorCallback.activity.isGlobalCommunity ? "0" : String.valueOf(6);
        FcmIntentService.sendCommunityMessagePushAsync(this.fallbackCallback.errorCallback.activity, "community_join_request_accepted", userName, notificationMode, this.fallbackCallback.errorCallback.activity.communityName,
                this.fallbackCallback.errorCallback.activity.communityId, null, "", topicName);
        FcmIntentService.subscribeCommunityTopic(this.fallbackCallback.errorCallback.activity.communityId, "");
        ActivityCommunityMessages activityCommunityMessages = this.fallbackCallback.errorCallback.activity;
        // Toggles isJoined rather than setting it to true, so the result depends on its value
        // before this call; the bundle then stores the new value.
        activityCommunityMessages.isJoined = !activityCommunityMessages.isJoined;
        this.fallbackCallback.errorCallback.activity.activityBundle.putBoolean("has_joined_community", this.fallbackCallback.errorCallback.activity.isJoined);
        this.fallbackCallback.errorCallback.activity.joinCount = memberCount;
        this.fallbackCallback.errorCallback.activity.participantsCount = memberCount;
        this.fallbackCallback.errorCallback.activity.binding.joinLayout.setVisibility(View.GONE);
        this.fallbackCallback.errorCallback.activity.binding.loadingProgress.setVisibility(View.GONE);
        this.fallbackCallback.errorCallback.activity.updateJoinUi();
        // The adapter may not exist yet; when it does, it gets the new joined state and refreshes
        // its list.
        if (this.fallbackCallback.errorCallback.activity.messageAdapter != null) {
            this.fallbackCallback.errorCallback.activity.messageAdapter.setOnline(this.fallbackCallback.errorCallback.activity.isJoined);
            this.fallbackCallback.errorCallback.activity.messageAdapter.refreshList();
        }
        this.fallbackCallback.errorCallback.activity.isJoinRequestInProgress = false;
    }
}
