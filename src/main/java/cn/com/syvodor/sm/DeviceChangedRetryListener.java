/*
 * On click, runs DeviceChangedRetryTask under ThreadPool.runWithDialog, passing this listener so
 * the task can reach the device-changed activity.
 */
package cn.com.syvodor.sm;

import android.view.View;

import com.talralin.util.tool.ThreadPool;

class DeviceChangedRetryListener implements View.OnClickListener {

	final DeviceChangedActivity activity;

	DeviceChangedRetryListener(DeviceChangedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ThreadPool.runWithDialog(activity, new DeviceChangedRetryTask(this));
	}
}
