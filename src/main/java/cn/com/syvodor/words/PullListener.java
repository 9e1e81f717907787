package cn.com.syvodor.words;

import com.handmark.pulltorefresh.library.l;
import com.talralin.util.tool.ThreadPool;

class PullListener implements l {
  final MywordsListActivity activity;

  PullListener(MywordsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(com.handmark.pulltorefresh.library.e refreshView) {
    if (this.activity.listView.a()) {
      this.activity.listView.a(false, true).setPullLabel("下拉刷新");
      this.activity.listView.a(false, true).setRefreshingLabel("正在刷新...");
      this.activity.listView.a(false, true).setReleaseLabel("松开刷新");
      ThreadPool.runAsync(new PullDownRefreshTask(this));
      System.out.println("下拉刷新-------------------------------------------");
      return;
    } else {
      if (!(this.activity.listView.b()))
        return;
        this.activity.listView.a(false, true).setPullLabel("上拉加载");
        this.activity.listView.a(false, true).setRefreshingLabel("正在加载...");
        this.activity.listView.a(false, true).setReleaseLabel("松开加载");
        ThreadPool.runAsync(new PullUpLoadTask(this));
        System.out.println("上拉加载更多。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。");
    }
  }
}
