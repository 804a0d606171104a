/*
 * Background task started when a channel video upload completes. It builds a thumbnail file name
 * from the callback's videoPath, takes a bitmap from its videoUri and saves it under the media
 * storage path. Once the save reports back, it uploads that file into the channel media folder
 * under the same name. The pre- and post-execute hooks do nothing.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.graphics.Bitmap;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelApi;

import java.io.File;

import tasks.AsyncTaskCompat;

class ChannelThumbnailSaveTask extends AsyncTaskCompat {

    final ChannelVideoUploadCallback callback;

    ChannelThumbnailSaveTask(ChannelVideoUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void doInBackground() {
        String filePath = AppUtils.getThumbnailFileName(AppUtils.getFileName(callback.videoPath));
        String targetFilePath = GlobalApplication.getMediaStoragePath(callback.userChannel) + filePath;
        Bitmap thumbnail = AppUtils.getVideoThumbnail(callback.userChannel, callback.videoUri);
        System.out.println("Saving thumbnail of video:" + targetFilePath);
        // The upload runs from the save callback, so it always follows the write attempt.
        AppUtils.saveBitmap(targetFilePath, thumbnail, status -> {
            this.uploadThumbnailFile(targetFilePath, filePath, status);
        });
    }

    private void uploadThumbnailFile(String targetFilePath, final String fileName, final boolean status) {
        final File file = new File(targetFilePath);
        // Whether the file exists on disk, rather than the reported status, decides the upload;
        // null is passed as the upload callback.
        if (file.exists()) {
            ChannelApi.uploadFile(callback.userChannel.getChannelMediaFolder() + fileName, file, null);
        }
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute() {

    }
}
