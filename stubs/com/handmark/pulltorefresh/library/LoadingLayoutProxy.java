// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): passes labels on to the
// chosen header and/or footer.
package com.handmark.pulltorefresh.library;

class LoadingLayoutProxy implements ILoadingLayout {

	private final LoadingLayout start, end;

	LoadingLayoutProxy(LoadingLayout start, LoadingLayout end) {
		this.start = start;
		this.end = end;
	}

	@Override
	public void setPullLabel(CharSequence label) {
		if (start != null) start.setPullLabel(label);
		if (end != null) end.setPullLabel(label);
	}

	@Override
	public void setRefreshingLabel(CharSequence label) {
		if (start != null) start.setRefreshingLabel(label);
		if (end != null) end.setRefreshingLabel(label);
	}

	@Override
	public void setReleaseLabel(CharSequence label) {
		if (start != null) start.setReleaseLabel(label);
		if (end != null) end.setReleaseLabel(label);
	}
}
