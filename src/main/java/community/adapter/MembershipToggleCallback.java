package community.adapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.community.activity.ActivityCommunityList;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;

import callback.CommunityActionCallback;

import model.community.Community;
import model.community.Session;

import java.util.concurrent.Executors;

/**
 * Handles the result of the direct join button. It also records a last-viewed time, so messages
 * sent before joining do not show as unread.
 */
class MembershipToggleCallback implements CommunityActionCallback {
    final AllCommunityAdapter adapter;
    final int position;
    final AllCommunityAdapter.CommunityViewHolder holder;

    MembershipToggleCallback(AllCommunityAdapter adapter, int position, AllCommunityAdapter.CommunityViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    /**
     * Runs off the main thread because it uses the database DAO. It inserts a row the first time
     * and updates it after that.
     */
    private void saveLastViewed(int position) {
        String lastViewedTimeStamp = String.valueOf(System.currentTimeMillis());
        String timeStamp = GlobalApplication.getShoppingDao().getLastViewedTimeStamp(((Community) adapter.items.get(position)).getCommunityId());
        if (timeStamp == null || timeStamp.equalsIgnoreCase("")) {
            Session obj = new Session();
            obj.setToken(((Community) adapter.items.get(position)).getCommunityId());
            obj.setDevice(lastViewedTimeStamp);
            GlobalApplication.getShoppingDao().insertLastViewedTimeStamp(obj);
            System.out.println("Clear chat timeStamp :Insert");
            System.out.println("PCOS : ROOMDB : insertLastViewedTimeStamp : Adapter All comm");
        } else {
            GlobalApplication.getShoppingDao().updateLastViewedTimeStamp(((Community) adapter.items.get(position)).getCommunityId(), lastViewedTimeStamp);
            System.out.println("Clear chat timeStamp : Update");
            System.out.println("PCOS : ROOMDB : updateLastViewedTimeStamp : Adapter All comm");
        }
    }

    @Override
    public void onSuccess(int membersCount) {
        // The executor reads the item at the given position after this method may already have
        // removed it. A leave can therefore record the time against a different item, or go past
        // the end of the list.
        Executors.newSingleThreadExecutor().execute(() -> saveLastViewed(position));
        boolean update = !((Community) adapter.items.get(position)).getOpen();
        if (update) {
            ((Community) adapter.items.get(position)).setOpen(update);
            ((Community) adapter.items.get(position)).setMembersCount(membersCount);
            // Only verified communities notify the host screen. That cast assumes the adapter's
            // context is an ActivityCommunityList.
            if (((Community) adapter.items.get(position)).getVerifiedStatus()) {
                ((ActivityCommunityList) adapter.context).updateJoinState(update, ((Community) adapter.items.get(position)).getCommunityId());
            }
            adapter.setJoinButtonVisible(holder, update);
            FcmIntentService.subscribeCommunityTopic(((Community) adapter.items.get(position)).getCommunityId(), "");
        } else {
            String communityId = ((Community) adapter.items.get(position)).getCommunityId();
            adapter.items.remove(position);
            FcmIntentService.unsubscribeCommunityTopic(communityId);
        }
        adapter.notifyItemChanged(position);
        adapter.progressDialog.dismiss();
    }

    @Override
    public void onFailure(Exception exception) {
        adapter.progressDialog.dismiss();
    }
}
