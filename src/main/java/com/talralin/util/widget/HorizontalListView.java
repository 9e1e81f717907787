/*
 * Lays out one child per adapter item in a horizontal row and lets the user drag it sideways. Each
 * layout pass drops all children, gets a new view for every position and measures them. The row is
 * right-aligned when it is wider than the view and left-aligned otherwise. scrollOffset and the
 * two remaining-scroll fields are shared with handleScroll, which keeps scrolling within those
 * bounds. Every touch goes to the gesture detector, and the data observer requests a relayout when
 * the data changes.
 */
package com.talralin.util.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向ListView
 */
public class HorizontalListView extends AdapterView {

    protected ListAdapter adapter;

    private final GestureDetector gestureDetector;

    private final Scroller scroller;

    /**
     * Current horizontal scroll in pixels, reset to 0 by each layout; the gesture listener reads
     * it to hit-test taps.
     */
    float scrollOffset;

    /**
     * Pixels left to scroll toward the first item; above 0 only when the row is wider than the
     * view.
     */
    private float leftScrollRemaining;

    /**
     * Pixels left to scroll back toward the last item; 0 after layout because the row starts
     * right-aligned.
     */
    private float rightScrollRemaining;

    boolean dataChanged = false;

    private DataSetObserver dataObserver = new HorizontalListDataObserver(this);

    private GestureDetector.OnGestureListener gestureListener = new HorizontalListGestureListener(this);

    OnItemClickListener onItemClickListener;

    OnItemSelectedListener onItemSelectedListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    final synchronized void resetViews() {
        removeAllViewsInLayout();
        requestLayout();
    }

    private void addAndMeasureChild(View child, int index) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Children without params get MATCH_PARENT, but the AT_MOST specs below still cap them
            // at this view's size.
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        addViewInLayout(child, index, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    /**
     * Resets scroll to 0, drops the last pass's children and asks the adapter for every item with
     * no recycled view. The child index therefore matches the adapter position.
     */
    private void layoutChildren() {
        removeAllViewsInLayout();
        this.scrollTo(0, 0);
        scrollOffset = 0;
        int count = adapter.getCount();
        int max = getWidth();
        int min = 0;
        // 用于判断是否能滚动
        leftScrollRemaining = 0;
        rightScrollRemaining = 0;

        // 计算所有item的宽度，
        int measureTotal = 0;
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, null, this);
            addAndMeasureChild(child, -1);
            measureTotal += child.getMeasuredWidth();
        }

        // Example: the view is 300 wide and holds three 150-wide children, 450 in total. They are
        // placed right to left at 150..300, 0..150 and -150..0, which makes leftScrollRemaining
        // 150.
        if (measureTotal > max) {
            // 如果满屏幕，就从屏幕右边开始布局
            for (int i = count - 1; i >= 0; i--) {
                View child = this.getChildAt(i);
                int width = child.getMeasuredWidth();
                // This branch centres children vertically; the left-aligned branch places them at
                // top 0.
                int top = (this.getHeight() - child.getMeasuredHeight()) / 2;
                child.layout(max - width, top, max, top + child.getMeasuredHeight());
                max = max - width;
            }
            // measureTotal exceeds a width that is never negative, so at least one child exists
            // here.
            leftScrollRemaining = Math.abs(this.getChildAt(0).getLeft());
        } else {
            // 如果不满屏幕, 就从左边开始布局
            for (int i = 0; i < count; i++) {
                View child = this.getChildAt(i);
                int width = child.getMeasuredWidth();
                int top = 0;
                child.layout(min, top, min + width, top + child.getMeasuredHeight());
                min += width;
            }
        }
    }

    protected boolean handleDown(MotionEvent e) {
        return true;
    }

    protected boolean handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // GestureDetector gives the previous x minus the current x, so the value is negative when
        // the finger moves right to reveal earlier items. Example: with 150 remaining, a distance
        // of -200 is clamped to -150 and the scroll moves to -150.
        if (distanceX < 0) { // 向右滚动
            // 防止滚超了
            if (Math.abs(distanceX) > leftScrollRemaining) {
                distanceX = -leftScrollRemaining;
            }
            leftScrollRemaining -= Math.abs(distanceX);
            rightScrollRemaining += Math.abs(distanceX);
        } else {
            if (Math.abs(distanceX) > rightScrollRemaining) {
                distanceX = rightScrollRemaining;
            }
            rightScrollRemaining -= distanceX;
            leftScrollRemaining += distanceX;
        }

        if (distanceX != 0) {
            scrollOffset += distanceX;
            scrollTo((int) scrollOffset, 0);
        }
        return true;
    }

    protected boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public void computeScroll() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches are never passed to super, so children get no events directly; taps reach them
        // only through the gesture listener.
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * layout时，获取View的尺寸大小和坐标
     */
    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.adapter == null) {
            return;
        }
        // layoutChildren removes all children as well; this step mainly clears the flag the
        // observer set.
        if (dataChanged) {
            this.removeAllViewsInLayout();
            dataChanged = false;
        }
        // Runs on every layout pass, so any layout rebuilds all children and resets the scroll to
        // 0.
        layoutChildren();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The cast means any adapter passed here must be a ListAdapter.
        setAdapter((ListAdapter) adapter);
    }

    public void setAdapter(ListAdapter adapter) {
        // Detaching the old adapter stops its changes from triggering layouts here; the new one
        // must be non-null because an observer is registered on it right away.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.dataObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(this.dataObserver);
        this.resetViews();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setSelection(int position) {
    }

}
