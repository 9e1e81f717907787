/*
 * On click, runs VerifyOfflineRetryTask under ThreadPool.runWithDialog, passing this listener so
 * the task can reach the verify activity.
 */
package cn.com.syvodor.sm;

import android.view.View;

import com.talralin.util.tool.ThreadPool;

class VerifyOfflineClickListener implements View.OnClickListener {

	final VerifyOfflineActivity activity;

	VerifyOfflineClickListener(VerifyOfflineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ThreadPool.runWithDialog(activity, new VerifyOfflineRetryTask(this));
	}
}
