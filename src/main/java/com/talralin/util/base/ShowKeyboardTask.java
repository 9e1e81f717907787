/*
 * Runnable asking InputMethodManager to show the soft keyboard for the activity's focused view; it
 * does nothing when no view has focus.
 */
package com.talralin.util.base;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {

	final ObserverActivity activity;

	ShowKeyboardTask(ObserverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.getCurrentFocus() != null)
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(activity.getCurrentFocus(), 0);
	}

}
