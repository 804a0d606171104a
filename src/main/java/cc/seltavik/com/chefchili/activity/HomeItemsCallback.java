package cc.seltavik.com.chefchili.activity;

import android.view.View;

import model.community.Community;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import listener.CommunityListCallback;

class HomeItemsCallback implements CommunityListCallback {
    final HomeActivity this$0;

    HomeItemsCallback(HomeActivity homeActivity) {
        this.this$0 = homeActivity;
    }

    @Override // listener.CommunityListCallback
    public void onSuccess(ArrayList communityList) {
        // The incoming list is copied before it replaces the activity's list.
        ArrayList<Community> tempCommunity = new ArrayList<>();
        tempCommunity.addAll(communityList);
        this.this$0.ensureCommunityList();
        this.this$0.communityItems2.clear();
        this.this$0.addCommunitiesToList(tempCommunity);
        // Unlocked communities are appended to joinedCommunities. The list is reset first, so
        // each load rebuilds it from communityItems2.
        this.this$0.joinedCommunities.clear();
        for (int i = 0; i < this.this$0.communityItems2.size(); i++) {
            if (!((Community) this.this$0.communityItems2.get(i)).getLocked()) {
                this.this$0.joinedCommunities.add(this.this$0.communityItems2.get(i));
            }
        }
        if (this.this$0.allCommunities.size() > 0) {
            for (int j = 0; j < this.this$0.joinedCommunities.size(); j++) {
                for (int k = 0; k < this.this$0.allCommunities.size(); k++) {
                    // A joined community is marked open when its id equals, ignoring case, the
                    // string form of any allCommunities entry.
                    if (((Community) this.this$0.joinedCommunities.get(j)).getCommunityId().equalsIgnoreCase(this.this$0.allCommunities.get(k).toString())) {
                        ((Community) this.this$0.joinedCommunities.get(j)).setOpen(true);
                    }
                }
            }
        }
        for (int i2 = 0; i2 < this.this$0.communityItems2.size(); i2++) {
            // Locked or open items get last message "0" and unread count 0. Each other item
            // fetches its last message on its own new single-thread executor.
            if (((Community) this.this$0.communityItems2.get(i2)).getLocked() || ((Community) this.this$0.communityItems2.get(i2)).getOpen()) {
                ((Community) this.this$0.communityItems2.get(i2)).setLastMessage("0");
                ((Community) this.this$0.communityItems2.get(i2)).setUnreadCount(0);
            } else {
                ExecutorService communityExecutor = Executors.newSingleThreadExecutor();
                communityExecutor.execute(new ItemRefreshRunnable(this, i2));
            }
        }
        // Only the joined subset is shown, not the full list.
        this.this$0.showCommunityList(this.this$0.joinedCommunities);
    }

    @Override // listener.CommunityListCallback
    public void onFailure() {
        this.this$0.binding.subtitleText.setVisibility(View.GONE);
        this.this$0.binding.emptyStateView.setVisibility(View.VISIBLE);
    }
}
