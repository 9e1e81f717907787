/*
 * Single-line TextView whose overflowing text scrolls as a marquee; isFocused always reports true,
 * so the marquee runs without real focus.
 */
package cn.com.syvodor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeText extends TextView {
	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		this.setSingleLine();
	}

	public boolean isFocused() {
		return true;
	}
}
