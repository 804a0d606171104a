/*
 * Relays the storage upload outcome of an ImageLoadTask to its UserChannel. Failure passes only
 * the profile flag to onPhotoUploadFailed, success passes both flags and true to
 * onPhotoUploadResult, and progress is ignored.
 */
package cc.seltavik.com.chefchili.channel.activity;

import callbacks.ErrorCallback;

class DownloadResultCallback implements ErrorCallback {

    final ImageLoadTask task;

    DownloadResultCallback(final ImageLoadTask task){
        this.task = task;
    }

    @Override
    public void onFailure(final Exception e){
        task.channel.onPhotoUploadFailed(task.uploadProfile);
    }

    @Override
    public void onSuccess(){
        task.channel.onPhotoUploadResult(task.uploadProfile,task.uploadCover,true);
    }

    @Override
    public void onProgress(final int percent){

    }
}
