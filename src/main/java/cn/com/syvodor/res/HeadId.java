package cn.com.syvodor.res;

/**
 * The views of the pull-to-refresh header (HeadLayout.head), under the names its lists use.
 */
public final class HeadId {

	public final static int head_arrowImageView = R.id.xlistview_header_arrow;
	public final static int head_progressBar = R.id.xlistview_header_progressbar;
	public final static int head_tipsTextView = R.id.xlistview_header_hint_textview;
	public final static int head_lastUpdatedTextView = R.id.xlistview_header_time;
}
