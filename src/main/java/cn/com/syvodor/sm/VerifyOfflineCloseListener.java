/*
 * Closes the offline-verify screen on click by finishing the activity, without contacting the
 * server.
 */
package cn.com.syvodor.sm;

import android.view.View;

class VerifyOfflineCloseListener implements View.OnClickListener {

	final VerifyOfflineActivity activity;

	VerifyOfflineCloseListener(VerifyOfflineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
