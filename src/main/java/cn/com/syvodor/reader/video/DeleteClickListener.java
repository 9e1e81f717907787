/*
 * Handles the delete button: pauses playback, deletes the file at the current path, then shows the
 * controls again.
 */
package cn.com.syvodor.reader.video;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final VideoPlayerActivity activity;

    DeleteClickListener (VideoPlayerActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.player.pause();
        activity.delete(activity.mCurPath);
        activity.showControls(true);
    }
}
