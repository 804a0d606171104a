/*
 * Timer task for the myAudio row. About once a second, on the Timer's thread, it copies the shared
 * player's position in milliseconds into the seek bar, but only while a player exists and is
 * playing.
 */
package community.adapter;

import java.util.TimerTask;

class PlaybackProgressTask extends TimerTask{

    final AudioPlaybackStartListener listener;
    final CommunityMessageAdapter.MessageViewHolder holder;

    PlaybackProgressTask(AudioPlaybackStartListener listener, CommunityMessageAdapter.MessageViewHolder holder){
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public void run() {
        if(this.listener.adapter.mediaPlayer != null && this.listener.adapter.mediaPlayer.isPlaying())
            this.holder.binding.myAudioProgress.setProgress(this.listener.adapter.mediaPlayer.getCurrentPosition());
    }
}
