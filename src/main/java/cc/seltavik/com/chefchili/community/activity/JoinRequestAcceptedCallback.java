/*
 * Handles the outcome of accepting a join request for the screen held in requestCallback.activity.
 * On success it stores a last-viewed timestamp for the community on a background thread and sends
 * an accepted push to the requester's topic. It then subscribes to the community topic and updates
 * the screen's join state, counts and views. On failure it only hides the spinner. Both paths
 * clear isJoinRequestInProgress.
 */
package cc.seltavik.com.chefchili.community.activity;

import android.view.View;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import model.community.Session;

import java.util.concurrent.Executors;

import callback.CommunityCallback2;

class JoinRequestAcceptedCallback implements CommunityCallback2 {
    final JoinRequestCallback requestCallback;
    /**
     * Supplied by the caller and copied into both joinCount and participantsCount on success.
     */
    final int memberCount;

    JoinRequestAcceptedCallback(JoinRequestCallback requestCallback, int memberCount) {
        this.requestCallback = requestCallback;
        this.memberCount = memberCount;
    }

    /**
     * Works as an upsert keyed by communityId. With no stored value, or an empty one, it inserts a
     * Session whose token is the community id and whose device is the timestamp. Otherwise it
     * updates the stored timestamp in place.
     */
    private void saveLastViewedTimestamp() {
        // The current time in milliseconds, written as a decimal string.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Called only from the executor in onSuccess, so these DAO calls run off the main thread.
        String UpdateLastViewedTimestamp = GlobalApplication.getShoppingDao().getLastViewedTimestamp(this.requestCallback.activity.communityId);
        if (UpdateLastViewedTimestamp == null || UpdateLastViewedTimestamp.equalsIgnoreCase("")) {
            Session newSession = new Session();
            newSession.setToken(this.requestCallback.activity.communityId);
            newSession.setDevice(timestamp);
            GlobalApplication.getShoppingDao().insertLastViewedTimestamp(newSession);
            System.out.println("Clear chat timeStamp :Insert");
            System.out.println("PCOS : ROOMDB : insertLastViewedTimeStamp : MSG page : 2");
            return;
        }
        GlobalApplication.getShoppingDao().updateLastViewedTimestamp(this.requestCallback.activity.communityId, timestamp);
        System.out.println("Clear chat timeStamp : Update");
        System.out.println("PCOS : ROOMDB : updateLastViewedTimeStamp : MSG page : 2");
    }

    @Override
    public void onFailure(Exception e) {
        this.requestCallback.activity.binding.loadingProgress.setVisibility(View.GONE);
        // Clearing the flag lets another join request start after a failure.
        this.requestCallback.activity.isJoinRequestInProgress = false;
    }

    @Override
    public void onSuccess() {
        JoinRequestAcceptedCallback self = this;
        // Each success creates a new single-thread executor, and the timestamp write is not
        // awaited before the UI updates below.
        Executors.newSingleThreadExecutor().execute(() -> {
            self.saveLastViewedTimestamp();
        });
        String userName = FirestoreHelper.getUserDisplayName(this.requestCallback.activity);
        String topicName = FcmIntentService.communityTopicName(this.requestCallback.activity.requestSenderUserId, false);
        // Global communities send mode "0" and all others send "6".
        String notificationMode = this.requestCallback.activity.isGlobalCommunity ? "0" : String.valueOf(6);
        FcmIntentService.sendCommunityMessagePushAsync(this.requestCallback.activity, "community_join_request_accepted", userName, notificationMode, this.requestCallback.activity.communityName,
                this.requestCallback.activity.communityId, null, "", topicName);
        FcmIntentService.subscribeCommunityTopic(this.requestCallback.activity.communityId, "");
        // isJoined is toggled rather than set to true, so a value of false becomes true and a
        // value of true would become false.
        this.requestCallback.activity.isJoined = !this.requestCallback.activity.isJoined;
        // Keeps the activity's bundle in step with the new join state.
        this.requestCallback.activity.activityBundle.putBoolean("has_joined_community", this.requestCallback.activity.isJoined);
        this.requestCallback.activity.joinCount = memberCount;
        this.requestCallback.activity.participantsCount = memberCount;
        this.requestCallback.activity.binding.joinLayout.setVisibility(View.GONE);
        this.requestCallback.activity.binding.loadingProgress.setVisibility(View.GONE);
        this.requestCallback.activity.updateJoinUi();
        // The message adapter may not exist yet, so it is updated only when present.
        if (this.requestCallback.activity.messageAdapter != null) {
            this.requestCallback.activity.messageAdapter.setOnline(this.requestCallback.activity.isJoined);
            this.requestCallback.activity.messageAdapter.refreshList();
        }
        // Cleared last, after every UI update on the success path.
        this.requestCallback.activity.isJoinRequestInProgress = false;
    }
}
