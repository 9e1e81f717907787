/*
 * Applies the results of background loads on the handler's thread. Message 1 ends the refresh
 * indicator. Any other message carries a WordsData whose entries are appended to the activity's
 * list and shown through a newly built adapter.
 */
package cn.com.syvodor.words;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import java.util.HashMap;

class WordsHandler extends Handler {
  final MywordsListActivity activity;

  WordsHandler(MywordsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    super.handleMessage(message);
    if (message.what == 1) {
      this.activity.listView.onRefreshComplete();

      return;
    }

    WordsData wordsData = (WordsData) message.obj;
    // Index i of each list forms one row, so times and urls need at least as many items as titles.
    for (int i = 0; i < wordsData.titles.size(); ++i) {
      HashMap map = new HashMap();
      map.put("Title", wordsData.titles.get(i));
      map.put("Time", wordsData.times.get(i));
      map.put("Url", wordsData.urls.get(i));
      this.activity.dataList.add(map);
    }

    // Only Title and Time are bound to views; Url stays in the row map for other uses.
    this.activity.adapter = new SimpleAdapter(this.activity, this.activity.dataList,
        cn.com.syvodor.res.LayoutIds.adapter_mywords, new String[]{"Title", "Time"},
        new int[]{cn.com.syvodor.res.ViewIds.tv_mywords_title, cn.com.syvodor.res.ViewIds.tv_mywords_time});

    this.activity.listView.setAdapter(this.activity.adapter);
  }
}
