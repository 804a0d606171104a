/*
 * Reports a primary media upload to the channel screen. Success sets its primaryMediaUploaded
 * flag, while failure calls showProgressDialog(true) and shows a toast. Progress is ignored.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.widget.Toast;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import callbacks.UploadCallback;

class PrimaryMediaUploadCallback implements UploadCallback {

    final UserChannel userChannel;

    PrimaryMediaUploadCallback(UserChannel userChannel) {
        this.userChannel = userChannel;
    }

    @Override
    public void onSuccess() {
        // Only the flag changes on success; no view is touched here.
        userChannel.primaryMediaUploaded = true;
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void onFailure(Exception e) {

        userChannel.showProgressDialog(true);
        AppUtils.showToast(userChannel, R.string.upload_photo_video_failed_text, Toast.LENGTH_SHORT);
    }
}
