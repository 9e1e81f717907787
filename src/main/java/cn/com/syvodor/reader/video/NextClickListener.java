/*
 * Next-button handler that asks the activity to play the next item, then shows the controls so
 * they stay visible.
 */
package cn.com.syvodor.reader.video;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    final VideoPlayerActivity activity;

    NextClickListener (VideoPlayerActivity activity)
    {
        this.activity=activity;
    }


    @Override
    public void onClick(View v) {
        activity.playNext();
        activity.showControls(true);
    }
}
