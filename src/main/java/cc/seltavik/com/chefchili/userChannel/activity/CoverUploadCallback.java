/*
 * Handles a byte upload of a new cover picture started by uploadCoverBytes. When the upload
 * starts, it calls ChannelApi.updateCoverPicture with the new name. If that record update
 * succeeds, it deletes the user's locally cached cover files with either suffix and drops them
 * from Picasso's cache. It then sends an edit-request notification and shows the verification
 * dialog, or, in repost state, marks the activity's channel as changed. It works on the activity's
 * package-visible fields and hides the progress dialog once the record update answers or the
 * upload fails.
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

class CoverUploadCallback implements UploadCallback {
    final ActivityEditChannelProfile activity;
    /**
     * Holds the complete name built by uploadMedia, such as "77_Cover_1", which is sent as the
     * picture name.
     */
    final String statusSuffix;
    final boolean repostStatus;

    CoverUploadCallback(ActivityEditChannelProfile activity, String statusSuffix, boolean repostStatus) {
        this.activity = activity;
        this.statusSuffix = statusSuffix;
        this.repostStatus = repostStatus;
    }

    @Override
    public void onUploadStart() {
        ChannelApi.updateCoverPicture(activity.otherUserId, statusSuffix, activity.channelName, activity.otherUserName, repostStatus,
                uploadCoverInfoSaved -> {
                    if (uploadCoverInfoSaved) {
                        try {
                            // Both suffix variants are removed, so an old local copy with either
                            // suffix is not shown again; invalidate drops Picasso's cached entry
                            // for that file.
                            String fileName0 = ChannelApi.getUserId() + "_Cover" + "_0";
                            String fileName1 = ChannelApi.getUserId() + "_Cover" + "_1";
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
                                    activity.getResources().getString(R.string.msg_cover_changed), "NewChannelRequest", activity.prefs);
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
