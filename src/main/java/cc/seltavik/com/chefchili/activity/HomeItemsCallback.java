/*
 * Handles a community list result for HomeActivity. It rebuilds communityItems2 and
 * joinedCommunities, which holds the unlocked entries. Joined entries whose id matches an entry in
 * allCommunities are marked open. Locked or open items get their counters reset, while the others
 * get last-viewed timestamps through ItemRefreshRunnable on background executors. The joined list
 * is then shown, and a failure shows the empty state instead.
 */
package cc.seltavik.com.chefchili.activity;

import android.view.View;

import model.community.Community;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import listener.CommunityListCallback;

class HomeItemsCallback implements CommunityListCallback {
    final HomeActivity activity;

    HomeItemsCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // listener.CommunityListCallback
    public void onSuccess(ArrayList communityList) {
        // The incoming list is copied before it replaces the activity's list.
        ArrayList<Community> tempCommunity = new ArrayList<>();
        tempCommunity.addAll(communityList);
        this.activity.ensureCommunityList();
        this.activity.communityItems2.clear();
        this.activity.addCommunitiesToList(tempCommunity);
        // Unlocked communities are appended to joinedCommunities. The list is reset first, so
        // each load rebuilds it from communityItems2.
        this.activity.joinedCommunities.clear();
        for (int i = 0; i < this.activity.communityItems2.size(); i++) {
            if (!((Community) this.activity.communityItems2.get(i)).getLocked()) {
                this.activity.joinedCommunities.add(this.activity.communityItems2.get(i));
            }
        }
        // The match compares the community id with toString() of each allCommunities entry,
        // ignoring case. For example, id "abc" matches an entry "ABC" and that community is set
        // open.
        if (this.activity.allCommunities.size() > 0) {
            for (int j = 0; j < this.activity.joinedCommunities.size(); j++) {
                for (int k = 0; k < this.activity.allCommunities.size(); k++) {
                    if (((Community) this.activity.joinedCommunities.get(j)).getCommunityId().equalsIgnoreCase(this.activity.allCommunities.get(k).toString())) {
                        ((Community) this.activity.joinedCommunities.get(j)).setOpen(true);
                    }
                }
            }
        }
        // Locked or open communities get last message "0" and unread count 0 directly. Only the
        // remaining ones get a timestamp lookup.
        for (int i2 = 0; i2 < this.activity.communityItems2.size(); i2++) {
            if (((Community) this.activity.communityItems2.get(i2)).getLocked() || ((Community) this.activity.communityItems2.get(i2)).getOpen()) {
                ((Community) this.activity.communityItems2.get(i2)).setLastMessage("0");
                ((Community) this.activity.communityItems2.get(i2)).setUnreadCount(0);
            } else {
                // A new single-thread executor is created for each item. showCommunityList below
                // does not wait for these lookups, so a last message can be set after the list is
                // shown.
                ExecutorService communityExecutor = Executors.newSingleThreadExecutor();
                communityExecutor.execute(new ItemRefreshRunnable(this, i2));
            }
        }
        this.activity.showCommunityList(this.activity.joinedCommunities);
    }

    @Override // listener.CommunityListCallback
    public void onFailure() {
        this.activity.binding.subtitleText.setVisibility(View.GONE);
        this.activity.binding.emptyStateView.setVisibility(View.VISIBLE);
    }
}
