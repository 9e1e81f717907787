/*
 * Re-sends offline verification for the SmInfo carried as the "sm_info" extra of the activity's
 * launch intent.
 */
package cn.com.syvodor.sm;

import android.content.Intent;

import cn.com.syvodor.account.ApiResponse;
import cn.com.syvodor.account.PaymentClient;
import cn.com.syvodor.util.IntentUtil;
import cn.com.syvodor.info.SmInfo;

class VerifyOfflineRetryTask implements Runnable {

	final VerifyOfflineClickListener owner;

	VerifyOfflineRetryTask(VerifyOfflineClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		final SmInfo smInfo = (SmInfo) owner.activity.getIntent().getSerializableExtra("sm_info");
		PaymentClient client = new PaymentClient(owner.activity.getApplicationContext());
		ApiResponse response = client.verify(smInfo, true);
		// If the file can be opened directly, the reader starts and this screen closes. Otherwise
		// the screen closes only when getRetryCount is positive. At zero or below it stays open
		// with no message.
		if (response.canOpenDirectly()) {
			Intent intent = IntentUtil.intentFor(owner.activity, SmReaderActivity.class);
			owner.activity.startActivity(intent);
			owner.activity.finish();
		} else if (response.getRetryCount() > 0) {
			owner.activity.finish();
		}
	}

}
