/*
 * Seek bar listener that sets the music stream volume to the bar's progress whenever the user
 * drags it, keeping the controls visible.
 */
package cn.com.syvodor.reader.video;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final VideoPlayerActivity activity;

    VolumeSeekListener (VideoPlayerActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(fromUser){
            activity.showControls(true);
            // Flags 0 changes the volume without showing the system volume panel or playing a
            // sound.
            activity.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
