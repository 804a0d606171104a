/*
 * Handles the result of a channel profile image upload for the UserChannel screen. On success it
 * deletes the two cached profile files for the current user. It then records in shared preferences
 * that the profile changed and that changes are waiting to be submitted, and shows the submit
 * button. On failure it only shows a toast, and progress reports are ignored.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.view.View;
import android.widget.Toast;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelApi;

import com.ma.cc.indian.R;

import callbacks.UploadCallback;

import java.io.File;

class ChannelProfileUploadCallback implements UploadCallback {

    final UserChannel userChannel;

    ChannelProfileUploadCallback(UserChannel userChannel) {
        this.userChannel = userChannel;
    }

    @Override
    public void onSuccess() {
        try {
            // The cached names are the user id plus "_Profile_0" or "_Profile_1", joined straight
            // onto the media storage path with no separator added.
            String profileFileName0 = ChannelApi.getUserId() + "_Profile_0";
            String profileFileName1 = ChannelApi.getUserId() + "_Profile_1";
            String storagePath = GlobalApplication.getMediaStoragePath(userChannel);
            File file = new File(storagePath + profileFileName0);
            File file2 = new File(storagePath + profileFileName1);
            if (file.exists()) {
                file.delete();
            }
            if (file2.exists()) {
                file2.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        userChannel.prefsEditor.putBoolean("user_channel_profile_changed", true).putBoolean("channel_repost_changes_made_without_submit", true).apply();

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
