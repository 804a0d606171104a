/*
 * Runs after the membership update in the error branch. On success it removes the current user's
 * join request and hands the count to JoinAcceptedRetryCallback. On failure it hides the spinner
 * and clears isJoinRequestInProgress so the join can be tried again.
 */
package cc.seltavik.com.chefchili.community.activity;

import android.view.View;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import callback.CommunityActionCallback;

class JoinRequestFallbackCallback implements CommunityActionCallback {
    final JoinRequestErrorCallback errorCallback;

    JoinRequestFallbackCallback(JoinRequestErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public void onFailure(Exception e) {
        this.errorCallback.activity.binding.loadingProgress.setVisibility(View.GONE);
        this.errorCallback.activity.isJoinRequestInProgress = false;
    }

    @Override
    public void onSuccess(int memberCount) {
        // memberCount is forwarded unchanged and later becomes the activity's join and participant
        // counts.
        FirestoreHelper.removeCommunityJoinRequest2(FirestoreHelper.getCurrentUserId(), this.errorCallback.activity.communityId, new JoinAcceptedRetryCallback(this, memberCount));
    }
}
