/*
 * Seek bar listener that sets the player window's brightness from the bar position. Only changes
 * made by the user's drag act, so progress set from code leaves brightness alone.
 */
package cn.com.syvodor.reader.video;

import android.view.WindowManager;
import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    final VideoPlayerActivity activity;

    BrightnessSeekListener (VideoPlayerActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if(fromUser){
            // Keeps the controls showing while the user drags the bar.
            activity.showControls(true);
            WindowManager.LayoutParams lp =activity.getWindow().getAttributes();
            // Dividing by 255 maps progress 255 to full brightness 1.0 and progress 128 to about
            // 0.50.
            lp.screenBrightness = progress / 255f;
            activity.getWindow().setAttributes(lp);
        }
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
