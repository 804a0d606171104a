package community.adapter;

import android.view.View;

import community.adapter.CommunityMessageAdapter.MessageViewHolder;
import cc.seltavik.com.chefchili.utils.CustomVideoView;

/**
 * Hides the own video loader once playback starts; pausing leaves the loader as it is.
 */
class VideoHideListener implements CustomVideoView.PlayPauseListener{

        final MessageViewHolder holder;
        final CommunityMessageAdapter adapter;

        VideoHideListener(CommunityMessageAdapter adapter, MessageViewHolder holder){
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onPlay() {
                // Only the own loader is hidden; the other one belongs to
                // VideoOverlayHideListener.
                holder.binding.myVideoLoader.setVisibility(View.GONE);
        }

        @Override
        public void onPause() {

        }
    }
