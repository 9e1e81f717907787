package cn.com.syvodor.res;

/**
 * The pull-to-refresh header that MyListView and MyGridView inflate, under the name its lists use.
 */
public final class HeadLayout {

	public final static int head = R.layout.xlistview_header;
}
