/*
 * Broadcast receiver that syncs TransferService with the TransferGate setting on every broadcast
 * it gets. It starts the service when enabled and stops it otherwise, using the owning activity to
 * do so.
 */
package cn.com.syvodor.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.syvodor.transfer.TransferGate;
import cn.com.syvodor.transfer.TransferService;

class ServiceToggleReceiver extends BroadcastReceiver {
	final PycMainActivity activity;

	ServiceToggleReceiver(PycMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (TransferGate.isEnabled(context)) {
			activity.startService(new Intent(activity, TransferService.class));
		} else {
			activity.stopService(new Intent(activity, TransferService.class));
		}
	}
}
