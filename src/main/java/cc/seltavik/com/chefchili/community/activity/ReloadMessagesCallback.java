/*
 * On success it calls onCommunityDeleted for the activity's community id; on failure it only hides
 * the loading spinner.
 */
package cc.seltavik.com.chefchili.community.activity;

import android.view.View;

import callback.CommunityCallback2;

class ReloadMessagesCallback implements CommunityCallback2 {
    final ActivityCommunityMessages activity;

    ReloadMessagesCallback(ActivityCommunityMessages activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        this.activity.binding.loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        this.activity.onCommunityDeleted(this.activity.communityId);
    }
}
