/*
 * A background task that turns an image Uri into bytes via UserChannel.decodeUriToBytes and, in
 * onPostExecute, uploads them to the given storage path through CommunityRepository. A
 * DownloadResultCallback carries the outcome back to the channel with the profile and cover flags.
 * When no bytes were produced, no upload starts and the channel gets no callback.
 */
package cc.seltavik.com.chefchili.channel.activity;

import android.net.Uri;

import cc.seltavik.com.chefchili.utils.CommunityRepository;

import app.startup.BackgroundTask;

class ImageLoadTask extends BackgroundTask {

    final UserChannel channel;
    final Uri uri;
    final String path;
    final boolean uploadProfile, uploadCover;
    /**
     * Filled by the decode callback in doInBackground and read in onPostExecute. A null value
     * means skip the upload.
     */
    byte[] imageBytes = null;

    ImageLoadTask(final UserChannel channel,
                  final Uri uri,
                  final String path,
                  final boolean uploadProfile,
                  final boolean uploadCover){
        this.channel = channel;
        this.uri = uri;
        this.path = path;
        this.uploadProfile = uploadProfile;
        this.uploadCover = uploadCover;
    }

    private void setImageBytes(final byte[] imageBytes){
        this.imageBytes = imageBytes;
    }

    @Override
    protected void doInBackground(){
        channel.decodeUriToBytes(uri, (imageBytes-> this.setImageBytes(imageBytes)));
    }

    @Override
    protected void onPostExecute(){
        super.onPostExecute();
        if(imageBytes != null) {
            CommunityRepository.uploadToStorage(path, imageBytes,
                                new DownloadResultCallback(this));
        }
    }
}
