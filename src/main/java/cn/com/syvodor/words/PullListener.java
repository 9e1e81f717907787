/*
 * Handles pull gestures on the activity's pull-to-refresh list. A pull from the top relabels the
 * header and runs a reload task on the thread pool. A pull from the bottom relabels the footer and
 * runs a task that loads more entries. Both tasks run off the UI thread and end by sending message
 * 1 to the activity's handler.
 */
package cn.com.syvodor.words;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.talralin.util.tool.ThreadPool;

class PullListener implements PullToRefreshBase.OnRefreshListener<ListView> {
  final MywordsListActivity activity;

  PullListener(MywordsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
      // The proxy flags (true, false) select the header labels; the branch below uses (false,
      // true) for the footer.
      this.activity.listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
      this.activity.listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
      this.activity.listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
      ThreadPool.runAsync(new PullDownRefreshTask(this));
      System.out.println("下拉刷新-------------------------------------------");
      return;
    } else {
      // Any other mode returns without starting a task.
      if (!(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END))
        return;
        this.activity.listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        this.activity.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        this.activity.listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        ThreadPool.runAsync(new PullUpLoadTask(this));
        System.out.println("上拉加载更多。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。");
    }
  }
}
