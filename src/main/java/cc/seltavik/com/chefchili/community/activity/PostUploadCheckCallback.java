/*
 * Follows a media upload for ActivityCommunityMessages through a progress notification. Progress
 * steps update the notification. Success sets it to 90% and adds the media message for mediaUrl.
 * Failure shows a toast and dismisses the progress display.
 */
package cc.seltavik.com.chefchili.community.activity;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import callbacks.ErrorCallback;

class PostUploadCheckCallback implements ErrorCallback {
    final ActivityCommunityMessages activity;
    final String mediaUrl;

    PostUploadCheckCallback(ActivityCommunityMessages activity, String mediaUrl) {
        this.activity = activity;
        this.mediaUrl = mediaUrl;
    }

    @Override
    public void onFailure(Exception e) {
        System.out.println("Post Upload check : Fail : " + e.toString());
        AppUtils.showToastRes(activity, R.string.upload_photo_video_failed_text);
        this.activity.dismissProgress();
    }

    @Override
    public void onSuccess() {
        System.out.println("Post Upload check : success");
        System.out.println("Upload Success");
        // Success shows 90% and passes true to addMediaMessage, whereas VideoUploadCallback shows
        // 100% and passes false.
        String notificationContent = activity.getResources().getString(R.string.media_uploading_colon) + " 90%";
        AppUtils.showFoodNotification(this.activity, notificationContent, 10029, 90, false);
        System.out.println("Channel Post Upload Check : decode : no video : generating notification");
        this.activity.addMediaMessage(this.mediaUrl, true);
    }

    @Override
    public void onProgress(int progress) {
        try {
            System.out.println("Post Upload check : Progress");
            // Only multiples of 5 from 5 to 100 update the notification, which limits how often it
            // is rebuilt: 37 is skipped and 40 is shown.
            if (progress >= 1 && progress <= 100 && progress % 5 == 0) {
                int currentProgressAsInt = Math.round(progress);
                String notificationContent = activity.getString(R.string.media_uploading_colon) + " " + currentProgressAsInt + "%";
                AppUtils.showFoodNotification(this.activity, notificationContent, 10029, currentProgressAsInt, false);
            }
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        }
    }
}
