/*
 * Resets the row and the player once otherAudio playback ends. When the adapter's shared
 * MediaPlayer finishes, it clears that row's seek bar, message flag and play icon, then releases
 * the player and cancels the progress timer and task. Nulling the adapter field is what lets the
 * next playAudio call build a fresh player.
 */
package community.adapter;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener{

    final AudioPreparationListener listener;
    AudioCompletionListener(AudioPreparationListener listener){
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        this.listener.holder.binding.otherAudioProgress.setProgress(0);
        this.listener.adapter.messages.get(this.listener.position).setDeleted(false);
        this.listener.adapter.setAudioPlayIcon(this.listener.holder.binding.otherAudioIcon,
                this.listener.adapter.getAudioName(this.listener.position), false);
        this.listener.adapter.mediaPlayer.pause();
        this.listener.adapter.mediaPlayer.stop();
        this.listener.adapter.mediaPlayer.release();
        this.listener.adapter.mediaPlayer = null;
        if (this.listener.adapter.playbackTimer != null)
            this.listener.adapter.playbackTimer.cancel();
        if (this.listener.adapter.playbackTask != null)
            this.listener.adapter.playbackTask.cancel();
    }
}
