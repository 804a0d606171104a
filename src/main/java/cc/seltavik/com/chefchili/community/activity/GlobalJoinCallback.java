/*
 * Continues a join to a non-global community after its document lookup. On success it calls
 * updateCommunityMembership with the current join state, false on this path, and hands the outcome
 * to OtherCommunityLeaveCallback.
 */
package cc.seltavik.com.chefchili.community.activity;

import android.app.Activity;
import android.content.Intent;

import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import callback.CommunityActionCallback;

class GlobalJoinCallback implements CommunityActionCallback {

    final ActivityCommunityDetail activity;

    GlobalJoinCallback(ActivityCommunityDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        // Failure is handled as the community being gone. The user's join request is removed
        // through CommunityDeletedCallback, while this method itself shows the deleted toast, sets
        // the leave result and finishes.
        CommunityRepository.removeCommunityJoinRequest2(CommunityRepository.getCurrentUserId(), activity.communityId, new CommunityDeletedCallback(this));
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        AppUtils.showErrorToast(activity, activity.communityName + " " + activity.getResources().getString(R.string.msg_abc_community_is_deleted));
        Intent data1 = new Intent();
        data1.putExtra("isCommunityLeaved", true);
        data1.putExtra("communityId", activity.communityId);
        activity.setResult(Activity.RESULT_OK, data1);
        activity.finish();
    }

    @Override
    public void onSuccess(int increment) {
        CommunityRepository.updateCommunityMembership(activity, activity.isGlobalCommunity,
                CommunityRepository.getUserDisplayName(activity),
                CommunityRepository.getCurrentUserPhotoUrl(),
                activity.communityId, CommunityRepository.getCurrentUserId(),
                activity.hasJoinedCommunity, new OtherCommunityLeaveCallback(this));
    }
}
