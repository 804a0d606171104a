/*
 * Applies a successful leave in ActivityCommunityDetail. It marks the user as not joined, stores
 * the returned count, drops the user from the joiners list and deletes the community's clear-chat
 * and last-viewed timestamps locally on a background thread. It then returns RESULT_OK with
 * isCommunityLeaved, the id and the count, finishes, and unsubscribes from the community topic.
 * Failure only dismisses the wait dialog.
 */
package cc.seltavik.com.chefchili.community.activity;

import android.app.Activity;
import android.content.Intent;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;

import java.util.concurrent.Executors;

import callback.CommunityActionCallback;

class LeaveCommunityCallback implements CommunityActionCallback {
    final ActivityCommunityDetail activity;

    LeaveCommunityCallback(ActivityCommunityDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(int increment) {
        // Set before updateJoiners, so the current user is removed from the list.
        activity.hasJoinedCommunity = false;
        activity.joinCount = increment;
        System.out.println("updatedJoinedCommunityStatus : leave click success : " + activity.hasJoinedCommunity);
        activity.updateJoiners(activity.joinersList);
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        Executors.newSingleThreadExecutor().execute(() -> {
            GlobalApplication.getShoppingDao().deleteClearChatTimestamp(activity.communityId);
            GlobalApplication.getShoppingDao().deleteLastViewedTimestamp(activity.communityId);
        });
        Intent data = new Intent();
        data.putExtra("communityId", activity.communityId);
        data.putExtra("isCommunityLeaved", true);
        data.putExtra("CommunityJoinCount", activity.joinCount);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
        // finish() does not stop this method, so the unsubscribe still runs after it.
        FcmIntentService.unsubscribeCommunityTopic(activity.communityId);
    }
}
