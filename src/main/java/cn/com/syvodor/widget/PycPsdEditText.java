/*
 * PycEditText that hides its input as a password; the input type is set inside init, after the
 * base styling.
 */
package cn.com.syvodor.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PycPsdEditText extends PycEditText {
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public PycPsdEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init() {
		super.init();
		InputTypeHelper.setPasswordVisible(this, false);
	}
}
