/*
 * Does the same as the myAudio playback path, but drives the otherAudio views of a row. onSuccess
 * passes the task's Uri to playAudio. playAudio either builds and asynchronously prepares the
 * adapter's shared MediaPlayer, or tears down an active one and re-clicks the play button.
 * startPlayback sizes the seek bar and starts the one-second AudioProgressTask.
 * AudioCompletionListener and AudioSeekListener receive this object to reach the same holder,
 * position and adapter.
 */
package community.adapter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;

import community.adapter.CommunityMessageAdapter.MessageViewHolder;

import java.io.IOException;
import java.util.Timer;

class AudioPreparationListener implements OnSuccessListener{

    final int position;
    final MessageViewHolder holder;
    final CommunityMessageAdapter adapter;

    AudioPreparationListener(CommunityMessageAdapter adapter, MessageViewHolder holder, int position){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    /**
     * Called once the player is prepared, so getDuration gives the seek bar maximum in
     * milliseconds. Unlike the myAudio path, start itself is skipped while the window is not
     * shown, which leaves the player prepared but idle.
     */
    private void startPlayback(final MessageViewHolder holder, int position, MediaPlayer mp) {

        holder.binding.otherAudioProgress.setMax(this.adapter.mediaPlayer.getDuration());
        this.adapter.mediaPlayer = mp;
        if ( this.adapter.getActivity().getWindow().getDecorView().getRootView().isShown()) {
            this.adapter.mediaPlayer.start();
            if (this.adapter.playingHolder == null){
                this.adapter.playingHolder = holder;
                this.adapter.playingPosition = position;
            }

            this.adapter.playingHolder.binding.otherAudioLoader.setVisibility(View.GONE);

            this.adapter.messages.get(position).setDeleted(true);
            this.adapter.setAudioPlayIcon(this.adapter.playingHolder.binding.otherAudioIcon, this.adapter.getAudioName(position), true);

            this.adapter.playbackTask = new AudioProgressTask(this, holder);
            this.adapter.playbackTimer = new Timer();
            // First tick runs immediately, then one each 1000 ms.
            this.adapter.playbackTimer.schedule(this.adapter.playbackTask, 0, 1000);
        }
    }

    public void playAudio(Uri audioURI) {

        if (this.adapter.mediaPlayer == null) {
            this.adapter.mediaPlayer = new MediaPlayer();

            this.adapter.playingHolder = this.holder;
            this.adapter.playingPosition = this.position;

            this.adapter.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {

                this.adapter.mediaPlayer.setDataSource(audioURI.toString());
                this.adapter.mediaPlayer.prepareAsync();
                this.adapter.mediaPlayer.setOnPreparedListener(mp -> startPlayback(holder, this.position, mp));
                // Completion is delegated to AudioCompletionListener, which reads holder and
                // position back from this object.
                this.adapter.mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
                holder.binding.otherAudioProgress.setOnSeekBarChangeListener(new AudioSeekListener(this));

            } catch (IOException | NullPointerException e ) {
                e.printStackTrace();
            }
        } else {
            // a player is already active: stop it, reset the UI and restart via the play button
            try {
                holder.binding.otherAudioProgress.setProgress(0);
                this.adapter.messages.get(this.position).setDeleted(false);
                this.adapter.messages.get(this.position).setDeleted(false);
                this.adapter.setAudioPlayIcon(holder.binding.otherAudioIcon, this.adapter.getAudioName(this.position), false);
                try{
                    // Only a playing player is paused and stopped; release below runs in every
                    // case.
                    if (this.adapter.mediaPlayer != null && this.adapter.mediaPlayer.isPlaying()){
                        this.adapter.mediaPlayer.pause();
                        this.adapter.mediaPlayer.stop();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                this.adapter.mediaPlayer.release();
                this.adapter.mediaPlayer = null;
                if (this.adapter.playbackTimer != null)
                    this.adapter.playbackTimer.cancel();
                if (this.adapter.playbackTask != null)
                    this.adapter.playbackTask.cancel();

                // Another row's controls and message are reset when it was playing.
                if (this.adapter.playingHolder != null && this.adapter.playingHolder != this.holder) {
                    this.adapter.playingHolder.binding.otherAudioProgress.setProgress(0);
                    this.adapter.messages.get(this.adapter.playingPosition).setDeleted(false);
                    this.adapter.setAudioPlayIcon(this.adapter.playingHolder.binding.otherAudioIcon, this.adapter.getAudioName(this.adapter.playingPosition), false);
                }
                // Re-triggers the play button's click listener now that the shared player is null,
                // so a new play request starts from the first branch.
                holder.binding.otherAudioPlayButton.performClick();
            } catch (NullPointerException | IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onSuccess(Object o) {

        // A result that is not a Uri fails with ClassCastException.
        Uri audioURI = (Uri) o;

        playAudio(audioURI);

    }
}
