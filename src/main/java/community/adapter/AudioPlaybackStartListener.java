/*
 * Plays the audio of a message in the myAudio views once a task hands over its Uri, keeping one
 * MediaPlayer, timer and playing row in shared adapter fields. onSuccess casts the result and
 * calls playAudio. With no active player, playAudio creates one and prepares it asynchronously;
 * startPlayback starts it when ready, and stopPlayback tears it down on completion. With a player
 * already active, it instead releases that player, resets the rows involved and clicks the play
 * button again, so the next pass finds no player.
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

class AudioPlaybackStartListener implements OnSuccessListener{

    final int position;
    final MessageViewHolder holder;
    final CommunityMessageAdapter adapter;

    AudioPlaybackStartListener(CommunityMessageAdapter adapter, MessageViewHolder holder, int position){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    /**
     * Runs after the asynchronous prepare, so getDuration is valid and sets the seek bar maximum
     * in milliseconds, the unit PlaybackProgressTask writes. Playback starts in any case, but the
     * loader, flag, icon and timer are set only while the window is shown. playingHolder is
     * normally set in playAudio, so the null check only matters if it was cleared meanwhile.
     */
    private void startPlayback(final MessageViewHolder holder, int position, MediaPlayer mp) {

        holder.binding.myAudioProgress.setMax(this.adapter.mediaPlayer.getDuration());
        this.adapter.mediaPlayer = mp;

        this.adapter.mediaPlayer.start();

        if (this.adapter.getActivity().getWindow().getDecorView().getRootView().isShown()) {
            if (this.adapter.playingHolder == null) {
                this.adapter.playingHolder = holder;
                this.adapter.playingPosition = position;
            }
            this.adapter.playingHolder.binding.myAudioLoader.setVisibility(View.GONE);
            this.adapter.messages.get(position).setDeleted(true);

            this.adapter.setAudioPlayIcon(this.adapter.playingHolder.binding.myAudioIcon, this.adapter.getAudioName(position), true);
            this.adapter.playbackTask = new PlaybackProgressTask( this, holder);
            this.adapter.playbackTimer = new Timer();
            // No delay and a 1000 ms period, so the seek bar updates at once and then each second.
            this.adapter.playbackTimer.schedule(this.adapter.playbackTask, 0, 1000);
        }
    }

    /**
     * Completion path. The UI is reset first, then the player is released and the field nulled,
     * and only then are the timer and task cancelled so they stop polling the player.
     */
    private void stopPlayback(MessageViewHolder holder, int position, MediaPlayer mp) {

        holder.binding.myAudioProgress.setProgress(0);
        this.adapter.messages.get(position).setDeleted(false);
        this.adapter.playingHolder.binding.myAudioLoader.setVisibility(View.GONE);
        this.adapter.setAudioPlayIcon(holder.binding.myAudioIcon, this.adapter.getAudioName(position), false);
        this.adapter.mediaPlayer.pause();
        this.adapter.mediaPlayer.stop();
        this.adapter.mediaPlayer.release();
        this.adapter.mediaPlayer = null;
        if (this.adapter.playbackTimer != null)
            this.adapter.playbackTimer.cancel();
        if (this.adapter.playbackTask != null)
            this.adapter.playbackTask.cancel();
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

                this.adapter.mediaPlayer.setOnCompletionListener(mp -> stopPlayback(holder, this.position, mp));


                // Each new player replaces this row's seek bar listener.
                holder.binding.myAudioProgress.setOnSeekBarChangeListener(new PlaybackSeekListener(this));

            } catch ( IOException | NullPointerException e ) {
                e.printStackTrace();
                this.adapter.playingHolder.binding.myAudioLoader.setVisibility(View.GONE);
            }
        } else {
            // a player is already active: stop it, reset the UI and restart via the play button
            try {
                holder.binding.myAudioProgress.setProgress(0);
                this.adapter.messages.get(this.position).setDeleted(false);
                this.adapter.setAudioPlayIcon(holder.binding.myAudioIcon, this.adapter.getAudioName(this.position), false);
                try{
                    // isPlaying guards pause and stop, so a paused or still-preparing player goes
                    // straight to release.
                    if (this.adapter.mediaPlayer != null && this.adapter.mediaPlayer.isPlaying()){
                        this.adapter.mediaPlayer.pause();
                        this.adapter.mediaPlayer.stop();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    this.adapter.playingHolder.binding.myAudioLoader.setVisibility(View.GONE);
                }

                this.adapter.mediaPlayer.release();
                this.adapter.mediaPlayer = null;

                if (this.adapter.playbackTimer != null)
                    this.adapter.playbackTimer.cancel();

                if (this.adapter.playbackTask != null)
                    this.adapter.playbackTask.cancel();

                // When another row was playing, its controls and its message are reset too.
                if (this.adapter.playingHolder != null && this.adapter.playingHolder != this.holder) {
                    this.adapter.playingHolder.binding.myAudioProgress.setProgress(0);
                    this.adapter.messages.get(this.adapter.playingPosition).setDeleted(false);
                    this.adapter.setAudioPlayIcon(this.adapter.playingHolder.binding.myAudioIcon, this.adapter.getAudioName(this.adapter.playingPosition), false);
                    this.adapter.setAudioPlayIcon(this.adapter.playingHolder.binding.otherAudioIcon, this.adapter.getAudioName(this.adapter.playingPosition), false);
                }
                // performClick re-runs the button's click listener; with mediaPlayer now null, a
                // resulting playAudio call takes the first branch.
                holder.binding.myAudioPlayButton.performClick();
            } catch (NullPointerException | IllegalStateException e) {
                e.printStackTrace();
                this.adapter.playingHolder.binding.myAudioLoader.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSuccess(Object o) {

        // Any result that is not a Uri throws ClassCastException here.
        Uri audioURI = (Uri) o;

        playAudio(audioURI);
    }
}
