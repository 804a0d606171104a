/*
 * Completes a join to a non-global community once the membership update started by
 * GlobalJoinCallback succeeds, with the same steps as JoinCommunityCallback. The join-request
 * removal is continued by OtherJoinAcceptedCallback. Failure only dismisses the wait dialog.
 */
package cc.seltavik.com.chefchili.community.activity;

import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import callback.CommunityActionCallback;

class OtherCommunityLeaveCallback implements CommunityActionCallback {
    final GlobalJoinCallback callback;
    OtherCommunityLeaveCallback(GlobalJoinCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception exception) {
        callback.activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(int increment) {

        CommunityRepository.removeCommunityJoinRequest2(CommunityRepository.getCurrentUserId(), callback.activity.communityId, new OtherJoinAcceptedCallback(this));
        AnalyticsTracker.getInstance(callback.activity).logSelectContent("user_action", "Community Join", "Other community leave");
        // Set before updateJoiners, so the current user is added to the joiners list.
        callback.activity.hasJoinedCommunity = true;
        callback.activity.joinCount = increment;
        callback.activity.updateJoiners(callback.activity.joinersList);
        System.out.println("updatedJoinedCommunityStatus : join click success : " + callback.activity.hasJoinedCommunity);
        if (callback.activity.progressDialog.isShowing()) {
            callback.activity.progressDialog.dismiss();
        }
        callback.activity.setInviteVisible(true);
        callback.activity.setChatButtonVisible(true);
        callback.activity.setJoinButtonState(true, true);
    }
}
