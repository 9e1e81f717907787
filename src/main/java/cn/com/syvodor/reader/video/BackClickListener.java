/*
 * Click handler that forwards a back-button tap to the player activity's onBackClick.
 */
package cn.com.syvodor.reader.video;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final VideoPlayerActivity activity;

    BackClickListener (VideoPlayerActivity activity)
    {
        this.activity=activity;
    }


    @Override
    public void onClick(View v) {
        activity.onBackClick();
    }
}
