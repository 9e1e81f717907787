/*
 * Reloads words up to the activity's current count, then sends message 1 so the handler stops the
 * refresh indicator.
 */
package cn.com.syvodor.words;

class PullDownRefreshTask implements Runnable {
  final PullListener parent;

  PullDownRefreshTask(PullListener parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    this.parent.activity.loadWords(this.parent.activity.currentCount);
    this.parent.activity.handler.sendEmptyMessage(1);
  }
}
