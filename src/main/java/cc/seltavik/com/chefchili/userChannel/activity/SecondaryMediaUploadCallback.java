package cc.seltavik.com.chefchili.userChannel.activity;

import android.widget.Toast;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import callbacks.UploadCallback;

class SecondaryMediaUploadCallback implements UploadCallback {

    final UserChannel userChannel;

    /**
     * Reports a secondary media upload to the channel screen. Success sets its
     * secondaryMediaUploaded flag, while failure calls showProgressDialog(true) and shows a toast.
     * Progress is ignored.
     */
    SecondaryMediaUploadCallback(UserChannel userChannel) {
        this.userChannel = userChannel;
    }

    @Override
    public void onSuccess() {
        // This mirrors the primary callback but sets the separate secondary flag, so the screen
        // can tell the two uploads apart.
        userChannel.secondaryMediaUploaded = true;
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
