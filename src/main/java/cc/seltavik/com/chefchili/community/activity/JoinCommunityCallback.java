/*
 * Applies a successful join to a global community in ActivityCommunityDetail. Failure only
 * dismisses the wait dialog. Success removes the user's join request (continued by
 * JoinAcceptedCallback), logs the event, stores the returned count in joinCount, refreshes the
 * joiners list and shows the invite, chat and Leave controls.
 */
package cc.seltavik.com.chefchili.community.activity;

import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import callback.CommunityActionCallback;

class JoinCommunityCallback implements CommunityActionCallback {
    final ActivityCommunityDetail activity;
    JoinCommunityCallback(ActivityCommunityDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(int increment) {
        CommunityRepository.removeCommunityJoinRequest2(CommunityRepository.getCurrentUserId(), activity.communityId,
                new JoinAcceptedCallback(this));
        AnalyticsTracker.getInstance(activity).logSelectContent("user_action", "Community Join", "Global community leave");
        // Must be set before updateJoiners, so the current user is added to the list rather than
        // removed.
        activity.hasJoinedCommunity = true;
        activity.joinCount = increment;
        activity.updateJoiners(activity.joinersList);
        System.out.println("updatedJoinedCommunityStatus : join click success : " + activity.hasJoinedCommunity);
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.setInviteVisible(true);
        activity.setChatButtonVisible(true);
        activity.setJoinButtonState(true, true);
    }
}
