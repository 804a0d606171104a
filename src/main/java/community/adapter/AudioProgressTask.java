/*
 * Runs on the Timer's own thread about once a second, copying the shared player's current position
 * in milliseconds into the otherAudio seek bar, whose maximum startPlayback set to the duration.
 */
package community.adapter;

import community.adapter.CommunityMessageAdapter.MessageViewHolder;

import java.util.TimerTask;

class AudioProgressTask extends TimerTask{

    final MessageViewHolder holder;
    final AudioPreparationListener listener;

    AudioProgressTask(AudioPreparationListener listener, MessageViewHolder holder){
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public void run() {

        // Ticks after release or while paused do nothing.
        if (this.listener.adapter.mediaPlayer != null && this.listener.adapter.mediaPlayer.isPlaying())
            this.holder.binding.otherAudioProgress.setProgress(this.listener.adapter.mediaPlayer.getCurrentPosition());
    }
}
