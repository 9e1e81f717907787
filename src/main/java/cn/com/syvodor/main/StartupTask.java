/*
 * Runnable that builds a fresh AccountClient on the main activity and asks it to check account
 * status.
 */
package cn.com.syvodor.main;

import cn.com.syvodor.account.AccountClient;

class StartupTask implements Runnable {
	final PycMainActivity activity;

	StartupTask(PycMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new AccountClient(activity).checkStatus();
	}
}
