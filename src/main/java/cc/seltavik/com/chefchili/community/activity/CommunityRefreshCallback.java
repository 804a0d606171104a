/*
 * Completes a single-community refresh started by CommunityRefresher. On success it copies the
 * logo url, visibility, announcement, welcome message and online count from the community it holds
 * onto the matching entry in allCommunities. It then redraws only that row, dismisses the progress
 * dialog and resets the message listeners. The list passed to onSuccess is not read.
 */
package cc.seltavik.com.chefchili.community.activity;

import listener.CommunityListCallback;
import model.community.Community;

import java.util.ArrayList;

class CommunityRefreshCallback implements CommunityListCallback {
    final CommunityRefresher refresher;
    final Community community;

    CommunityRefreshCallback(CommunityRefresher outer, Community community) {
        super();
        this.refresher = outer;
        this.community = community;
    }

    @Override
    public void onSuccess(ArrayList list) {
        // The index found here picks both the entry that is updated and the adapter row that is
        // notified.
        int index = refresher.activity.allCommunities.indexOf(community);
        ((Community) refresher.activity.allCommunities.get(index)).setLogoUrl(community.getLogoUrl());
        ((Community) refresher.activity.allCommunities.get(index)).setVisible(community.getVisible());
        ((Community) refresher.activity.allCommunities.get(index)).setAnnouncement(community.getAnnouncement());
        ((Community) refresher.activity.allCommunities.get(index)).setWelcomeMessage(community.getWelcomeMessage());
        ((Community) refresher.activity.allCommunities.get(index)).setOnlineCount(community.getOnlineCount());
        refresher.activity.communityAdapter.notifyItemChanged(index);
        refresher.activity.dismissProgress();
        refresher.activity.resetMessageListeners();
    }

    @Override
    public void onFailure() {
        // On failure the stored entry is left as it was; only the dialog is closed.
        refresher.activity.dismissProgress();
    }
}
