/*
 * Runnable that asks the list activity to load words up to its current count.
 */
package cn.com.syvodor.words;

class InitialLoadTask implements Runnable {
  final MywordsListActivity activity;

  InitialLoadTask(MywordsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.loadWords(this.activity.currentCount);
  }
}
