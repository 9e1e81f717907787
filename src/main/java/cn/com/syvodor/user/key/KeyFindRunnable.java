package cn.com.syvodor.user.key;

import android.content.Intent;

class KeyCheckRunnable implements Runnable
{
	final QqLoginFragment o;

	KeyCheckRunnable(QqLoginFragment o)
	{
		this.o = o;
	}

	@Override
	public void run()
	{
		cn.com.syvodor.account.AccountResult result = new cn.com.syvodor.account.AccountClient(o.getActivity()).retrieveByOpenId(o.openId, false, true);

		if(result.isSuccess())
			o.startActivity(new Intent(o.getActivity(), KeySuccessActivity.class));
		else if(!result.isFailure())
			o.showFailure("key_qq_failure");

		o.finishLogin();
	}
}
