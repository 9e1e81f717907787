/*
 * Closes the device-changed screen on click by finishing its activity, with no server call.
 */
package cn.com.syvodor.sm;

import android.view.View;

class DeviceChangedCloseListener implements View.OnClickListener {

	final DeviceChangedActivity activity;

	DeviceChangedCloseListener(DeviceChangedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
