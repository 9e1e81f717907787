/*
 * On click, runs ApplySuccessRetryTask through ThreadPool.runWithDialog, passing this listener so
 * the task can reach the success activity.
 */
package cn.com.syvodor.sm;

import android.view.View;

import com.talralin.util.tool.ThreadPool;

class ApplySuccessClickListener implements View.OnClickListener {

	final ApplySuccessActivity activity;

	ApplySuccessClickListener(ApplySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		ThreadPool.runWithDialog(activity, new ApplySuccessRetryTask(this));
	}

}
