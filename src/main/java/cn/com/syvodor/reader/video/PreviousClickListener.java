/*
 * Previous-button handler that asks the activity to play the previous item, then shows the
 * controls so they stay visible.
 */
package cn.com.syvodor.reader.video;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {

    final VideoPlayerActivity activity;

    PreviousClickListener (VideoPlayerActivity activity)
    {
        this.activity=activity;
    }


    @Override
    public void onClick(View v) {
        activity.playPrevious();
        activity.showControls(true);
    }
}
