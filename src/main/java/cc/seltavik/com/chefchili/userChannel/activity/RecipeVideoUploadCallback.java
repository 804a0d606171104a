/*
 * Follows a recipe video through compression and upload for the channel screen. It writes stage
 * flags, a progress count and the upload position to shared preferences, and updates a progress
 * notification. Compression start and completion store fixed counts of 50 and 90, while upload
 * progress stores the reported value. On completion it shows the completion text and notifies
 * FcmIntentService with the user id. It then clears both in-progress flags, starts
 * RecipeThumbnailSaveTask, and on the UI thread hides the progress bar and shows the post at
 * outputPath. Failure cancels the notification and clears the flags.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.net.Uri;
import android.view.View;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelApi;

import com.ma.cc.indian.R;

import callbacks.VideoUploadCallback;

import java.util.ArrayList;

class RecipeVideoUploadCallback implements VideoUploadCallback {

    final UserChannel userChannel;
    /**
     * Read only for its size, so the notification texts show "n/n".
     */
    final ArrayList mediaList;
    /**
     * Passed to showUploadedPost once the upload is done; videoPath and videoUri are read by the
     * thumbnail task instead.
     */
    final String outputPath;
    final String videoPath;
    final Uri videoUri;

    RecipeVideoUploadCallback(UserChannel userChannel, ArrayList mediaList, String outputPath, String videoPath, Uri videoUri) {
        this.userChannel = userChannel;
        this.mediaList = mediaList;
        this.outputPath = outputPath;
        this.videoPath = videoPath;
        this.videoUri = videoUri;
    }

    @Override
    public void onUploadComplete() {
        System.out.println("Post Upload check : success");
        System.out.println("Upload Success");
        String string = userChannel.getResources().getString(R.string.post_upload_complete);
        AppUtils.showProgressNotification(userChannel, string, 10029, 0, false);

        FcmIntentService.notifyChannelPostUploaded(ChannelApi.getUserId());
        userChannel.prefsEditor.putBoolean("is_channel_media_upload_in_progress", false).putBoolean("is_channel_media_uploading", false).apply();
        new RecipeThumbnailSaveTask(this).execute();
        // The repost status is read but not used
        userChannel.prefs.getBoolean("channel_repost_status", false);
        // The view changes are posted with runOnUiThread because Android only allows views to be
        // touched on the main thread.
        userChannel.runOnUiThread(() -> this.resetUploadProgress(this.outputPath));
    }

    private void resetUploadProgress(String str) {
        userChannel.binding.uploadProgressLayout.setVisibility(View.GONE);
        // Resetting the bar to 0 means it starts from empty if the layout is shown again;
        // showUploadedPost then receives the output path with false.
        userChannel.binding.uploadProgressBar.setProgress(0);
        userChannel.showUploadedPost(str, false);
    }

    @Override
    public void onCompressionProgress(float progress) {
        System.out.println("AddChannelPostOutput : uploadVideo : compression progress : " + progress);
    }

    @Override
    public void onCompressionStart() {
        System.out.println("Recipe video onCompressionStart");
        String str = userChannel.getResources().getString(R.string.compressing_media) + " : " + this.mediaList.size() + "/" + this.mediaList.size();
        AppUtils.showProgressNotification(userChannel, str, 10029, 50, false);
        // The position falls back to 1 when no total count is stored, so a first upload with
        // nothing saved records position 1.
        userChannel.prefsEditor.putBoolean("is_compressing_channel_video", true).putInt("CHANNEL_MEDIA_PROGRESS_count", 50).putInt("channel_media_upload_position", userChannel.prefs.getInt("channel_media_uploading_total_count", 1)).apply();
    }

    @Override
    public void onCompressionComplete() {
        System.out.println("Recipe video onCompressionComplete");
        String str = userChannel.getResources().getString(R.string.uploading_post_text) + " : " + this.mediaList.size() + "/" + this.mediaList.size();
        AppUtils.showProgressNotification(userChannel, str, 10029, 90, false);
        // The count jumps from 50 to 90 here, and onUploadProgress then overwrites it with each
        // reported value.
        userChannel.prefsEditor.putBoolean("is_compressing_channel_video", true).putInt("CHANNEL_MEDIA_PROGRESS_count", 90).putInt("channel_media_upload_position", userChannel.prefs.getInt("channel_media_uploading_total_count", 1)).apply();
    }

    @Override
    public void onUploadFailed(Exception exc) {
        System.out.println("Recipe video onUploadFail:" + exc);
        // On failure the notification is cancelled and the in-progress flags are cleared.
        AppUtils.cancelNotification(userChannel, 10029);
        userChannel.prefsEditor.putBoolean("is_channel_media_upload_in_progress", false).putBoolean("is_channel_media_uploading", false).apply();
    }

    @Override
    public void onUploadProgress(int progress) {
        // The reported progress is stored unchanged, and the compressing flag is cleared because
        // the upload stage is now reporting.
        userChannel.prefsEditor.putBoolean("is_compressing_channel_video", false).putInt("CHANNEL_MEDIA_PROGRESS_count", progress).putInt("channel_media_upload_position", userChannel.prefs.getInt("channel_media_uploading_total_count", 1)).apply();
    }
}
