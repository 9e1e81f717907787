// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): a vertical layout of
// header, refreshable view and footer. Pulling down at the top (or up at the end) past a distance
// and letting go shows the refreshing label and calls the listener until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.syvodor.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final LoadingLayout header;
	private final LoadingLayout footer;
	private final T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private LoadingLayout pulling;
	private boolean release, refreshing;
	private float startY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new LoadingLayout(context, R.string.pull_to_refresh_pull_label,
				R.string.pull_to_refresh_release_label, R.string.pull_to_refresh_refreshing_label);
		footer = new LoadingLayout(context, R.string.pull_to_refresh_from_bottom_pull_label,
				R.string.pull_to_refresh_from_bottom_release_label,
				R.string.pull_to_refresh_from_bottom_refreshing_label);
		refreshableView = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public boolean isHeaderShown() {
		return header.getVisibility() == VISIBLE;
	}

	public boolean isFooterShown() {
		return footer.getVisibility() == VISIBLE;
	}

	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		return new LoadingLayoutProxy(includeStart ? header : null, includeEnd ? footer : null);
	}

	public final void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			pulling = null;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - startY;
			float distance = 60 * getResources().getDisplayMetrics().density;
			if (pulling == null && !refreshing) {
				if (dy > 0 && mode != Mode.DISABLED && mode != Mode.PULL_FROM_END
						&& !refreshableView.canScrollVertically(-1))
					pulling = header;
				else if (dy < 0 && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)
						&& !refreshableView.canScrollVertically(1))
					pulling = footer;
			}
			if (pulling != null) {
				release = Math.abs(dy) >= distance;
				pulling.show(release ? pulling.releaseLabel : pulling.pullLabel);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling != null) {
				LoadingLayout shown = pulling;
				pulling = null;
				if (release && listener != null) {
					refreshing = true;
					shown.show(shown.refreshingLabel);
					listener.onRefresh(this);
				} else
					shown.setVisibility(GONE);
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
