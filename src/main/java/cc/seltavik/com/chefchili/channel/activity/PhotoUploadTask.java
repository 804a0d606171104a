/*
 * Works in two steps. doInBackground turns the picked Uri into bytes through the owner's
 * decodeUriToBytes callback, keeping them in imageBytes. onPostExecute passes those bytes to
 * CommunityRepository.uploadToStorage and reports success or failure back to UserChannel with the
 * flags saved at construction.
 */
package cc.seltavik.com.chefchili.channel.activity;

import android.net.Uri;

import cc.seltavik.com.chefchili.utils.CommunityRepository;

import app.startup.BackgroundTask;
import callbacks.ErrorCallback;

/**
 * Reads a picked profile or cover photo into JPEG bytes off the main thread, then uploads them to
 * storagePath and reports the outcome to the channel screen.
 */
class PhotoUploadTask extends BackgroundTask {

    final UserChannel owner;
    final Uri uri;
    final String storagePath;
    final boolean forNewChannel;
    final boolean isProfile;
    /**
     * Filled by the decode callback in doInBackground; onPostExecute uploads whatever it holds,
     * null included.
     */
    byte[] imageBytes = null;

    PhotoUploadTask(UserChannel owner, Uri uri, String storagePath, boolean forNewChannel, boolean isProfile) {
        this.owner = owner;
        this.uri = uri;
        this.storagePath = storagePath;
        this.forNewChannel = forNewChannel;
        this.isProfile = isProfile;
    }

    @Override
    protected void doInBackground() {
        // The lambda writes to a field because a lambda cannot assign to a local variable.
        this.owner.decodeUriToBytes(this.uri, bytes -> imageBytes = bytes);
    }

    @Override
    protected void onPostExecute() {
        CommunityRepository.uploadToStorage(this.storagePath, this.imageBytes, new ErrorCallback() {
            @Override
            public void onSuccess() {
                // Success passes true with both flags, while failure calls a separate method that
                // gets only forNewChannel.
                owner.onPhotoUploadResult(forNewChannel, isProfile, true);
            }

            @Override
            public void onFailure(Exception e) {
                owner.onPhotoUploadFailed(forNewChannel);
            }

            // Upload progress is ignored, so no progress is shown for the upload.
            @Override
            public void onProgress(int progress) {
            }
        });
    }
}
