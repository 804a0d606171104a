/*
 * Handles the result of a join action. On failure it hides the loading spinner and clears
 * isJoinRequestInProgress. On success it removes the current user's pending join request and
 * passes the member count on to JoinRequestAcceptedCallback.
 */
package cc.seltavik.com.chefchili.community.activity;

import android.view.View;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import callback.CommunityActionCallback;

class JoinRequestCallback implements CommunityActionCallback {
    final ActivityCommunityMessages activity;

    JoinRequestCallback(ActivityCommunityMessages activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        this.activity.binding.loadingProgress.setVisibility(View.GONE);
        this.activity.isJoinRequestInProgress = false;
    }

    @Override
    public void onSuccess(int memberCount) {
        FirestoreHelper.removeCommunityJoinRequest2(FirestoreHelper.getCurrentUserId(), this.activity.communityId, new JoinRequestAcceptedCallback(this, memberCount));
    }
}
