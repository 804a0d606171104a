/*
 * Background task started when a recipe video upload completes. It derives a thumbnail name from
 * the callback's videoPath, extracts a bitmap from its videoUri and writes it under the media
 * storage path. From the save callback it uploads the written file to the channel media folder
 * with that same name. Both execute hooks are empty.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelApi;

import java.io.File;

import tasks.AsyncTaskCompat;

class RecipeThumbnailSaveTask extends AsyncTaskCompat {
    final RecipeVideoUploadCallback callback;

    RecipeThumbnailSaveTask(RecipeVideoUploadCallback recipeVideoUploadCallback) {
        this.callback = recipeVideoUploadCallback;
    }

    @Override
    protected void doInBackground() {
        String fileName = AppUtils.getThumbnailFileName(AppUtils.getFileName(callback.videoPath));
        String targetFilePath = GlobalApplication.getMediaStoragePath(callback.userChannel) + fileName;
        android.graphics.Bitmap thumbnail = AppUtils.getVideoThumbnail(callback.userChannel, callback.videoUri);
        System.out.println("Saving thumbnail of video:" + targetFilePath);
        // The lambda runs once saveBitmap reports back, so the upload is ordered after the write
        // attempt.
        AppUtils.saveBitmap(targetFilePath, thumbnail, (saved) -> this.uploadThumbnailFile(targetFilePath, fileName, saved));
    }

    private void uploadThumbnailFile(String targetFilePath, final String fileName, final boolean status) {
        final File file = new File(targetFilePath);
        // The existence check, not the saved flag, decides whether to upload; null is passed as
        // the upload callback.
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
