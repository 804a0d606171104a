/*
 * Resizes the camera photo at the owner's cameraImagePath in doInBackground. It uses the legacy
 * save where isMotorolaOreo is true, matching how launchCamera captured the photo there.
 * onPostExecute then asks the media scanner to index the file and calls loadPreviewBitmap, which
 * previews the image and starts its upload.
 */
package cc.seltavik.com.chefchili.channel.activity;

import cc.seltavik.com.chefchili.utils.AppUtils;

import app.startup.BackgroundTask;

class ImageSaveTask extends BackgroundTask {

    final ChannelProfileEditActivity owner;

    ImageSaveTask(ChannelProfileEditActivity owner) {
        this.owner = owner;
    }

    @Override
    protected void doInBackground() {
        try {
            if (AppUtils.isMotorolaOreo()) {
                owner.saveResizedPhotoLegacy(owner.cameraImagePath);
            } else {
                owner.saveResizedPhoto(owner.cameraImagePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        this.owner.scanMediaFile();
        this.owner.loadPreviewBitmap();
    }
}
