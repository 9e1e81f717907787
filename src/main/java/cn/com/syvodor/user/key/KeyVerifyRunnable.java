package cn.com.syvodor.user.key;

import android.content.Intent;

class KeyVerifyRunnable implements Runnable
{
	private final String password;
	private final String account;
	final EmailKeyFragment o;

	KeyVerifyRunnable(EmailKeyFragment o, String account, String password)
	{
		this.o = o;
		this.account = account;
		this.password = password;
	}

	@Override
	public void run()
	{
		if(new cn.com.syvodor.account.AccountClient(o.getActivity()).retrieveAccount(account, password, false, true).isSuccess())
			o.startActivity(new Intent(o.getActivity(), KeySuccessActivity.class));
	}
}
