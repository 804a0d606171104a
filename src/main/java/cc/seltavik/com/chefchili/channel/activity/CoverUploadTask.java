/*
 * Reads the picked cover image from the owner's selectedMediaUri as JPEG bytes in doInBackground.
 * In onPostExecute it uploads them to storagePath with a CoverUploadCallback, which finishes the
 * channel update using fileName and repost. selectedMediaUri is read when the task runs, not when
 * it is created.
 */
package cc.seltavik.com.chefchili.channel.activity;

import cc.seltavik.com.chefchili.utils.CommunityRepository;

import app.startup.BackgroundTask;

class CoverUploadTask extends BackgroundTask {

    final ChannelProfileEditActivity owner;
    final String fileName;
    final boolean repost;
    final String storagePath;
    byte[] imageBytes = null;

    CoverUploadTask(ChannelProfileEditActivity owner, String storagePath, String fileName, boolean repost) {
        this.owner = owner;
        this.storagePath = storagePath;
        this.fileName = fileName;
        this.repost = repost;
    }

    @Override
    protected void doInBackground() {
        // loadImageBytes calls back before it returns, so imageBytes is set by the time this
        // method ends.
        this.owner.loadImageBytes(this.owner.selectedMediaUri, bytes ->
                imageBytes = bytes);
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        // If encoding failed, imageBytes is still null: nothing is uploaded and the progress
        // dialog is closed.
        if (this.imageBytes == null) {
            this.owner.hideProgress();
            return;
        }
        CommunityRepository.uploadToStorage(this.storagePath, this.imageBytes, new CoverUploadCallback(this));
    }
}
