/*
 * Grows the loaded count by up to ten entries in the background, then sends message 1 so the
 * handler ends the refresh indicator.
 */
package cn.com.syvodor.words;

class PullUpLoadTask implements Runnable {
  final PullListener parent;

  PullUpLoadTask(PullListener parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    // Loads up to ten more entries, but never past the total
    if (this.parent.activity.totalCount >= this.parent.activity.currentCount + 10) {
      this.parent.activity.loadWords(this.parent.activity.currentCount + 10);
      this.parent.activity.currentCount += 10;
    } else {
      // Example: with total 25 and current 20, this loads up to 25 and current becomes 25; if
      // current already equals total, it stays unchanged.
      this.parent.activity.loadWords(this.parent.activity.currentCount + (this.parent.activity.totalCount - this.parent.activity.currentCount));
      this.parent.activity.currentCount += this.parent.activity.totalCount - this.parent.activity.currentCount;

    }
    this.parent.activity.handler.sendEmptyMessage(1);
  }
}
