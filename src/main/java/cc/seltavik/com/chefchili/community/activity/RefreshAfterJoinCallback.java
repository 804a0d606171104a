/*
 * Ends the failed-join branch: onCommunityDeleted runs for the current community id whether
 * removing the join request succeeds or fails, and only the failure path also hides the loading
 * spinner.
 */
package cc.seltavik.com.chefchili.community.activity;

import android.view.View;

import callback.CommunityCallback2;

class RefreshAfterJoinCallback implements CommunityCallback2 {
    final JoinRequestErrorCallback errorCallback;

    RefreshAfterJoinCallback(JoinRequestErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public void onFailure(Exception e) {
        this.errorCallback.activity.binding.loadingProgress.setVisibility(View.GONE);
        this.errorCallback.activity.onCommunityDeleted(this.errorCallback.activity.communityId);
    }

    @Override
    public void onSuccess() {
        this.errorCallback.activity.onCommunityDeleted(this.errorCallback.activity.communityId);
    }
}
