/*
 * Forwards any click on its view to the pay-limit activity's confirm method, with no checks of its
 * own.
 */
package cn.com.syvodor.sm;

import android.view.View;

class PayLimitConditionClickListener implements View.OnClickListener {

	final PayLimitConditionActivity activity;

	PayLimitConditionClickListener(PayLimitConditionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirm();
	}
}
