package cn.com.syvodor.user.key;

import android.content.Intent;

class KeyUnbindRunnable implements Runnable
{
	final QqLoginFragment o;

	KeyUnbindRunnable(QqLoginFragment o)
	{
		this.o = o;
	}

	@Override
	public void run()
	{
		cn.com.syvodor.account.AccountResult result = new cn.com.syvodor.account.AccountClient(o.getActivity()).claim(o.nickname, o.openId, true, true);
		if(result.isSuccess())
			o.startActivity(new Intent(o.getActivity(), KeySuccessActivity.class));
		o.finishLogin();
	}
}
