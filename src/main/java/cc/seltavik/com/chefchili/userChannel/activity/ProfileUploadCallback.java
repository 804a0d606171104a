/*
 * Handles a byte upload of a new profile picture started by uploadProfileBytes. When the upload
 * starts, it sets the "user_channel_profile_changed" preference and calls
 * ChannelApi.updateProfilePicture with the new name. If that record update succeeds, it deletes
 * the locally cached profile files ending in "_0" and "_1" and drops them from Picasso's cache. It
 * then either asks for verification with a notification and dialog, or, in repost state, marks the
 * channel as changed. The progress dialog is hidden when the record update answers or the upload
 * fails.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelApi;

import com.ma.cc.indian.R;
import com.squareup.picasso.Picasso;

import upload.UploadCallback;

import java.io.File;

class ProfileUploadCallback implements UploadCallback {
    final ActivityEditChannelProfile activity;
    /**
     * Holds the complete name built by uploadMedia, such as "77_Profile_0", not only the suffix.
     */
    final String statusSuffix;
    final boolean repostStatus;

    ProfileUploadCallback(ActivityEditChannelProfile activity, String statusSuffix, boolean repostStatus) {
        this.activity = activity;
        this.statusSuffix = statusSuffix;
        this.repostStatus = repostStatus;
    }

    @Override
    public void onUploadStart() {
        // This preference is written before the record update answers, so it is set even if that
        // update later fails.
        activity.prefsEditor.putBoolean("user_channel_profile_changed", true).apply();
        ChannelApi.updateProfilePicture(activity.otherUserId, statusSuffix, activity.channelName, activity.otherUserName, repostStatus, uploadInfoSaved -> {
            if (uploadInfoSaved) {
                try {
                    // Both cached variants are cleared because the new picture carries the other
                    // suffix, or the same one in repost state.
                    String fileName0 = ChannelApi.getUserId() + "_Profile" + "_0";
                    String fileName1 = ChannelApi.getUserId() + "_Profile" + "_1";
                    String path = GlobalApplication.getLocalImagePath(activity);
                    File pictureFile0 = new File(path + fileName0);
                    File pictureFile1 = new File(path + fileName1);
                    if (pictureFile0.exists()) {
                        pictureFile0.delete();
                        Picasso.get().invalidate(pictureFile0);
                    }
                    if (pictureFile1.exists()) {
                        pictureFile1.delete();
                        Picasso.get().invalidate(pictureFile1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!repostStatus) {
                    FcmIntentService.sendNotification("Channel Edit Request : " + activity.channelName,
                            activity.getResources().getString(R.string.msg_profile_changed), "NewChannelRequest", activity.prefs);
                    activity.showVerificationDialog(activity.otherUserId, repostStatus);
                } else {
                    if (repostStatus) {
                        activity.channelChanged = true;
                        activity.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                    }
                }
            }
            activity.hideProgress();
        });
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onUploadFailed(Exception e) {
        AppUtils.showToast(activity, R.string.upload_photo_video_failed_text);
        activity.hideProgress();
    }
}
