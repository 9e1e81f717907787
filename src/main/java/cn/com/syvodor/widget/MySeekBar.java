/*
 * Vertical seek bar built on the horizontal SeekBar. Measuring and sizing hand the superclass
 * swapped width and height, and drawing rotates the canvas, so the superclass lays out and paints
 * a horizontal bar that appears upright. Touches are handled here: the touch y maps to progress,
 * with the bottom as 0 and the top as max. The listener is kept in a field and called from this
 * class's own notify and update methods. The thumb is kept as well, so it can be repositioned.
 */
package cn.com.syvodor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class MySeekBar extends SeekBar {
	private OnSeekBarChangeListener seekListener;
	private Drawable thumb;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public MySeekBar(Context context) {
		this(context, null);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attr
	 */
	public MySeekBar(Context context, AttributeSet attr) {
		this(context, attr, android.R.attr.seekBarStyle);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attr
	 * @param defStyle
	 */
	public MySeekBar(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	/**
	 * 旋转画布，竖直绘制
	 * 
	 * @param canvas
	 */
	protected void onDraw(Canvas canvas) {
		// Rotating by -90 makes the superclass's x axis run upward; the translate then shifts the
		// drawing back inside the view.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	/**
	 * 宽高交换
	 * 
	 * @param w
	 * @param h
	 * @param oldw
	 * @param oldh
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Width and height are swapped, so the superclass lays the track along the long vertical
		// side.
		super.onSizeChanged(h, w, oldw, oldh);
	}

	/**
	 * 宽高交换
	 */
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The superclass measures as if horizontal; its result is then swapped, so a 300x40
		// measure becomes 40 wide and 300 tall.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	/**
	 * 设置按钮图片
	 */
	public void setThumb(Drawable thumb) {
		this.thumb = thumb;
		super.setThumb(thumb);
	}

	/**
	 * 设置按钮的边界
	 * 
	 * @param h
	 * @param thumb
	 * @param scale
	 * @param gap
	 */
	private void setThumbBounds(int h, Drawable thumb, float scale, int gap) {
		int width = h + getPaddingLeft() - getPaddingRight(); // 获取到当前SeekBar的总宽度
		int thumbWidth = thumb.getIntrinsicWidth(); // 获取到thumb的原始宽高
		int thumbHeight = thumb.getIntrinsicHeight();
		// Example: width 200, thumb 20, offset 10, scale 0.5 gives 0.5 * 200 = 100.
		int thumbPos = (int) (scale * (width - thumbWidth + 2 * getThumbOffset())); // thumb当前的水平位置
		int top, bottom;
		// Integer.MIN_VALUE means keep the thumb's current top and bottom.
		if (gap == Integer.MIN_VALUE) {
			Rect old = thumb.getBounds();
			top = old.top;
			bottom = old.bottom;
		} else {
			top = gap;
			bottom = top + thumbHeight;
		}
		// 设定该thumb的边界
		thumb.setBounds(thumbPos, top, thumbPos + thumbWidth, bottom);
	}

	/**
	 * 更新进度
	 * 
	 * @param scale
	 * @param fromUser
	 */
	void updateProgress(float scale, boolean fromUser) {
		// 更新按钮
		final Drawable thumb = this.thumb;
		// Only the drawable stored by setThumb is repositioned.
		if (thumb != null) {
			// 设置seekBar中的按钮的大小
			setThumbBounds(getHeight(), thumb, scale, Integer.MIN_VALUE);
			invalidate(); // 重绘seekBar
		}
		if (seekListener != null)
			seekListener.onProgressChanged(this, getProgress(), fromUser);
	}

	/**
	 * 设置进度
	 * 
	 * @param event
	 */
	private void setProgressFromTouch(MotionEvent event) {
		int height = getHeight();
		int available = height - getPaddingBottom() - getPaddingTop();
		int y = (int) event.getY();

		float scale;
		// Example: height 300, paddings 10, available 280, y 150 gives (300 - 10 - 150) / 280 =
		// 0.5, so progress 50 of max 100; above the top padding clamps to 1, below the bottom
		// padding clamps to 0.
		if (y > height - getPaddingBottom()) {
			scale = 0.0f;
		} else if (y < getPaddingTop()) {
			scale = 1.0f;
		} else {
			scale = (float) (height - getPaddingBottom() - y) / available;
		}

		// The cast truncates, so progress rounds toward zero.
		int progress = (int) (scale * getMax());
		setProgress(progress);
		updateProgress(0, true);
	}

	/**
	 * 禁止Parent拦截事件
	 */
	private void disallowParentIntercept() {
		// A detached view has no parent to ask.
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
	}

	/**
	 * 开始监听滑动
	 */
	void notifyStartTracking() {
		if (seekListener != null)
			seekListener.onStartTrackingTouch(this);
	}

	/**
	 * 停止监听滑动
	 */
	void notifyStopTracking() {
		if (seekListener != null)
			seekListener.onStopTrackingTouch(this);
	}

	/**
	 * 事件监听
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the gesture to other views.
		if (!isEnabled())
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			notifyStartTracking();
			setProgressFromTouch(event);
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;
		// MOVE also stops the parent from intercepting, so a scrolling container does not take
		// over the drag.
		case MotionEvent.ACTION_MOVE:
			setProgressFromTouch(event);
			disallowParentIntercept();
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;
		case MotionEvent.ACTION_UP:
			setProgressFromTouch(event);
			notifyStopTracking();
			setPressed(false);
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;
		// CANCEL ends tracking without moving progress.
		case MotionEvent.ACTION_CANCEL:
			notifyStopTracking();
			setPressed(false);
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;
		}
		// Returning true keeps the later events of the gesture coming here.
		return true;
	}

	/**
	 * 监听事件
	 */
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		// The listener is not handed to SeekBar.
		seekListener = l;
	}

}
