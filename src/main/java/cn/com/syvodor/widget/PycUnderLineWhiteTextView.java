/*
 * Underlined, clickable white text that turns blue on press-down and white again on release.
 */
package cn.com.syvodor.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.com.syvodor.res.Color;

public class PycUnderLineWhiteTextView extends TextView {
	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	@SuppressWarnings("deprecation")
	public PycUnderLineWhiteTextView(Context context, AttributeSet attrs) {

		super(context, attrs);
		// setFlags sets the underline flag as the paint's only flag.
		getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		setTextColor(getResources().getColor(Color.white));
		setClickable(true);

	}

	@SuppressWarnings("deprecation")
	public boolean onTouchEvent(MotionEvent event) {

		// Only DOWN and UP recolor; the event always goes on to the superclass.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setTextColor(getResources().getColor(Color.blue));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			setTextColor(getResources().getColor(Color.white));
		}

		return super.onTouchEvent(event);
	}

}
