/*
 * Applies the result of a membership change confirmed through the leave dialog to the adapter's
 * shared list. On success, an item whose open flag was false is opened with the new member count
 * and subscribed to its notification topic. An item whose open flag was true is removed and
 * unsubscribed, and then the whole list is refreshed. Both success and failure dismiss the shared
 * progress dialog.
 */
package community.adapter;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;

import callback.CommunityActionCallback;

import model.community.Community;

class JoinCallback implements CommunityActionCallback {
    final AllCommunityAdapter adapter;
    final int position;
    final AllCommunityAdapter.CommunityViewHolder holder;

    JoinCallback(AllCommunityAdapter adapter, int position, AllCommunityAdapter.CommunityViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onSuccess(int membersCount) {
        // position comes from bind time, so it must still point to the same item when this runs.
        boolean join = !((Community) adapter.items.get(position)).getOpen();
        if (join) {
            ((Community) adapter.items.get(position)).setOpen(join);
            ((Community) adapter.items.get(position)).setMembersCount(membersCount);
            adapter.setJoinButtonVisible(holder, join);
            FcmIntentService.subscribeCommunityTopic(((Community) adapter.items.get(position)).getCommunityId(), "");
        } else {
            String communityId = ((Community) adapter.items.get(position)).getCommunityId();
            adapter.items.remove(position);
            FcmIntentService.unsubscribeCommunityTopic(communityId);
        }
        adapter.notifyDataSetChanged();
        adapter.progressDialog.dismiss();
    }

    @Override
    public void onFailure(Exception exception) {
        adapter.progressDialog.dismiss();
    }
}
