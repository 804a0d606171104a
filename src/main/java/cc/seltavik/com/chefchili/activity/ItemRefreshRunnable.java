/*
 * Runs on an executor started by HomeItemsCallback. It sets the last message of the community at
 * position to the shopping DAO's last-viewed timestamp for that community's id. Both lookups read
 * communityItems2 when the task runs, not when it was created.
 */
package cc.seltavik.com.chefchili.activity;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import model.community.Community;

class ItemRefreshRunnable implements Runnable {
    final HomeItemsCallback callback;
    final int position;

    ItemRefreshRunnable(HomeItemsCallback homeItemsCallback, int position) {
        this.callback = homeItemsCallback;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public void run() {
        ((Community) this.callback.activity.communityItems2.get(this.position)).setLastMessage(GlobalApplication.getShoppingDao().getLastViewedTimestamp(((Community) this.callback.activity.communityItems2.get(this.position)).getCommunityId()));
    }
}
