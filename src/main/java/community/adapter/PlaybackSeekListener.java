/*
 * Seek handler for the myAudio row. A user drag seeks the shared player to that millisecond and
 * resumes it. Updates from PlaybackProgressTask have fromUser false and are ignored, so they cause
 * no seek.
 */
package community.adapter;

import android.widget.SeekBar;

class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener{

    final AudioPlaybackStartListener listener;

    PlaybackSeekListener(AudioPlaybackStartListener listener){
        this.listener = listener;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {

        if(this.listener.adapter.mediaPlayer != null && fromUser) {
            this.listener.adapter.mediaPlayer.seekTo(i);
            this.listener.adapter.mediaPlayer.start();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
