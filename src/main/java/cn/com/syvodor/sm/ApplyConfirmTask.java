/*
 * Runs the confirmation request for an apply screen in the background, then routes to the reader
 * or to the success screen. It reuses the activity's own intent, so its extras carry over. It
 * shares the static SmReaderActivity.openStage counter with OpenSmFileTask.
 */
package cn.com.syvodor.sm;

import android.content.Intent;

import cn.com.syvodor.account.ApiResponse;
import cn.com.syvodor.account.PaymentClient;
import cn.com.syvodor.util.EventType;

import com.talralin.util.tool.EventNotifier;

class ApplyConfirmTask implements Runnable {

	final ApplyConfirmActivity activity;

	ApplyConfirmTask(ApplyConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final PaymentClient client = new PaymentClient(
				activity.getApplicationContext());
		ApiResponse response = client.updateRecord(activity.smInfo, true);
		// Unless the server granted the request or left it pending, nothing happens: no new
		// screen, no event, and the activity stays open.
		if (!response.isGranted() && !response.isPending()) {
			return;
		}
		final Intent intent = activity.getIntent();

		if (response.isAutoRead())
			SmReaderActivity.openStage++;
		// The reader opens only when the counter is exactly 1 after the optional bump. From 0, an
		// auto-read response makes it 1 and opens the reader; from 1, auto-read makes it 2 and the
		// success screen opens instead.
		if (SmReaderActivity.openStage == 1)
			intent.setClass(activity, SmReaderActivity.class);
		else
			intent.setClass(activity, ApplySuccessActivity.class);
		intent.putExtra("auto_read", response.isAutoRead());

		activity.startActivity(intent);
		EventNotifier.getInstance().post(EventType.Apply);
		activity.finish();
	}

}
