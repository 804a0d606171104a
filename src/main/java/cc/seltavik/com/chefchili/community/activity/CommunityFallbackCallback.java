/*
 * Takes the result of a community list fetch for ActivityCommunityList. A non-empty result is
 * appended to the activity's allCommunities, joined communities are marked, and after a background
 * run the adapter is rebuilt on the UI thread. An empty result rebuilds the adapter straight away,
 * and both success paths dismiss the progress dialog.
 */
package cc.seltavik.com.chefchili.community.activity;

import listener.CommunityListCallback;

import java.util.ArrayList;

class CommunityFallbackCallback implements CommunityListCallback {
    final ActivityCommunityList activity;

    CommunityFallbackCallback(ActivityCommunityList outer) {
        super();
        this.activity = outer;
    }

    private void showEmptyState() {
        activity.rebuildCommunityAdapter();
    }

    private void postShowEmptyState(boolean justUpdated) {
        activity.runOnUiThread(() -> showEmptyState());
    }

    @Override
    public void onSuccess(ArrayList list) {
        if (!list.isEmpty()) {
            activity.ensureAllCommunities();
            activity.allCommunities.addAll(list);
            System.out.println("AllCommunities : Fetching Community From Firebase : Fetch Comm List : Fail Success : Size : " + list.size());
            activity.markJoinedCommunities();
            // The boolean handed back by runInBackground is ignored; completion only triggers an
            // adapter rebuild posted through runOnUiThread.
            activity.runInBackground(justUpdated -> postShowEmptyState(justUpdated));
        } else {
            activity.rebuildCommunityAdapter();
        }
        activity.dismissProgress();
    }

    /**
     * A failure rebuilds the adapter so the empty state appears, and dismisses the progress dialog.
     */
    @Override
    public void onFailure() {
        activity.rebuildCommunityAdapter();
        activity.dismissProgress();
    }
}
