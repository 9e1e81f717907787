/*
 * Seek bar listener for the playback position. While the user drags, it shows the candidate time
 * against the total, and the seek itself happens only when the drag ends.
 */
package cn.com.syvodor.reader.video;

import android.widget.SeekBar;

class SeekProgressListener implements SeekBar.OnSeekBarChangeListener {

    final VideoPlayerActivity activity;

    SeekProgressListener (VideoPlayerActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(fromUser){
            activity.showControls(true);
            activity.showSlidingScreenInfo(activity.formatTime(progress, seekBar.getMax())+"/"+activity.formatTime(seekBar.getMax(), seekBar.getMax()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks once on release instead of on every progress step during the drag.
        activity.player.seekTo(seekBar.getProgress());
    }
}
