/*
 * Takes one video from the activity's videoUploadQueue through compression and upload, reporting
 * each stage in a notification and keeping isVideoUploading in step. The expected order is
 * onCompressionStart, onCompressionProgress, onCompressionComplete, onUploadProgress, then
 * onUploadSuccess or onUploadFailed. Success adds the media message, removes the head of the queue
 * and starts the next video, so videos upload one after another.
 */
package cc.seltavik.com.chefchili.community.activity;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import callbacks.UploadCallback;

class VideoUploadCallback implements UploadCallback {
    final ActivityCommunityMessages activity;
    /**
     * mediaPath appears only in log lines, while mediaUrl is what addMediaMessage receives.
     */
    final String mediaPath;
    final String mediaUrl;

    VideoUploadCallback(ActivityCommunityMessages activity, String mediaPath, String mediaUrl) {
        this.activity = activity;
        this.mediaPath = mediaPath;
        this.mediaUrl = mediaUrl;
    }

    @Override
    public void onCompressionProgress(float progress) {
        this.activity.isVideoUploading = true;
        // Float modulo logs only at whole multiples of 10: 30.0 logs, 30.5 does not.
        if (progress % 10.0f == 0.0f) {
            System.out.println("CommunityVideoUpload : uploadVideo : compression progress : " + progress + " : " + this.mediaPath);
        }
        // Updates the notification only on multiples of 5 between 5 and 100, as
        // PostUploadCheckCallback does for upload progress.
        if (progress >= 1.0f && progress <= 100.0f && progress % 5.0f == 0.0f) {
            try {
                int currentProgressAsInt = Math.round(progress);
                AppUtils.showFoodNotification(this.activity, activity.getString(R.string.video_compressing) + " : " + currentProgressAsInt + "%", 10029, currentProgressAsInt, false);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onUploadSuccess() {
        this.activity.isVideoUploading = false;
        System.out.println("CommunityVideoUpload : uploadVideo : upload complete : " + this.mediaPath);
        String notificationContent = activity.getResources().getString(R.string.media_uploading_colon) + " 100%";
        AppUtils.showFoodNotification(this.activity, notificationContent, 10029, 100, false);
        this.activity.addMediaMessage(this.mediaUrl, false);
        // The finished video is expected at index 0; removing it lets uploadNextVideo pick the
        // following entry.
        this.activity.videoUploadQueue.remove(0);
        // The next upload starts only while entries remain, so an empty queue ends the chain with
        // isVideoUploading false.
        if (this.activity.videoUploadQueue != null && !this.activity.videoUploadQueue.isEmpty()) {
            this.activity.uploadNextVideo();
        }
    }

    @Override
    public void onCompressionStart() {
        this.activity.isVideoUploading = true;
        System.out.println("CommunityVideoUpload : uploadVideo : compression start : " + this.mediaPath);
        String notificationContent = activity.getResources().getString(R.string.compressing_media);
        // Start and completion both show 10%; in between, compression progress reuses the same
        // notification with its own percentage.
        AppUtils.showFoodNotification(this.activity, notificationContent, 10029, 10, false);
    }

    @Override
    public void onCompressionComplete() {
        System.out.println("CommunityVideoUpload : uploadVideo : compression complete : " + this.mediaPath);
        String notificationContent = activity.getResources().getString(R.string.media_uploading_colon) + " 10%";
        AppUtils.showFoodNotification(this.activity, notificationContent, 10029, 10, false);
    }

    @Override
    public void onUploadFailed(Exception e) {
        // Failure clears the flag and dismisses progress, but it leaves the video in the queue and
        // starts no further upload.
        this.activity.isVideoUploading = false;
        System.out.println("CommunityVideoUpload : uploadVideo : upload failed : " + this.mediaPath);
        this.activity.dismissProgress();
    }

    @Override
    public void onUploadProgress(int uploadProgress) {
        // Only multiples of 10 set isVideoUploading again and write a log line.
        if (uploadProgress % 10 == 0) {
            this.activity.isVideoUploading = true;
            System.out.println("CommunityVideoUpload : uploadVideo : upload progress : " + uploadProgress + " : " + this.mediaPath);
        }
        try {
            if (uploadProgress >= 1 && uploadProgress <= 100 && uploadProgress % 5 == 0) {
                int currentProgressAsInt = Math.round(uploadProgress);
                String notificationContent = activity.getString(R.string.media_uploading_colon) + " " + currentProgressAsInt + "%";
                AppUtils.showFoodNotification(this.activity, notificationContent, 10029, currentProgressAsInt, false);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
