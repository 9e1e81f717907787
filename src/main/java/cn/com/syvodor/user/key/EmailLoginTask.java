/*
 * Runnable started by EmailKeyFragment through ThreadPool. It asks AccountClient to retrieve the
 * account for the given email and password, and opens KeySuccessActivity only when the result
 * succeeds. A failed result does nothing here.
 */
package cn.com.syvodor.user.key;

import android.content.Intent;

import cn.com.syvodor.account.AccountClient;
import cn.com.syvodor.account.AccountResult;

class EmailLoginTask implements Runnable {
	final EmailKeyFragment fragment;
	private final String email;
	private final String password;

	EmailLoginTask(EmailKeyFragment fragment, String email, String password) {
		this.fragment = fragment;
		this.email = email;
		this.password = password;
	}

	@Override
	public void run() {
		AccountResult result = new AccountClient(fragment.getActivity()).retrieveAccount(email, password, false, true);
		if (result.isSuccess()) {
			fragment.startActivity(new Intent(fragment.getActivity(), KeySuccessActivity.class));
		}
	}
}
