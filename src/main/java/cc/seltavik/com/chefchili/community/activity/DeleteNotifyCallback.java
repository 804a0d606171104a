/*
 * Sends deletion notices after a community is deleted. Each loaded joiner gets a community_deleted
 * push to that user's topic. Then one push goes to the community's own topic (communityTopicName
 * with true) and one topic push tagged CommunityDeleted. The community name, id and global flag
 * come from the activity held by DeleteCommunityCallback.
 */
package cc.seltavik.com.chefchili.community.activity;

import cc.seltavik.com.chefchili.community.dto.CommunityUserTaggingDto;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.CommunityRepository;

import java.util.ArrayList;
import java.util.Iterator;

import callback.JoinersCallback;

class DeleteNotifyCallback implements JoinersCallback {
    final DeleteCommunityCallback callback;

    DeleteNotifyCallback(DeleteCommunityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoaded(ArrayList joiners) {
        // Expects a non-null list; an empty one goes straight to the community-wide pushes.
        Iterator iter = joiners.iterator();
        while (iter.hasNext()) {
            CommunityUserTaggingDto dto = (CommunityUserTaggingDto) iter.next();
            String userName = CommunityRepository.getUserDisplayName(callback.activity);
            String topicName = FcmIntentService.communityTopicName(dto.getUserId(), false);
            String isGlobal = callback.activity.isGlobalCommunity ? "0" : String.valueOf(6);
            FcmIntentService.sendCommunityMessagePushAsync(callback.activity, "community_deleted", userName, isGlobal,
                    callback.activity.communityName, callback.activity.communityId, null, "", topicName);
        }
        String topicName = FcmIntentService.communityTopicName(callback.activity.communityId, true);
        String isGlobal = callback.activity.isGlobalCommunity ? "0" : String.valueOf(6);
        String userName = CommunityRepository.getUserDisplayName(callback.activity);
        FcmIntentService.sendCommunityMessagePushAsync(callback.activity, "community_deleted", userName, isGlobal,
           "", callback.activity.communityId, null, "", topicName);
        FcmIntentService.sendTopicPushAsync(callback.activity, "community_deleted", userName, isGlobal,
                "", callback.activity.communityId, "CommunityDeleted");
    }

    /**
     * A failed load sends no pushes at all, not even the community-wide ones.
     */
    @Override
    public void onError() { }
}
