package cc.seltavik.com.chefchili.activity;

import android.view.View;

import model.community.Community;

import java.util.ArrayList;

import listener.CommunityListCallback;

class HomeItemsFallbackCallback implements CommunityListCallback {
    final HomeActivity this$0;

    HomeItemsFallbackCallback(HomeActivity homeActivity) {
        this.this$0 = homeActivity;
    }

    @Override // listener.CommunityListCallback
    public void onSuccess(ArrayList communityList) {
        // This keeps the given list by reference and starts joinedCommunities empty, so entries
        // from earlier loads are dropped.
        this.this$0.communityItems2 = communityList;
        this.this$0.joinedCommunities = new ArrayList();
        for (int i = 0; i < this.this$0.communityItems2.size(); i++) {
            if (!((Community) this.this$0.communityItems2.get(i)).getLocked()) {
                this.this$0.joinedCommunities.add(this.this$0.communityItems2.get(i));
            }
        }
        // The id match is the same as in HomeItemsCallback. Last messages and unread counts are
        // left untouched here.
        if (this.this$0.allCommunities.size() > 0) {
            for (int j = 0; j < this.this$0.joinedCommunities.size(); j++) {
                for (int k = 0; k < this.this$0.allCommunities.size(); k++) {
                    if (((Community) this.this$0.joinedCommunities.get(j)).getCommunityId().equalsIgnoreCase(this.this$0.allCommunities.get(k).toString())) {
                        ((Community) this.this$0.joinedCommunities.get(j)).setOpen(true);
                    }
                }
            }
        }
        this.this$0.showCommunityList(this.this$0.joinedCommunities);
    }

    @Override // listener.CommunityListCallback
    public void onFailure() {
        this.this$0.binding.subtitleText.setVisibility(View.GONE);
        this.this$0.binding.emptyStateView.setVisibility(View.VISIBLE);
    }
}
