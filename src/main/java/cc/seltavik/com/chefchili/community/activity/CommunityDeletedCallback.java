/*
 * Closes ActivityCommunityDetail as if its community had been deleted, once the current user's
 * join-request removal started by GlobalJoinCallback completes. Success and failure run the same
 * steps: hide the wait dialog, show the deleted-community toast, set RESULT_OK with
 * isCommunityLeaved and the community id, and finish. It reaches the activity through the
 * GlobalJoinCallback that created it.
 */
package cc.seltavik.com.chefchili.community.activity;

import android.app.Activity;
import android.content.Intent;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import callback.CommunityCallback2;

class CommunityDeletedCallback implements CommunityCallback2 {
    final GlobalJoinCallback callback;

    CommunityDeletedCallback(GlobalJoinCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception exception) {
        if (callback.activity.progressDialog.isShowing()) {
            callback.activity.progressDialog.dismiss();
        }
        AppUtils.showErrorToast(callback.activity, callback.activity.communityName + " "
                + callback.activity.getResources().getString(R.string.msg_abc_community_is_deleted));
        Intent data1 = new Intent();
        data1.putExtra("isCommunityLeaved", true);
        data1.putExtra("communityId", callback.activity.communityId);
        callback.activity.setResult(Activity.RESULT_OK, data1);
        callback.activity.finish();
    }

    @Override
    public void onSuccess() {
        if (callback.activity.progressDialog.isShowing()) {
            callback.activity.progressDialog.dismiss();
        }
        AppUtils.showErrorToast(callback.activity, callback.activity.communityName + " "
                + callback.activity.getResources().getString(R.string.msg_abc_community_is_deleted));
        Intent data1 = new Intent();
        data1.putExtra("isCommunityLeaved", true);
        data1.putExtra("communityId", callback.activity.communityId);
        callback.activity.setResult(Activity.RESULT_OK, data1);
        callback.activity.finish();
    }
}
