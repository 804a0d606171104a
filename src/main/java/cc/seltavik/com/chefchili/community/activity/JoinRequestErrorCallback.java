/*
 * Second branch of the join flow. On failure it clears isJoinRequestInProgress, removes the user's
 * join request and lets RefreshAfterJoinCallback handle the community as deleted. On success it
 * writes the membership with the user's display name, photo url and current isJoined, then
 * continues in JoinRequestFallbackCallback.
 */
package cc.seltavik.com.chefchili.community.activity;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import callback.CommunityActionCallback;

class JoinRequestErrorCallback implements CommunityActionCallback {
    final ActivityCommunityMessages activity;

    JoinRequestErrorCallback(ActivityCommunityMessages activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        this.activity.isJoinRequestInProgress = false;
        // RefreshAfterJoinCallback calls onCommunityDeleted whether or not this removal succeeds.
        FirestoreHelper.removeCommunityJoinRequest2(FirestoreHelper.getCurrentUserId(), this.activity.communityId, new RefreshAfterJoinCallback(this));
    }

    @Override
    public void onSuccess(int memberCount) {
        FirestoreHelper.updateCommunityMembership(this.activity, this.activity.isGlobalCommunity, FirestoreHelper.getUserDisplayName(this.activity), FirestoreHelper.getCurrentUserPhotoUrl(), this.activity.communityId,
                FirestoreHelper.getCurrentUserId(), this.activity.isJoined, new JoinRequestFallbackCallback(this));
    }
}
