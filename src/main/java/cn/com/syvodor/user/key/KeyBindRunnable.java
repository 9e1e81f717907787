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
		new cn.com.syvodor.connect.UserConnection(o.getActivity()).bindKey(o.nickname, o.openId, true, true);
		o.finishLogin();
	}
}
