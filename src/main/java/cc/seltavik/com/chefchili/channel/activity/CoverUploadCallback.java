/*
 * Receives the result of uploading a picked cover image's bytes and then records the new file name
 * on the channel through updateChannelCover. After a successful update it deletes local channel
 * images. Outside repost mode it then sends an edit-request push and shows the owner's
 * verification dialog; in repost mode it only marks pending changes in the owner and its
 * preferences. Each outcome closes the owner's progress dialog, and all state comes from the
 * CoverUploadTask passed in and its owner activity.
 */
package cc.seltavik.com.chefchili.channel.activity;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;

import com.ma.cc.indian.R;

import callbacks.ErrorCallback;

class CoverUploadCallback implements ErrorCallback {

    final CoverUploadTask task;

    CoverUploadCallback(CoverUploadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        final boolean repost = task.repost;
        CommunityRepository.updateChannelCover(task.owner.otherUserId, task.fileName, task.owner.channelName, task.owner.otherUserName, repost, success -> handleUploadResult(repost, success));
    }

    /**
     * The repost flag is the one chosen in uploadImage when the task was built.
     */
    private void handleUploadResult(boolean isRepostMessage, final boolean isSuccess) {
        if (!isSuccess) {
            task.owner.hideProgress();
            return;
        }
        // Passes false; ProfileUploadCallback passes true to the same call.
        AppUtils.deleteMyChannelImages(task.owner, false);
        if (!isRepostMessage) {
            FcmIntentService.sendPostPushSimple("NewChannelRequest", "Channel Edit Request : " + task.owner.channelName, task.owner.getResources().getString(R.string.msg_cover_changed));
            task.owner.showVerificationDialog(task.owner.otherUserId, isRepostMessage);
        } else if (isRepostMessage) {
            task.owner.hasPendingChanges = true;
            task.owner.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
        }
        task.owner.hideProgress();
    }

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void onFailure(Exception error) {
        AppUtils.showToastRes(task.owner, R.string.upload_photo_video_failed_text);
        task.owner.hideProgress();
    }
}
