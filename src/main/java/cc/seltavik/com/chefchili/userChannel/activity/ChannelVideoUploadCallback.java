/*
 * Tracks a channel video through compression and upload, mirroring each stage into shared
 * preferences and a progress notification. Compression start and completion store fixed progress
 * counts of 50 and 90, and set the upload position to the stored total count. Upload progress
 * stores the reported value and clears the compressing flag. Completion starts
 * ChannelThumbnailSaveTask, which reads this object's fields, then clears the uploading flag and
 * shows the completion text. Failure clears the flags and removes the notification.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.net.Uri;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import callbacks.VideoUploadCallback;

import java.util.ArrayList;

class ChannelVideoUploadCallback implements VideoUploadCallback {

    final UserChannel userChannel;
    /**
     * Used only for its size in notification texts.
     */
    final ArrayList mediaList;
    final String videoPath;
    final Uri videoUri;

    ChannelVideoUploadCallback(UserChannel userChannel, ArrayList mediaList, String videoPath, Uri videoUri) {
        this.userChannel = userChannel;
        this.mediaList = mediaList;
        this.videoPath = videoPath;
        this.videoUri = videoUri;
    }

    @Override
    public void onUploadComplete() {
        System.out.println("AddChannelPostOutput : uploadVideo : upload complete");
        // The task is given this callback and reads videoPath, videoUri and userChannel from it,
        // which is why those fields are package-visible.
        new ChannelThumbnailSaveTask(this).execute();
        userChannel.prefsEditor.putBoolean("is_channel_media_uploading", false).apply();
        String string = userChannel.getResources().getString(R.string.post_upload_complete);
        AppUtils.showProgressNotification(userChannel, string, 10029, 0, false);
        // When a channel verification is pending, the verification message is shown after the
        // completion text, with the same 10029 value and progress 0.
        if (userChannel.prefs.getBoolean("channel_verification_in_progress", false)) {
            String string2 = userChannel.getResources().getString(R.string.channel_verification_in_progress);
            AppUtils.showProgressNotification(userChannel, string2, 10029, 0, false);
        }
    }

    @Override
    public void onCompressionProgress(float progress) {
    }

    @Override
    public void onCompressionStart() {
        System.out.println("AddChannelPostOutput : uploadVideo : compression start");
        userChannel.hideProgressDialog();
        // Both sides of the count are mediaList.size(), so a three-item list reads "... : 3/3".
        String str = userChannel.getResources().getString(R.string.compressing_media) + " : " + mediaList.size() + "/" + mediaList.size();
        userChannel.prefsEditor.putBoolean("is_compressing_channel_video", true).putInt("CHANNEL_MEDIA_PROGRESS_count", 50).apply();
        // The position falls back to 1 when no total count is stored.
        userChannel.prefsEditor.putInt("channel_media_upload_position", userChannel.prefs.getInt("channel_media_uploading_total_count", 1)).apply();
        AppUtils.showProgressNotification(userChannel, str, 10029, 85, false);
    }

    @Override
    public void onCompressionComplete() {
        System.out.println("AddChannelPostOutput : uploadVideo : compression complete");
        String str = userChannel.getResources().getString(R.string.uploading_post_text) + " : " + mediaList.size() + "/" + mediaList.size();
        userChannel.prefsEditor.putBoolean("is_compressing_channel_video", true).putInt("CHANNEL_MEDIA_PROGRESS_count", 90).putInt("channel_media_upload_position", userChannel.prefs.getInt("channel_media_uploading_total_count", 1)).apply();
        AppUtils.showProgressNotification(userChannel, str, 10029, 90, false);
    }

    /**
     * On failure the uploading and compressing flags are cleared and the progress notification is removed.
     */
    @Override
    public void onUploadFailed(Exception exc) {
        System.out.println("AddChannelPostOutput : uploadVideo : upload failed");
        userChannel.prefsEditor.putBoolean("is_channel_media_uploading", false).putBoolean("is_compressing_channel_video", false).apply();
        AppUtils.cancelNotification(userChannel, 10029);
    }

    @Override
    public void onUploadProgress(int progress) {
        System.out.println("AddChannelPostOutput : uploadVideo : upload progress : " + progress);
        // Progress is an int, so Math.round passes it through float and stores the same number;
        // for example, 42 is stored as 42.
        userChannel.prefsEditor.putBoolean("is_compressing_channel_video", false).putInt("CHANNEL_MEDIA_PROGRESS_count", Math.round(progress)).putInt("channel_media_upload_position", userChannel.prefs.getInt("channel_media_uploading_total_count", 1)).apply();
    }
}
