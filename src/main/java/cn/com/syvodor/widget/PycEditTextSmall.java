package cn.com.syvodor.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.syvodor.res.Drawable2;

public class PycEditTextSmall extends PycEditText {

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public PycEditTextSmall(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Replaces the background set by init with the small variant.
		setBackgroundResource(Drawable2.xml_edt_small);
	}

}
