/*
 * Mirrors a touch on the listened view onto a separate TextView's pressed look through
 * InputTypeHelper.
 */
package cn.com.syvodor.sm;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.syvodor.widget.InputTypeHelper;

class ApplyConfirmTouchListener implements View.OnTouchListener {

	final ApplyConfirmActivity activity;
	private final TextView view;

	ApplyConfirmTouchListener(ApplyConfirmActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				InputTypeHelper.setPressedState(view, true);
				break;
			case MotionEvent.ACTION_CANCEL:
			// Cancel is handled like up, so the pressed look is cleared even when the gesture is
			// aborted.
			case MotionEvent.ACTION_UP:
				InputTypeHelper.setPressedState(view, false);
				break;
		}
		// Returning false leaves the event unconsumed, so the touched view still runs its own
		// click handling.
		return false;
	}
}
