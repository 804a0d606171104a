package community.adapter;

import android.view.View;

import community.adapter.CommunityMessageAdapter.MessageViewHolder;
import cc.seltavik.com.chefchili.utils.CustomVideoView;

/**
 * Hides the primary video loader once playback starts; pausing leaves the loader as it is.
 */
class VideoHideListener implements CustomVideoView.VideoStateListener{

        final MessageViewHolder holder;
        final CommunityMessageAdapter adapter;

        VideoHideListener(CommunityMessageAdapter adapter, MessageViewHolder holder){
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onPlay() {
                // Only the primary loader is hidden; the secondary one belongs to
                // VideoOverlayHideListener.
                holder.binding.videoLoaderPrimary.setVisibility(View.GONE);
        }

        @Override
        public void onPause() {

        }
    }
