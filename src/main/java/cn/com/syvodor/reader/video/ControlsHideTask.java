/*
 * Runnable that hides the player controls by calling showControls(false) on the activity when run.
 */
package cn.com.syvodor.reader.video;

class ControlsHideTask implements Runnable {

    final VideoPlayerActivity activity;

    ControlsHideTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.showControls(false);
    }
}
