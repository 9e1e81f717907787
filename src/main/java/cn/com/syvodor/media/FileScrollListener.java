/*
 * Drives thumbnail loading from list scroll events, remembering the last scroll state because
 * onScroll does not report it.
 */
package cn.com.syvodor.media;

import android.widget.AbsListView;

class FileScrollListener implements AbsListView.OnScrollListener {
	final MediaFilesFragment fragment;
	private int scrollState;
	/**
	 * Guards a one-time load on the first layout that shows any items, so the opening screen gets
	 * thumbnails without any scroll.
	 */
	private boolean firstScroll;

	FileScrollListener(MediaFilesFragment parent) {
		fragment = parent;
		scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
		firstScroll = true;
	}

	@Override
	public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			fragment.loadVisibleThumbnails();
		}
		if (firstScroll && visibleItemCount > 0) {
			firstScroll = false;
			fragment.thumbAdapter.loadVisibleThumbnails(view);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
		if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			fragment.loadVisibleThumbnails();
		}
		// Forwarded on every state change, idle or not.
		fragment.thumbAdapter.onScrollStateChanged(view, state);
	}
}
