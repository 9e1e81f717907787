/*
 * Carries parallel title, time and address lists for one loaded batch.
 */
package cn.com.syvodor.words;

import java.util.List;

public class WordsData {
  List titles;
  List times;
  List urls;
  final MywordsListActivity activity;

  public WordsData(MywordsListActivity activity) {
    this.activity = activity;
  }
}
