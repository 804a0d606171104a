/*
 * Handles a repost media upload. On success it records in preferences that unsubmitted changes
 * exist, sets the screen's pending-changes flag and shows the submit button. On failure it shows a
 * toast, and progress is ignored.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.view.View;
import android.widget.Toast;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import callbacks.UploadCallback;

class ChannelRepostUploadCallback implements UploadCallback {

    final UserChannel userChannel;

    ChannelRepostUploadCallback(UserChannel userChannel) {
        this.userChannel = userChannel;
    }

    @Override
    public void onSuccess() {
        // Only the unsubmitted-changes flag is written here, unlike the profile callback, which
        // also marks the profile as changed.
        userChannel.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
        userChannel.hasUnsubmittedChanges = true;
        userChannel.binding.submitChangesButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(int i) {

    }

    @Override
    public void onFailure(Exception e) {

        AppUtils.showToast(userChannel, R.string.upload_photo_video_failed_text, Toast.LENGTH_SHORT);
    }
}
