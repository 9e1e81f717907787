/*
 * Mirrors a touch on one view onto a separate text view. Down sets the text view's pressed state
 * and up or cancel clears it, so the text view looks pressed only while the finger is down.
 */
package cn.com.syvodor.sm;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.syvodor.widget.InputTypeHelper;

/**
 * 按下与抬起时切换文本视图按下效果的触摸监听器
 */
class ButtonPressListener implements View.OnTouchListener
{
	private final TextView textView;

	ButtonPressListener(ApplyConfirmActivity activity, TextView textView)
	{
		this.activity = activity;
		this.textView = textView;
	}

	final ApplyConfirmActivity activity;

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		// Cancel is treated like up so the pressed look is cleared even when the gesture is taken
		// away before release.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			InputTypeHelper.setPressedState(textView, false);
			break;
		case MotionEvent.ACTION_DOWN:
			InputTypeHelper.setPressedState(textView, true);
			break;
		}
		// Returning false leaves the touch, and the click on release, to the view's own handling.
		return false;
	}
}
