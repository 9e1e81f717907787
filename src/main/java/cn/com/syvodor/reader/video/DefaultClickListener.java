package cn.com.syvodor.reader.video;

import android.view.View;

/**
 * Goes to the next file and keeps the controls visible.
 */
class DefaultClickListener implements View.OnClickListener {

    final VideoPlayerActivity activity;

    DefaultClickListener (VideoPlayerActivity activity)
    {
        this.activity=activity;
    }


    @Override
    public void onClick(View v) {
        activity.playNext();
        activity.showControls(true);
    }
}
