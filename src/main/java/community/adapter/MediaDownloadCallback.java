/*
 * Records a media item after the remote step succeeds: it stores a MediaItem through the DAO on a
 * background thread. It then passes the message timestamp to the activity's addReportedPost and
 * dismisses the progress dialog. On failure it dismisses the dialog and shows the
 * unsuccessful-download toast.
 */
package community.adapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.community.activity.ActivityCommunityMessages;
import model.community.MediaItem;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.concurrent.Executors;

import callback.CommunityCallback2;

class MediaDownloadCallback implements CommunityCallback2{

    final int position;
    final CommunityMessageAdapter adapter;

    MediaDownloadCallback(CommunityMessageAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Runs on the executor thread; insertMediaItem is a database write.
     */
    private static void queueDownload(MediaItem mediaItem) {
        GlobalApplication.getShoppingDao().insertMediaItem(mediaItem);
    }
    @Override
    public void onFailure(Exception e) {
        adapter.progressDialog.dismiss();
        AppUtils.showToastRes(adapter.context, R.string.download_unsuccessful_msg);
    }


    @Override
    public void onSuccess() {

        MediaItem mediaItem = new MediaItem();
        // The message timestamp fills the mime type field and the adapter's communityId the url
        // field; the same timestamp goes to addReportedPost below.
        mediaItem.setMimeType(adapter.messages.get(position).getTimestamp());
        mediaItem.setUrl(adapter.communityId);

        // the database write must not run on the main thread
        Executors.newSingleThreadExecutor().execute(() -> MediaDownloadCallback.queueDownload(mediaItem));
        ((ActivityCommunityMessages) adapter.context).addReportedPost(adapter.messages.get(position).getTimestamp());

        adapter.progressDialog.dismiss();
    }

}
