/*
 * Adds an inflated header as the first child and hides it by scrolling the layout by the header's
 * height. dispatchTouchEvent watches vertical drags; when shouldIntercept allows, pullHeader moves
 * the header by half the finger's movement and the children's gesture is cancelled. On release,
 * onRelease either hides the header or shows it fully in the Refreshing state, animated with the
 * Scroller through computeScroll. When that animation ends, computeScroll notifies the listener
 * once and posts a collapse two seconds later.
 */
package com.talralin.util.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.talralin.util.IdRes;
import com.talralin.util.LayoutRes;
import com.talralin.util.support.ConvertUtils;

/**
 * 下拉刷新
 */
public class PullRefreshView extends LinearLayout {

	private int lastTouchY;
	private int headerHeight;
	private View headerView;
	private ViewAnimator indicator;
	private TextView promptText;
	private TextView dateText;
	/**
	 * How far the header is pulled: -headerHeight when hidden, 0 when fully shown, above 0 when
	 * pulled further; the view is scrolled to -headerOffset.
	 */
	private int headerOffset;
	private RefreshState state;

	private final Rect hitRect = new Rect();
	private boolean intercepting = false;
	/**
	 * The Scroller's last y, so that computeScroll applies only the change since the previous
	 * frame.
	 */
	private int scrollPosition;
	private Scroller scroller;
	private OnRefreshListener refreshListener;
	/** Set once the listener has heard of the current refresh. */
	private boolean refreshNotified;

	public PullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		initHeader(context);
	}

	/**
	 * 获取触摸的View
	 */
	private View findTouchedChild(int x, int y) {
		getHitRect(hitRect);
		// Children are checked from last to first; hidden ones are skipped unless an animation is
		// running on them.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (child.getVisibility() != VISIBLE && child.getAnimation() == null)
				continue;
			child.getHitRect(hitRect);
			if (hitRect.contains(x, y))
				return child;
		}
		return null;
	}

	/**
	 * 下拉
	 */
	private void pullHeader(int dY) {
		headerOffset += dY;
		// An offset below -headerHeight is undone, so the header cannot be pushed past hidden.
		// Example with a 100px header: hidden is -100, and LoseRefresh starts at 100, which takes
		// 400px of finger movement at half speed.
		if (headerOffset >= -headerHeight) {
			scrollTo(0, -headerOffset);
		} else {
			headerOffset -= dY;
		}

		if (headerOffset < headerHeight) {
			setState(RefreshState.PullDown);
		} else {
			setState(RefreshState.LoseRefresh);
		}
	}

	private void initHeader(Context context) {
		headerView = LayoutInflater.from(context).inflate(
				LayoutRes.view_pull_refresh, null);

		indicator = (ViewAnimator) headerView
				.findViewById(IdRes.vpr_van_indicator);
		promptText = (TextView) headerView.findViewById(IdRes.vpr_txt_prompt);
		dateText = (TextView) headerView.findViewById(IdRes.vpr_txt_date);
		TextView fixText = (TextView) headerView.findViewById(IdRes.vpr_txt_fix);
		fixText.setText(ConvertUtils.formatTimestamp(System.currentTimeMillis()));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		headerView.setLayoutParams(params);
		addView(headerView);

		// Unspecified specs let the header report its natural height before any layout.
		this.headerView.measure(0, 0);
		this.headerHeight = this.headerView.getMeasuredHeight();
		// The offset starts at 0, so this moves it to -headerHeight, scrolls the header out of
		// view and sets the first state, PullDown.
		pullHeader(-this.headerHeight);
	}

	private void setState(RefreshState state) {
		if (this.state == state)
			return;
		this.state = state;
		updateHeader();
	}

	/**
	 * 是否应该拦截滑动事件，判断是否要下拉刷新
	 */
	private boolean shouldIntercept(int x, int y, int dY) {
		// No pulling is allowed while a refresh is running.
		if (state == RefreshState.Refreshing)
			return false;
		if (dY < 0) { // 向上滑，头部未收起时拦截
			// An upward drag is taken while the header is showing, so pushing up collapses the
			// header before the content scrolls.
			return this.headerOffset != -this.headerHeight;
		} else { // 向下滑，子View到顶时下拉刷新
			View child = findTouchedChild(x, y);
			if (child instanceof AbsListView) {
				// 如果ListView已经到顶了，则下拉刷新, 否则不是刷新
				if (!((AbsListView) child).canScrollVertically(-1)) {
					return true;
				}
			} else if(child instanceof ScrollView) {
				if (!((ScrollView) child).canScrollVertically(-1)) {
					return true;
				}
			} else {
				// Other children, or a touch outside every child, always allow pulling.
				return true;
			}
			return false;
		}
	}

	/**
	 * 检查状态进行不同的操作
	 */
	private void onRelease() {
		// A release with the header already hidden does nothing.
		if (this.headerOffset == -this.headerHeight) {
			return;
		}

		RefreshState state = this.state;
		int startY = this.headerOffset;
		
		// A refresh starts only if the header was let go past the threshold; the header then moves
		// to fully shown over 1s, otherwise it hides over 0.5s.
		if (state == RefreshState.LoseRefresh) { // 如果放手状态就说明触发了刷新
			this.headerOffset = 0;
			refreshNotified = false;
			setState(RefreshState.Refreshing);
			// Example: released at offset 120, the delta is -120; computeScroll applies scrollBy
			// with the opposite sign until the view's scroll moves from -120 to 0.
			animateScroll(this.headerOffset - startY, 1000);
		} else {
			this.headerOffset = -this.headerHeight;
			setState(RefreshState.PullDown);
			animateScroll(this.headerOffset - startY, 500);
		}
	}

	private void animateScroll(int headerDY, int duration) {
		scrollPosition = 0;
		scroller.startScroll(0, scrollPosition, 0, headerDY, duration);
		invalidate();
	}

	private void updateHeader() {
		RefreshState state = this.state;
		if (state == null)
			return;

		// The indicator's children must be in the same order as the RefreshState constants.
		indicator.setDisplayedChild(state.ordinal());
		promptText.setText(state.label);

		if (state == RefreshState.Refreshing) {
			dateText.setVisibility(VISIBLE);
			dateText.setText(ConvertUtils.formatTimestamp(System.currentTimeMillis()));
		} else
			dateText.setVisibility(GONE);
	}

	/**
	 * While Refreshing the state is not LoseRefresh, so onRelease takes the hide branch and
	 * returns to PullDown.
	 */
	public void completeRefresh() {
		this.onRelease();
	}

	@Override
	public void computeScroll() {
		// Each draw advances the animation. Once the scroller is idle in Refreshing state, it
		// notifies the listener and posts a collapse for 2 seconds later, once per refresh.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			scrollBy(0, scrollPosition - y);
			scrollPosition = y;
			
			invalidate();

		} else if (this.state == RefreshState.Refreshing && !refreshNotified) {
			refreshNotified = true;
			// 2秒后将刷新状态取消
			final Handler handler = new Handler();
			handler.postDelayed(new PullRefreshRunnable(this), 2000);

			if (refreshListener != null) {
				refreshListener.onRefresh();
			}
		}
	}

	/**
	 * 分发Touch事件，如果需要就拦截
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = (int) ev.getY();
			intercepting = false;
			break;

		case MotionEvent.ACTION_MOVE:
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int dY = y - lastTouchY; // 判断是否为上下滑动
			intercepting = shouldIntercept(x, y, dY)
					&& Math.abs(dY) >= 2;
			if (intercepting) { // 如果是下拉动作则拦截
				System.out.println("interceptTouchEvent");
				pullHeader(dY / 2);
				// The cancel makes children drop the gesture they had started; the action is then
				// set back on this event object.
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(ev);
				ev.setAction(MotionEvent.ACTION_MOVE);
			}
			lastTouchY = y;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			onRelease();
			if (intercepting) {
				// 如果是拦截动作，则发送消息时就得取消，防止响应其它的事件
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(ev);
			}
			break;
		}
		// Events not taken for the header reach children as usual, and this view always reports
		// them as handled.
		if (!intercepting)
			super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Adding headerHeight to the packed spec adds it to the size part, which gives the content
		// extra room for the header.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec + headerHeight);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}
}
