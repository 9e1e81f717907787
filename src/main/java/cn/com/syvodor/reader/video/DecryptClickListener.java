/*
 * Handles the decrypt button: pauses playback, decrypts the file at the current path, then shows
 * the controls again.
 */
package cn.com.syvodor.reader.video;

import android.view.View;

class DecryptClickListener implements View.OnClickListener {

    final VideoPlayerActivity activity;

    DecryptClickListener (VideoPlayerActivity activity)
    {
        this.activity=activity;
    }


    @Override
    public void onClick(View v) {
        activity.player.pause();
        activity.decrypt(activity.mCurPath);
        activity.showControls(true);
    }
}
