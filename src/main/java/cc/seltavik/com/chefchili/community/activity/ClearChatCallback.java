/*
 * Receives the outcome of clearing a community's messages for ActivityCommunityDetail. Both
 * outcomes close the shared wait dialog.
 */
package cc.seltavik.com.chefchili.community.activity;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import callback.CommunityCallback2;

class ClearChatCallback implements CommunityCallback2 {
    final ActivityCommunityDetail activity;
    ClearChatCallback(ActivityCommunityDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        AnalyticsTracker.getInstance(activity).logScreenView("Community clear chat");
        // Setting this makes finishWithStatus return RESULT_OK even if the join state is
        // unchanged.
        activity.isChatCleared = true;
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
