/*
 * Handles a community list result like HomeItemsCallback but with fewer steps. It takes the
 * incoming list as communityItems2, keeps its unlocked entries as the joined list and marks joined
 * entries open when their id matches allCommunities. It does no counter reset and no timestamp
 * lookup. A failure shows the empty state.
 */
package cc.seltavik.com.chefchili.activity;

import android.view.View;

import model.community.Community;

import java.util.ArrayList;

import listener.CommunityListCallback;

class HomeItemsFallbackCallback implements CommunityListCallback {
    final HomeActivity activity;

    HomeItemsFallbackCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // listener.CommunityListCallback
    public void onSuccess(ArrayList communityList) {
        // The incoming list object itself becomes communityItems2; no copy is made here.
        this.activity.communityItems2 = communityList;
        // A new list replaces joinedCommunities instead of clearing it, so earlier references to
        // the old list are no longer updated.
        this.activity.joinedCommunities = new ArrayList();
        for (int i = 0; i < this.activity.communityItems2.size(); i++) {
            if (!((Community) this.activity.communityItems2.get(i)).getLocked()) {
                this.activity.joinedCommunities.add(this.activity.communityItems2.get(i));
            }
        }
        // Ids match when the community id equals toString() of an allCommunities entry, ignoring
        // case.
        if (this.activity.allCommunities.size() > 0) {
            for (int j = 0; j < this.activity.joinedCommunities.size(); j++) {
                for (int k = 0; k < this.activity.allCommunities.size(); k++) {
                    if (((Community) this.activity.joinedCommunities.get(j)).getCommunityId().equalsIgnoreCase(this.activity.allCommunities.get(k).toString())) {
                        ((Community) this.activity.joinedCommunities.get(j)).setOpen(true);
                    }
                }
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
