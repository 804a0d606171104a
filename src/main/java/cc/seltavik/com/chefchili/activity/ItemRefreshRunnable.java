package cc.seltavik.com.chefchili.activity;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import model.community.Community;

class ItemRefreshRunnable implements Runnable {
    final HomeItemsCallback this$0;
    final int val$position;

    ItemRefreshRunnable(HomeItemsCallback homeItemsCallback, int position) {
        this.this$0 = homeItemsCallback;
        this.val$position = position;
    }

    /**
     * The item is looked up by its index when the task runs on the executor thread, so that
     * position must still be valid then.
     */
    @Override // java.lang.Runnable
    public void run() {
        ((Community) this.this$0.this$0.communityItems2.get(this.val$position)).setLastMessage(GlobalApplication.getShoppingDao().getLastViewedTimestamp(((Community) this.this$0.this$0.communityItems2.get(this.val$position)).getCommunityId()));
    }
}
