/*
 * Refreshes one community from local data. It reads the member list by creator id and a count by
 * community id from the shopping dao. The count is stored as the community's last message,
 * defaulting to "0", and the current time in milliseconds is stored as its tagline. On the UI
 * thread it then asks CommunityRepository.loadCommunityPage to reload the community, and the
 * result goes to CommunityRefreshCallback. The dao reads run on whatever thread calls run.
 */
package cc.seltavik.com.chefchili.community.activity;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import model.community.Community;

import java.util.List;

class CommunityRefresher implements Runnable {
    final ActivityCommunityList activity;
    final Community community;

    CommunityRefresher(ActivityCommunityList outer, Community community) {
        super();
        this.activity = outer;
        this.community = community;
    }

    private void refreshCommunity(Community community, List allCommunities) {
        // The member list read in run is passed as the allCommunities argument, and it may be
        // null.
        CommunityRepository.loadCommunityPage(true, false, 0, community, null, allCommunities, new CommunityRefreshCallback(this, community));
    }

    @Override
    public void run() {
        List members = GlobalApplication.getShoppingDao().getListByUserId(community.getCreator());
        // An empty member list is passed on as null, the same as a missing one.
        if (members == null || members.isEmpty()) {
            members = null;
        }
        String onlineCount = GlobalApplication.getShoppingDao().getCountById(community.getCommunityId());
        // For example, a null or "" count becomes "0", while "7" is kept as it is.
        onlineCount = onlineCount == null || onlineCount.equalsIgnoreCase("") ? "0" : onlineCount;
        community.setLastMessage(onlineCount);
        community.setTagline(String.valueOf(System.currentTimeMillis()));
        // members is reassigned above, so a final copy is needed for the lambda to capture it.
        final List finalMembers = members;
        activity.runOnUiThread(() -> refreshCommunity(community, finalMembers));
    }
}
