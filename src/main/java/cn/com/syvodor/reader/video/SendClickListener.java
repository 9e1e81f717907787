/*
 * Send-button handler: pauses playback, sends the file at the current path, then shows the
 * controls again.
 */
package cn.com.syvodor.reader.video;

import android.view.View;

class SendClickListener implements View.OnClickListener {

    final VideoPlayerActivity activity;

    SendClickListener (VideoPlayerActivity activity)
    {
        this.activity=activity;
    }


    @Override
    public void onClick(View v) {
        activity.player.pause();
        activity.send(activity.mCurPath);
        activity.showControls(true);
    }
}
