/*
 * Fits the text on one line by changing its size in whole pixels whenever the text or the view's
 * width changes. The constructor reads optional size bounds and the marquee and single-line flags
 * from layout attributes. autoFitText measures trial sizes with a private copy of the view's
 * paint. onTextChanged and onSizeChanged both call it, so text set before the first layout is
 * fitted once a width exists.
 */
package com.talralin.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.talralin.util.StyleableRes;
import com.talralin.util.support.DebugLog;

/**
 * 自动缩放字体大小 && 单行显示，可用于数字较多时候 || 需要实现View动画时候用
 * <p/>
 * <p/>
 * 重点：必须在xml中确定宽度 （match_parent， fill_parent, 固定值均可） 别用 wrap_content
 */
public class AutoAjustSizeTextView extends TextView {

	private Paint measurePaint;
	private int maxTextSize;
	private int minTextSize;
	private boolean marquee;

	public AutoAjustSizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A separate Paint takes the trial measurements, so the drawn text changes only when
		// setTextSize is called.
		measurePaint = new Paint(getPaint());
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.AutoResizeView);
		// A value of 0, the default, means no bound; autoFitText checks for a value above 0 before
		// applying either limit.
		maxTextSize = a.getDimensionPixelSize(StyleableRes.AutoResizeView_maxTextSize, 0);
		minTextSize = a.getDimensionPixelSize(StyleableRes.AutoResizeView_minTextSize, 0);
		marquee = a.getBoolean(StyleableRes.AutoResizeView_marquee, false);

		setSingleLine(a.getBoolean(StyleableRes.AutoResizeView_singleLine, false));
		a.recycle();
		DebugLog.log("type a :" + maxTextSize + "---" + minTextSize);

		if (marquee) { // 实在放不下的话就用跑马灯显示， 如果能放下就不影响
			setEllipsize(TextUtils.TruncateAt.MARQUEE);
		}
	}

	/**
	 * 缩放文字 如果没缩好的话就设置最小text size 如果也放不下那就...
	 */
	private void autoFitText() {
		// Width is 0 before the first layout; onSizeChanged fits again once it is known.
		int w = getWidth(); // width包括左右的padding
		if (w > 0) { // 确保已经显示
			DebugLog.log("w:" + w);
			w = (w - this.getPaddingLeft() - this.getPaddingRight());
			float size = getTextSize();
			String origin = getText().toString();
			DebugLog.log(size + "---" + origin);
			measurePaint.setTextSize(size);
			// Shrinks one pixel at a time until the text fits. If it still does not fit at a set
			// minimum, the minimum is used anyway and marquee, if enabled, handles the overflow.
			if (measurePaint.measureText(origin) > w) {
				while (measurePaint.measureText(origin) > w) {
					size -= 1;
					if (minTextSize > 0 && size < minTextSize) {
						size = minTextSize;
						break;
					}
					measurePaint.setTextSize(size);
				}
			} else {
				// Example: w=100 and the text measures 90 at 20px. At 21px it measures 96 and at
				// 22px it measures 101, so the loop exits at 22 and the step back gives 21.
				while (measurePaint.measureText(origin) < w) { // 这里先放大一行， 然后再回退
					size += 1;
					if (maxTextSize > 0 && size > maxTextSize) {
						size = maxTextSize + 1; // the step back below lands on the cap
						break;
					}
					measurePaint.setTextSize(size);
				}
				size -= 1;
			}

			DebugLog.log("size:" + size);
			// An unchanged size is skipped so no needless relayout is triggered.
			if (size != getTextSize()) {
				setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			}
		}
	}

	/**
	 * TextView runs a marquee only for a focused or selected view, so reporting focus whenever
	 * marquee is set keeps it scrolling without real focus.
	 */
	@Override
	public boolean isFocused() {
		return marquee;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Text set before the first layout is fitted once the width is known.
		if (w != oldw && !TextUtils.isEmpty(getText()))
			autoFitText();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (!TextUtils.isEmpty(text))
			autoFitText();
	}
}
