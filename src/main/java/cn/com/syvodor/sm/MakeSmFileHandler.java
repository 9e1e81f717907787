/*
 * Runs the make screen's UI steps on the given looper, chosen by message code. Code 0 shows the
 * status. Code 1, posted by MakeSmFileCheckTask, swaps in the page view and hides the loading
 * view. Code 2, posted by MakeSmFileCallback, shows the result and sets the make layout.
 */
package cn.com.syvodor.sm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import cn.com.syvodor.R;

class MakeSmFileHandler extends Handler {

	final MakeSmFileActivity activity;

	MakeSmFileHandler(MakeSmFileActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes other than 0, 1 and 2 are ignored.
		switch (msg.what) {
		case 0:
			activity.showStatus();
			break;
		case 1:
			activity.hideStatus();
			activity.setContentView(activity.pageView.createView());
			activity.loadingView.setVisibility(View.INVISIBLE);
			break;
		case 2:
			activity.showResult();
			activity.setContentView(R.layout.activity_sm_make);
			break;
		}
	}
}
