/*
 * PycEditText with the small background; setting it after super returns replaces the one init
 * applied.
 */
package cn.com.syvodor.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.syvodor.res.DrawableIds;

public class PycEditTextSmall extends PycEditText {

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public PycEditTextSmall(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(DrawableIds.xml_edt_small);
	}

}
