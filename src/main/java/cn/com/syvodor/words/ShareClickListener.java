/*
 * Sends the article url as plain text, with 精彩博文 as the subject, through the system chooser. The
 * chooser is given no title.
 */
package cn.com.syvodor.words;

import android.content.Intent;
import android.view.View;

/**
 * Shares the article's address as text.
 */
class ShareClickListener implements View.OnClickListener {
  final WebWordsActivity activity;
  final String url;

  ShareClickListener(WebWordsActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_SUBJECT, "精彩博文");
    intent.putExtra(Intent.EXTRA_TEXT, url);
    activity.startActivity(Intent.createChooser(intent, null));
  }
}
