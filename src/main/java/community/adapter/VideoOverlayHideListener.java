/*
 * Play and pause hook for a video row. It hides the otherVideoLoader as soon as playback starts,
 * and since pausing does nothing, the loader stays hidden after later pauses.
 */
package community.adapter;

import android.view.View;

import community.adapter.CommunityMessageAdapter.MessageViewHolder;
import cc.seltavik.com.chefchili.utils.CustomVideoView;

class VideoOverlayHideListener implements CustomVideoView.PlayPauseListener{

    final MessageViewHolder holder;
    final CommunityMessageAdapter adapter;

    VideoOverlayHideListener(CommunityMessageAdapter adapter, MessageViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onPlay() {
        holder.binding.otherVideoLoader.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {

    }
}
