/*
 * Handles the result of deleting a community. Failure only hides the delete progress dialog and
 * leaves the screen open. Success logs the event, clears the is_community_created preference and
 * finishes with RESULT_OK carrying isCommunityDeleted and the community id.
 */
package cc.seltavik.com.chefchili.community.activity;

import android.app.Activity;
import android.content.Intent;

import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import callback.CommunityCallback2;

class DeleteCommunityCallback implements CommunityCallback2 {
    final ActivityCommunityDetail activity;
    DeleteCommunityCallback(ActivityCommunityDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        if (activity.deleteProgressDialog.isShowing()) {
            activity.deleteProgressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        // The joiner load starts before finish; DeleteNotifyCallback reads the activity's fields
        // when the load returns, to send the deletion pushes.
        CommunityRepository.loadCommunityJoiners(activity.isGlobalCommunity, activity.communityId, new DeleteNotifyCallback(this));
        AnalyticsTracker.getInstance(activity).logSelectContent("user_action", "Community Create", "deleted");
        if (activity.deleteProgressDialog.isShowing()) {
            activity.deleteProgressDialog.dismiss();
        }
        activity.prefs.edit().putBoolean("is_community_created", false).apply();
        Intent data = new Intent();
        data.putExtra("isCommunityDeleted", true);
        data.putExtra("communityId", activity.communityId);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
