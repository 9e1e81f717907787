package cn.com.syvodor.user.key;

class KeyBindRunnable implements Runnable
{
	final QqLoginFragment o;

	KeyBindRunnable(QqLoginFragment o)
	{
		this.o = o;
	}

	@Override
	public void run()
	{
		new cn.com.syvodor.account.AccountClient(o.getActivity()).bindAccount(o.nickname, o.openId, true, true);
		o.finishLogin();
	}
}
