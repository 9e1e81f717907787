/*
 * Re-queries the server for the success activity's SmInfo status when the user retries.
 */
package cn.com.syvodor.sm;

import android.content.Intent;

import cn.com.syvodor.account.ApiResponse;
import cn.com.syvodor.account.PaymentClient;
import cn.com.syvodor.util.IntentUtil;

import com.talralin.util.tool.ToastUtil;

class ApplySuccessRetryTask implements Runnable {

	final ApplySuccessClickListener owner;

	ApplySuccessRetryTask(ApplySuccessClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		PaymentClient client = new PaymentClient(owner.activity.getApplicationContext());
		ApiResponse response = client.queryStatus(owner.activity.smInfo);
		// A granted status replaces the success screen with the apply-rights screen. Any other
		// status only shows a short toast asking the user to retry, and the screen stays open.
		if (response.isGranted()) {
			Intent intent = IntentUtil.intentFor(owner.activity,
					ApplyRightsActivity.class);
			owner.activity.startActivity(intent);
			owner.activity.finish();
		} else {
			ToastUtil.showBottomShort(owner.activity.getApplicationContext(), "请重试");
		}
	}

}
