/*
 * Handles the main community list fetch for ActivityCommunityList. It finds the entry whose
 * community id equals the current user id, ignoring case, and moves it to the front below a header
 * entry; the rest keep their order. The resulting list is appended to allCommunities, a trailing
 * header is removed, and joined communities are marked. After a background run, the adapter is
 * rebuilt on the UI thread. Empty results rebuild the adapter at once, and both success paths
 * dismiss the progress dialog.
 */
package cc.seltavik.com.chefchili.community.activity;

import cc.seltavik.com.chefchili.utils.CommunityRepository;
import com.ma.cc.indian.R;
import listener.CommunityListCallback;
import model.community.Community;

import java.util.ArrayList;

class CommunityFetchCallback implements CommunityListCallback {
    final ActivityCommunityList activity;

    CommunityFetchCallback(ActivityCommunityList outer) {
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
        System.out.println("AllCommunities : Fetching Community From Firebase : Fetch Comm List : Success : Size : " + list.size());
        if (!list.isEmpty()) {
            int selfIndex = -1;
            boolean found = false;
            // The loop does not stop at a match, so if several entries match, the last one is
            // taken.
            for (int i = 0; i < list.size(); i++) {
                if (((Community) list.get(i)).getCommunityId().equalsIgnoreCase(CommunityRepository.getCurrentUserId())) {
                    selfIndex = i;
                    found = true;
                }
            }
            ArrayList reordered = new ArrayList();
            if (found) {
                // The user's own community goes first, below a header entry
                Community header = new Community();
                header.setCommunityId("0");
                header.setLocked(true);
                header.setRules(activity.getResources().getString(R.string.your_community));
                reordered.add(0, header);
                reordered.add(1, (Community) list.get(selfIndex));
                // selfIndex is an int, so this removes by index. For example, [A, Me, B] becomes
                // [header, Me, A, B].
                list.remove(selfIndex);
                reordered.addAll(list);

                activity.ensureAllCommunities();
                activity.allCommunities.addAll(reordered);
            } else {
                activity.ensureAllCommunities();
                activity.allCommunities.addAll(list);
            }
            if (!activity.allCommunities.isEmpty()) {
                activity.removeTrailingHeader();
                activity.markJoinedCommunities();
                // The background task's boolean result is ignored; the adapter rebuild is posted
                // to the UI thread.
                activity.runInBackground(justUpdated -> postShowEmptyState(justUpdated));
            }
        } else {
            activity.rebuildCommunityAdapter();
        }
        activity.dismissProgress();
    }

    /**
     * On failure, the empty list state is shown and the progress dialog is dismissed.
     */
    @Override
    public void onFailure() {
        activity.rebuildCommunityAdapter();
        activity.dismissProgress();
    }
}
