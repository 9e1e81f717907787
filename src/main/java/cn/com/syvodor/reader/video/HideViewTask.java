/*
 * Runnable that hides the activity's info view with GONE, so the view also stops taking layout
 * space.
 */
package cn.com.syvodor.reader.video;

import android.view.View;

class HideViewTask implements Runnable {

    final VideoPlayerActivity activity;

    HideViewTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.infoView.setVisibility(View.GONE);
    }
}
