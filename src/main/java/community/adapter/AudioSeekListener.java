/*
 * Seek handler for the otherAudio row. A user drag moves the shared player to the chosen
 * millisecond and resumes playback. Timer updates arrive with fromUser false and are ignored, so
 * they never trigger a seek.
 */
package community.adapter;

import android.widget.SeekBar;

class AudioSeekListener implements SeekBar.OnSeekBarChangeListener{

    final AudioPreparationListener listener;

    AudioSeekListener(AudioPreparationListener listener){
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
