package cn.com.syvodor.user.key;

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
		new cn.com.syvodor.account.AccountClient(o.getActivity()).claim(o.nickname, o.openId, true, true);
		o.finishLogin();
	}
}
