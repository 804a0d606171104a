/*
 * Keeps the row position given at construction and forwards each loaded community together with
 * that position to the activity's updateCommunityAt.
 */
package cc.seltavik.com.chefchili.community.activity;

import listener.CommunityCallback;
import model.community.Community;

class PositionedCommunityUpdateCallback implements CommunityCallback {
    final ActivityCommunityList activity;
    final int position;

    PositionedCommunityUpdateCallback(ActivityCommunityList outer, int position) {
        super();
        this.activity = outer;
        this.position = position;
    }

    @Override
    public void onCommunityLoaded(Community community) {
        activity.updateCommunityAt(position, community);
    }
}
