/*
 * Runnable that calls AccountClient.retrieveAccount with the stored account and password and opens
 * KeySuccessActivity from the fragment only when the result reports success.
 */
package cn.com.syvodor.user.key;

import android.content.Intent;

class KeyVerifyRunnable implements Runnable
{
	private final String password;
	private final String account;
	final EmailKeyFragment fragment;

	KeyVerifyRunnable(EmailKeyFragment fragment, String account, String password)
	{
		this.fragment = fragment;
		this.account = account;
		this.password = password;
	}

	@Override
	public void run()
	{
		// On failure nothing further happens in this method, so no screen change or message
		// follows.
		if(new cn.com.syvodor.account.AccountClient(fragment.getActivity()).retrieveAccount(account, password, false, true).isSuccess())
			fragment.startActivity(new Intent(fragment.getActivity(), KeySuccessActivity.class));
	}
}
