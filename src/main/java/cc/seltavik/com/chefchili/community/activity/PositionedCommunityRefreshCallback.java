/*
 * Stores a row position when constructed and passes each loaded community with that position to
 * updateCommunityAt, so the result goes to the row chosen at request time.
 */
package cc.seltavik.com.chefchili.community.activity;

import listener.CommunityCallback;
import model.community.Community;

class PositionedCommunityRefreshCallback implements CommunityCallback {
    final ActivityCommunityList activity;
    final int position;

    PositionedCommunityRefreshCallback(ActivityCommunityList outer, int position) {
        super();
        this.activity = outer;
        this.position = position;
    }

    @Override
    public void onCommunityLoaded(Community community) {
        activity.updateCommunityAt(position, community);
    }
}
