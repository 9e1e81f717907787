// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): a header or footer that
// shows the pull, release or refreshing label; hidden while not pulled.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class LoadingLayout extends TextView implements ILoadingLayout {

	CharSequence pullLabel, releaseLabel, refreshingLabel;

	LoadingLayout(Context context, int pull, int release, int refreshing) {
		super(context);
		pullLabel = context.getString(pull);
		releaseLabel = context.getString(release);
		refreshingLabel = context.getString(refreshing);
		setGravity(Gravity.CENTER);
		setPadding(0, 20, 0, 20);
		setVisibility(GONE);
	}

	void show(CharSequence label) {
		setText(label);
		setVisibility(VISIBLE);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
	}
}
