package cn.com.syvodor.reader.video;

/**
 * Refreshes the position while playing; PlayerCallback posts and removes it.
 */
class ProgressTask implements Runnable {

    final VideoPlayerActivity activity;

    ProgressTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateProgress();
        activity.handler.postDelayed(this, 1000);
    }
}
