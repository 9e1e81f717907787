/*
 * Click listener that dismisses its dialog, then runs the config's positive callback if one is
 * set.
 */
package com.talralin.util.tool;

import android.app.Dialog;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {

	private final Dialog dialog;
	private final DialogConfig config;

	PositiveClickListener(Dialog dialog, DialogConfig config) {
		this.dialog = dialog;
		this.config = config;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		config.runPositive();
	}

}
