/*
 * Handles the result of a membership change started directly from the join area. On success it
 * first records the current time as the community's last-viewed time on a background thread. It
 * then flips the item's open state in the same way as JoinCallback, and tells the activity about
 * verified communities. Both success and failure dismiss the shared progress dialog.
 */
package community.adapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.community.activity.ActivityCommunityList;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;

import callback.CommunityActionCallback;

import model.community.Community;
import model.community.Session;

import java.util.concurrent.Executors;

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
     * Stores a Session whose token holds the community id and whose device field holds the current
     * time in milliseconds, as a string.
     */
    private void saveLastViewed(String communityId) {
        String lastViewedTimeStamp = String.valueOf(System.currentTimeMillis());
        String timeStamp = GlobalApplication.getShoppingDao().getLastViewedTimeStamp(communityId);
        // A missing or empty stored value means there is no row yet, so one is inserted. Otherwise
        // the existing row is updated in place.
        if (timeStamp == null || timeStamp.equalsIgnoreCase("")) {
            Session obj = new Session();
            obj.setToken(communityId);
            obj.setDevice(lastViewedTimeStamp);
            GlobalApplication.getShoppingDao().insertLastViewedTimeStamp(obj);
            System.out.println("Clear chat timeStamp :Insert");
            System.out.println("PCOS : ROOMDB : insertLastViewedTimeStamp : Adapter All comm");
        } else {
            GlobalApplication.getShoppingDao().updateLastViewedTimeStamp(communityId, lastViewedTimeStamp);
            System.out.println("Clear chat timeStamp : Update");
            System.out.println("PCOS : ROOMDB : updateLastViewedTimeStamp : Adapter All comm");
        }
    }

    @Override
    public void onSuccess(int membersCount) {
        // The community id is read here, before this method may remove the item, so the executor
        // records the time against the right community.
        String viewedCommunityId = ((Community) adapter.items.get(position)).getCommunityId();
        // A new single-thread executor per success keeps the DAO work off the thread that runs
        // this callback.
        Executors.newSingleThreadExecutor().execute(() -> saveLastViewed(viewedCommunityId));
        boolean update = !((Community) adapter.items.get(position)).getOpen();
        if (update) {
            ((Community) adapter.items.get(position)).setOpen(update);
            ((Community) adapter.items.get(position)).setMembersCount(membersCount);
            // Only verified communities notify the activity. The cast requires the adapter's
            // context to be an ActivityCommunityList.
            if (((Community) adapter.items.get(position)).getVerifiedStatus()) {
                ((ActivityCommunityList) adapter.context).updateJoinState(update, ((Community) adapter.items.get(position)).getCommunityId());
            }
            adapter.setJoinButtonVisible(holder, update);
            FcmIntentService.subscribeCommunityTopic(((Community) adapter.items.get(position)).getCommunityId(), "");
            // Only this row is rebound, because no positions moved.
            adapter.notifyItemChanged(position);
        } else {
            String communityId = ((Community) adapter.items.get(position)).getCommunityId();
            adapter.items.remove(position);
            // A full refresh: the removal shifts the positions later rows are bound to.
            adapter.notifyDataSetChanged();
            FcmIntentService.unsubscribeCommunityTopic(communityId);
        }
        adapter.progressDialog.dismiss();
    }

    @Override
    public void onFailure(Exception exception) {
        adapter.progressDialog.dismiss();
    }
}
